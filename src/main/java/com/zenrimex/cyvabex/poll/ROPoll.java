/*
 * A poll stored in Realm and keyed by pollId, holding the creator uid, title, end time and whether
 * the user has voted. The public getters and setters go only through the realmGet$ and realmSet$
 * accessors. On an unmanaged object those accessors use the plain fields. When the object is a
 * Realm proxy, the proxy overrides them so reads and writes reach the database. The string
 * constants name the table and the fields for queries.
 */
package com.zenrimex.cyvabex.poll;

import androidx.annotation.Keep;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@Keep
public class ROPoll extends RealmObject {
    public static final String TABLE_NAME = "ROPoll";
    public static final String FIELD_POLL_ID = "pollId";
    public static final String FIELD_CREATOR_UID = "creatorUid";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_END_TIME = "endTime";
    public static final String FIELD_HAS_VOTED = "hasVoted";

    /**
     * As the primary key, pollId is unique within the table, so two stored polls cannot share an
     * id.
     */
    @PrimaryKey
    private String pollId;
    private String creatorUid;
    private String title;
    private long endTime;
    private boolean hasVoted;

    public ROPoll() {
        // Only a Realm proxy runs this step, which gives the new object its Realm context. A plain
        // new ROPoll() skips it and stays unmanaged.
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    /**
     * The getter goes through the accessor rather than the field, so a managed proxy's override is
     * the one that runs.
     */
    public String getPollId() {
        return realmGet$pollId();
    }

    public void setPollId(String pollId) {
        realmSet$pollId(pollId);
    }

    public String getCreatorUid() {
        return realmGet$creatorUid();
    }

    public void setCreatorUid(String creatorUid) {
        realmSet$creatorUid(creatorUid);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public long getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(long endTime) {
        realmSet$endTime(endTime);
    }

    public boolean isHasVoted() {
        return realmGet$hasVoted();
    }

    public void setHasVoted(boolean hasVoted) {
        realmSet$hasVoted(hasVoted);
    }

    /**
     * These accessors are the points a proxy overrides. The field bodies here serve only unmanaged
     * instances.
     */
    public String realmGet$pollId() {
        return pollId;
    }

    public void realmSet$pollId(String pollId) {
        this.pollId = pollId;
    }

    public String realmGet$creatorUid() {
        return creatorUid;
    }

    public void realmSet$creatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public long realmGet$endTime() {
        return endTime;
    }

    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean realmGet$hasVoted() {
        return hasVoted;
    }

    public void realmSet$hasVoted(boolean hasVoted) {
        this.hasVoted = hasVoted;
    }
}
