/*
 * Parcelable wrapper around one image URL string, so the object can travel in Intents and Bundles.
 * It has no setter; in the shown code the field is filled only from a Parcel.
 */
package com.ixsara.banner.postermaker.pojoclass;

import android.os.Parcel;
import android.os.Parcelable;

public class BackgroundImage implements Parcelable {
    private String image_url;

    public BackgroundImage() {
    }

    protected BackgroundImage(Parcel in) {
        image_url = in.readString();
    }

    public static final Creator<BackgroundImage> CREATOR = new Creator<BackgroundImage>() {
        @Override
        public BackgroundImage createFromParcel(Parcel in) {
            return new BackgroundImage(in);
        }

        @Override
        public BackgroundImage[] newArray(int size) {
            return new BackgroundImage[size];
        }
    };

    public String getImage_url() {
        return image_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single field written here must match what the Parcel constructor reads back.
        dest.writeString(image_url);
    }
}
