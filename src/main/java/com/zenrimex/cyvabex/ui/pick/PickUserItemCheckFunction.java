/*
 * Item check hook for the user picker that approves every check: apply ignores both arguments and
 * emits a single true. It is Parcelable so it can travel in a fragment's argument Bundle. It holds
 * no state, so writeToParcel writes nothing, the Parcel constructor reads nothing, and a round
 * trip gives an equivalent instance.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class PickUserItemCheckFunction implements BiFunction<Boolean, Integer, Observable<Boolean>>, Parcelable {
    @Override
    public Observable<Boolean> apply(Boolean aBoolean, Integer integer) {
        return Observable.just(true);
    }

    public static final Creator<PickUserItemCheckFunction> CREATOR = new Creator<PickUserItemCheckFunction>() {
        @Override
        public PickUserItemCheckFunction createFromParcel(Parcel in) {
            return new PickUserItemCheckFunction(in);
        }

        @Override
        public PickUserItemCheckFunction[] newArray(int size) {
            return new PickUserItemCheckFunction[size];
        }
    };

    public PickUserItemCheckFunction(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
