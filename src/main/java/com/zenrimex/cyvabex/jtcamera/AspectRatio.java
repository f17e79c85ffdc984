package com.zenrimex.cyvabex.jtcamera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

/**
 * Immutable class for describing proportional relationship between width and height.
 */
public class AspectRatio implements Parcelable, Comparable {

    // array used to cache AspectRatio instances and returned by of methods
    // if a particular instance was not created then it is added to array normally
    // otherwise new instance is not created and already added value is returned
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> ratioCache =
            new SparseArrayCompat<>(16);

    /**
     * Parcelable.Creator to be used with Bundles.
     */
    public static final Creator<AspectRatio> CREATOR
            = new AspectRatio.AspectRatioCreator();

    /**
     * The width of the aspect ratio.
     */
    private final int widthRatio;
    /**
     * The height of the aspect ratio.
     */
    private final int heightRatio;

    @Override
    public int compareTo(final Object another) {
        return compareRatio((AspectRatio) another);
    }

    /**
     * Returns the reduced ratio, shared per pair: of(1920, 1080) and of(16, 9) both reduce to 16:9
     * and return the same instance. At least one argument must be nonzero, because gcd(0, 0) is 0
     * and the division would throw ArithmeticException.
     */
    public static AspectRatio of(final int x, final int y) {

        // divide x and y with gcd (x y) to reduce fraction
        final int gcd = gcd(x, y);
        final int xRatio = x / gcd;
        final int yRatio = y / gcd;

        // The cache is keyed first by reduced width, then by reduced height.
        SparseArrayCompat<AspectRatio> ratio = ratioCache.get(xRatio);

        if (ratio == null) {

            //didn't find cache item for xRatio, so create new and store
            final AspectRatio newRatio = new AspectRatio(xRatio, yRatio);

            ratio = new SparseArrayCompat<>();
            ratio.put(yRatio, newRatio);
            ratioCache.put(xRatio, ratio);

            return newRatio;

        } else {

            // found cache item for xRatio, try to get cached item for yRatio
            AspectRatio existingRatio = ratio.get(yRatio);

            if (existingRatio == null) {
                // store if didn't find
                existingRatio = new AspectRatio(xRatio, yRatio);
                ratio.put(yRatio, existingRatio);
                return existingRatio;
            } else {
                // return cached item if found
                return existingRatio;
            }
        }
    }

    public static AspectRatio fromSize(final Size size) {
        return AspectRatio.of(size.getWidth(), size.getHeight());
    }

    private AspectRatio(final int x, final int y) {
        widthRatio = x;
        heightRatio = y;
    }

    /**
     * Compares in reduced form, so 1920x1080 matches 16:9 while 1920x1088 does not.
     */
    public boolean matches(final Size size) {
        // divide x and y with gcd (x y) to reduce fraction
        final int gcdSize = gcd(size.getWidth(), size.getHeight());
        final int xRatioSize = size.getWidth() / gcdSize;
        final int yRatioSize = size.getHeight() / gcdSize;

        return widthRatio == xRatioSize && heightRatio == yRatioSize;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        if (obj instanceof AspectRatio) {
            final AspectRatio ratio = (AspectRatio) obj;
            return widthRatio == ratio.widthRatio && heightRatio == ratio.heightRatio;
        }

        return false;
    }

    @Override
    public String toString() {
        return widthRatio + ":" + heightRatio;
    }

    public float toFloat() {
        return (float) widthRatio / (float) heightRatio;
    }

    /**
     * Rotating width by 16 bits moves it into the high half, away from height, so distinct pairs
     * below 65536 never collide.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return heightRatio ^ ((widthRatio << (Integer.SIZE / 2)) | (widthRatio >>> (Integer.SIZE / 2)));
    }

    /**
     * Equal ratios return 0 without any float comparison. Otherwise the order follows
     * width/height, so 4:3 (1.33) sorts before 16:9 (1.78).
     */
    public int compareRatio(AspectRatio ratio) {
        if (equals(ratio)) {
            return 0;
        } else if ((toFloat() - ratio.toFloat()) > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    // greatest common divisor
    private static int gcd(int x, int y) {
        // Euclid's algorithm: gcd(1920, 1080) steps through remainders 840, 240, 120 and 0, so it
        // returns 120.
        int r;

        while (y != 0) {
            r = x;
            x = y;

            y = r % y;
        }

        return x;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(widthRatio);
        dest.writeInt(heightRatio);
    }

    private static class AspectRatioCreator implements Creator<AspectRatio> {

        @Override
        public AspectRatio createFromParcel(Parcel source) {
            // Goes through of() so unparcelled ratios come back reduced and cached. Java evaluates
            // arguments left to right, so width is read first, matching writeToParcel.
            return AspectRatio.of(source.readInt(), source.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }

    }

}
