/*
 * Screen callbacks from BillingManager, which passes 1 to both in every call.
 */
package app.purchase;

public interface OnSeekChangeListener {

	public void onPurchaseComplete(int position);
    public void onProductsReady(int position);

}
