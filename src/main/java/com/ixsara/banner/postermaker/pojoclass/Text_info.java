/*
 * A Parcelable holder for nine text-layer values, including position, size, rotation and order,
 * all kept as Strings rather than numbers. Values arrive only through the Parcel constructor,
 * which reads the strings back in the same order writeToParcel writes them. An instance made with
 * the no-argument constructor has every field null, because the class has no setters.
 */
package com.ixsara.banner.postermaker.pojoclass;

import android.os.Parcel;
import android.os.Parcelable;

public class Text_info implements Parcelable {
    private String text;
    private String font_family;
    private String txt_color;
    private String txt_x_pos;
    private String txt_y_pos;
    private String txt_width;
    private String txt_height;
    private String txt_rotation;
    private String txt_order;

    public Text_info() {
    }

    /**
     * Reads in exactly the sequence writeToParcel writes; adding, removing or reordering a field
     * in one method without the other shifts every later value into the wrong field.
     */
    protected Text_info(Parcel in) {
        text = in.readString();
        font_family = in.readString();
        txt_color = in.readString();
        txt_x_pos = in.readString();
        txt_y_pos = in.readString();
        txt_width = in.readString();
        txt_height = in.readString();
        txt_rotation = in.readString();
        txt_order = in.readString();
    }

    /**
     * Lets the Android framework rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<Text_info> CREATOR = new Creator<Text_info>() {
        @Override
        public Text_info createFromParcel(Parcel in) {
            return new Text_info(in);
        }

        @Override
        public Text_info[] newArray(int size) {
            return new Text_info[size];
        }
    };

    public String getText() {
        return text;
    }

    public String getFont_family() {
        return font_family;
    }

    public String getTxt_color() {
        return txt_color;
    }

    public String getTxt_x_pos() {
        return txt_x_pos;
    }

    public String getTxt_y_pos() {
        return txt_y_pos;
    }

    public String getTxt_width() {
        return txt_width;
    }

    public String getTxt_height() {
        return txt_height;
    }

    public String getTxt_rotation() {
        return txt_rotation;
    }

    public String getTxt_order() {
        return txt_order;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(font_family);
        dest.writeString(txt_color);
        dest.writeString(txt_x_pos);
        dest.writeString(txt_y_pos);
        dest.writeString(txt_width);
        dest.writeString(txt_height);
        dest.writeString(txt_rotation);
        dest.writeString(txt_order);
    }
}
