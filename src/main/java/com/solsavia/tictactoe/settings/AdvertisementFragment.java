/*
 * Shows the advertisement settings screen, picking one of two preference layouts by whether an
 * ad-free purchase flag is set in the encrypted preferences read through InAppMarketActivity. The
 * purchase prompt in the unpurchased layout opens the market for a result, and onActivityResult
 * rebuilds the screen, so a finished purchase swaps layouts without leaving the screen. While
 * resumed, the fragment listens to the default shared preferences and keeps the pref_advertisement
 * switch in step if the shown layout has one. Its menu offers an external link, and menu clicks
 * are logged through Analytics.
 */
package com.solsavia.tictactoe.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.inappbilling.InAppMarketActivity;

public class AdvertisementFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

//========================================================================
// Fields
//------------------------------------------------------------------------
	public final String tag=getClass().getSimpleName();

//========================================================================
// Creation & Destruction
//------------------------------------------------------------------------
	public static AdvertisementFragment newInstance() {
		// Arguments are an empty Bundle, and nothing in this class reads them back.
		AdvertisementFragment fragment=new AdvertisementFragment();
		Bundle arguments=new Bundle();
		fragment.setArguments(arguments);

		return fragment;
	}

	public final int type=0;

//========================================================================
// Internal methods
//------------------------------------------------------------------------
	// Rebuilds the preference screen depending on whether the ad-free purchase was made
	public void setupPreferences(){

		// Clearing first matters because addPreferencesFromResource inflates into the current
		// screen, so on a second call after a purchase the old entries would otherwise stay next
		// to the new ones.
		setPreferenceScreen(null);
		final boolean inAppPurchase=InAppMarketActivity.getEncryptedPreferences(getActivity()).getBoolean("com.solsavia.metaldetector.inappbilling.adfree",false);
		// Writes the chosen layout's XML defaults for keys that have no stored value and leaves
		// existing values as they are.
		PreferenceManager.setDefaultValues(getActivity(),inAppPurchase?R.xml.settings_fragment_advertisement:R.xml.settings_fragment_advertisement_not_purchased,false);
		addPreferencesFromResource(inAppPurchase?R.xml.settings_fragment_advertisement:R.xml.settings_fragment_advertisement_not_purchased);

		// The prompt key is looked up only for the unpurchased layout, which must contain it or
		// the listener call fails on null.
		if(!inAppPurchase){
			findPreference("pref_advertisement_purchase_prompt").setOnPreferenceClickListener(new AdPurchasePromptListener(this));
		}
	}

//========================================================================
// Overrides (Fragment)
//------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setHasOptionsMenu(true);
		setupPreferences();
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Request code 0 matches AdPurchasePromptListener, and the screen is rebuilt whatever the
		// result code, so a cancelled purchase just rebuilds the unpurchased layout.
		switch(requestCode){
			case 0:
				setupPreferences();
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
		inflater.inflate(R.menu.advertisement_fragment,menu);
		super.onCreateOptionsMenu(menu,inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every titled item is logged first, and the ad-license item below then logs a second,
		// more specific event.
		if(item.getTitle()!=null)
			Analytics.trackEvent(getActivity(),tag,
				new EventBuilder()
					.setCategory("User Action")
					.setAction("Menu")
					.setLabel(item.getTitle().toString()),
				2);

		boolean rValue;
		switch(item.getItemId()) {
			case R.id.menu_item_advertisement_link:
				Analytics.trackEvent(getActivity(),tag,
					new EventBuilder()
						.setCategory("User Action")
						.setAction("Menu")
						.setLabel("Ad License"),
					2);
				startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.google.com/adsense/start/#?modal_active=none")));
				rValue=true;
				break;
			default:
				rValue=super.onOptionsItemSelected(item);
		}
		return rValue;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This registration is paired with the unregister in onPause().
		PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);

		Analytics.trackScreen(getActivity(),tag,2);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here stops change callbacks from reaching the fragment while it is not
		// resumed.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}

//========================================================================
// Overrides (SharedPreferences.OnSharedPreferenceChangeListener)
//------------------------------------------------------------------------
	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,String key) {
		// Reacts only when the current layout contains pref_advertisement, and the default true
		// matches the one SettingsActivity.finish reports for this key.
		if(key.equals("pref_advertisement") && findPreference(key)!=null)
			((SwitchPreference)findPreference(key)).setChecked(sharedPreferences.getBoolean(key,true));
	}
}
