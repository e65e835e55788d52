/*
 * Draws and runs a coin-and-bet board on a full-screen MIDP canvas. It switches among three
 * screens held in the static state field: the main board, a dice selector panel and a
 * purchase/help panel. The constructor sizes images from the screen, builds the helper views,
 * calls reset() and starts a Timer that runs RedrawTask. paint() then draws the current state and
 * advances the start countdown by one step on each call. Key and pointer callbacks change static
 * flags (pauseShown, readyShown, countdown, canInteract) that paint() also reads, and music is
 * paused or played only when GameBoard's rolling and coin checks all pass.
 */
package VelleVel;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background;
import unnamed.DiceView;
import unnamed.GameBoard;
import unnamed.PurchaseMenu;

public final class GameCanvas extends Canvas {

    public ApplicationMidlet midlet;
    /**
     * Screen size is copied from Layout once, when the class loads. All layout math uses these
     * copies, except paintWarning.
     */
    private static int width = Layout.screenWidth;
    private static int height = Layout.screenHeight;
    private Background renderer;
    public GameBoard board;
    private static Image readyImage;
    private static Image pauseImage;
    private Timer timer;
    /**
     * A value of 1 allows music and 0 means the player muted it. It moves together with
     * spriteFrame, the sound icon frame, where 0 is on and 1 is muted.
     */
    public static int musicState = 1;
    public static SoundPlayer sound;
    private Sprite soundSprite;
    private static Image soundImage;
    private int spriteFrame = 0;
    private static Image counterImage;
    /**
     * On screens up to 400 pixels high, this moves both ad bars 20 pixels toward their screen
     * edges, which leaves more room for the board.
     */
    public static int adOffset = 0;
    /**
     * Index of the highlighted row: 0 is the top bar, lastIndex (1) is the game itself and
     * lastIndex + 1 is the bottom bar.
     */
    private static int selection = 1;
    // top and bottom ad bars
    private static boolean[] barsEnabled = {true, true};
    /**
     * These are the bounds that selection wraps between. The end of the constructor sets them from
     * barsEnabled.
     */
    private int minIndex;
    private int maxIndex;
    public static int minSize = 0;
    private static int maxSize = 0;
    public static int STATE_MAIN = 1;
    public static int STATE_GAME = 3;
    public static int STATE_HELP = 4;
    /**
     * State is static, so it is shared by every instance. paint and the input handlers branch on
     * the values 1, 3 and 4.
     */
    public static int state = STATE_MAIN;
    private int lastIndex = 1;
    public static boolean canInteract = false;
    public static boolean pauseShown = false;
    public static boolean readyShown = false;
    /**
     * Counts updateReady calls while the ready overlay is shown.
     */
    private int readyTicks = 0;
    /**
     * This is false while the canvas size differs from Layout's size. While false, paint shows
     * only the warning and key and pointer-release input is ignored.
     */
    private static boolean orientationOk = true;
    private DiceSelector dicePanel;
    private DiceView hud;
    private int frameCount;
    private int subFrame;
    private PurchaseMenu purchaseMenu;
    private Sprite counterSprite;
    /**
     * Set to 1 while the counter sprite counts down before play resumes, and 0 otherwise.
     */
    public static int countdown = 0;

