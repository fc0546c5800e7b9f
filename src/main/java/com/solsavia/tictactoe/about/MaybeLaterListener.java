/*
 * Handles the maybe-later button of ChangelogDialog by logging the tap to Analytics and nothing
 * else; the dialog closes through the standard AlertDialog button behaviour.
 */
package com.solsavia.tictactoe.about;

import android.content.DialogInterface;

import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;

class MaybeLaterListener implements DialogInterface.OnClickListener {

    final ChangelogDialog fragment;

    MaybeLaterListener(ChangelogDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent(fragment.getActivity(), fragment.tag, new EventBuilder()
                .setCategory("User Action")
                .setAction("Dialog Click")
                .setLabel("New Update Maybe Later"), 2);
    }
}
