// Stand-in for Play Billing's BillingClientStateListener (shrunk name c2.d_2); not the real library.
package c2;

import com.android.billingclient.api.BillingResult;

public interface d_2 {

    void a(BillingResult billingResult);

    void b();
}
