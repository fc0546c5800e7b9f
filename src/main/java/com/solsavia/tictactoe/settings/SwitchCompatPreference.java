/*
 * A SwitchPreference that binds to either a platform Switch or a SwitchCompat found under
 * android.R.id.toggle in its row layout. Each bind clears the widget's listener, sets its checked
 * state from the preference, copies the on and off texts and then attaches the shared
 * SwitchPreferenceListener. After that, the summary text is chosen and shown or hidden by checked
 * state.
 */
package com.solsavia.tictactoe.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.SwitchPreference;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.Switch;
import android.widget.TextView;

public class SwitchCompatPreference extends SwitchPreference {

//========================================================================
// Fields
//------------------------------------------------------------------------
	public final String tag=getClass().getSimpleName();

	/**
	 * One listener instance per preference, reattached on every bind.
	 */
	private final SwitchPreferenceListener changeListener=new SwitchPreferenceListener(this);

//========================================================================
// Creation & Destruction
//------------------------------------------------------------------------
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SwitchCompatPreference(Context context,AttributeSet attrs,int defStyleAttr,int defStyleRes) {
		super(context,attrs,defStyleAttr,defStyleRes);
	}

	public SwitchCompatPreference(Context context,AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
	}

	public SwitchCompatPreference(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	public SwitchCompatPreference(Context context) {
		super(context,null);
	}

//========================================================================
// Internal methods
//------------------------------------------------------------------------
	/**
	 * Opens the change listener call to SwitchPreferenceListener, which is in this package.
	 */
	@Override
	protected boolean callChangeListener(Object newValue) {
		return super.callChangeListener(newValue);
	}

	/**
	 * Picks summaryOn when checked and summaryOff when unchecked, and falls back to the plain
	 * summary when the matching text is empty. For example, unchecked with an empty summaryOff and
	 * a null summary hides the view (GONE), while checked with summaryOn set shows it.
	 */
	void updateSummaryVisibility(View view) {
		TextView summaryView=(TextView)view.findViewById(android.R.id.summary);
		if(summaryView!=null) {
			boolean useDefaultSummary=true;
			if(isChecked()&&!TextUtils.isEmpty(getSummaryOn())) {
				summaryView.setText(getSummaryOn());
				useDefaultSummary=false;
			}else if(!isChecked()&&!TextUtils.isEmpty(getSummaryOff())) {
				summaryView.setText(getSummaryOff());
				useDefaultSummary=false;
			}
			if(useDefaultSummary) {
				CharSequence summary=getSummary();
				if(summary!=null) {
					summaryView.setText(summary);
					useDefaultSummary=false;
				}
			}
			int newVisibility=View.GONE;
			if(!useDefaultSummary) {
				newVisibility=View.VISIBLE;
			}
			if(newVisibility!=summaryView.getVisibility()) {
				summaryView.setVisibility(newVisibility);
			}
		}
	}

//========================================================================
// Overrides (Preference)
//------------------------------------------------------------------------
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		View checkableView=view.findViewById(android.R.id.toggle);
		if(checkableView!=null&&checkableView instanceof Checkable) {
			if(checkableView instanceof Switch) {
				final Switch switchView=(Switch)checkableView;
				// The listener is cleared before setChecked, so syncing the widget to the stored
				// value is not reported back as if the user had toggled it.
				switchView.setOnCheckedChangeListener(null);
			}else if(checkableView instanceof SwitchCompat) {
				final SwitchCompat compatSwitch=(SwitchCompat)checkableView;
				compatSwitch.setOnCheckedChangeListener(null);
			}

			((Checkable)checkableView).setChecked(isChecked());

			if(checkableView instanceof Switch) {
				final Switch switchView=(Switch)checkableView;
				switchView.setTextOn(getSwitchTextOn());
				switchView.setTextOff(getSwitchTextOff());
				// Reattached only after the state and texts are set, so from here on only real
				// user toggles reach the listener.
				switchView.setOnCheckedChangeListener(changeListener);
			}else if(checkableView instanceof SwitchCompat) {
				final SwitchCompat compatSwitch=(SwitchCompat)checkableView;
				compatSwitch.setTextOn(getSwitchTextOn());
				compatSwitch.setTextOff(getSwitchTextOff());
				compatSwitch.setOnCheckedChangeListener(changeListener);
			}
		}

		// Runs after super.onBindView, so its summary choice is the final one applied to the row.
		updateSummaryVisibility(view);
	}
}
