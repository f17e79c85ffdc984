package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/** Friend rows' helpers. */
public final class FriendUtils {
    private FriendUtils() {
    }

    /**
     * The visibility of a friend's CyvaBex id row: VISIBLE when there is an id (or always is set),
     * else GONE, as the info cards show it.
     */
    public static int getCyvaBexIdVisibility(Context context, String cyvaBexId, boolean always) {
        return always || !TextUtils.isEmpty(cyvaBexId) ? View.VISIBLE : View.GONE;
    }
}
