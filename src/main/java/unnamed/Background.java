/*
 * Builds one sprite from the background picture, stretched by ImageScaler to Screen.width by
 * Screen.height. The sprite is held in a static field, so the static paint draws whichever sprite
 * the latest construction made, at the origin.
 */
package unnamed;

import VelleVel.GameCanvas;
import VelleVel.ImageScaler;
import VelleVel.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The table behind the board and the start menu, scaled to the screen.
 */
public final class Background {

    public static Sprite backgroundSprite;

    public Background(final GameCanvas canvas) {
        try {
            backgroundSprite = new Sprite(ImageScaler.scale(Image.createImage("/res/item/decorator/background.png"), Screen.width, Screen.height));
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void paint(final Graphics g) {
        backgroundSprite.paint(g);
    }
}
