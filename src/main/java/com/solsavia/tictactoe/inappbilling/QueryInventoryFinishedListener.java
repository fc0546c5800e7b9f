/*
 * Single-method callback; check result.isSuccess() before reading the inventory it receives.
 */
package com.solsavia.tictactoe.inappbilling;

/**
 * Told the owned, verified purchases; inventory is null when the query failed.
 */
public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
