/*
 * Runs a tic-tac-toe board: a nine-cell int array holds the marks and nine ImageViews at the same
 * indexes draw them, alongside the turn, scores and game timer. A tap passes through onClick to
 * makeMove, which draws the mark and then calls checkForWin, either after its zoom-in or at once.
 * That call either ends the game through recordResult and the game-over dialog, or hands the turn
 * over via highlightTurn, which also plays the computer's move when gameType is 4. Animation
 * listeners set and clear the shared busy flag, and taps and menu actions are ignored while it is
 * set. onViewCreated must build the arrays before onActivityCreated runs initGame.
 */
package com.solsavia.tictactoe;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavia.tictactoe.extras.SoundPlayer;
import com.solsavia.tictactoe.extras.TicTacToeAi;
import com.solsavia.tictactoe.result.ResultNotifier;

import java.util.Random;

public class BoardFragment extends Fragment implements View.OnClickListener{

	public final String tag = this.getClass().getSimpleName();
	
	private TextView playerOneNameView;
	private TextView playerTwoNameView;
	private ImageView playerOneImage;
	private ImageView playerTwoImage;

	// cell contents: 15 = X, 16 = O, 18 = empty
	private int[] board;
	// 6 = X to move, 7 = O to move, 9 = game over
	int turn;
	
	private MenuItem replayItem;
	private MenuItem hintItem;
	
	/**
	 * Cell views indexed like board, so screens[i] draws board[i]; findWinningLine reads the
	 * indexes as three rows of three.
	 */
	ImageView[] screens;
	
	/**
	 * Index of the most recently tapped or computer-chosen cell, or -1 after a reset; the replay
	 * menu item stays disabled while it is -1.
	 */
	private int lastMove;
	/**
	 * Chooses the TicTacToeAi method in getComputerMove and is passed on to ResultNotifier;
	 * initGame forces it to 4 when gameType is 5.
	 */
	private int difficulty;
	/**
	 * With 4, highlightTurn plays O's moves through getComputerMove and onClick ignores taps on
	 * O's turn; with 5, both marks come from taps.
	 */
	private int gameType;
	/**
	 * Set on each reset. gameDuration is the time from that reset to the end of the game.
	 */
	private long gameStartTime;
	private long gameDuration;
	/**
	 * Result of the last finished game (15, 16 or 18), read by showGameOverDialog to pick the
	 * headline and image.
	 */
	private int winner;
	/**
	 * Read from the intent in initGame and mapped by startFirstTurn: 19 starts X, 20 starts O, 21
	 * picks one at random.
	 */
	private int whoGoesFirst;

	private String playerOneName;
	private String playerTwoName;
	private int playerOneScore;
	private int playerTwoScore;
	private int tieScore;

	/**
	 * True while an animation whose listener sets it is running; onClick and the menu actions
	 * check it so no move, hint, replay or reset starts mid-animation.
	 */
	boolean busy;

	/**
	 * Default shared preferences, read for pref_animate here and by RestartDialogListener.
	 */
	SharedPreferences prefs;

	/********************************************************************/
	
	public static BoardFragment newInstance(){
		// The arguments bundle stays empty; all game settings come from the activity intent in
		// initGame.
		BoardFragment fragment = new BoardFragment();
		
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}
	
	/********************************************************************/

	public int getComputerMove(){
		int computerMove=0;
		
		// Difficulty 2 and 3 use their own TicTacToeAi pickers; every other value, including the
		// default 1 and the 4 forced by gameType 5, uses pickFallbackMove. The index returned goes
		// straight to makeMove.
		switch(difficulty){
		case 2:
			computerMove = TicTacToeAi.pickMoveAlternate(board);
			break;
			
		case 3:
			computerMove = TicTacToeAi.pickMove(board);
			break;

		default:
			computerMove = TicTacToeAi.pickFallbackMove(board);
			break;
		}

		return computerMove;
	}
	
	/********************************************************************/

	public boolean isBoardFull(){
		// Stops at the first empty (18) cell; the board counts as full only when none of the nine
		// cells is 18.
		for (int i=0; i < board.length; i++) {
			if (board[i] == 18) {
				return false;
			}
		}
		
		return true;
	}

	/********************************************************************/

