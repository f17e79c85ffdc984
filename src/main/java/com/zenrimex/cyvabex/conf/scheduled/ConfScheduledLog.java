/*
 * Holds one conference reservation or conference record, both as a Realm row keyed by uuid and as
 * a Parcelable passed between screens. fromScheduleInfo builds a record from the server's
 * reservation info. writeToParcel and CREATOR copy a fixed ordered subset of fields. The
 * predicates isEnded, isCanceled, isExpiration and shouldNotRemind derive the record's lifecycle
 * from state, type, readState, start time and duration. Most setters return this so calls can be
 * chained.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import com.zenrimex.cloud.JCConferenceReserveInfo;

public class ConfScheduledLog extends RealmObject implements Parcelable {

    /**
     * Realm keeps at most one row per uuid.
     */
    @PrimaryKey
    public String uuid;
    public String confNumber;  // 房间号
    public String title;  // 会议标题
    public int duration;  // 持续时间
    public boolean chairmanVideoOpen;  // 主持人打开视频
    public boolean allowJoinBeforeChairman;  // 允许主持人之前加入
    public long lastJoinTime;  // 上次加入时间
    public long startTime;  // 开始时间
    public long connectedTime;  // 会议连接时间
    public int type;  // 记录类型 0 即时会议
    public int state;  // 会议当前状态 100 会议取消
    public boolean readState;  // 已读状态
    public String chairmanUid; // 主持人
    public String chairmanName; // 主持人
    public boolean inConf = false; // 当前是否在会议中
    /**
     * A null or empty password means the reservation has no password. The edit screen tests it
     * with TextUtils.isEmpty.
     */
    public String password;
    /** The device calendar's event for this meeting and the calendar holding it (0 when none). */
    public long eventId;
    public long calendarId;

    public int status;
    public long updateTime;

    /**
     * Used only for list layout, but it is still written to the parcel as its last value.
     */
    public int itemType;

    /**
     * The Realm proxy gets its context injected before any field is touched. state then starts at
     * 0 and readState at true. CREATOR and fromScheduleInfo both use this constructor, so a record
     * they build has these values unless a later step overwrites them.
     */
    public ConfScheduledLog() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setState(0);
        setReadState(true);
    }

    /**
     * Runs no setup at all: no proxy injection, state stays 0 and readState stays false.
     */
    public ConfScheduledLog(int i) {
    }

    public static final Parcelable.Creator<ConfScheduledLog> CREATOR = new Parcelable.Creator<ConfScheduledLog>() {
        @Override
        public ConfScheduledLog createFromParcel(Parcel in) {
            // Reads what writeToParcel writes, in its order and widths.
            ConfScheduledLog log = new ConfScheduledLog();
            // The reads must match writeToParcel one for one in order and width. Two booleans
            // travel as bytes, while readState and inConf travel as ints. Changing one side alone
            // shifts every later read.
            log.setUuid(in.readString());
            log.setConfNumber(in.readString());
            log.realmSet$title(in.readString());
            log.setChairmanUid(in.readString());
            log.setChairmanName(in.readString());
            log.setStartTime(in.readLong());
            log.setDuration(in.readInt());
            log.setPassword(in.readString());
            log.setChairmanVideoOpen(in.readByte() != 0);
            log.setAllowJoinBeforeChairman(in.readByte() != 0);
            log.setConnectedTime(in.readLong());
            log.setType(in.readInt());
            log.setState(in.readInt());
            log.setReadState(in.readInt() != 0);
            log.setInConf(in.readInt() != 0);
            log.setStatus(in.readInt());
            log.itemType = in.readInt();
            return log;
        }

        @Override
        public ConfScheduledLog[] newArray(int size) {
            return new ConfScheduledLog[size];
        }
    };

    /** The log entry for a reservation as the server describes it (see fromScheduleInfo). */
    public static ConfScheduledLog getConfScheduledByJCConferenceReserveInfo(JCConferenceReserveInfo scheduleInfo) {
        return fromScheduleInfo(scheduleInfo);
    }

    /**
     * chairmanUid is first set from the creator. It is then replaced, along with chairmanName, by
     * the first member flagged as chairman, and the loop stops there. Type is always forced to 0.
     * Each element of members is cast to ReserveMember, so an element of any other type throws
     * ClassCastException.
     */
    public static ConfScheduledLog fromScheduleInfo(JCConferenceReserveInfo scheduleInfo) {
        ConfScheduledLog scheduledLog = new ConfScheduledLog();
        scheduledLog.setUuid(scheduleInfo.uuid);
        scheduledLog.setConfNumber(scheduleInfo.confNumber);
        scheduledLog.realmSet$title(scheduleInfo.title);
        scheduledLog.setChairmanUid(scheduleInfo.creator);
        scheduledLog.setStartTime(scheduleInfo.startTime);
        scheduledLog.setDuration(scheduleInfo.duration);
        scheduledLog.setPassword(scheduleInfo.password);
        scheduledLog.setChairmanVideoOpen(scheduleInfo.chairmanVideoOpen);
        scheduledLog.setAllowJoinBeforeChairman(scheduleInfo.allowJoinBeforeChairman);
        scheduledLog.setType(0);
        for (Object o : scheduleInfo.members) {
            JCConferenceReserveInfo.ReserveMember item = (JCConferenceReserveInfo.ReserveMember) o;
            if (item.chairman) {
                scheduledLog.setChairmanName(item.displayName);
                scheduledLog.setChairmanUid(item.identify);
                break;
            }
        }
        // If no member is chairman, or the chairman has a null displayName, the name becomes ""
        // rather than null. In the first case the uid stays the creator.
        if (scheduledLog.getChairmanName() == null) {
            scheduledLog.setChairmanName("");
        }
        return scheduledLog;
    }

    public String getUuid() {
        return uuid;
    }

    public ConfScheduledLog setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public ConfScheduledLog setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
        return this;
    }

    public String getConfNumber() {
        return confNumber;
    }

    public ConfScheduledLog setConfNumber(String confNumber) {
        this.confNumber = confNumber;
        return this;
    }

    /**
     * This getter and setter read and write the same title field as getTitle and setTitle.
     */
    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String getChairmanUid() {
        return chairmanUid;
    }

    public ConfScheduledLog setChairmanUid(String chairmanUid) {
        this.chairmanUid = chairmanUid;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public ConfScheduledLog setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public ConfScheduledLog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ConfScheduledLog setPassword(String password) {
        this.password = password;
        return this;
    }

    public boolean isChairmanVideoOpen() {
        return chairmanVideoOpen;
    }

    public ConfScheduledLog setChairmanVideoOpen(boolean chairmanVideoOpen) {
        this.chairmanVideoOpen = chairmanVideoOpen;
        return this;
    }

    public boolean isAllowJoinBeforeChairman() {
        return allowJoinBeforeChairman;
    }

    public ConfScheduledLog setAllowJoinBeforeChairman(boolean allowJoinBeforeChairman) {
        this.allowJoinBeforeChairman = allowJoinBeforeChairman;
        return this;
    }

    public long getLastJoinTime() {
        return lastJoinTime;
    }

    /**
     * Unlike most setters, this one and the setters for connectedTime, state, status and
     * updateTime return void, so they cannot be chained.
     */
    public void setLastJoinTime(long lastJoinTime) {
        this.lastJoinTime = lastJoinTime;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public int getType() {
        return type;
    }

    public ConfScheduledLog setType(int type) {
        this.type = type;
        return this;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isReadState() {
        return readState;
    }

    public ConfScheduledLog setReadState(boolean readState) {
        this.readState = readState;
        return this;
    }

    public boolean isInConf() {
        return inConf;
    }

    public ConfScheduledLog setInConf(boolean inConf) {
        this.inConf = inConf;
        return this;
    }

    public ConfScheduledLog setEventId(long eventId) {
        this.eventId = eventId;
        return this;
    }

    public ConfScheduledLog setCalendarId(long calendarId) {
        this.calendarId = calendarId;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Seventeen values are written. lastJoinTime, eventId, calendarId and updateTime are not
        // among them, so a copy rebuilt through CREATOR has those four at 0.
        dest.writeString(getUuid());
        dest.writeString(getConfNumber());
        dest.writeString(realmGet$title());
        dest.writeString(getChairmanUid());
        dest.writeString(getChairmanName());
        dest.writeLong(getStartTime());
        dest.writeInt(getDuration());
        dest.writeString(getPassword());
        dest.writeByte((byte) (isChairmanVideoOpen() ? 1 : 0));
        dest.writeByte((byte) (isAllowJoinBeforeChairman() ? 1 : 0));
        dest.writeLong(getConnectedTime());
        dest.writeInt(getType());
        dest.writeInt(getState());
        dest.writeInt(isReadState() ? 1 : 0);
        dest.writeInt(isInConf() ? 1 : 0);
        dest.writeInt(getStatus());
        dest.writeInt(itemType);
    }

    @Override
    public final String toString() {
        return "ConfScheduledLog{" +
                "uuid='" + getUuid() + '\'' +
                ", confNumber='" + getConfNumber() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", chairmanUid='" + getChairmanUid() + '\'' +
                ", chairmanName='" + getChairmanName() + '\'' +
                ", startTime=" + getStartTime() +
                ", duration=" + getDuration() +
                ", password='" + getPassword() + '\'' +
                ", chairmanVideoOpen=" + isChairmanVideoOpen() +
                ", allowJoinBeforeChairman=" + isAllowJoinBeforeChairman() +
                ", lastJoinTime=" + getLastJoinTime() +
                ", connectedTime=" + getConnectedTime() +
                ", type=" + getType() +
                ", state=" + getState() +
                ", readState=" + isReadState() +
                ", inConf=" + isInConf() +
                ", status=" + getStatus() +
                ", itemType=" + itemType +
                '}';
    }

    public final boolean isEnded() {
        // A state above 2 always counts as ended, and that includes 100 (canceled). State 2 counts
        // as ended only once the record is read. For example, state 2 with readState false is not
        // ended, and the same record becomes ended after setReadState(true).
        return getState() > 2 || (getState() == 2 && isReadState());
    }

    public final boolean isCanceled() {
        return getState() == 100;
    }

    public final boolean isInstant() {
        return getType() == 0;
    }

    /** The row kind in the schedule list: 0 whole card, 1 card top, 2 middle, other bottom. */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public ConfScheduledLog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** A reserved conference (type 0); records of unreserved conferences are type 1. */
    public final boolean isConfSchedule() {
        return getType() == 0;
    }

    /** Canceled, or a reservation whose planned end (start plus duration in minutes) has passed. */
    public final boolean isExpiration() {
        // The device clock is compared with start plus duration in minutes. For example, a start
        // at 10:00 with a duration of 30 expires after 10:30. A record whose type is not 0 expires
        // only when it is canceled.
        return isCanceled() || (isConfSchedule()
                && System.currentTimeMillis() > getStartTime() + java.util.concurrent.TimeUnit.MINUTES.toMillis(getDuration()));
    }

    /** Only reservations still to come are reminded of. */
    public final boolean shouldNotRemind() {
        return !isConfSchedule() || isEnded() || isCanceled();
    }
}
