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
public class MainMenuFragment extends android.support.v4.app.o implements View.OnClickListener {

    private SharedPreferences preferences;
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
        Bundle args = new Bundle();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_menu_fragment, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(j());
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // All six buttons share this fragment as listener, and onClick dispatches on the view id.
        view.findViewById(R.id.launch_single_player).setOnClickListener(this);
        view.findViewById(R.id.launch_multi_player).setOnClickListener(this);
        view.findViewById(R.id.launch_market).setOnClickListener(this);
        view.findViewById(R.id.launch_statistics).setOnClickListener(this);
        view.findViewById(R.id.launch_settings).setOnClickListener(this);
        view.findViewById(R.id.launch_exit).setOnClickListener(this);
    }

    /**
     * Unlike the settings screen, no view here is null-checked, so every id must exist once q() is
     * non-null.
     */
    public void applyFonts() {
        final Typeface robotoFont = Typeface.createFromAsset(j()
                .getAssets(), "fonts/DroidSans-Bold.ttf");

        View parent = q();
        if (parent != null) {
            ((TextView) parent.findViewById(R.id.tic)).setTypeface(robotoFont);
            ((TextView) parent.findViewById(R.id.tac)).setTypeface(robotoFont);
            ((TextView) parent.findViewById(R.id.toe)).setTypeface(robotoFont);

            ((TextView) parent.findViewById(R.id.launch_single_player)).setTypeface(robotoFont);
            ((TextView) parent.findViewById(R.id.launch_multi_player)).setTypeface(robotoFont);

            ((TextView) parent.findViewById(R.id.launch_statistics)).setTypeface(robotoFont);
            ((TextView) parent.findViewById(R.id.launch_settings)).setTypeface(robotoFont);
            ((TextView) parent.findViewById(R.id.launch_market)).setTypeface(robotoFont);

            ((TextView) parent.findViewById(R.id.launch_exit)).setTypeface(robotoFont);
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        applyFonts();
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {
            case R.id.launch_single_player:
                intent = new Intent(j(), GameSettingsActivity.class);
                // 4 is the single-player type. GameSettingsFragment also uses it as the default
                // when this extra is absent.
                intent.putExtra("game_type_intent_tag",
                        4);
                a(intent);
                break;
            case R.id.launch_multi_player:
                intent = new Intent(j(), GameSettingsActivity.class);
                // 5 is the multi-player type. startGame and savePreferences test for exactly this
                // value to pick names and keys.
                intent.putExtra("game_type_intent_tag",
                        5);
                a(intent);
                break;
            case R.id.launch_statistics:
                intent = new Intent(j(), StatisticActivity.class);
                a(intent);
                break;
            case R.id.launch_settings:
                intent = new Intent(j(), SettingsActivity.class);
                // MainActivity is registered before the settings screen opens, so preference edits
                // made there reach it. The cast fails unless j() yields a MainActivity.
                PreferenceManager.getDefaultSharedPreferences(j())
                        .registerOnSharedPreferenceChangeListener(((MainActivity)j()));

                // request code for the settings screen result
                a(intent, 10);
                break;
            case R.id.launch_market:
                intent = new Intent(j(), InAppMarketActivity.class);
                a(intent);
                break;
            case R.id.launch_exit:
                j().finish();
                break;
            default:
                break;
        }
    }

}
