package VelleVel;

/**
 * The fixed screen, as the board and the dice read it.
 */
public final class Screen {

    public static final int width = Layout.screenWidth;
    public static final int height = Layout.screenHeight;
}
