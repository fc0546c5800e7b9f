/*
 * Checks the game's rules directly, without playing through screens. It covers TicTacToeAi's move
 * choice on hand-built boards, BoardFragment.findWinningLine with its private board set by
 * reflection, the turn and busy guards on taps, and ResultNotifier's per-difficulty counters.
 * Boards are nine-cell int arrays read row by row, so 0 to 2 is the top row and 0, 4, 8 a
 * diagonal.
 */
package com.solsavia.tictactoe;

import android.content.Context;
import android.content.Intent;

import com.solsavia.tictactoe.result.ResultNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static com.solsavia.tictactoe.extras.TicTacToeAi.pickFallbackMove;
import static com.solsavia.tictactoe.extras.TicTacToeAi.pickMove;
import static com.solsavia.tictactoe.extras.TicTacToeAi.pickMoveAlternate;
import static com.solsavia.tictactoe.extras.TicTacToeAi.pickMoveFor;
import static com.solsavia.tictactoe.extras.TicTacToeAi.pickRandomCell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The rules the game rests on: the computer's picks, winning lines, guards, recording. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * Cell values for X, O and an empty cell, as the board arrays passed to the game code hold
     * them.
     */
    private static final int X = 15, O = 16, E = 18;

    @Test
    public void computerPicksWinThenBlockThenCornerThenRandom() {
        // O can win at 2 and X threatens 5. Every computer picker takes the win first, while
        // pickMoveFor with X returns 5, X's own winning cell.
        int[] winOrBlock = {O, O, E, X, X, E, E, E, E};
        assertEquals(2, pickMove(winOrBlock));
        assertEquals(2, pickMoveAlternate(winOrBlock));
        assertEquals(2, pickFallbackMove(winOrBlock));
        assertEquals(5, pickMoveFor(winOrBlock, X));

        // With no O win on the board, pickMove and the fallback block X's middle row at 5.
        int[] block = {O, E, E, X, X, E, E, E, E};
        assertEquals(5, pickMove(block));
        assertEquals(5, pickFallbackMove(block));

        // The centre O blocks every X line, so the fallback takes a free corner: 2 when 0 and 8
        // are taken, and 0 when 2 and 6 are.
        assertEquals(2, pickFallbackMove(new int[] {X, E, E, E, O, E, E, E, X}));
        assertEquals(0, pickFallbackMove(new int[] {E, E, X, E, O, E, X, E, E}));

        // Only cell 8 is empty, so every picker must return it.
        int[] lastCell = {X, O, X, X, O, O, O, X, E};
        assertEquals(8, pickMove(lastCell));
        assertEquals(8, pickFallbackMove(lastCell));
        Set<Integer> picks = new HashSet<>();
        // Two hundred random picks on an empty board must reach all nine cells. The chance of
        // missing one by luck is below one in a billion.
        for (int i = 0; i < 200; i++) picks.add(pickRandomCell(new int[] {E, E, E, E, E, E, E, E, E}));
        assertEquals(9, picks.size());

        // A full board has no move, and every picker reports that as -1.
        int[] full = {X, O, X, X, O, O, O, X, X};
        assertEquals(-1, pickMove(full));
        assertEquals(-1, pickMoveAlternate(full));
        assertEquals(-1, pickFallbackMove(full));
    }

    @Test
    public void findWinningLineFindsRowsColumnsAndDiagonals() throws Exception {
        BoardFragment board = new BoardFragment();
        // The private board array is swapped in by reflection, so findWinningLine runs without
        // opening the activity.
        Field cells = BoardFragment.class.getDeclaredField("board");
        cells.setAccessible(true);
        cells.set(board, new int[] {O, O, E, X, X, X, E, E, E});
        assertArrayEquals(new int[] {3, 4, 5}, board.findWinningLine(X));
        // O holds only two cells, so it has no line and the result is null.
        assertNull(board.findWinningLine(O));
        cells.set(board, new int[] {E, O, X, E, O, X, E, E, X});
        assertArrayEquals(new int[] {2, 5, 8}, board.findWinningLine(X));
        cells.set(board, new int[] {O, X, X, E, O, X, E, E, O});
        assertArrayEquals(new int[] {0, 4, 8}, board.findWinningLine(O));
        cells.set(board, new int[] {O, O, X, E, X, E, X, E, E});
        assertArrayEquals(new int[] {2, 4, 6}, board.findWinningLine(X));
    }

    @Test
    public void tapsWaitForTheTurnAndTheAnimation() {
        Intent intent = new Intent().putExtra("game_type_intent_tag", 4).putExtra("who_goes_first_intent_tag", 19)
                .putExtra("multi_player_one_name_intent_tag", "Ann").putExtra("multi_player_two_name_intent_tag", "Bob");
        BoardFragment board = GameTest.open(intent);
        // A tap while busy is ignored, and so is one at turn 7 or turn 9. Only at turn 6 with busy
        // clear does the tap place X, which shows as the single green X.
        board.busy = true;
        GameTest.tap(board, 0);
        board.busy = false;
        board.turn = 7;
        GameTest.tap(board, 0);
        board.turn = 9;
        GameTest.tap(board, 0);
        assertEquals(0, GameTest.count(board, R.drawable.ic_green_x_android));
        board.turn = 6;
        GameTest.tap(board, 0);
        assertEquals(1, GameTest.count(board, R.drawable.ic_green_x_android));
    }

    @Test
    public void resultsAreRecordedPerDifficulty() {
        Context c = RuntimeEnvironment.getApplication();
        ResultNotifier.recordWin(c, 1);
        ResultNotifier.recordLoss(c, 2);
        ResultNotifier.recordLoss(c, 2);
        for (int i = 0; i < 3; i++) ResultNotifier.recordTie(c, 3);
        // Level 4 is outside the three difficulties. || stops at the first true, but the assertion
        // needs all three to be false, so every recorder runs and none records anything.
        assertFalse(ResultNotifier.recordWin(c, 4) || ResultNotifier.recordLoss(c, 4) || ResultNotifier.recordTie(c, 4));
        // Levels 1, 2 and 3 land in the easy, medium and hard counters: one easy win, two medium
        // losses and three hard ties.
        assertArrayEquals(new int[] {1, 0, 0, 0, 2, 0, 0, 0, 3}, new int[] {
                ResultNotifier.getEasyWins(c), ResultNotifier.getEasyLosses(c), ResultNotifier.getEasyTies(c),
                ResultNotifier.getMediumWins(c), ResultNotifier.getMediumLosses(c), ResultNotifier.getMediumTies(c),
                ResultNotifier.getHardWins(c), ResultNotifier.getHardLosses(c), ResultNotifier.getHardTies(c)});
    }
}
