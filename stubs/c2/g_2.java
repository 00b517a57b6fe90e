// Stand-in for Play Billing's PurchasesUpdatedListener (shrunk name c2.g_2); not the real library.
package c2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface g_2 {

    void a(BillingResult billingResult, List<Purchase> purchases);
}
