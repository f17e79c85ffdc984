package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

/**
 * The relation-ok notice of the buddy list: the refresh time the change was made against
 * (BaseTime) and the list's new refresh time (UpdateTime).
 */
@Keep
public class BuddyRelationOkInfo {

    private long BaseTime;
    private long UpdateTime;

    public long getBaseTime() {
        return BaseTime;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }
}
