/*
 * Plays the game through the Phone harness, one test per job. Each boots a fresh GameMIDlet,
 * drives it only by keyPressed on the current screen and by ticks of the game canvas's animation
 * task, and checks state fields, sound states, the stored record and what was painted. Key codes
 * follow the emulator: -1 and -2 up and down, -5 fire, -6 and -7 the left and right soft keys, 42
 * '*', 50 '2' and 53 '5'; digit characters pick menu lines directly.
 */
import com.nokia.mid.sound.Sound;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * One test for each job in JOBS.md, played on the MIDlet as a player would.
 */
public class JobsTest {

    @Test
    public void job01StartShowsLoadingThenTitleWithTune() throws Exception {
        GameMIDlet midlet = Phone.launch();
        GameEngine game = midlet.game;
        assertTrue(Phone.shows(midlet, game.loadingCanvas));
        assertEquals(Sound.SOUND_PLAYING, game.audio.music.getState());
        // The loading timer is cancelled and given a moment to stop, so the loop below alone
        // advances count.
        game.timer.cancel();
        Thread.sleep(100);
        // At count 15 the pixel at 148,111 is still white; by count 30 it has turned 0xe28f02.
        while (game.loadingTask.count < 15) {
            game.loadingTask.run();
        }
        Phone.Screen screen = Phone.frame(game.loadingCanvas);
        assertTrue(screen.texts.contains("Loading"));
        assertEquals(0xffffff, screen.pixel(148, 111));
        while (game.loadingTask.count < 30) {
            game.loadingTask.run();
        }
        assertEquals(0xe28f02, Phone.frame(game.loadingCanvas).pixel(148, 111));
        // One run past 30 ends loading: the task clears itself, the title is shown and the sprite
        // sheet is in place.
        game.loadingTask.run();
        assertNull(game.loadingTask);
        assertTrue(Phone.shows(midlet, game.menu));
        assertEquals(MenuCanvas.STATE_TITLE, game.menu.state);
        assertNotNull(game.bombCanvas.sprites.sheetImage);
    }

    @Test
    public void job02AnyKeyLeavesTitleForMenu() throws Exception {
        GameMIDlet midlet = Phone.boot();
        midlet.game.menu.keyPressed('9');
        assertEquals(Sound.SOUND_STOPPED, midlet.game.audio.music.getState());
        assertEquals(MenuCanvas.STATE_MENU, midlet.game.menu.state);
        assertEquals(1, midlet.game.menu.selection);
        assertEquals(0xe28f02, Phone.frame(midlet.game.menu).colorOf("1. New Game") & 0xffffff);
    }

    @Test
    public void job03MainMenuWrapsAndChooses() throws Exception {
        MenuCanvas menu = Phone.boot().game.menu;
        menu.keyPressed(-5);
        menu.keyPressed(-1);
        assertEquals(8, menu.selection);
        menu.keyPressed(-2);
        assertEquals(1, menu.selection);
        // A digit jumps straight to its line: '6' opens the key map.
        menu.keyPressed('6');
        assertEquals(MenuCanvas.STATE_KEY_MAP, menu.state);
        // Back from the key map, up then fire opens help page 1, the About screen that '5' opens
        // in job08.
        menu.keyPressed(-7);
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        assertEquals(MenuCanvas.STATE_HELP_PAGE_1, menu.state);
        // Back from help, down then the left soft key reopens the key map, so that key chooses a
        // line as fire does.
        menu.keyPressed(-7);
        menu.keyPressed(-2);
        menu.keyPressed(-6);
        assertEquals(MenuCanvas.STATE_KEY_MAP, menu.state);
    }

