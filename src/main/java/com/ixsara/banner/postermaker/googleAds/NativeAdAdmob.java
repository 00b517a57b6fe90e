/*
 * Loads one native ad with the Google Mobile Ads library as soon as it is constructed, using the
 * native ad unit id from AllConstants.advertise. When the ad arrives, it builds a NativeAdView
 * that holds only a headline text view and replaces everything in the given container with it.
 */
package com.ixsara.banner.postermaker.googleAds;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixsara.banner.postermaker.utils.AllConstants;

public class NativeAdAdmob {

    public NativeAdAdmob(Activity activity, FrameLayout container) {
        AdLoader adLoader = new AdLoader.Builder(activity, AllConstants.advertise.getAdmobNative())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(nativeAd.getHeadline());
                        adView.addView(headline);
                        adView.setHeadlineView(headline);
                        // The headline view is registered before setNativeAd, so the ad view knows
                        // which child shows the headline.
                        adView.setNativeAd(nativeAd);
                        // Clearing first leaves the ad view as the container's only child.
                        container.removeAllViews();
                        container.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
