/*
 * Builds a PreferenceManager by reflection in onCreate and a ListView in onCreateView, and binds
 * the manager's current screen to that list whenever the list exists. Lifecycle events (stop,
 * destroy, activity result) are forwarded to the manager's hidden dispatch methods through call. A
 * changed screen queues message 1 on the handler instead of rebinding at once. onDestroyView drops
 * pending messages 1 and 2 with the view.
 */
package com.solsavia.tictactoe.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * A support fragment that shows a preference hierarchy in a list, as the platform's own
 * PreferenceFragment does. PreferenceManager's members for this are hidden on a device, so they
 * are reached by reflection.
 */
public abstract class BasePreferenceFragment extends Fragment {

	private static final int FIRST_REQUEST_CODE = 100;

	private PreferenceManager preferenceManager;

	/**
	 * Null before onCreateView and after onDestroyView; updatePreferences returns early in those
	 * windows.
	 */
	ListView listView;

	private final Handler handler = new FragmentMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PreferenceManager's (Activity, int) constructor is not public, so it is looked up and
		// opened by reflection. Any failure stops creation with IllegalStateException.
		try {
			Constructor<PreferenceManager> constructor = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
			constructor.setAccessible(true);
			preferenceManager = constructor.newInstance(getActivity(), FIRST_REQUEST_CODE);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		// Given the platform list id, so a lookup of android.R.id.list inside this fragment's view
		// finds it.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A screen may be set before the view exists, for example by addPreferencesFromResource in
		// onCreate. It is bound here once the list is there.
		if (getPreferenceScreen() != null) {
			updatePreferences();
		}
		// Message 2 is queued on every activity creation, whether or not a screen is set.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onStop() {
		super.onStop();
		call("dispatchActivityStop", new Class[0]);
	}

	@Override
	public void onDestroyView() {
		// Pending messages are dropped along with the view. listView is cleared before super, so
		// any later updatePreferences sees null and does nothing.
		handler.removeMessages(1);
		handler.removeMessages(2);
		listView = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		call("dispatchActivityDestroy", new Class[0]);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		call("dispatchActivityResult", new Class[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
	}

	public PreferenceManager getPreferenceManager() {
		return preferenceManager;
	}

	public PreferenceScreen getPreferenceScreen() {
		return (PreferenceScreen) call("getPreferenceScreen", new Class[0]);
	}

	/**
	 * Shows the given hierarchy; null clears the list.
	 */
	public void setPreferenceScreen(PreferenceScreen screen) {
		// A false result from setPreferences queues nothing. A true one queues message 1 only if
		// none is already pending, so several sets before it is handled leave one message.
		if ((Boolean) call("setPreferences", new Class[]{PreferenceScreen.class}, screen) && !handler.hasMessages(1)) {
			handler.sendEmptyMessage(1);
		}
	}

	public void addPreferencesFromResource(int resId) {
		// The current screen, null the first time, is passed as the root to inflate into. The
		// result then goes through setPreferenceScreen, so the queuing rule there applies.
		setPreferenceScreen((PreferenceScreen) call("inflateFromResource",
				new Class[]{Context.class, int.class, PreferenceScreen.class}, getActivity(), resId, getPreferenceScreen()));
	}

	public Preference findPreference(CharSequence key) {
		return preferenceManager.findPreference(key);
	}

	/**
	 * Binds the current hierarchy to the list, or empties the list when there is none.
	 */
	void updatePreferences() {
		if (listView == null) {
			return;
		}
		PreferenceScreen screen = getPreferenceScreen();
		if (screen != null) {
			screen.bind(listView);
		} else {
			listView.setAdapter(null);
		}
	}

	/**
	 * Looks the hidden method up again on every call, by name and exact parameter types. A missing
	 * method, a type mismatch or an exception thrown inside the method all surface as
	 * IllegalStateException.
	 */
	private Object call(String name, Class[] types, Object... args) {
		try {
			Method method = PreferenceManager.class.getDeclaredMethod(name, types);
			method.setAccessible(true);
			return method.invoke(preferenceManager, args);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
