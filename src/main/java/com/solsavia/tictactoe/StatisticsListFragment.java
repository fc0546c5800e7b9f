/*
 * Shows the win, loss and tie counts for the easy, medium and hard levels, read from the stored
 * statistics, and offers a menu action to reset them. The view is filled in onViewCreated, so any
 * reinflation, such as the detach and attach done after a reset, shows fresh numbers. The reset
 * item opens a confirmation dialog whose buttons are a ResetConfirmListener and a
 * ResetCancelListener, each holding this fragment. The home item closes the host activity.
 */
package com.solsavia.tictactoe;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavia.tictactoe.result.ResultNotifier;

public class StatisticsListFragment extends Fragment {
    /**
     * Simple class name, used as the analytics tag when the reset is confirmed.
     */
    public final String logTag = this.getClass().getSimpleName();

    /**
     * Returns the builder rather than a shown dialog, so the caller can add buttons before calling
     * show(); here that caller builds the reset confirmation.
     */
    public static AlertDialog.Builder buildDialog(Context c, String message, String title)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(title);
        builder.setMessage(message);
        return builder;
    }

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back anywhere in
     * this class.
     */
    public static StatisticsListFragment newInstance() {
        StatisticsListFragment f = new StatisticsListFragment();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them when the
     * activity is rebuilt.
     */
    public StatisticsListFragment() {
        //empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here and the root element's
        // layout parameters are not resolved against the container; the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.statistics_fragment, null);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment, and the reset item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds this fragment's menu entries, including the reset item, to the activity's options
        // menu.
        inflater.inflate(R.menu.statistics_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState)
    {
        // Each count is concatenated into a String before setText, because passing the int
        // directly would call setText(int), which treats the number as a string resource id.
        TextView textView_easy = (TextView) rootView.findViewById(R.id.games_won_num_easy);
        textView_easy.setText(ResultNotifier.getEasyWins(getActivity()) + "");
        TextView textView2_easy = (TextView) rootView.findViewById(R.id.games_lost_num_easy);
        textView2_easy.setText(ResultNotifier.getEasyLosses(getActivity()) + "");
        TextView textView3_easy = (TextView) rootView.findViewById(R.id.games_tied_num_easy);
        textView3_easy.setText(ResultNotifier.getEasyTies(getActivity()) + "");

        TextView textView_med = (TextView) rootView.findViewById(R.id.games_won_num_med);
        textView_med.setText(ResultNotifier.getMediumWins(getActivity()) + "");
        TextView textView2_med = (TextView) rootView.findViewById(R.id.games_lost_num_med);
        textView2_med.setText(ResultNotifier.getMediumLosses(getActivity()) + "");
        TextView textView3_med = (TextView) rootView.findViewById(R.id.games_tied_num_med);
        textView3_med.setText(ResultNotifier.getMediumTies(getActivity()) + "");

        TextView textView_hard = (TextView) rootView.findViewById(R.id.games_won_num_hard);
        textView_hard.setText(ResultNotifier.getHardWins(getActivity()) + "");
        TextView textView2_hard = (TextView) rootView.findViewById(R.id.games_lost_num_hard);
        textView2_hard.setText(ResultNotifier.getHardLosses(getActivity()) + "");
        TextView textView3_hard = (TextView) rootView.findViewById(R.id.games_tied_num_hard);
        textView3_hard.setText(ResultNotifier.getHardTies(getActivity()) + "");

        // The bold font is loaded from the app's assets each time the view is created and then
        // applied to the titles, labels and numbers below.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DroidSans-Bold.ttf");

        TextView tic = ((TextView) rootView.findViewById(R.id.tic));
        // The tic, tac and toe labels are optional. Only when tic exists in the inflated layout
        // are all three restyled, and tac and toe are then expected to be present too.
        if (tic != null) {
            tic.setTypeface(font);
            ((TextView) rootView.findViewById(R.id.tac)).setTypeface(font);
            ((TextView) rootView.findViewById(R.id.toe)).setTypeface(font);
        }

        ((TextView) rootView.findViewById(R.id.easy_title)).setTypeface(font);
        // Each difficulty block repeats the same pattern: style its title, the three labels and
        // the three count views, then set the win, loss and tie icons. The count views were filled
        // above and are looked up again here only to set their font.
        TextView gamesWonTitle  = ((TextView) rootView.findViewById(R.id.games_won_title_easy));
        gamesWonTitle.setTypeface(font);
        TextView gamesLostTitle = ((TextView) rootView.findViewById(R.id.games_lost_title_easy));
        gamesLostTitle.setTypeface(font);
        TextView gamesTiedTitle = ((TextView) rootView.findViewById(R.id.games_tied_title_easy));
        gamesTiedTitle.setTypeface(font);
        TextView gamesWonNum    = ((TextView) rootView.findViewById(R.id.games_won_num_easy));
        gamesWonNum.setTypeface(font);
        TextView gamesLostNum   = ((TextView) rootView.findViewById(R.id.games_lost_num_easy));
        gamesLostNum.setTypeface(font);
        TextView gamesTiedNum   = ((TextView) rootView.findViewById(R.id.games_tied_num_easy));
        gamesTiedNum.setTypeface(font);

        ((ImageView) rootView.findViewById(R.id.games_won_image_easy)).setBackgroundResource(R.drawable.ic_green_x_android);
        ((ImageView) rootView.findViewById(R.id.games_lost_image_easy)).setBackgroundResource(R.drawable.ic_red_o_android);
        ((ImageView) rootView.findViewById(R.id.games_tied_image_easy)).setBackgroundResource(R.drawable.ic_red_green_android);

        ((TextView) rootView.findViewById(R.id.medium_title)).setTypeface(font);
        // The same local variables are reused for the medium block's views.
        gamesWonTitle = ((TextView) rootView.findViewById(R.id.games_won_title_med));
        gamesWonTitle.setTypeface(font);
        gamesLostTitle = ((TextView) rootView.findViewById(R.id.games_lost_title_med));
        gamesLostTitle.setTypeface(font);
        gamesTiedTitle = ((TextView) rootView.findViewById(R.id.games_tied_title_med));
        gamesTiedTitle.setTypeface(font);
        gamesWonNum = ((TextView) rootView.findViewById(R.id.games_won_num_med));
        gamesWonNum.setTypeface(font);
        gamesLostNum = ((TextView) rootView.findViewById(R.id.games_lost_num_med));
        gamesLostNum.setTypeface(font);
        gamesTiedNum = ((TextView) rootView.findViewById(R.id.games_tied_num_med));
        gamesTiedNum.setTypeface(font);

        ((ImageView) rootView.findViewById(R.id.games_won_image_med)).setBackgroundResource(R.drawable.ic_green_x_android);
        ((ImageView) rootView.findViewById(R.id.games_lost_image_med)).setBackgroundResource(R.drawable.ic_red_o_android);
        ((ImageView) rootView.findViewById(R.id.games_tied_image_med)).setBackgroundResource(R.drawable.ic_red_green_android);

        ((TextView) rootView.findViewById(R.id.hard_title)).setTypeface(font);
        gamesWonTitle = ((TextView) rootView.findViewById(R.id.games_won_title_hard));
        gamesWonTitle.setTypeface(font);
        gamesLostTitle = ((TextView) rootView.findViewById(R.id.games_lost_title_hard));
        gamesLostTitle.setTypeface(font);
        gamesTiedTitle = ((TextView) rootView.findViewById(R.id.games_tied_title_hard));
        gamesTiedTitle.setTypeface(font);
        gamesWonNum = ((TextView) rootView.findViewById(R.id.games_won_num_hard));
        gamesWonNum.setTypeface(font);
        gamesLostNum = ((TextView) rootView.findViewById(R.id.games_lost_num_hard));
        gamesLostNum.setTypeface(font);
        gamesTiedNum = ((TextView) rootView.findViewById(R.id.games_tied_num_hard));
        gamesTiedNum.setTypeface(font);

        ((ImageView) rootView.findViewById(R.id.games_won_image_hard)).setBackgroundResource(R.drawable.ic_green_x_android);
        ((ImageView) rootView.findViewById(R.id.games_lost_image_hard)).setBackgroundResource(R.drawable.ic_red_o_android);
        ((ImageView) rootView.findViewById(R.id.games_tied_image_hard)).setBackgroundResource(R.drawable.ic_red_green_android);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Shows a yes/cancel dialog; only the positive button clears the statistics, through
            // ResetConfirmListener.
            case R.id.menu_item_reset:
                buildDialog(getActivity(), getString(R.string.statistics_dialog_message_reset), getString(R.string.statistics_dialog_title_reset))
                        .setPositiveButton(R.string.yes, new ResetConfirmListener(StatisticsListFragment.this))
                        .setNegativeButton(R.string.cancel, new ResetCancelListener(StatisticsListFragment.this))
                        .show();
                // Returning true marks the item as handled, so it is not passed on.
                return true;
            case android.R.id.home:
                // The Up arrow closes the host activity rather than navigating to a parent screen.
                getActivity().finish();
                return true;
            default:
                break;
        }

        // Unhandled items go to the default Fragment handling, which returns false.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        // Only forwards to the framework; the view is already populated in onViewCreated.
        super.onActivityCreated(state);
    }
}
