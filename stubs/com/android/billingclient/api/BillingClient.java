// Stand-in for the Google Play Billing library, written for this project: it connects, reports no purchase and no product, and never completes a purchase.
package com.android.billingclient.api;

import android.content.Context;

/** The client reached through BillingClientWrapper's field "client": no purchase flow ever starts. */
public class BillingClient {
    public BillingResult launchBillingFlow(Context context, BillingFlowParams params) {
        // Always unavailable, unlike Play Billing, which opens checkout.
        return new BillingResult(BillingResult.BILLING_UNAVAILABLE);
    }
}
