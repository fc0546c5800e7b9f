/*
 * Callback that IabHelper.consumeAsync invokes on the main thread with the consume result.
 */
package com.solsavia.tictactoe.inappbilling;

/**
 * Told whether a purchase was consumed, so that its item can be bought again.
 */
public interface ConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, IabResult result);
}
