/*
 * Holds one immutable menu entry that travels through a Parcel. writeToParcel and the Parcel
 * constructor move the five fields in the same order, and CREATOR rebuilds entries and arrays on
 * the receiving side.
 */
package com.zenrimex.cyvabex.doodle.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One entry of the doodle menu popup (DoodleMenuDialogFragment, argument "extra_item"): item type 1
 * an icon, 2 a colour swatch, 3 an icon with its text; selected marks the current choice.
 */
public class DoodleMenuBean implements MultiItemEntity, Parcelable {

    private final int itemType;
    private final int icon;
    private final int color;
    private final String text;
    private final boolean selected;

    /**
     * The fields are read in exactly the order writeToParcel writes them. Reordering either side
     * alone would put values into the wrong fields.
     */
    protected DoodleMenuBean(Parcel in) {
        itemType = in.readInt();
        icon = in.readInt();
        color = in.readInt();
        text = in.readString();
        // The boolean travels as a byte, where any non-zero value means selected.
        selected = in.readByte() != 0;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeInt(icon);
        dest.writeInt(color);
        dest.writeString(text);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the entry carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild entries from a Parcel.
     */
    public static final Creator<DoodleMenuBean> CREATOR = new Creator<DoodleMenuBean>() {
        @Override
        public DoodleMenuBean createFromParcel(Parcel in) {
            return new DoodleMenuBean(in);
        }

        @Override
        public DoodleMenuBean[] newArray(int size) {
            return new DoodleMenuBean[size];
        }
    };
}
