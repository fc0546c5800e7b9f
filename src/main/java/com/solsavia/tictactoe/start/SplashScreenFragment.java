/*
 * Holds the splash screen's loading state: a retained fragment owns the SplashLoadTask and exposes
 * startTime and interstitialAd for the task to fill. onActivityCreated starts the task once per
 * instance and cancelLoading stops it. onViewCreated applies a bundled bold font to the three
 * title words.
 */
package com.solsavia.tictactoe.start;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreenFragment extends Fragment
{
	private TextView displayView;
	private SplashLoadTask loadTask;
	long startTime;
	/**
	 * Written by SplashLoadTask in onPreExecute and read when loading finishes and the ad is
	 * shown.
	 */
	InterstitialAd interstitialAd;

	public final String tag = this.getClass().getSimpleName();

	public static SplashScreenFragment newInstance(){
		SplashScreenFragment splashScreenFragment = new SplashScreenFragment();
		splashScreenFragment.setArguments(new Bundle());
		return splashScreenFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.splash_screen_fragment, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps loadTask and the ad across configuration changes, so a
		// rotation does not start a second task.
		this.setRetainInstance(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		displayView = (TextView)view.findViewById(R.id.display);
		// Loaded each time the view is created and applied to the tic, tac and toe labels.
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DroidSans-Bold.ttf");
		TextView textView = (TextView) view.findViewById(R.id.tic);
		textView.setTypeface(font);
		textView = (TextView) view.findViewById(R.id.tac);
		textView.setTypeface(font);
		textView = (TextView) view.findViewById(R.id.toe);
		textView.setTypeface(font);
	}

	/**
	 * Called from SplashScreenActivity.finish(); cancel(true) interrupts the sleeping task.
	 */
	public void cancelLoading(){
		// Does nothing when no task was started yet.
		if(loadTask != null)
			loadTask.cancel(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Starts the loading task unless this instance already has one.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A retained instance keeps its running task across a rotation; a new instance, also one
		// rebuilt from saved state, starts its own.
		if(loadTask == null){
			loadTask = new SplashLoadTask(this);
			loadTask.execute(new Void[0]);
		}
	}
}
