/*
 * Wraps a list of PosterCo in a field named data, with a getter only.
 */
package com.ixsara.banner.postermaker.pojoclass;

import java.util.ArrayList;

public class PosterInfo {
    private ArrayList<PosterCo> data;

    public ArrayList<PosterCo> getData() {
        return data;
    }
}
