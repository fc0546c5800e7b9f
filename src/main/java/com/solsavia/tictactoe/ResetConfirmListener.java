/*
 * Positive-button handler for the statistics reset dialog: it wipes the stored counts, redraws the
 * statistics fragment, shows a short snackbar and reports the click to analytics.
 */
package com.solsavia.tictactoe;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;

import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.result.ResultNotifier;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final StatisticsListFragment fragment;

    ResetConfirmListener(StatisticsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Zeroes every count, then rebuilds the fragment's view so the screen shows the zeros.
        ResultNotifier.getPreferences(fragment.getActivity()).edit().clear().commit();
        // commit() on the editor writes synchronously, so by the time the view is recreated here,
        // onViewCreated rereads counts that are already gone and shows 0 for each.
        fragment.getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();

        // The host activity must be a StatisticActivity, since the snackbar is anchored to its
        // coordinator layout.
        Snackbar snackbar = Snackbar.make(((StatisticActivity)fragment.getActivity()).getCoordinatorLayout(), R.string.statistics_cleared, Snackbar.LENGTH_SHORT);
        snackbar.show();

        Analytics.trackEvent(
                fragment.getActivity(),
                fragment.logTag,
                new EventBuilder().setCategory("Dialog")
                        .setAction("Click")
                        .setLabel("Clear Statistics"),
                2
        );
    }
}
