/*
 * Base activity that loads two typefaces from assets when it is created and hands them out through
 * getters. It also has a helper that applies the regular typeface to every TextView in a view
 * tree. Subclasses must call super.onCreate before using any getter, or the getters return null.
 */
package com.ixsara.banner.postermaker.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private Typeface appTypeface;
    private Typeface defaultTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appTypeface backs the header and title getters. defaultTypeface backs the text and body
        // getters.
        appTypeface = Typeface.createFromAsset(getAssets(), "font/Montserrat-SemiBold.ttf");
        defaultTypeface = Typeface.createFromAsset(getAssets(), "font/Montserrat-Medium.ttf");
    }

    public Typeface getAppTypeface() {
        return appTypeface;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    public Typeface getHeaderTypeface() {
        return appTypeface;
    }

    public Typeface getTitleTypeface() {
        return appTypeface;
    }

    public Typeface getTextTypeface() {
        return defaultTypeface;
    }

    public Typeface getBodyTypeface() {
        return defaultTypeface;
    }

    /**
     * Walks the tree depth-first. Any TextView, including subclasses such as Button and EditText,
     * gets defaultTypeface. A ViewGroup recurses into each child. Other views are left alone.
     */
    public void setupRootView(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(defaultTypeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupRootView(group.getChildAt(i));
            }
        }
    }
}