    @Test
    public void job04NewGameAfterFinishedGameGetsFreshBoard() throws Exception {
        GameMIDlet midlet = Phone.boot();
        BombGameCanvas canvas = Phone.newGame(midlet);
        assertEquals(100, canvas.money);
        assertEquals(7, canvas.bombCount);
        // The last bomb is lost on time, which leaves the round's board behind.
        canvas.bombCount = 1;
        // '5' starts the round; with one bomb left the game ends and the high scores appear while
        // boardReady still holds.
        canvas.keyPressed(53);
        Phone.tickUntil(canvas, () -> midlet.game.menu.state == MenuCanvas.STATE_HIGH_SCORES);
        assertTrue(canvas.boardReady);
        // Back, then '1' for New Game, must give the starting money and bombs, cleared flags and
        // an empty 19x19 board.
        midlet.game.menu.keyPressed(-7);
        midlet.game.menu.keyPressed('1');
        assertTrue(Phone.shows(midlet, canvas));
        assertEquals(100, canvas.money);
        assertEquals(7, canvas.bombCount);
        assertFalse(canvas.boardReady || canvas.countDone || canvas.locked);
        for (int[] column : canvas.board) {
            assertArrayEquals(new int[19], column);
        }
        // The next round then builds its own board: placedCount reaches type1Limit and the cells
        // of value 4 number type4Limit.
        canvas.keyPressed(53);
        Phone.tick(canvas, 1);
        assertEquals(canvas.levelSetup.type1Limit, canvas.levelSetup.placedCount);
        assertEquals(canvas.levelSetup.type4Limit, Rules.cells(canvas, 4));
    }

    @Test
    public void job05LoadGameBringsBackWhatExitStored() throws Exception {
        GameMIDlet first = Phone.boot();
        BombGameCanvas canvas = Phone.newGame(first);
        // After these purchase keys the canvas holds 80 money and 9 bombs, the values the second
        // run must read back.
        canvas.keyPressed(42);
        canvas.keyPressed(50);
        canvas.keyPressed(50);
        Phone.startRound(canvas, new int[][] {{9, 9, 3}});
        canvas.keyPressed(-6);
        first.game.menu.keyPressed('7');
        // A new boot reads the stored record; fire then '2' opens the game canvas with those
        // values, in its STATE_MENU.
        GameMIDlet second = Phone.boot();
        second.game.menu.keyPressed(-5);
        second.game.menu.keyPressed('2');
        assertTrue(Phone.shows(second, second.game.bombCanvas));
        assertEquals(80, second.game.bombCanvas.money);
        assertEquals(9, second.game.bombCanvas.bombCount);
        assertEquals(BombGameCanvas.STATE_MENU, second.game.bombCanvas.gameState);
    }

    @Test
    public void job06SoundFlipsAndEffectsPlayOnlyWhileOn() throws Exception {
        GameMIDlet midlet = Phone.boot();
        MenuCanvas menu = midlet.game.menu;
        // '3' flips sound off, and the line is redrawn as OFF.
        menu.keyPressed(-5);
        menu.keyPressed('3');
        assertTrue(Phone.frame(menu).texts.contains("3. Sound : OFF"));
        BombGameCanvas canvas = midlet.game.bombCanvas;
        menu.keyPressed('1');
        assertTrue(Phone.shows(midlet, canvas));
        canvas.keyPressed(53);
        // Fourteen ticks pass the start banner, when the round-start effect (id 4) would sound;
        // with sound off it stays stopped.
        Phone.tick(canvas, 14);
        assertEquals(Sound.SOUND_STOPPED, canvas.sound.effects[4].getState());
        canvas.keyPressed(-6);
        menu.keyPressed('2');
        assertTrue(Phone.frame(menu).texts.contains("2. Sound : ON"));
        menu.keyPressed('1');
        assertTrue(Phone.shows(midlet, canvas));
        // With timeLeft 1 the clock runs out to outcome 9, and the time-up effect (id 8) is still
        // playing because play starts it only once.
        canvas.timeLeft = 1;
        Phone.tickUntil(canvas, () -> canvas.outcome == 9);
        assertEquals(Sound.SOUND_PLAYING, canvas.sound.effects[8].getState());
    }

    @Test
    public void job07HighScoresListFiveAndGoBackToTheirMenu() throws Exception {
        GameMIDlet midlet = Phone.boot();
        MenuCanvas menu = midlet.game.menu;
        // highScoreIndex 3 marks the third entry: 300 is drawn red and the others, such as 400, in
        // 0xfeffff.
        midlet.game.highScores = new int[] {500, 400, 300, 200, 100};
        menu.highScoreIndex = 3;
        menu.keyPressed(-5);
        menu.keyPressed('4');
        Phone.Screen screen = Phone.frame(menu);
        assertTrue(screen.texts.containsAll(java.util.Arrays.asList("500", "400", "300", "200", "100")));
        assertEquals(0xff0000, screen.colorOf("300"));
        assertEquals(0xfeffff, screen.colorOf("400"));
        // Opened from the main menu, back returns there.
        menu.keyPressed(-7);
        assertEquals(MenuCanvas.STATE_MENU, menu.state);
        BombGameCanvas canvas = midlet.game.bombCanvas;
        menu.keyPressed('1');
        Phone.startRound(canvas, new int[][] {{9, 9, 3}});
        canvas.keyPressed(-6);
        menu.keyPressed('3');
        assertEquals(MenuCanvas.STATE_HIGH_SCORES, menu.state);
        menu.keyPressed(-7);
        assertEquals(MenuCanvas.STATE_PAUSE_MENU, menu.state);
    }

