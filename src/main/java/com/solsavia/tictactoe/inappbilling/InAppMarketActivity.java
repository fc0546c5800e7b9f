/*
 * Hosts the market fragment and sends activity results through that fragment's IabHelper. onCreate
 * adds the fragment only when the fragment manager holds none under fragment_in_app_market. Public
 * methods give out the coordinator layout, the first Google account name, the license key and new
 * EncryptedPreferences instances.
 */
package com.solsavia.tictactoe.inappbilling;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;

/**
 * Market screen: InAppMarketFragment in a CoordinatorLayout under a toolbar. It hands activity
 * results to the fragment's billing helper, which reads the buy flow's answer from them.
 */
public class InAppMarketActivity extends AppCompatActivity {
    /**
     * The simple class name, reported to Analytics as this screen's name on every start.
     */
    public final String tag = getClass().getSimpleName();
    private final String fragmentTag = "fragment_in_app_market";
    private CoordinatorLayout coordinatorLayout;
    private InAppMarketFragment marketFragment;

    /**
     * Builds a new EncryptedPreferences on every call; nothing is cached here.
     */
    public static EncryptedPreferences getEncryptedPreferences(Context context) {
        return new EncryptedPreferences(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app_market_activity);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, or getSupportActionBar would return null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // A restored fragment is kept rather than added a second time.
        marketFragment = (InAppMarketFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (marketFragment == null) {
            marketFragment = InAppMarketFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, marketFragment, fragmentTag);
            transaction.commit();
        }
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * The name of the device's first Google account, or an empty string without one.
     */
    public String getAccountName() {
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        return (accounts.length > 0) ? accounts[0].name : "";
    }

    /**
     * The app's Base64 public key for purchase signatures. The project ships none, so this is
     * empty and no purchase verifies.
     */
    public String getLicenseKey() {
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // marketFragment is always set in onCreate. The helper gets the first chance at every
        // result. The superclass handles the result only when there is no helper yet, or when the
        // helper reports the result as not its own.
        IabHelper iabHelper = marketFragment.getIabHelper();
        if (iabHelper == null || !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, including a return from another screen, not only on creation.
        Analytics.trackScreen(this, tag, 2);
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this activity, which returns to whichever screen started it,
        // rather than navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
