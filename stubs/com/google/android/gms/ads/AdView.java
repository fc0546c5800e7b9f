package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner view (no ad SDK is served). No ad ever arrives here: each load
 * reports error 3 (no fill) to the listener, later on the main looper as a real load would.
 */
public class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    // Size and unit id choose which ad is fetched; none is fetched here
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // No check that size and unit id were set; the SDK throws IllegalStateException when they
        // are missing.
        noFill(handler, listener);
    }

    // Reports "no fill" (3) to the listener later on the main looper, as a failed load does
    static void noFill(Handler handler, final AdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    // Nothing runs between loads here
    public void pause() {
    }

    // Nothing runs between loads here
    public void resume() {
    }

    // Drops pending reports and the listener
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
