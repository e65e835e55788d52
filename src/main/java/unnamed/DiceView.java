/*
 * Draws three dice over a frame band centred a third of the way down the screen. The constructor
 * loads and scales the band, a 5×3 rolling-animation sheet and a 3×2 face sheet, then places the
 * dice. The arrays rollingDice and staticDice are static, and GameBoard.updateRoll and
 * onPointerPressed change them directly. paint steps the rolling sprite while GameBoard.rolling is
 * set and no pause or countdown is active, and it draws the three face sprites only once rolling
 * has stopped.
 */
package unnamed;

import VelleVel.GameCanvas;
import VelleVel.ImageScaler;
import VelleVel.Screen;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DiceView
{
    private GameCanvas canvas;
    private Image diceAnimImage;
    private Image frameImage;
    private Image diceImage;
    private int diceCount;
    private int[] diceXs;
    private int[] diceYs;
    private int index;
    /**
     * One animation sprite; loadDiceAnimation stores this same object in all three rollingDice
     * slots.
     */
    private static Sprite diceAnimSprite;
    public static Sprite[] rollingDice;
    /**
     * Three separate face sprites; frame k shows the value k+1 that GameBoard scores.
     */
    public static Sprite[] staticDice;
    private static int screenWidth = Screen.width;
    private static int screenHeight = Screen.height;
    
    public DiceView(final GameCanvas canvas) {
        this.diceCount = 3;
        this.index = 0;
        this.canvas = canvas;
        DiceView.rollingDice = new Sprite[this.diceCount];
        DiceView.staticDice = new Sprite[this.diceCount];
        this.loadDiceAnimation();
        try {
            // The band spans the full width and 7/24 of minSize in height, e.g. 70 px when minSize
            // is 240.
            this.frameImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/frame.png"), DiceView.screenWidth, (int)(GameCanvas.minSize * 0.2916666666666667));
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        this.loadDiceImages();
        this.layoutDice();
    }
    
    public final void layoutDice() {
        this.index = 0;
        this.diceXs = new int[this.diceCount];
        this.diceYs = new int[this.diceCount];
        // All three dice share one top edge, so each sprite is vertically centred on
        // screenHeight/3, the same line paint centres the frame band on.
        this.diceYs[2] = (this.diceYs[1] = (this.diceYs[0] = DiceView.screenHeight / 3 - DiceView.diceAnimSprite.getHeight() / 2));
        // Each die is centred in one third of the width: with width 240 and 60 px frames, x comes
        // out 10, 90 and 170, with centres at 40, 120 and 200.
        this.diceXs[0] = DiceView.screenWidth / 3 / 2 - DiceView.diceAnimSprite.getWidth() / 2;
        for (int i = 1; i < 3; ++i) {
            this.diceXs[i] = this.diceXs[i - 1] + DiceView.diceAnimSprite.getWidth() / 2 + DiceView.screenWidth / 3 - DiceView.diceAnimSprite.getWidth() / 2;
        }
        // The rolling dice start hidden; GameBoard makes them visible when a roll begins.
        for (int j = 0; j < 3; ++j) {
            DiceView.rollingDice[j].setVisible(false);
        }
        // Random starting faces, picked the same way GameBoard.updateRoll picks them after a roll.
        DiceView.staticDice[0].setFrame(rollDie(0, 6));
        DiceView.staticDice[1].setFrame(GameBoard.rollSix(6));
        DiceView.staticDice[2].setFrame(GameBoard.rollSix(6));
    }
    
    /**
     * Reduces a fresh Random's nextInt modulo 6 to a frame index of the face sheet; a new Random
     * is made on each call.
     */
    public static int rollDie(final int n, final int n2) {
        final Random random = new Random();
        return Math.abs(random.nextInt()) % 6;
    }
    
    private void loadDiceAnimation() {
        // Frames are n×n, with n a quarter of minSize. The sheet is 5 columns by 3 rows, giving 15
        // animation frames, e.g. 300×180 with 60 px frames when minSize is 240.
        final int n = (int)(0.25 * GameCanvas.minSize);
        int width = n * 5;
        int height = n * 3;
        if (width % 5 != 0) {
            width -= width % 5;
        }
        if (height % 3 != 0) {
            height -= height % 3;
        }
        try {
            this.diceAnimImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/dice_Ani.png"), width, height);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        DiceView.diceAnimSprite = new Sprite(this.diceAnimImage, this.diceAnimImage.getWidth() / 5, this.diceAnimImage.getHeight() / 3);
        // All three slots reference this one sprite, so paint's per-slot nextFrame advances it
        // three frames per call, and each setPosition/paint draws it again at the next die's
        // place.
        for (int i = 0; i < 3; ++i) {
            DiceView.rollingDice[i] = DiceView.diceAnimSprite;
        }
    }
    
    private void loadDiceImages() {
        // Face frames are also n×n; the 3×2 sheet yields six faces.
        final int n = (int)(0.25 * GameCanvas.minSize);
        int width = n * 3;
        int height = n * 2;
        if (width % 3 != 0) {
            width -= width % 3;
        }
        if (height % 2 != 0) {
            height -= height % 2;
        }
        try {
            this.diceImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/dice.png"), width, height);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        for (int i = 0; i < 3; ++i) {
            // Each die gets its own Sprite over the shared image, so each can hold a different
            // face frame.
            DiceView.staticDice[i] = new Sprite(this.diceImage, this.diceImage.getWidth() / 3, this.diceImage.getHeight() / 2);
        }
    }
    
    public final void paint(final Graphics g) {
        // The band is drawn first so the dice draw over it.
        g.drawImage(this.frameImage, 0, DiceView.screenHeight / 3 - this.frameImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        for (this.index = 0; this.index < 3; ++this.index) {
            // The animation advances only while rolling and while the game is neither paused nor
            // counting down; positions are reapplied on every call.
            if (GameBoard.rolling && !GameCanvas.pauseShown && GameCanvas.countdown == 0) {
                DiceView.rollingDice[this.index].nextFrame();
            }
            DiceView.rollingDice[this.index].setPosition(this.diceXs[this.index], this.diceYs[this.index]);
            // Sprite.paint draws only when the sprite is visible, so the hidden rolling sprite
            // draws nothing between rolls.
            DiceView.rollingDice[this.index].paint(g);
        }
        // Faces show only after the roll ends.
        if (!GameBoard.rolling) {
            DiceView.staticDice[0].setPosition(this.diceXs[0], this.diceYs[0]);
            DiceView.staticDice[0].paint(g);
            DiceView.staticDice[1].setPosition(this.diceXs[1], this.diceYs[1]);
            DiceView.staticDice[1].paint(g);
            DiceView.staticDice[2].setPosition(this.diceXs[2], this.diceYs[2]);
            DiceView.staticDice[2].paint(g);
        }
    }
}
