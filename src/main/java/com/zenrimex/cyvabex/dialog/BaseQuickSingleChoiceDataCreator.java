/*
 * Rebuilds a SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData from a Parcel by
 * reading seven values and passing them to its constructor in the same order.
 */
package com.zenrimex.cyvabex.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public final class BaseQuickSingleChoiceDataCreator implements Parcelable.Creator<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> {

    @Override
    public SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData createFromParcel(Parcel source) {
        // Reads the fields in the order BaseQuickSingleChoiceData.writeToParcel writes them; the
        // boolean comes as int 1 or 0.
        final int itemId = source.readInt();
        final String title = source.readString();
        final int textColor = source.readInt();
        final int startDrawableRes = source.readInt();
        final int endIconRes = source.readInt();
        // This value is read as an int and passed on as one, unlike enabled on the next line,
        // which becomes a boolean.
        final int trailingClickable = source.readInt();
        final boolean enabled = source.readInt() != 0;
        // The constructor takes the values by position, so its parameter order must match the read
        // order above.
        return new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(itemId, title, textColor,
                startDrawableRes, endIconRes, trailingClickable, enabled);
    }

    @Override
    public SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData[] newArray(int size) {
        return new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData[size];
    }
}
