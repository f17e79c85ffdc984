/*
 * postDrv runs the native driveMsg on the Android main thread by posting one shared Runnable to a
 * Handler bound to the main looper.
 */
package com.cyvabex.cloud.avatar;

import android.os.Handler;
import android.os.Looper;

public class ZpandMod
{
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Runnable sDriveMsgRunnable = new Runnable() {
        @Override
        public void run() {
            driveMsg();
        }
    };

    private static void postDrv() {
        sHandler.post(sDriveMsgRunnable);
    }

    private static native void driveMsg();

}
