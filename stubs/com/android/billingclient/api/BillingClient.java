// Stand-in for Play Billing's BillingClient: answers unpaid (the connection and queries at once, as the app process
// starts); only a test's own reportPurchase call reports a purchase; not the real library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c2.a_2;
import c2.b_2;
import c2.d_2;
import c2.e_2;
import c2.f_2;
import c2.g_2;
import c2.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillingClient {

    private static BillingClient client;

    private final g_2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(g_2 listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(d_2 stateListener) {
        // Answers OK at once on the caller's thread. Play Billing instead binds to the Play Store
        // service and calls back later.
        stateListener.a(new BillingResult(0, ""));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, e_2 detailsListener) {
        List<ProductDetails> productDetailsList = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            // The price is invented at 99 cents per week, so a "year" id gives $51.48. Play
            // Billing returns the price configured for the product.
            int weeks = product.productId.contains("year") ? 52 : product.productId.contains("month") ? 4 : 1;
            int cents = weeks * 99;
            productDetailsList.add(new ProductDetails(product.productId,
                    String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100)));
        }
        detailsListener.a(new BillingResult(0, ""), productDetailsList);
    }

    public void queryPurchasesAsync(h_2 params, f_2 purchasesListener) {
        purchasesListener.a(new BillingResult(0, ""), new ArrayList<>());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> listener.a(new BillingResult(1, "User canceled"), null));
        return new BillingResult(0, "launched " + params.productDetailsParamsList.get(0).productDetails.b());
    }

    public void acknowledgePurchase(a_2 params, b_2 acknowledgeListener) {
        handler.post(() -> acknowledgeListener.a(new BillingResult(0, "")));
    }

    public static void reportPurchase(String productId) {
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(new Purchase("token." + productId));
        client.listener.a(new BillingResult(0, ""), purchases);
    }

    public static class Builder {

        private g_2 listener;

        public Builder setListener(g_2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder b() {
            return this;
        }

        public BillingClient build() {
            client = new BillingClient(listener);
            return client;
        }
    }
}
