/**
 * Small readings of the game canvas's board shared by the tests.
 */
class Rules {

    /**
     * How many cells of the whole board hold the value.
     */
    static int cells(BombGameCanvas canvas, int value) {
        int count = 0;
        for (int[] column : canvas.board) {
            for (int cell : column) {
                if (cell == value) {
                    count++;
                }
            }
        }
        return count;
    }
}
