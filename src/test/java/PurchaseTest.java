/*
 * Drives a new game through key presses and clock ticks, then reads the canvas's public fields to
 * pin down buying bombs, the money brackets that set the class and round clock, and when the game
 * is won. The key codes are MIDP's: 42 is star, 50 is 2 and 53 is 5.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PurchaseTest {

    @Test
    public void buyingNeedsStarMoneyAndRoomForTenBombs() throws Exception {
        BombGameCanvas canvas = Phone.newGame(Phone.boot());
        canvas.keyPressed(50);
        assertEquals(7, canvas.bombCount);
        // After star, five presses of 2 stop at ten bombs and leave 70 money.
        canvas.keyPressed(42);
        for (int i = 0; i < 5; i++) {
            canvas.keyPressed(50);
        }
        assertEquals(10, canvas.bombCount);
        assertEquals(70, canvas.money);
        canvas.bombCount = 3;
        canvas.money = 5;
        // With 5 money and 3 bombs, two presses of 2 add only one bomb.
        canvas.keyPressed(50);
        canvas.keyPressed(50);
        assertEquals(4, canvas.bombCount);
        Phone.tick(canvas, 1);
        assertEquals(0, canvas.money);
        canvas.money = 50;
        canvas.bombCount = 0;
        // With no bombs, pressing 5 leaves the game in the menu.
        canvas.keyPressed(53);
        assertEquals(BombGameCanvas.STATE_MENU, canvas.gameState);
    }

    /**
     * {money, class, seconds}; from 3001 to 3500 the class of the money before stays.
     */
    @Test
    public void moneySetsClassClockAndTheEndOfTheGame() throws Exception {
        BombGameCanvas canvas = Phone.newGame(Phone.boot());
        int[][] brackets = {{500, 1, 30}, {501, 2, 25}, {1000, 2, 25}, {1001, 3, 20}, {1501, 4, 15},
            {2001, 5, 10}, {2501, 6, 10}, {3500, 6, 10}};
        for (int[] bracket : brackets) {
            canvas.money = bracket[0];
            Phone.tick(canvas, 1);
            assertEquals(bracket[1], canvas.level);
            assertEquals(bracket[2], canvas.timeLeft);
            assertEquals(BombGameCanvas.STATE_MENU, canvas.gameState);
        }
        // Zero money with a bomb left does not end the game, and money past 3500 wins it.
        canvas.money = 0;
        canvas.bombCount = 1;
        Phone.tick(canvas, 1);
        assertEquals(BombGameCanvas.STATE_MENU, canvas.gameState);
        canvas.money = 3501;
        Phone.tick(canvas, 1);
        assertEquals(BombGameCanvas.STATE_WIN, canvas.gameState);
    }
}