    GameCanvas(final ApplicationMidlet m) {

        this.setFullScreenMode(true);

        midlet = m;

        // Example: a 240x320 screen gets adOffset 20, and a 480x800 screen gets 0.
        if (GameCanvas.height <= 400) {
            GameCanvas.adOffset = 20;
        } else {
            GameCanvas.adOffset = 0;
        }

        // Example: 240x320 gives minSize 240 and maxSize 320, and 320x240 gives the same values.
        if (GameCanvas.width < GameCanvas.height) {
            GameCanvas.minSize = GameCanvas.width;
            GameCanvas.maxSize = GameCanvas.height;
        } else {
            GameCanvas.minSize = GameCanvas.height;
            GameCanvas.maxSize = GameCanvas.width;
        }

        // setRange is called further down, after the loaders need nothing from it. It uses minSize
        // and maxSize, so those must be computed first.
        dicePanel = new DiceSelector(midlet);

        if (ApplicationMidlet.isSoundOn) {
            GameCanvas.sound = new SoundPlayer();
        }

        try {

            // The ready image is a square of 0.9166 times minSize, so 240 gives 220x220. The pause
            // image is 0.8333 of the width by a quarter of the height, so 240x320 gives 200x80.
            GameCanvas.readyImage = ImageScaler.scale(Image.createImage("/res/item/decorator/ready.png"), (int) (0.9166666666666666 * GameCanvas.minSize), (int) (0.9166666666666666 * GameCanvas.minSize));

            GameCanvas.pauseImage = ImageScaler.scale(Image.createImage("/res/item/decorator/pause.png"), (int) (0.8333333333333334 * GameCanvas.width), (int) (0.25 * GameCanvas.height));

        } catch (IOException ex) {

            // If loading fails, the trace is printed and construction goes on without reassigning
            // these images.
            ex.printStackTrace();

        }

        dicePanel.setRange(GameCanvas.minSize, GameCanvas.maxSize);

        // The sprite loaders must run before reset(), which sets counterSprite's frame.
        loadSound();

        loadCounter();

        loadControls();

        // hud, board and purchaseMenu must exist before reset(), which calls layoutDice and the
        // reset methods of the board and the menu.
        hud = new DiceView(this);

        board = new GameBoard(this);

        renderer = new Background(this);

        purchaseMenu = new PurchaseMenu(this);

        reset();

        if (timer == null) {

            timer = new Timer();
            // RedrawTask runs first after 100 ms and then every 150 ms.
            timer.schedule(new RedrawTask(this), 100L, 150L);

        }

        // With both bars enabled, selection cycles through 0, 1 and 2. Disabling a bar removes its
        // index from the cycle.
        if (barsEnabled[0]) {
            minIndex = 0;
        } else {
            minIndex = 1;
        }

        if (barsEnabled[1]) {
            maxIndex = lastIndex + 1;
        } else {
            maxIndex = lastIndex;
        }
    }

    /**
     * Returns to the main state with the countdown off, music allowed and the sound icon on. It
     * puts the counter back on frame 2, its first number, and re-enables interaction. Then it
     * resets the board, the dice layout and the purchase menu.
     */
    public final void reset() {

        selection = 1;
        subFrame = 1;
        frameCount = 1;
        GameCanvas.countdown = 0;
        GameCanvas.musicState = 1;
        spriteFrame = 0;
        GameCanvas.canInteract = true;
        counterSprite.setFrame(2);

        state = STATE_MAIN;
        pauseShown = false;
        readyTicks = 0;
        readyShown = false;

        board.reset();

        hud.layoutDice();

        purchaseMenu.reset();

    }

    /**
     * Any size other than the one the images were scaled for marks the orientation as unsupported.
     * Returning to the original size clears the warning and re-enables interaction.
     */
    protected final void sizeChanged(final int w, final int h) {

        if (w == Layout.screenWidth && h == Layout.screenHeight) {

            orientationOk = true;
            GameCanvas.canInteract = true;

        } else {

            orientationOk = false;

        }
    }

    /**
     * Builds a strip three frames wide. For a 240x320 screen each frame is 100 wide, so the strip
     * is 300x100. The countdown starts at frame 2 and steps back toward frame 0.
     */
    private void loadCounter() {

        try {

            int w = (int) (GameCanvas.width * 0.4166666666666667);

            int sw = w * 3;

            int sh = (int) (GameCanvas.height * 0.3125);

            counterImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/Counter.png"), sw, sh);

        } catch (final Exception ex) {

        }

        // The frame width is a third of the scaled strip's width.
        counterSprite = new Sprite(counterImage, GameCanvas.counterImage.getWidth() / 3, GameCanvas.counterImage.getHeight());

    }

    /**
     * Builds a strip two frames wide: frame 0 is sound on and frame 1 is muted. For a 240x320
     * screen each frame is 32x16, so the strip is 64x16.
     */
    private void loadSound() {

        try {

            int w = (int) (GameCanvas.width * 0.13333333333333333);

            int sw = w << 1;

            int sh = (int) (GameCanvas.height * 0.05);

            soundImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/sound.png"), sw, sh);

        } catch (final Exception ex) {
        }

        soundSprite = new Sprite(soundImage, soundImage.getWidth() / 2, soundImage.getHeight());

    }

    /**
     * When the canvas is hidden, the pause overlay is set so it shows on return. Music is paused
     * only if it would be playing now, using the same five-part test that guards every play and
     * pause call here.
     */
    protected final void hideNotify() {

        super.hideNotify();

        pauseShown = true;

        if (GameBoard.rolling && GameBoard.coins >= 50 && GameBoard.coins >= GameBoard.betAmount && ApplicationMidlet.isSoundOn && musicState == 1) {

            GameCanvas.sound.pause();

        }

    }

