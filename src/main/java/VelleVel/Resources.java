package VelleVel;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The logo and the ad bars. The ad service is not part of the game: the bars are placeholder
 * images and the addresses point at this machine.
 */
public final class Resources {

    public static Image logoImage;
    public static Image topBarImage;
    public static Image bottomBarImage;
    public static String topAdUrl = "http://localhost/ads/top";
    public static String bottomAdUrl = "http://localhost/ads/bottom";

    static {
        try {
            logoImage = Image.createImage("/res/item/decorator/logo.png");
            topBarImage = Image.createImage("/res/item/decorator/top_bar.png");
            bottomBarImage = Image.createImage("/res/item/decorator/bottom_bar.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
