/*
 * Pairs a billing response code with a log message; success and failure follow from the code
 * alone, and toString joins both for logging.
 */
package com.solsavia.tictactoe.inappbilling;

/**
 * Outcome of a billing operation: a billing response code (0 is OK) or one of IabHelper's own
 * negative codes, with a message for the log.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        // Only IabHelper.BILLING_RESPONSE_RESULT_OK counts as success, so every other code,
        // including IabHelper's negative ones, is a failure.
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
