package com.zenrimex.cyvabex.dialog.rx;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ConfirmClickFunctionCreator;
import unnamed.EditTextDialogFragment;
import unnamed.o70;
import unnamed.zh7;

/**
 * The default confirm returns zh7.v(Boolean.TRUE) whatever the text is. writeToParcel writes
 * nothing, so no instance state is parcelled.
 */
public class EditTextDialogConfirmClickFunction implements o70, Parcelable {
    public zh7 confirm(String text, EditTextDialogFragment editTextDialogFragment) {
        return zh7.v(Boolean.TRUE);
    }

    @Override
    public Object apply(Object param, Object editTextDialogFragment) {
        // Casts throw ClassCastException if the arguments are not a String and an
        // EditTextDialogFragment.
        return confirm((String) param, (EditTextDialogFragment) editTextDialogFragment);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<EditTextDialogConfirmClickFunction> CREATOR = new ConfirmClickFunctionCreator(28);
}