    protected final void paint(final Graphics g) {

        if (!GameCanvas.orientationOk) {

            // canInteract is set back to true by reset() or when the orientation returns.
            GameCanvas.canInteract = false;

            paintWarning(g);
            return;
        }

        // Clears to dark grey and clips to the full screen before any state draws.
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.setColor(255, 255, 255);

        if (state == STATE_HELP) {

            g.drawImage(Resources.logoImage, GameCanvas.width / 2, GameCanvas.height / 2, Graphics.HCENTER | Graphics.VCENTER);

            purchaseMenu.paint(g);

            drawBackButton(g);

        } else if (state == STATE_MAIN) {

            // Draw order sets the layering: background, dice view, board, counter, ready and pause
            // overlays, ad bars, sound icon and back button. Later draws cover earlier ones.
            Background.backgroundSprite.setPosition(0, 0);

            Background.paint(g);

            hud.paint(g);

            board.paint(g);

            if (countdown == 1) {

                counterSprite.setPosition(GameCanvas.width / 2 - counterSprite.getWidth() / 2, GameCanvas.height / 2 - counterSprite.getHeight() / 2);

                counterSprite.paint(g);

                // count down one frame every 10 ticks
                if (GameCanvas.countdown == 1) {
                    if (!readyShown) {
                        // Trace, starting from frameCount 1 and subFrame 1: on the 10th paint
                        // subFrame reaches 10, so the frame steps from 2 to 1. On the 20th paint
                        // it steps from 1 to 0. When frameCount reaches 29, the countdown ends.
                        // While the ready overlay is shown, counting halts.
                        if (frameCount < 29) {
                            if (subFrame % 10 == 0) {
                                subFrame = 1;
                                if (counterSprite.getFrame() > 0) {
                                    counterSprite.prevFrame();
                                }
                            } else {
                                subFrame++;
                            }
                            frameCount++;
                        } else {
                            // Ends the countdown, rewinds the counter to frame 2 and restarts
                            // music if the play test passes. frameCount is reset to 0 here but to
                            // 1 in reset(), so later countdowns take one more paint.
                            GameCanvas.countdown = 0;
                            frameCount = 0;
                            subFrame = 1;
                            counterSprite.setFrame(2);
                            if (GameBoard.rolling && GameBoard.coins >= 50 && GameBoard.coins >= GameBoard.betAmount && ApplicationMidlet.isSoundOn && musicState == 1) {

                                GameCanvas.sound.play();

                            }

                        }
                    }
                }
            }

            if (readyShown) {

                g.drawImage(readyImage, GameCanvas.width / 2, GameCanvas.height / 2, Graphics.HCENTER | Graphics.VCENTER);

            }

            if (pauseShown) {

                g.drawImage(pauseImage, GameCanvas.width / 2, GameCanvas.height / 2, Graphics.HCENTER | Graphics.VCENTER);

            }

            drawSelection(g);

            // The sound icon sits in the bottom-left corner. pointerPressed hit-tests it at this
            // same position.
            soundSprite.setFrame(spriteFrame);

            soundSprite.setPosition(0, GameCanvas.height - soundSprite.getHeight());

            soundSprite.paint(g);

            drawBackButton(g);

        } else if (state == STATE_GAME) {

            // The game state draws only the background sprite and the dice panel, which handles
            // its own input.
            Background.backgroundSprite.setPosition(0, 0);

            Background.backgroundSprite.paint(g);

            dicePanel.paint(g);

        }

    }

    private static void loadControls() {

        try {

            // height1 is one eighth of minSize, so 240 gives 30 and the controls image is scaled
            // to 150x30.
            int height1 = (int) (GameCanvas.minSize * 0.125);

            final Image controlsImage = Image.createImage("/res/item/controls/control.png");

            ImageScaler.scale(controlsImage, height1 * 5, height1);

        } catch (final Exception e) {

        }

    }

    /**
     * Uses getWidth and getHeight because the canvas has changed size and the cached width and
     * height no longer match it.
     */
    private void paintWarning(Graphics g) {

        int sWidth = getWidth();

        int sHeight = getHeight();

        g.setColor(25, 25, 25);

        g.fillRect(0, 0, sWidth, sHeight);

        g.setColor(255, 255, 255);

        g.drawString("screen orientation change", sWidth / 2, 55, Graphics.TOP | Graphics.HCENTER);

        g.drawString("is not supported", sWidth / 2, 75, Graphics.TOP | Graphics.HCENTER);

        g.drawString("Please switch back to", sWidth / 2, 95, Graphics.TOP | Graphics.HCENTER);

        g.drawString("previous screen orientation", sWidth / 2, 115, Graphics.TOP | Graphics.HCENTER);

    }

