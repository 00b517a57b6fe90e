/*
 * Adds a standard-size banner ad view to a layout and requests an ad for it.
 */
package com.ixsara.banner.postermaker.googleAds;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixsara.banner.postermaker.utils.AllConstants;

public class ShowBanerAd {

    public static void loadBannerAd(Activity activity, ViewGroup adLayout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // The ad unit id comes from the shared AllConstants.advertise object, which must be filled
        // before this runs. The unit id must be set before loadAd is called.
        adView.setAdUnitId(AllConstants.advertise.getAdmobBanner());
        adLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
