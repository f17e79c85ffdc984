package com.zenrimex.cyvabex.dialog.rx;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Gives a confirm dialog a custom panel in place of its title and message; the dialog places the
 * view above its confirm button. A null view leaves the dialog as it is. It travels in the
 * dialog's arguments; writeToParcel writes nothing, so no instance state is parcelled.
 */
public abstract class ConfirmDialogCustomPanelFunction implements Parcelable {

    public abstract View createView();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
