package com.zenrimex.cyvabex.call.window;

import android.content.Context;

/**
 * The floating window of a call as its presenter drives it: the talking timer, a message while not
 * talking, and the video shown in the right orientation.
 */
public interface CallFloatWindowView {
    Context getContext();

    void adjustVideoViewOrientation(boolean isPortrait);

    void showNotCallingMessage(String message, boolean typeVideo);

    void showTalking(long time, boolean typeVideo);

    void showVideoCameraOn();
}
