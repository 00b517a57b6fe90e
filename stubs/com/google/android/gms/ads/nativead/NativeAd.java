// Stand-in for Play Services ads' NativeAd: carries no content; not the real library.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public String getHeadline() {
        return null;
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
