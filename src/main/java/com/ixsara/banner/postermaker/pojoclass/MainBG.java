/*
 * Holds a category name and its list of BackgroundImage items, exposed through getters only.
 */
package com.ixsara.banner.postermaker.pojoclass;

import java.util.ArrayList;

public class MainBG {
    private String category_name;
    private ArrayList<BackgroundImage> category_list;

    public String getCategory_name() {
        return category_name;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<BackgroundImage> getCategory_list() {
        return category_list;
    }
}
