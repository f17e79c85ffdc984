package com.zenrimex.cyvabex.calllog;

import io.realm.RealmObject;

/**
 * The conversation of a user's out-of-app calls ("MinCall" logs): one row per uid, stamped with
 * its newest such log.
 */
public class OutCallConversation extends RealmObject {
    public String uid;
    public long timestamp;
}
