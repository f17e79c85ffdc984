/*
 * Holds one scheduled conference as plain mutable fields, each with a getter and a setter that
 * store and return the value unchanged, so nothing here validates, converts or derives anything.
 * With no SerializedName annotations, Gson uses the Java field names as the JSON keys. Renaming a
 * field therefore changes the stored message format, and older messages would no longer fill that
 * field.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

/**
 * A scheduled conference as a chat message carries it (the user data of a "ConfSchedule" message,
 * written from a ConfScheduledLog by ConfScheduledUtils.log2Info): its id and number, title, the
 * chairman, start time, duration in minutes, password, the chairman's camera and whether others may
 * join first.
 */
@Keep
public class ImConfScheduleInfo {

    private String uuid;
    private String confNumber;
    private String title;
    private String chairmanUid;
    private String chairmanName;
    /**
     * startTime and duration default to 0, and the two flags to false, when the source omits them,
     * so a missing value cannot be told apart from a real zero or false.
     */
    private long startTime;
    private int duration;
    private String password;
    private boolean chairmanVideoOpen;
    private boolean allowJoinBeforeChairman;
    /**
     * infoType is kept as a raw string; this class neither checks nor interprets it.
     */
    private String infoType;

    public String getUuid() {
        return uuid;
    }

    /**
     * Setters return void, unlike the chainable setters of the invite beans, so each value is set
     * in its own statement.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getConfNumber() {
        return confNumber;
    }

    public void setConfNumber(String confNumber) {
        this.confNumber = confNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isChairmanVideoOpen() {
        return chairmanVideoOpen;
    }

    public void setChairmanVideoOpen(boolean chairmanVideoOpen) {
        this.chairmanVideoOpen = chairmanVideoOpen;
    }

    public boolean isAllowJoinBeforeChairman() {
        return allowJoinBeforeChairman;
    }

    public void setAllowJoinBeforeChairman(boolean allowJoinBeforeChairman) {
        this.allowJoinBeforeChairman = allowJoinBeforeChairman;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }
}