	public void showGameOverDialog(){
		//set font for the display dialog
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), 
				"fonts/DroidSans-Bold.ttf");
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated with no parent because the AlertDialog takes the view through setView.
		View gameOverDisplay = inflater.inflate(R.layout.game_over_dialog, null);

		//set player one name
		((TextView) gameOverDisplay.findViewById(R.id.player_one_name_display))
			.setText(playerOneName);			

		((TextView) gameOverDisplay.findViewById(R.id.player_one_name_display))
			.setTypeface(font);
		
		//set player two name
		((TextView) gameOverDisplay.findViewById(R.id.player_two_name_display))
			.setText(this.playerTwoName);

		((TextView) gameOverDisplay.findViewById(R.id.player_two_name_display))
			.setTypeface(font);
		
		//set ties displayed name
		((TextView) gameOverDisplay.findViewById(R.id.player_tie_name_display))
			.setText(getString(R.string.ties));

		((TextView) gameOverDisplay.findViewById(R.id.player_tie_name_display))
			.setTypeface(font);
		
		((TextView) gameOverDisplay.findViewById(R.id.winner_name_display))
			.setTypeface(font);
		
		// Only 15 and 16 name a winner; a tie (18) falls to the else branch with the grey image.
		if (winner == 15) {
			String winnerText = this.playerOneName + " " + getString(R.string.wins) + "!";
			((TextView) gameOverDisplay.findViewById(R.id.winner_name_display))
				.setText(winnerText);
			
			((ImageView) gameOverDisplay.findViewById(R.id.winner_image_display))
				.setBackgroundResource(R.drawable.ic_green_x_android);
		
		} else if (winner == 16) {
			String winnerText = this.playerTwoName + " " + getString(R.string.wins) + "!";
			((TextView) gameOverDisplay.findViewById(R.id.winner_name_display))
			.setText(winnerText);

			((ImageView) gameOverDisplay.findViewById(R.id.winner_image_display))
			.setBackgroundResource(R.drawable.ic_red_o_android);				
		
		} else {
			((TextView) gameOverDisplay.findViewById(R.id.winner_name_display))
			.setText(getString(R.string.its_a_tie));
			
			((ImageView) gameOverDisplay.findViewById(R.id.winner_image_display))
			.setBackgroundResource(R.drawable.ic_grey_android);				
		
		}
		
		((ImageView) gameOverDisplay.findViewById(R.id.player_one_image))
			.setBackgroundResource(R.drawable.ic_green_x_android);				

		((ImageView) gameOverDisplay.findViewById(R.id.player_two_image))
			.setBackgroundResource(R.drawable.ic_red_o_android);				

		((ImageView) gameOverDisplay.findViewById(R.id.player_tie_image))
			.setBackgroundResource(R.drawable.ic_grey_android);
		
		((TextView) gameOverDisplay.findViewById(R.id.player_one_score))
			.setText(": " + this.playerOneScore);
		
		((TextView) gameOverDisplay.findViewById(R.id.player_one_score))
			.setTypeface(font);

		((TextView) gameOverDisplay.findViewById(R.id.player_two_score))
			.setText(": " + this.playerTwoScore);
		
		((TextView) gameOverDisplay.findViewById(R.id.player_two_score))
			.setTypeface(font);

		((TextView) gameOverDisplay.findViewById(R.id.player_tie_score))
			.setText(": " + this.tieScore);
		
		((TextView) gameOverDisplay.findViewById(R.id.player_tie_score))
			.setTypeface(font);

		((TextView) gameOverDisplay.findViewById(R.id.winner_time_display))
			.setTypeface(font);

		((TextView) gameOverDisplay.findViewById(R.id.winner_time_display))
			.setText(this.gameDuration + " ms");

		// OK closes the dialog and leaves turn at 9, so the finished board stays locked; Restart
		// resets the board and keeps the scores.
		new android.app.AlertDialog.Builder(getActivity())
			.setView(gameOverDisplay)
			.setNegativeButton(R.string.ok,
					new DismissDialogListener(this))
			.setPositiveButton(R.string.restart,					
					new RestartDialogListener(this))
			.create()
			.show();
	}	

	/********************************************************************/

	public void startFirstTurn(){
		// When O starts in a gameType 4 game, highlightTurn(16) makes the computer's first move
		// right away.
		switch (whoGoesFirst) {
		case 19:
			highlightTurn(15);
			break;
			
		case 20:
			highlightTurn(16);
			break;
			
		case 21:
			Random rand = new Random();
			boolean humanFirst = rand.nextBoolean();
			
			if (humanFirst) {
				highlightTurn(15);
			} else {
				highlightTurn(16);
			}
			break;
		}
	}

	/********************************************************************/

	public void styleBoard(){
		//set grid image
		((LinearLayout) getView().findViewById(R.id.board_id))
			.setBackgroundResource(R.drawable.board);			

		// set default font
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), 
				"fonts/DroidSans-Bold.ttf");
		playerOneNameView.setTypeface(font);
		playerTwoNameView.setTypeface(font);
	}

	/********************************************************************/

	public boolean isBoardEmpty() {
		// Any cell other than 18 means a move has been made; the new-game menu item uses this to
		// skip resetting an untouched board.
		for (int i = 0; i < board.length; i++) {
			if (board[i] != 18) {
				return false;
			}
		}
		
		return true;
	}

	// inflates the board layout
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
	
		View v = inflater.inflate(R.layout.board_fragment, container, false);
	
	    return v;
	}
	
	/********************************************************************/

	public void notifyResult(int winner, int difficulty) {
		// 15 is recorded as a win and 16 as a loss, both with the given difficulty; values other
		// than 15, 16 and 18 record nothing.
		switch (winner) {
		case 15:
			ResultNotifier.recordWin(getActivity(), difficulty);
			break;
			
		case 16:
			ResultNotifier.recordLoss(getActivity(), difficulty);
			break;
			
		case 18:
			ResultNotifier.recordTie(getActivity(), difficulty);
			break;
		}		
	}

	/********************************************************************/

	public void playReplayAnimation(int growAnim, int shrinkAnim, int lastMove) {
		// The shrink is started only from the grow's onAnimationEnd, so this offset adds a 325 ms
		// pause between the two halves.
		Animation shrink = AnimationUtils.loadAnimation(getActivity(), shrinkAnim);
        shrink.setStartOffset(325L);
        shrink.setAnimationListener(new BusyFlagListener(this));        
        
        Animation grow = AnimationUtils.loadAnimation(getActivity(), growAnim);
		grow.setAnimationListener(new ReplayAnimationListener(this, lastMove, shrink));
        
        // The last move's cell grows, then ReplayAnimationListener starts the shrink on the same
        // cell; the board array is not touched.
        screens[lastMove].startAnimation(grow);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	
	    //enable menu
	    setHasOptionsMenu(true);

		// Must be set before animateMarkIn, checkForWin or a menu reset reads pref_animate.
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

	}

	/********************************************************************/

	@Override
    public void onPrepareOptionsMenu(Menu menu) {
		replayItem = menu.findItem(R.id.menu_item_replay);
		hintItem = menu.findItem(R.id.menu_item_hint);
		
		// Replay needs a recorded move; the hint is off once the game is over (turn 9).
		replayItem.setEnabled(!(lastMove == -1));		
		hintItem.setEnabled(!(turn == 9));
		
	    super.onPrepareOptionsMenu(menu);
    }

	/********************************************************************/

	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.board_fragment, menu);
	
	    super.onCreateOptionsMenu(menu, inflater);
	}

	/********************************************************************/

	@Override
	public void onViewCreated(View v, Bundle bundle){
		playerOneImage = (ImageView) v.findViewById(R.id.player_one_image_display);
		playerTwoImage = (ImageView) v.findViewById(R.id.player_two_image_display);	
		
	    //initiate game board array
	    this.board = new int[9];
	
	    // Filled in the same order onClick uses, screen_one to index 0 through screen_nine to
	    // index 8.
	    screens = new ImageView[9];
	
	    screens[0] = (ImageView) v.findViewById(R.id.screen_one);
	    screens[1] = (ImageView) v.findViewById(R.id.screen_two);
	    screens[2] = (ImageView) v.findViewById(R.id.screen_three);
	    screens[3] = (ImageView) v.findViewById(R.id.screen_four);
	    screens[4] = (ImageView) v.findViewById(R.id.screen_five);
	    screens[5] = (ImageView) v.findViewById(R.id.screen_six);
	    screens[6] = (ImageView) v.findViewById(R.id.screen_seven);
	    screens[7] = (ImageView) v.findViewById(R.id.screen_eight);
	    screens[8] = (ImageView) v.findViewById(R.id.screen_nine);
	
	    /**
	     * set onClickListeners for each of the grid elements
	     */        
	    for (ImageView screen : screens) {
	        // Each cell sends its taps to onClick, which maps the view id back to a board index.
	        screen.setOnClickListener(this);		
	    }
		    
		playerOneNameView = (TextView) v.findViewById(R.id.player_one_name_display);
		playerTwoNameView = (TextView) v.findViewById(R.id.player_two_name_display);
	}

	/********************************************************************/

	public void clearCell(ImageView screen, final int position) {
		// The anticipate interpolator pulls the mark back slightly before it zooms away;
		// ZoomOutListener blanks the cell when the zoom ends.
		Animation zoomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
		zoomOut.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
				android.R.anim.anticipate_interpolator));
		zoomOut.setAnimationListener(new ZoomOutListener(this, screen, position));
		
        screen.startAnimation(zoomOut);
	}

	/********************************************************************/

	public void resetBoard(boolean animate) {
		// -1 disables replay until the next move is made.
		this.lastMove = -1;
		// The timer restarts here, so gameDuration counts only from this reset to the result.
		gameStartTime = System.currentTimeMillis();
		
	    //play sound
	    SoundPlayer.play(getActivity(), R.raw.blu_dot_clicked);
	
	    //reset the board for new game
	    for (int i = 0; i < board.length; i++) {
	        // Cells are emptied at once even when animating, so the board data is ready before the
	        // zoom-outs finish.
	        board[i] = 18;
	
	        if (animate) {
	            clearCell(screens[i], i);
	        } else {
	            screens[i].setBackgroundResource(R.drawable.transparent_image);
	        }
	    }
	
	    //when animating, the first turn starts after the last cell is cleared
	    if (!animate) {
	        startFirstTurn();
	    }
	}

	/********************************************************************/

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
		case R.id.menu_item_new_game:
			if (!busy) {
				if (!isBoardEmpty()) {				
					// Ignored while busy or when no move has been made; the animation preference
					// defaults to true.
					resetBoard(prefs.getBoolean("pref_animate", true));
	               	}
	        }
			return true;
			
		case R.id.menu_item_hint:
			if (!(turn == 9)) {
				if (!busy) {
					// The hint is picked for the side to move: X on turn 6, otherwise O.
					int hint = (turn == 6 ? TicTacToeAi.pickMoveFor(board, 15)
							: TicTacToeAi.pickMoveFor(board, 16));
					
					flashHint(hint);
				}
			}
	        return true;
			
		case R.id.menu_item_replay:
			if (lastMove != -1) {
				if (!busy) {
					playReplayAnimation(R.anim.grow, R.anim.shrink, lastMove);
				}
			}
	        return true;
			
		case android.R.id.home:
			// Home closes the whole activity, not only this fragment.
			getActivity().finish();	
			return true;

		default:
            return super.onOptionsItemSelected(item);
		}

	}

	/********************************************************************/
	
	public void initGame() {
		// Defaults when the extras are absent: gameType 4, who goes first 21 (random), difficulty
		// 1.
		gameType = getActivity().getIntent().getIntExtra(
                "game_type_intent_tag",
                4);
		
		whoGoesFirst =getActivity().getIntent().getIntExtra(
                "who_goes_first_intent_tag",
                21);
		
		// gameType 5 ignores any difficulty extra and uses 4.
		if (gameType == 5) {
			difficulty = 4;
		} else {
			difficulty = getActivity().getIntent().getIntExtra(
	                "game_difficulty_intent_tag",
	                1);
		}
		
		// Set names to players
		playerOneName = getActivity().getIntent().getStringExtra(
                "multi_player_one_name_intent_tag");
		
		playerTwoName = getActivity().getIntent().getStringExtra(
                "multi_player_two_name_intent_tag");
		
		// Names are cut to seven characters for display, so a nine-character name keeps its first
		// seven; both name extras are required, since length() is called on each.
		if (playerOneName.length() > 7) {
			playerOneName = playerOneName.substring(0, 7);
		}
		
		if (playerTwoName.length() > 7) {
			playerTwoName = playerTwoName.substring(0, 7);
		}

	    // X is set to move here; startFirstTurn, reached through resetBoard, may hand the first
	    // move to O.
	    turn = 6;
		
		// Scores start at zero only here; resetBoard keeps them across games.
		playerOneScore = 0;
		playerTwoScore = 0;
		tieScore = 0;
		
		String playerOneNameDisplay = playerOneName + ": " + playerOneScore;
		String playerTwoNameDisplay = playerTwoName + ": " + playerTwoScore;	

	    playerOneNameView.setText(playerOneNameDisplay);	
	    playerTwoNameView.setText(playerTwoNameDisplay);
	    
	    //clear board
	    for (int i = 0; i < board.length; i++) {
	        board[i] = 18;
	        screens[i].setBackgroundResource(R.drawable.transparent_image);
	    }
	    
	    //start new game
	    resetBoard(false);
	}

	/********************************************************************/

	public void makeMove(int i){
		//play sound
		SoundPlayer.play(getActivity(), R.raw.blu_dot_clicked);

		// Set before the emptiness check, so a tap on a filled cell still becomes the replay
		// target but changes nothing else.
		this.lastMove = i;
		
		if(board[i] == 18){		

			int move = -1;
			
			// Turn 6 places X (15) and turn 7 places O (16).
			switch(turn){
				case 6:
					move = 15;
					break;

				case 7:
					move = 16;
					break;
			}

			board[i] = move;

			//light up square
			if(move == 15){
				screens[i].setBackgroundResource(R.drawable.ic_green_x_android);

			} else if(move == 16){
				screens[i].setBackgroundResource(R.drawable.ic_red_o_android);
			}

			// The mark is already drawn, so with animations off it appears without the zoom.
			animateMarkIn(screens[i], move);
		}		
	}

	/********************************************************************/

	public void animateMarkIn(ImageView box, int move) {		
		boolean animate = prefs.getBoolean("pref_animate", true);
		
		Animation fillBox = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
		fillBox.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
				android.R.anim.overshoot_interpolator));		
		// With animation on, ZoomInListener calls checkForWin when the zoom ends; with it off,
		// checkForWin runs inside this call, so a computer move can chain into the next turn
		// synchronously.
		fillBox.setAnimationListener(new ZoomInListener(this, move));
		
		if (animate) {
			box.startAnimation(fillBox);
		} else {
			checkForWin(move);
		}		
	}

	/********************************************************************/

	public void checkForWin(int move) {
        boolean animate = prefs.getBoolean(
                "pref_animate", true);

		// The win test runs before the full-board test, so a ninth move that completes a line
		// counts as a win, not a tie.
		int[] winningIndexes = findWinningLine(move);
			
        if (winningIndexes != null) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.shake);
            // ResultAnimationListener records the result when the shake on the winning line ends.
            shake.setAnimationListener(new ResultAnimationListener(this, move));
            
            for (int i = 0; i < winningIndexes.length; i++) {
                if (animate) {
                    screens[winningIndexes[i]].startAnimation(shake);
                }
            }

            if (!animate) {
                // Without animation the result is recorded at once.
                recordResult(move);
            }
			
        } else if (isBoardFull()) {
            // A full board with no line for the last mover is recorded as a tie (18).
            recordResult(18);
			
        } else {
        	// Hands the turn to the other mark: after X on turn 6 comes O (16), after O on turn 7
        	// comes X (15).
        	switch(turn){
        	case 6:
        		move = 16;
        	break;
        	
        	case 7:
        		move = 15;
        	break;
        	}

        	// The menu is not prepared yet when the computer opens a game without animation.
        	if (replayItem != null) {
        	replayItem.setEnabled(true);
        	hintItem.setEnabled(true);
        	}
        	
            // In gameType 4 this call can make the computer's move, which re-enters makeMove and
            // checkForWin before returning.
            highlightTurn(move);
        }
	}

	/********************************************************************/

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		
		//style board
		styleBoard();
			
		// initGame needs the cell and name views from onViewCreated, and styleBoard needs getView,
		// so both run here rather than in onCreate.
		initGame();
	}

	/********************************************************************/

	/**
	 * Find a three in a row for the specified player
	 * 
	 * @param forPlayer
	 *            mark to find a three in a row for
	 * @return the three indexes that are in a row, null if none
	 */
	public int[] findWinningLine(int forPlayer) {
		// Each complete line found replaces the one before, so when two lines complete at once the
		// later check wins. For example, X on 0, 1, 2, 3 and 6 returns the column {0, 3, 6}, not
		// the row {0, 1, 2}.
		int[] winningThree = null;

		// Check rows
		for (int i = 0; i < board.length; i = i + 3) {
			if (board[i] == forPlayer && board[i + 1] == forPlayer && board[i + 2] == forPlayer) {
				winningThree = new int[] { i, i + 1, i + 2 };
			}
		}

		// Check columns
		for (int i = 0; i < 3; i++) {
			// Column i uses cells i, i + 3 and i + 6.
			if (board[i] == forPlayer && board[i + 3] == forPlayer && board[i + 6] == forPlayer) {
				winningThree = new int[] { i, i + 3, i + 6 };
			}
		}

		// Check diagonals
		if (board[0] == forPlayer && board[4] == forPlayer && board[8] == forPlayer) {
			winningThree = new int[] { 0, 4, 8 };
		}
		if (board[2] == forPlayer && board[4] == forPlayer && board[6] == forPlayer) {
			winningThree = new int[] { 2, 4, 6 };
		}

		return winningThree;
	}

	/********************************************************************/

	public void highlightTurn(int move) {
		switch(move){		
		case 15:
			playerOneNameView.setShadowLayer(4.5f, 0f, 0f, Color.parseColor("#00FF00"));
			playerTwoNameView.setShadowLayer(0f, 0f, 0f, Color.parseColor("#FF0000"));
			turn = 6;
			
			playerOneImage.setBackgroundResource(R.drawable.ic_green_x_android);
			playerTwoImage.setBackgroundResource(R.drawable.ic_grey_o_android);
			break;
			
		case 16:			
			playerOneNameView.setShadowLayer(0f, 0f, 0f, Color.parseColor("#00FF00"));
			playerTwoNameView.setShadowLayer(4.5f, 0f, 0f, Color.parseColor("#FF0000"));
			// Set before the computer's move, which without animation hands the turn back to X
			// inside this call.
			playerOneImage.setBackgroundResource(R.drawable.ic_grey_x_android);
			playerTwoImage.setBackgroundResource(R.drawable.ic_red_o_android);
			
			// When gameType is 4, the computer moves as O at once; when it is 5, the turn waits
			// for a tap.
			if (gameType == 4) {
				turn = 7;
				int computerMove = getComputerMove();
				makeMove(computerMove);
				
			} else if (gameType == 5) {
				turn = 7;
			}

			break;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);
	}

	/********************************************************************/

	public void recordResult(int winner) {
       
        SoundPlayer.play(getActivity(), R.raw.blu_dot_clicked);
		
		// 15 adds to player one, 16 to player two, and 18 to ties.
		switch (winner) {
		case 15:
			playerOneScore++;
			break;

		case 16:
			playerTwoScore++;
			break;

		case 18:
			tieScore++;
			break;
		}

		this.winner = winner;
		// Milliseconds since the last resetBoard, shown in the dialog.
		this.gameDuration = System.currentTimeMillis() - gameStartTime;

		// Turn 9 blocks taps and disables the hint until the next reset.
		turn = 9;		
		// The dialog reads the scores after they have been incremented, so it shows the new
		// totals.
		showGameOverDialog();		
		
		// Update scores
		String updatedPlayerOneName = playerOneName + ": " + playerOneScore;
		String updatedPlayerTwoName = playerTwoName + ": " + playerTwoScore;
		
		playerOneNameView.setText(updatedPlayerOneName);
		playerTwoNameView.setText(updatedPlayerTwoName);
		
        notifyResult(this.winner, difficulty);
	}

	/********************************************************************/

	public void flashHint(int hintSquare) {
        Animation fadeOut = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_out);
       	fadeOut.setAnimationListener(new FadeOutListener(this, hintSquare));
		
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_in);
		// FadeInListener draws the hint mark as the fade-in starts and starts the fade-out when it
		// ends; FadeOutListener then blanks the cell. The board array is never changed, so the
		// hint is only visual.
		Animation.AnimationListener fadeInAnimListener = new FadeInListener(this, hintSquare, fadeOut);
        fadeIn.setAnimationListener(fadeInAnimListener);
        
        screens[hintSquare].startAnimation(fadeIn);
	}

	/********************************************************************/
	
	@Override
	public void onClick(View v) {
		// Taps are ignored while busy, after the game ends (turn 9), and on the computer's turn in
		// gameType 4.
		if(!busy){
			if(!(turn == 9)){
				if(!(gameType == 4 && turn == 7)){

					int squareId = -1;					

					// Maps the nine cell ids to board indexes 0 through 8.
					switch (v.getId()) {
					case R.id.screen_one:
						squareId = 0;
						break;
					case R.id.screen_two:
						squareId = 1;
						break;
					case R.id.screen_three:
						squareId = 2;
						break;
					case R.id.screen_four:
						squareId = 3;
						break;
					case R.id.screen_five:
						squareId = 4;
						break;
					case R.id.screen_six:
						squareId = 5;
						break;
					case R.id.screen_seven:
						squareId = 6;
						break;
					case R.id.screen_eight:
						squareId = 7;
						break;
					case R.id.screen_nine:
						squareId = 8;
						break;
					}

					makeMove(squareId);
				}
			}
		}
	}
}
