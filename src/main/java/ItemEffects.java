/*
 * Gives a push a random direction and strength and applies it to the game's cursor. rollDirection
 * has to run before rollPower, because power is forced to 0 while direction is 0. Each roll
 * happens only once, since its flag is set on the first call and nothing here clears it.
 * pushPixelCursor then moves cursorPx/cursorPy and pushBoardCursor moves cursorCol/cursorRow, both
 * only while game.blastReady is set and both keyed on the same direction (1 to 8) and power (10 to
 * 40); direction 0 or any other power leaves the cursor where it is.
 */
import java.util.Random;

public class ItemEffects {

    BombGameCanvas game;
    Random random = new Random();
    /**
     * Scratch value shared by both roll methods; it holds the last non-negative remainder before
     * it is copied into direction or mapped to power.
     */
    int roll;
    /**
     * 0 for no push, otherwise 10, 20, 30 or 40; each push method maps exactly these four values
     * to its step sizes.
     */
    int power;
    /**
     * 0 means no push; 1 to 8 run clockwise from up: 1 up, 2 up-right, 3 right, 4 down-right, 5
     * down, 6 down-left, 7 left, 8 up-left.
     */
    int direction;
    /**
     * Set after the first roll so later calls keep the same value; nothing in this class sets
     * either flag back to false.
     */
    boolean powerRolled;
    boolean directionRolled;

    public ItemEffects(BombGameCanvas game) {
        this.game = game;
    }

    public void rollDirection() {
        if (!directionRolled) {
            // nextInt can be negative, so the remainder lies in -8..8 and is flipped below; e.g.
            // -13 % 9 is -4, giving 4. Because k and -k both map to k, 0 comes up about half as
            // often as each of 1 to 8.
            roll = random.nextInt() % 9;
            if (roll < 0) {
                roll = -roll;
            }

            direction = roll;
            directionRolled = true;
        }
    }

    public void rollPower() {
        if (!powerRolled) {
            // Remainder lies in -3..3 and is made non-negative below, so roll ends up 0 to 3.
            roll = random.nextInt() % 4;
            if (roll < 0) {
                roll = -roll;
            }

            if (direction != 0) {
                // Maps roll 0..3 to 10..40, e.g. roll 2 gives power 30.
                power = 10 * (roll + 1);

                // near the board edge the push is limited to the weakest level
                for (int i = 6; i < 13; i++) {
                    // Checks the square ring formed by index 6 and index 12 in both dimensions,
                    // with i running 6 to 12; one cell holding targetType or 13 anywhere on it is
                    // enough, e.g. board[12][9] equal to targetType caps power at 10 whatever the
                    // roll was.
                    if (game.board[6][i] == game.targetType || game.board[12][i] == game.targetType || game.board[i][6] == game.targetType || game.board[i][12] == game.targetType || game.board[6][i] == 13 || game.board[12][i] == 13 || game.board[i][6] == 13 || game.board[i][12] == 13) {
                        if (direction != 0) {
                            power = 10;
                        }
                        if (direction == 0) {
                            power = 0;
                        }
                    }
                }
            } else {
                // With direction 0 the power is 0, so both push methods leave the cursor
                // unchanged.
                power = 0;
            }
            powerRolled = true;
        }
    }

    public void pushPixelCursor() {
        if (game.blastReady) {
            // Pixel steps are 3, 5, 8 and 11 for power 10, 20, 30 and 40; a decreasing cursorPy
            // means up.
            if (direction == 1) {
                if (power == 10) {
                    game.cursorPy -= 3;
                } else if (power == 20) {
                    game.cursorPy -= 5;
                } else if (power == 30) {
                    game.cursorPy -= 8;
                } else if (power == 40) {
                    game.cursorPy -= 11;
                }
            }

            // Diagonals move both axes by the same step, e.g. power 20 gives cursorPy -5 and
            // cursorPx +5.
            if (direction == 2) {
                if (power == 10) {
                    game.cursorPy -= 3;
                    game.cursorPx += 3;
                } else if (power == 20) {
                    game.cursorPy -= 5;
                    game.cursorPx += 5;
                } else if (power == 30) {
                    game.cursorPy -= 8;
                    game.cursorPx += 8;
                } else if (power == 40) {
                    game.cursorPy -= 11;
                    game.cursorPx += 11;
                }
            }

            if (direction == 3) {
                if (power == 10) {
                    game.cursorPx += 3;
                } else if (power == 20) {
                    game.cursorPx += 5;
                } else if (power == 30) {
                    game.cursorPx += 8;
                } else if (power == 40) {
                    game.cursorPx += 11;
                }
            }

            // For example, power 30 adds 8 to both cursorPy and cursorPx.
            if (direction == 4) {
                if (power == 10) {
                    game.cursorPy += 3;
                    game.cursorPx += 3;
                } else if (power == 20) {
                    game.cursorPy += 5;
                    game.cursorPx += 5;
                } else if (power == 30) {
                    game.cursorPy += 8;
                    game.cursorPx += 8;
                } else if (power == 40) {
                    game.cursorPy += 11;
                    game.cursorPx += 11;
                }
            }

            if (direction == 5) {
                if (power == 10) {
                    game.cursorPy += 3;
                } else if (power == 20) {
                    game.cursorPy += 5;
                } else if (power == 30) {
                    game.cursorPy += 8;
                } else if (power == 40) {
                    game.cursorPy += 11;
                }
            }

            if (direction == 6) {
                if (power == 10) {
                    game.cursorPy += 3;
                    game.cursorPx -= 3;
                } else if (power == 20) {
                    game.cursorPy += 5;
                    game.cursorPx -= 5;
                } else if (power == 30) {
                    game.cursorPy += 8;
                    game.cursorPx -= 8;
                } else if (power == 40) {
                    game.cursorPy += 11;
                    game.cursorPx -= 11;
                }
            }

            if (direction == 7) {
                if (power == 10) {
                    game.cursorPx -= 3;
                } else if (power == 20) {
                    game.cursorPx -= 5;
                } else if (power == 30) {
                    game.cursorPx -= 8;
                } else if (power == 40) {
                    game.cursorPx -= 11;
                }
            }

            if (direction == 8) {
                if (power == 10) {
                    game.cursorPy -= 3;
                    game.cursorPx -= 3;
                } else if (power == 20) {
                    game.cursorPy -= 5;
                    game.cursorPx -= 5;
                } else if (power == 30) {
                    game.cursorPy -= 8;
                    game.cursorPx -= 8;
                } else if (power == 40) {
                    game.cursorPy -= 11;
                    game.cursorPx -= 11;
                }
            }
        }
    }

