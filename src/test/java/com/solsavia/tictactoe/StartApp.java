/*
 * Drives the app launch in a loop. It resolves the launcher intent and builds that activity, then
 * repeatedly idles the main looper and builds whichever activity was started next. The loop ends
 * when a live activity starts nothing and background() reports no pending load, or when 20 s pass.
 * The last activity's decor view is then drawn into a bitmap, and its visible texts are printed
 * depth first. background() reads the same default preferences the app writes.
 */
package com.solsavia.tictactoe;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app as a device does, App and then the manifest's
 * launcher activity, follows each activity it starts until one stays, saves that screen as
 * target/screen.png and prints the texts on it. The billing stand-in is the device's billing
 * service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Binding with this intent now connects to BillingServiceStandIn, so billing code in the
        // started activities gets a connected service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", BillingServiceStandIn.class.getName()), new BillingServiceStandIn());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // A real-time deadline is used because loading may run on other threads, which idling the
        // looper does not advance.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Starts made through the application context are recorded on the application, not on
            // the activity, so both queues are checked.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                System.out.println("started " + next.getComponent().getShortClassName());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } else if (!activity.isFinishing()) {
                if (!background()) break;
            }
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects zero sizes, so a view that was never laid out still gets a 1
        // by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " saved as " + file);
        printTexts(root);
    }

    /** True while the splash's load is still running in the background. */
    private static boolean background() {
        // This is true only when the key exists and holds false. A missing key gives false, so
        // waiting ends, and the getBoolean default of true is never used.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .contains("pref_data_loaded") && !android.preference.PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("pref_data_loaded", true);
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with their whole subtree, and empty texts
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
