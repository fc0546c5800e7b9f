/*
 * Base for fragments that add options-menu items, survive configuration changes as the same
 * instance, and report a screen view to analytics on every resume, tagged with the subclass's
 * simple name.
 */
package com.solsavia.tictactoe.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsavia.tictactoe.ads.Analytics;

public class BaseFragment extends Fragment
{
    public final String logTag = getClass().getSimpleName();

    public BaseFragment() {
        //empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Retained fragments keep their fields across rotation, because onCreate is not called
        // again for them then.
        setRetainInstance(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.trackScreen(
                getActivity(),
                logTag,
                2
        );
    }
}
