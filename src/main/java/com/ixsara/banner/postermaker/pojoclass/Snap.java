package com.ixsara.banner.postermaker.pojoclass;

import java.util.ArrayList;

/**
 * Groups a gravity value, a title text and a list of BackgroundImage items. All three are set once
 * in the constructor, with no setters.
 */
public class Snap {
    private int gravity;
    private String text;
    private ArrayList<BackgroundImage> apps;

    public Snap(int gravity, String text, ArrayList<BackgroundImage> apps) {
        this.gravity = gravity;
        this.text = text;
        this.apps = apps;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the list itself, so changes the caller makes show up here.
     */
    public ArrayList<BackgroundImage> getApps() {
        return apps;
    }
}
