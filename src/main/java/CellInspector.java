/**
 * Classifies the board cell under the cursor into a hit result code.
 */
public class CellInspector {

    /**
     * Result code 1 to 6 chosen by inspectCell; it starts at 0 and the fifth test reads it back.
     */
    int cellType;
    BombGameCanvas game;

    public CellInspector(BombGameCanvas game) {
        this.game = game;
    }

    /**
     * Acts only after detonation with no targets nearby. If no branch matches, cellType keeps its
     * previous value. The board is indexed [column][row].
     */
    public void inspectCell() {
        if (game.detonated && !game.targetsNearby) {
            // Branches are tried in order and the first match wins, so when targetType is 1 a cell
            // holding 1 yields 1, not 2. A target of 5 also matches cells holding 10 to 16.
            if (game.board[game.cursorCol][game.cursorRow] == game.targetType || (game.targetType == 5 && (game.board[game.cursorCol][game.cursorRow] == 10 || game.board[game.cursorCol][game.cursorRow] == 11 || game.board[game.cursorCol][game.cursorRow] == 12 || game.board[game.cursorCol][game.cursorRow] == 13 || game.board[game.cursorCol][game.cursorRow] == 14 || game.board[game.cursorCol][game.cursorRow] == 15 || game.board[game.cursorCol][game.cursorRow] == 16))) {
                cellType = 1;
            } else if (game.board[game.cursorCol][game.cursorRow] == 1) {
                cellType = 2;
            } else if (!game.hitPrimary && game.board[game.cursorCol][game.cursorRow] == 6) {
                // With hitPrimary set, a 6 falls through; it is excluded from the last two tests
                // as well, so cellType stays as it was.
                cellType = 3;
            } else if (game.board[game.cursorCol][game.cursorRow] == 7) {
                cellType = 4;
            } else if (cellType != 3 && (game.board[game.cursorCol][game.cursorRow] == 0 || game.board[game.cursorCol][game.cursorRow] == 8 || game.board[game.cursorCol][game.cursorRow] == 9)) {
                cellType = 5;
            } else if (game.board[game.cursorCol][game.cursorRow] != 0 && game.board[game.cursorCol][game.cursorRow] != game.targetType && game.board[game.cursorCol][game.cursorRow] != 1 && game.board[game.cursorCol][game.cursorRow] != 6 && game.board[game.cursorCol][game.cursorRow] != 7 && game.board[game.cursorCol][game.cursorRow] != 8 && game.board[game.cursorCol][game.cursorRow] != 9) {
                cellType = 6;
            }
        }
    }
}
