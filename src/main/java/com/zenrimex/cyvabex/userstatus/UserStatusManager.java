/*
 * Sends a status update that sets the last-online key to an empty value, turning any error into a
 * single false emission.
 */
package com.zenrimex.cyvabex.userstatus;

import com.zenrimex.cyvabex.rx.RxMtcUe;

import io.reactivex.Observable;

public abstract class UserStatusManager {

    /**
     * 刷新自己的最近在线时间
     */
    public static Observable refreshOnlineTime() {
        return RxMtcUe.Mtc_UeSetStatus("T/LastOnline", "")
                .onErrorReturnItem(false);
    }
}
