/*
 * Reference-counted wrapper around an orientation observer. The first start creates and enables
 * the observer, the last stop disables and drops it, and getRotation reads from it while it
 * exists.
 */
package com.zenrimex.cyvabex.manager;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.observer.AndroidOrientationObserver;
import com.zenrimex.cyvabex.utils.LogUtils;

public class MtcOrientationManager extends CounterManager {

    public AndroidOrientationObserver orientationObserver;

    @Override
    public boolean start(Integer id) {
        if (super.start(id)) {
            orientationObserver = new AndroidOrientationObserver(JTApp.sContext);
            orientationObserver.enable();
            LogUtils.d("MtcOrientation", "start");
        }
        // Always returns true, whether or not an observer was created.
        return true;
    }

    @Override
    public boolean stop(Integer id) {
        if (super.stop(id)) {
            orientationObserver.disable();
            orientationObserver = null;
            LogUtils.d("MtcOrientation", "stop");
        }
        return true;
    }

    public int getRotation() {
        // Returns 0 while no holder is active, because the observer exists only between the first
        // start and the last stop.
        return orientationObserver != null ? orientationObserver.getRotation() : 0;
    }

    public static MtcOrientationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static abstract class SingletonHolder {
        public static final MtcOrientationManager INSTANCE = new MtcOrientationManager();
    }
}
