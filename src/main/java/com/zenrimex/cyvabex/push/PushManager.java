/*
 * Keeps the push type, app id and token in one process-wide instance. The holder class creates it
 * on first use of getInstance.
 */
package com.zenrimex.cyvabex.push;

import android.text.TextUtils;

public class PushManager {

    /**
     * Stays -1 until a caller assigns a type.
     */
    public int pushType = -1;
    public String appId;
    public String token;

    public static PushManager getInstance() {
        return PushManager.SingletonHolder.INSTANCE;
    }

    public void updateToken() {
        updateToken(pushType, appId, token);
    }

    public void updateToken(int pushType, String appId, String token) {

    }

    public void onMtcNotify(String pushType, int newWay, String info) {

    }

    /**
     * True for any non-empty token; false for a null or "" token.
     */
    public boolean isEnable() {
        return !TextUtils.isEmpty(this.token);
    }

    public abstract static class SingletonHolder {
        public static final PushManager INSTANCE = new PushManager();
    }

}