    @Test
    public void job08AboutFlipsBetweenItsTwoPages() throws Exception {
        MenuCanvas menu = Phone.boot().game.menu;
        menu.keyPressed(-5);
        menu.keyPressed('5');
        assertTrue(Phone.frame(menu).texts.contains("You control the gauge"));
        // The left soft key flips page 1 to page 2 and page 2 back to page 1; the right soft key
        // leaves for the menu.
        menu.keyPressed(-6);
        assertTrue(Phone.frame(menu).texts.contains("You can destroy a"));
        menu.keyPressed(-6);
        assertEquals(MenuCanvas.STATE_HELP_PAGE_1, menu.state);
        menu.keyPressed(-7);
        assertEquals(MenuCanvas.STATE_MENU, menu.state);
    }

    @Test
    public void job09KeyMapAndContactUsGoBack() throws Exception {
        MenuCanvas menu = Phone.boot().game.menu;
        menu.keyPressed(-5);
        menu.keyPressed('6');
        // The text is matched with its trailing spaces, as drawn.
        assertTrue(Phone.frame(menu).texts.contains("Bomb Purchase      "));
        menu.keyPressed(-7);
        // '7' opens Contact Us, and back returns to the main menu.
        menu.keyPressed('7');
        assertTrue(Phone.frame(menu).texts.contains("Sample Soft Co., Ltd."));
        menu.keyPressed(-7);
        assertEquals(MenuCanvas.STATE_MENU, menu.state);
    }

    @Test
    public void job10ExitAndClosingStoreMoneyAndBombs() throws Exception {
        GameMIDlet midlet = Phone.boot();
        // Money and bombs are changed on the canvas just before '8', so the store can only hold
        // them if exit copies them, while it also destroys the MIDlet and stops the tune.
        midlet.game.bombCanvas.money = 250;
        midlet.game.bombCanvas.bombCount = 4;
        midlet.game.menu.keyPressed(-5);
        midlet.game.menu.keyPressed('8');
        assertNull(MIDletBridge.getMIDletContext(midlet));
        assertEquals(Sound.SOUND_STOPPED, midlet.game.audio.music.getState());
        // A new GameEngine reads the record in its constructor, so its saved fields show what exit
        // wrote.
        GameEngine stored = new GameEngine(midlet.display, midlet);
        assertEquals(250, stored.savedMoney);
        assertEquals(4, stored.savedBombs);
        GameMIDlet closed = Phone.boot();
        closed.game.bombCanvas.money = 120;
        closed.game.bombCanvas.bombCount = 5;
        // Start.close runs when the emulator window closes; it destroys the MIDlet, which must
        // store these values too.
        Start.close();
        stored = new GameEngine(closed.display, closed);
        assertEquals(120, stored.savedMoney);
        assertEquals(5, stored.savedBombs);
    }

    @Test
    public void job11PurchaseBuysBombsAndStartsTheRound() throws Exception {
        BombGameCanvas canvas = Phone.newGame(Phone.boot());
        canvas.keyPressed(42);
        canvas.keyPressed(50);
        canvas.keyPressed(-1);
        assertEquals(80, canvas.money);
        assertEquals(9, canvas.bombCount);
        // One tick after buying sets up class 1 with 30 on the clock; '5' then moves to
        // STATE_START.
        Phone.tick(canvas, 1);
        assertEquals(1, canvas.level);
        assertEquals(30, canvas.timeLeft);
        canvas.keyPressed(53);
        assertEquals(BombGameCanvas.STATE_START, canvas.gameState);
    }

