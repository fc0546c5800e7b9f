/*
 * Entry screen for settings, made of a SettingsListFragment list plus a detail pane beside it when
 * the layout has a header_container. selectedIndex records which page is shown, survives
 * recreation through the saved state, and drives createFragment in two-pane mode. In single-pane
 * mode, showFragment instead starts PreferenceActivity with the index as an extra. The menu offers
 * uninstalling the app and an update check run by UpdateCheckTask, which onDestroy cancels, and
 * finish logs a snapshot of the user's settings to Analytics before closing.
 */
package com.solsavia.tictactoe.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.NetworkUtils;
import com.solsavia.tictactoe.about.AboutFragment;
import com.solsavia.tictactoe.about.ChangelogFragment;
import com.solsavia.tictactoe.about.FaqFragment;
import com.solsavia.tictactoe.about.LibrariesFragment;
import com.solsavia.tictactoe.about.PermissionsFragment;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends android.support.v7.app.AppCompatActivity {

//========================================================================
// Fields
//------------------------------------------------------------------------
	private final String listFragmentTag="fragment_list";

	/**
	 * Tag for the detail pane's fragment, which is only placed in two-pane mode.
	 */
	private final String preferenceFragmentTag="fragment_prefernece";

	public final String tag=getClass().getSimpleName();

	private SettingsListFragment listFragment;

	private Toolbar toolbar;

	private CoordinatorLayout coordinatorLayout;

	private SharedPreferences sharedPreferences;

	MenuItem checkUpdateItem;

	/**
	 * Last update check started, kept so onDestroy can cancel it.
	 */
	private UpdateCheckTask updateTask;

	/**
	 * True when the inflated layout provides the header_container detail pane, and fixed for the
	 * life of this instance.
	 */
	private boolean twoPane;

	//saved state
	private int selectedIndex;

	private Fragment detailFragment;

//========================================================================
// Creation & Destruction
//------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.settings_acitivty);
		sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);

		coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinator_layout);
		twoPane=findViewById(R.id.header_container)!=null;

		toolbar=(Toolbar)findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();

		if(state!=null)
			selectedIndex=state.getInt("saved_state_selected_index");
		else
			selectedIndex=0;

		// Reuses a list fragment the fragment manager restored, so its state is kept instead of
		// being recreated.
		listFragment=(SettingsListFragment)getSupportFragmentManager().findFragmentByTag(listFragmentTag);
		if(listFragment==null){
			listFragment=SettingsListFragment.newInstance();
		}

		if(twoPane){
			// The detail fragment is always built anew from selectedIndex, and replace swaps out
			// any restored copy in that container.
			detailFragment=createFragment(selectedIndex);

			transaction.replace(R.id.header_list_container,listFragment,listFragmentTag);
			transaction.replace(R.id.header_container,detailFragment,preferenceFragmentTag);
		}else{
			// Single pane shows only the list, and pages open in PreferenceActivity through
			// showFragment.
			transaction.replace(R.id.header_list_container,listFragment,listFragmentTag);
		}
		transaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.settings_activity,menu);
		checkUpdateItem=menu.findItem(R.id.menu_item_check_for_update);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels with interruption allowed, so a pending check does not deliver its result to a
		// destroyed activity.
		if(updateTask!=null)
			updateTask.cancel(true);
	}

//========================================================================
// Internal methods
//------------------------------------------------------------------------
	public Fragment createFragment(int index) {
		Fragment fragment;
		// Same index mapping as PreferenceActivity.createFragment, and 3, 4 and any other value
		// give null.
		switch(index) {
			case 0:
				fragment=AdvertisementFragment.newInstance();
				break;
			case 1:
				fragment=GeneralFragment.newInstance();
				break;
			case 2:
				fragment=SettingsPreferenceFragment.newInstance();
				break;
			case 5:
				fragment=AboutFragment.newInstance();
				break;
			case 6:
				fragment=PermissionsFragment.newInstance();
				break;
			case 7:
				fragment=ChangelogFragment.newInstance();
				break;
			case 8:
				fragment=LibrariesFragment.newInstance();
				break;
			case 9:
				fragment=FaqFragment.newInstance();
				break;
			default:
				fragment=null;

		}
		return fragment;
	}

	public boolean hasHeaderContainer() {
		// Checks the current view hierarchy on each call, unlike twoPane, which is read once in
		// onCreate.
		return findViewById(R.id.header_container)!=null;
	}