    /**
     * Uses the same direction and power as pushPixelCursor but moves the board cursor by 1 to 4
     * cells. Up means cursorRow decreases, and right means cursorCol increases.
     */
    public void pushBoardCursor() {
        if (game.blastReady) {
            // Board steps are 1 to 4 cells, one per power level, so power 40 moves 4 cells where
            // the pixel push moves 11 pixels.
            if (direction == 1) {
                if (power == 10) {
                    game.cursorRow--;
                } else if (power == 20) {
                    game.cursorRow -= 2;
                } else if (power == 30) {
                    game.cursorRow -= 3;
                } else if (power == 40) {
                    game.cursorRow -= 4;
                }
            }

            if (direction == 2) {
                if (power == 10) {
                    game.cursorRow--;
                    game.cursorCol++;
                } else if (power == 20) {
                    game.cursorRow -= 2;
                    game.cursorCol += 2;
                } else if (power == 30) {
                    game.cursorRow -= 3;
                    game.cursorCol += 3;
                } else if (power == 40) {
                    game.cursorRow -= 4;
                    game.cursorCol += 4;
                }
            }

            if (direction == 3) {
                if (power == 10) {
                    game.cursorCol++;
                } else if (power == 20) {
                    game.cursorCol += 2;
                } else if (power == 30) {
                    game.cursorCol += 3;
                } else if (power == 40) {
                    game.cursorCol += 4;
                }
            }

            // Diagonals change row and column by the same count, e.g. power 30 adds 3 to both
            // cursorRow and cursorCol.
            if (direction == 4) {
                if (power == 10) {
                    game.cursorRow++;
                    game.cursorCol++;
                } else if (power == 20) {
                    game.cursorRow += 2;
                    game.cursorCol += 2;
                } else if (power == 30) {
                    game.cursorRow += 3;
                    game.cursorCol += 3;
                } else if (power == 40) {
                    game.cursorRow += 4;
                    game.cursorCol += 4;
                }
            }

            if (direction == 5) {
                if (power == 10) {
                    game.cursorRow++;
                } else if (power == 20) {
                    game.cursorRow += 2;
                } else if (power == 30) {
                    game.cursorRow += 3;
                } else if (power == 40) {
                    game.cursorRow += 4;
                }
            }

            if (direction == 6) {
                if (power == 10) {
                    game.cursorRow++;
                    game.cursorCol--;
                } else if (power == 20) {
                    game.cursorRow += 2;
                    game.cursorCol -= 2;
                } else if (power == 30) {
                    game.cursorRow += 3;
                    game.cursorCol -= 3;
                } else if (power == 40) {
                    game.cursorRow += 4;
                    game.cursorCol -= 4;
                }
            }

            if (direction == 7) {
                if (power == 10) {
                    game.cursorCol--;
                } else if (power == 20) {
                    game.cursorCol -= 2;
                } else if (power == 30) {
                    game.cursorCol -= 3;
                } else if (power == 40) {
                    game.cursorCol -= 4;
                }
            }

            if (direction == 8) {
                if (power == 10) {
                    game.cursorRow--;
                    game.cursorCol--;
                } else if (power == 20) {
                    game.cursorRow -= 2;
                    game.cursorCol -= 2;
                } else if (power == 30) {
                    game.cursorRow -= 3;
                    game.cursorCol -= 3;
                } else if (power == 40) {
                    game.cursorRow -= 4;
                    game.cursorCol -= 4;
                }
            }
        }
    }
}
