/*
 * Checks that recordScore slots each score into the five-entry table, best first, and reports its
 * rank.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class GameEngineTest {

    @Test
    public void scoresKeepTheFiveBestInOrderWithTheirRank() throws Exception {
        GameEngine game = Phone.boot().game;
        game.highScores = new int[] {500, 400, 300, 200, 100};
        game.score = 350;
        // 350 beats 300 at index 2, so it goes in at rank 3, 300 and 200 move down and 100 drops
        // off the end.
        game.recordScore();
        assertEquals(3, game.scoreRank);
        game.score = 600;
        game.recordScore();
        assertEquals(1, game.scoreRank);
        game.score = 50;
        game.recordScore();
        assertEquals(0, game.scoreRank);
        assertArrayEquals(new int[] {600, 500, 400, 350, 300}, game.highScores);
    }
}
