import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BoardGeneratorTest {

    /**
     * Boards one after another, each cleared by the round's own reset in between, as after a
     * missed target: every kind in its number, all targets inside the visible 9x9.
     */
    @Test
    public void eachBoardHoldsItsKindsInNumberInsideTheGrid() throws Exception {
        BombGameCanvas canvas = Phone.boot().game.bombCanvas;
        BoardGenerator generator = canvas.levelSetup;
        for (int board = 0; board < 40; board++) {
            canvas.level = board < 20 ? 1 : 4;
            generator.generateBoard();
            int m = generator.m;
            int n = generator.n;
            assertEquals(13 + m, generator.placedCount);
            // No block is placed over another: each value-7 block fills two cells.
            assertEquals(2 * generator.placedCount, 2 * Rules.cells(canvas, 1) + 2 * Rules.cells(canvas, 6) + Rules.cells(canvas, 7));
            assertEquals(m, Rules.cells(canvas, 2));
            assertEquals(canvas.level < 4 ? n : n + 2, Rules.cells(canvas, 3));
            assertEquals(m + 1, Rules.cells(canvas, 4));
            assertEquals(Math.max(n - 1, 0), Rules.cells(canvas, 5));
            for (int col = 0; col < 19; col++) {
                for (int row = 0; row < 19; row++) {
                    int cell = canvas.board[col][row];
                    if (cell >= 2 && cell <= 5 || cell >= 10) {
                        assertTrue(col >= 5 && col <= 13 && row >= 5 && row <= 13);
                    }
                    if (cell == 5) {
                        assertEquals(10, canvas.board[col + 1][row]);
                        assertEquals(11, canvas.board[col][row + 1]);
                        assertEquals(12, canvas.board[col + 1][row + 1]);
                    }
                }
            }
            canvas.outcome = 2;
            canvas.animTask.repaintCount = 7;
            canvas.updateOutcome();
            assertEquals(19 * 19, Rules.cells(canvas, 0));
        }
    }
}
