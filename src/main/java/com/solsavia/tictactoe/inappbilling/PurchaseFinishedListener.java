/*
 * Single-method callback, so a lambda or anonymous class can implement it.
 */
package com.solsavia.tictactoe.inappbilling;

/**
 * Told how a purchase flow ended; info is null unless the purchase came back.
 */
public interface PurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase info);
}
