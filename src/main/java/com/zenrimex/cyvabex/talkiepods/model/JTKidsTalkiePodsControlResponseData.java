/*
 * Holds nine nullable pod control settings and flattens them into a Parcel. writeToParcel writes
 * the fields in declaration order, and whatever reads the parcel must take them back in that same
 * order. Each boxed Integer, Boolean or Long is written as a presence int (0 for null, 1
 * otherwise), followed by the value only when one is present. Strings go through
 * Parcel.writeString, which records a null on its own and needs no presence int.
 */
package com.zenrimex.cyvabex.talkiepods.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreatorDispatcher;

/**
 * The control settings of one pair of talkie pods as the server answers them. It is handed back
 * in a fragment result (a Parcelable) and read by ParcelCreatorDispatcher case 8, in the order that
 * writeToParcel writes: each nullable value is a presence int followed by the value.
 */
public final class JTKidsTalkiePodsControlResponseData implements Parcelable {
    /**
     * Android finds this field by name when rebuilding the object from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<JTKidsTalkiePodsControlResponseData> CREATOR = new ParcelCreatorDispatcher(8);

    /**
     * The fields are boxed, so a setting that is absent stays null and is never mistaken for 0 or
     * false.
     */
    private final Integer dailyUsageLimit;
    private final Boolean dailyUsageControl;
    private final Boolean parentControl;
    private final Integer todayUsageTime;
    private final String startTime;
    private final String endTime;
    private final Long temporaryBoostModeEndTime;
    private final Integer hearingMode;
    private final Integer overallGain;

    /**
     * Stores each value as given; any of them may be null.
     */
    public JTKidsTalkiePodsControlResponseData(Integer dailyUsageLimit, Boolean dailyUsageControl, Boolean parentControl,
                                               Integer todayUsageTime, String startTime, String endTime,
                                               Long temporaryBoostModeEndTime, Integer hearingMode, Integer overallGain) {
        this.dailyUsageLimit = dailyUsageLimit;
        this.dailyUsageControl = dailyUsageControl;
        this.parentControl = parentControl;
        this.todayUsageTime = todayUsageTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.temporaryBoostModeEndTime = temporaryBoostModeEndTime;
        this.hearingMode = hearingMode;
        this.overallGain = overallGain;
    }

    public Integer getDailyUsageLimit() {
        return dailyUsageLimit;
    }

    public Boolean getDailyUsageControl() {
        return dailyUsageControl;
    }

    public Boolean getParentControl() {
        return parentControl;
    }

    public Integer getTodayUsageTime() {
        return todayUsageTime;
    }

    public Long getTemporaryBoostModeEndTime() {
        return temporaryBoostModeEndTime;
    }

    public Integer getHearingMode() {
        return hearingMode;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each of these lines adds one or two slots to the parcel, so moving a line shifts every
        // value read after it.
        writeInt(dest, dailyUsageLimit);
        writeBoolean(dest, dailyUsageControl);
        writeBoolean(dest, parentControl);
        writeInt(dest, todayUsageTime);
        // writeString handles null itself, so no presence int goes before these two strings.
        dest.writeString(startTime);
        dest.writeString(endTime);
        // This follows the same presence scheme as writeInt, but for a long: null writes just 0,
        // and a value writes 1 and then the long.
        if (temporaryBoostModeEndTime == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(temporaryBoostModeEndTime);
        }
        writeInt(dest, hearingMode);
        writeInt(dest, overallGain);
    }

    /**
     * Writes a null as the single int 0, and 5 as the two ints 1 and 5. A reader therefore has to
     * check the flag before reading a value.
     */
    private static void writeInt(Parcel dest, Integer value) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value);
        }
    }

    /**
     * Writes true as 1 then 1, false as 1 then 0, and null as the single int 0.
     */
    private static void writeBoolean(Parcel dest, Boolean value) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }
    }
}
