package com.zenrimex.cyvabex.ui.pick;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * What the pick-user screen's action button does with the picked people. Its Observable decides
 * whether the pick finishes: only a true emission delivers the result and closes the dialog.
 * Handed to the screen in its arguments; it carries its state in fields, so parceling writes
 * nothing.
 */
public abstract class PickUserButtonClickFunction implements BiFunction<JTPickUserResult, JTPickUserFragment, Observable>, Parcelable {

    public PickUserButtonClickFunction() {
    }

    @Override
    public abstract Observable apply(JTPickUserResult result, JTPickUserFragment fragment);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
