/*
 * Parses one JSON product entry and keeps only its productId. Malformed JSON throws JSONException,
 * and a missing productId yields an empty string.
 */
package com.solsavia.tictactoe.inappbilling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product details from the billing service's DETAILS_LIST; the inventory keys them by product id.
 */
public class SkuDetails {
    private final String productId;

    SkuDetails(String json) throws JSONException {
        productId = new JSONObject(json).optString("productId");
    }

    public String getProductId() {
        return productId;
    }
}
