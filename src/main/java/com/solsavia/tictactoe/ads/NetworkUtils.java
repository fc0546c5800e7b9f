/*
 * Static helpers over Android system services: connectivity through ConnectivityManager, and a
 * device summary built from PackageManager and Build constants. getEmailBody builds on
 * getDeviceInfo, and isOnline simply returns isNetworkAvailable.
 */
package com.solsavia.tictactoe.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Network state and the device information that mails to the developer carry.
 */
public class NetworkUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A missing connectivity service and a missing active network both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The app's version and the device's model and Android release, one per line.
     */
    public static String getDeviceInfo(String tag, Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, versionName 1.2 and versionCode 12 give "1.2 (12)".
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (Exception e) {
            // A failed lookup is reported under the caller's tag, and the summary is still
            // returned, without a version.
            Analytics.trackException(context, tag, e, 0);
        }
        return "App version: " + version
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * A mail body with room for the message above the device information.
     */
    public static String getEmailBody(String tag, Context context) {
        return "\n\n\n" + getDeviceInfo(tag, context);
    }
}
