/*
 * Keeps the bound billing interface in service, which is set when the connection comes up and
 * cleared on disconnect. Every request reads it through connectedService or a null check, so calls
 * made before setup connects fail as remote exceptions. A buy flow stores its listener and request
 * code in two fields that handleActivityResult reads and flagEndAsync clears. Background work runs
 * on a fresh Thread per call, and results come back through mainHandler. Service response codes
 * pass through getResponseCode, and the negative IABHELPER codes mark failures that the helper
 * detects itself.
 */
package com.solsavia.tictactoe.inappbilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's client of the Play billing service (API v3, in-app items only). Setup binds the
 * service and checks billing; queries and consumes run off the main thread and report on it; the
 * buy flow is answered through handleActivityResult. Every purchase must carry a valid signature
 * under the licence key, or it is not owned.
 */
public class IabHelper {
    private static final String TAG = IabHelper.class.getSimpleName();

    /**
     * Codes 0 and 3 are service responses; the negative codes are the helper's own, for failures
     * it finds itself.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    static final int IABHELPER_BAD_RESPONSE = -1002;
    static final int IABHELPER_VERIFICATION_FAILED = -1003;
    static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    static final int IABHELPER_USER_CANCELLED = -1005;
    static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    /**
     * Every service call passes version 3 and the in-app item type, so subscriptions are never
     * queried.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private final String licenseKey;
    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread, whichever
     * thread did the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by the connection callbacks and read from worker threads; connectedService copies it
     * to a local so the null check and the use see the same value.
     */
    private IInAppBillingService service;
    private ServiceConnection connection;

    /**
     * The buy flow waiting for its activity result. The request code stays -1 in a helper that
     * only got the listener through setPurchaseListener, which then takes the next result.
     */
    private PurchaseFinishedListener purchaseListener;
    private int purchaseRequestCode = -1;

    public IabHelper(Context context, String licenseKey) {
        this.context = context;
        this.licenseKey = licenseKey;
    }

