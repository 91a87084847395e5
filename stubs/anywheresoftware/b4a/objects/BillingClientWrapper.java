// Stand-in for the Google Play Billing library, written for this project: it connects, reports no purchase and no product, and never completes a purchase.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each call returns a new object and later raises "<event>_<done>" with that object as the sender
 * (the filter of WaitFor), posted on BA.handler, on the BA given to Initialize. Every answer is a
 * success with no product and no purchase, except the purchases that a test records itself.
 */
public class BillingClientWrapper {
    /** Reached by JavaObject.GetFieldJO("client") in principale._query_buy. */
    public BillingClient client;
    private BA ba;
    private String eventName;
    private static final ArrayList<Purchase> purchasesRecordedByTests = new ArrayList<>();

    /** For tests only: later QueryPurchases calls report this product as purchased (state 1). */
    public static void recordPurchaseForTest(String productId, String token) {
        purchasesRecordedByTests.add(new Purchase(productId, token, Purchase.PURCHASED));
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(Locale.ROOT);
        client = new BillingClient();
    }

    public Object ConnectIfNeeded(BA ba) {
        // Reports success at once without contacting Google Play, unlike the real ConnectIfNeeded,
        // which binds to the billing service.
        return complete(ba, "_connected", success());
    }

    public Object QueryPurchases(BA ba, String type) {
        List purchases = new List();
        purchases.Initialize();
        for (Purchase p : purchasesRecordedByTests)
            purchases.Add(p);
        return complete(ba, "_purchasesquerycompleted", success(), purchases);
    }

    /**
     * type and productIds are ignored; the real call returns the details Google Play holds for
     * those products.
     */
    public Object QuerySkuDetails(BA ba, String type, List productIds) {
        List products = new List();
        products.Initialize();
        return complete(ba, "_skuquerycompleted", success(), products);
    }

    /**
     * payload is ignored and only test-recorded purchases go; the real call asks Google Play to
     * consume the token.
     */
    public Object Consume(BA ba, String purchaseToken, String payload) {
        purchasesRecordedByTests.removeIf(p -> p.getPurchaseToken().equals(purchaseToken));
        return complete(ba, "_consumecompleted", success());
    }

    private static BillingResultWrapper success() {
        return AbsObjectWrapper.ConvertToWrapper(new BillingResultWrapper(), new BillingResult(BillingResult.OK));
    }

    private Object complete(BA callerBA, String event, Object... params) {
        Object sender = new Object();
        BA target = ba != null ? ba : callerBA;
        String name = (eventName != null ? eventName : "billing") + event;
        BA.handler.post(() -> target.raiseEvent(sender, name, params));
        return sender;
    }

    public static class BillingResultWrapper extends AbsObjectWrapper<BillingResult> {
        public boolean getIsSuccess() {
            return getObject().getResponseCode() == BillingResult.OK;
        }
    }

    public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
        public String getSku() {
            return getObject().getProductId();
        }

        public int getPurchaseState() {
            return getObject().getPurchaseState();
        }

        public String getPurchaseToken() {
            return getObject().getPurchaseToken();
        }
    }
}
