/*
 * Unparcels a SingleChoiceHeaderFunction: it reads the single constant int that writeToParcel
 * writes and returns a new base instance, so no state is carried through the Parcel.
 */
package com.zenrimex.cyvabex.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingleChoiceHeaderFunctionCreator implements Parcelable.Creator<SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction> {

    @Override
    public SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction createFromParcel(Parcel source) {
        // Reading the int keeps the parcel position in step with what writeToParcel wrote.
        source.readInt();
        return new SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction();
    }

    @Override
    public SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction[] newArray(int size) {
        return new SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction[size];
    }
}
