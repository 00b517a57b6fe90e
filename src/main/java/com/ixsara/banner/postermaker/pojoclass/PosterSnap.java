/*
 * Holds one poster category for display: its title text, thumbnail list, category id and ratio
 * string, all fixed at construction.
 */
package com.ixsara.banner.postermaker.pojoclass;

import java.util.ArrayList;

public class PosterSnap {
    private int gravity;
    private String text;
    /**
     * The getter returns this same list object, so a caller's changes to it show here too.
     */
    private ArrayList<PosterThumbFull> posterThumbFulls;
    private int cat_id;
    private String ratio;

    public PosterSnap(int gravity, String text, ArrayList<PosterThumbFull> posterThumbFulls, int cat_id, String ratio) {
        this.gravity = gravity;
        this.text = text;
        this.posterThumbFulls = posterThumbFulls;
        this.cat_id = cat_id;
        this.ratio = ratio;
    }

    public String getText() {
        return text;
    }

    public ArrayList<PosterThumbFull> getPosterThumbFulls() {
        return posterThumbFulls;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getRatio() {
        return ratio;
    }
}
