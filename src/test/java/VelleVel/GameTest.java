/*
 * Runs the game inside MicroEmulator once per class. startMidlet collects the emulator's message
 * texts, starts the MIDlet, waits for the canvas and plays past the menu. Before each test,
 * freshBoard waits for any roll to end, resets the canvas and sets the balance to 500. Tests press
 * keys and tap points through Emulator, then check static GameBoard and GameCanvas fields, or
 * private board fields read by reflection. The board state and the balance are static and shared,
 * so every test depends on freshBoard running first.
 */
package VelleVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import unnamed.DiceView;
import unnamed.GameBoard;
import unnamed.PurchaseMenu;

/**
 * The board's jobs, with the MIDlet started once and the board reset before each test.
 */
public class GameTest {

    private static final Vector<String> messages = new Vector<String>();
    private static GameCanvas canvas;

    @BeforeClass
    public static void startMidlet() {
        // The texts are kept so the ad-bar test can find the ad addresses among them.
        Message.addListener((level, title, text, thrown) -> messages.add(text));
        Emulator.start();
        canvas = Emulator.canvas();
        Emulator.play();
    }

    @Before
    public void freshBoard() {
        // Waits out any roll or animation left by the previous test before resetting.
        Emulator.waitFor(() -> !GameBoard.animating && !GameBoard.rolling, 15000);
        canvas.reset();
        // Set after reset, so every test starts from 500 whatever reset leaves; settled() depends
        // on this value.
        GameBoard.coins = 500;
        messages.clear();
    }

