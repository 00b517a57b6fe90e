/*
 * Robolectric tests of where ads appear. A free user's My designs screen shows a banner and a
 * loading text, and a tap on a design starts the editor only after the main looper runs. After a
 * subscription purchase, the banner slot is empty and a tap starts the editor at once. The home
 * screen's native ad must hold its headline view directly.
 */
package com.ixsara.banner.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.activity.MainActivity;
import com.ixsara.banner.postermaker.activity.WorkDesignActivity;
import com.ixsara.banner.postermaker.pojoclass.Advertise;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.utils.AllConstants;

import database.TemplateDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    /**
     * Waits until the grid shows at least one design, since it fills after setup.
     */
    private static WorkDesignActivity myDesigns() throws InterruptedException {
        WorkDesignActivity designs = Robolectric.buildActivity(WorkDesignActivity.class).setup().get();
        GridView grid = designs.findViewById(R.id.gridview);
        TestServer.until(() -> grid.getChildCount() > 0);
        return designs;
    }

    private static Intent tapFirstDesign(WorkDesignActivity designs) {
        GridView grid = designs.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return shadowOf(designs).getNextStartedActivity();
    }

    @Test
    public void bannerAndInterstitialForFreeUsersNoneForSubscribers() throws Exception {
        // The ads settings live in a static field shared by all tests, so each test sets them
        // before it builds a screen.
        AllConstants.advertise = new Advertise();
        AllConstants.advertise.setFlag("2");
        TemplateDatabase db = TemplateDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Three saved USER designs give the grid something to show and to tap.
        for (int i = 0; i < 3; i++) {
            TemplateInfo design = new TemplateInfo();
            design.setTHUMB_URI("thumb" + i + ".png");
            design.setTYPE("USER");
            db.insertTemplate(design);
        }
        db.close();

        WorkDesignActivity free = myDesigns();
        assertTrue(((ViewGroup) free.findViewById(R.id.rl_ad)).getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, free.findViewById(R.id.text_ad_loading).getVisibility());
        // The tap starts nothing yet; the editor starts only once queued main-thread work has run.
        assertNull(tapFirstDesign(free));
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(free).getNextStartedActivity();
        assertEquals(EditPosterActivity.class.getName(), editor.getComponent().getClassName());
        // position carries the index of the tapped item, 0 here.
        assertEquals(0, editor.getIntExtra("position", -1));

        // MainActivity is built before the purchase is reported, and the paid checks below follow
        // that order.
        Robolectric.buildActivity(MainActivity.class).setup();
        BillingClient.reportPurchase("poster_maker_1_month");
        WorkDesignActivity paid = myDesigns();
        // For a paid user, no ad view is added and the loading text is hidden.
        assertEquals(0, ((ViewGroup) paid.findViewById(R.id.rl_ad)).getChildCount());
        assertEquals(View.GONE, paid.findViewById(R.id.text_ad_loading).getVisibility());
        // The tap now starts the editor directly, with no looper idle in between.
        assertEquals(EditPosterActivity.class.getName(), tapFirstDesign(paid).getComponent().getClassName());
    }

    @Test
    public void homeNativeAdRegistersItsHeadlineView() {
        AllConstants.advertise = new Advertise();
        AllConstants.advertise.setFlag("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdView ad = (NativeAdView) ((ViewGroup) main.findViewById(R.id.native_ad_container)).getChildAt(0);
        // The parent of the headline view must be the NativeAdView itself.
        assertSame(ad, ad.getHeadlineView().getParent());
    }
}
