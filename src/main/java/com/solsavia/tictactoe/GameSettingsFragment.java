/*
 * Shows the new-game settings screen, fills it from the launching intent and the default shared
 * preferences, then either starts BoardActivity or closes the activity. onCreate fetches the
 * preferences, and onViewCreated looks up the inputs and attaches the start and back listeners.
 * onActivityCreated then attaches the two radio-group listeners, styles the views and loads the
 * saved settings. The radio listeners write the difficulty and firstPlayer fields directly;
 * startGame copies them and the name inputs into intent extras, and onStop writes them back to
 * preferences. gameType, taken from the intent, decides which preference keys, labels and fallback
 * names are used.
 */
package com.solsavia.tictactoe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The GameSettingsFragment class handles new game settings options. A new instance
 * is returned from the newInstance static method.
 */
public class GameSettingsFragment extends android.support.v4.app.Fragment {

    private EditText playerOneNameInput;
    private EditText playerTwoNameInput;

    private TextView difficultyTitle;
    private RadioGroup difficultyGroup;
    private RadioGroup firstPlayerGroup;


    // Defaults for settings
    int difficulty = -1;
    /**
     * firstPlayer holds 19, 20 or 21 as written by FirstPlayerCheckListener, and difficulty above
     * holds 1 to 3 from DifficultyCheckListener. Both are package-visible so those listeners can
     * set them, and both stay -1 until loadSettings runs.
     */
    int firstPlayer = -1;
    /**
     * Set only in loadSettings from the launching intent; MainMenuFragment sends 4 for single
     * player and 5 for multi player.
     */
    private int gameType = -1;

    /**
     * Assigned in onCreate, so it is ready before loadSettings, savePreferences or onStop use it.
     */
    private SharedPreferences preferences;
    private AppCompatRadioButton easyButton;
    private AppCompatRadioButton mediumButton;
    private AppCompatRadioButton hardButton;

    public GameSettingsFragment() {
    }

