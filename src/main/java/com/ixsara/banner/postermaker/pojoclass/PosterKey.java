/*
 * Holds one string in the field key, with a getter and no setter.
 */
package com.ixsara.banner.postermaker.pojoclass;

public class PosterKey {
    private String key;

    public String getKey() {
        return key;
    }
}
