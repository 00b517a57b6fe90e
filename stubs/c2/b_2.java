// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (shrunk name c2.b_2); not the real library.
package c2;

import com.android.billingclient.api.BillingResult;

public interface b_2 {

    void a(BillingResult billingResult);
}
