/*
 * Loads the back-button image once, when the class is first used, and resizes images to a given
 * width and height by nearest-pixel sampling, keeping alpha.
 */
package VelleVel;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Resizes images to the screen's layout, nearest pixel, alpha kept.
 */
public final class ImageScaler {

    public static Image backButtonImage;

    static {
        try {
            backButtonImage = Image.createImage("/res/item/controls/back.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static Image scale(final Image source, final int w, final int h) {

        final int sw = source.getWidth();
        final int sh = source.getHeight();
        final int[] in = new int[sw * sh];
        source.getRGB(in, 0, sw, 0, 0, sw, sh);

        final int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Integer division rounds each sample down, so stretching a 120-wide image to 240
                // repeats each source column twice.
                out[y * w + x] = in[(y * sh / h) * sw + x * sw / w];
            }
        }
        return Image.createRGBImage(out, w, h, true);
    }
}