    /**
     * Draws the back button in the bottom-right corner. pointerPressed tests the same rectangle.
     */
    private static void drawBackButton(Graphics g) {

        g.drawImage(ImageScaler.backButtonImage, GameCanvas.width - ImageScaler.backButtonImage.getWidth(), GameCanvas.height - ImageScaler.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);

    }

    /**
     * Each call while the ready overlay is shown counts one tick. On the 30th tick the overlay
     * hides and the count restarts.
     */
    public final void updateReady() {

        if (readyShown) {

            readyTicks++;
        }

        if (readyTicks == 30) {

            readyShown = false;
            readyTicks = 0;

        }

    }

    private void drawSelection(final Graphics g) {

        try {

            if (selection == 0) {

                g.setColor(246, 234, 46);

                // The top bar is drawn anchored at its bottom edge, y = 50 - adOffset. This
                // 2-pixel highlight starts at that edge, just below the bar. With adOffset 20 it
                // covers rows 30 and 31.
                g.fillRect(0, 50 - adOffset, Resources.topBarImage.getWidth(), 2);
            }

            if (selection == lastIndex + 1) {

                g.setColor(246, 234, 46);

                // The highlight starts 2 pixels above the bottom bar and is drawn first, so the
                // bar covers all but its top 2 rows. Example: height 320 and adOffset 20 put the
                // highlight at 288 and the bar at 290.
                g.fillRect(0, height - 50 - 2 + adOffset, Resources.bottomBarImage.getWidth(), Resources.bottomBarImage.getHeight());

            }

            if (barsEnabled[0]) {

                g.drawImage(Resources.topBarImage, 0, 50 - adOffset, Graphics.LEFT | Graphics.BOTTOM);

            }

            if (barsEnabled[1]) {

                g.drawImage(Resources.bottomBarImage, 0, height - 50 + adOffset, Graphics.LEFT | Graphics.TOP);

            }

        } catch (final Exception ex) {

        }

    }

    protected final void keyPressed(final int key) {

        if (!GameCanvas.orientationOk) {
            return;
        }
        // The main state handles keys here, while the other two states hand the key to their own
        // panel. Every accepted key is followed by a repaint.
        if (state == STATE_MAIN) {
            switch (key) {
                case -7:
                    midlet.StartMenuScreen();
                    break;

                case -5:
                    // Confirming on a bar opens that bar's ad. Confirming on the game row only
                    // clears the pause overlay.
                    if (selection == 0) {
                        if (!readyShown) {
                            pauseShown = true;
                        }
                        openAd(Resources.topAdUrl);
                    } else if (selection == lastIndex + 1) {
                        if (!readyShown) {
                            pauseShown = true;
                        }
                        openAd(Resources.bottomAdUrl);
                    } else {
                        pauseShown = false;
                    }
                    break;

                case -2:

                    // Trace: going from 1 to 2 leaves the game row, so pause shows and music
                    // pauses. Going from 2 to 3 exceeds maxIndex, and because 3 is not lastIndex
                    // it also pauses before wrapping to 0. Going from 0 to 1 reaches the game row,
                    // which clears the pause and starts the countdown.
                    ++selection;
                    if (selection != lastIndex) {
                        if (!readyShown) {
                            pauseShown = true;
                        }
                        if (GameBoard.rolling && GameBoard.coins >= 50 && GameBoard.coins >= GameBoard.betAmount && ApplicationMidlet.isSoundOn && musicState == 1) {
                            sound.pause();
                        }
                    }
                    if (selection == lastIndex) {

                        pauseShown = false;

                        countdown = 1;

                    }
                    if (selection > maxIndex) {
                        selection = minIndex;
                    }

                    break;

                case -1:

                    // Mirrors the key above: going from 1 to 0 pauses, and going from 0 to -1
                    // wraps to maxIndex.
                    --selection;
                    if (selection != lastIndex) {
                        if (!readyShown) {
                            pauseShown = true;
                        }
                        if (GameBoard.rolling && GameBoard.coins >= 50 && GameBoard.coins >= GameBoard.betAmount && ApplicationMidlet.isSoundOn && musicState == 1) {
                            sound.pause();
                        }
                    }
                    if (selection == lastIndex) {

                        pauseShown = false;

                        countdown = 1;

                    }
                    if (selection < minIndex) {
                        selection = maxIndex;
                    }
                    break;

                // 121 is the character 'y'. Press shows frame 1 and release restores frame 0.
                case KEY_NUM3:
                case 121:
                    if (!readyShown) {

                        // Only shows the pressed frame. keyReleased restores frame 0 and opens the
                        // purchase state.
                        board.buyButton.setFrame(1);

                    }
                    break;

                // 103 is the character 'g'.
                case 103:
                case KEY_NUM5:
                    // The spin button shows as pressed unless an animation is running. keyReleased
                    // performs the spin.
                    if (!GameBoard.animating) {

                        board.spinSprite.setFrame(1);

                    }
                    break;
                default:
                    break;
            }
        } else if (state == STATE_GAME) {

            dicePanel.handleKeyPress(key);

        } else if (state == STATE_HELP) {

            purchaseMenu.handleKeyPress(key);
        }
        repaint();
    }

