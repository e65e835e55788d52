package VelleVel;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The roll sound loops while the dice roll; the win and lose sounds play once. A sound whose
 * player cannot be made stays silent.
 */
public final class SoundPlayer {

    private static final String ROLL = "/res/sound/roll.wav";
    private static final String WIN = "/res/sound/win.wav";
    private static final String LOSE = "/res/sound/lose.wav";
    Player roll;
    Player win;
    Player lose;

    SoundPlayer() {
        resume();
    }

    /**
     * A closed player cannot start again, so a new one is made from the file in its place.
     */
    private static Player prepare(Player p, final String path) throws Exception {
        if (p == null || p.getState() == Player.CLOSED) {
            if (p != null) {
                p.close();
            }
            p = Manager.createPlayer(SoundPlayer.class.getResourceAsStream(path), "audio/x-wav");
        }
        p.prefetch();
        return p;
    }

    private static Player start(Player p, final String path, final boolean loop, final boolean fromStart) {
        try {
            p = prepare(p, path);
            if (fromStart) {
                p.setMediaTime(0);
            }
            if (loop) {
                p.setLoopCount(-1);
            }
            p.start();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return p;
    }

    private static void halt(final Player p) {
        try {
            if (p != null) {
                p.stop();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void play() {
        roll = start(roll, ROLL, true, false);
    }

    public final void pause() {
        halt(roll);
    }

    /**
     * Stops every sound; resume makes the players ready again.
     */
    public final void stop() {
        halt(roll);
        halt(win);
        halt(lose);
    }

    public final void resume() {
        try {
            roll = prepare(roll, ROLL);
            win = prepare(win, WIN);
            lose = prepare(lose, LOSE);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void playRoll() {
        roll = start(roll, ROLL, true, true);
    }

    public final void stopRoll() {
        halt(roll);
    }

    public final void playWin() {
        win = start(win, WIN, false, true);
    }

    public final void playLose() {
        lose = start(lose, LOSE, false, true);
    }
}
