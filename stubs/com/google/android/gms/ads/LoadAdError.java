// Stand-in for Play Services ads' LoadAdError; not the real library.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