    @Test
    public void job12RoundStartShowsBannersOverANewBoard() throws Exception {
        BombGameCanvas canvas = Phone.newGame(Phone.boot());
        // '5' and one tick bring the first banner, a target type from 2 to 5 whose cell count sets
        // remainingTargets, and a wind whose direction is 0 exactly when its power is 0.
        canvas.keyPressed(53);
        Phone.tick(canvas, 1);
        assertTrue(Phone.frame(canvas).texts.contains("Destroy Target"));
        assertTrue(canvas.targetType >= 2 && canvas.targetType <= 5);
        assertEquals(Rules.cells(canvas, canvas.targetType), canvas.remainingTargets);
        assertTrue(canvas.pointer.direction >= 0 && canvas.pointer.direction <= 8);
        assertEquals(canvas.pointer.direction == 0, canvas.pointer.power == 0);
        // Seven more ticks show the start banners and five more reach play, 13 in all, within the
        // 14 that startRound uses.
        Phone.tick(canvas, 7);
        assertTrue(Phone.frame(canvas).texts.containsAll(java.util.Arrays.asList("Start!!", "Good Luck!!")));
        Phone.tick(canvas, 5);
        assertEquals(BombGameCanvas.STATE_PLAY, canvas.gameState);
    }

    @Test
    public void job13AimingFixesColumnThenRowAgainstTheClock() throws Exception {
        BombGameCanvas canvas = Phone.newGame(Phone.boot());
        Phone.startRound(canvas, new int[][] {{9, 9, 3}});
        // The column slider moves on its own; '5' stops it and the column is 5 plus a tenth of its
        // distance from x 25, so sliderX1 65 gives column 9.
        int slider = canvas.sliderX1;
        Phone.tick(canvas, 3);
        assertTrue(slider != canvas.sliderX1);
        canvas.keyPressed(53);
        assertEquals(5 + (canvas.sliderX1 - 25) / 10, canvas.cursorCol);
        slider = canvas.sliderX2;
        // Eight ticks of row aiming take 2 from timeLeft.
        int time = canvas.timeLeft;
        Phone.tick(canvas, 8);
        assertTrue(slider != canvas.sliderX2);
        assertEquals(time - 2, canvas.timeLeft);
        // Fire also stops the row slider and locks input; the row is 5 plus a tenth of the
        // distance from x 47.
        canvas.keyPressed(-5);
        assertTrue(canvas.locked);
        assertEquals(5 + (canvas.sliderX2 - 47) / 10, canvas.cursorRow);
        // From class 5 the row slider moves every frame and still stops on the last row.
        Phone.tickUntil(canvas, () -> !canvas.locked);
        // tickUntil needs sliderX2 to equal 127 exactly, which is 47 plus 80, row 13.
        canvas.level = 5;
        canvas.keyPressed(53);
        Phone.tickUntil(canvas, () -> canvas.sliderX2 == 127);
        canvas.keyPressed(53);
        assertEquals(13, canvas.cursorRow);
    }

    @Test
    public void job14ThrowLandsWhereTheWindPushesIt() throws Exception {
        BombGameCanvas canvas = Phone.newGame(Phone.boot());
        Phone.startRound(canvas, new int[][] {{9, 7, 3}, {12, 12, 3}});
        // Wind is set after startRound calms it; the rolled flags stay true, so it is not rolled
        // again and pushes the aim at 7,7 two columns right onto the target at 9,7.
        canvas.pointer.direction = 3;
        canvas.pointer.power = 20;
        Phone.aim(canvas, 7, 7);
        Phone.tickUntil(canvas, () -> !canvas.locked);
        // The hit leaves that cell as 9, earns 20 and uses one of the 7 bombs.
        assertEquals(9, canvas.board[9][7]);
        assertEquals(120, canvas.money);
        assertEquals(1, canvas.remainingTargets);
        assertEquals(6, canvas.bombCount);
    }

    @Test
    public void job15LastTargetCompletesTheMission() throws Exception {
        BombGameCanvas canvas = Phone.newGame(Phone.boot());
        // A single value-4 target: its hit completes the mission, and once play is back in
        // STATE_MENU money has risen from 100 to 160 and the cell is cleared.
        Phone.startRound(canvas, new int[][] {{8, 8, 4}});
        Phone.aim(canvas, 8, 8);
        Phone.tickUntil(canvas, () -> canvas.outcome == 3);
        assertTrue(Phone.frame(canvas).texts.contains("Mission Complete"));
        Phone.tickUntil(canvas, () -> canvas.gameState == BombGameCanvas.STATE_MENU);
        assertEquals(160, canvas.money);
        assertEquals(6, canvas.bombCount);
        assertEquals(0, canvas.board[8][8]);
    }

