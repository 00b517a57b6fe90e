/*
 * Parcelable poster record with an id, background image, ratio and lists of Text_info and
 * Sticker_info, so a whole poster can be passed between screens. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. Changing one side without the other
 * corrupts every later field.
 */
package com.ixsara.banner.postermaker.pojoclass;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PosterCo implements Parcelable {
    private String post_id;
    private String back_image;
    private String ratio;
    private ArrayList<Text_info> text_info;
    private ArrayList<Sticker_info> sticker_info;

    public PosterCo() {
    }

    protected PosterCo(Parcel in) {
        post_id = in.readString();
        back_image = in.readString();
        ratio = in.readString();
        // Text_info and Sticker_info must expose Parcelable CREATORs for these typed lists. A null
        // list is written as a negative count and read back as null, so null survives the round
        // trip.
        text_info = in.createTypedArrayList(Text_info.CREATOR);
        sticker_info = in.createTypedArrayList(Sticker_info.CREATOR);
    }

    public static final Creator<PosterCo> CREATOR = new Creator<PosterCo>() {
        @Override
        public PosterCo createFromParcel(Parcel in) {
            return new PosterCo(in);
        }

        @Override
        public PosterCo[] newArray(int size) {
            return new PosterCo[size];
        }
    };

    public String getPost_id() {
        return post_id;
    }

    public String getBack_image() {
        return back_image;
    }

    /**
     * The only setter, so the background image is the one value that can be replaced after
     * construction.
     */
    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getRatio() {
        return ratio;
    }

    public ArrayList<Text_info> getText_info() {
        return text_info;
    }

    public ArrayList<Sticker_info> getSticker_info() {
        return sticker_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(post_id);
        dest.writeString(back_image);
        dest.writeString(ratio);
        dest.writeTypedList(text_info);
        dest.writeTypedList(sticker_info);
    }
}
