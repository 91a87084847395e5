// Stand-in for the Google Play Billing library, written for this project: it connects, reports no purchase and no product, and never completes a purchase.
package com.android.billingclient.api;

/** The answer of a billing call: a response code (0 means OK). */
public class BillingResult {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    /**
     * Holds no debug message, unlike Play Billing's BillingResult.
     */
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
