/*
 * Handles the update-now button of ChangelogDialog. It logs the tap, then opens the Play Store
 * listing for this app's own package name with the English page requested.
 */
package com.solsavia.tictactoe.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;

class DownloadListener implements DialogInterface.OnClickListener {
    final ChangelogDialog fragment;

    DownloadListener(ChangelogDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent(fragment.getActivity(), fragment.tag, new EventBuilder()
                .setCategory("User Action")
                .setAction("Dialog Click")
                .setLabel("New Update Download"), 2);

        // The package name comes from the running activity, so the link follows whatever package
        // the app is built under.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName() + "&hl=en"));
        fragment.startActivity(intent);
    }
}