    @Test
    public void job16RightSoftKeyPausesAndResumes() throws Exception {
        BombGameCanvas canvas = Phone.newGame(Phone.boot());
        Phone.startRound(canvas, new int[][] {{9, 9, 3}});
        // The right soft key pauses with PAUSE! drawn, and ticks leave timeLeft alone until it is
        // pressed again.
        canvas.keyPressed(-7);
        Phone.tick(canvas, 1);
        assertTrue(Phone.frame(canvas).texts.contains("PAUSE!"));
        int time = canvas.timeLeft;
        Phone.tick(canvas, 8);
        assertEquals(time, canvas.timeLeft);
        canvas.keyPressed(-7);
        assertEquals(BombGameCanvas.STATE_PLAY, canvas.gameState);
    }

    @Test
    public void job17InGameMenuHoldsTheClockUntilContinue() throws Exception {
        GameMIDlet midlet = Phone.boot();
        BombGameCanvas canvas = Phone.newGame(midlet);
        Phone.startRound(canvas, new int[][] {{9, 9, 3}});
        // While the in-game menu is shown, ticks still run but neither the clock nor scoreTicks
        // move; fire brings the canvas back with the clock running.
        canvas.keyPressed(-6);
        assertTrue(Phone.shows(midlet, midlet.game.menu));
        assertEquals(MenuCanvas.STATE_PAUSE_MENU, midlet.game.menu.state);
        int time = canvas.timeLeft;
        int frames = canvas.animTask.scoreTicks;
        Phone.tick(canvas, 8);
        assertEquals(time, canvas.timeLeft);
        assertEquals(frames, canvas.animTask.scoreTicks);
        midlet.game.menu.keyPressed(-5);
        assertTrue(Phone.shows(midlet, canvas));
        Phone.tick(canvas, 8);
        assertTrue(canvas.timeLeft < time);
    }

    @Test
    public void job18GameOverRecordsTheScoreAndShowsItsRank() throws Exception {
        GameMIDlet midlet = Phone.boot();
        BombGameCanvas canvas = Phone.newGame(midlet);
        midlet.game.highScores = new int[] {5000, 4000, 3000, 2000, 1000};
        // With 3600 money the next tick ends the game as a win, and 3600 goes in third of five,
        // drawn red.
        canvas.money = 3600;
        Phone.tick(canvas, 1);
        assertEquals(BombGameCanvas.STATE_WIN, canvas.gameState);
        Phone.tickUntil(canvas, () -> midlet.game.menu.state == MenuCanvas.STATE_HIGH_SCORES);
        assertArrayEquals(new int[] {5000, 4000, 3600, 3000, 2000}, midlet.game.highScores);
        assertEquals(0xff0000, Phone.frame(midlet.game.menu).colorOf("3600"));
        midlet.game.menu.keyPressed(-7);
        midlet.game.menu.keyPressed('1');
        assertTrue(Phone.shows(midlet, canvas));
        // With no money and no bombs the next tick loses, and highScoreIndex ends at 0, the rank
        // recordScore gives a score that does not place.
        canvas.money = 0;
        canvas.bombCount = 0;
        Phone.tick(canvas, 1);
        assertEquals(BombGameCanvas.STATE_LOSE, canvas.gameState);
        Phone.tickUntil(canvas, () -> midlet.display.getCurrent() == midlet.game.menu);
        assertEquals(0, midlet.game.menu.highScoreIndex);
    }

    @Test
    public void job19ProgressAndHighScoresLastAcrossRuns() throws Exception {
        GameMIDlet first = Phone.boot();
        // 750 goes in third and recordScore writes it at once; money reaches the store only
        // through exit, which the second boot reads back.
        first.game.highScores = new int[] {900, 800, 700, 600, 500};
        first.game.score = 750;
        first.game.recordScore();
        first.game.bombCanvas.money = 330;
        first.game.menu.keyPressed(-5);
        first.game.menu.keyPressed('8');
        GameEngine game = Phone.boot().game;
        assertArrayEquals(new int[] {900, 800, 750, 700, 600}, game.highScores);
        assertEquals(330, game.savedMoney);
    }
}
