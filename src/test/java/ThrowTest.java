/*
 * Lays out a round from {column, row, value} triples, throws at chosen cells, and checks money,
 * bombs, remaining targets and board values. The board is indexed board[column][row], the same
 * order throwAt takes. Each throw ticks until the canvas unlocks, so every assertion sees a
 * finished throw.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What each kind of landing cell does to money, bombs, targets and the board.
 */
public class ThrowTest {

    static BombGameCanvas round(int[][] cells) throws Exception {
        BombGameCanvas canvas = Phone.newGame(Phone.boot());
        Phone.startRound(canvas, cells);
        return canvas;
    }

    static void throwAt(BombGameCanvas canvas, int col, int row) {
        Phone.calm(canvas);
        Phone.aim(canvas, col, row);
        Phone.tickUntil(canvas, () -> !canvas.locked);
    }

    @Test
    public void castleTakesTwoHits() throws Exception {
        // Values 5, 10, 11 and 12 make one castle over a 2 by 2 square, so two castles count as
        // two targets.
        BombGameCanvas canvas = round(new int[][] {{8, 8, 5}, {9, 8, 10}, {8, 9, 11}, {9, 9, 12},
            {11, 11, 5}, {12, 11, 10}, {11, 12, 11}, {12, 12, 12}});
        assertEquals(2, canvas.remainingTargets);
        // The first hit marks the castle 13 and 16 and pays 20 but leaves it standing, and the
        // second hit clears it to 8.
        throwAt(canvas, 9, 9);
        assertEquals(13, canvas.board[8][8]);
        assertEquals(16, canvas.board[9][9]);
        assertEquals(120, canvas.money);
        assertEquals(2, canvas.remainingTargets);
        throwAt(canvas, 8, 8);
        assertEquals(8, canvas.board[9][9]);
        assertEquals(140, canvas.money);
        assertEquals(1, canvas.remainingTargets);
        assertEquals(5, canvas.bombCount);
    }

    @Test
    public void wrongKindMissesAndEndsTheRound() throws Exception {
        BombGameCanvas canvas = round(new int[][] {{7, 7, 2}, {10, 10, 3}, {12, 12, 3}});
        Phone.calm(canvas);
        Phone.aim(canvas, 7, 7);
        // Ticks only until outcome 2, so the frame still shows the miss text.
        Phone.tickUntil(canvas, () -> canvas.outcome == 2);
        assertTrue(Phone.frame(canvas).texts.contains("Missed Target"));
        Phone.tickUntil(canvas, () -> canvas.gameState == BombGameCanvas.STATE_MENU);
        assertEquals(80, canvas.money);
        assertEquals(6, canvas.bombCount);
        // Every one of the 19 by 19 counted cells reads 0 once the round has ended.
        assertEquals(19 * 19, Rules.cells(canvas, 0));
    }

    @Test
    public void emptyCellEndsTheThrowForABomb() throws Exception {
        BombGameCanvas canvas = round(new int[][] {{10, 10, 3}});
        // The blast marks the empty cell 8 and reaches no target.
        throwAt(canvas, 6, 6);
        assertEquals(8, canvas.board[6][6]);
        assertEquals(100, canvas.money);
        assertEquals(6, canvas.bombCount);
        assertEquals(1, canvas.remainingTargets);
    }

    @Test
    public void bombCellChainsThroughBombCellsAndItsOwnBlastPaysTheBonus() throws Exception {
        BombGameCanvas canvas = round(new int[][] {{7, 7, 6}, {8, 7, 6}, {9, 8, 3}, {12, 12, 3},
            {6, 12, 6}, {5, 12, 3}});
        // The bomb cells at (7,7) and (8,7) pass the blast on, and it reaches the target at (9,8)
        // diagonally.
        throwAt(canvas, 7, 7);
        assertEquals(8, canvas.board[9][8]);
        assertEquals(2, canvas.remainingTargets);
        assertEquals(120, canvas.money);
        throwAt(canvas, 6, 12);
        assertEquals(8, canvas.board[5][12]);
        assertEquals(1, canvas.remainingTargets);
        // Waits for the last animation so the bonus text is drawn: 120, plus 20 for the target and
        // the 30 bonus, gives 170.
        Phone.tickUntil(canvas, () -> canvas.animTask.activeCount == 1);
        assertTrue(Phone.frame(canvas).texts.contains("Plus Money 30$"));
        Phone.tickUntil(canvas, () -> !canvas.bonusPending);
        assertEquals(170, canvas.money);
        assertEquals(5, canvas.bombCount);
    }

    @Test
    public void chainedBlastHitsACastleTwice() throws Exception {
        BombGameCanvas canvas = round(new int[][] {{9, 7, 5}, {10, 7, 10}, {9, 8, 11}, {10, 8, 12},
            {11, 11, 5}, {12, 11, 10}, {11, 12, 11}, {12, 12, 12}, {7, 7, 6}, {8, 7, 6}, {7, 10, 6}, {8, 9, 6}});
        // The blast runs from (7,7) through (8,7) and hits the castle once, and the bombs at
        // (7,10) and (8,9) later give it the second hit.
        throwAt(canvas, 7, 7);
        assertEquals(13, canvas.board[9][7]);
        assertEquals(2, canvas.remainingTargets);
        throwAt(canvas, 7, 10);
        assertEquals(8, canvas.board[9][7]);
        assertEquals(1, canvas.remainingTargets);
        assertEquals(120, canvas.money);
    }

    @Test
    public void timeUpTakesOneBomb() throws Exception {
        BombGameCanvas canvas = round(new int[][] {{10, 10, 3}});
        // With one second left, the clock runs out within the next ticks.
        canvas.timeLeft = 1;
        Phone.tickUntil(canvas, () -> canvas.outcome == 9);
        assertEquals(6, canvas.bombCount);
        assertTrue(Phone.frame(canvas).texts.contains("Time up"));
        Phone.tickUntil(canvas, () -> canvas.outcome == 0);
        // The bomb count is not lowered again when outcome returns to 0, and the clock refills to
        // 30 seconds.
        assertEquals(6, canvas.bombCount);
        assertEquals(30, canvas.timeLeft);
    }
}
