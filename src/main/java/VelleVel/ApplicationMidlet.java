package VelleVel;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts: stored values, then the opening splash, then the start menu.
 */
public final class ApplicationMidlet extends MIDlet {

    public static boolean isSoundOn = true;
    private GameCanvas canvas;
    private boolean started = false;

    protected final void startApp() {

        if (started) {
            return;
        }
        started = true;

        final ApplicationMidlet m = this;

        // The board's first reset reads the balance, so the splash waits for the stored values.
        Preferences.load(new Runnable() {
            public void run() {
                Display.getDisplay(m).setCurrent(new GameScreen(m, true));
            }
        });
    }

    final void startMainApp() {

        canvas = new GameCanvas(this);

        StartMenuScreen();
    }

    public final void StartMenuScreen() {

        GameCanvas.state = GameCanvas.STATE_GAME;

        Display.getDisplay(this).setCurrent(canvas);
    }

    final void midpStop() {

        destroyApp(true);

        notifyDestroyed();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(final boolean unconditional) {
    }
}