    protected final void keyReleased(final int key) {

        if (!GameCanvas.orientationOk) {
            return;
        }

        // Releases are ignored while interaction is blocked. Bet and target changes below also
        // need no overlay, no countdown, no animation and no roll in progress.
        if (!GameCanvas.canInteract) {
            return;
        }
        switch (key) {
            case -3:

                if (!readyShown) {
                    if (!pauseShown) {
                        if (countdown == 0) {
                            if (!GameBoard.animating) {
                                if (!GameBoard.rolling) {
                                    board.selectPreviousBet();
                                }
                            }
                        }
                    }
                }
                break;

            case -4:

                if (!readyShown) {
                    if (!pauseShown) {
                        if (countdown == 0) {
                            if (!GameBoard.animating) {

                                if (!GameBoard.rolling) {

                                    board.selectNextBet();

                                }

                            }
                        }
                    }
                }
                break;
            case -6:
                // Toggles mute. Muting pauses, stops and resumes the player in that order.
                // Unmuting sets musicState before the play test, so only the other four conditions
                // decide whether music restarts.
                if (spriteFrame == 0) {
                    spriteFrame = 1;
                    musicState = 0;
                    if (ApplicationMidlet.isSoundOn) {
                        sound.pause();
                        sound.stop();
                        sound.resume();
                    }
                } else if (spriteFrame == 1) {
                    spriteFrame = 0;
                    musicState = 1;
                    if (GameBoard.rolling && GameBoard.coins >= 50 && GameBoard.coins >= GameBoard.betAmount && ApplicationMidlet.isSoundOn && musicState == 1) {

                        GameCanvas.sound.play();

                    }

                }
                break;
            case -7:
                if (state == STATE_MAIN) {
                    midlet.StartMenuScreen();
                } else if (state == STATE_HELP) {
                    // In the help state, going back resets the whole canvas, which returns it to
                    // the main board.
                    reset();
                    state = STATE_MAIN;
                }
                break;

            case KEY_NUM3:
            case 121:
                if (!readyShown) {
                    board.buyButton.setFrame(0);
                    state = STATE_HELP;
                }
                break;
            case KEY_NUM5:
            case 103:

                // Coins below 50 set lowCoins, but starting a roll only needs coins to cover the
                // bet. Example: with 40 coins and a bet of 20, lowCoins and rolling are both set,
                // and the three rolling dice are made visible.
                if (!GameBoard.animating) {

                    board.spinSprite.setFrame(0);

                    if (GameBoard.coins < 50) {

                        GameBoard.lowCoins = true;
                    }

                    if (GameBoard.coins >= GameBoard.betAmount) {

                        GameBoard.rolling = true;

                        for (int i = 0; i < 3; i++) {

                            DiceView.rollingDice[i].setVisible(true);

                        }

                    }

                }
                break;
            case 102:
            case KEY_NUM4:
                if (!readyShown) {
                    if (!GameBoard.rolling) {
                        if (!GameBoard.animating) {
                            if (!pauseShown) {
                                if (countdown == 0) {
                                    // Steps the target one frame back here, and the next case
                                    // steps it forward, both under the same idle checks as the bet
                                    // keys.
                                    board.targetSprite.prevFrame();
                                }
                            }

                        }
                    }
                }

                break;
            case 104:
            case KEY_NUM6:
                if (!readyShown) {
                    if (!GameBoard.rolling) {
                        if (!GameBoard.animating) {
                            if (!pauseShown) {
                                if (countdown == 0) {
                                    board.targetSprite.nextFrame();
                                }
                            }

                        }
                    }
                }
                break;
        }

    }

