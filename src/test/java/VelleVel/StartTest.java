/*
 * Drives the running game through the emulator across three tests that must run in name order,
 * since each one starts from the screen the previous one left. The first waits for the game screen
 * and the starting balance of 500. The second switches screens by keys and taps. The third plays
 * until the balance changes and exits the MIDlet. It then checks the stored record and restarts
 * the MIDlet to see the balance loaded back.
 */
package VelleVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import unnamed.GameBoard;

/**
 * The start, the start menu and the stored balance, in the order a player meets them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @BeforeClass
    public static void startMidlet() {
        Emulator.start();
    }

    @Test
    public void a_startShowsSplashThenMenu() {
        Emulator.waitFor(() -> Emulator.current() instanceof GameScreen, 5000);
        Emulator.canvas();
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertEquals(500, GameBoard.coins);
    }

    @Test
    public void b_playShowsBoardAndBackOpensMenu() {
        // Each key or tap is followed directly by a state check, so the emulator handles the input
        // before these calls return.
        Emulator.key(-5);
        assertEquals(GameCanvas.STATE_MAIN, GameCanvas.state);
        assertTrue(GameCanvas.readyShown);
        Emulator.key(-7);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        Emulator.tap(120, 140);
        assertEquals(GameCanvas.STATE_MAIN, GameCanvas.state);
        Emulator.tap(220, 305);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
    }

    @Test
    public void c_balanceIsStoredAndComesBackAfterExit() throws Exception {
        Emulator.play();
        // The emulator hides the canvas while the menu is set over it, so the board comes back
        // paused: a tap resumes it through the counter.
        Emulator.tap(120, 120);
        Emulator.waitFor(() -> GameCanvas.countdown == 0, 10000);
        Emulator.tap(120, 255);
        // The balance is read only once it has moved off the starting 500, so the value saved on
        // exit differs from the default.
        Emulator.waitFor(() -> GameBoard.coins != 500, 10000);
        final int coins = GameBoard.coins;
        Emulator.key(-7);
        Emulator.key(-2);
        Emulator.key(-5);
        // Reading the store waits until the current MIDlet is no longer the game, so the exit path
        // has finished before the record is inspected.
        Emulator.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ApplicationMidlet), 10000);
        final RecordStore store = RecordStore.openRecordStore("VelleVel", false);
        assertEquals(1, store.getNumRecords());
        // The balance is stored as a single "name;count" record, the same form PersistentStore
        // loads.
        assertEquals("no_of_coins;" + coins, new String(store.enumerateRecords(null, null, false).nextRecord()));
        store.closeRecordStore();

        // Zeroing the balance makes the wait below pass only after the restarted MIDlet has set
        // the balance again.
        GameBoard.coins = 0;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        Emulator.waitFor(() -> GameBoard.coins != 0, 10000);
        assertEquals(coins, GameBoard.coins);
    }
}