    /**
     * Binds the billing service and asks whether it supports in-app items. Without a service, or
     * with a binder from another process, setup fails with response 3.
     */
    public void startSetup(final SetupFinishedListener listener) {
        // Connection callbacks arrive on the main thread, so the setup listener is called there.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No billing service"));
                    return;
                }
                int response;
                try {
                    // A non-zero response is passed through unchanged, so callers see the
                    // service's own reason, such as 3 when billing is unavailable.
                    response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                // This callback runs again if the service reconnects, so the listener can hear
                // about setup more than once.
                listener.onIabSetupFinished(new IabResult(response, "Billing setup"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Later requests then fail through connectedService, or through the null check in
                // launchPurchaseFlow.
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Restricting the intent to the Play Store package means only that app's service can be
        // bound.
        intent.setPackage("com.android.vending");
        // When bindService returns false nothing was bound, so the listener hears 3 at once and no
        // connection callback follows.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
        }
    }

    /**
     * Leaves the request code untouched, so after flagEndAsync it stays -1 and the next activity
     * result, whatever its code, goes to this listener.
     */
    public void setPurchaseListener(PurchaseFinishedListener listener) {
        purchaseListener = listener;
    }

    /**
     * Forgets the buy flow still waiting for its result, so that a late result is not reported.
     */
    public void flagEndAsync() {
        purchaseListener = null;
        purchaseRequestCode = -1;
    }

    /**
     * Asks the service for a buy intent and starts it for a result under requestCode. When the
     * service gives no intent, the listener hears its response code at once.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload) {
        IabResult failure;
        try {
            if (service == null) {
                // Thrown so that a missing service is reported through the same -1001 path as a
                // failed call.
                throw new RemoteException("Billing service not connected");
            }
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            // For example, a bundle whose RESPONSE_CODE is 7 makes the listener hear 7 with no
            // purchase, and no flow is recorded.
            int response = getResponseCode(buyIntentBundle.get("RESPONSE_CODE"));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Recorded before the intent starts, because handleActivityResult can match a result
            // only once these fields are set.
            purchaseListener = listener;
            purchaseRequestCode = requestCode;
            // The empty Intent and zero flags add nothing to the fill-in; the outcome arrives in
            // the activity's onActivityResult, which must pass it to handleActivityResult.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
            return;
        } catch (RemoteException e) {
            failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, e.getMessage());
        } catch (IntentSender.SendIntentException e) {
            failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Could not send the buy intent");
        }
        // Clears a flow recorded just before the failure, as happens when sending the intent fails
        // after the listener was stored.
        flagEndAsync();
        listener.onIabPurchaseFinished(failure, null);
    }

    /**
     * Reads the buy flow's result; returns false when the result is not the waiting flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        PurchaseFinishedListener listener = purchaseListener;
        // For example, with a flow waiting on code 1001, a result for code 5 returns false and
        // leaves the flow waiting; a stored code of -1 accepts any result.
        if (listener == null || (purchaseRequestCode != -1 && requestCode != purchaseRequestCode)) {
            return false;
        }
        // Cleared before any callback, so a listener that starts a new purchase is not wiped out
        // afterwards.
        flagEndAsync();
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "No purchase data"), null);
            return true;
        }
        // A missing RESPONSE_CODE extra counts as 0, so a RESULT_OK result goes down the purchase
        // path.
        int response = getResponseCode(data.getExtras() == null ? null : data.getExtras().get("RESPONSE_CODE"));
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            Purchase purchase;
            try {
                // Null data is parsed as empty text, and verifyPurchase rejects empty data, so
                // such a purchase never reports success.
                purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData == null ? "" : purchaseData, signature);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data"), null);
                return true;
            }
            if (verifyPurchase(licenseKey, purchaseData, signature)) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful"), purchase);
            } else {
                // A failed signature still hands over the parsed purchase, with result -1003, so
                // callers must check the result before granting anything.
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for " + purchase.getSku()), purchase);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // The service's non-zero code is reported unchanged.
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item"), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase canceled"), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase result"), null);
        }
        return true;
    }

    /**
     * Queries the owned purchases, page by page, then the details of the owned items. Purchases
     * whose signature fails are left out.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // A new thread per query, because calls to the bound service block until it answers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // Details are fetched only after the purchase query succeeds, and only for
                    // SKUs that it added.
                    int response = queryPurchases(inventory);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        response = querySkuDetails(inventory);
                    }
                    result = new IabResult(response, "Inventory query");
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, e.getMessage());
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad product details");
                }
                final IabResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The inventory is withheld on any failure, even when purchases were
                        // already added to it.
                        listener.onQueryInventoryFinished(finalResult, finalResult.isSuccess() ? inventory : null);
                    }
                });
            }
        }).start();
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        // The market passes the inventory's null for a donation that is not owned: nothing to consume.
        if (purchase == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int response;
                try {
                    // Uses the purchase's token; a disconnected service becomes -1001 through
                    // connectedService.
                    response = connectedService().consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                final IabResult result = new IabResult(response, "Consume " + purchase.getSku());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Called on the main thread with the same purchase that was passed in, so
                        // the listener knows which item was consumed.
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    private IInAppBillingService connectedService() throws RemoteException {
        IInAppBillingService connected = service;
        if (connected == null) {
            throw new RemoteException("Billing service not connected");
        }
        return connected;
    }

    private int queryPurchases(Inventory inventory) throws RemoteException {
        // A null token asks for the first page; each later page is requested with the token that
        // the previous page returned.
        String continuationToken = null;
        do {
            Bundle owned = connectedService().getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
            int response = getResponseCode(owned.get("RESPONSE_CODE"));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The item list is only checked for presence; purchases are read from the data and
            // signature lists, paired by index.
            if (owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST") == null || dataList == null || signatureList == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (int i = 0; i < dataList.size(); i++) {
                String data = dataList.get(i);
                String signature = signatureList.get(i);
                try {
                    // A purchase is added only once its signature verifies, so an unverified one
                    // is dropped from the page while the query still succeeds.
                    if (verifyPurchase(licenseKey, data, signature)) {
                        inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, data, signature));
                    } else {
                        Log.w(TAG, "Purchase signature verification failed; item not owned");
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "Unreadable purchase data; item not owned");
                }
            }
            // The loop stops when the service sends no token or an empty one.
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    private int querySkuDetails(Inventory inventory) throws RemoteException, JSONException {
        List skus = inventory.getSkusOfType(ITEM_TYPE_INAPP);
        // With nothing owned, no details request is made and the query succeeds.
        if (skus.isEmpty()) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
        Bundle details = connectedService().getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
        int response = getResponseCode(details.get("RESPONSE_CODE"));
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return response;
        }
        ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
        if (detailsList == null) {
            return IABHELPER_BAD_RESPONSE;
        }
        for (String json : detailsList) {
            // A malformed entry throws JSONException, which queryInventoryAsync reports as -1002
            // for the whole query.
            inventory.addSkuDetails(new SkuDetails(json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * The service sends the response code as an int or a long; none at all means OK.
     */
    private static int getResponseCode(Object code) {
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        // For example, an Integer 0 or a Long 3 maps to 0 or 3, and a String maps to -1002.
        return (code instanceof Number) ? ((Number) code).intValue() : IABHELPER_BAD_RESPONSE;
    }

    /**
     * True only when signature is a valid SHA1withRSA signature of data under the Base64 X.509
     * RSA public key. An empty or unreadable key, data or signature verifies nothing.
     */
    static boolean verifyPurchase(String base64PublicKey, String data, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(data) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key text is Base64 of an X.509 public key; bad Base64 or a non-RSA key throws
            // and falls into the catch.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the purchase JSON string, so data must
            // be passed exactly as received.
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // Catching every exception turns any decode or provider failure into false, which
            // callers treat as not owned.
            Log.w(TAG, "Purchase signature not verified: " + e);
            return false;
        }
    }
}
