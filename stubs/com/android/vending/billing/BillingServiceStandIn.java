// Stand-in for the Play Store's in-app billing service (the one bound through
// "com.android.vending.billing.InAppBillingService.BIND"). It answers unpaid: billing is
// supported, nothing is owned, every buy ends with RESPONSE_CODE 1 (user canceled) and no buy
// intent, and consuming finds nothing (8). Only a test's own addOwnedPurchase call makes an item
// owned.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    /** Owned purchases by SKU: purchase data JSON and its signature. Empty unless a test adds. */
    private final Map<String, String[]> owned = new LinkedHashMap<>();

    /** For tests only: makes the SKU owned with the given purchase data and signature. */
    public synchronized void addOwnedPurchase(String sku, String data, String signature) {
        owned.put(sku, new String[]{data, signature});
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Subscription queries ("subs") get 3 here at any API version, where the Play service can
        // report them supported.
        return (apiVersion >= 3 && "inapp".equals(type)) ? OK : BILLING_UNAVAILABLE;
    }

    /** Every asked SKU comes back as an in-app item with the same price. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        try {
            for (String sku : skus) {
                details.add(new JSONObject().put("productId", sku).put("type", type)
                        .put("price", "$0.99").put("title", sku).put("description", sku).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /** No buy intent is ever made: an owned SKU answers 7, any other 1 (user canceled). */
    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return response(owned.containsKey(sku) ? ITEM_ALREADY_OWNED : USER_CANCELED);
    }

    /** All owned purchases in one page, so there is no continuation token. */
    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        // The type is not read, so a "subs" query lists the same owned items; the Play service
        // lists only purchases of the asked type.
        for (Map.Entry<String, String[]> entry : owned.entrySet()) {
            skus.add(entry.getKey());
            data.add(entry.getValue()[0]);
            signatures.add(entry.getValue()[1]);
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /** Removes the owned purchase whose data holds this token; 8 when none does. */
    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        Iterator<String[]> iterator = owned.values().iterator();
        while (iterator.hasNext()) {
            try {
                if (new JSONObject(iterator.next()[0]).optString("purchaseToken").equals(purchaseToken)) {
                    iterator.remove();
                    return OK;
                }
            } catch (JSONException e) {
                // Data that is not JSON holds no token.
            }
        }
        return ITEM_NOT_OWNED;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
