/*
 * Checks how the wind's direction and power move the landing cell or pixel cursor, and when power
 * is rolled again.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ItemEffectsTest {

    @Test
    public void windPushesTheLandingCellByItsStrength() throws Exception {
        BombGameCanvas canvas = Phone.boot().game.bombCanvas;
        ItemEffects wind = canvas.pointer;
        canvas.cursorCol = 9;
        canvas.cursorRow = 9;
        wind.direction = 3;
        wind.power = 20;
        // Without blastReady the push leaves column 9 alone; the second call, after it is set,
        // moves it.
        wind.pushBoardCursor();
        assertEquals(9, canvas.cursorCol);
        canvas.blastReady = true;
        wind.pushBoardCursor();
        assertEquals(11, canvas.cursorCol);
        // Power 20 moved the column two cells; direction 8 at power 40 moves four cells on each
        // axis, column 11 to 7 and row 9 to 5.
        wind.direction = 8;
        wind.power = 40;
        wind.pushBoardCursor();
        assertEquals(7, canvas.cursorCol);
        assertEquals(5, canvas.cursorRow);
        canvas.cursorPy = 0;
        wind.direction = 5;
        wind.power = 30;
        wind.pushPixelCursor();
        assertEquals(8, canvas.cursorPy);
    }

    @Test
    public void strengthIsRolledOnceAndCappedByTargetsAtTheEdge() throws Exception {
        BombGameCanvas canvas = Phone.boot().game.bombCanvas;
        ItemEffects wind = canvas.pointer;
        canvas.targetType = 4;
        wind.direction = 2;
        wind.powerRolled = false;
        wind.rollPower();
        int power = wind.power;
        assertTrue(power >= 10 && power <= 40);
        canvas.board[12][8] = 4;
        // powerRolled is still true, so this roll keeps the old power even with a target now at
        // 12,8.
        wind.rollPower();
        assertEquals(power, wind.power);
        wind.powerRolled = false;
        // Once rolled again, the target at 12,8 caps power at 10.
        wind.rollPower();
        assertEquals(10, wind.power);
        wind.direction = 0;
        wind.powerRolled = false;
        // Direction 0 means no power, and a direction already rolled is kept.
        wind.rollPower();
        assertEquals(0, wind.power);
        wind.directionRolled = true;
        wind.rollDirection();
        assertEquals(0, wind.direction);
    }
}
