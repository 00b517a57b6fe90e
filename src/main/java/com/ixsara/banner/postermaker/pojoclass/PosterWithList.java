/*
 * Wraps a list of PosterDataList categories in a field named data.
 */
package com.ixsara.banner.postermaker.pojoclass;

import java.util.ArrayList;

public class PosterWithList {
    private ArrayList<PosterDataList> data;

    public ArrayList<PosterDataList> getData() {
        return data;
    }
}