    protected final void pointerPressed(final int x, final int y) {

        // Regions are checked in order: the back button, then the top ad strip, then the bottom ad
        // strip, then the board. Only the first match acts, but the sound icon test below runs
        // after any of them.
        if (x > width - ImageScaler.backButtonImage.getWidth() && y > height - ImageScaler.backButtonImage.getHeight()) {

            if (state == STATE_MAIN) {

                midlet.StartMenuScreen();

            } else if (state == STATE_HELP) {

                reset();
                state = STATE_MAIN;

            }

        } else if (y < 50 - adOffset && state != STATE_HELP) {

            System.out.println("Top ADS");
            openAd(Resources.topAdUrl);

        } else if (y >= GameCanvas.height - 50 + adOffset && state != STATE_HELP && x > soundSprite.getWidth()) {

            System.out.println("Bottum ADS");

            if (GameCanvas.canInteract) {
                if (!readyShown) {
                    pauseShown = true;
                }
            }

            if (GameBoard.rolling && GameBoard.coins >= 50 && GameBoard.coins >= GameBoard.betAmount && ApplicationMidlet.isSoundOn && musicState == 1) {
                sound.pause();
            }
            try {
                midlet.platformRequest(Resources.bottomAdUrl);
            } catch (Exception e) {
            }

        } else {

            // Touches outside the button and the ad strips reach the board, unless interaction is
            // blocked or the ready overlay is up.
            if (GameCanvas.canInteract) {
                if (!readyShown) {
                    board.onPointerDown(x, y);
                }
            }

        }

        // The icon sits at the bottom left, outside the bottom-ad branch, so a tap on it has
        // already gone through board.onPointerDown before it toggles mute.
        if (x > soundSprite.getX() && x < soundSprite.getX() + soundSprite.getWidth() && spriteFrame == 0 && y > soundSprite.getY() && y < soundSprite.getY() + soundSprite.getHeight()) {
            spriteFrame = 1;
            musicState = 0;
            if (ApplicationMidlet.isSoundOn) {
                sound.pause();
                sound.stop();
                sound.resume();
            }
            return;
        } else if (x > soundSprite.getX() && x < soundSprite.getX() + soundSprite.getWidth() && spriteFrame == 1 && y > soundSprite.getY() && y < soundSprite.getY() + soundSprite.getHeight()) {
            spriteFrame = 0;
            musicState = 1;
            if (GameBoard.rolling && GameBoard.coins >= 50 && GameBoard.coins >= GameBoard.betAmount && ApplicationMidlet.isSoundOn && musicState == 1) {

                GameCanvas.sound.play();

            }
        }

    }

    protected final void pointerReleased(final int x, final int y) {

        if (!GameCanvas.orientationOk) {
            return;
        }

        if (state == STATE_MAIN) {

            // The band between the bars uses the top bar's height for both limits. A release there
            // while paused dismisses the pause and starts the countdown.
            if (x > 0 && x < GameCanvas.width && y > Resources.topBarImage.getHeight() && y < GameCanvas.height - Resources.topBarImage.getHeight()) {

                if (GameCanvas.pauseShown) {

                    GameCanvas.pauseShown = false;

                    if (GameCanvas.canInteract) {

                        if (!GameCanvas.readyShown) {

                            GameCanvas.countdown = 1;

                        }

                    }
                }

            }

            // countdown may have just been set to 1 above, so the release that dismisses the pause
            // never reaches the board.
            if (GameCanvas.canInteract && GameCanvas.countdown == 0) {

                if (!GameCanvas.readyShown) {

                    board.onPointerPressed(x, y);

                }

            }
        } else if (state == STATE_GAME) {

            dicePanel.handlePointerReleased(x, y);

        } else if (state == STATE_HELP) {

            if (!readyShown) {

                purchaseMenu.handlePointer(x, y);

            }
        }

    }

    private void openAd(final String url) {

        // Shows the pause overlay and pauses music before leaving for the URL, so play does not go
        // on unseen.
        if (GameCanvas.canInteract) {
            if (!readyShown) {
                pauseShown = true;
            }
        }

        if (GameBoard.rolling && GameBoard.coins >= 50 && GameBoard.coins >= GameBoard.betAmount && ApplicationMidlet.isSoundOn && musicState == 1) {
            GameCanvas.sound.pause();
        }

        // platformRequest failures are ignored, and the overlay and paused music stay in place.
        try {
            midlet.platformRequest(url);
        } catch (Exception e) {
        }

    }

    
}
