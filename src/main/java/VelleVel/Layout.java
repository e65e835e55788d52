package VelleVel;

/**
 * The fixed screen the game is laid out for.
 */
public final class Layout {

    public static final int screenWidth = 240;
    public static final int screenHeight = 320;
}
