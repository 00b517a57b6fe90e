/*
 * Hands out a new view id by delegating to View.generateViewId.
 */
package com.ixsara.banner.postermaker.utils;

import android.view.View;

public class ViewIdGenerator {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
