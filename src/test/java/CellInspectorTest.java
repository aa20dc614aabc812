/*
 * Checks the result code inspectCell gives for the cell under the cursor. inspect writes a value
 * into cell 9,9, clears cellType and reads it back, so one canvas serves every case while
 * detonated, targetType, hitPrimary and targetsNearby change between assertions and stay changed
 * for the cases after them.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CellInspectorTest {

    /**
     * cellType is reset to 0 first so each result comes from this call alone and not from the case
     * before it.
     */
    static int inspect(BombGameCanvas canvas, int cell) {
        canvas.board[9][9] = cell;
        canvas.shot.cellType = 0;
        canvas.shot.inspectCell();
        return canvas.shot.cellType;
    }

    @Test
    public void landingCellGivesItsResultCode() throws Exception {
        BombGameCanvas canvas = Phone.boot().game.bombCanvas;
        canvas.cursorCol = 9;
        canvas.cursorRow = 9;
        canvas.targetType = 3;
        assertEquals(0, inspect(canvas, 3));
        canvas.detonated = true;
        assertEquals(1, inspect(canvas, 3));
        assertEquals(2, inspect(canvas, 1));
        assertEquals(3, inspect(canvas, 6));
        assertEquals(4, inspect(canvas, 7));
        assertEquals(5, inspect(canvas, 0));
        assertEquals(5, inspect(canvas, 9));
        assertEquals(6, inspect(canvas, 2));
        assertEquals(6, inspect(canvas, 12));
        canvas.targetType = 5;
        assertEquals(1, inspect(canvas, 12));
        assertEquals(1, inspect(canvas, 16));
        canvas.hitPrimary = true;
        assertEquals(0, inspect(canvas, 6));
        canvas.targetsNearby = true;
        assertEquals(0, inspect(canvas, 5));
    }
}
