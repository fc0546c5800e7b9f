package com.solsavia.tictactoe.start;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;

/**
 * Screen showing the application name while the {@link SplashScreenFragment}
 * runs its loading task.
 */
public class SplashScreenActivity extends FragmentActivity
{	
	/**
	 * Tag used when tracking this activity.
	 */
	public final String tag = this.getClass().getSimpleName();

	/**
	 * The object containing the business logic for this screen.
	 */
	private SplashScreenFragment splashFragment;

	/**
	 * The tag used to store the {@link #splashFragment}.
	 */
	private final String fragmentTag = "tag_fragment_splashcreen";
	
	/**
	 * Cancels the running loading task before finishing the activity.
	 */
	@Override
	public void finish() {
		// The loading task is cancelled first, so it cannot finish later and open the main screen
		// from a finished activity.
		splashFragment.cancelLoading();
		super.finish();
	}
	
	/**
	 * Sets the format of the window to {@link PixelFormat#RGBA_8888}.
	 */
	@Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

	/**
	 * Sets up the layout and attaches the splash fragment if it is not there yet.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash_screen_activity);
		// A splash fragment already held under fragmentTag is kept. Only when none exists is a new
		// one created and added.
		splashFragment = (SplashScreenFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);

		if (splashFragment == null){
			splashFragment = SplashScreenFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_container, splashFragment, fragmentTag)
					.commit();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so a return to this screen is tracked again.
		Analytics.trackScreen(this, tag, 2);
	}
}
