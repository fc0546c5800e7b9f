/*
 * Negative-button handler for the statistics reset dialog. Its click does nothing, so choosing it
 * leaves every count unchanged.
 */
package com.solsavia.tictactoe;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener {
    final StatisticsListFragment fragment;

    ResetCancelListener(StatisticsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
