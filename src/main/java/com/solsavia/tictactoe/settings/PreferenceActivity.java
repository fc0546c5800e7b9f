/*
 * Hosts one settings or about fragment full-screen, picked by the integer extra
 * "intent_extra_fragment" that SettingsActivity.showFragment sends on single-pane layouts.
 * onCreate reuses a fragment already restored under its tag, otherwise creates one from the extra,
 * and always sets the toolbar title and subtitle from the same extra. The index-to-fragment and
 * index-to-title mappings must stay in step with each other and with
 * SettingsActivity.createFragment. Menu clicks are logged through Analytics, and the Up button
 * finishes the activity.
 */
package com.solsavia.tictactoe.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.about.AboutFragment;
import com.solsavia.tictactoe.about.ChangelogFragment;
import com.solsavia.tictactoe.about.FaqFragment;
import com.solsavia.tictactoe.about.LibrariesFragment;
import com.solsavia.tictactoe.about.PermissionsFragment;

public class PreferenceActivity extends android.support.v7.app.AppCompatActivity {

//========================================================================
// Fields
//------------------------------------------------------------------------
	private final String fragmentTag="fragment_preference";

	public final String tag=getClass().getSimpleName();

	private SharedPreferences sharedPreferences;

	private Fragment fragment;

	private CoordinatorLayout coordinatorLayout;

	private Toolbar toolbar;

//========================================================================
// Creation & Destruction
//------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.settings_pref_acitivty);
		sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);

		coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinator_layout);

		toolbar=(Toolbar)findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		// Shows the Up arrow, whose clicks arrive as android.R.id.home in onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
		// After a configuration change the fragment manager has already restored the fragment, so
		// adding one only when none is found avoids stacking a second copy in the container.
		fragment=getSupportFragmentManager().findFragmentByTag(fragmentTag);
		if(fragment==null) {
			fragment=createFragment();
			fragmentTransaction.add(R.id.fragment_container,fragment,fragmentTag);
		}
		// Runs on every creation because the toolbar title is set in code and is not restored with
		// the fragment.
		updateActionBar();
		// Committed even when nothing was added, in which case the transaction is empty.
		fragmentTransaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

//========================================================================
// Internal methods
//------------------------------------------------------------------------
	// The index comes from the "intent_extra_fragment" extra set by SettingsActivity
	public Fragment createFragment() {
		Fragment fragment;
		// Indices 3 and 4, and any value outside the listed cases, fall to the default and yield
		// null.
		switch(getIntent().getExtras().getInt("intent_extra_fragment")) {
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

	public void updateActionBar(){
		String title;
		String subtitle=null;
		// Uses the same indices as createFragment, and only the about-style pages (5 to 9) get a
		// version subtitle, while the settings pages (0 to 2) get none.
		switch(getIntent().getExtras().getInt("intent_extra_fragment")) {
			case 0:
				title=getString(R.string.settings_list_header_advertisement);
				break;
			case 1:
				title=getString(R.string.settings_list_header_general);
				break;
			case 2:
				title=getString(R.string.settings_list_header_other);
				break;
			case 5:
				title=getString(R.string.settings_list_item_dev_info);
				subtitle=getString(R.string.version) + ": " + getVersionName();
				break;
			case 6:
				title=getString(R.string.settings_list_item_permissions);
				subtitle=getString(R.string.version) + ": " + getVersionName();
				break;
			case 7:
				title=getString(R.string.settings_list_item_changelog);
				subtitle=getString(R.string.version) + ": " + getVersionName();
				break;
			case 8:
				title=getString(R.string.settings_list_item_third_party);
				subtitle=getString(R.string.version) + ": " + getVersionName();
				break;
			case 9:
				title=getString(R.string.settings_list_item_faq);
				subtitle=getString(R.string.version) + ": " + getVersionName();
				break;
			default:
				// Unknown indices get empty strings rather than null, so both toolbar lines are
				// blank.
				subtitle="";
				title="";

		}
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setSubtitle(subtitle);

	}

	public String getVersionName() {
		String versionName;
		try {
			// Flags 0 asks for the basic package info, which is enough for versionName.
			versionName=getPackageManager().getPackageInfo(getPackageName(),0).versionName;
		}catch(Exception exception) {
			Analytics.trackException(this,tag,exception,0);
			versionName="";
		}
		return versionName;
	}

	public CoordinatorLayout getCoordinatorLayout() {
		return coordinatorLayout;
	}

//========================================================================
// Overrides (Activity)
//------------------------------------------------------------------------
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every titled item is logged, and the Up item also logs a Home event before finishing.
		if(item.getTitle()!=null)
			Analytics.trackEvent(this,tag,
				new EventBuilder()
					.setCategory("Menu")
					.setAction("Click")
					.setLabel(item.getTitle().toString()),
				2);

		boolean rValue;
		switch(item.getItemId()) {
			case android.R.id.home:
				Analytics.trackEvent(this,tag,
					new EventBuilder()
						.setCategory("User Action")
						.setAction("Menu")
						.setLabel("Home"),
					2);
				// Finishing returns to the previous screen in the task.
				finish();
				rValue=true;
				break;
			default:
				rValue=super.onOptionsItemSelected(item);
		}
		return rValue;
	}
}
