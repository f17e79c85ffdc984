package com.zenrimex.cyvabex.conf.window;

import android.content.Context;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

/**
 * The overlay while this device shares its screen in a conference
 * (ConfManager.showScreenFloatWindow): the conference float window in the light look, so the
 * sharer sees the share is running and can tap back into the conference.
 */
public class ConfScreenFloatWindow extends ConfFloatWindow {

    public ConfScreenFloatWindow(Context context, ConfInfo info) {
        super(context, info, false);
    }
}
