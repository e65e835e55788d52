package VelleVel;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The start menu, painted by GameCanvas in STATE_GAME: Play goes to the board, Exit to the closing
 * splash.
 */
final class DiceSelector {

    private static final String[] items = { "Play", "Exit" };
    private final ApplicationMidlet midlet;
    private int selected = 0;
    private int itemX;
    private int itemY;
    private int itemWidth;
    private int itemHeight;

    DiceSelector(final ApplicationMidlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Items are 2/3 of the shorter side wide and 1/10 of the longer side high, stacked under the
     * middle of the screen. At 240x320 they are 160x32.
     */
    final void setRange(final int minSize, final int maxSize) {
        itemWidth = minSize * 2 / 3;
        itemHeight = maxSize / 10;
        itemX = (minSize - itemWidth) / 2;
        itemY = maxSize / 2 - itemHeight;
    }

    /** Items are half their height apart. */
    private int itemTop(final int item) {
        return itemY + item * itemHeight * 3 / 2;
    }

    final void paint(final Graphics g) {
        for (int i = 0; i < items.length; i++) {
            if (i == selected) {
                g.setColor(246, 234, 46);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawRect(itemX, itemTop(i), itemWidth, itemHeight);
            g.drawString(items[i], itemX + itemWidth / 2, itemTop(i) + itemHeight / 4, Graphics.TOP | Graphics.HCENTER);
        }
    }

    final void handleKeyPress(final int key) {
        if (key == -1) {
            selected = (selected + items.length - 1) % items.length;
        } else if (key == -2) {
            selected = (selected + 1) % items.length;
        } else if (key == -5) {
            choose(selected);
        }
    }

    final void handlePointerReleased(final int x, final int y) {
        for (int i = 0; i < items.length; i++) {
            if (x > itemX && x < itemX + itemWidth && y > itemTop(i) && y < itemTop(i) + itemHeight) {
                selected = i;
                choose(i);
            }
        }
    }

    private void choose(final int item) {
        if (item == 0) {
            GameCanvas.readyShown = true;
            GameCanvas.state = GameCanvas.STATE_MAIN;
        } else {
            Display.getDisplay(midlet).setCurrent(new GameScreen(midlet, false));
        }
    }
}
