/*
 * Supplies a RecyclerView adapter to a SingleChoiceBottomSheetDialogFragment through a Parcelable
 * object. The base version returns null and writes nothing to the parcel, so the creator always
 * rebuilds a plain base instance whose getAdapter returns null.
 */
package com.zenrimex.cyvabex.dialog.rx

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment

/**
 * Function for bottom sheet's getAdapter
 */
open class SingleChoiceGetAdapterFunction : Parcelable {
    /**
     * Receives the fragment so an override can build an adapter that talks back to it.
     */
    open fun getAdapter(singleChoiceBottomSheetFragment: SingleChoiceBottomSheetDialogFragment): RecyclerView.Adapter<*>? {
        return null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<SingleChoiceGetAdapterFunction> {
        override fun createFromParcel(parcel: Parcel): SingleChoiceGetAdapterFunction {
            return SingleChoiceGetAdapterFunction()
        }

        override fun newArray(size: Int): Array<SingleChoiceGetAdapterFunction?> = arrayOfNulls(size)
    }
}
