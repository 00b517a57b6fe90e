/*
 * Reads and writes values in the private preferences file named configure. The save methods accept
 * any key, but the two loaders read only in_app_sub (default false) and remain_logo (default 0),
 * so only values saved under those keys come back here.
 */
package com.ixsara.banner.postermaker.utils;

import android.content.Context;

public class Configure {
    private static final String PREFS = "configure";

    public static void SaveBool(String key, boolean value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void SaveInt(String key, int value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static boolean loadBoolSubcribe(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("in_app_sub", false);
    }

    public static int loadIntForRemainLogo(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("remain_logo", 0);
    }
}
