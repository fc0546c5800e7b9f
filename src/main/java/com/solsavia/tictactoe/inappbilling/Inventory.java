/*
 * Keeps billing results in two maps keyed by SKU, one for purchases and one for SKU details, and
 * can list the SKUs of owned purchases of a given item type.
 */
package com.solsavia.tictactoe.inappbilling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Inventory {
    public final String TAG = getClass().getSimpleName();
    Map skuDetailsMap = new HashMap();
    Map purchaseMap = new HashMap();

    Inventory() {}

    public Purchase getPurchase(String sku) {
        return (Purchase) purchaseMap.get(sku);
    }

    void addPurchase(Purchase purchase) {
        // A second purchase with the same SKU replaces the first.
        purchaseMap.put(purchase.getSku(), purchase);
    }

    void addSkuDetails(SkuDetails details) {
        skuDetailsMap.put(details.getProductId(), details);
    }

    List getSkusOfType(String type) {
        List skus = new ArrayList();
        Iterator iterator = purchaseMap.values().iterator();
        Purchase purchase;

        // The order follows the HashMap's iteration, so the returned list has no fixed order.
        while (iterator.hasNext()) {
            purchase = (Purchase) iterator.next();
            if (purchase.getItemType().equals(type)) {
                skus.add(purchase.getSku());
            }
        }
        return skus;
    }
}
