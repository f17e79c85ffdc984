/*
 * Supplies two device identifiers, each a random UUID string that is created on first request and
 * stored in the app's private SharedPreferences, so later calls return the stored value. Both
 * methods read the Context held by ZpandTimer, so ZpandTimer.init must run first.
 */
package com.cyvabex.cloud.avatar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class ZpandDevice {

    /**
     * The canonical class name is used as the preferences file name, and both identifiers live in
     * this one file under separate keys.
     */
    private static final String TAG = ZpandDevice.class.getCanonicalName();
    private static final String UUID_KEY = "uuid";
    private static final String ID = "id";

    @SuppressWarnings("unused")
    public static String getId() {
        SharedPreferences sp = ZpandTimer.sContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String rtn = sp.getString(ID, null);
        if (!TextUtils.isEmpty(rtn)) {
            return rtn;
        }
        // This line runs only when no non-empty value is stored yet; apply() writes to disk
        // asynchronously, but the in-memory preferences hold the new value at once.
        rtn = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(rtn)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(ID, rtn);
            editor.apply();
        }
        return rtn;
    }

    @SuppressWarnings("unused")
    public static String getUuid() {
        SharedPreferences sp = ZpandTimer.sContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String rtn = sp.getString(UUID_KEY, null);
        if (!TextUtils.isEmpty(rtn)) {
            return rtn;
        }
        rtn = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(rtn)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(UUID_KEY, rtn);
            editor.apply();
        }
        return rtn;
    }

}
