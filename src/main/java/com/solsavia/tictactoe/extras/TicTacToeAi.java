package com.solsavia.tictactoe.extras;

/**
 * Move picking for a 3x3 board stored row by row in 9 cells. 15 marks the human, 16 the computer
 * and 18 an empty cell. Results are a cell index 0-8, or -1 for none.
 */
public class TicTacToeAi {

    /**
     * Picks a winning or blocking cell, or a random empty cell.
     *
     * @param cells An array representing the TicTacToe board.
     * @return An integer representing the cell to mark.
     */
    public static int pickMove(int[] cells) {
        final int COMPUTER = 16;
        int chosenMove = findLineCell(cells, COMPUTER);
        if (chosenMove == -1) {
            chosenMove = pickRandomCell(cells);
        }
        return chosenMove;
    }

    /**
     * Returns a cell where player completes a line, else a cell that blocks the other side, else
     * -1. Any player value other than HUMAN is treated as playing against HUMAN.
     */
    public static int findLineCell(int[] cells, int player) {
        final int HUMAN = 15;
        final int COMPUTER = 16;
        int move;

        // Find winning move
        move = findCompletingCell(cells, player);

        // Find blocking move
        if (move == -1) {
            move = findCompletingCell(cells, (player == HUMAN ? COMPUTER : HUMAN));
            if (move == -1) {
                move = -1;
            }
        }

        return move;
    }

    /**
     * Picks a winning cell, or a random empty cell.
     *
     * @param cells An array representing the TicTacToe board.
     * @return An integer representing the cell to mark.
     */
    public static int pickMoveAlternate(int[] cells) {
        final int COMPUTER = 16;
        // There is no blocking step, so an open human line is left alone unless a random pick
        // happens to land on it.
        int chosenMove = findCompletingCell(cells, COMPUTER);
        if (chosenMove == -1) {
            chosenMove = pickRandomCell(cells);
        }
        return chosenMove;
    }

    /**
     * Can only move if two cells are marked in a line and the third is empty.
     *
     * @param cells The array representing the current game board.
     * @param player The player symbol.
     * @return The index of the empty cell that the player can fill to win. It
     * returns -1 if no such cell exists.
     */
    public static int findCompletingCell(int[] cells, int player) {

        final int EMPTY = 18;
        int sum;

        // Check row 1
        sum = 0;
        // Once two cells of the line hold player, the line's first EMPTY cell is returned. If the
        // third cell belongs to the other side, the scan finds none and the search goes on. Lines
        // are tried as rows, then columns, then diagonals, and the first hit wins. Example: 16 at
        // cells 0 and 4 with cell 8 empty returns 8.
        for (int i = 0; i < 3; i++) {
            if (cells[i] == player) {
                sum += 1;
            }
            if (sum == 2) {
                // Check if the last cell is empty
                for (int j = 0; j < 3; j++) {
                    if (cells[j] == EMPTY) {
                        return j;
                    }
                }
            }
        }

        // Check row 2
        sum = 0;
        for (int i = 3; i < 6; i++) {
            if (cells[i] == player) {
                sum += 1;
            }
            if (sum == 2) {
                // Check if the last cell is empty
                for (int j = 3; j < 6; j++) {
                    if (cells[j] == EMPTY) {
                        return j;
                    }
                }
            }
        }

        // Check row 3
        sum = 0;
        for (int i = 6; i < 9; i++) {
            if (cells[i] == player) {
                sum += 1;
            }
            if (sum == 2) {
                // Check if the last cell is empty
                for (int j = 6; j < 9; j++) {
                    if (cells[j] == EMPTY) {
                        return j;
                    }
                }
            }
        }

        // Check column 1
        sum = 0;
        for (int i = 0; i < 9; i += 3) {
            if (cells[i] == player) {
                sum += 1;
            }
            if (sum == 2) {
                // Check if the last cell is empty
                for (int j = 0; j < 9; j += 3) {
                    if (cells[j] == EMPTY) {
                        return j;
                    }
                }
            }
        }

        // Check column 2
        sum = 0;
        for (int i = 1; i < 9; i += 3) {
            if (cells[i] == player) {
                sum += 1;
            }
            if (sum == 2) {
                // Check if the last cell is empty
                for (int j = 1; j < 9; j += 3) {
                    if (cells[j] == EMPTY) {
                        return j;
                    }
                }
            }
        }

        // Check column 3
        sum = 0;
        for (int i = 2; i < 9; i += 3) {
            if (cells[i] == player) {
                sum += 1;
            }
            if (sum == 2) {
                // Check if the last cell is empty
                for (int j = 2; j < 9; j += 3) {
                    if (cells[j] == EMPTY) {
                        return j;
                    }
                }
            }
        }

        // Check diagonal 2 - 4 - 6
        sum = 0;
        // i < 8 stops after index 6, so this reads only 2, 4 and 6.
        for (int i = 2; i < 8; i += 2) {
            if (cells[i] == player) {
                sum += 1;
            }
            if (sum == 2) {
                // Check if the last cell is empty
                for (int j = 2; j < 8; j += 2) {
                    if (cells[j] == EMPTY) {
                        return j;
                    }
                }
            }
        }

        // Check diagonal 0 - 4 - 8
        sum = 0;
        // Step 4 visits 0, 4 and 8.
        for (int i = 0; i < 9; i += 4) {
            if (cells[i] == player) {
                sum += 1;
            }
            if (sum == 2) {
                // Check if the last cell is empty
                for (int j = 0; j < 9; j += 4) {
                    if (cells[j] == EMPTY) {
                        return j;
                    }
                }
            }
        }

        // If nothing, return -1
        return -1;
    }

