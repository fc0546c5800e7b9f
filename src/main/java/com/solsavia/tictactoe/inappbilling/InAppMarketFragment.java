/*
 * Runs an in-app market screen that lists purchase and donation items loaded from a raw XML
 * resource, connects to billing, and keeps local purchase flags in step with what billing reports.
 * On a fresh start, onActivityCreated runs the parse task, whose result builds the adapter and
 * only then starts billing setup; a restored adapter skips the parse. A successful setup queries
 * the inventory, which marks owned items in the encrypted store and consumes donations. Clicks go
 * through purchaseItem to the purchase flow, and onIabPurchaseFinished checks the payload before
 * it records or consumes the purchase.
 */
package com.solsavia.tictactoe.inappbilling;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.AboutItemClickListener;
import com.solsavia.tictactoe.about.items.AboutHeader;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.DonateItem;
import com.solsavia.tictactoe.about.items.PurchaseItem;
import com.solsavia.tictactoe.extras.StatusViewSwitcher;
import com.solsavia.tictactoe.extras.WebDialogFragment;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.NetworkUtils;
import com.solsavia.tictactoe.ads.TimingBuilder;

import java.util.ArrayList;

public class InAppMarketFragment extends Fragment implements SetupFinishedListener, PurchaseFinishedListener, ConsumeFinishedListener, QueryInventoryFinishedListener, AboutItemClickListener {
    public static final String TAG = InAppMarketFragment.class.getSimpleName();

    /**
     * Bundle keys for the saved item list and the account name; onCreate reads both and
     * onSaveInstanceState writes both.
     */
    private final String aboutItemsKey = "key_saved_state_about_items";
    private final String emailKey = "email_saved_state";
    /**
     * Account name used as the payload prefix. It comes from saved state when there is any,
     * otherwise from the activity.
     */
    private String emailState;

    RecyclerView recyclerView;
    AboutAdapter adapter;
    private LinearLayoutManager layoutManager;
    SharedPreferences preferences;
    /**
     * Holds one boolean per bought purchase item, keyed by the item's price field, which is
     * compared with the purchase SKU.
     */
    EncryptedPreferences purchaseStore;
    StatusViewSwitcher loadingView;
    private MenuItem reloadMenuItem;
    /**
     * Set when the parse task starts; both the loading timing and the setup-and-query timing
     * measure from it.
     */
    long startTime;

    IabHelper iabHelper;
    /**
     * Gates purchases and the reload menu; it stays false until onIabSetupFinished reports
     * success.
     */
    private boolean setupSuccessful;