//========================================================================
// API
//------------------------------------------------------------------------
	public CoordinatorLayout getCoordinatorLayout() {
		return coordinatorLayout;
	}

	// Shows the fragment in the detail pane, or opens it in its own activity on single-pane layouts
	public void showFragment(int index) {
		FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
		// The index is stored before anything else so onSaveInstanceState keeps the page last
		// asked for.
		selectedIndex=index;
		detailFragment=createFragment(selectedIndex);
		// In two-pane mode the detail pane is swapped with a fade; otherwise the new fragment is
		// not attached, and the index travels to PreferenceActivity, which builds its own.
		if(twoPane)
			transaction.replace(R.id.header_container,detailFragment,preferenceFragmentTag);
		else
			startActivity(new Intent(this,PreferenceActivity.class)
				.putExtra("intent_extra_fragment",index));

		transaction.commit();
	}
//========================================================================
// Overrides (Activity)
//------------------------------------------------------------------------

	@Override
	public void finish() {
		// Values are stored as strings, such as "true" or "1", because the event parameters are a
		// String map. The defaults for pref_advertisement, pref_sound, pref_animate, pref_vibrate
		// and pref_vibrate_strength match those in the change listeners of AdvertisementFragment
		// and GeneralFragment.
		Map<String,String> map=new HashMap<String,String>();
		map.put("pref_advertisement",sharedPreferences.getBoolean("pref_advertisement",true)+"");
		map.put("pref_analytics",sharedPreferences.getBoolean("pref_analytics",true)+"");
		map.put("pref_debug",sharedPreferences.getBoolean("pref_debug",false)+"");
		map.put("pref_play_service",sharedPreferences.getBoolean("pref_play_service",false)+"");
		map.put("pref_animate",sharedPreferences.getBoolean("pref_animate",true)+"");
		map.put("pref_sound",sharedPreferences.getBoolean("pref_sound",false)+"");
		map.put("pref_support_development",sharedPreferences.getBoolean("pref_support_development",true)+"");
		map.put("pref_vibrate",sharedPreferences.getBoolean("pref_vibrate",false)+"");
		map.put("pref_vibrate_strength",sharedPreferences.getString("pref_vibrate_strength","1")+"");

		Analytics.trackEvent(this,tag,
			new EventBuilder()
				.setCategory("Settings")
				.setAction("User Settings")
				.setParams(map)
			,2);

		// Logging happens before super.finish, so it runs for the Up button and for any other call
		// to finish.
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Read back in onCreate under the same key.
		savedInstanceState.putInt("saved_state_selected_index",selectedIndex);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getTitle()!=null)
			Analytics.trackEvent(this,tag,
				new EventBuilder()
					.setCategory("User Action")
					.setAction("Menu")
					.setLabel(item.getTitle().toString()),
				2);

		boolean rValue;
		switch(item.getItemId()) {
			case R.id.menu_item_uninstall:
				Analytics.trackEvent(this,tag,
					new EventBuilder()
						.setCategory("User Action")
						.setAction("Uninstall"),
					2);
				// The package: URI names this app, so the system uninstall flow targets it.
				Uri uri=Uri.parse("package:"+getPackageName());
				startActivity(new Intent(Intent.ACTION_UNINSTALL_PACKAGE,uri));
				rValue=true;
				break;
			case R.id.menu_item_check_for_update:
				// When offline, only a Snackbar is shown and no task starts. Either way the
				// attempt is logged: offline gives category "App Error" with label "Network not
				// Available".
				boolean networkUnavailable=!NetworkUtils.isNetworkAvailable(this);
				if(networkUnavailable) {
					Snackbar.make(getCoordinatorLayout(),R.string.unable_to_connect,Snackbar.LENGTH_SHORT).show();
				}else {
					updateTask=new UpdateCheckTask(this);
					updateTask.execute();
				}
				Analytics.trackEvent(this,tag,
					new EventBuilder()
						.setCategory(networkUnavailable?
							"App Error":"User Action")
						.setAction("Check for Update")
						.setLabel(networkUnavailable?
							"Network not Available":"Network Available"),
					2);
				rValue=true;
				break;
			case android.R.id.home:
				Analytics.trackEvent(this,tag,
					new EventBuilder()
						.setCategory("User Action")
						.setAction("Menu")
						.setLabel("Home"),
					2);
				finish();
				rValue=true;
				break;
			default:
				rValue=super.onOptionsItemSelected(item);
		}
		return rValue;
	}
}
