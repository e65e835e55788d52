/*
 * Drives the game from tests. start runs MicroEmulator's headless launcher on a resizable 240 by
 * 320 device with an in-memory record store, and the other helpers reach the running MIDlet
 * through MIDletBridge. key and tap each send a press and a release, then sleep 300 ms so that
 * timer-driven repaints and state changes can catch up. waitFor polls every 20 ms and fails the
 * test with "timed out" if its condition is still false at the deadline.
 */
package VelleVel;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.sound.sampled.Clip;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the MIDlet in MicroEmulator, headless, as the host does, and sends keys and taps in
 * through its DisplayAccess.
 */
final class Emulator {

    static void start() {
        org.microemu.app.Headless.main(new String[] { "--resizableDevice", "240", "320", "--rms", "memory",
                "--appclassloader", "system", "VelleVel.ApplicationMidlet" });
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        // Until the MIDlet is registered there is no MIDlet access, so this returns null rather
        // than throwing while canvas() polls.
        final DisplayAccess display = MIDletBridge.getMIDletAccess() == null ? null : display();
        return display == null ? null : display.getCurrent();
    }

    static GameCanvas canvas() {
        waitFor(() -> current() instanceof GameCanvas, 10000);
        return (GameCanvas) current();
    }

    static void key(final int code) {
        display().keyPressed(code);
        display().keyReleased(code);
        pause(300);
    }

    static void tap(final int x, final int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        pause(300);
    }

    /** From the start menu, Play, then waits out the ready overlay. */
    static void play() {
        waitFor(() -> GameCanvas.state == GameCanvas.STATE_GAME, 10000);
        key(-5);
        waitFor(() -> GameCanvas.state == GameCanvas.STATE_MAIN && !GameCanvas.readyShown, 10000);
    }

    /**
     * MicroEmulator's Player reports no state; its Clip tells whether it is playing.
     */
    static boolean sounding(final Player player) {
        try {
            final Field clip = player.getClass().getDeclaredField("clip");
            clip.setAccessible(true);
            // Reads the Player's private clip field by reflection; a Player class without that
            // field ends the test with a RuntimeException.
            return ((Clip) clip.get(player)).isRunning();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }

    static void waitFor(final BooleanSupplier condition, final long millis) {
        final long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            pause(20);
        }
        // The condition is checked once more after the loop, so one that turns true right at the
        // deadline still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void pause(final long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
