/*
 * Rebuilds a SingleChoiceData from a Parcel by reading the one int that its writeToParcel writes,
 * choiceIndex, and creates typed arrays for Parcel's array support.
 */
package com.zenrimex.cyvabex.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingleChoiceDataCreator implements Parcelable.Creator<SingleChoiceBottomSheetDialogFragment.SingleChoiceData> {

    @Override
    public SingleChoiceBottomSheetDialogFragment.SingleChoiceData createFromParcel(Parcel source) {
        final int choiceIndex = source.readInt();
        return new SingleChoiceBottomSheetDialogFragment.SingleChoiceData(choiceIndex);
    }

    @Override
    public SingleChoiceBottomSheetDialogFragment.SingleChoiceData[] newArray(int size) {
        return new SingleChoiceBottomSheetDialogFragment.SingleChoiceData[size];
    }
}
