/*
 * Stores ints and reads strings in the private preferences file named config; loadString falls
 * back to AllConstants.BASE_URL_POSTER when the key has never been written.
 */
package com.ixsara.banner.postermaker.utils;

import android.content.Context;

public class Config {
    private static final String PREFS = "config";

    public static void SaveInt(String key, int value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static String loadString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, AllConstants.BASE_URL_POSTER);
    }
}
