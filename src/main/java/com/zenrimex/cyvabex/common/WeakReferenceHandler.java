/*
 * A Handler that holds its target only through a weak reference: handleMessage runs the base
 * handling, then passes each message with the target to onHandleMessage, or drops the message once
 * the target has been garbage-collected.
 */
package com.zenrimex.cyvabex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler extends Handler {

    public WeakReference ref;

    public WeakReferenceHandler(Object ref) {
        this.ref = new WeakReference(ref);
    }

    public WeakReferenceHandler(Looper looper, Object ref) {
        super(looper);
        this.ref = new WeakReference(ref);
    }

    public Object get() {
        return ref.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Object object = get();
        if (object != null) {
            onHandleMessage(msg, object);
        }
    }

    public abstract void onHandleMessage(Message msg, Object object);
}
