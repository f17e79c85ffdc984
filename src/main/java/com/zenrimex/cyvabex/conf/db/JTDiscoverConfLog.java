/*
 * Realm record of a conference log entry, keyed by a string id that the static helpers build and
 * parse. An id is the prefix "conf#", then the creator uid, then "#", then either a creation time
 * or a uuid. isLogId recognises such ids by the prefix alone, and getUuidFromId reads back the
 * third piece. The instance fields hold the conference number, creator, chairman and an int
 * status, with plain getters and setters.
 */
package com.zenrimex.cyvabex.conf.db;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class JTDiscoverConfLog extends RealmObject {

    /**
     * Marks a string as a log id. isLogId and getUuidFromId both depend on it, so changing it
     * makes ids that are already stored unrecognisable.
     */
    private static final String LOG_ID_PREFIX = "conf#";

    /**
     * For example, creator "u1" and time 1700 give "conf#u1#1700".
     */
    public static String getDiscoverLogId(String creatorUid, long createTime) {
        return LOG_ID_PREFIX + creatorUid + "#" + createTime;
    }

    /**
     * Has the same shape as the discover id, with the uuid in the time slot. For example, "u1" and
     * "abc" give "conf#u1#abc".
     */
    public static String getScheduledLogId(String creatorUid, String uuid) {
        return LOG_ID_PREFIX + creatorUid + "#" + uuid;
    }

    public static boolean isLogId(String id) {
        return !TextUtils.isEmpty(id) && id.startsWith(LOG_ID_PREFIX);
    }

    /**
     * Returns the third '#'-separated piece, for example "abc" from "conf#u1#abc". A discover id
     * yields its time as text, for example "1700". The result is correct only if the creator uid
     * has no '#'. Ids that are empty, lack the prefix or have fewer than three pieces give "".
     */
    public static String getUuidFromId(String id) {
        if (TextUtils.isEmpty(id) || !isLogId(id)) {
            return "";
        }
        String[] data = id.split("#");
        if (data.length < 3) {
            return "";
        }
        return data[2];
    }

    /**
     * Realm keys records on this id, so saving an entry with an existing id targets the same
     * record.
     */
    @PrimaryKey
    public String id;

    public String confNumber;

    public long createTime;

    public String creatorUid;

    public String creatorName;

    public String chairmanUid;

    public String chairmanName;

    public int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConfNumber() {
        return confNumber;
    }

    public void setConfNumber(String confNumber) {
        this.confNumber = confNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getChairmanUid() {
        return chairmanUid;
    }

    public void setChairmanUid(String chairmanUid) {
        this.chairmanUid = chairmanUid;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "JTDiscoverConfLog{" +
                "id='" + id + '\'' +
                ", confNumber='" + confNumber + '\'' +
                ", createTime=" + createTime +
                ", creatorUid='" + creatorUid + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", chairmanUid='" + chairmanUid + '\'' +
                ", chairmanName='" + chairmanName + '\'' +
                ", status=" + status +
                '}';
    }
}
