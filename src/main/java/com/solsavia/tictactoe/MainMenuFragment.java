/*
 * Inflates the main menu, styles its labels with a bold font and routes each menu button click to
 * the matching screen. The fragment itself is the click listener for all six buttons, registered
 * in onViewCreated, and onClick picks the action by view id. Single- and multi-player both open
 * GameSettingsActivity and differ only in the game type extra, 4 or 5. The settings entry also
 * registers the hosting activity for preference changes before starting the settings screen for a
 * result.
 */
package com.solsavia.tictactoe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavia.tictactoe.inappbilling.InAppMarketActivity;
import com.solsavia.tictactoe.settings.SettingsActivity;

/**
 * MainMenuFragment handles all events for manipulating the main menu in the initial screen of
 * TicTacToe.
 */
public class MainMenuFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    private SharedPreferences preferences;
    /**
     * Holds the simple name of the runtime class, computed once when the instance is created.
     */
    public final String tag = getClass().getSimpleName();

    public MainMenuFragment() {
    }

    /**
     * Simple factory method to return an instance of this fragment
     *
     * @return instance of MainMenuFragment
     */
    public static MainMenuFragment newInstance() {
        MainMenuFragment fragment = new MainMenuFragment();
        // The bundle is empty, and nothing in this class reads the arguments back.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_menu_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the same default preference store that GameSettingsFragment reads and writes.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every button shares this fragment as its listener, and onClick tells them apart by id;
        // each id must be in the layout or findViewById returns null here.
        view.findViewById(R.id.launch_single_player).setOnClickListener(this);
        view.findViewById(R.id.launch_multi_player).setOnClickListener(this);
        view.findViewById(R.id.launch_market).setOnClickListener(this);
        view.findViewById(R.id.launch_statistics).setOnClickListener(this);
        view.findViewById(R.id.launch_settings).setOnClickListener(this);
        view.findViewById(R.id.launch_exit).setOnClickListener(this);
    }

    /**
     * Unlike the settings screen, no view here is null-checked, so every id must exist once getView() is
     * non-null.
     */
    public void applyFonts() {
        // getActivity() must be non-null, and a new Typeface is created on each call.
        final Typeface boldFont = Typeface.createFromAsset(getActivity()
                .getAssets(), "fonts/DroidSans-Bold.ttf");

        View parent = getView();
        if (parent != null) {
            ((TextView) parent.findViewById(R.id.tic)).setTypeface(boldFont);
            ((TextView) parent.findViewById(R.id.tac)).setTypeface(boldFont);
            ((TextView) parent.findViewById(R.id.toe)).setTypeface(boldFont);

            ((TextView) parent.findViewById(R.id.launch_single_player)).setTypeface(boldFont);
            ((TextView) parent.findViewById(R.id.launch_multi_player)).setTypeface(boldFont);

            ((TextView) parent.findViewById(R.id.launch_statistics)).setTypeface(boldFont);
            ((TextView) parent.findViewById(R.id.launch_settings)).setTypeface(boldFont);
            ((TextView) parent.findViewById(R.id.launch_market)).setTypeface(boldFont);

            ((TextView) parent.findViewById(R.id.launch_exit)).setTypeface(boldFont);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // By this point onViewCreated has run, so getView() returns the inflated menu and the
        // lookups in applyFonts succeed.
        applyFonts();
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        // Ids not listed fall to the default case and do nothing.
        switch (v.getId()) {
            case R.id.launch_single_player:
                intent = new Intent(getActivity(), GameSettingsActivity.class);
                // GameSettingsFragment.loadSettings treats 4 as single player, showing the
                // difficulty choice and the human and android labels.
                intent.putExtra("game_type_intent_tag",
                        4);
                startActivity(intent);
                break;
            case R.id.launch_multi_player:
                intent = new Intent(getActivity(), GameSettingsActivity.class);
                // 5 makes the settings screen use the multi-player labels and the multi_player
                // name keys.
                intent.putExtra("game_type_intent_tag",
                        5);
                startActivity(intent);
                break;
            case R.id.launch_statistics:
                intent = new Intent(getActivity(), StatisticActivity.class);
                startActivity(intent);
                break;
            case R.id.launch_settings:
                intent = new Intent(getActivity(), SettingsActivity.class);
                // MainActivity is registered before the settings screen opens, so preference edits
                // made there reach it. The cast fails unless getActivity() yields a MainActivity.
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .registerOnSharedPreferenceChangeListener(((MainActivity)getActivity()));

                // request code for the settings screen result
                startActivityForResult(intent, 10);
                break;
            case R.id.launch_market:
                intent = new Intent(getActivity(), InAppMarketActivity.class);
                startActivity(intent);
                break;
            case R.id.launch_exit:
                // Closes the activity hosting this menu rather than just the fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
