/*
 * Keeps one process-wide billing session for three subscription products and runs a paywall dialog
 * on top of it. Building the singleton connects the billing client; once connected, it loads the
 * product details into productList and queries existing subscriptions to rebuild the saved
 * in_app_sub flag. A screen must call setActivity before showInAppDialog, because the dialog, the
 * billing flow and the callbacks all use the activity stored there. Row taps set selectedProduct,
 * the pay row hands it to launchBillingFlow, and purchaseListener then notifies the screen, closes
 * the dialog, saves the flag and acknowledges purchases.
 */
package app.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c2.a_2;
import c2.b_2;
import c2.d_2;
import c2.e_2;
import c2.f_2;
import c2.g_2;
import c2.h_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.ixsara.banner.postermaker.PosterApplication;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.utils.Configure;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

public class BillingManager {

    /**
     * Set only by setActivity and used both as the dialog host and as the billing-flow activity,
     * so it holds whichever screen called setActivity last.
     */
    Activity activity;

    /**
     * Created when the class loads, so the constructor's connection work runs once per process,
     * and PosterApplication.getAppContext() must already return a context by the time the class is
     * first used.
     */
    private static final BillingManager INSTANCE = new BillingManager();
    //Fields
    boolean hasSubscription;
    /**
     * The activity from setActivity, cast to this interface; while it is null, the purchase and
     * product callbacks skip notifying.
     */
    OnSeekChangeListener callback;
    g_2 purchaseListener;
    BillingClient billingClient;
    /**
     * The dialog most recently built by showInAppDialog; a successful purchase dismisses this one,
     * and each new call replaces the reference.
     */
    AlertDialog dialog;
    /**
     * Order matters: index 0, 1 and 2 feed text1/row1, text2/row2 and text3/row3, index 1 is the
     * default selection, and all three are queried as subs products.
     */
    String[] productIds = {"poster_maker_one_week","poster_maker_1_month","poster_maker_one_year"};
    /**
     * What the pay row will buy; while it is null, launchBillingFlow returns without doing
     * anything.
     */
    ProductDetails selectedProduct;
    /**
     * Starts empty and is replaced wholesale in the product-details callback, so a dialog opened
     * before then shows no products and preselects nothing.
     */
    List<ProductDetails> productList =new ArrayList<>();

    private BillingManager() {
       initBilling();
    }

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the purchase screen for one product, passing product.d().get(0).a() as the offer
     * token, so d() must have at least one entry or get(0) throws.
     */
    private void launchBillingFlow(ProductDetails product) {
        if (product == null)
            return;
        else {

            String offerToken = product.d().get(0).a();

            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ImmutableList.copyOf(
                            new BillingFlowParams.ProductDetailsParams[]{
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                            .setProductDetails(product)
                                            // Get the offerToken of the selected offer
                                            .setOfferToken(offerToken)
                                            .build()
                            }
                    );

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();


            // Needs a non-null activity from setActivity; the returned BillingResult is only
            // logged and not acted on.
            BillingResult billingResult1 = billingClient.launchBillingFlow(activity, billingFlowParams);
            Log.e("billingResult1", "==" + billingResult1.getDebugMessage());
        }

    }

