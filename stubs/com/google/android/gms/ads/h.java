package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner view (no ad SDK is served). No ad ever arrives here: each load
 * reports error 3 (no fill) to the listener, later on the main looper as a real load would.
 */
public class h extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private g size;
    private String unitId;
    private a_2 listener;

    public h(Context context) {
        super(context);
    }

    public void setAdSize(g size) {
        this.size = size;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    // Loads an ad for the request
    public void a(d_2 request) {
        noFill(handler, listener);
    }

    // Reports "no fill" (3) to the listener later on the main looper, as a failed load does
    static void noFill(Handler handler, final a_2 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(3);
                }
            }
        });
    }

    // Pause: nothing runs between loads here
    public void b() {
    }

    // Resume: nothing runs between loads here
    public void a() {
    }

    // Destroy: drops pending reports and the listener
    public void c() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
