/*
 * Opens InAppMarketActivity when the offline ad placeholder is tapped, using the context the
 * placeholder was created with.
 */
package com.solsavia.tictactoe.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solsavia.tictactoe.inappbilling.InAppMarketActivity;

final class OfflineAdClickListener implements View.OnClickListener {

    final Context context;

    OfflineAdClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, InAppMarketActivity.class);
        context.startActivity(intent);
    }
}
