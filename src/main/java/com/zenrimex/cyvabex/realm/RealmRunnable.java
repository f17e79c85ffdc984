package com.zenrimex.cyvabex.realm;

import io.realm.Realm;

/**
 * Realm work for RealmTask: run gets the value the work was made with and the open Realm of the
 * realm thread.
 */
public abstract class RealmRunnable<T> {
    final T value;

    public RealmRunnable(T value) {
        this.value = value;
    }

    public abstract void run(Realm realm, T value);
}
