/*
 * Bitmap helpers for sizing and loading. getResampleImageBitmap reads an image's bounds, picks a
 * whole-number sample size with getClosestResampleSize, decodes, and calls resizeBitmap if a side
 * still exceeds the limit. Density conversion, centre-cropping and tiling stand alone.
 */
package com.ixsara.banner.postermaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Takes the smaller ratio so the whole bitmap fits inside the box with its aspect ratio
        // kept; 400x200 into 100x100 gives 0.25, so 100x50. Each side is at least 1 px.
        float scale = Math.min(((float) width) / bitmap.getWidth(), ((float) height) / bitmap.getHeight());
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Takes height before width. Uses the larger ratio so the box is filled and the overflow is
     * cut evenly on both sides; 200x100 into 100x100 keeps a scale of 1 and draws from x -50.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        float scale = Math.max(((float) newWidth) / source.getWidth(), ((float) newHeight) / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (newWidth - scaledWidth) / 2.0f;
        float top = (newHeight - scaledHeight) / 2.0f;
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), null);
        return dest;
    }

    /**
     * Finds the largest whole n for which n times maxDim does not exceed the longer side, with a
     * minimum of 1. A longer side of 4000 with maxDim 1000 gives 4, 3500 gives 3, and a maxDim of
     * zero or less gives 1.
     */
    public static int getClosestResampleSize(int width, int height, int maxDim) {
        int max = Math.max(width, height);
        int resample = 1;
        while (maxDim > 0 && (resample + 1) * maxDim <= max) {
            resample++;
        }
        return resample;
    }

    public static Bitmap getResampleImageBitmap(Uri uri, Context context, int maxDim) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = openImage(uri, context);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = getClosestResampleSize(options.outWidth, options.outHeight, maxDim);
        options.inJustDecodeBounds = false;
        in = openImage(uri, context);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The sample size shrinks only by whole factors, so the decoded image can still be larger
        // than maxDim; this resize brings the longer side down to it.
        if (bitmap != null && maxDim > 0 && (bitmap.getWidth() > maxDim || bitmap.getHeight() > maxDim)) {
            bitmap = resizeBitmap(bitmap, maxDim, maxDim);
        }
        return bitmap;
    }

    private static InputStream openImage(Uri uri, Context context) throws IOException {
        // URIs with no scheme or the file scheme are read straight from their path; all others go
        // through the content resolver.
        if (uri.getScheme() == null || uri.getScheme().equals("file")) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    public static Bitmap getTiledBitmap(Context context, int resId, int width, int height) {
        Paint paint = new Paint();
        // The shader repeats the resource image from the top-left corner in both directions until
        // the requested size is covered.
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(context.getResources(), resId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawRect(0.0f, 0.0f, (float) width, (float) height, paint);
        return bitmap;
    }
}