    public static InAppMarketFragment newInstance() {
        InAppMarketFragment fragment = new InAppMarketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public InAppMarketFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.about_fragment, container, false);
        loadingView = new StatusViewSwitcher(getActivity(), inflater, container, (ViewGroup) fragmentView);
        loadingView.setProgressTitle(getString(R.string.task_loading_title));
        loadingView.setErrorTitle(getString(R.string.task_error));
        loadingView.setErrorIcon(R.drawable.ic_ui_task_error);
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        purchaseStore = InAppMarketActivity.getEncryptedPreferences(getActivity());
        setHasOptionsMenu(true);
        // Retaining the instance keeps the adapter across configuration changes, so
        // onActivityCreated can show it again without reparsing.
        setRetainInstance(true);
        // A restored item list rebuilds the adapter here, which makes onActivityCreated skip the
        // XML parse; a null list leaves the adapter unset and forces a parse.
        if (savedInstanceState != null && savedInstanceState.containsKey(aboutItemsKey)) {
            ArrayList items = savedInstanceState.getParcelableArrayList(aboutItemsKey);
            if (items != null) {
                adapter = new AboutAdapter(this, items, this);
            }
        }
        if (savedInstanceState != null) {
            emailState = savedInstanceState.getString(emailKey);
        } else {
            // The account name is taken from the activity only on a fresh start; after a restore
            // the saved value is used, even if it is null.
            emailState = ((InAppMarketActivity) getActivity()).getAccountName();
        }
        // Reset on every create, so purchases wait for a new setup callback.
        setupSuccessful = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.in_app_market_fragment, menu);
        // Kept so the inventory callback can clear the refresh spinner that a reload sets.
        reloadMenuItem = menu.findItem(R.id.menu_item_reload_purchases);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.about_recycler_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String key = ((InAppMarketActivity) getActivity()).getLicenseKey();
        // A new helper is built on each activity creation from the activity's license key.
        iabHelper = new IabHelper(getActivity(), key);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // On a fresh start the parse task sets the adapter and then starts setup; on a restore the
        // adapter is shown at once and setup starts here.
        if (adapter == null) {
            new ParseMarketXmlTask(this).execute(new Integer[]{R.raw.market});
        } else {
            iabHelper.setPurchaseListener(this);
            recyclerView.setAdapter(adapter);
            loadingView.showContent();
            iabHelper.startSetup(this);
        }
    }

    @Override
    public void onItemClick(View view, AboutItem aboutItem) {
        purchaseItem(aboutItem);
    }

    /**
     * Turns a clicked row into a purchase request. The SKU is the price field for a PurchaseItem
     * or the amount field for a DonateItem, and stays empty for any other type. Without a
     * successful setup it only shows a snackbar. Otherwise the payload is the account name
     * followed by the SKU: account "player" and SKU "coffee" give "playercoffee", which
     * isPayloadValid later rebuilds from the returned purchase.
     */
    public void purchaseItem(AboutItem aboutItem) {
        String key = "";
        if (aboutItem instanceof PurchaseItem) {
            key = ((PurchaseItem) aboutItem).price;
        } else if (aboutItem instanceof DonateItem) {
            key = ((DonateItem) aboutItem).amount;
        }

        if (!setupSuccessful) {
            Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.in_app_market_error_setup, Snackbar.LENGTH_SHORT).show();
        } else {
            String payload = emailState + key;
            // A donation opens the dialog while pref_donate_prompt is false; if the preference is
            // missing it defaults to true and the flow launches directly.
            if ((aboutItem instanceof DonateItem) && !preferences.getBoolean("pref_donate_prompt", true)) {
                showDonateDialog(key, payload);
            } else {
                iabHelper.flagEndAsync();
                iabHelper.launchPurchaseFlow(getActivity(), key, 10001, this, payload);
            }
            // Logged after either branch, so a click that opens the dialog is tracked the same way
            // as a direct launch.
            Analytics.trackEvent(getActivity(), TAG, new EventBuilder()
                    .setCategory("User Action")
                    .setLabel(key)
                    .setAction("Click Purchases"), 2);
        }
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // Stored first so that purchaseItem and the reload menu see the result; only a successful
        // setup goes on to query the inventory.
        setupSuccessful = result.isSuccess();
        Analytics.trackEvent(getActivity(), TAG, new EventBuilder()
                .setCategory("App Result")
                .setAction("IabSetup")
                .setLabel((setupSuccessful) ? "Success" : "Fail"), 2);
        if (setupSuccessful) {
            iabHelper.flagEndAsync();
            iabHelper.queryInventoryAsync(this);
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        // Response 7 is labelled Already Owned and has its own message. Every other failure is
        // labelled User Canceled, and -1005 alone gets no snackbar.
        if (result.isFailure()) {
            String label;
            if (result.getResponse() == 7) {
                label = "Already Owned";
                Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.in_app_market_error_purchase_already_owned, Snackbar.LENGTH_SHORT).show();
            } else {
                if (result.getResponse() != -1005) {
                    Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.in_app_market_error_purchasing, Snackbar.LENGTH_SHORT).show();
                }
                label = "User Canceled";
            }
            Analytics.trackEvent(getActivity(), TAG, new EventBuilder()
                    .setCategory("App Result")
                    .setAction("Purchase Finished")
                    .setLabel(label), 2);
        } else if (!isPayloadValid(info, getActivity())) {
            // A success whose payload does not equal the account name plus the SKU is reported as
            // an authentication error, and nothing is stored.
            Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.in_app_market_error_authenticating, Snackbar.LENGTH_SHORT).show();
            Analytics.trackEvent(getActivity(), TAG, new EventBuilder()
                    .setCategory("App Result")
                    .setAction("Purchase Finished")
                    .setLabel("Error Authenticating"), 2);
        } else {
            // Walks every row looking for the one whose SKU matches the purchase, skipping
            // headers. A matching PurchaseItem is stored as bought and the list is redrawn; a
            // matching DonateItem is consumed instead.
            for (int i = 0; i < adapter.getItems().size(); i++) {
                AboutItem aboutItem = (AboutItem) adapter.getItems().get(i);
                if (aboutItem instanceof AboutHeader) {
                    continue;
                }
                if (aboutItem instanceof PurchaseItem) {
                    String key = ((PurchaseItem) aboutItem).price;
                    // Only the row of the bought SKU is marked.
                    if (!key.equals(info.getSku())) {
                        continue;
                    }
                    Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.in_app_market_prompt_thank_you_purchase, Snackbar.LENGTH_SHORT).show();
                    purchaseStore.newEditor().putBoolean(key, true).apply();
                    adapter.notifyDataSetChanged();
                    // Any bought SKU that contains the text "ad" also turns the advertisement
                    // preference off; for example "remove_ads" matches.
                    if (key.contains("ad")) {
                        preferences.edit().putBoolean("pref_advertisement", false).apply();
                    }
                } else if (aboutItem instanceof DonateItem) {
                    String key = ((DonateItem) aboutItem).amount;
                    // Only the bought donation is consumed.
                    if (!key.equals(info.getSku())) {
                        continue;
                    }
                    Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.in_app_market_prompt_thank_you_donation, Snackbar.LENGTH_SHORT).show();
                    iabHelper.flagEndAsync();
                    iabHelper.consumeAsync(info, this);
                }
            }
        }
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // Runs for both the initial query and a reload, so the spinner a reload set is cleared
        // either way, even when the query fails.
        if (reloadMenuItem != null) {
            reloadMenuItem.setActionView(null);
        }
        if (result.isFailure()) {
            Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.in_app_market_error_query, Snackbar.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                AboutItem aboutItem = (AboutItem) adapter.getItems().get(i);
                if (aboutItem instanceof AboutHeader) {
                    continue;
                }
                // An owned purchase item with a valid payload is written to the store, and the
                // list is redrawn only if the flag was not already set; an invalid payload shows
                // one error per item.
                if (aboutItem instanceof PurchaseItem) {
                    String key = ((PurchaseItem) aboutItem).price;
                    Purchase owned = inventory.getPurchase(key);
                    // Items that were never bought have no purchase in the inventory
                    if (owned == null) {
                        continue;
                    }
                    if (isPayloadValid(owned, getActivity())) {
                        if (!purchaseStore.getBoolean(key, false)) {
                            purchaseStore.newEditor().putBoolean(key, true).apply();
                            adapter.notifyDataSetChanged();
                        }
                        if (key.contains("ad")) {
                            preferences.edit().putBoolean("pref_advertisement", false).apply();
                        }
                    } else {
                        Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.in_app_market_error_authenticating, Snackbar.LENGTH_SHORT).show();
                    }
                } else if (aboutItem instanceof DonateItem) {
                    // Donations are consumed rather than recorded, so no flag is written for them.
                    Purchase purchase = inventory.getPurchase(((DonateItem) aboutItem).amount);
                    iabHelper.consumeAsync(purchase, this);
                }
            }
            // Only a successful query logs this timing, measured from the parse task's start; on
            // the restored path, startTime keeps whatever value it last had.
            Analytics.trackTiming(getActivity(), TAG, new TimingBuilder()
                    .setValue((System.currentTimeMillis() - startTime))
                    .setVariable("Loading Time")
                    .setLabel(TAG + " Market Setup and Query"), 2);
        }
    }

    /**
     * Offers the don't-show-again and OK buttons. Both launch the purchase for the same SKU and
     * payload, and only the first also writes pref_donate_prompt.
     */
    public void showDonateDialog(String key, String payload) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.in_app_market_dialog_title_donate);
        builder.setMessage(R.string.in_app_market_dialog_message_donate);
        builder.setPositiveButton(R.string.in_app_market_dialog_button_dont_show_again, new DontShowAgainClickListener(this, key, payload))
                .setNegativeButton(R.string.ok, new OkClickListener(this, key, payload))
                .create().show();
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (result.isSuccess()) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu selection that has a title is logged before it is dispatched.
        if (menuItem.getTitle() != null) {
            Analytics.trackEvent(getActivity(), TAG, new EventBuilder()
                    .setCategory("User Action")
                    .setAction("Menu")
                    .setLabel(menuItem.getTitle().toString()), 2);
        }
        switch (menuItem.getItemId()) {
            case R.id.menu_item_reload_purchases:
                // A reload needs a finished setup; it shows a spinner in the menu item until
                // onQueryInventoryFinished clears it.
                if (!setupSuccessful) {
                    Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.in_app_market_error_setup, Snackbar.LENGTH_SHORT).show();
                } else {
                    Analytics.trackEvent(getActivity(), TAG, new EventBuilder()
                            .setCategory("User Action")
                            .setAction("Reload Purchases"), 2);
                    iabHelper.flagEndAsync();
                    reloadMenuItem.setActionView(R.layout.menu_item_refresh);
                    iabHelper.queryInventoryAsync(this);
                }
                return true;
            case R.id.menu_item_billing_policy:
                // The policy page opens only when a network is available; otherwise a snackbar
                // shows and the event is logged under App Error.
                boolean network = NetworkUtils.isNetworkAvailable(getActivity());
                String billingLabel = "Network Available";
                if (!network) {
                    billingLabel = "Network not Available";
                    Snackbar.make(((InAppMarketActivity) getActivity()).getCoordinatorLayout(), R.string.no_internet_connection, Snackbar.LENGTH_SHORT).show();
                } else {
                    WebDialogFragment.newInstance("http://developer.example/android/billing_policy.html",
                            getString(R.string.menu_item_billing_policy)).show(getFragmentManager(), "billing_dialog");
                }
                Analytics.trackEvent(getActivity(), TAG, new EventBuilder()
                        .setCategory((network) ? "User Action" : "App Error")
                        .setAction("Billing Policy")
                        .setLabel(billingLabel), 2);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    // The developer payload is the account name followed by the SKU
    public boolean isPayloadValid(Purchase info, Context context) {
        // Compares with the current emailState: payload "playercoffee" passes only when emailState
        // is "player" and the SKU is "coffee".
        return (info.getDeveloperPayload().equals(emailState + info.getSku()));
    }

    public IabHelper getIabHelper() {
        return iabHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Both values are saved so onCreate can rebuild the list and keep the same payload prefix
        // after the fragment is recreated.
        state.putString(emailKey, emailState);
        if (adapter != null) {
            state.putParcelableArrayList(aboutItemsKey, adapter.getItems());
        }
        super.onSaveInstanceState(state);
    }
}
