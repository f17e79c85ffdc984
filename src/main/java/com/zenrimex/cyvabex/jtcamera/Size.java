/*
 * Holds an immutable pixel width and height that can be sent through a Parcel and sorted by area.
 * The Parcel creator reads the two ints in the same order writeToParcel writes them, and equals
 * and hashCode both use width and height, so equal sizes hash alike.
 */
package com.zenrimex.cyvabex.jtcamera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable class for describing width and height dimensions in pixels.
 */
public class Size implements Parcelable, Comparable {

    /**
     * The width of the size (in pixels)
     */
    private final int width;
    /**
     * The height of the size (in pixels)
     */
    private final int height;

    @Override
    public int compareTo(final Object another) {
        // The cast means comparing with anything other than a Size throws ClassCastException, and
        // the ordering comes from area alone.
        return compareArea((Size) another);
    }

    public static final Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(final Parcel source) {
            // Width must be read before height to mirror writeToParcel; swapping either side would
            // transpose every size that goes through a Parcel.
            final int width = source.readInt();
            final int height = source.readInt();
            return new Size(width, height);
        }

        @Override
        public Size[] newArray(final int size) {
            return new Size[size];
        }
    };

    public Size(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        if (obj instanceof Size) {
            final Size size = (Size) obj;
            return width == size.width && height == size.height;
        }

        return false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    /**
     * Width is rotated by 16 bits and XORed with height, so for 1920x1080 the result is 0x07800000
     * ^ 0x438 = 0x07800438.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    public int compareArea(Size size) {
        // A positive result means this size has the larger area: 1920x1080 against 1280x720 gives
        // 2073600 - 921600 = 1152000. Sizes with the same area, such as 100x400 and 200x200,
        // compare as 0 even though equals returns false.
        return width * height - size.width * size.height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
