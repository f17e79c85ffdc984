/*
 * Implements the purchase library's IAPLog by forwarding each d call's message and data to Logger
 * at Android's DEBUG level.
 */
package com.zenrimex.cyvabex.vip.util;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.cyvabex.inapppurchase.IAPLog;

import unnamed.Logger;

@Keep
public final class JTIAPLog implements IAPLog {
    @Override
    public void d(@NonNull String msg, @NonNull String data) {
        Logger.log(Log.DEBUG, msg, data);
    }
}