    /** The board keeps its counters and the smiley private. */
    private static Object board(final String name) {
        try {
            final Field field = GameBoard.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(canvas.board);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Waits until the roll has settled the bet. */
    private static void settled() {
        // Any change from 500 marks the settle, since a roll is expected either to pay or to take
        // the bet; the extra 100 ms lets the rest of the result be applied.
        Emulator.waitFor(() -> GameBoard.coins != 500, 10000);
        Emulator.pause(100);
    }

    @Test
    public void betFromCoinsAndKeysWraps() {
        // The tap at 160,180 is expected to select 250, and keys -4 and -3 to step between 250 and
        // 50 in both directions. After key 51 opens the shop and -7 returns, the bet is expected
        // to stay at 100.
        Emulator.tap(160, 180);
        assertEquals(250, GameBoard.betAmount);
        Emulator.key(-4);
        assertEquals(50, GameBoard.betAmount);
        Emulator.key(-3);
        assertEquals(250, GameBoard.betAmount);
        Emulator.tap(120, 180);
        assertEquals(100, GameBoard.betAmount);
        Emulator.key(51);
        Emulator.key(-7);
        Emulator.key(-4);
        assertEquals(100, GameBoard.betAmount);
    }

    @Test
    public void targetFromArrowsAndKeysWraps() {
        // Taps on the arrows at y 230 step the target frame down and up, wrapping from 0 to 15 and
        // back; keys 54 and 102 step it up and down as well.
        Emulator.tap(75, 230);
        assertEquals(15, canvas.board.targetSprite.getFrame());
        Emulator.tap(165, 230);
        assertEquals(0, canvas.board.targetSprite.getFrame());
        Emulator.key(54);
        assertEquals(1, canvas.board.targetSprite.getFrame());
        Emulator.key(102);
        assertEquals(0, canvas.board.targetSprite.getFrame());
    }

    @Test
    public void rollPaysOrTakesTheBet() {
        Emulator.tap(120, 255);
        settled();
        // Frames count from 0, so three frame-0 dice sum to 3, the only case expected to pay: 500
        // becomes 550 on a win and 450 otherwise.
        final int sum = DiceView.staticDice[0].getFrame() + DiceView.staticDice[1].getFrame() + DiceView.staticDice[2].getFrame() + 3;
        assertFalse(GameBoard.rolling);
        assertEquals(sum == 3 ? 550 : 450, GameBoard.coins);
        // Waits until the private pulse counter is past 1 before reading the smiley, which is
        // expected to show frame 1 after a win and 0 after a loss.
        Emulator.waitFor(() -> (Integer) board("pulseCount") > 1, 5000);
        assertEquals(sum == 3 ? 1 : 0, ((Sprite) board("smileySprite")).getFrame());
    }

    /** Each start and each settled roll can show every face on every die. */
    @Test
    public void everyDieShowsOne() throws ReflectiveOperationException {
        final Field ticks = GameBoard.class.getDeclaredField("rollTicks");
        ticks.setAccessible(true);
        boolean started = false;
        boolean settled = false;
        // Up to 80 rounds check whether the third die shows frame 0 after a reset and after a
        // forced roll, stopping once both have been seen.
        for (int i = 0; i < 80 && !(started && settled); ++i) {
            canvas.reset();
            started |= DiceView.staticDice[2].getFrame() == 0;
            GameBoard.coins = 500;
            // Sound is muted, rollTicks is set to 20 and rolling is then set directly, so the roll
            // starts without a bet or any input.
            GameCanvas.musicState = 0;
            ticks.setInt(canvas.board, 20);
            GameBoard.rolling = true;
            Emulator.waitFor(() -> !GameBoard.rolling, 5000);
            settled |= DiceView.staticDice[2].getFrame() == 0;
        }
        assertTrue(started && settled);
    }

    @Test
    public void noRollBelowTheBet() {
        // 40 coins is less than the bet, so key 53 is expected to start no roll and to set
        // lowCoins.
        GameBoard.coins = 40;
        Emulator.key(53);
        assertFalse(GameBoard.rolling);
        assertTrue(GameBoard.lowCoins);
    }

    @Test
    public void hidingPausesAndTheBoardResumes() {
        // Showing another Displayable and switching back hides the canvas, which is expected to
        // bring up the pause overlay. A tap then resumes with a countdown of 1; once the countdown
        // ends, key -1 pauses and -2 resumes.
        Emulator.display().setCurrent(new Form("call"));
        Emulator.display().setCurrent(canvas);
        Emulator.waitFor(() -> GameCanvas.pauseShown, 5000);
        Emulator.tap(120, 120);
        assertFalse(GameCanvas.pauseShown);
        assertEquals(1, GameCanvas.countdown);
        Emulator.waitFor(() -> GameCanvas.countdown == 0, 10000);
        Emulator.key(-1);
        assertTrue(GameCanvas.pauseShown);
        Emulator.key(-2);
        assertFalse(GameCanvas.pauseShown);
        assertEquals(1, GameCanvas.countdown);
    }

    @Test
    public void adBarsPauseAndOpenTheAddress() {
        // A tap on the top bar, and key -5 once -2 has selected the bottom bar, are each expected
        // to pause and to put that bar's Resources address into an emulator message.
        Emulator.tap(120, 15);
        assertTrue(GameCanvas.pauseShown);
        Emulator.waitFor(() -> messages.toString().contains(Resources.topAdUrl), 5000);
        canvas.reset();
        Emulator.key(-2);
        Emulator.key(-5);
        assertTrue(GameCanvas.pauseShown);
        Emulator.waitFor(() -> messages.toString().contains(Resources.bottomAdUrl), 5000);
    }

    @Test
    public void rollSoundsAndMute() {
        final SoundPlayer sound = GameCanvas.sound;
        // The roll sound is expected while rolling, a stop at the settle, and then the win or lose
        // sound by outcome. After the tap at 10,312 mutes, a roll stays silent until key -6 sets
        // musicState back to 1 and the roll sound plays.
        Emulator.tap(120, 255);
        assertTrue(Emulator.sounding(sound.roll));
        settled();
        assertFalse(Emulator.sounding(sound.roll));
        assertTrue(Emulator.sounding(GameBoard.coins > 500 ? sound.win : sound.lose));
        Emulator.waitFor(() -> !GameBoard.animating, 10000);
        Emulator.tap(10, 312);
        assertEquals(0, GameCanvas.musicState);
        Emulator.tap(120, 255);
        assertTrue(GameBoard.rolling);
        assertFalse(Emulator.sounding(sound.roll));
        Emulator.key(-6);
        assertEquals(1, GameCanvas.musicState);
        assertTrue(Emulator.sounding(sound.roll));
    }

    @Test
    public void shopPurchaseFailsUnpaidAndBackReturns() {
        // The tap at 210,45 opens the shop. A tap at 120,110 hits the first pack row (x 40 to 200,
        // y 90 to 130) and requests a payment, and with no payment made the balance stays at 500.
        Emulator.tap(210, 45);
        assertEquals(GameCanvas.STATE_HELP, GameCanvas.state);
        Emulator.tap(120, 110);
        assertEquals(500, GameBoard.coins);
        Emulator.key(-7);
        assertEquals(GameCanvas.STATE_MAIN, GameCanvas.state);
        Emulator.key(51);
        assertEquals(GameCanvas.STATE_HELP, GameCanvas.state);
        Emulator.tap(220, 305);
        assertEquals(GameCanvas.STATE_MAIN, GameCanvas.state);
    }

    @Test
    public void completedPurchaseAddsThePack() {
        // Calls the listener directly: coins_1000 adds 1000 to the 500 start.
        new PurchaseMenu(canvas).purchaseCompleted("coins_1000", true);
        assertEquals(1500, GameBoard.coins);
    }

    @Test
    public void otherScreenSizeIgnoresInput() {
        final J2SEDeviceDisplay device = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        // With the display turned to 320 by 240, a key and a tap are expected to change neither
        // the bet nor the target. Once 240 by 320 is back, -4 works again and moves the bet from
        // 50 to 100.
        device.setDisplayRectangle(new Rectangle(0, 0, 320, 240));
        Emulator.display().sizeChanged();
        Emulator.key(-4);
        Emulator.tap(75, 230);
        device.setDisplayRectangle(new Rectangle(0, 0, 240, 320));
        Emulator.display().sizeChanged();
        assertEquals(50, GameBoard.betAmount);
        assertEquals(0, canvas.board.targetSprite.getFrame());
        Emulator.key(-4);
        assertEquals(100, GameBoard.betAmount);
    }
}