    /**
     * Simple factory method to return an instance of this fragment
     *
     * @return instance of GameSettingsFragment
     */
    public static GameSettingsFragment newInstance() {
        GameSettingsFragment fragment = new GameSettingsFragment();
        // The bundle is empty, and nothing in this class reads the arguments back.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the bold font from assets on every call and applies it to titles, radio buttons,
     * prompts and buttons. Does nothing when getView() returns null.
     */
    public void applyFonts() {
        // getActivity() must be non-null here, so this only works while the fragment is attached;
        // a new Typeface is built on every call.
        final Typeface boldFont = Typeface.createFromAsset(getActivity()
                .getAssets(), "fonts/DroidSans-Bold.ttf");

        View parent = getView();

        if (parent != null) {
            // Only the tic/tac/toe titles are null-checked; every other id below is cast and used
            // directly, so the layout must contain them.
            if(parent.findViewById(R.id.tic) != null) {
                ((TextView) parent.findViewById(R.id.tic)).setTypeface(boldFont);
                ((TextView) parent.findViewById(R.id.tac)).setTypeface(boldFont);
                ((TextView) parent.findViewById(R.id.toe)).setTypeface(boldFont);
            }

            ((RadioButton) parent.findViewById(R.id.set_difficulty_easy)).setTypeface(boldFont);
            ((RadioButton) parent.findViewById(R.id.set_difficulty_medium)).setTypeface(boldFont);
            ((RadioButton) parent.findViewById(R.id.set_difficulty_hard)).setTypeface(boldFont);

            ((TextView) parent.findViewById(R.id.player_one_prompt)).setTypeface(boldFont);
            ((TextView) parent.findViewById(R.id.player_two_prompt)).setTypeface(boldFont);
            ((TextView) parent.findViewById(R.id.player_title)).setTypeface(boldFont);
            ((TextView) parent.findViewById(R.id.who_goes_first_title)).setTypeface(boldFont);

            ((ImageView) parent.findViewById(R.id.player_one_image))
                    .setBackgroundResource(R.drawable.ic_green_x_android);
            ((ImageView) parent.findViewById(R.id.player_two_image))
                    .setBackgroundResource(R.drawable.ic_red_o_android);

            ((RadioButton) parent.findViewById(R.id.set_o_first))
                    .setBackgroundResource(R.drawable.red_o_android_selector);
            ((RadioButton) parent.findViewById(R.id.set_x_first))
                    .setBackgroundResource(R.drawable.green_x_android_selector);
            ((RadioButton) parent.findViewById(R.id.set_x_o_random))
                    .setBackgroundResource(R.drawable.xo_selector);

            ((RadioButton) parent.findViewById(R.id.set_o_first))
                    .setButtonDrawable(R.drawable.transparent_image);
            ((RadioButton) parent.findViewById(R.id.set_x_first))
                    .setButtonDrawable(R.drawable.transparent_image);
            ((RadioButton) parent.findViewById(R.id.set_x_o_random))
                    .setButtonDrawable(R.drawable.transparent_image);

            // These fields are assigned in onViewCreated(View, Bundle), which must have run first.
            playerOneNameInput.setTypeface(boldFont);
            playerTwoNameInput.setTypeface(boldFont);

            difficultyTitle.setTypeface(boldFont);

            ((TextView) parent.findViewById(R.id.start_tic_tac_toe))
                    .setTypeface(boldFont);

            ((TextView) parent.findViewById(R.id.back_button))
                    .setTypeface(boldFont);
        }
    }


    public void loadSettings() {

        Intent intent = getActivity().getIntent();
        // A missing extra falls back to 4, which selects the single-player labels and keys below.
        gameType = intent.getIntExtra("game_type_intent_tag", 4);
        // With no saved value, 19 is used, which rechecks the X-first button; likewise difficulty
        // falls back to 1, the easy button.
        firstPlayer = preferences.getInt("who_goes_first", 19);
        difficulty = preferences.getInt("game_difficulty",
                1);

        // Values outside 1 to 3 match no case, so the group keeps whatever it had. check() may
        // also fire DifficultyCheckListener, which writes the same value back.
        switch (difficulty) {
            case 1:
                difficultyGroup.check(R.id.set_difficulty_easy);
                break;
            case 2:
                difficultyGroup.check(R.id.set_difficulty_medium);
                break;
            case 3:
                difficultyGroup.check(R.id.set_difficulty_hard);
                break;
        }

        // Same pattern for the first-player group: 19, 20 and 21 map to the three buttons, and any
        // other code checks nothing.
        switch (firstPlayer) {
            case 19:
                firstPlayerGroup.check(R.id.set_x_first);
                break;
            case 20:
                firstPlayerGroup.check(R.id.set_o_first);
                break;
            case 21:
                firstPlayerGroup.check(R.id.set_x_o_random);
                break;
        }

        // Only 4 gets the single-player setup with the difficulty controls shown; every other
        // value, including 5, takes the multi-player branch and hides them.
        if (gameType == 4) {
            playerOneNameInput.setText(preferences.getString("single_player_name", "Player One"));
            playerOneNameInput.setHint(R.string.human);
            playerTwoNameInput.setText(preferences.getString("computer_name", "Android"));
            playerTwoNameInput.setHint(R.string.android);
            difficultyGroup.setVisibility(View.VISIBLE);
            difficultyTitle.setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.player_title)).setText(getString(R.string.single_player));
            ((TextView) getView().findViewById(R.id.player_one_prompt)).setText(getString(R.string.human));
            ((TextView) getView().findViewById(R.id.player_two_prompt)).setText(getString(R.string.android));
        } else {
            playerOneNameInput.setText(preferences.getString("multi_player_one_name", "Player one"));
            playerOneNameInput.setHint(R.string.player_one);
            playerTwoNameInput.setText(preferences.getString("multi_player_two_name", "Player Two"));
            playerTwoNameInput.setHint(R.string.player_two);
            difficultyGroup.setVisibility(View.GONE);
            difficultyTitle.setVisibility(View.GONE);
            ((TextView) getView().findViewById(R.id.player_title)).setText(getString(R.string.multi_player));
            ((TextView) getView().findViewById(R.id.player_one_prompt)).setText(getString(R.string.player_one));
            ((TextView) getView().findViewById(R.id.player_two_prompt)).setText(getString(R.string.player_two));
        }
    }

    public void startGame() {

        // The name extras use the "multi_player_..." keys in both game types; only the fallback
        // text differs.
        Intent intent = new Intent(getActivity(), BoardActivity.class);
        intent.putExtra("game_type_intent_tag", gameType);
        intent.putExtra("game_difficulty_intent_tag", difficulty);

        // Only an empty field triggers the fallback; a name made of spaces is passed through as
        // typed.
        if (playerOneNameInput.getText().toString().length() > 0) {
            intent.putExtra("multi_player_one_name_intent_tag",
                    playerOneNameInput.getText().toString());
        } else {
            // Here 5 picks the player-one label and every other game type, such as 4, picks the
            // human label. For example, with gameType 4 and a blank second field, player two
            // becomes the android string.
            if (gameType == 5) {
                intent.putExtra("multi_player_one_name_intent_tag", getString(R.string.player_one));
            } else {
                intent.putExtra("multi_player_one_name_intent_tag", getString(R.string.human));
            }
        }

        if (playerTwoNameInput.getText().toString().length() > 0) {
            intent.putExtra("multi_player_two_name_intent_tag",
                    playerTwoNameInput.getText().toString());
        } else {
            if (gameType == 5) {
                intent.putExtra("multi_player_two_name_intent_tag", getString(R.string.player_two));
            } else {
                intent.putExtra("multi_player_two_name_intent_tag", getString(R.string.android));
            }
        }

        // firstPlayer is sent as the raw code 19, 20 or 21.
        intent.putExtra("who_goes_first_intent_tag", firstPlayer);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.game_settings_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity's default preferences, the same store savePreferences writes to.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    /**
     * Runs before onActivityCreated, so every field assigned here is set by the time applyFonts
     * and loadSettings use it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        playerOneNameInput = (EditText) view.findViewById(R.id.player_one_name_input);
        playerTwoNameInput = (EditText) view.findViewById(R.id.player_two_name_input);

        difficultyTitle = (TextView) view.findViewById(R.id.difficulty_title_display);
        difficultyGroup = (RadioGroup) view.findViewById(R.id.set_difficulty_radio_group);

        firstPlayerGroup = (RadioGroup) view.findViewById(R.id.set_first_player_radio_group);

        // In each list the first spec matches when the button is not checked (the negated state)
        // and the second when it is. stateList1 tints the easy and hard buttons, and stateList2
        // tints medium.
        ColorStateList stateList1 = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.DKGRAY, //unchecked
                        Color.parseColor("#BA0808") //checked
                }
        );

        ColorStateList stateList2 = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.DKGRAY, //unchecked
                        Color.parseColor("#00FF00") //checked
                }
        );

        // The casts require these views to be AppCompatRadioButton instances, because
        // setSupportButtonTintList comes from that class.
        easyButton = (AppCompatRadioButton) view.findViewById(R.id.set_difficulty_easy);
        easyButton.setSupportButtonTintList(stateList1);

        mediumButton = (AppCompatRadioButton) view.findViewById(R.id.set_difficulty_medium);
        mediumButton.setSupportButtonTintList(stateList2);

        hardButton = (AppCompatRadioButton) view.findViewById(R.id.set_difficulty_hard);
        hardButton.setSupportButtonTintList(stateList1);

        // Both listeners keep a reference to this fragment so they can call startGame or finish
        // its activity.
        view.findViewById(R.id.start_tic_tac_toe).setOnClickListener(new StartGameClickListener(this));
        view.findViewById(R.id.back_button).setOnClickListener(new BackClickListener(this));

    }

    public void savePreferences() {
        SharedPreferences.Editor editor = preferences.edit();

        // Only 5 writes the multi-player name keys; any other game type writes the single-player
        // and computer name keys, matching the keys loadSettings reads for 4.
        if (gameType == 5) {
            editor.putString("multi_player_one_name", playerOneNameInput.getText().toString());
            editor.putString("multi_player_two_name", playerTwoNameInput.getText().toString());
        } else {
            editor.putString("single_player_name", playerOneNameInput.getText().toString());
            editor.putString("computer_name", playerTwoNameInput.getText().toString());
        }
        // Difficulty is written in every game type, so in multi-player, where its group is hidden,
        // the loaded value is stored back unchanged.
        editor.putInt("game_difficulty", difficulty);
        editor.putInt("who_goes_first", firstPlayer);

        // apply() commits to memory at once and writes to disk in the background without returning
        // a result.
        editor.apply();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listeners go on before loadSettings so its check() calls pass through them and keep
        // the fields in step with the checked buttons.
        difficultyGroup.setOnCheckedChangeListener(new DifficultyCheckListener(this));
        firstPlayerGroup.setOnCheckedChangeListener(new FirstPlayerCheckListener(this));

        applyFonts();
        loadSettings();
    }

    @Override
    public void onStop() {
        // Saves current selections and name text whenever onStop() runs.
        savePreferences();
        // Preferences are saved before the superclass handles onStop, while the views still hold
        // their text.
        super.onStop();
    }
}
