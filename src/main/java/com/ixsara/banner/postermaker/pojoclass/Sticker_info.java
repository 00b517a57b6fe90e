/*
 * Parcelable record of an image and its placement: position, size, rotation, order and an extra
 * field, all kept as Strings. Instances are created empty or rebuilt from a Parcel. The read and
 * write methods must list the eight fields in the same order.
 */
package com.ixsara.banner.postermaker.pojoclass;

import android.os.Parcel;
import android.os.Parcelable;

public class Sticker_info implements Parcelable {
    private String st_image;
    /**
     * Position, size, rotation and order are Strings, so callers must parse them into numbers and
     * handle values that fail to parse.
     */
    private String st_x_pos;
    private String st_y_pos;
    private String st_width;
    private String st_height;
    private String st_rotation;
    private String st_order;
    private String st_field2;

    public Sticker_info() {
    }

    protected Sticker_info(Parcel in) {
        // Reads eight strings in the order writeToParcel writes them. Adding a field on one side
        // only shifts every later value.
        st_image = in.readString();
        st_x_pos = in.readString();
        st_y_pos = in.readString();
        st_width = in.readString();
        st_height = in.readString();
        st_rotation = in.readString();
        st_order = in.readString();
        st_field2 = in.readString();
    }

    public static final Creator<Sticker_info> CREATOR = new Creator<Sticker_info>() {
        @Override
        public Sticker_info createFromParcel(Parcel in) {
            return new Sticker_info(in);
        }

        @Override
        public Sticker_info[] newArray(int size) {
            return new Sticker_info[size];
        }
    };

    public String getSt_image() {
        return st_image;
    }

    /**
     * The only setter, so only the image can be replaced after construction. The other fields keep
     * the values they were created or unparceled with.
     */
    public void setSt_image(String st_image) {
        this.st_image = st_image;
    }

    public String getSt_x_pos() {
        return st_x_pos;
    }

    public String getSt_y_pos() {
        return st_y_pos;
    }

    public String getSt_width() {
        return st_width;
    }

    public String getSt_height() {
        return st_height;
    }

    public String getSt_rotation() {
        return st_rotation;
    }

    public String getSt_order() {
        return st_order;
    }

    public String getSt_field2() {
        return st_field2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor above.
        dest.writeString(st_image);
        dest.writeString(st_x_pos);
        dest.writeString(st_y_pos);
        dest.writeString(st_width);
        dest.writeString(st_height);
        dest.writeString(st_rotation);
        dest.writeString(st_order);
        dest.writeString(st_field2);
    }
}
