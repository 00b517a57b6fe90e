// Replacement for uCrop's UCrop: builds the request for UCropActivity and reads its result; not the real library.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_ASPECT_RATIO_SELECTED = "com.yalantis.ucrop.AspectRatioSelected";
    static final String EXTRA_ASPECT_RATIO_TITLES = "com.yalantis.ucrop.AspectRatioTitles";
    static final String EXTRA_ASPECT_RATIO_XS = "com.yalantis.ucrop.AspectRatioXs";
    static final String EXTRA_ASPECT_RATIO_YS = "com.yalantis.ucrop.AspectRatioYs";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormat";
    static final String EXTRA_FREE_STYLE = "com.yalantis.ucrop.FreeStyle";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static int getOutputImageWidth(Intent intent) {
        return intent.getIntExtra(EXTRA_OUTPUT_IMAGE_WIDTH, -1);
    }

    public static int getOutputImageHeight(Intent intent) {
        return intent.getIntExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, -1);
    }

    public static Throwable getError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        private final Bundle bundle = new Bundle();

        /**
         * Unlike uCrop, a selected index past the end of ratios is not rejected here, and the
         * ratios go in as three parallel arrays rather than as one parcelable list of AspectRatio
         * objects.
         */
        public void setAspectRatioOptions(int selected, AspectRatio... ratios) {
            String[] titles = new String[ratios.length];
            float[] xs = new float[ratios.length];
            float[] ys = new float[ratios.length];
            for (int i = 0; i < ratios.length; i++) {
                titles[i] = ratios[i].getAspectRatioTitle();
                xs[i] = ratios[i].getAspectRatioX();
                ys[i] = ratios[i].getAspectRatioY();
            }
            bundle.putInt(EXTRA_ASPECT_RATIO_SELECTED, selected);
            bundle.putStringArray(EXTRA_ASPECT_RATIO_TITLES, titles);
            bundle.putFloatArray(EXTRA_ASPECT_RATIO_XS, xs);
            bundle.putFloatArray(EXTRA_ASPECT_RATIO_YS, ys);
        }

        /**
         * uCrop stores this name under a CompressionFormatName key, so this stub's key differs
         * from the library's.
         */
        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        public void setFreeStyleCropEnabled(boolean freeStyle) {
            bundle.putBoolean(EXTRA_FREE_STYLE, freeStyle);
        }
    }
}
