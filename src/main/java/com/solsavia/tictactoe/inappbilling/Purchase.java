/*
 * Parses the purchase JSON once, at construction. It keeps the product id, payload and token,
 * together with the text and signature exactly as received.
 */
package com.solsavia.tictactoe.inappbilling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: its JSON data and the signature over that data.
 */
public class Purchase {
    private final String itemType;
    private final String sku;
    private final String developerPayload;
    private final String token;
    /**
     * Kept unchanged, since a signature check needs the exact characters that were signed, and
     * re-serialised JSON could differ.
     */
    final String originalJson;
    final String signature;

    /**
     * Malformed JSON throws JSONException, while absent fields become empty strings through
     * optString. itemType comes from the caller, not from the JSON.
     */
    Purchase(String itemType, String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.itemType = itemType;
        this.originalJson = json;
        this.signature = signature;
        sku = object.optString("productId");
        developerPayload = object.optString("developerPayload");
        token = object.optString("purchaseToken");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    String getToken() {
        return token;
    }
}
