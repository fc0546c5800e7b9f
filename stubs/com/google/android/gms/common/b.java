package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Play services availability check (no Play services library is served):
 * 0 when the Play services package is installed, 1 (missing) when not.
 */
public class b {

    private static final b instance = new b();

    public static b a() {
        return instance;
    }

    public int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
