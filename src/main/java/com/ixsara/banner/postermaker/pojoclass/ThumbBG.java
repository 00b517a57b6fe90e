/*
 * Wraps a list of MainBG items that no code here assigns, so getThumbnail_bg returns null until
 * something outside fills the field.
 */
package com.ixsara.banner.postermaker.pojoclass;

import java.util.ArrayList;

public class ThumbBG {
    private ArrayList<MainBG> thumbnail_bg;

    public ArrayList<MainBG> getThumbnail_bg() {
        return thumbnail_bg;
    }
}
