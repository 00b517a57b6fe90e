/*
 * One category as used by CategoryNameAdapter: a string id, a display name and its poster
 * thumbnails.
 */
package com.ixsara.banner.postermaker.pojoclass;

import java.util.ArrayList;

public class PosterDataList {
    /**
     * Kept as a String. CategoryNameAdapter converts it with Integer.parseInt on click.
     */
    private String cat_id;
    private String cat_name;
    private ArrayList<PosterThumbFull> poster_list;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public ArrayList<PosterThumbFull> getPoster_list() {
        return poster_list;
    }
}
