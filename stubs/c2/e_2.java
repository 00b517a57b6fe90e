// Stand-in for Play Billing's ProductDetailsResponseListener (shrunk name c2.e_2); not the real library.
package c2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface e_2 {

    void a(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
