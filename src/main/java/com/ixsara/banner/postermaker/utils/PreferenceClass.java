/*
 * Wraps the private preferences file poster_prefs for string values. A missing key reads back as
 * empty text, the same as a stored empty value, and writes are applied asynchronously.
 */
package com.ixsara.banner.postermaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceClass {
    private SharedPreferences preferences;

    public PreferenceClass(Context context) {
        preferences = context.getSharedPreferences("poster_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
