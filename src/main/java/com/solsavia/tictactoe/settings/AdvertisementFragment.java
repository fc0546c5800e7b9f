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

/**
 * The advertisement settings page. Which preference resource it shows depends on whether the
 * ad-free item was bought.
 */
public class AdvertisementFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

//========================================================================
// Fields
//------------------------------------------------------------------------
	public final String tag=getClass().getSimpleName();

//========================================================================
// Creation & Destruction
//------------------------------------------------------------------------
	public static AdvertisementFragment newInstance() {
		AdvertisementFragment fragment=new AdvertisementFragment();
		Bundle arguments=new Bundle();
		fragment.g(arguments);

		return fragment;
	}

	public final int type=0;

//========================================================================
// Internal methods
//------------------------------------------------------------------------
	// Rebuilds the preference screen depending on whether the ad-free purchase was made
	public void setupPreferences(){

		// Clears the current screen first, so calling this again after the purchase flow does not
		// stack a second copy of the preferences.
		setPreferenceScreen((PreferenceScreen)null);
		final boolean inAppPurchase=InAppMarketActivity.getEncryptedPreferences(j()).getBoolean("com.solsavia.metaldetector.inappbilling.adfree",false);
		// With false, defaults are written only if they were never set before, so existing choices
		// are kept.
		PreferenceManager.setDefaultValues(j(),inAppPurchase?R.xml.settings_fragment_advertisement:R.xml.settings_fragment_advertisement_not_purchased,false);
		addPreferencesFromResource(inAppPurchase?R.xml.settings_fragment_advertisement:R.xml.settings_fragment_advertisement_not_purchased);

		if(!inAppPurchase){
			// The purchase prompt exists only in the not-purchased resource, so its listener is
			// attached only in that case.
			findPreference("pref_advertisement_purchase_prompt").setOnPreferenceClickListener(new AdPurchasePromptListener(this));
		}
	}

//========================================================================
// Overrides (Fragment)
//------------------------------------------------------------------------
	@Override
	public void a(Bundle savedState) {
		super.a(savedState);
		f(true);
		setupPreferences();
	}

	@Override
	public void a(int requestCode,int resultCode,Intent data) {
		super.a(requestCode,resultCode,data);
		switch(requestCode){
			// Request code 0 is the one AdPurchasePromptListener uses. The screen is rebuilt
			// because the purchase state may have changed.
			case 0:
				setupPreferences();
				break;
		}
	}

	@Override
	public void a(Menu menu,MenuInflater inflater) {
		inflater.inflate(R.menu.advertisement_fragment,menu);
		super.a(menu,inflater);
	}

	@Override
	public boolean a(MenuItem item) {
		if(item.getTitle()!=null)
			Analytics.trackEvent(j(),tag,
				new EventBuilder()
					.setCategory("User Action")
					.setAction("Menu")
					.setLabel(item.getTitle().toString()),
				2);

		boolean rValue;
		switch(item.getItemId()) {
			case R.id.menu_item_advertisement_link:
				Analytics.trackEvent(j(),tag,
					new EventBuilder()
						.setCategory("User Action")
						.setAction("Menu")
						.setLabel("Ad License"),
					2);
				a(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.google.com/adsense/start/#?modal_active=none")));
				rValue=true;
				break;
			default:
				rValue=super.a(item);
		}
		return rValue;
	}

	@Override
	public void d() {
		super.d();
		// This registration is paired with the unregister in e().
		PreferenceManager.getDefaultSharedPreferences(j()).registerOnSharedPreferenceChangeListener(this);

		Analytics.trackScreen(j(),tag,2);
	}

	@Override
	public void d(Bundle bundle) {
		super.d(bundle);
	}

	@Override
	public void e() {
		super.e();
		PreferenceManager.getDefaultSharedPreferences(j()).unregisterOnSharedPreferenceChangeListener(this);
	}

//========================================================================
// Overrides (SharedPreferences.OnSharedPreferenceChangeListener)
//------------------------------------------------------------------------
	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,String key) {
		// Only "pref_advertisement" is mirrored, and only when it is on the current screen. Its
		// default here is true.
		if(key.equals("pref_advertisement") && findPreference(key)!=null)
			((SwitchPreference)findPreference(key)).setChecked(sharedPreferences.getBoolean(key,true));
	}
}
