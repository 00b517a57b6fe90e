/*
 * Parcelable pair of an int poster id and a thumbnail string, so lists of them can be put into
 * Intents and Bundles.
 */
package com.ixsara.banner.postermaker.pojoclass;

import android.os.Parcel;
import android.os.Parcelable;

public class PosterThumbFull implements Parcelable {
    /**
     * An int here, while PosterCo keeps its post_id as a String.
     */
    private int post_id;
    private String post_thumb;

    public PosterThumbFull() {
    }

    protected PosterThumbFull(Parcel in) {
        // Reads the int before the string, the same order writeToParcel uses. The two sides must
        // change together.
        post_id = in.readInt();
        post_thumb = in.readString();
    }

    public static final Creator<PosterThumbFull> CREATOR = new Creator<PosterThumbFull>() {
        @Override
        public PosterThumbFull createFromParcel(Parcel in) {
            return new PosterThumbFull(in);
        }

        @Override
        public PosterThumbFull[] newArray(int size) {
            return new PosterThumbFull[size];
        }
    };

    public int getPost_id() {
        return post_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(post_id);
        dest.writeString(post_thumb);
    }
}
