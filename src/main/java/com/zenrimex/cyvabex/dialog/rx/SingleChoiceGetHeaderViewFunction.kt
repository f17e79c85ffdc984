/*
 * Supplies an optional header view to a SingleChoiceBottomSheetDialogFragment through a Parcelable
 * object. The base version returns null and writes no state, so reading one back from a parcel
 * always gives a base instance with no header.
 */
package com.zenrimex.cyvabex.dialog.rx

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment

/**
 * Function for bottom sheet header view
 */
open class SingleChoiceGetHeaderViewFunction : Parcelable {
    /**
     * Gets the fragment so an override can build a view tied to it.
     */
    open fun getHeaderView(singleChoiceBottomSheetFragment: SingleChoiceBottomSheetDialogFragment): View? {
        return null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SingleChoiceGetHeaderViewFunction> {
        override fun createFromParcel(parcel: Parcel): SingleChoiceGetHeaderViewFunction {
            return SingleChoiceGetHeaderViewFunction()
        }

        override fun newArray(size: Int): Array<SingleChoiceGetHeaderViewFunction?> = arrayOfNulls(size)
    }
}
