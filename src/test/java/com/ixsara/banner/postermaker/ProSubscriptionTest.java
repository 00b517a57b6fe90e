/*
 * Checks the subscription path on the home screen when the ad flag is "2". MainActivity shows a
 * native ad and a plan dialog listing three prices. Choosing the yearly row moves the selection
 * marker. Pressing pay only launches the billing flow for that product and stores no subscription.
 * A reported purchase stores the subscription, closes the dialog and hides the ad. A second
 * MainActivity then builds no ad and opens no new dialog.
 */
package com.ixsara.banner.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixsara.banner.postermaker.activity.MainActivity;
import com.ixsara.banner.postermaker.pojoclass.Advertise;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProSubscriptionTest {

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper for 1000
     * ms of looper time then runs work the screen posted with a delay of up to one second, before
     * the caller asserts.
     */
    private static MainActivity homeAfterOneSecond() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return main;
    }

    /**
     * Reads a dialog TextView by id. The cast throws if the id names another kind of view, and the
     * call throws NullPointerException if the dialog has no view with that id.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that Robolectric recorded for the ImageView's drawable. This lets
     * the test compare drawables by id, for example bt_2 on the selected plan and bt_1 on the
     * others.
     */
    private static int image(AlertDialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void plansPayUnpaidThenOwnPurchaseUnlocksProAndHidesAds() {
        // The ad config lives in a static field, so it is set before the activity is built.
        AllConstants.advertise = new Advertise();
        AllConstants.advertise.setFlag("2");
        MainActivity main = homeAfterOneSecond();
        FrameLayout ad = main.findViewById(R.id.native_ad_container);
        assertTrue(ad.getChildAt(0) instanceof NativeAdView);
        AlertDialog pro = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pro.isShowing());
        // Joins the three price labels in the order txt1, txt2, txt3, with one space between each.
        assertEquals("$0.99 $3.96 $51.48", text(pro, R.id.txt1) + " " + text(pro, R.id.txt2) + " " + text(pro, R.id.txt3));
        assertEquals(R.drawable.bt_2, image(pro, R.id.img_sel_2));
        assertEquals(android.R.drawable.ic_menu_close_clear_cancel, image(pro, R.id.img_close));
        // Clicking the year row moves the bt_2 marker from img_sel_2 to img_sel_3 and puts bt_1
        // back on img_sel_2.
        pro.findViewById(R.id.rl_year).performClick();
        assertEquals(R.drawable.bt_2, image(pro, R.id.img_sel_3));
        assertEquals(R.drawable.bt_1, image(pro, R.id.img_sel_2));
        pro.findViewById(R.id.rl_pay).performClick();
        // Idles the looper so the work posted by the pay click runs before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("==launched poster_maker_one_year", ShadowLog.getLogsForTag("billingResult1").get(0).msg);
        assertTrue(pro.isShowing());
        // Launching the flow does not buy anything: the dialog stays open and no subscription is
        // stored.
        assertFalse(Configure.loadBoolSubcribe(main));

        // No looper idle follows this call, so the stored flag, the closed dialog and the hidden
        // ad must all be in place when it returns.
        BillingClient.reportPurchase("poster_maker_one_year");
        assertTrue(Configure.loadBoolSubcribe(main));
        assertFalse(pro.isShowing());
        assertEquals(View.GONE, ad.getVisibility());

        // A fresh home screen reads the stored subscription. Its ad container has no children and
        // is GONE.
        MainActivity paid = homeAfterOneSecond();
        FrameLayout paidAd = paid.findViewById(R.id.native_ad_container);
        assertEquals(0, paidAd.getChildCount());
        assertEquals(View.GONE, paidAd.getVisibility());
        // assertSame shows that the second activity showed no AlertDialog of its own, because the
        // latest dialog is still the first screen's plan dialog.
        assertSame(pro, ShadowAlertDialog.getLatestAlertDialog());
    }
}