    /**
     * Builds the client with purchaseListener and starts the connection. Products and existing
     * subscriptions are queried only inside the setup callback and only when it reports code 0, so
     * a failed setup leaves productList empty and the saved flag as it was.
     */
    private void initBilling() {

        Log.e("call", "=====initPurchage");
        purchaseListener = new g_2() {
            @Override
            public void a(BillingResult billingResult, List<Purchase> purchases) {

                // Code 0 with a non-null list is handled as success; any other outcome only logs,
                // with code 1 told apart as a cancelled flow.
                if (billingResult.getResponseCode() == 0
                        && purchases != null) {

                    // The screen is notified, the dialog closed and the flag saved before any
                    // acknowledgement is sent, so none of them depend on acknowledgement
                    // succeeding.
                    if(callback!=null)
                    {
                        callback.onPurchaseComplete(1);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The flag becomes true for any successful result, whatever the state of each
                    // purchase in the list.
                    Configure.SaveBool("in_app_sub", true, PosterApplication.getAppContext());
                    try {
                        for (Purchase purchase : purchases)
                        {
                            Log.e("purchase", "==" + purchase.toString());
                            // Only purchases passing both checks are acknowledged, each with its
                            // own request built from c(). The loop does not wait for replies, and
                            // the reply listener only logs, so a failed acknowledgement is not
                            // retried here.
                            if (purchase.b() == 1 &&!purchase.e())
                            {
                                a_2 acknowledgePurchaseParams =
                                        a_2.b()
                                                .b(purchase.c())
                                                .a();
                                b_2 acknowledgePurchaseResponseListener = new b_2() {
                                    @Override
                                    public void a(BillingResult billingResult) {
                                        int responseCode = billingResult.getResponseCode();
                                        Log.e("Acknowledge", "===" + billingResult.getDebugMessage());

                                    }
                                };


                                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                        acknowledgePurchaseResponseListener);
                            }
                        }
                    } catch (Exception e) {
                        // An exception here stops the loop for the remaining purchases, but the
                        // callback, dismissal and flag save have already run.
                        Log.e("Exception", "==" + e.getMessage());
                        e.printStackTrace();
                    }
                } else {

                    if (billingResult.getResponseCode() == 1) {
                        // Handle an error caused by a user cancelling the purchase flow.
                        Log.e("USER_CANCELED", "===");
                    } else {
                        // Handle any other error messages
                        Log.e("other error", "===");
                    }
                }
            }
        };
        // setListener ties purchaseListener to this client at build time, before startConnection
        // is called below.
        billingClient = BillingClient.newBuilder(PosterApplication.getAppContext()).setListener(purchaseListener).b().build();
        billingClient.startConnection(new d_2() {
            @Override
            public void a(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    Log.e("SetupFinished", "===");

                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(
                                            ImmutableList.copyOf(
                                                    new QueryProductDetailsParams.Product[]{
                                                            QueryProductDetailsParams.Product.newBuilder()
                                                                    .b(productIds[0])
                                                                    .c("subs")
                                                                    .build(),
                                                            QueryProductDetailsParams.Product.newBuilder()
                                                                    .b(productIds[1])
                                                                    .c("subs")
                                                                    .build(),
                                                            QueryProductDetailsParams.Product.newBuilder()
                                                                    .b(productIds[2])
                                                                    .c("subs")
                                                                    .build()
                                                    }))
                                    .build();
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams,new e_2() {
                               @Override
                               public void a(BillingResult result, List<ProductDetails> productDetailsList) {

                                   // The list replaces productList whatever the result code; then
                                   // the screen, if one is set, hears about it through
                                   // onProductsReady(1).
                                   productList = productDetailsList;
                                   Log.e("productDetailsList", "===" + productList.size());

                                   if(callback!=null)
                                   {
                                       callback.onProductsReady(1);
                                   }
                               }

                           }
                    );

                    // Looks up subscriptions the account already holds, so the saved flag is
                    // rebuilt from the store when the connection is set up.
                    h_2 queryPurchasesParams = h_2.a()
                            .b("subs")
                            .a();

                    billingClient.queryPurchasesAsync(
                            queryPurchasesParams,
                            new f_2() {

                                @Override
                                public void a(BillingResult billingResult,List<Purchase> purchases) {
                                    Log.e("purchases Q", "==" + purchases);
                                    // The flag is cleared first and set again only if some
                                    // purchase has e() true, so it reflects this list and not an
                                    // earlier run. Example: an empty list, or a single purchase
                                    // with e() false, leaves in_app_sub false.
                                    Configure.SaveBool("in_app_sub", false, PosterApplication.getAppContext());

                                    for (Purchase purchase : purchases)
                                    {
                                        if(purchase.e())
                                        {
                                            // hasSubscription is only ever set here, and only to
                                            // true.
                                            hasSubscription = true;
                                            Configure.SaveBool("in_app_sub", true, PosterApplication.getAppContext());
                                        }
                                        Log.e("purchases Q", "==" + hasSubscription);
                                    }

                                }
                            }
                    );


                }
            }

            @Override
            public void b() {
                Log.e("ServiceDisconnected", "===");
            }
        });
    }


    /**
     * Must run before showInAppDialog or any billing flow. The activity must implement
     * OnSeekChangeListener, or the cast throws ClassCastException. Calling it again moves the
     * dialog host and the callbacks to the new screen.
     */
    public void setActivity(Activity mActivity) {
        activity = mActivity;
        callback=(OnSeekChangeListener) activity;
    }
    /**
     * Builds a fresh paywall on each call, preselects the month product and wires the rows so the
     * pay row buys whichever product was tapped last. Any exception, such as a null activity when
     * setActivity was never called, is caught and only printed, and no dialog appears.
     */
    public void showInAppDialog() {

        try {
            if (!activity.isFinishing()) {
                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                // The content view is passed only as the layout parent; attachToRoot false keeps
                // the view out of it so the dialog can own it.
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.inappsceen, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme);

                builder.setView(dialogView);
                dialog = builder.create();

                TextView text1 = dialogView.findViewById(R.id.txt1);
                TextView text2 = dialogView.findViewById(R.id.txt2);
                TextView text3 = dialogView.findViewById(R.id.txt3);
                ImageView select1 = dialogView.findViewById(R.id.img_sel_1);
                ImageView select2 = dialogView.findViewById(R.id.img_sel_2);
                ImageView select3 = dialogView.findViewById(R.id.img_sel_3);
                ImageView close = dialogView.findViewById(R.id.img_close);

                LinearLayout row1 = dialogView.findViewById(R.id.rl_1_week);
                LinearLayout row2 = dialogView.findViewById(R.id.rl_month);
                LinearLayout row3 = dialogView.findViewById(R.id.rl_year);
                LinearLayout row4 = dialogView.findViewById(R.id.rl_pay);

                // Default selection is productIds[1]; if that product is not loaded,
                // selectedProduct keeps any value from an earlier dialog.
                for (int m = 0; m < productList.size(); m++) {
                    ProductDetails product = productList.get(m);
                    if (product.b().equalsIgnoreCase(productIds[1])) {
                        selectedProduct = product;
                    }
                }

                // Each loaded product fills the text of the row matching its id, using the first
                // entry of d() and the first entry of its b().a(). Rows with no loaded product
                // keep the layout's text, and products with other ids are ignored.
                for (int m = 0; m < productList.size(); m++) {
                    ProductDetails product = productList.get(m);
                    if (product.b().equalsIgnoreCase(productIds[0])) {
                        text1.setText(""+product.d().get(0).b().a().get(0).a());

                    } else if (product.b().equalsIgnoreCase(productIds[1])) {
                        text2.setText(""+product.d().get(0).b().a().get(0).a());

                    } else if (product.b().equalsIgnoreCase(productIds[2])) {
                        text3.setText(""+product.d().get(0).b().a().get(0).a());

                    }
                }


                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                row1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // bt_2 marks the chosen row and bt_1 the others; each row handler sets all
                        // three icons, so only one row is marked at a time.
                        select1.setImageResource(R.drawable.bt_2);
                        select2.setImageResource(R.drawable.bt_1);
                        select3.setImageResource(R.drawable.bt_1);


                        // If the id is not in productList, selectedProduct keeps the earlier
                        // choice even though the icon has moved to this row.
                        for (int m = 0; m < productList.size(); m++) {
                            ProductDetails product = productList.get(m);
                            if (product.b().equalsIgnoreCase(productIds[0])) {
                                selectedProduct = product;
                            }
                        }
                    }
                });

                row2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        select1.setImageResource(R.drawable.bt_1);
                        select2.setImageResource(R.drawable.bt_2);
                        select3.setImageResource(R.drawable.bt_1);


                        for (int m = 0; m < productList.size(); m++) {
                            ProductDetails product = productList.get(m);
                            if (product.b().equalsIgnoreCase(productIds[1])) {
                                selectedProduct = product;
                            }
                        }


                    }
                });

                row3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        select1.setImageResource(R.drawable.bt_1);
                        select2.setImageResource(R.drawable.bt_1);
                        select3.setImageResource(R.drawable.bt_2);


                        for (int m = 0; m < productList.size(); m++) {
                            ProductDetails product = productList.get(m);
                            if (product.b().equalsIgnoreCase(productIds[2])) {
                                selectedProduct = product;
                            }
                        }


                    }
                });

                row4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog stays open here; purchaseListener dismisses it only after a
                        // successful purchase result.
                        launchBillingFlow(selectedProduct);
                    }
                });

                dialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
