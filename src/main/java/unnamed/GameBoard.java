/*
 * Runs a three-dice betting round. The player picks a stake of 50, 100 or 250 coins, picks a
 * target total from 3 to 18 with the arrows, and presses spin. onPointerDown and onPointerPressed
 * handle touches. paint draws the board and, through updateRoll, counts the roll down, sets
 * DiceView's faces, and pays the stake when the dice total matches the target or charges it when
 * it misses. The static flags rolling, animating and lowCoins tie the phases together with
 * DiceView and GameCanvas. The coin balance is read from Preferences in reset and written back on
 * every paint.
 */
package unnamed;

import VelleVel.ApplicationMidlet;
import VelleVel.GameCanvas;
import VelleVel.ImageScaler;
import VelleVel.Preferences;
import VelleVel.Screen;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameBoard {
	/**
	 * True from a spin press until updateRoll settles the dice; DiceView reads it to animate.
	 */
	public static boolean rolling = false;
    /**
     * Set when a roll settles. While set, it keeps the result smiley up and blocks spins, bet
     * changes by touch and arrow presses, until paint clears it.
     */
    public static boolean animating = false;
    /**
     * Set by a spin press made with under 50 coins; it shows the low-coin smiley and is cleared
     * only by reset.
     */
    public static boolean lowCoins = false;
    private int minSelection;
    private int maxSelection;
    private GameCanvas canvas;
    private Image coinImage;
    private Image selectedCoinImage;
    private Image numbersImage;
    private Image stripImage;
    private Image spinImage;
    private Image smileyImage;
    /**
     * 1-based index of the chosen stake: 1 is 50, 2 is 100, 3 is 250.
     */
    private int selectedOption = 1;
    public static int betAmount;
    private static int screenWidth = Screen.width;
    private static int screenHeight = Screen.height;
    public static int coins;
    private int optionCount;
    /**
     * Counted paint frames of the current roll; the roll settles once this reaches 20.
     */
    private int rollTicks;
    /**
     * Counted frames the result smiley has been shown.
     */
    private int pulseCount;
    /**
     * Paint calls waited after a roll settles before the smiley appears, up to 10.
     */
    private int delayCounter;
    private Image[] coinImages;
    private Image buyImage;
    private Image leftImage;
    private Image rightImage;
    private Image[] selectedCoinImages;
    private Font font;
    /**
     * 1 after a win and 0 after a loss; it picks the smiley frame.
     */
    private int lastResult;
    public Sprite buyButton;
    public Sprite targetSprite;
    private Sprite leftArrowSprite;
    private Sprite rightArrowSprite;
    public Sprite spinSprite;
    private Sprite smileySprite;
    private String[][] betLabels;
    private int optionsX;
    /**
     * Top of the coin row, used by the touch test; paint draws the row at the same screenHeight/2.
     */
    private int optionsY;
    
    public GameBoard(final GameCanvas gameCanvas) {
        this.optionCount = 3;
        this.rollTicks = 0;
        this.pulseCount = 0;
        this.delayCounter = 0;
        this.coinImages = new Image[this.optionCount];
        this.selectedCoinImages = new Image[this.optionCount];
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        this.lastResult = 0;
        this.betLabels = new String[][] { { "50", "100", "250" } };
        this.optionsX = 0;
        this.optionsY = GameBoard.screenHeight / 2;
        this.canvas = gameCanvas;
        this.loadImages();
        // n is an eighth of minSize. The target-number sheet is 8 columns by 2 rows of n×n frames,
        // giving 16 targets, and the arrows are n×n.
        final int n = (int)(0.125 * GameCanvas.minSize);
        int width = n * 8;
        int height = n * 2;
        if (width % 8 != 0) {
            width -= width % 9;
        }
        if (height % 2 != 0) {
            height -= height % 2;
        }
        try {
            this.numbersImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/numbers.png"), width, height);
            this.leftImage = ImageScaler.scale(Image.createImage("/res/item/decorator/left.png"), n, n);
            this.rightImage = ImageScaler.scale(Image.createImage("/res/item/decorator/right.png"), n, n);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        // Frame f of targetSprite stands for a target total of f+3, so frames 0 to 15 cover 3 to
        // 18, the range of three dice totals.
        this.targetSprite = new Sprite(this.numbersImage, this.numbersImage.getWidth() / 8, this.numbersImage.getHeight() / 2);
        this.leftArrowSprite = new Sprite(this.leftImage);
        this.rightArrowSprite = new Sprite(this.rightImage);
        // n5 is a quarter of minSize. The spin and buy sheets hold two n5-wide frames, frame 0 up
        // and frame 1 pressed, e.g. 120×30 sheets with 60×30 frames when minSize is 240.
        final int n5 = (int)(0.125 * (GameCanvas.minSize << 1));
        int width2 = n5 << 1;
        if (width2 % 2 != 0) {
            width2 -= width2 % 2;
        }
        try {
            this.spinImage = ImageScaler.scale(Image.createImage("/res/item/decorator/spin.png"), width2, n);
            this.buyImage = ImageScaler.scale(Image.createImage("/res/item/decorator/buy.png"), width2, n);
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        this.spinSprite = new Sprite(this.spinImage, this.spinImage.getWidth() / 2, this.spinImage.getHeight());
        this.buyButton = new Sprite(this.buyImage, this.buyImage.getWidth() / 2, this.buyImage.getHeight());
        try {
            // The smiley sheet is three square frames of 5/8 minSize: 0 after a loss, 1 after a
            // win, 2 for too few coins.
            final int n7 = (int)(0.625 * GameCanvas.minSize);
            int width3 = n7 * 3;
            int height3 = n7;
            if (width3 % 3 != 0) {
                width3 -= width3 % 3;
            }
            if (height3 % 2 != 0) {
                height3 -= height3 % 2;
            }
            this.smileyImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/smiley.png"), width3, height3);
        }
        catch (IOException ex3) {
            ex3.printStackTrace();
        }
        this.smileySprite = new Sprite(this.smileyImage, this.smileyImage.getWidth() / 3, this.smileyImage.getHeight());
        // reset runs last because it sets frames on the sprites and reads the coinImages built
        // above.
        this.reset();
    }
    
    /**
     * Stores the balance as decimal text under no_of_coins; reset reads it back.
     */
    public static void saveCoins() {
        Preferences.put("no_of_coins", "" + GameBoard.coins);
    }
    
    /**
     * Returns the board to its start state: stake 50, target frame 0, no roll, no smiley, and the
     * balance reloaded from Preferences.
     */
    public final void reset() {
        this.delayCounter = 0;
        this.lastResult = 0;
        GameBoard.rolling = false;
        
        this.pulseCount = 0;
        GameBoard.betAmount = 50;
        this.selectedOption = 1;
        GameBoard.animating = false;
        this.buyButton.setFrame(0);
        this.rollTicks = 0;
        this.minSelection = 1;
        this.maxSelection = 3;
        // optionsX is the left edge of the three coins, placed so the middle coin is centred, e.g.
        // width 240 and 40 px coins give 60, so the coins sit at 60, 100 and 140.
        this.optionsX = GameBoard.screenWidth / 2 - this.coinImages[0].getWidth() / 2 - this.coinImages[0].getWidth();
        this.targetSprite.setFrame(0);
        this.spinSprite.setFrame(0);
        GameBoard.lowCoins = false;
        final String storedCoins = Preferences.get("no_of_coins");
        System.out.println("str1" + storedCoins.length());
        // An empty stored value means no balance yet: play starts at 500 coins, which paint saves
        // on its next call.
        if (storedCoins.length() == 0) {
            GameBoard.coins = 500;
            return;
        }
        GameBoard.coins = Integer.parseInt(storedCoins);
        // The parsed value is written straight back unchanged.
        Preferences.put("no_of_coins", "" + GameBoard.coins);
    }
    
    /**
     * Coins are minSize/6 square. Every slot of coinImages and selectedCoinImages references the
     * same two images, which is why sizes elsewhere are taken from coinImages[0].
     */
    private void loadImages() {
        try {
            this.coinImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/coin.png"), (int)(0.16666666666666663 * GameCanvas.minSize), (int)(0.16666666666666663 * GameCanvas.minSize));
            this.selectedCoinImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/coin_s.png"), (int)(0.16666666666666663 * GameCanvas.minSize), (int)(0.16666666666666663 * GameCanvas.minSize));
            // The strip is a fixed 120×20 whatever the screen size.
            this.stripImage = ImageScaler.scale(Image.createImage("/res/item/decorator/strip.png"), 120, 20);
            for (int i = 0; i < this.optionCount; ++i) {
                System.out.println("Loading " + i);
                this.coinImages[i] = this.coinImage;
                this.selectedCoinImages[i] = this.selectedCoinImage;
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    
    public final void paint(final Graphics graphics) {
        int x = this.optionsX;
        // Coins are drawn left to right from optionsX, the selected one with the highlighted
        // image, each with its stake label centred on it.
        for (int i = 0; i < this.optionCount; ++i) {
            if (this.selectedOption == i + 1) {
                graphics.drawImage(this.selectedCoinImages[i], x, GameBoard.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
            }
            else {
                graphics.drawImage(this.coinImages[i], x, GameBoard.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
            }
            graphics.setFont(this.font);
            graphics.setColor(0, 0, 0);
            graphics.drawString(this.betLabels[0][i], x + this.coinImages[0].getWidth() / 2, GameBoard.screenHeight / 2 + this.coinImages[0].getHeight() / 2 - this.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            x += this.coinImages[0].getWidth();
        }
        // The target number sits centred, half its height below the coin row. One arrow sits on
        // each side, half an arrow's width away and vertically centred on it.
        this.targetSprite.setPosition(GameBoard.screenWidth / 2 - this.targetSprite.getWidth() / 2, GameBoard.screenHeight / 2 + this.coinImages[0].getHeight() + this.targetSprite.getHeight() / 2);
        this.targetSprite.paint(graphics);
        this.leftArrowSprite.setPosition(GameBoard.screenWidth / 2 - this.targetSprite.getWidth() / 2 - this.leftArrowSprite.getWidth() - this.leftArrowSprite.getWidth() / 2, this.targetSprite.getY() + this.targetSprite.getHeight() / 2 - this.leftArrowSprite.getHeight() / 2);
        this.leftArrowSprite.paint(graphics);
        this.rightArrowSprite.setPosition(GameBoard.screenWidth / 2 + this.targetSprite.getWidth() / 2 + this.rightArrowSprite.getWidth() / 2, this.targetSprite.getY() + this.targetSprite.getHeight() / 2 - this.leftArrowSprite.getHeight() / 2);
        this.rightArrowSprite.paint(graphics);
        graphics.setFont(this.font);
        graphics.setColor(255, 255, 255);
        // The balance row sits 50 px from the top, moved up by GameCanvas.adOffset.
        graphics.drawString("Coins:", 0, 50 - GameCanvas.adOffset, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.stripImage, this.font.getHeight() * 3, 50 - GameCanvas.adOffset, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(255, 255, 255);
        graphics.drawString(GameBoard.coins + "", this.font.getHeight() * 4, 50 - GameCanvas.adOffset, Graphics.TOP | Graphics.LEFT);
        // Portrait centres spin at the bottom, and landscape puts it at the right edge; in both it
        // sits 50 px above the bottom.
        if (GameBoard.screenWidth < GameBoard.screenHeight) {
            this.spinSprite.setPosition(GameBoard.screenWidth / 2 - this.spinSprite.getWidth() / 2, GameBoard.screenHeight - 50 - this.spinSprite.getHeight());
        }
        else {
            this.spinSprite.setPosition(GameBoard.screenWidth - this.spinSprite.getWidth(), GameBoard.screenHeight - 50 - this.spinSprite.getHeight());
        }
        this.spinSprite.paint(graphics);
        // Rolls advance from here, so their speed follows the paint rate. A roll that settles here
        // sets animating, which the steps below pick up in the same call.
        this.updateRoll();
        this.buyButton.setPosition(GameBoard.screenWidth - this.buyButton.getWidth(), 50 - GameCanvas.adOffset);
        this.buyButton.paint(graphics);
        // After a roll settles, 10 paint calls pass before the smiley shows; unlike the smiley
        // frames, these count during pauses too.
        if (GameBoard.animating && this.delayCounter < 10) {
            ++this.delayCounter;
        }
        if (GameBoard.animating && this.delayCounter >= 10) {
            // The smiley stays for 20 counted frames. Frames while paused or while
            // GameCanvas.countdown is nonzero are not counted, so it stays longer then.
            if (this.pulseCount < 20) {
                if (!GameCanvas.pauseShown && GameCanvas.countdown == 0) {
                    ++this.pulseCount;
                }
                if (this.lastResult == 0) {
                    this.smileySprite.setFrame(0);
                }
                else if (this.lastResult == 1) {
                    this.smileySprite.setFrame(1);
                }
                this.smileySprite.setPosition(GameBoard.screenWidth / 2 - this.smileySprite.getWidth() / 2, GameBoard.screenHeight / 2 - this.smileySprite.getHeight() / 2);
                this.smileySprite.paint(graphics);
            }
            else {
                // Clearing animating re-enables spins, bet changes by touch and the arrows.
                GameBoard.animating = false;
                this.pulseCount = 0;
                this.delayCounter = 0;
            }
        }
        // The balance is saved on every paint, so a change made by updateRoll is stored in the
        // same call.
        GameBoard.saveCoins();
        // The low-coin smiley is drawn over everything else while lowCoins holds and the balance
        // is under 50.
        if (GameBoard.coins < 50 && GameBoard.lowCoins) {
            this.smileySprite.setFrame(2);
            this.smileySprite.setPosition(GameBoard.screenWidth / 2 - this.smileySprite.getWidth() / 2, GameBoard.screenHeight / 2 - this.smileySprite.getHeight() / 2);
            this.smileySprite.paint(graphics);
        }
    }
    
    public final void onPointerPressed(final int x, final int y) {
        // A hit on buy switches GameCanvas to its help state and restores the button's up frame.
        if (x > this.buyButton.getX() && x < this.buyButton.getX() + this.buyButton.getWidth() & y > this.buyButton.getY() & y < this.buyButton.getY() + this.buyButton.getHeight()) {
            this.buyButton.setFrame(0);
            GameCanvas.state = GameCanvas.STATE_HELP;
        }
        if (x > this.optionsX && x < this.optionsX + 3 * this.coinImages[0].getWidth() && y > this.optionsY && y < this.optionsY + this.coinImages[0].getHeight() && !GameBoard.rolling && !GameBoard.animating) {
            // The coin index is the offset divided by the coin width, e.g. optionsX 60, 40 px
            // coins and x 145 give 85/40 = 2, so option 3 and a stake of 250.
            this.selectedOption = (x - this.optionsX) / this.coinImages[0].getWidth() + 1;
            if (this.selectedOption == 1) {
                GameBoard.betAmount = 50;
            }
            else if (this.selectedOption == 2) {
                GameBoard.betAmount = 100;
            }
            else if (this.selectedOption == 3) {
                GameBoard.betAmount = 250;
            }
        }
        // The arrow and spin tests are exclusive branches. Sprite prevFrame and nextFrame wrap, so
        // the target cycles between 18 and 3.
        if (x > this.leftArrowSprite.getX() && x < this.leftArrowSprite.getX() + this.leftArrowSprite.getWidth() & y > this.leftArrowSprite.getY() & y < this.leftArrowSprite.getY() + this.leftArrowSprite.getHeight()) {
            if (!GameBoard.rolling && !GameBoard.animating && !GameCanvas.pauseShown && GameCanvas.countdown == 0) {
                this.targetSprite.prevFrame();
            }
        }
        else if (x > this.rightArrowSprite.getX() && x < this.rightArrowSprite.getX() + this.rightArrowSprite.getWidth() & y > this.rightArrowSprite.getY() & y < this.rightArrowSprite.getY() + this.rightArrowSprite.getHeight()) {
            if (!GameBoard.rolling && !GameBoard.animating && !GameCanvas.pauseShown && GameCanvas.countdown == 0) {
                this.targetSprite.nextFrame();
            }
        }
        else if (x > this.spinSprite.getX() && x < this.spinSprite.getX() + this.spinSprite.getWidth() & y > this.spinSprite.getY() & y < this.spinSprite.getY() + this.spinSprite.getHeight() && !GameBoard.animating) {
            this.spinSprite.setFrame(0);
            if (GameBoard.coins < 50) {
                GameBoard.lowCoins = true;
            }
            if (GameBoard.coins >= GameBoard.betAmount) {
                if (ApplicationMidlet.isSoundOn && GameCanvas.musicState == 1) {
                    GameCanvas.sound.playRoll();
                }
                // Making the rolling dice visible hands the display to DiceView's animation until
                // updateRoll hides them again.
                GameBoard.rolling = true;
                for (int i = 0; i < 3; ++i) {
                    DiceView.rollingDice[i].setVisible(true);
                }
            }
        }
    }
    
    /**
     * Shows the pressed frame of spin or buy while a touch is down on it; onPointerPressed puts
     * the up frame back.
     */
    public final void onPointerDown(final int x, final int y) {
        if (x > this.spinSprite.getX() && x < this.spinSprite.getX() + this.spinSprite.getWidth() & y > this.spinSprite.getY() & y < this.spinSprite.getY() + this.spinSprite.getHeight() && !GameBoard.animating) {
            this.spinSprite.setFrame(1);
        }
        if (x > this.buyButton.getX() && x < this.buyButton.getX() + this.buyButton.getWidth() & y > this.buyButton.getY() & y < this.buyButton.getY() + this.buyButton.getHeight()) {
            this.buyButton.setFrame(1);
        }
    }
    
    /**
     * Steps the stake down, wrapping from option 1 to 3, so 50 becomes 250.
     */
    public final void selectPreviousBet() {
        --this.selectedOption;
        if (this.selectedOption < this.minSelection) {
            this.selectedOption = this.maxSelection;
        }
        if (this.selectedOption == 1) {
            GameBoard.betAmount = 50;
        }
        else if (this.selectedOption == 2) {
            GameBoard.betAmount = 100;
        }
        else if (this.selectedOption == 3) {
            GameBoard.betAmount = 250;
        }
    }
    
    /**
     * Steps the stake up, wrapping from option 3 back to 1, so 250 becomes 50.
     */
    public final void selectNextBet() {
        ++this.selectedOption;
        if (this.selectedOption > this.maxSelection) {
            this.selectedOption = this.minSelection;
        }
        if (this.selectedOption == 1) {
            GameBoard.betAmount = 50;
        }
        else if (this.selectedOption == 2) {
            GameBoard.betAmount = 100;
        }
        else if (this.selectedOption == 3) {
            GameBoard.betAmount = 250;
        }
    }
    
    /**
     * Runs once per paint. It acts only while rolling and while the balance covers both 50 and the
     * stake; otherwise rolling is left as it is.
     */
    private void updateRoll() {
        if (GameBoard.rolling && GameBoard.coins >= 50 && GameBoard.coins >= GameBoard.betAmount) {
            // Frames during a pause or countdown are not counted, so a roll lasts 20 counted
            // paints plus one settling call.
            if (this.rollTicks < 20) {
                if (!GameCanvas.pauseShown && GameCanvas.countdown == 0) {
                    ++this.rollTicks;
                }
            }
            else {
                this.rollTicks = 0;
                // Settling stops the roll sound, hides the rolling dice and picks the final faces,
                // which DiceView then shows because rolling is now false.
                GameBoard.rolling = false;
                if (ApplicationMidlet.isSoundOn) {
                    GameCanvas.sound.stopRoll();
                }
                for (int i = 0; i < 3; ++i) {
                    DiceView.rollingDice[i].setVisible(false);
                }
                DiceView.staticDice[0].setFrame(DiceView.rollDie(0, 6));
                DiceView.staticDice[1].setFrame(rollSix(6));
                DiceView.staticDice[2].setFrame(rollSix(6));
                GameBoard.animating = true;
                // the sum of the three dice wins when it matches the chosen target number
                final int result = DiceView.staticDice[0].getFrame() + 1 + DiceView.staticDice[1].getFrame() + 1 + DiceView.staticDice[2].getFrame() + 1;
                // Target frame f means a total of f+3. For example, dice frames 1, 3 and 4 give
                // 2+4+5 = 11, which wins when the target frame is 8.
                if (result == this.targetSprite.getFrame() + 1 + 2) {
                    GameBoard.coins += GameBoard.betAmount;
                    this.lastResult = 1;
                    if (ApplicationMidlet.isSoundOn && GameCanvas.musicState == 1) {
                        GameCanvas.sound.playWin();
                    }
                }
                else {
                    if (ApplicationMidlet.isSoundOn && GameCanvas.musicState == 1) {
                        GameCanvas.sound.playLose();
                    }
                    // The gate above ensured the balance covered the stake, so a loss leaves it at
                    // zero or more.
                    GameBoard.coins -= GameBoard.betAmount;
                    this.lastResult = 0;
                }
            }
        }
    }
    
    /**
     * Returns a face frame index from 0 to 5, using a new Random on each call.
     */
    public static int rollSix(final int n) {
        return new Random().nextInt(6);
    }
    
    /**
     * Returns 1 to 5 inclusive.
     */
    public static int rollFive(final int n) {
        final Random random = new Random();
        return 1 + random.nextInt(5);
    }
}
