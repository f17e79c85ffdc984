package com.zenrimex.cyvabex.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingleChoiceAdapterFunctionCreator implements Parcelable.Creator<SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction> {

    @Override
    public SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction createFromParcel(Parcel source) {
        // Consumes the marker int. The result is always the base class, whose createAdapter
        // returns null (as SingleChoiceHeaderFunctionCreator does for the header function).
        source.readInt();
        return new SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction();
    }

    @Override
    public SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction[] newArray(int size) {
        return new SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction[size];
    }
}
