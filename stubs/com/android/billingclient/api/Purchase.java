// Stand-in for the Google Play Billing library, written for this project: it connects, reports no purchase and no product, and never completes a purchase.
package com.android.billingclient.api;

/** One purchase: the product bought, its token and its state (1 = purchased). */
public class Purchase {
    public static final int PURCHASED = 1;

    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;

    public Purchase(String productId, String purchaseToken, int purchaseState) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    /**
     * One product id, where Play Billing's Purchase gives a list from getProducts.
     */
    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
