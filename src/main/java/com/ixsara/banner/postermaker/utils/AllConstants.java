/*
 * Static helpers and shared state: server URLs, two tables of drawable IDs, animations, typefaces,
 * image decoding, PNG saving and a guide overlay. The server root comes from the system property
 * postermaker.server, with a local address as fallback. The four URLs are built from it once, when
 * the class loads, so changing the property later does not change them. advertise and bitmap are
 * public static fields, so they hold whatever any caller stored last.
 */
package com.ixsara.banner.postermaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.Advertise;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AllConstants {
    private static final String SERVER = System.getProperty("postermaker.server", "http://127.0.0.1:8080/");
    public static String ADS_URL = SERVER + "ads/";
    public static String BASE_URL_POSTER = SERVER + "api/";
    public static String BASE_URL_BG = SERVER + "files/";
    public static String BASE_URL_STICKER = SERVER + "files/sticker/";

    public static String sdcardPath = "sdcardPath";
    public static Advertise advertise;
    public static Bitmap bitmap;

    /**
     * Twelve drawable IDs in each table, so valid indexes run from 0 to 11.
     */
    public static int[] imageId = {R.drawable.btxt0, R.drawable.btxt1, R.drawable.btxt2, R.drawable.btxt3,
            R.drawable.btxt4, R.drawable.btxt5, R.drawable.btxt6, R.drawable.btxt7, R.drawable.btxt8,
            R.drawable.btxt9, R.drawable.btxt10, R.drawable.btxt11};

    public static int[] overlayArr = {R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4,
            R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8, R.drawable.o9,
            R.drawable.o10, R.drawable.o11, R.drawable.o12};

    public static Animation getAnimUp(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    public static Animation getAnimDown(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    public static Typeface getTextTypeface(Context context) {
        // Loads the font from assets on every call, creating a new Typeface each time.
        return Typeface.createFromAsset(context.getAssets(), "font/Montserrat-Medium.ttf");
    }

    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/Montserrat-SemiBold.ttf");
    }

    public static SpannableString getSpannableString(Context context, final Typeface typeface, int stringId) {
        SpannableString spannableString = new SpannableString(context.getString(stringId));
        // A single span over the whole string sets the typeface for both measuring and drawing, so
        // the text is laid out with the same widths it is drawn with.
        spannableString.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Decodes in two passes. The first reads only the image bounds; the second decodes with a
     * sample size that getClosestResampleSize picks against the larger of width and height. For a
     * 4000x3000 image and a 1000x800 target, that size is 4.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float width, float height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = ImageUtils.getClosestResampleSize(options.outWidth, options.outHeight, (int) Math.max(width, height));
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap result = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return result;
    }

    /**
     * Creates the parent directories first, then writes a PNG; the quality value of 100 does not
     * change PNG output, which is lossless. Returns false when writing throws an IOException.
     */
    public static boolean saveBitmapObject(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String saveBitmapObject(Context context, Bitmap bitmap) {
        // Names the file after the current time in milliseconds, so two saves in the same
        // millisecond share a name and the later one overwrites the earlier. Returns the path, or
        // null if saving failed.
        File file = new File(new File(context.getFilesDir(), "Thumbnails"), "thumb_" + System.currentTimeMillis() + ".png");
        return saveBitmapObject(context, bitmap, file.getPath()) ? file.getPath() : null;
    }

    /**
     * Works like the overload above, but writes to the Backgrounds folder with a raw_ prefix.
     */
    public static String saveBitmapObject1(Bitmap bitmap, Context context) {
        File file = new File(new File(context.getFilesDir(), "Backgrounds"), "raw_" + System.currentTimeMillis() + ".png");
        return saveBitmapObject(context, bitmap, file.getPath()) ? file.getPath() : null;
    }

    public static Bitmap guidelines_bitmap(Context context, int width, int height) {
        Bitmap guides = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(guides);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth((float) ImageUtils.dpToPx(context, 1));
        // Integer halving puts each line on a whole pixel, so for a width of 101 the vertical line
        // is at x 50.
        canvas.drawLine((float) (width / 2), 0.0f, (float) (width / 2), (float) height, paint);
        canvas.drawLine(0.0f, (float) (height / 2), (float) width, (float) (height / 2), paint);
        return guides;
    }
}
