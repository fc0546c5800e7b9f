/*
 * Drives the in-app market screen under Robolectric: opened from the main menu's button, with or
 * without a BillingServiceStandIn answering the billing service's bind intent, then its taps,
 * reload, billing policy and purchase results. Purchases are built here as JSON with a developer
 * payload and signed with a freshly generated RSA key. trust() swaps the fragment's IabHelper for
 * one holding that public key, so only signatures made with it verify. Outcomes are read as
 * snackbar text, as the ad-free SKU's flag in the encrypted preferences and as the
 * pref_advertisement preference. Billing answers arrive asynchronously, so helpers idle the main
 * looper and poll with waitFor.
 */
package com.solsavia.tictactoe.inappbilling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.solsavia.tictactoe.MainActivity;
import com.solsavia.tictactoe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market: its screen from the main menu, buying, reloading, the billing policy. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    /**
     * The SKUs the purchase JSON names; the ad-free SKU is also the key the market writes to the
     * encrypted preferences once the item counts as owned.
     */
    private static final String AD_FREE = "com.solsavia.metaldetector.inappbilling.adfree";
    private static final String SMALL = "com.solsavia.metaldetector.inappbilling.donate.small";
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Created by attachStandIn; stays null when a test opens the market without a billing service.
     */
    private BillingServiceStandIn standIn;
    private ActivityController<InAppMarketActivity> controller;
    private InAppMarketActivity market;
    private InAppMarketFragment fragment;

    @Test
    public void marketFromMainMenuShowsRowsAndATapAnswersUnpaid() {
        openMarket(true);
        // The adapter reports five rows; row 1 is the ad-free item and row 3 the donation row used
        // in the next test.
        assertEquals(5, fragment.adapter.getItemCount());
        assertEquals("Ad-free", row(1).titleView.getText().toString());
        assertEquals(R.drawable.ic_ui_not_purchased, shadowOf(row(1).actionImage.getDrawable()).getCreatedFromResId());
        // The tap goes through the inner card view; with no purchase prepared on the bound service
        // it ends in the failure message.
        row(1).cardView.findViewById(R.id.inner_card_view).performClick();
        assertEquals("Purchase failed", snackbar());
    }

    @Test
    public void donatePromptShowsWhenItsPreferenceIsOff() {
        // The prompt appears while this preference is false; confirming it goes on to the
        // purchase, which fails here, and the preference is stored as true afterwards.
        preferences.edit().putBoolean("pref_donate_prompt", false).apply();
        openMarket(true);
        row(3).actionImage.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Purchase failed", snackbar());
        assertTrue(preferences.getBoolean("pref_donate_prompt", false));
    }

    @Test
    public void reloadQueriesAgainWithTheRefreshViewMeanwhile() {
        openMarket(true);
        // Reload shows a refresh action view while its query runs and removes it when the query
        // ends; the first check runs before any idling, so the view must still be there.
        menu().performIdentifierAction(R.id.menu_item_reload_purchases, 0);
        assertNotNull(menu().findItem(R.id.menu_item_reload_purchases).getActionView());
        waitFor(() -> menu().findItem(R.id.menu_item_reload_purchases).getActionView() == null);
    }

    @Test
    public void theRetainedMarketSetsUpBillingAgainAfterRecreation() {
        openMarket(true);
        // recreate() destroys and rebuilds the activity; the test keeps the new instance and
        // checks that a reload still finishes with no error snackbar.
        market = controller.recreate().get();
        reload();
        assertNull(snackbar());
    }

    @Test
    public void billingPolicyOpensTheWebDialogOrSaysThereIsNoConnection() {
        openMarket(true);
        menu().performIdentifierAction(R.id.menu_item_billing_policy, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(market.getSupportFragmentManager().findFragmentByTag("billing_dialog"));
        // With no active network the second request stops at the connection check and shows a
        // message instead of the dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu().performIdentifierAction(R.id.menu_item_billing_policy, 0);
        assertEquals("No internet connection", snackbar());
    }

    @Test
    public void withoutABillingServiceSetupFailsAndTapsSaySo() {
        // No service answers the bind intent, so billing setup fails and every tap reports that
        // billing is unavailable.
        openMarket(false);
        row(1).actionImage.performClick();
        assertEquals("Billing is not available", snackbar());
    }

    /** The stand-in owns the ad-free item; only the test's key verifies it, with the payload. */
    @Test
    public void anOwnedAdFreeItemCountsOnlyWithValidSignatureAndPayload() throws Exception {
        KeyPair keys = keyPair();
        attachStandIn();
        // First owned purchase: its payload is "someone" followed by the SKU instead of the SKU
        // alone, so it is rejected even though the trusted key signed it.
        standIn.addOwnedPurchase(AD_FREE, data(AD_FREE, "someone" + AD_FREE), sign(keys, data(AD_FREE, "someone" + AD_FREE)));
        openMarket(false);
        trust(keys);
        waitFor(() -> "Purchase could not be verified".equals(snackbar()));
        // Second: the payload is right but the signature comes from another, freshly generated key
        // pair, so the item stays unowned and ads stay on.
        standIn.addOwnedPurchase(AD_FREE, data(AD_FREE, AD_FREE), sign(keyPair(), data(AD_FREE, AD_FREE)));
        reload();
        assertFalse(InAppMarketActivity.getEncryptedPreferences(app).getBoolean(AD_FREE, false));
        assertTrue(preferences.getBoolean("pref_advertisement", true));
        // Third: right payload and the trusted key; only now does the encrypted flag turn true,
        // ads turn off and row 1 shows the purchased icon.
        standIn.addOwnedPurchase(AD_FREE, data(AD_FREE, AD_FREE), sign(keys, data(AD_FREE, AD_FREE)));
        reload();
        assertTrue(InAppMarketActivity.getEncryptedPreferences(app).getBoolean(AD_FREE, false));
        assertFalse(preferences.getBoolean("pref_advertisement", true));
        assertEquals(R.drawable.ic_ui_purchased, shadowOf(row(1).actionImage.getDrawable()).getCreatedFromResId());
    }

    /** A bought donation is thanked for and touches no item; the bought ad-free item turns ads off. */
    @Test
    public void aBoughtItemMarksOnlyItsOwnRow() throws Exception {
        KeyPair keys = keyPair();
        openMarket(true);
        trust(keys);
        // A donation is thanked for, yet writes neither the ad-free flag nor pref_advertisement at
        // all.
        buy(keys, SMALL);
        assertEquals("Thank you for your donation!", snackbar());
        assertFalse(InAppMarketActivity.getEncryptedPreferences(app).getBoolean(AD_FREE, false));
        assertFalse(preferences.contains("pref_advertisement"));
        buy(keys, AD_FREE);
        assertTrue(InAppMarketActivity.getEncryptedPreferences(app).getBoolean(AD_FREE, false));
        assertFalse(preferences.getBoolean("pref_advertisement", true));
    }

    /**
     * Robolectric routes a bindService for this intent, aimed at the store's package, to the
     * object, so IabHelper talks to it as its billing service.
     */
    private void attachStandIn() {
        standIn = new BillingServiceStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), standIn);
    }

    /** Opens the market with the main menu's button and waits for its list. */
    private void openMarket(boolean withStandIn) {
        // Attaches only once, so a test that attached earlier and filled in owned purchases keeps
        // them.
        if (withStandIn && standIn == null) {
            attachStandIn();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.launch_market).performClick();
        // The market is built from the exact intent the main menu's click started, which also
        // checks that the button launches it.
        controller = Robolectric.buildActivity(InAppMarketActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        market = controller.get();
        fragment = (InAppMarketFragment) market.getSupportFragmentManager().findFragmentByTag("fragment_in_app_market");
        // Rows are only read once the fragment has an adapter; the idle afterwards lets pending
        // work on the main looper finish.
        waitFor(() -> fragment.adapter != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the market a billing helper that trusts the test's key, set up as the list does. */
    private void trust(KeyPair keys) {
        // Base64 with NO_WRAP of the public key's X.509 encoding, the form IabHelper takes as its
        // key; the fragment is passed to startSetup as the setup listener.
        fragment.iabHelper = new IabHelper(market, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        fragment.iabHelper.startSetup(fragment);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AboutItemViewHolder row(int position) {
        // Gives null when the position isn't laid out, so callers only use rows visible on the
        // screen.
        return (AboutItemViewHolder) ((RecyclerView) market.findViewById(R.id.about_recycler_view)).findViewHolderForAdapterPosition(position);
    }

    private android.view.Menu menu() {
        return ((Toolbar) market.findViewById(R.id.tool_bar)).getMenu();
    }

    private void reload() {
        menu().performIdentifierAction(R.id.menu_item_reload_purchases, 0);
        waitFor(() -> menu().findItem(R.id.menu_item_reload_purchases).getActionView() == null);
    }

    private String snackbar() {
        // Idles first so that a snackbar posted to the main looper is shown; returns null when
        // none has appeared.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = market.getCoordinatorLayout().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Hands the market the buy flow's answer, signed with the test's key. */
    private void buy(KeyPair keys, String sku) throws Exception {
        // No buy flow ran on this helper, so the purchase listener is set by hand before the
        // result arrives.
        fragment.iabHelper.setPurchaseListener(fragment);
        // Calls onActivityResult as the store's answer would arrive: request code 10001,
        // RESULT_OK, response code 0, and purchase JSON whose payload equals the SKU, with its
        // signature.
        market.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", data(sku, sku)).putExtra("INAPP_DATA_SIGNATURE", sign(keys, data(sku, sku))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String data(String sku, String payload) {
        // For the ad-free SKU with the SKU as payload, productId and developerPayload both hold
        // the SKU and purchaseToken is the letter t followed by it.
        return "{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"t" + sku + "\"}";
    }

    private static KeyPair keyPair() throws Exception {
        // Each call gives a new 1024-bit RSA pair, which is how one test gets a key the market
        // does not trust.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private static String sign(KeyPair keys, String data) throws Exception {
        // SHA1withRSA over the UTF-8 bytes, then Base64 without line breaks, the form the purchase
        // intent extras and owned purchases carry.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls up to 300 times, idling the main looper and sleeping 10 ms each time, so
        // background billing work gets about three seconds; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
