/*
 * Drives the real activities under Robolectric. Each test builds MainActivity, clicks a button,
 * takes the intent that click started and builds the next activity from it, so the extras passed
 * between screens are checked as the app really sends them. Work posted to the main looper runs
 * only when the test advances it, so idle() follows taps and menu actions to let delays,
 * animations, the computer's reply and dialogs finish. Board state is read from cell backgrounds
 * by drawable resource id, and results from dialogs, text views and ResultNotifier.
 */
package com.solsavia.tictactoe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsavia.tictactoe.inappbilling.InAppMarketActivity;
import com.solsavia.tictactoe.result.ResultNotifier;
import com.solsavia.tictactoe.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game and its sound, from the main menu through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Application context for the preference writes and ResultNotifier reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Three seconds of simulated time is taken as enough for every delayed post and animation to
     * finish. Raise it if any of them grows longer.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Returns the intent of the activity the click started, or null when it started none.
     */
    private static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Main menu button, then the settings screen's views, then Start: the board's intent. */
    static Intent board(int menuButton, int... settingsClicks) {
        // Each call builds a fresh MainActivity, so the settings screen always gets the intent the
        // menu really sends.
        Intent settings = click(Robolectric.buildActivity(MainActivity.class).setup().get(), menuButton);
        GameSettingsActivity screen = Robolectric.buildActivity(GameSettingsActivity.class, settings).setup().get();
        for (int id : settingsClicks) {
            screen.findViewById(id).performClick();
        }
        return click(screen, R.id.start_tic_tac_toe);
    }

    static BoardFragment open(Intent board) {
        // setup runs the lifecycle through resume. idle then lets any opening move by the computer
        // finish before the fragment is returned.
        BoardActivity activity = Robolectric.buildActivity(BoardActivity.class, board).setup().get();
        idle();
        // fragment_board must be the tag BoardActivity adds the fragment under, or this returns
        // null.
        return (BoardFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_board");
    }

    /** Cells showing the given mark drawable. */
    static int count(BoardFragment board, int mark) {
        int n = 0;
        // Cells with no background are skipped. A cell counts when its background was created from
        // the given resource.
        for (View cell : board.screens) {
            if (cell.getBackground() != null && shadowOf(cell.getBackground()).getCreatedFromResId() == mark) n++;
        }
        return n;
    }

    static void tap(BoardFragment board, int... cells) {
        for (int cell : cells) {
            // Each tap is followed by idle, so the reply, animation and any game-over dialog
            // finish before the next tap.
            board.screens[cell].performClick();
            idle();
        }
    }

    private static int firstEmpty(BoardFragment board) {
        for (int cell = 0; cell < 9; cell++) {
            // An empty cell shows transparent_image; -1 means no cell is empty.
            if (shadowOf(board.screens[cell].getBackground()).getCreatedFromResId() == R.drawable.transparent_image) return cell;
        }
        return -1;
    }

    /** Taps the first empty cell until the game is over. */
    private static AlertDialog playOut(BoardFragment board) {
        // Stops once turn reaches 9, the value seen when the game is over, and after at most nine
        // taps.
        for (int i = 0; board.turn != 9 && i < 9; i++) {
            tap(board, firstEmpty(board));
        }
        // The game-over dialog is the latest one Robolectric saw shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean menu(BoardFragment board, int item, boolean idle) {
        // Acts on the toolbar menu as a user tap would, and returns whether the item was handled.
        // idle is optional so a test can watch the in-between state.
        boolean done = ((Toolbar) board.getActivity().findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(item, 0);
        if (idle) idle();
        return done;
    }

    @Test
    public void mainMenuOpensEachScreenAndExitCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.launch_single_player, R.id.launch_multi_player, R.id.launch_market,
                R.id.launch_statistics, R.id.launch_settings};
        Class<?>[] screens = {GameSettingsActivity.class, GameSettingsActivity.class, InAppMarketActivity.class,
                StatisticActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Intent next = click(main, buttons[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Both game buttons open GameSettingsActivity and differ only in the game type extra:
            // 4 for single player, 5 for two players.
            if (i < 2) assertEquals(4 + i, next.getIntExtra("game_type_intent_tag", 0));
        }
        // Exit finishes the menu rather than starting another screen.
        click(main, R.id.launch_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void gameSettingsStartTheBoardAndComeBack() {
        Intent single = click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.launch_single_player);
        org.robolectric.android.controller.ActivityController<GameSettingsActivity> controller =
                Robolectric.buildActivity(GameSettingsActivity.class, single).setup();
        GameSettingsActivity screen = controller.get();
        EditText one = screen.findViewById(R.id.player_one_name_input);
        // Player one starts as Player One with the hint Human. Clearing the text below makes the
        // intent carry the hint instead.
        assertEquals("Player One", one.getText().toString());
        assertEquals("Human", one.getHint().toString());
        assertEquals("Android", text(screen, R.id.player_two_name_input));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.set_difficulty_radio_group).getVisibility());
        screen.findViewById(R.id.set_difficulty_hard).performClick();
        screen.findViewById(R.id.set_o_first).performClick();
        one.setText("");

        Intent board = click(screen, R.id.start_tic_tac_toe);
        assertEquals(BoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals(4, board.getIntExtra("game_type_intent_tag", 0));
        // Hard becomes difficulty 3 and O-first becomes first player 20, and the emptied name
        // falls back to Human.
        assertEquals(3, board.getIntExtra("game_difficulty_intent_tag", 0));
        assertEquals(20, board.getIntExtra("who_goes_first_intent_tag", 0));
        assertEquals("Human", board.getStringExtra("multi_player_one_name_intent_tag"));
        assertEquals("Android", board.getStringExtra("multi_player_two_name_intent_tag"));
        controller.pause().stop().destroy();

        // The first screen was destroyed and a new one built from the same intent. The choices
        // survive, so they are stored outside the activity instance.
        screen = Robolectric.buildActivity(GameSettingsActivity.class, single).setup().get();
        assertEquals(R.id.set_difficulty_hard, ((RadioGroup) screen.findViewById(R.id.set_difficulty_radio_group)).getCheckedRadioButtonId());
        assertEquals(R.id.set_o_first, ((RadioGroup) screen.findViewById(R.id.set_first_player_radio_group)).getCheckedRadioButtonId());

        Intent multi = click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.launch_multi_player);
        screen = Robolectric.buildActivity(GameSettingsActivity.class, multi).setup().get();
        // Two-player mode hides the difficulty choice and defaults player two to Player Two
        // instead of Android.
        assertEquals(View.GONE, screen.findViewById(R.id.set_difficulty_radio_group).getVisibility());
        assertEquals("Player Two", text(screen, R.id.player_two_name_input));
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playAgainstTheComputerWithAndWithoutAnimation() {
        // The first game runs with animation off and the second with it on, so both move paths are
        // played.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_animate", false).commit();
        BoardFragment board = open(board(R.id.launch_single_player, R.id.set_difficulty_hard, R.id.set_o_first));
        // With O first, the computer has already moved when the board opens.
        assertEquals(1, count(board, R.drawable.ic_red_o_android));
        // One tap by the player draws one computer reply, leaving one X and two O.
        tap(board, firstEmpty(board));
        assertEquals(1, count(board, R.drawable.ic_green_x_android));
        assertEquals(2, count(board, R.drawable.ic_red_o_android));

        AlertDialog over = playOut(board);
        String winner = text(over, R.id.winner_name_display);
        // Either outcome is allowed, since firstEmpty plays blind. The winner text is the message
        // shown if the check fails.
        assertTrue(winner, winner.endsWith(" wins!") || winner.equals("It's a tie!"));
        assertEquals("Android", text(over, R.id.player_two_name_display));
        assertTrue(text(over, R.id.winner_time_display).endsWith(" ms"));
        // Each game records exactly one hard result from the human's side, so a loss is counted
        // only when Android wins.
        assertEquals(1, ResultNotifier.getHardWins(app) + ResultNotifier.getHardLosses(app) + ResultNotifier.getHardTies(app));
        assertEquals(winner.startsWith("Android") ? 1 : 0, ResultNotifier.getHardLosses(app));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_animate", true).commit();
        // The positive button starts a new game: turn 6, the computer's opening O, and no X.
        over.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(6, board.turn);
        assertEquals(1, count(board, R.drawable.ic_red_o_android));
        assertEquals(0, count(board, R.drawable.ic_green_x_android));

        over = playOut(board);
        assertEquals(2, ResultNotifier.getHardWins(app) + ResultNotifier.getHardLosses(app) + ResultNotifier.getHardTies(app));
        // The negative button ends play, so taps on all nine cells afterwards add no mark.
        over.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        int marks = count(board, R.drawable.ic_green_x_android) + count(board, R.drawable.ic_red_o_android);
        for (int cell = 0; cell < 9; cell++) tap(board, cell);
        assertEquals(marks, count(board, R.drawable.ic_green_x_android) + count(board, R.drawable.ic_red_o_android));
    }

    @Test
    public void twoPlayersAlternateAndCountWinsAndTies() {
        Intent intent = board(R.id.launch_multi_player, R.id.set_x_first);
        // The names are put on the intent after the settings screen built it, replacing what its
        // inputs held.
        BoardFragment board = open(intent.putExtra("multi_player_one_name_intent_tag", "Ann")
                .putExtra("multi_player_two_name_intent_tag", "Bob"));
        // X moves first and taps alternate, so 0 gets X and 3 gets O.
        tap(board, 0, 3);
        assertEquals(1, count(board, R.drawable.ic_green_x_android));
        assertEquals(1, count(board, R.drawable.ic_red_o_android));
        // X at 0, 1 and 2 completes the top row.
        tap(board, 1, 4, 2);
        AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ann wins!", text(over, R.id.winner_name_display));
        // Player one's name display on the board activity now carries the running win count.
        assertEquals("Ann: 1", text(board.getActivity(), R.id.player_one_name_display));

        over.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // These nine taps fill the board with no line for either mark, whichever one moves first.
        tap(board, 0, 1, 2, 4, 3, 5, 7, 6, 8);
        over = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("It's a tie!", text(over, R.id.winner_name_display));
        assertEquals(": 1", text(over, R.id.player_tie_score));
        assertEquals(": 1", text(over, R.id.player_one_score));
        assertEquals(": 0", text(over, R.id.player_two_score));
        // Two-player games write nothing to ResultNotifier's preferences.
        assertEquals(0, ResultNotifier.getPreferences(app).getAll().size());
    }

    @Test
    public void boardMenuNewGameHintAndReplay() {
        BoardFragment board = open(board(R.id.launch_multi_player, R.id.set_x_first));
        // Replay is refused while no move has been made.
        assertFalse(menu(board, R.id.menu_item_replay, true));
        tap(board, 0);

        // The hint is sent without idle, so the test can step tasks until busy. Meanwhile a red O
        // shows as the suggestion. After idle it is gone and busy is clear, leaving only the real
        // X.
        assertTrue(menu(board, R.id.menu_item_hint, false));
        for (int i = 0; i < 50 && !board.busy; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(board.busy);
        assertEquals(1, count(board, R.drawable.ic_red_o_android));
        idle();
        assertFalse(board.busy);
        assertEquals(0, count(board, R.drawable.ic_red_o_android));
        assertEquals(1, count(board, R.drawable.ic_green_x_android));

        // Replay animates the played cells and then leaves the board as it was.
        assertTrue(menu(board, R.id.menu_item_replay, false));
        assertTrue(board.screens[0].getAnimation() != null);
        idle();
        assertEquals(1, count(board, R.drawable.ic_green_x_android));

        // New game clears the board and sets turn back to 6.
        assertTrue(menu(board, R.id.menu_item_new_game, true));
        assertEquals(0, count(board, R.drawable.ic_green_x_android));
        assertEquals(6, board.turn);
    }

    @Test
    public void statisticsShowTheCountsAndResetZeroesThem() {
        // Known counts: one easy win, one medium loss and two hard ties.
        ResultNotifier.recordWin(app, 1);
        ResultNotifier.recordLoss(app, 2);
        ResultNotifier.recordTie(app, 3);
        ResultNotifier.recordTie(app, 3);
        Intent intent = click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.launch_statistics);
        StatisticActivity screen = Robolectric.buildActivity(StatisticActivity.class, intent).setup().get();
        assertEquals("1", text(screen, R.id.games_won_num_easy));
        assertEquals("1", text(screen, R.id.games_lost_num_med));
        assertEquals("2", text(screen, R.id.games_tied_num_hard));

        ((Toolbar) screen.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.menu_item_reset, 0);
        // Reset waits for confirmation. The positive button clears the counts, and idling the
        // looper lets the screen refresh and show the snackbar.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ResultNotifier.getHardTies(app) + ResultNotifier.getEasyWins(app) + ResultNotifier.getMediumLosses(app));
        int[] counts = {R.id.games_won_num_easy, R.id.games_lost_num_easy, R.id.games_tied_num_easy,
                R.id.games_won_num_med, R.id.games_lost_num_med, R.id.games_tied_num_med,
                R.id.games_won_num_hard, R.id.games_lost_num_hard, R.id.games_tied_num_hard};
        for (int id : counts) assertEquals("0", text(screen, id));
        assertEquals("Statistics cleared", text(screen, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void soundPlaysOnMovesOnlyWhenOn() {
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Robolectric's MediaPlayer needs media info for its source, so every source gets 100 ms
        // here. Each created player's shadow is collected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        BoardFragment board = open(board(R.id.launch_multi_player, R.id.set_x_first));
        tap(board, 0);
        // Sound is off by default, so the first tap creates no player.
        assertTrue(played.isEmpty());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_sound", true).commit();
        tap(board, 1);
        // Once sound is on, the next tap creates a player for blu_dot_clicked, and tap's idle lets
        // it play to the end.
        assertEquals(R.raw.blu_dot_clicked, played.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, played.get(0).getState());
    }
}
