/*
 * Plays a grid bomb-throwing game on one full-screen canvas in which paint is the game loop: each
 * call branches on gameState, draws that screen and advances the game, while keyPressed sets
 * flags, reads the slider stops and can switch to the menu canvas. A RepaintTask scheduled every
 * 250 ms holds the counters that timed phases zero and then compare with thresholds. The 19×19
 * board array is shared with BoardGenerator, ItemEffects and CellInspector, each built around this
 * canvas. A throw runs column press, row press, drop, blast, fuse and resolveBombHit;
 * updateOutcome then starts the next throw, returns to the shop menu or ends the game.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BombGameCanvas extends FullCanvas {
    /**
     * Owner of the display, the menu canvas and the score record; the lose and win screens write
     * the score and the carry values into it and then hand the display to engine.menu.
     */
    GameEngine engine;
    /**
     * Timer task whose counters (repaintCount, scoreTicks, moveTicks, animTicks, activeCount,
     * stepCount) act as the clocks for banners, animations, the countdown and the bonus text. A
     * phase starts by zeroing the counter it waits on and then compares it against fixed
     * thresholds on each paint.
     */
    RepaintTask animTask;
    /**
     * Sprite sheets plus the spriteRegions and digitRegions tables. It is never assigned in this
     * class, so it must be set before the first paint, because every drawing method reads it.
     */
    ImageLoader sprites;
    Timer timer;
    /**
     * Graphics of the current paint call, with directGfx taken from it for rotated draws. The
     * drawing helpers read these fields instead of taking parameters, so they only work when
     * called from inside paint.
     */
    Graphics gfx;
    SoundPlayer sound;
    DirectGraphics directGfx;
    BoardGenerator levelSetup;
    /**
     * Supplies direction and power for the HUD and the two push calls made during the fuse and the
     * play frame; its directionRolled and powerRolled flags are cleared with the rest of the throw
     * state at every round reset.
     */
    ItemEffects pointer;
    /**
     * Its cellType is read by resolveBombHit after inspectCell runs in each play frame and picks
     * the branch that applies the hit; every round reset sets it back to 0.
     */
    CellInspector shot;

    Random rng = new Random();

    /**
     * Values of gameState, used by both paint and keyPressed. MENU is the bomb shop, START shows
     * the target banner, PLAY runs the throws, WIN and LOSE end the game, and PAUSE only draws its
     * box, so no play step advances until the right soft key returns to PLAY.
     */
    static final short STATE_MENU = 0;
    static final short STATE_START = 1;
    static final short STATE_PLAY = 2;
    static final short STATE_WIN = 3;
    static final short STATE_LOSE = 4;
    static final short STATE_PAUSE = 5;

    /**
     * Tallies filled by countTargets only while scoreFlag is set and the target kind is 5; every
     * caller sums them into remainingTargets and zeroes them straight after.
     */
    int fiveCount;
    int thirteenCount;
    int gameState;
    int spareCounter;
    /**
     * Starting stock of 7 bombs. The shop stops selling at 10, and each finished throw or round
     * takes one.
     */
    int bombCount = 7;
    /**
     * Money starts at 100. A shop buy costs 10, a destroyed target pays 20, a blast that reaches a
     * target 30, a completed mission 40, and a missed target costs 20. The shop screen derives the
     * level from it and ends the game above 3500.
     */
    int money = 100;
    int level = 1;
    /**
     * Remaining aiming time: 30, 25, 20, 15, 10 and 10 for levels 1 to 6. It restarts at each
     * select press, at time-up and at each outcome-1 reset.
     */
    int timeLeft;
    /**
     * Left edge of the time bar; starts at the 176-pixel screen width and drops by 10 on each
     * paint once ten or fewer units remain, so the bar slides in from the right.
     */
    int barX = 176;
    /**
     * Board code of the kind to destroy this round, one of 2, 3, 4 or 5. Kind 5 is a four-cell
     * block whose cells read 5, 10, 11 and 12 before its first hit and 13 to 16 after it.
     */
    int targetType;
    /**
     * Targets left to destroy. For kinds 2 to 4 it counts matching cells; for kind 5 it counts
     * blocks through their top-left cells, coded 5 or 13.
     */
    int remainingTargets;
    /**
     * Result of the current throw, acted on by updateOutcome: 0 nothing, 1 start the next throw on
     * the same board, 2 and 3 show a banner and return to the shop, 4 a 3×3 blast still to settle,
     * 9 the time-up banner.
     */
    int outcome;
    /**
     * Index of the status icon: 1 once the fuse ends, 2 when cellType 1 is hit, 3 for cellType 6,
     * 4 on mission complete; the outcome 1, 2 and 3 resets set it back to 0.
     */
    int resultCode;
    /**
     * Pixel positions of the column slider on the bottom edge and the row slider on the right
     * edge. They only ever move by 10, so sliderX1 runs 25 to 105 and sliderX2 47 to 127, nine
     * stops each, matching board indexes 5 to 13.
     */
    int sliderX1 = 25;
    int sliderX2 = 47;
    /**
     * Chosen cell as board indexes (5 to 13) and as pixel offsets, which keyPressed sets to (index
     * - 5) × 17; column 9, for example, gives 68. A chain blast moves cursorCol and cursorRow onto
     * the chained cell.
     */
    int cursorCol;
    int cursorRow;
    int cursorPx;
    int cursorPy;
    /**
     * Neighbour cell coded 6 found by the 3×3 blast scan; updateOutcome moves the cursor there so
     * the blast replays around it.
     */
    int hitCol;
    int hitRow;
    /**
     * Top-left cell of a four-cell block touched by a 3×3 blast. blastRow holds the first board
     * index i and blastCol the second j, in the order board[blastRow][blastCol] is written.
     */
    int blastRow;
    int blastCol;
    /**
     * Cell the travel animation has reached; both start at 13, the last played index, count down
     * to the cursor, and go back to 13 at every round reset.
     */
    int dropCol = 13;
    int dropRow = 13;

    /**
     * True while a slider runs toward its low end; set when the slider sits at 105 or 127 and
     * cleared at 25 or 47.
     */
    boolean slider1Back;
    boolean slider2Back;
    /**
     * Set by '*' in the shop; bombs can only be bought after it, and starting a round clears it
     * again.
     */
    boolean purchaseOn;
    /**
     * armed is set by the first select press (column fixed) and locked by the second (row fixed);
     * every round reset clears both, which re-enables the presses.
     */
    boolean armed;
    boolean locked;
    /**
     * aiming runs from the lock press until the bomb reaches its row, and falling from then until
     * it reaches its column; while either is set, pause and the soft-key menu are refused.
     */
    boolean aiming;
    /**
     * Guards generateBoard so STATE_START builds the board only once per round; reset together
     * with the rest of the round state.
     */
    boolean boardReady;
    /**
     * Set by the lock press to switch paint into the drop animation; drawBlastEffect clears it at
     * scoreTicks 0, which hands the frame back to the full redraw of the play branch.
     */
    boolean ready;
    boolean landed;
    boolean reachedCol;
    /**
     * Set when the blast frames end; it starts drawFuseSpark and the HUD redraw that follows hit
     * resolution in paint.
     */
    boolean blastReady;
    boolean detonated;
    /**
     * Lets resolveBombHit act; set when the fuse finishes or when a chain blast is queued, and
     * cleared by the round resets.
     */
    boolean resolving;
    /**
     * Results of the 3×3 blast scans: a wrong kind inside the blast (a miss), a target inside it,
     * a neighbouring cell coded 6 to chain from, and a target inside the chained blast.
     */
    boolean targetsNearby;
    boolean hitPrimary;
    boolean hitSpecial;
    boolean hitSecondary;
    /**
     * Keeps countTargets from running on every START frame; countTargets sets it itself and the
     * round-ending resets clear it.
     */
    boolean countDone;
    /**
     * Asks countTargets to tally codes 5 and 13 and tells the scoring code to rebuild
     * remainingTargets from the board instead of trusting the running count.
     */
    boolean scoreFlag;
    /**
     * Marks that the time-up path has already taken a bomb, so the outcome-1 reset that follows
     * does not take a second one.
     */
    boolean timedOut;
    /**
     * Set by a blast that reached a target; paint then pays 30 and shows the bonus text, timed by
     * animTask.activeCount.
     */
    boolean bonusPending;
    /**
     * Tells a 3×3 blast on a kind-5 block whether to damage it (false) or clear it (true); direct
     * hits on damaged cells and the round-ending resets set it back to false.
     */
    boolean toggled;
    /**
     * Lets the full scene be drawn once on the first drop frame; afterwards only the moving bomb
     * is drawn over it.
     */
    boolean firstFrame;
    boolean falling;

    /**
     * Board codes indexed [column][row]. Only indexes 5 to 13 are played and drawn; the five-cell
     * margin on each side keeps every ±1 neighbour read of the blast scans and block rewrites
     * inside the array. Hit cells are turned into 8 or 9.
     */
    int[][] board = new int[19][19];

    /**
     * Starts the RepaintTask at once with a 250 ms period and builds the helpers around this
     * canvas; sprites is not set here and must be assigned before the first paint.
     */
    public BombGameCanvas(GameEngine engine) {
        this.engine = engine;
        timer = new Timer();
        animTask = new RepaintTask(this);
        timer.schedule(animTask, 0L, 250L);
        sound = new SoundPlayer(engine);
        levelSetup = new BoardGenerator(this);
        pointer = new ItemEffects(this);
        shot = new CellInspector(this);
    }

    /**
     * Requests a repaint whenever the canvas is shown again, such as after returning from the menu
     * canvas.
     */
    protected void showNotify() {
        this.repaint();
    }

    /**
     * Only changes state; all drawing and timing happen in paint. Unhandled key codes are ignored,
     * and no key does anything in START, WIN or LOSE.
     */
    protected void keyPressed(int keyCode) {
        if (gameState == STATE_MENU) {
            // -1 is the up arrow, -5 the select key, and -6 and -7 the left and right soft keys of
            // FullCanvas. '*' must be pressed before bombs can be bought.
            if (keyCode == KEY_STAR) {
                purchaseOn = true;
            } else if (keyCode == KEY_NUM2 || keyCode == -1) {
                // Buying needs the '*' unlock, fewer than 10 bombs and positive money. With 5
                // money a buy still goes through and leaves -5, which the next shop paint clamps
                // to 0.
                if (purchaseOn && bombCount < 10 && money > 0) {
                    bombCount++;
                    money -= 10;
                }
            } else if (keyCode == KEY_NUM5 || keyCode == -6 || keyCode == -5) {
                // A round can only start with at least one bomb; repaintCount is zeroed so the
                // START banner counts from its first frame.
                if (bombCount != 0) {
                    gameState = STATE_START;
                    purchaseOn = false;
                    animTask.repaintCount = 0;
                }
            }
        } else if (gameState == STATE_PLAY) {
            // The first press fixes the column from the moving slider and the second fixes the
            // row; further presses do nothing until a round reset clears armed and locked.
            if (keyCode == KEY_NUM5 || keyCode == -1 || keyCode == -5) {
                if (!armed && !locked) {
                    armed = true;
                    // Slider stop to column: column = 5 + (sliderX1 - 25) / 10 and cursorPx =
                    // (column - 5) × 17. For example, sliderX1 65 gives column 9 and cursorPx 68.
                    if (sliderX1 == 25) {
                        cursorCol = 5;
                        cursorPx = 0;
                    } else if (sliderX1 == 35) {
                        cursorCol = 6;
                        cursorPx = 17;
                    } else if (sliderX1 == 45) {
                        cursorCol = 7;
                        cursorPx = 34;
                    } else if (sliderX1 == 55) {
                        cursorCol = 8;
                        cursorPx = 51;
                    } else if (sliderX1 == 65) {
                        cursorCol = 9;
                        cursorPx = 68;
                    } else if (sliderX1 == 75) {
                        cursorCol = 10;
                        cursorPx = 85;
                    } else if (sliderX1 == 85) {
                        cursorCol = 11;
                        cursorPx = 102;
                    } else if (sliderX1 == 95) {
                        cursorCol = 12;
                        cursorPx = 119;
                    } else if (sliderX1 == 105) {
                        cursorCol = 13;
                        cursorPx = 136;
                    }
                    // Each press restarts the countdown at the level's limit, so choosing the row
                    // gets a full timer, and barX goes back to the full width so the bar
                    // disappears.
                    if (level == 1) timeLeft = 30;
                    if (level == 2) timeLeft = 25;
                    if (level == 3) timeLeft = 20;
                    if (level == 4) timeLeft = 15;
                    if (level == 5) timeLeft = 10;
                    if (level == 6) timeLeft = 10;
                    barX = 176;
                } else if (armed && !locked) {
                    // Locking starts the drop: ready and firstFrame switch paint to the animation,
                    // and aiming refuses pause until the bomb reaches its row.
                    locked = true;
                    ready = true;
                    firstFrame = true;
                    aiming = true;
                    // Slider stop to row: row = 5 + (sliderX2 - 47) / 10. For example, sliderX2 97
                    // gives row 10 and cursorPy 85.
                    if (sliderX2 == 47) {
                        cursorRow = 5;
                        cursorPy = 0;
                    } else if (sliderX2 == 57) {
                        cursorRow = 6;
                        cursorPy = 17;
                    } else if (sliderX2 == 67) {
                        cursorRow = 7;
                        cursorPy = 34;
                    } else if (sliderX2 == 77) {
                        cursorRow = 8;
                        cursorPy = 51;
                    } else if (sliderX2 == 87) {
                        cursorRow = 9;
                        cursorPy = 68;
                    } else if (sliderX2 == 97) {
                        cursorRow = 10;
                        cursorPy = 85;
                    } else if (sliderX2 == 107) {
                        cursorRow = 11;
                        cursorPy = 102;
                    } else if (sliderX2 == 117) {
                        cursorRow = 12;
                        cursorPy = 119;
                    } else if (sliderX2 == 127) {
                        cursorRow = 13;
                        cursorPy = 136;
                    }
                    if (level == 1) timeLeft = 30;
                    if (level == 2) timeLeft = 25;
                    if (level == 3) timeLeft = 20;
                    if (level == 4) timeLeft = 15;
                    if (level == 5) timeLeft = 10;
                    if (level == 6) timeLeft = 10;
                    barX = 176;
                }
            } else if (keyCode == -7) {
                // Pause is refused while a result banner is up (outcome 2, 3, 4 or 9) or while the
                // bomb is travelling; the same guard protects the menu key below.
                if (outcome != 9 && outcome != 2 && outcome != 3 && outcome != 4 && !falling && !aiming) {
                    gameState = STATE_PAUSE;
                }
            } else if (keyCode == -6) {
                if (outcome != 9 && outcome != 2 && outcome != 3 && outcome != 4 && !falling && !aiming) {
                    // The menu canvas is built on first use and then shown in its pause-menu state
                    // with selection 1.
                    if (engine.menu == null)
                        engine.menu = new MenuCanvas(engine);
                    engine.menu.setState(MenuCanvas.STATE_PAUSE_MENU);
                    engine.menu.selection = 1;
                    engine.display.setCurrent(engine.menu);
                }
            }
        } else if (gameState == STATE_PAUSE && keyCode == -7) {
            // In PAUSE only the right soft key is handled; it returns to PLAY without touching any
            // counter, so the timers resume where they stood.
            gameState = STATE_PLAY;
        }
    }

    /**
     * Acts as the game loop: besides drawing, each branch advances state, so the order of calls
     * inside a branch matters. gfx and directGfx are refreshed first because every helper draws
     * through them.
     */
    public void paint(Graphics graphics) {
        gfx = graphics;
        directGfx = DirectUtils.getDirectGraphics(gfx);
        if (gameState == STATE_MENU) {
            // Shop screen: panels, the bomb offer, and the money, bomb and class rows, with '*' to
            // unlock buying and 5 to start.
            gfx.setColor(51, 51, 0);
            gfx.fillRect(0, 0, 176, 73);
            gfx.setColor(255, 204, 0);
            gfx.fillRect(0, 73, 176, 20);
            gfx.setColor(204, 102, 0);
            gfx.fillRect(0, 90, 176, 118);
            gfx.setColor(204, 153, 0);
            gfx.fillRect(20, 100, 50, 20);
            gfx.fillRect(20, 130, 50, 20);
            gfx.fillRect(20, 160, 50, 20);
            gfx.drawRect(86, 100, 70, 20);
            gfx.drawRect(86, 130, 70, 20);
            gfx.drawRect(86, 160, 70, 20);
            gfx.drawRect(70, 10, 86, 70);
            gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            gfx.setColor(255, 255, 255);
            gfx.drawRect(0, 0, 175, 207);
            gfx.drawString("* BOMB *", 110, 15, Graphics.HCENTER | Graphics.TOP);
            gfx.drawString("Maximum", 80, 27, Graphics.TOP | Graphics.LEFT);
            gfx.drawString("Value : "+10, 103, 39, Graphics.TOP | Graphics.LEFT);
            gfx.drawString("Price : "+10+" $", 80, 51, Graphics.TOP | Graphics.LEFT);
            gfx.drawString("Purchase : *", 80, 63, Graphics.TOP | Graphics.LEFT);
            gfx.drawString("START : 5", 120, 189, Graphics.HCENTER | Graphics.TOP);
            gfx.drawString("Money ", 30, 105, Graphics.TOP | Graphics.LEFT);
            // These numbers are drawn before the clamps below, so a negative amount left by a
            // round penalty shows for one paint.
            gfx.drawString(""+money, 120, 105, Graphics.TOP | Graphics.HCENTER);
            gfx.drawString("$", 145, 105, Graphics.TOP | Graphics.LEFT);
            gfx.drawString("Bomb", 30, 135, Graphics.TOP | Graphics.LEFT);
            gfx.drawString(""+bombCount, 120, 135, Graphics.TOP | Graphics.LEFT);
            gfx.drawString("Class", 30, 165, Graphics.TOP | Graphics.LEFT);
            // After '*' a marker is drawn beside the bomb count to show that buying is unlocked.
            if (purchaseOn) {
                gfx.setClip(140, 135, 13, 8);
                directGfx.drawImage(sprites.targetImage, 121, 70, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
            }
            gfx.setClip(10, 17, 45, 63);
            gfx.drawImage(sprites.excImage, -60, 17, Graphics.TOP | Graphics.LEFT);
            // The clamps come after drawing and feed the level and lose checks below as well as
            // the next paint.
            if (bombCount == -1) bombCount = 0;
            if (money == -10) money = 0;
            if (money < 0) money = 0;
            // the player's money decides the difficulty class and the aiming time
            if (money > 0 && money <= 500) { level = 1; timeLeft = 30; }
            if (money > 500 && money <= 1000) { level = 2; timeLeft = 25; }
            if (money > 1000 && money <= 1500) { level = 3; timeLeft = 20; }
            if (money > 1500 && money <= 2000) { level = 4; timeLeft = 15; }
            if (money > 2000 && money <= 2500) { level = 5; timeLeft = 10; }
            if (money > 2500 && money <= 3000) { level = 6; timeLeft = 10; }
            // Above 3500 the game is won, and the zeroed repaintCount times the win animation.
            // Zero money with zero bombs is a loss, since nothing can be bought or thrown.
            if (money > 3500) { gameState = STATE_WIN; animTask.repaintCount = 0; }
            if (money == 0 && bombCount == 0) { gameState = STATE_LOSE; animTask.repaintCount = 0; }
            // The class row shows one region of the add sprite per level, picked by the image
            // offset inside a small clip.
            if (level == 1) { gfx.setClip(110, 165, 22, 9); gfx.drawImage(sprites.addImage, 70, 165, Graphics.TOP | Graphics.LEFT); }
            if (level == 2) { gfx.setClip(110, 165, 22, 9); gfx.drawImage(sprites.addImage, 92, 165, Graphics.TOP | Graphics.LEFT); }
            if (level == 3) { gfx.setClip(112, 165, 18, 9); gfx.drawImage(sprites.addImage, 112, 165, Graphics.TOP | Graphics.LEFT); }
            if (level == 4) { gfx.setClip(110, 165, 22, 9); gfx.drawImage(sprites.addImage, 70, 156, Graphics.TOP | Graphics.LEFT); }
            if (level == 5) { gfx.setClip(110, 165, 22, 9); gfx.drawImage(sprites.addImage, 93, 156, Graphics.TOP | Graphics.LEFT); }
            if (level == 6) { gfx.setClip(112, 165, 17, 9); gfx.drawImage(sprites.addImage, 112, 156, Graphics.TOP | Graphics.LEFT); }
        } else if (gameState == STATE_START) {
            // With no bombs START switches straight to LOSE, though the rest of this frame is
            // still drawn.
            if (bombCount == 0) {
                animTask.repaintCount = 0;
                gameState = STATE_LOSE;
            }
            sound.play(4);
            drawEmptyBoard();
            // Board generation and target counting run once per round, guarded by boardReady and
            // countDone, while the banner and the rolls run on every frame until drawStartBanner
            // switches to PLAY at repaintCount 13.
            if (!boardReady) {
                levelSetup.generateBoard();
                boardReady = true;
            }
            drawBoardCells();
            drawFrameGraphics();
            drawSliders();
            drawStatusIcon();
            drawLevelIcon();
            // findTargetType must run before countTargets, which counts cells equal to targetType.
            findTargetType();
            if (!countDone) countTargets();
            drawStartBanner();
            drawTargetIcon();
            pointer.rollDirection();
            drawCursorArrow();
            pointer.rollPower();
            drawNumberCenter(pointer.power);
            drawNumberRight(bombCount);
            drawNumberLeft(timeLeft);
        } else if (gameState == STATE_PLAY) {
            // Before the lock press, and again once the blast effect clears ready, the whole scene
            // is redrawn on each paint.
            if (!ready) {
                drawEmptyBoard();
                drawBoardCells();
                drawFrameGraphics();
                drawSliders();
                drawStatusIcon();
                drawLevelIcon();
                drawTargetIcon();
                drawCursorArrow();
                drawNumberCenter(pointer.power);
                drawNumberRight(bombCount);
                // Taken together the two lines count down whenever no row is locked: by one on
                // each paint where repaintCount is a multiple of 4, never below 0, and not while
                // the time-up banner shows.
                if (animTask.repaintCount % 4 == 0 && timeLeft > 0 && outcome != 9 && !armed && !locked) timeLeft--;
                if (animTask.repaintCount % 4 == 0 && timeLeft > 0 && outcome != 9 && armed && !locked) timeLeft--;
                // For levels 1 to 4 a bar slides in once ten units or fewer remain: barX drops by
                // 10 before each draw, 176 to 166 to 156. Levels 5 and 6 start at 10 and are left
                // out.
                if (timeLeft <= 10 && !armed && !locked && level < 5) {
                    gfx.setClip(barX - 10, 45, 149, 29);
                    gfx.drawImage(sprites.excImage, barX -= 10, -40, Graphics.TOP | Graphics.LEFT);
                }
                if (timeLeft <= 10 && armed && !locked && level < 5) {
                    gfx.setClip(barX - 10, 45, 149, 29);
                    gfx.drawImage(sprites.excImage, barX -= 10, -40, Graphics.TOP | Graphics.LEFT);
                }
                // Time up takes a bomb at once; timedOut later keeps the outcome-1 reset from
                // taking another. With no bombs left the game is lost, otherwise outcome 9 shows
                // its banner for 7 counts. The timer is refilled so this test does not fire again.
                if (timeLeft <= 0) {
                    if (bombCount > 0) bombCount--;
                    if (bombCount == 0) {
                        animTask.repaintCount = 0;
                        gameState = STATE_LOSE;
                    }
                    outcome = 9;
                    animTask.repaintCount = 0;
                    if (level == 1) timeLeft = 30;
                    if (level == 2) timeLeft = 25;
                    if (level == 3) timeLeft = 20;
                    if (level == 4) timeLeft = 15;
                    if (level == 5) timeLeft = 10;
                    if (level == 6) timeLeft = 10;
                }
            } else if (ready) {
                // The full scene is drawn only on the first drop frame; later frames draw just the
                // bomb over it.
                if (firstFrame) {
                    drawEmptyBoard();
                    drawBoardCells();
                    drawFrameGraphics();
                    drawSliders();
                    drawStatusIcon();
                    drawLevelIcon();
                    drawTargetIcon();
                    drawCursorArrow();
                    drawNumberCenter(pointer.power);
                    drawNumberRight(bombCount);
                    firstFrame = false;
                }
                animateBombDrop();
            }
            // The steps below run on every play frame in this order: blast frames, cursor push,
            // fuse, cell inspection, hit resolution, HUD overlay, then outcome handling, so a
            // result set by resolveBombHit is acted on in the same paint.
            drawBlastEffect();
            pointer.pushPixelCursor();
            if (blastReady) drawFuseSpark();
            shot.inspectCell();
            resolveBombHit();
            // Once the fuse has started, the HUD is drawn again after the explosion frames so its
            // icons and numbers sit on top of them.
            if (!ready && blastReady) {
                drawFrameGraphics();
                drawSliders();
                drawStatusIcon();
                drawLevelIcon();
                drawTargetIcon();
                drawCursorArrow();
                drawNumberCenter(pointer.power);
                drawNumberRight(bombCount);
            }
            updateOutcome();
            // The bonus is paid while activeCount is 0, the text shows for counts 1 to 5, and at 6
            // the bonus ends and the counter is zeroed for its next use.
            if (bonusPending) {
                if (animTask.activeCount == 0) money += 30;
                if (animTask.activeCount == 1 || animTask.activeCount == 2 || animTask.activeCount == 3 ||
                        animTask.activeCount == 4 || animTask.activeCount == 5) {
                    gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    gfx.setColor(255, 255, 255);
                    gfx.setClip(77, 0, 76, 13);
                    gfx.drawString("Plus Money 30$", 77, 3, Graphics.TOP | Graphics.LEFT);
                }
                if (animTask.activeCount == 6) {
                    bonusPending = false;
                    animTask.activeCount = 0;
                }
            }
            // The rolls and the time display run on every play frame, after the outcome handling,
            // so a reset's refilled timer shows at once.
            pointer.rollDirection();
            pointer.rollPower();
            drawNumberLeft(timeLeft);
        } else if (gameState == STATE_LOSE) {
            // The loss picture shows while repaintCount runs from 0 to 6; at 7 control passes to
            // the high-score screen of engine.menu, which returns to its main state afterwards.
            sound.play(5);
            if (animTask.repaintCount < 7) {
                gfx.setClip(17, 80, 141, 18);
                gfx.drawImage(sprites.excImage, 17, 13, Graphics.TOP | Graphics.LEFT);
            } else if (animTask.repaintCount == 7) {
                // On a loss the current money and bombs carry over to the engine; on a win both
                // carry values are 0. engine.menu is used directly here, so it must exist before
                // the lose or win screen is reached.
                engine.score = money;
                engine.carryMoney = money;
                engine.carryBombs = bombCount;
                engine.recordScore();
                engine.menu.highScoreIndex = engine.scoreRank;
                if (!engine.menu.resetPending)
                    engine.menu.resetPending = true;
                engine.menu.setReturnState(MenuCanvas.STATE_MENU);
                engine.menu.setState(MenuCanvas.STATE_HIGH_SCORES);
                engine.menu.selection = 4;
                engine.display.setCurrent(engine.menu);
            }
        } else if (gameState == STATE_WIN) {
            // The ending picture shows for 12 counts with an overlay that alternates between two
            // sprite regions on even and odd counts; at 12 the score is recorded with nothing
            // carried over.
            sound.play(3);
            if (animTask.repaintCount < 12) {
                gfx.setClip(22, 35, 131, 138);
                gfx.drawImage(sprites.endingImage, 22, 35, Graphics.TOP | Graphics.LEFT);
                if (animTask.repaintCount % 2 == 0) {
                    gfx.setClip(48, 72, 70, 34);
                    gfx.drawImage(sprites.excImage, 48, 39, Graphics.TOP | Graphics.LEFT);
                } else if (animTask.repaintCount % 2 == 1) {
                    gfx.setClip(54, 72, 63, 33);
                    gfx.drawImage(sprites.excImage, 54, 72, Graphics.TOP | Graphics.LEFT);
                }
            } else if (animTask.repaintCount == 12) {
                engine.score = money;
                engine.carryMoney = 0;
                engine.carryBombs = 0;
                engine.recordScore();
                engine.menu.highScoreIndex = engine.scoreRank;
                if (!engine.menu.resetPending)
                    engine.menu.resetPending = true;
                engine.menu.setReturnState(MenuCanvas.STATE_MENU);
                engine.menu.setState(MenuCanvas.STATE_HIGH_SCORES);
                engine.menu.selection = 4;
                engine.display.setCurrent(engine.menu);
            }
        } else if (gameState == STATE_PAUSE) {
            // Only the red box is drawn; none of the play steps run, so nothing on the board or in
            // the timers advances while paused.
            gfx.setColor(255, 0, 0);
            gfx.fillRect(58, 88, 57, 16);
            gfx.setColor(255, 255, 255);
            gfx.drawRect(58, 88, 57, 16);
            gfx.setColor(255, 255, 255);
            gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            gfx.drawString("PAUSE!", 88, 102, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    // Draws one region of a sprite sheet at the given screen position.
    private void drawSprite(Image img, int xPos, int yPos, int d) {
        // spriteRegions[d] holds x, y, width and height inside the sheet. The clip keeps just that
        // region, and the sheet is shifted so the region's corner lands on xPos, yPos: a region at
        // 34, 17 drawn at 17, 0 places the sheet at -17, -17.
        gfx.setClip(xPos, yPos, sprites.spriteRegions[d][2], sprites.spriteRegions[d][3]);
        gfx.drawImage(img, xPos - sprites.spriteRegions[d][0], yPos - sprites.spriteRegions[d][1],
                Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Maps each played cell's code to a sprite region. Codes 0, 10, 11, 12 and 14 to 16 have no
     * case and show the empty background drawn beforehand at every call site. Cell (i, j) appears
     * at ((i - 5) × 17, (j - 5) × 17), so index 13 lands at 136.
     */
    public void drawBoardCells() {
        for (int i = 5; i < 14; i++) {
            for (int j = 5; j < 14; j++) {
                if (board[i][j] == 5) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 6);
                if (board[i][j] == 1) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 2);
                if (board[i][j] == 2) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 3);
                if (board[i][j] == 3) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 4);
                if (board[i][j] == 4) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 5);
                if (board[i][j] == 6) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 7);
                if (board[i][j] == 7) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 8);
                if (board[i][j] == 8) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 10);
                if (board[i][j] == 9) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 11);
                if (board[i][j] == 13) drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 12);
            }
        }
    }

    /**
     * Covers the 9×9 field, 153 pixels square, with region 0 of the sheet; this also wipes earlier
     * positions of moving sprites.
     */
    public void drawEmptyBoard() {
        for (int i = 5; i < 14; i++) {
            for (int j = 5; j < 14; j++) {
                drawSprite(sprites.targetImage, (i - 5) * 17, (j - 5) * 17, 0);
            }
        }
    }

    /**
     * Lays two tile rows below the field at y 153 and 170 and two tile columns to its right at x
     * 153 and 170, then the HUD pieces from the sheet and the bottom panel, 36 pixels tall from y
     * 172.
     */
    public void drawFrameGraphics() {
        for (int i = 5; i < 15; i++) {
            drawSprite(sprites.targetImage, (i - 5) * 17, 153, 1);
            drawSprite(sprites.targetImage, (i - 5) * 17, 170, 1);
        }
        for (int j = 5; j < 14; j++) {
            drawSprite(sprites.targetImage, 153, (j - 5) * 17, 1);
            drawSprite(sprites.targetImage, 170, (j - 5) * 17, 1);
        }
        gfx.setClip(120, 143, 56, 29);
        gfx.drawImage(sprites.sheetImage, 59, 102, Graphics.TOP | Graphics.LEFT);
        gfx.setClip(17, 156, 107, 16);
        gfx.drawImage(sprites.sheetImage, 17, 131, Graphics.TOP | Graphics.LEFT);
        gfx.setClip(160, 38, 16, 107);
        directGfx.drawImage(sprites.sheetImage, 135, 28, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
        gfx.setClip(139, 161, 7, 6);
        gfx.drawImage(sprites.sheetImage, 121, 110, Graphics.TOP | Graphics.LEFT);
        gfx.setClip(0, 172, 176, 36);
        gfx.drawImage(sprites.boardImage, 0, 172, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Picks a 23×25 frame from the sheet by resultCode; any other code sets the clip but draws
     * nothing, leaving the icon area unchanged.
     */
    public void drawStatusIcon() {
        gfx.setClip(152, 0, 23, 25);
        if (resultCode == 0) gfx.drawImage(sprites.sheetImage, 152, 0, Graphics.TOP | Graphics.LEFT);
        if (resultCode == 1) gfx.drawImage(sprites.sheetImage, 83, 0, Graphics.TOP | Graphics.LEFT);
        if (resultCode == 2) gfx.drawImage(sprites.sheetImage, 106, 0, Graphics.TOP | Graphics.LEFT);
        if (resultCode == 3) gfx.drawImage(sprites.sheetImage, 129, 0, Graphics.TOP | Graphics.LEFT);
        if (resultCode == 4) gfx.drawImage(sprites.sheetImage, 60, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Shows the level as one region of the bomb sheet in the small slot below the status icon; a
     * level outside 1 to 6 draws nothing.
     */
    public void drawLevelIcon() {
        if (level == 1) { gfx.setClip(153, 25, 24, 13); gfx.drawImage(sprites.bombImage, 106, 2, Graphics.TOP | Graphics.LEFT); }
        if (level == 2) { gfx.setClip(153, 25, 24, 12); gfx.drawImage(sprites.bombImage, 106, 15, Graphics.TOP | Graphics.LEFT); }
        if (level == 3) { gfx.setClip(155, 25, 20, 11); gfx.drawImage(sprites.bombImage, 105, 25, Graphics.TOP | Graphics.LEFT); }
        if (level == 4) { gfx.setClip(153, 25, 24, 13); gfx.drawImage(sprites.bombImage, 82, 25, Graphics.TOP | Graphics.LEFT); }
        if (level == 5) { gfx.setClip(153, 25, 24, 13); gfx.drawImage(sprites.bombImage, 82, 11, Graphics.TOP | Graphics.LEFT); }
        if (level == 6) { gfx.setClip(154, 25, 22, 14); gfx.drawImage(sprites.bombImage, 128, 6, Graphics.TOP | Graphics.LEFT); }
    }

    /**
     * break only leaves the row loop, so a later column with a matching cell overwrites
     * targetType; the value kept comes from the highest-indexed column that holds one of the codes
     * 2 to 5.
     */
    public void findTargetType() {
        for (int i = 5; i < 14; i++) {
            for (int j = 5; j < 14; j++) {
                if (board[i][j] == 2 || board[i][j] == 3 || board[i][j] == 4 || board[i][j] == 5) {
                    targetType = board[i][j];
                    break;
                }
            }
        }
    }

    /**
     * Adds to remainingTargets rather than resetting it, so callers zero it first or overwrite it
     * afterwards. With scoreFlag set and kind 5 it also tallies the top-left block codes 5 and 13
     * into fiveCount and thirteenCount.
     */
    public void countTargets() {
        for (int i = 5; i < 14; i++) {
            for (int j = 5; j < 14; j++) {
                if (board[i][j] == targetType) remainingTargets++;
                if (targetType == 5 && scoreFlag) {
                    if (board[i][j] == 5) fiveCount++;
                    if (board[i][j] == 13) thirteenCount++;
                }
            }
        }
        countDone = true;
    }

    /**
     * Shows "Destroy Target" for repaintCount 0 to 6 and the good-luck text for 7 to 12; at 13 it
     * switches to PLAY and zeroes repaintCount, which the play countdown then uses.
     */
    public void drawStartBanner() {
        gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        gfx.setClip(43, 64, 91, 51);
        gfx.setColor(160, 65, 13);
        gfx.fillRect(43, 64, 90, 50);
        gfx.setColor(255, 255, 255);
        gfx.drawRect(43, 64, 90, 50);
        if (animTask.repaintCount < 7) {
            gfx.drawString("Destroy Target", 88, 69, Graphics.TOP | Graphics.HCENTER);
        } else if (animTask.repaintCount >= 7 && animTask.repaintCount < 13) {
            gfx.drawString("Start!!", 88, 69, Graphics.TOP | Graphics.HCENTER);
            gfx.drawString("Good Luck!!", 88, 89, Graphics.TOP | Graphics.HCENTER);
        } else if (animTask.repaintCount == 13) {
            gameState = STATE_PLAY;
            animTask.repaintCount = 0;
        }
    }

    /**
     * The kind to destroy appears in the banner only during its first 7 counts and in the HUD
     * during play; kind 5 gets a larger clip than the single-cell kinds.
     */
    public void drawTargetIcon() {
        if (gameState == STATE_START && animTask.repaintCount < 7) {
            gfx.setClip(80, 87, 19, 19);
            if (targetType == 2) gfx.drawImage(sprites.targetImage, 80, -1, Graphics.TOP | Graphics.LEFT);
            if (targetType == 3) gfx.drawImage(sprites.targetImage, 60, -1, Graphics.TOP | Graphics.LEFT);
            if (targetType == 4) gfx.drawImage(sprites.targetImage, 41, 0, Graphics.TOP | Graphics.LEFT);
            if (targetType == 5) { gfx.setClip(78, 87, 24, 22); gfx.drawImage(sprites.targetImage, 8, 69, Graphics.TOP | Graphics.LEFT); }
        } else if (gameState == STATE_PLAY) {
            gfx.setClip(105, 175, 19, 19);
            if (targetType == 2) gfx.drawImage(sprites.targetImage, 105, 86, Graphics.TOP | Graphics.LEFT);
            if (targetType == 3) gfx.drawImage(sprites.targetImage, 85, 86, Graphics.TOP | Graphics.LEFT);
            if (targetType == 4) gfx.drawImage(sprites.targetImage, 66, 87, Graphics.TOP | Graphics.LEFT);
            if (targetType == 5) { gfx.setClip(105, 173, 24, 22); gfx.drawImage(sprites.targetImage, 35, 155, Graphics.TOP | Graphics.LEFT); }
        }
    }

    public void drawCursorArrow() {
        // The wind direction picks the arrow: 1 and 5 use a 5x15 vertical clip, 3 and 7 a 15x5
        // horizontal one, and the even directions a 12x12 square. Other values draw nothing.
        if (pointer.direction == 1) {
            gfx.setClip(159, 150, 5, 15);
            directGfx.drawImage(sprites.sheetImage, 47, 145, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_180);
        } else if (pointer.direction == 5) {
            gfx.setClip(159, 150, 5, 15);
            gfx.drawImage(sprites.sheetImage, 159, 100, Graphics.TOP | Graphics.LEFT);
        } else if (pointer.direction == 3) {
            gfx.setClip(154, 155, 15, 5);
            directGfx.drawImage(sprites.sheetImage, 104, 43, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
        } else if (pointer.direction == 7) {
            gfx.setClip(154, 155, 15, 5);
            directGfx.drawImage(sprites.sheetImage, 149, 155, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
        } else if (pointer.direction == 4) {
            gfx.setClip(156, 152, 12, 12);
            directGfx.drawImage(sprites.sheetImage, 57, 144, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_180);
        } else if (pointer.direction == 2) {
            gfx.setClip(156, 152, 12, 12);
            directGfx.drawImage(sprites.sheetImage, 148, 146, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
        } else if (pointer.direction == 6) {
            gfx.setClip(156, 152, 12, 12);
            directGfx.drawImage(sprites.sheetImage, 106, 53, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
        } else if (pointer.direction == 8) {
            gfx.setClip(156, 152, 12, 12);
            gfx.drawImage(sprites.sheetImage, 150, 102, Graphics.TOP | Graphics.LEFT);
        }
    }

    // Moves the bomb up to the chosen row, then left to the chosen column.
    public void animateBombDrop() {
        // Runs only after both presses. The first phase moves dropRow from 13 down to cursorRow,
        // one cell per paint, drawing in column cursorCol: for row 9 it draws at 13, 12, 11 and
        // 10, and lands on the fifth paint.
        if (armed && locked) {
            if (!landed) {
                if (dropRow > cursorRow) {
                    gfx.setClip((cursorCol - 5) * 17, (dropRow - 5) * 17, 17, 17);
                    directGfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 17,
                            (dropRow-- - 5) * 17 - 75, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
                } else if (dropRow == cursorRow) {
                    // Landing ends aiming and starts falling, which still refuses pause until the
                    // column is reached.
                    landed = true;
                    falling = true;
                    aiming = false;
                    gfx.setClip((cursorCol - 5) * 17, (dropRow - 5) * 17, 17, 17);
                    directGfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 17,
                            (dropRow - 5) * 17 - 58, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
                }
            }
            // The same paint continues into the column phase, moving dropCol from 13 to cursorCol;
            // arriving sets reachedCol and zeroes scoreTicks so drawBlastEffect starts from its
            // first frame.
            if (landed) {
                if (dropCol > cursorCol) {
                    drawSprite(sprites.targetImage, (dropCol-- - 5) * 17, (cursorRow - 5) * 17, 9);
                } else if (dropCol == cursorCol) {
                    gfx.setClip((dropCol - 5) * 17, (cursorRow - 5) * 17, 17, 17);
                    gfx.drawImage(sprites.targetImage, (dropCol - 5) * 17 - 58,
                            (cursorRow - 5) * 17 - 75, Graphics.TOP | Graphics.LEFT);
                    reachedCol = true;
                    falling = false;
                    animTask.scoreTicks = 0;
                }
            }
        }
    }

    /**
     * Frames come in pairs of scoreTicks values. Value 0 hands the redraw back to the play branch
     * by clearing ready, sound 6 plays on three of the pairs, and at 15 or 16 moveTicks is zeroed
     * and blastReady starts the fuse.
     */
    public void drawBlastEffect() {
        if (reachedCol) {
            if (animTask.scoreTicks == 0) {
                ready = false;
            } else if (animTask.scoreTicks == 1 || animTask.scoreTicks == 2) {
                sound.play(6);
                gfx.setClip((cursorCol - 5) * 17, (cursorRow - 5) * 17 - 2, 17, 19);
                gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 21,
                        (cursorRow - 5) * 17 - 2 - 51, Graphics.TOP | Graphics.LEFT);
            } else if (animTask.scoreTicks == 3 || animTask.scoreTicks == 4) {
                gfx.setClip((cursorCol - 5) * 17, (cursorRow - 5) * 17, 17, 17);
                gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 39,
                        (cursorRow - 5) * 17 - 69, Graphics.TOP | Graphics.LEFT);
            } else if (animTask.scoreTicks == 5 || animTask.scoreTicks == 6) {
                gfx.setClip((cursorCol - 5) * 17 - 2, (cursorRow - 5) * 17, 19, 17);
                gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 2,
                        (cursorRow - 5) * 17 - 71, Graphics.TOP | Graphics.LEFT);
            } else if (animTask.scoreTicks == 7 || animTask.scoreTicks == 8) {
                sound.play(6);
                gfx.setClip((cursorCol - 5) * 17, (cursorRow - 5) * 17, 17, 17);
                gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 21,
                        (cursorRow - 5) * 17 - 71, Graphics.TOP | Graphics.LEFT);
            } else if (animTask.scoreTicks == 9 || animTask.scoreTicks == 10) {
                gfx.setClip((cursorCol - 5) * 17, (cursorRow - 5) * 17, 17, 19);
                gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 58,
                        (cursorRow - 5) * 17 - 56, Graphics.TOP | Graphics.LEFT);
            } else if (animTask.scoreTicks == 11 || animTask.scoreTicks == 12) {
                gfx.setClip((cursorCol - 5) * 17, (cursorRow - 5) * 17, 17, 17);
                gfx.drawImage(sprites.sheetImage, (cursorCol - 5) * 17 - 27,
                        (cursorRow - 5) * 17 - 51, Graphics.TOP | Graphics.LEFT);
            } else if (animTask.scoreTicks == 13 || animTask.scoreTicks == 14) {
                sound.play(6);
                gfx.setClip((cursorCol - 5) * 17, (cursorRow - 5) * 17, 19, 17);
                gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 39,
                        (cursorRow - 5) * 17 - 51, Graphics.TOP | Graphics.LEFT);
            } else if (animTask.scoreTicks == 15 || animTask.scoreTicks == 16) {
                gfx.setClip((cursorCol - 5) * 17, (cursorRow - 5) * 17, 17, 17);
                gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 76,
                        (cursorRow - 5) * 17 - 56, Graphics.TOP | Graphics.LEFT);
                animTask.moveTicks = 0;
                blastReady = true;
            }
        }
    }

    public void drawFuseSpark() {
        // Each moveTicks value shows a smaller piece of the bomb sheet around cursorPx, cursorPy,
        // shrinking from 13×36 to 3×6 pixels.
        if (animTask.moveTicks == 0) {
            gfx.setClip(cursorPx, cursorPy - 11, 13, 36);
            gfx.drawImage(sprites.bombImage, cursorPx - 0, cursorPy - 11 - 0, Graphics.TOP | Graphics.LEFT);
        } else if (animTask.moveTicks == 1) {
            sound.play(7);
            gfx.setClip(cursorPx + 1, cursorPy - 7, 11, 27);
            gfx.drawImage(sprites.bombImage, cursorPx + 1 - 14, cursorPy - 7 - 0, Graphics.TOP | Graphics.LEFT);
        } else if (animTask.moveTicks == 2) {
            gfx.setClip(cursorPx + 2, cursorPy - 3, 9, 19);
            gfx.drawImage(sprites.bombImage, cursorPx + 2 - 26, cursorPy - 3 - 0, Graphics.TOP | Graphics.LEFT);
        } else if (animTask.moveTicks == 3) {
            gfx.setClip(cursorPx + 3, cursorPy, 7, 14);
            gfx.drawImage(sprites.bombImage, cursorPx + 3 - 36, cursorPy - 0, Graphics.TOP | Graphics.LEFT);
        } else if (animTask.moveTicks == 4) {
            gfx.setClip(cursorPx + 4, cursorPy + 3, 4, 8);
            gfx.drawImage(sprites.bombImage, cursorPx + 4 - 43, cursorPy + 3 - 0, Graphics.TOP | Graphics.LEFT);
        } else if (animTask.moveTicks == 5) {
            gfx.setClip(cursorPx + 5, cursorPy + 4, 3, 6);
            gfx.drawImage(sprites.bombImage, cursorPx + 5 - 47, cursorPy + 4 - 0, Graphics.TOP | Graphics.LEFT);
            // At the last step the cursor is pushed on the board, animTicks is zeroed as the clock
            // for resolveBombHit, and resolving with resultCode 1 starts resolution.
            pointer.pushBoardCursor();
            animTask.animTicks = 0;
            detonated = true;
            resolving = true;
            resultCode = 1;
        }
    }

    // Applies the effect of the bomb to the cell it landed on.
    public void resolveBombHit() {
        // Each branch shows explosion frames for animTicks 0 to 2 and applies the board change at
        // 3, except cellType 3, which shows frames 0 to 4 and decides everything at 4.
        if (resolving) {
            // cellType 2 or 5: the cell becomes 8 and the throw simply ends, with no pay and no
            // change to the count.
            if (shot.cellType == 2 || shot.cellType == 5) {
                if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                    sound.play(9);
                    gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                            (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                } else if (animTask.animTicks == 3) {
                    board[cursorCol][cursorRow] = 8;
                    outcome = 1;
                }
            } else if (shot.cellType == 1) {
                // cellType 1 with kinds 2 to 4: the cell becomes 9 and pays 20 while targets
                // remain; when the count reaches 0 outcome 3 replaces outcome 1, so
                // remainingTargets 1 turns into a completed mission.
                resultCode = 2;
                if ((targetType == 2 || targetType == 3 || targetType == 4) &&
                        (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2)) {
                    sound.play(9);
                    gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                            (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                } else if (targetType == 2 || targetType == 3 || targetType == 4) {
                    if (animTask.animTicks == 3) {
                        board[cursorCol][cursorRow] = 9;
                        outcome = 1;
                        if (remainingTargets > 0) {
                            money += 20;
                            remainingTargets--;
                        }
                        if (remainingTargets == 0) {
                            outcome = 3;
                            animTask.repaintCount = 0;
                        }
                    }
                }
                // Kind 5 direct hits. A cell of an undamaged block (5, 10, 11 or 12) pays 20 and
                // rewrites all four cells as damaged, 13 to 16, using the hit corner to find the
                // others; a damaged cell clears the whole block to 8 and rebuilds the count.
                if (targetType == 5) {
                    if (board[cursorCol][cursorRow] == 5) {
                        if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                            sound.play(9);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5 + 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol + 1 - 5) * 17 - 1, (cursorRow + 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                                    (cursorRow + 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow + 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow + 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                        } else if (animTask.animTicks == 3) {
                            money += 20;
                            // 5 is the top-left corner, so the block spans columns c to c+1 and
                            // rows r to r+1: 13 top-left, 14 top-right, 15 bottom-left, 16
                            // bottom-right.
                            board[cursorCol][cursorRow] = 13;
                            board[cursorCol + 1][cursorRow] = 14;
                            board[cursorCol + 1][cursorRow + 1] = 16;
                            board[cursorCol][cursorRow + 1] = 15;
                            outcome = 1;
                        }
                    } else if (board[cursorCol][cursorRow] == 13) {
                        toggled = false;
                        if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                            sound.play(9);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5 + 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol + 1 - 5) * 17 - 1, (cursorRow + 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                                    (cursorRow + 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow + 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow + 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                        } else if (animTask.animTicks == 3) {
                            board[cursorCol][cursorRow] = 8;
                            board[cursorCol + 1][cursorRow] = 8;
                            board[cursorCol + 1][cursorRow + 1] = 8;
                            board[cursorCol][cursorRow + 1] = 8;
                            outcome = 1;
                            // The count is rebuilt from the board rather than decremented: it is
                            // zeroed, countTargets tallies 5 and 13 cells, and their sum becomes
                            // remainingTargets, so one undamaged and one damaged block left gives
                            // 2. With the count already at 0, nothing is paid and the mission
                            // completes.
                            if (remainingTargets > 0) {
                                money += 20;
                                remainingTargets--;
                                scoreFlag = true;
                                remainingTargets = 0;
                            }
                            if (scoreFlag) {
                                countTargets();
                                remainingTargets = fiveCount + thirteenCount;
                                fiveCount = 0;
                                thirteenCount = 0;
                                scoreFlag = false;
                            }
                            if (remainingTargets == 0) {
                                outcome = 3;
                                animTask.repaintCount = 0;
                            }
                        }
                    }
                    // 10 is the top-right corner, so the other cells lie one column to the left
                    // and one row down.
                    if (board[cursorCol][cursorRow] == 10) {
                        if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                            sound.play(9);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5 - 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 1 - 5) * 17 - 1, (cursorRow + 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                                    (cursorRow + 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow + 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow + 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                        } else if (animTask.animTicks == 3) {
                            money += 20;
                            board[cursorCol][cursorRow] = 14;
                            board[cursorCol - 1][cursorRow] = 13;
                            board[cursorCol - 1][cursorRow + 1] = 15;
                            board[cursorCol][cursorRow + 1] = 16;
                            outcome = 1;
                        }
                    } else if (board[cursorCol][cursorRow] == 14) {
                        toggled = false;
                        if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                            sound.play(9);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5 - 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 1 - 5) * 17 - 1, (cursorRow + 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                                    (cursorRow + 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow + 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow + 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                        } else if (animTask.animTicks == 3) {
                            board[cursorCol][cursorRow] = 8;
                            board[cursorCol - 1][cursorRow] = 8;
                            board[cursorCol - 1][cursorRow + 1] = 8;
                            board[cursorCol][cursorRow + 1] = 8;
                            outcome = 1;
                            if (remainingTargets > 0) {
                                remainingTargets--;
                                money += 20;
                                scoreFlag = true;
                                remainingTargets = 0;
                            }
                            if (scoreFlag) {
                                countTargets();
                                remainingTargets = fiveCount + thirteenCount;
                                fiveCount = 0;
                                thirteenCount = 0;
                                scoreFlag = false;
                            }
                            if (remainingTargets == 0) {
                                outcome = 3;
                                animTask.repaintCount = 0;
                            }
                        }
                    }
                    // 11 is the bottom-left corner, so the other cells lie one column to the right
                    // and one row up.
                    if (board[cursorCol][cursorRow] == 11) {
                        if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                            sound.play(9);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5 + 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol + 1 - 5) * 17 - 1, (cursorRow - 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                                    (cursorRow - 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                        } else if (animTask.animTicks == 3) {
                            money += 20;
                            board[cursorCol][cursorRow] = 15;
                            board[cursorCol + 1][cursorRow] = 16;
                            board[cursorCol + 1][cursorRow - 1] = 14;
                            board[cursorCol][cursorRow - 1] = 13;
                            outcome = 1;
                        }
                    } else if (board[cursorCol][cursorRow] == 15) {
                        toggled = false;
                        if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                            sound.play(9);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5 + 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol + 1 - 5) * 17 - 1, (cursorRow - 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                                    (cursorRow - 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                        } else if (animTask.animTicks == 3) {
                            board[cursorCol][cursorRow] = 8;
                            board[cursorCol + 1][cursorRow] = 8;
                            board[cursorCol + 1][cursorRow - 1] = 8;
                            board[cursorCol][cursorRow - 1] = 8;
                            outcome = 1;
                            if (remainingTargets > 0) {
                                money += 20;
                                remainingTargets--;
                                remainingTargets = 0;
                                scoreFlag = true;
                            }
                            if (scoreFlag) {
                                countTargets();
                                remainingTargets = fiveCount + thirteenCount;
                                fiveCount = 0;
                                thirteenCount = 0;
                                scoreFlag = false;
                            }
                            if (remainingTargets == 0) {
                                outcome = 3;
                                animTask.repaintCount = 0;
                            }
                        }
                    }
                    // 12 is the bottom-right corner, so the block spans columns c-1 to c and rows
                    // r-1 to r.
                    if (board[cursorCol][cursorRow] == 12) {
                        if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                            sound.play(9);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5 - 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 1 - 5) * 17 - 1, (cursorRow - 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                                    (cursorRow - 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                        } else if (animTask.animTicks == 3) {
                            money += 20;
                            board[cursorCol][cursorRow] = 16;
                            board[cursorCol - 1][cursorRow] = 15;
                            board[cursorCol - 1][cursorRow - 1] = 13;
                            board[cursorCol][cursorRow - 1] = 14;
                            outcome = 1;
                        }
                    } else if (board[cursorCol][cursorRow] == 16) {
                        toggled = false;
                        if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                            sound.play(9);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5 - 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                                    (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 1 - 5) * 17 - 1, (cursorRow - 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                                    (cursorRow - 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                            gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 1 - 5) * 17 - 1, 20, 20);
                            gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                                    (cursorRow - 1 - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                        } else if (animTask.animTicks == 3) {
                            board[cursorCol][cursorRow] = 8;
                            board[cursorCol - 1][cursorRow] = 8;
                            board[cursorCol - 1][cursorRow - 1] = 8;
                            board[cursorCol][cursorRow - 1] = 8;
                            outcome = 1;
                            if (remainingTargets > 0) {
                                remainingTargets--;
                                money += 20;
                                remainingTargets = 0;
                                scoreFlag = true;
                            }
                            if (scoreFlag) {
                                countTargets();
                                remainingTargets = fiveCount + thirteenCount;
                                fiveCount = 0;
                                thirteenCount = 0;
                                scoreFlag = false;
                            }
                            if (remainingTargets == 0) {
                                outcome = 3;
                                animTask.repaintCount = 0;
                            }
                        }
                    }
                }
            } else if (shot.cellType == 3) {
                // cellType 3 is a 3×3 blast: the centre frame shows for animTicks 0 to 4 and the
                // eight neighbours from 2 to 4, and the scans below run at 4.
                if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2 ||
                        animTask.animTicks == 3 || animTask.animTicks == 4) {
                    sound.play(9);
                    gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                            (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                }
                if (animTask.animTicks == 2 || animTask.animTicks == 3 || animTask.animTicks == 4) {
                    gfx.setClip((cursorCol - 5 + 1) * 17 - 1, (cursorRow - 5 + 1) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                            (cursorRow - 5 + 1) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                    gfx.setClip((cursorCol - 5 - 1) * 17 - 1, (cursorRow - 5 - 1) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                            (cursorRow - 5 - 1) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                    gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5 - 1) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                            (cursorRow - 5 - 1) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                    gfx.setClip((cursorCol - 5 + 1) * 17 - 1, (cursorRow - 5 - 1) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                            (cursorRow - 5 - 1) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                    gfx.setClip((cursorCol - 5 - 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                            (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                    gfx.setClip((cursorCol - 5 + 1) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5 + 1) * 17 - 1,
                            (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                    gfx.setClip((cursorCol - 5 - 1) * 17 - 1, (cursorRow - 5 + 1) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5 - 1) * 17 - 1,
                            (cursorRow - 5 + 1) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                    gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5 + 1) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                            (cursorRow - 5 + 1) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                }
                if (animTask.animTicks == 4) {
                    // a wrong target kind inside the 3x3 blast means a miss
                    for (int i = cursorCol - 1; i < cursorCol + 2; i++) {
                        for (int j = cursorRow - 1; j < cursorRow + 2; j++) {
                            if (targetType == 2) {
                                if (board[i][j] == 3 || board[i][j] == 4 || board[i][j] == 5 ||
                                        board[i][j] == 10 || board[i][j] == 11 || board[i][j] == 12 ||
                                        board[i][j] == 14 || board[i][j] == 15 || board[i][j] == 16 ||
                                        board[i][j] == 13) {
                                    outcome = 4;
                                    animTask.repaintCount = 0;
                                    targetsNearby = true;
                                    break;
                                }
                            } else if (targetType == 3) {
                                if (board[i][j] == 2 || board[i][j] == 4 || board[i][j] == 5 ||
                                        board[i][j] == 10 || board[i][j] == 11 || board[i][j] == 12 ||
                                        board[i][j] == 14 || board[i][j] == 15 || board[i][j] == 16 ||
                                        board[i][j] == 13) {
                                    outcome = 4;
                                    animTask.repaintCount = 0;
                                    targetsNearby = true;
                                    break;
                                }
                            } else if (targetType == 4) {
                                if (board[i][j] == 3 || board[i][j] == 2 || board[i][j] == 5 ||
                                        board[i][j] == 10 || board[i][j] == 11 || board[i][j] == 12 ||
                                        board[i][j] == 14 || board[i][j] == 15 || board[i][j] == 16 ||
                                        board[i][j] == 13) {
                                    outcome = 4;
                                    animTask.repaintCount = 0;
                                    targetsNearby = true;
                                    break;
                                }
                            } else if (targetType == 5) {
                                if (board[i][j] == 3 || board[i][j] == 4 || board[i][j] == 2) {
                                    outcome = 4;
                                    animTask.repaintCount = 0;
                                    targetsNearby = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A target, or for kind 5 any block cell, inside the blast clears the 3×3 and
                    // queues scoring in updateOutcome through hitPrimary, plus the 30 bonus. If
                    // the first scan also found a wrong kind, targetsNearby takes precedence in
                    // updateOutcome and the throw counts as a miss.
                    for (int i = cursorCol - 1; i < cursorCol + 2; i++) {
                        for (int j = cursorRow - 1; j < cursorRow + 2; j++) {
                            if (board[i][j] == targetType ||
                                    (targetType == 5 && (board[i][j] == 10 || board[i][j] == 11 ||
                                            board[i][j] == 12 || board[i][j] == 13 || board[i][j] == 14 ||
                                            board[i][j] == 15 || board[i][j] == 16 || board[i][j] == 5))) {
                                // The corner code gives the block's top-left: 10 and 14 step back
                                // one column, 11 and 15 one row, 12 and 16 both, while 5 and 13
                                // are the corner itself. For example, 12 at (8, 9) gives (7, 8).
                                if (board[i][j] == 10 || board[i][j] == 14) {
                                    blastRow = i - 1;
                                    blastCol = j;
                                }
                                if (board[i][j] == 5 || board[i][j] == 13) {
                                    blastRow = i;
                                    blastCol = j;
                                }
                                if (board[i][j] == 11 || board[i][j] == 15) {
                                    blastRow = i;
                                    blastCol = j - 1;
                                }
                                if (board[i][j] == 12 || board[i][j] == 16) {
                                    blastRow = i - 1;
                                    blastCol = j - 1;
                                }
                                // Clearing the 3×3 can cut a block in half; for kind 5
                                // updateOutcome later rewrites all four cells from the anchor, as
                                // damaged or as 8.
                                board[cursorCol][cursorRow] = 8;
                                board[cursorCol - 1][cursorRow - 1] = 8;
                                board[cursorCol][cursorRow - 1] = 8;
                                board[cursorCol + 1][cursorRow - 1] = 8;
                                board[cursorCol - 1][cursorRow] = 8;
                                board[cursorCol + 1][cursorRow] = 8;
                                board[cursorCol - 1][cursorRow + 1] = 8;
                                board[cursorCol][cursorRow + 1] = 8;
                                board[cursorCol + 1][cursorRow + 1] = 8;
                                outcome = 4;
                                hitPrimary = true;
                                bonusPending = true;
                                break;
                            }
                        }
                    }
                    // a neighbouring bomb cell triggers a chain explosion
                    if (board[cursorCol - 1][cursorRow - 1] == 6 || board[cursorCol][cursorRow - 1] == 6 ||
                            board[cursorCol + 1][cursorRow - 1] == 6 || board[cursorCol - 1][cursorRow] == 6 ||
                            board[cursorCol + 1][cursorRow] == 6 || board[cursorCol - 1][cursorRow + 1] == 6 ||
                            board[cursorCol][cursorRow + 1] == 6 || board[cursorCol + 1][cursorRow + 1] == 6) {
                        // With several neighbours coded 6, the later tests overwrite the earlier
                        // ones, so the last match in this order wins, ending with the bottom-right
                        // neighbour.
                        if (board[cursorCol - 1][cursorRow - 1] == 6) { hitCol = cursorCol - 1; hitRow = cursorRow - 1; }
                        if (board[cursorCol][cursorRow - 1] == 6) { hitCol = cursorCol; hitRow = cursorRow - 1; }
                        if (board[cursorCol + 1][cursorRow - 1] == 6) { hitCol = cursorCol + 1; hitRow = cursorRow - 1; }
                        if (board[cursorCol - 1][cursorRow] == 6) { hitCol = cursorCol - 1; hitRow = cursorRow; }
                        if (board[cursorCol + 1][cursorRow] == 6) { hitCol = cursorCol + 1; hitRow = cursorRow; }
                        if (board[cursorCol - 1][cursorRow + 1] == 6) { hitCol = cursorCol - 1; hitRow = cursorRow + 1; }
                        if (board[cursorCol][cursorRow + 1] == 6) { hitCol = cursorCol; hitRow = cursorRow + 1; }
                        if (board[cursorCol + 1][cursorRow + 1] == 6) { hitCol = cursorCol + 1; hitRow = cursorRow + 1; }
                        outcome = 4;
                        hitSpecial = true;
                    }
                    // With no wrong kind, target or chain cell nearby, the blast just clears the
                    // 3×3 and the throw ends; the same writes repeat for each of the nine loop
                    // passes.
                    for (int i = cursorCol - 1; i < cursorCol + 2; i++) {
                        for (int j = cursorRow - 1; j < cursorRow + 2; j++) {
                            if (!targetsNearby && !hitPrimary && !hitSpecial) {
                                board[cursorCol][cursorRow] = 8;
                                board[cursorCol - 1][cursorRow - 1] = 8;
                                board[cursorCol][cursorRow - 1] = 8;
                                board[cursorCol + 1][cursorRow - 1] = 8;
                                board[cursorCol - 1][cursorRow] = 8;
                                board[cursorCol + 1][cursorRow] = 8;
                                board[cursorCol - 1][cursorRow + 1] = 8;
                                board[cursorCol][cursorRow + 1] = 8;
                                board[cursorCol + 1][cursorRow + 1] = 8;
                                outcome = 1;
                            }
                        }
                    }
                    return;
                }
            } else if (shot.cellType == 4) {
                // cellType 4 shows the explosion frames and ends the throw without touching the
                // board.
                if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                    sound.play(9);
                    gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                            (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                } else if (animTask.animTicks == 3) {
                    outcome = 1;
                }
            } else if (shot.cellType == 6) {
                // cellType 6 sets status icon 3 and outcome 2, so after the explosion frames the
                // round ends as a missed target.
                resultCode = 3;
                if (animTask.animTicks == 0 || animTask.animTicks == 1 || animTask.animTicks == 2) {
                    sound.play(9);
                    gfx.setClip((cursorCol - 5) * 17 - 1, (cursorRow - 5) * 17 - 1, 20, 20);
                    gfx.drawImage(sprites.targetImage, (cursorCol - 5) * 17 - 1,
                            (cursorRow - 5) * 17 - 51 - 1, Graphics.TOP | Graphics.LEFT);
                } else if (animTask.animTicks == 3) {
                    outcome = 2;
                    animTask.repaintCount = 0;
                }
            }
        }
    }

    // Shows the result of a throw and resets the round state.
    public void updateOutcome() {
        // The time-up banner shows for repaintCount 0 to 6; at 7 it turns into an ordinary outcome
        // 1 with timedOut set, since the bomb was already taken when time ran out.
        if (outcome == 9) {
            if (animTask.repaintCount < 7) {
                sound.play(8);
                gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                gfx.setClip(43, 64, 91, 41);
                gfx.setColor(160, 65, 13);
                gfx.fillRect(43, 64, 90, 40);
                gfx.setColor(255, 255, 255);
                gfx.drawRect(43, 64, 90, 40);
                gfx.drawString("Time up", 88, 79, Graphics.TOP | Graphics.HCENTER);
            } else if (animTask.repaintCount == 7) {
                outcome = 1;
                timedOut = true;
            }
        }
        // Clears the per-throw state but keeps the board, targets and slider positions, so the
        // next throw continues the same round. A slider sitting at an end has its direction flag
        // pointed away from that end.
        if (outcome == 1) {
            armed = false;
            locked = false;
            boardReady = false;
            blastReady = false;
            landed = false;
            reachedCol = false;
            detonated = false;
            resolving = false;
            pointer.directionRolled = false;
            pointer.powerRolled = false;
            dropCol = 13;
            dropRow = 13;
            if (sliderX1 == 25) slider1Back = false;
            if (sliderX1 == 105) slider1Back = true;
            if (sliderX2 == 47) slider2Back = false;
            if (sliderX2 == 127) slider2Back = true;
            hitPrimary = false;
            hitSecondary = false;
            shot.cellType = 0;
            outcome = 0;
            resultCode = 0;
            barX = 176;
            // timedOut is read here and then cleared, so only the time-up path skips the charge;
            // with no bombs left the game is lost.
            if (bombCount > 0 && !timedOut) bombCount--;
            if (bombCount == 0) {
                animTask.repaintCount = 0;
                gameState = STATE_LOSE;
            }
            timedOut = false;
            if (level == 1) timeLeft = 30;
            if (level == 2) timeLeft = 25;
            if (level == 3) timeLeft = 20;
            if (level == 4) timeLeft = 15;
            if (level == 5) timeLeft = 10;
            if (level == 6) timeLeft = 10;
        } else if (outcome == 2) {
            // Shows "Missed Target" for 7 counts with sound 2 at count 4, then tears the round
            // down: board zeroed, generator counters cleared for the next generateBoard, sliders
            // back to their first stops, shop shown, 20 money and one bomb taken.
            if (animTask.repaintCount < 7) {
                gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                gfx.setClip(43, 64, 91, 41);
                gfx.setColor(160, 65, 13);
                gfx.fillRect(43, 64, 90, 40);
                gfx.setColor(255, 255, 255);
                gfx.drawRect(43, 64, 90, 40);
                gfx.drawString("Missed Target", 88, 79, Graphics.TOP | Graphics.HCENTER);
                if (animTask.repaintCount == 4) sound.play(2);
            } else if (animTask.repaintCount == 7) {
                armed = false;
                locked = false;
                boardReady = false;
                blastReady = false;
                landed = false;
                reachedCol = false;
                detonated = false;
                resolving = false;
                pointer.directionRolled = false;
                pointer.powerRolled = false;
                dropCol = 13;
                dropRow = 13;
                outcome = 0;
                animTask.repaintCount = 0;
                levelSetup.placedCount = 0;
                levelSetup.type4Count = 0;
                levelSetup.type2Count = 0;
                levelSetup.type3Count = 0;
                levelSetup.type5Count = 0;
                sliderX1 = 25;
                sliderX2 = 47;
                slider1Back = false;
                slider2Back = false;
                countDone = false;
                remainingTargets = 0;
                targetsNearby = false;
                hitPrimary = false;
                hitSpecial = false;
                hitSecondary = false;
                shot.cellType = 0;
                for (int i = 0; i < 19; i++) {
                    for (int j = 0; j < 19; j++) {
                        board[i][j] = 0;
                    }
                }
                gameState = STATE_MENU;
                resultCode = 0;
                toggled = false;
                money -= 20;
                if (bombCount > 0) bombCount--;
            }
        } else if (outcome == 3) {
            // Shows "Mission Complete" for 7 counts with sound 1 at count 4, then tears the round
            // down the same way as a miss, takes one bomb and pays 40.
            resultCode = 4;
            if (animTask.repaintCount < 7) {
                gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                gfx.setClip(43, 64, 91, 41);
                gfx.setColor(160, 65, 13);
                gfx.fillRect(43, 64, 90, 40);
                gfx.setColor(255, 255, 255);
                gfx.drawRect(43, 64, 90, 40);
                gfx.drawString("Mission Complete", 88, 79, Graphics.TOP | Graphics.HCENTER);
                if (animTask.repaintCount == 4) sound.play(1);
            } else if (animTask.repaintCount == 7) {
                armed = false;
                locked = false;
                boardReady = false;
                blastReady = false;
                landed = false;
                reachedCol = false;
                detonated = false;
                resolving = false;
                pointer.directionRolled = false;
                pointer.powerRolled = false;
                dropCol = 13;
                dropRow = 13;
                outcome = 0;
                animTask.repaintCount = 0;
                levelSetup.placedCount = 0;
                levelSetup.type4Count = 0;
                levelSetup.type2Count = 0;
                levelSetup.type3Count = 0;
                levelSetup.type5Count = 0;
                sliderX1 = 25;
                sliderX2 = 47;
                slider1Back = false;
                slider2Back = false;
                countDone = false;
                targetsNearby = false;
                hitPrimary = false;
                hitSpecial = false;
                hitSecondary = false;
                shot.cellType = 0;
                toggled = false;
                for (int i = 0; i < 19; i++) {
                    for (int j = 0; j < 19; j++) {
                        board[i][j] = 0;
                    }
                }
                gameState = STATE_MENU;
                resultCode = 0;
                if (bombCount > 0) bombCount--;
                money += 40;
            }
        } else if (outcome == 4) {
            // Chain blast: the first 3×3 is cleared, the cursor jumps to the cell coded 6, and
            // cellType 3 with animTicks 0 and resolving makes resolveBombHit play a new 3×3 blast
            // there. A neighbour at (c+1, r) moves it one column right, overlapping the cleared
            // area.
            if (hitSpecial) {
                board[cursorCol][cursorRow] = 8;
                board[cursorCol - 1][cursorRow - 1] = 8;
                board[cursorCol][cursorRow - 1] = 8;
                board[cursorCol + 1][cursorRow - 1] = 8;
                board[cursorCol - 1][cursorRow] = 8;
                board[cursorCol + 1][cursorRow] = 8;
                board[cursorCol - 1][cursorRow + 1] = 8;
                board[cursorCol][cursorRow + 1] = 8;
                board[cursorCol + 1][cursorRow + 1] = 8;
                shot.cellType = 3;
                cursorCol = hitCol;
                cursorRow = hitRow;
                animTask.animTicks = 0;
                // hitSpecial is dropped before the miss test below so that test can run in this
                // same call.
                hitSpecial = false;
                resolving = true;
                // These scans pre-check the new 3×3: a wrong kind marks a miss and restarts the
                // banner counter, while a target sets hitSecondary and scoreFlag and zeroes the
                // count so it is rebuilt from the board after the blast.
                for (int i = cursorCol - 1; i < cursorCol + 2; i++) {
                    for (int j = cursorRow - 1; j < cursorRow + 2; j++) {
                        if (targetType == 2) {
                            if (board[i][j] == 3 || board[i][j] == 4 || board[i][j] == 5 ||
                                    board[i][j] == 10 || board[i][j] == 11 || board[i][j] == 12 ||
                                    board[i][j] == 14 || board[i][j] == 15 || board[i][j] == 16 ||
                                    board[i][j] == 13) {
                                animTask.repaintCount = 0;
                                animTask.stepCount = 0;
                                targetsNearby = true;
                                break;
                            }
                        } else if (targetType == 3) {
                            if (board[i][j] == 2 || board[i][j] == 4 || board[i][j] == 5 ||
                                    board[i][j] == 10 || board[i][j] == 11 || board[i][j] == 12 ||
                                    board[i][j] == 14 || board[i][j] == 15 || board[i][j] == 16 ||
                                    board[i][j] == 13) {
                                animTask.repaintCount = 0;
                                targetsNearby = true;
                                animTask.stepCount = 0;
                                break;
                            }
                        } else if (targetType == 4) {
                            if (board[i][j] == 3 || board[i][j] == 2 || board[i][j] == 5 ||
                                    board[i][j] == 10 || board[i][j] == 11 || board[i][j] == 12 ||
                                    board[i][j] == 14 || board[i][j] == 15 || board[i][j] == 16 ||
                                    board[i][j] == 13) {
                                animTask.repaintCount = 0;
                                targetsNearby = true;
                                animTask.stepCount = 0;
                                break;
                            }
                        } else if (targetType == 5) {
                            if (board[i][j] == 3 || board[i][j] == 4 || board[i][j] == 2) {
                                animTask.repaintCount = 0;
                                targetsNearby = true;
                                animTask.stepCount = 0;
                                break;
                            }
                        }
                    }
                }
                for (int i = cursorCol - 1; i < cursorCol + 2; i++) {
                    for (int j = cursorRow - 1; j < cursorRow + 2; j++) {
                        if (board[i][j] == targetType ||
                                (targetType == 5 && (board[i][j] == 10 || board[i][j] == 11 ||
                                        board[i][j] == 12 || board[i][j] == 13 || board[i][j] == 14 ||
                                        board[i][j] == 15 || board[i][j] == 16 || board[i][j] == 5))) {
                            if (board[i][j] == 10 || board[i][j] == 14) {
                                blastRow = i - 1;
                                blastCol = j;
                            }
                            if (board[i][j] == 5 || board[i][j] == 13) {
                                blastRow = i;
                                blastCol = j;
                            }
                            if (board[i][j] == 11 || board[i][j] == 15) {
                                blastRow = i;
                                blastCol = j - 1;
                            }
                            if (board[i][j] == 12 || board[i][j] == 16) {
                                blastRow = i - 1;
                                blastCol = j - 1;
                            }
                            board[cursorCol][cursorRow] = 8;
                            board[cursorCol - 1][cursorRow - 1] = 8;
                            board[cursorCol][cursorRow - 1] = 8;
                            board[cursorCol + 1][cursorRow - 1] = 8;
                            board[cursorCol - 1][cursorRow] = 8;
                            board[cursorCol + 1][cursorRow] = 8;
                            board[cursorCol - 1][cursorRow + 1] = 8;
                            board[cursorCol][cursorRow + 1] = 8;
                            board[cursorCol + 1][cursorRow + 1] = 8;
                            hitSecondary = true;
                            scoreFlag = true;
                            remainingTargets = 0;
                            break;
                        }
                    }
                }
            }
            // A wrong kind in the blast is a miss: the 3×3 is cleared on each frame, the banner
            // shows for repaintCount 4 to 8 with sound 2 at 4, and at 9 the round is torn down
            // like outcome 2, costing 20 and a bomb.
            if (!hitSpecial && targetsNearby) {
                board[cursorCol][cursorRow] = 8;
                board[cursorCol - 1][cursorRow - 1] = 8;
                board[cursorCol][cursorRow - 1] = 8;
                board[cursorCol + 1][cursorRow - 1] = 8;
                board[cursorCol - 1][cursorRow] = 8;
                board[cursorCol + 1][cursorRow] = 8;
                board[cursorCol - 1][cursorRow + 1] = 8;
                board[cursorCol][cursorRow + 1] = 8;
                board[cursorCol + 1][cursorRow + 1] = 8;
                if (animTask.repaintCount > 3 && animTask.repaintCount < 9) {
                    gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    gfx.setClip(43, 64, 91, 41);
                    gfx.setColor(160, 65, 13);
                    gfx.fillRect(43, 64, 90, 40);
                    gfx.setColor(255, 255, 255);
                    gfx.drawRect(43, 64, 90, 40);
                    gfx.drawString("Missed Target", 88, 79, Graphics.TOP | Graphics.HCENTER);
                    if (animTask.repaintCount == 4) sound.play(2);
                } else if (animTask.repaintCount == 9) {
                    armed = false;
                    locked = false;
                    boardReady = false;
                    blastReady = false;
                    landed = false;
                    reachedCol = false;
                    detonated = false;
                    resolving = false;
                    pointer.directionRolled = false;
                    pointer.powerRolled = false;
                    dropCol = 13;
                    dropRow = 13;
                    outcome = 0;
                    animTask.repaintCount = 0;
                    levelSetup.placedCount = 0;
                    levelSetup.type4Count = 0;
                    levelSetup.type2Count = 0;
                    levelSetup.type3Count = 0;
                    levelSetup.type5Count = 0;
                    sliderX1 = 25;
                    sliderX2 = 47;
                    slider1Back = false;
                    slider2Back = false;
                    countDone = false;
                    remainingTargets = 0;
                    targetsNearby = false;
                    hitPrimary = false;
                    hitSpecial = false;
                    hitSecondary = false;
                    shot.cellType = 0;
                    toggled = false;
                    for (int i = 0; i < 19; i++) {
                        for (int j = 0; j < 19; j++) {
                            board[i][j] = 0;
                        }
                    }
                    gameState = STATE_MENU;
                    resultCode = 0;
                    if (bombCount > 0) bombCount--;
                    money -= 20;
                }
            }
            if (hitPrimary && !targetsNearby) {
                if (targetType == 5) {
                    // toggled alternates blast effects on a kind-5 block: the first 3×3 blast
                    // rewrites the four cells as damaged and ends the throw, the next clears them
                    // to 8 and scores.
                    if (!toggled) {
                        board[blastRow][blastCol] = 13;
                        board[blastRow + 1][blastCol] = 14;
                        board[blastRow + 1][blastCol + 1] = 16;
                        board[blastRow][blastCol + 1] = 15;
                        outcome = 1;
                        toggled = true;
                        hitPrimary = false;
                    } else if (toggled) {
                        board[blastRow][blastCol] = 8;
                        board[blastRow + 1][blastCol] = 8;
                        board[blastRow + 1][blastCol + 1] = 8;
                        board[blastRow][blastCol + 1] = 8;
                        outcome = 1;
                        toggled = false;
                        // Pays 20 only while blocks remained, then rebuilds the count from the
                        // board; a rebuilt count of 0 completes the mission.
                        if (remainingTargets > 0) {
                            money += 20;
                            remainingTargets--;
                            scoreFlag = true;
                            remainingTargets = 0;
                        }
                        if (scoreFlag) {
                            countTargets();
                            remainingTargets = fiveCount + thirteenCount;
                            fiveCount = 0;
                            thirteenCount = 0;
                            scoreFlag = false;
                        }
                        if (remainingTargets == 0) {
                            outcome = 3;
                            animTask.repaintCount = 0;
                        }
                    }
                }
                // For kinds 2 to 4 the 3×3 is cleared, and if targets remained the throw pays 20;
                // the recount then decides. With 3 targets and 2 destroyed, the count is zeroed,
                // the recount finds 1 and the next throw follows.
                if (targetType == 2 || targetType == 3 || targetType == 4) {
                    board[cursorCol][cursorRow] = 8;
                    board[cursorCol - 1][cursorRow - 1] = 8;
                    board[cursorCol][cursorRow - 1] = 8;
                    board[cursorCol + 1][cursorRow - 1] = 8;
                    board[cursorCol - 1][cursorRow] = 8;
                    board[cursorCol + 1][cursorRow] = 8;
                    board[cursorCol - 1][cursorRow + 1] = 8;
                    board[cursorCol][cursorRow + 1] = 8;
                    board[cursorCol + 1][cursorRow + 1] = 8;
                    if (remainingTargets > 0) {
                        remainingTargets--;
                        outcome = 1;
                        money += 20;
                        scoreFlag = true;
                        remainingTargets = 0;
                    }
                    if (scoreFlag) {
                        countTargets();
                        scoreFlag = false;
                    }
                    if (remainingTargets == 0) {
                        outcome = 3;
                        animTask.repaintCount = 0;
                    }
                }
            }
            if (hitSecondary && !targetsNearby) {
                // The block handling matches the primary path, but the count was already zeroed by
                // the chain scan, so it is rebuilt before any pay check.
                if (targetType == 5) {
                    if (!toggled) {
                        board[blastRow][blastCol] = 13;
                        board[blastRow + 1][blastCol] = 14;
                        board[blastRow + 1][blastCol + 1] = 16;
                        board[blastRow][blastCol + 1] = 15;
                        outcome = 1;
                        hitSecondary = false;
                        toggled = true;
                        // The chain scan zeroed remainingTargets; the block still stands, so the
                        // count is rebuilt as after a cleared block.
                        if (scoreFlag) {
                            countTargets();
                            remainingTargets = fiveCount + thirteenCount;
                            fiveCount = 0;
                            thirteenCount = 0;
                            scoreFlag = false;
                        }
                    } else if (toggled) {
                        board[blastRow][blastCol] = 8;
                        board[blastRow + 1][blastCol] = 8;
                        board[blastRow + 1][blastCol + 1] = 8;
                        board[blastRow][blastCol + 1] = 8;
                        outcome = 1;
                        toggled = false;
                        // The rebuilt count already leaves out the block just cleared.
                        if (scoreFlag) {
                            countTargets();
                            remainingTargets = fiveCount + thirteenCount;
                            fiveCount = 0;
                            thirteenCount = 0;
                            scoreFlag = false;
                        }
                        if (remainingTargets > 0) {
                            money += 20;
                        }
                        if (remainingTargets == 0) {
                            outcome = 3;
                            animTask.repaintCount = 0;
                        }
                    }
                }
                // Here the pay comes after the recount, so 20 is paid only when targets still
                // remain; clearing the last one completes the mission without it.
                if (targetType == 2 || targetType == 3 || targetType == 4) {
                    board[cursorCol][cursorRow] = 8;
                    board[cursorCol - 1][cursorRow - 1] = 8;
                    board[cursorCol][cursorRow - 1] = 8;
                    board[cursorCol + 1][cursorRow - 1] = 8;
                    board[cursorCol - 1][cursorRow] = 8;
                    board[cursorCol + 1][cursorRow] = 8;
                    board[cursorCol - 1][cursorRow + 1] = 8;
                    board[cursorCol][cursorRow + 1] = 8;
                    board[cursorCol + 1][cursorRow + 1] = 8;
                    // The rebuilt count already leaves out the targets the blast cleared.
                    if (scoreFlag) {
                        countTargets();
                        scoreFlag = false;
                    }
                    if (remainingTargets > 0) {
                        money += 20;
                        outcome = 1;
                    }
                    if (remainingTargets == 0) {
                        outcome = 3;
                        animTask.repaintCount = 0;
                    }
                }
            }
        }
    }

    // Draws the column and row sliders; the moving one bounces between its ends.
    public void drawSliders() {
        // During START both sliders stand still at their current stops.
        if (gameState == STATE_START) {
            gfx.setClip(166, sliderX2, 7, 10);
            directGfx.drawImage(sprites.sheetImage, 140, sliderX2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
            gfx.setClip(sliderX1, 162, 10, 7);
            gfx.drawImage(sprites.sheetImage, sliderX1 - 107, 136, Graphics.TOP | Graphics.LEFT);
        } else if (gameState == STATE_PLAY) {
            // Before the first press the column slider moves and the row slider stands. It steps
            // on every third scoreTicks value on levels 1 and 2, every second on 3 and 4, and on
            // every paint on 5 and 6, so higher levels sweep faster.
            if (!armed && !locked) {
                gfx.setClip(166, sliderX2, 7, 10);
                directGfx.drawImage(sprites.sheetImage, 140, sliderX2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                
                if (level == 1 || level == 2) {
                    if (!slider1Back) {
                        // At 95 heading right, a tick with remainder 0 moves to 105, and the tick
                        // with remainder 2 sees 105 and reverses direction.
                        if (animTask.scoreTicks % 3 == 0) {
                            gfx.setClip(sliderX1 + 10, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, (sliderX1 += 10) - 107, 136, Graphics.TOP | Graphics.LEFT);
                        }
                        if (animTask.scoreTicks % 3 == 1) {
                            gfx.setClip(sliderX1, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, sliderX1 - 107, 136, Graphics.TOP | Graphics.LEFT);
                        }
                        if (animTask.scoreTicks % 3 == 2) {
                            gfx.setClip(sliderX1, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, sliderX1 - 107, 136, Graphics.TOP | Graphics.LEFT);
                            if (sliderX1 == 105) slider1Back = true;
                        }
                    } else if (slider1Back) {
                        if (animTask.scoreTicks % 3 == 0) {
                            gfx.setClip(sliderX1 - 10, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, (sliderX1 -= 10) - 107, 136, Graphics.TOP | Graphics.LEFT);
                        }
                        if (animTask.scoreTicks % 3 == 1) {
                            gfx.setClip(sliderX1, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, sliderX1 - 107, 136, Graphics.TOP | Graphics.LEFT);
                        }
                        if (animTask.scoreTicks % 3 == 2) {
                            gfx.setClip(sliderX1, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, sliderX1 - 107, 136, Graphics.TOP | Graphics.LEFT);
                            if (sliderX1 == 25) slider1Back = false;
                        }
                    }
                } else if (level == 3 || level == 4) {
                    if (!slider1Back) {
                        if (animTask.scoreTicks % 2 == 0) {
                            gfx.setClip(sliderX1 + 10, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, (sliderX1 += 10) - 107, 136, Graphics.TOP | Graphics.LEFT);
                        }
                        if (animTask.scoreTicks % 2 == 1) {
                            gfx.setClip(sliderX1, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, sliderX1 - 107, 136, Graphics.TOP | Graphics.LEFT);
                            if (sliderX1 == 105) slider1Back = true;
                        }
                    } else if (slider1Back) {
                        if (animTask.scoreTicks % 2 == 0) {
                            gfx.setClip(sliderX1 - 10, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, (sliderX1 -= 10) - 107, 136, Graphics.TOP | Graphics.LEFT);
                        }
                        if (animTask.scoreTicks % 2 == 1) {
                            gfx.setClip(sliderX1, 162, 10, 7);
                            gfx.drawImage(sprites.sheetImage, sliderX1 - 107, 136, Graphics.TOP | Graphics.LEFT);
                            if (sliderX1 == 25) slider1Back = false;
                        }
                    }
                } else if (level == 5 || level == 6) {
                    if (!slider1Back) {
                        gfx.setClip(sliderX1 + 10, 162, 10, 7);
                        gfx.drawImage(sprites.sheetImage, (sliderX1 += 10) - 107, 136, Graphics.TOP | Graphics.LEFT);
                        if (sliderX1 == 105) slider1Back = true;
                    } else if (slider1Back) {
                        gfx.setClip(sliderX1 - 10, 162, 10, 7);
                        gfx.drawImage(sprites.sheetImage, (sliderX1 -= 10) - 107, 136, Graphics.TOP | Graphics.LEFT);
                        if (sliderX1 == 25) slider1Back = false;
                    }
                }
            } else if (armed && !locked) {
                // After the first press the column slider freezes on its stop and the row slider
                // moves between 47 and 127 at the same level-based speeds.
                gfx.setClip(sliderX1, 162, 10, 7);
                gfx.drawImage(sprites.sheetImage, sliderX1 - 107, 136, Graphics.TOP | Graphics.LEFT);
                
                if (level == 1 || level == 2) {
                    if (!slider2Back) {
                        if (animTask.scoreTicks % 3 == 0) {
                            gfx.setClip(166, sliderX2 + 10, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2 += 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        }
                        if (animTask.scoreTicks % 3 == 1) {
                            gfx.setClip(166, sliderX2, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        }
                        if (animTask.scoreTicks % 3 == 2) {
                            gfx.setClip(166, sliderX2, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                            if (sliderX2 == 127) slider2Back = true;
                        }
                    }
                    // This is a separate if, so on the tick that sets slider2Back the backward
                    // block also runs; on that tick it only redraws in place, and moving back
                    // starts on the next remainder-0 tick.
                    if (slider2Back) {
                        if (animTask.scoreTicks % 3 == 0) {
                            gfx.setClip(166, sliderX2 - 10, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2 -= 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        }
                        if (animTask.scoreTicks % 3 == 1) {
                            gfx.setClip(166, sliderX2, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        }
                        if (animTask.scoreTicks % 3 == 2) {
                            gfx.setClip(166, sliderX2, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                            if (sliderX2 == 47) slider2Back = false;
                        }
                    }
                } else if (level == 3 || level == 4) {
                    if (!slider2Back) {
                        if (animTask.scoreTicks % 2 == 0) {
                            gfx.setClip(166, sliderX2 + 10, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2 += 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        }
                        if (animTask.scoreTicks % 2 == 1) {
                            gfx.setClip(166, sliderX2, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                            if (sliderX2 == 127) slider2Back = true;
                        }
                    }
                    if (slider2Back) {
                        if (animTask.scoreTicks % 2 == 0) {
                            gfx.setClip(166, sliderX2 - 10, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2 -= 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        }
                        if (animTask.scoreTicks % 2 == 1) {
                            gfx.setClip(166, sliderX2, 7, 10);
                            directGfx.drawImage(sprites.sheetImage, 140, sliderX2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                            if (sliderX2 == 47) slider2Back = false;
                        }
                    }
                } else if (level == 5 || level == 6) {
                    if (!slider2Back) {
                        gfx.setClip(166, sliderX2 + 10, 7, 10);
                        directGfx.drawImage(sprites.sheetImage, 140, sliderX2 += 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        if (sliderX2 == 127) slider2Back = true;
                    } else if (slider2Back) {
                        gfx.setClip(166, sliderX2 - 10, 7, 10);
                        directGfx.drawImage(sprites.sheetImage, 140, sliderX2 -= 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        if (sliderX2 == 47) slider2Back = false;
                    }
                }
            } else if (armed && locked) {
                // After both presses both sliders are drawn frozen on their chosen stops.
                gfx.setClip(166, sliderX2, 7, 10);
                directGfx.drawImage(sprites.sheetImage, 140, sliderX2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                gfx.setClip(sliderX1, 162, 10, 7);
                gfx.drawImage(sprites.sheetImage, sliderX1 - 107, 136, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // Draws a two-digit number centred on the given position using the digit sprites.
    public void drawNumberLeft(int value) {
        // Splits the value into tens and ones; both index digitRegions, so the value is expected
        // to lie from 0 to 99. -1 is also handled: Java division gives tens 0 and ones is forced
        // to 0, so it shows 00. Tens is centred on x 43, ones on 50, both at y 184.
        int tens = value / 10;
        int ones;
        if (value == 0 || value == -1) {
            ones = 0;
        } else {
            ones = value - tens * 10;
        }
        // (width + 1) / 2 centres each digit, rounding up: a 5-pixel-wide digit starts at 43 - 3 =
        // 40.
        int xCenter = 43 - (sprites.digitRegions[tens][2] + 1) / 2;
        int yCenter = 184 - (sprites.digitRegions[tens][3] + 1) / 2;
        int digitX = xCenter - sprites.digitRegions[tens][0];
        int digitY = yCenter - sprites.digitRegions[tens][1];
        gfx.setClip(xCenter, yCenter, sprites.digitRegions[tens][2], sprites.digitRegions[tens][3]);
        gfx.drawImage(sprites.sheetImage, digitX, digitY, Graphics.TOP | Graphics.LEFT);
        xCenter = 50 - (sprites.digitRegions[ones][2] + 1) / 2;
        yCenter = 184 - (sprites.digitRegions[ones][3] + 1) / 2;
        digitX = xCenter - sprites.digitRegions[ones][0];
        digitY = yCenter - sprites.digitRegions[ones][1];
        gfx.setClip(xCenter, yCenter, sprites.digitRegions[ones][2], sprites.digitRegions[ones][3]);
        gfx.drawImage(sprites.sheetImage, digitX, digitY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Used for bombCount: the same digit layout, with tens centred on x 158 and ones on 165 at y
     * 184, for values 0 to 99.
     */
    public void drawNumberRight(int value) {
        int tens = value / 10;
        int ones;
        if (value == 0) {
            ones = 0;
        } else {
            ones = value - tens * 10;
        }
        int xCenter = 158 - (sprites.digitRegions[tens][2] + 1) / 2;
        int yCenter = 184 - (sprites.digitRegions[tens][3] + 1) / 2;
        int digitX = xCenter - sprites.digitRegions[tens][0];
        int digitY = yCenter - sprites.digitRegions[tens][1];
        gfx.setClip(xCenter, yCenter, sprites.digitRegions[tens][2], sprites.digitRegions[tens][3]);
        gfx.drawImage(sprites.sheetImage, digitX, digitY, Graphics.TOP | Graphics.LEFT);
        xCenter = 165 - (sprites.digitRegions[ones][2] + 1) / 2;
        yCenter = 184 - (sprites.digitRegions[ones][3] + 1) / 2;
        digitX = xCenter - sprites.digitRegions[ones][0];
        digitY = yCenter - sprites.digitRegions[ones][1];
        gfx.setClip(xCenter, yCenter, sprites.digitRegions[ones][2], sprites.digitRegions[ones][3]);
        gfx.drawImage(sprites.sheetImage, digitX, digitY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Used for pointer.power: tens centred on x 128 and ones on 134 at y 162, for values 0 to 99.
     */
    public void drawNumberCenter(int value) {
        int tens = value / 10;
        int ones;
        if (value == 0) {
            ones = 0;
        } else {
            ones = value - tens * 10;
        }
        int xCenter = 128 - (sprites.digitRegions[tens][2] + 1) / 2;
        int yCenter = 162 - (sprites.digitRegions[tens][3] + 1) / 2;
        int digitX = xCenter - sprites.digitRegions[tens][0];
        int digitY = yCenter - sprites.digitRegions[tens][1];
        gfx.setClip(xCenter, yCenter, sprites.digitRegions[tens][2], sprites.digitRegions[tens][3]);
        gfx.drawImage(sprites.sheetImage, digitX, digitY, Graphics.TOP | Graphics.LEFT);
        xCenter = 134 - (sprites.digitRegions[ones][2] + 1) / 2;
        yCenter = 162 - (sprites.digitRegions[ones][3] + 1) / 2;
        digitX = xCenter - sprites.digitRegions[ones][0];
        digitY = yCenter - sprites.digitRegions[ones][1];
        gfx.setClip(xCenter, yCenter, sprites.digitRegions[ones][2], sprites.digitRegions[ones][3]);
        gfx.drawImage(sprites.sheetImage, digitX, digitY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a red box asking whether to restart, with 1 and 2 as the answers; it only draws,
     * reading no keys and changing no state.
     */
    public void drawRestartDialog() {
        gfx.setClip(14, 44, 100, 36);
        gfx.setColor(255, 0, 0);
        gfx.fillRect(14, 44, 99, 35);
        gfx.setColor(255, 255, 255);
        gfx.drawRect(14, 44, 99, 35);
        gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        gfx.drawString("Restart game?", 64, 52, Graphics.HCENTER | Graphics.TOP);
        gfx.drawString("1. YES", 40, 65, Graphics.HCENTER | Graphics.TOP);
        gfx.drawString("2. NO", 91, 65, Graphics.HCENTER | Graphics.TOP);
    }
}
