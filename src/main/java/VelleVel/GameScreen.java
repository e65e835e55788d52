package VelleVel;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The splash shown at the start (inMain) and at the end. GameTimerTask turns the rolling dice and
 * shrinks the bar; after 30 ticks it goes on to the start menu or ends the MIDlet.
 */
final class GameScreen extends Canvas {

    ApplicationMidlet midlet;
    boolean inMain;
    Sprite animSprite;
    int ticks = 0;
    int remaining = Layout.screenWidth;
    // The bar loses step / 12 a tick, so it is empty after 30 ticks.
    int step = remaining * 12 / 30;
    private Timer timer = new Timer();

    GameScreen(final ApplicationMidlet midlet, final boolean inMain) {

        this.setFullScreenMode(true);

        this.midlet = midlet;
        this.inMain = inMain;

        try {

            final Image strip = Image.createImage("/res/item/gameobject/dice_Ani.png");

            animSprite = new Sprite(strip, strip.getWidth() / 5, strip.getHeight() / 3);

        } catch (IOException ex) {

            ex.printStackTrace();

        }

        timer.schedule(new GameTimerTask(this), 100L, 100L);
    }

    final void finish() {

        timer.cancel();
    }

    protected final void paint(final Graphics g) {

        g.setColor(25, 25, 25);
        g.fillRect(0, 0, Layout.screenWidth, Layout.screenHeight);

        g.drawImage(Resources.logoImage, Layout.screenWidth / 2, Layout.screenHeight / 4, Graphics.HCENTER | Graphics.VCENTER);

        animSprite.setPosition(Layout.screenWidth / 2 - animSprite.getWidth() / 2, Layout.screenHeight / 2);
        animSprite.paint(g);

        g.setColor(246, 234, 46);
        g.fillRect(0, Layout.screenHeight - 20, remaining, 6);
    }
}
