// Stand-in for Play Services ads' InterstitialAd: loads at once on the main looper, shows nothing, then reports shown and dismissed
// (or, after a test's own call to failNextShow, that it failed to show); not the real library.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private static String nextShowError;

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    // Only a test calls this: the next show() reports this error instead of showing.
    public static void failNextShow(String message) {
        nextShowError = message;
    }

    public void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (nextShowError != null) {
            AdError error = new AdError(nextShowError);
            nextShowError = null;
            handler.post(() -> fullScreenContentCallback.onAdFailedToShowFullScreenContent(error));
            return;
        }
        handler.post(() -> fullScreenContentCallback.onAdShowedFullScreenContent());
        handler.post(() -> fullScreenContentCallback.onAdDismissedFullScreenContent());
    }
}
