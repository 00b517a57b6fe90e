// Stand-in for Play Billing's Purchase (shrunk member names); not the real library.
package com.android.billingclient.api;

public class Purchase {

    private final int purchaseState = 1;
    private final String purchaseToken;
    private final boolean acknowledged = false;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int b() {
        return purchaseState;
    }

    public String c() {
        return purchaseToken;
    }

    public boolean e() {
        return acknowledged;
    }
}
