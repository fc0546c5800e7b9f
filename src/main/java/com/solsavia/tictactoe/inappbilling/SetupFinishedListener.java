/*
 * Single-method callback; result.isSuccess() tells whether billing is usable afterwards.
 */
package com.solsavia.tictactoe.inappbilling;

/**
 * Told once IabHelper.startSetup has bound the billing service and checked in-app billing.
 */
public interface SetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