    /**
     * Returns -1 on a full board. Otherwise it draws at random until it hits an EMPTY cell. Draws
     * cover only 0-8, so cells must have exactly 9 entries.
     */
    public static int pickRandomCell(int[] cells) {
        final int EMPTY = 18;
        // Return -1 when no cell is empty
        for (int i = 0; i < cells.length && cells[i] != EMPTY; i++) {
            // Reached only when every cell up to and including the last is non-empty. An EMPTY
            // cell ends the loop before this check.
            if (i == cells.length - 1) {
                return -1;
            }
        }
        // Select a random empty cell
        int selectedCell;
        do {
            // Math.random() is in [0, 1), so this gives 0 to 8 inclusive.
            selectedCell = (int) (Math.random() * 9);
        } while (cells[selectedCell] != EMPTY);
        return selectedCell;
    }

    /**
     * Picks a winning or blocking cell for the given player, or a random empty cell.
     *
     * @param cells An array representing the TicTacToe board.
     * @param player The player symbol.
     * @return An integer representing the cell to mark.
     */
    public static int pickMoveFor(int[] cells, int player) {
        int chosenMove = findLineCell(cells, player);
        if (chosenMove == -1) {
            chosenMove = pickRandomCell(cells);
        }
        return chosenMove;
    }

    /**
     * Picks a winning or blocking cell, a corner cell, or a random empty cell.
     *
     * @param cells An array representing the TicTacToe board.
     * @return An integer representing the cell to mark.
     */
    public static int pickFallbackMove(int[] cells) {
        final int COMPUTER = 16;
        int chosenMove = findLineCell(cells, COMPUTER);
        if (chosenMove == -1) {
            // The corner rule is tried only when no win or block exists.
            chosenMove = pickCornerMove(cells);
            if (chosenMove == -1) {
                chosenMove = pickRandomCell(cells);
            }
        }
        return chosenMove;
    }

    /**
     * Answers opposite corners held by the human. Human on 0 and 8 with 2 empty gives 2; human on
     * 2 and 6 with 0 empty gives 0. Any other layout gives -1.
     */
    public static int pickCornerMove(int[] cells) {
        final int HUMAN = 15;
        final int EMPTY = 18;

        // Fill in empty corners
        if (cells[0] == HUMAN && cells[8] == HUMAN && cells[2] == EMPTY) {
            return 2;
        } else if (cells[2] == HUMAN && cells[6] == HUMAN && cells[0] == EMPTY) {
            return 0;
        } else {
            return -1;
        }
    }
}
