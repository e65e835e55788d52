package VelleVel;

import java.util.TimerTask;

/**
 * Runs every 150 ms: counts down the ready overlay, then repaints the canvas.
 */
final class RedrawTask extends TimerTask {

    private final GameCanvas canvas;

    RedrawTask(final GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.updateReady();
        canvas.repaint();
    }
}
