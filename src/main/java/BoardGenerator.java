import java.util.Random;

public class BoardGenerator {

    BombGameCanvas game;
    Random random = new Random();
    int m;
    int n;
    int row;
    int col;
    int placedCount;
    int totalTiles;
    int turn;
    int type4Count;
    int type2Count;
    int type3Count;
    int type5Count;
    int type4Limit;
    int type1Limit;
    int type6Limit;
    int type3Limit;
    int type7Limit;
    int type2Limit;
    int type5Limit;

    public BoardGenerator(BombGameCanvas game) {
        this.game = game;
    }

    public void generateBoard() {
        // Two random factors in the range 0..3 that decide how many blocks of
        // each kind are placed; if both are zero they fall back to 2 and 3.
        m = random.nextInt() % 4;
        n = random.nextInt() % 4;

        // nextInt() % 4 yields -3..3, so the sign is dropped to get 0..3.
        if (m < 0) {
            m = -m;
        }

        if (n < 0) {
            n = -n;
        }

        if (m == 0 && n == 0) {
            m = 2;
            n = 3;
        }
        System.out.println("m=" + m);
        System.out.println("n=" + n);

        // The factors give the number of blocks of each kind; above level 3
        // two more blocks of value 3 are placed.
        type1Limit = 13 + m;
        if (game.level < 4) {// indicating the player is playing the first stage
            type2Limit = m;
            type3Limit = n;
            type4Limit = m + 1;
            // When n is 0 this is -1, and the placement loop below then adds no 2x2 groups.
            type5Limit = n - 1;
        } else if (game.level > 3) {// indicating the player is playing the second stage
            type2Limit = m;
            type3Limit = n + 2;
            type4Limit = m + 1;
            type5Limit = n - 1;
        }
        type6Limit = 6 + m;
        type7Limit = 7 + m;

        /**
         * Generated blocks are randomly inserted on board.
         * row and col serve both as loop counters and as the random cell offset.
         */
        for (row = 5; row < 14; row++) {
            // A collision breaks only the inner loop. The reassigned row stays at most 8 and is
            // then incremented, so it is still below 14. The loops therefore keep retrying random
            // cells until every limit is reached.
            for (col = 5; col < 14; col++) {
                // All three kinds share one counter. Value-6 and value-7 cells are placed only
                // while placedCount is below their limits, and at most type1Limit cells are placed
                // in total.
                if (type1Limit > placedCount) {
                    // nextInt() % 9 yields -8..8. After the sign is dropped, row+5 and col+5 fall
                    // in 5..13, the 9x9 middle of the board.
                    row = random.nextInt() % 9;
                    col = random.nextInt() % 9;
                    if (row < 0) {
                        row = -row;
                    }
                    if (col < 0) {
                        col = -col;
                    }
                    if (game.board[row + 5][col + 5] != 0) {// if position is not empty break
                        break;
                    }
                    if (game.board[row + 5][col + 5] == 0) {
                        game.board[row + 5][col + 5] = 1;
                        placedCount += 1;
                    }
                }
                if (type6Limit > placedCount) {
                    row = random.nextInt() % 9;
                    col = random.nextInt() % 9;
                    if (row < 0) {
                        row = -row;
                    }
                    if (col < 0) {
                        col = -col;
                    }
                    if (game.board[row + 5][col + 5] != 0) {// if position is not empty break
                        break;
                    }
                    if (game.board[row + 5][col + 5] == 0) {
                        game.board[row + 5][col + 5] = 6;
                        placedCount += 1;
                    }
                }
                if (type7Limit > placedCount) {
                    row = random.nextInt() % 9;
                    col = random.nextInt() % 9;
                    if (row < 0) {
                        row = -row;
                    }
                    if (col < 0) {
                        col = -col;
                    }
                    if (game.board[row + 5][col + 5] != 0 || game.board[row + 6][col + 5] != 0) {// if either cell is not empty break
                        break;
                    }
                    if (game.board[row + 5][col + 5] == 0) {
                        game.board[row + 5][col + 5] = 7;
                        // A value-7 block fills this cell and the next one along the first index,
                        // which can reach index 14.
                        game.board[row + 6][col + 5] = 7;
                        placedCount += 1;
                    }
                }
            }
        }

        // A value-5 block covers a 2x2 group: 5 at the corner and 10, 11 and 12 in the other three
        // cells. Offsets 0..6 keep the group inside indices 6..13.
        for (row = 6; row < 13; row++) {
            for (col = 6; col < 13; col++) {
                if (type5Limit > type5Count) {
                    row = random.nextInt() % 7;
                    col = random.nextInt() % 7;
                    if (row < 0) {
                        row = -row;
                    }
                    if (col < 0) {
                        col = -col;
                    }
                    if (game.board[row + 6][col + 6] != 0 || game.board[row + 7][col + 6] != 0 || game.board[row + 6][col + 7] != 0 || game.board[row + 7][col + 7] != 0) {// if position is not empty break
                        break;
                    }
                    if (game.board[row + 6][col + 6] == 0) {
                        game.board[row + 6][col + 6] = 5;
                        game.board[row + 7][col + 6] = 10;
                        game.board[row + 6][col + 7] = 11;
                        game.board[row + 7][col + 7] = 12;
                        type5Count += 1;
                    }
                }
            }
        }

        // Values 4, 3 and 2 are then placed one cell each, in that order, inside indices 6..12.
        // The same retry behaviour applies.
        for (row = 6; row < 13; row++) {
            for (col = 6; col < 13; col++) {
                if (type4Limit > type4Count) {
                    row = random.nextInt() % 7;
                    col = random.nextInt() % 7;
                    if (row < 0) {
                        row = -row;
                    }
                    if (col < 0) {
                        col = -col;
                    }
                    if (game.board[row + 6][col + 6] != 0) {// if position is not empty break
                        break;
                    }
                    if (game.board[row + 6][col + 6] == 0) {
                        game.board[row + 6][col + 6] = 4;
                        type4Count += 1;
                    }
                }
            }
        }
        for (row = 6; row < 13; row++) {
            for (col = 6; col < 13; col++) {
                if (type3Limit > type3Count) {
                    row = random.nextInt() % 7;
                    col = random.nextInt() % 7;
                    if (row < 0) {
                        row = -row;
                    }
                    if (col < 0) {
                        col = -col;
                    }
                    if (game.board[row + 6][col + 6] != 0) {// if position is not empty break
                        break;
                    }
                    if (game.board[row + 6][col + 6] == 0) {
                        game.board[row + 6][col + 6] = 3;
                        type3Count += 1;
                    }
                }
            }
        }
        for (row = 6; row < 13; row++) {
            for (col = 6; col < 13; col++) {
                if (type2Limit > type2Count) {
                    row = random.nextInt() % 7;
                    col = random.nextInt() % 7;
                    if (row < 0) {
                        row = -row;
                    }
                    if (col < 0) {
                        col = -col;
                    }
                    if (game.board[row + 6][col + 6] != 0) {// if position is not empty break
                        break;
                    }
                    if (game.board[row + 6][col + 6] == 0) {
                        game.board[row + 6][col + 6] = 2;
                        type2Count += 1;
                    }
                }
            }
        }
    }
}
