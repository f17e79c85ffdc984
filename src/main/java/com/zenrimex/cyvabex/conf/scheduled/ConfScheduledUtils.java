/*
 * Static helpers for scheduled conferences. One group builds user-facing text: the invite message
 * sent to a contact, a title/time/duration card, a notification line, and dates and durations in
 * the app locale. Another converts between the stored ConfScheduledLog and the ImConfScheduleInfo
 * message bean. The Rx chains fetch a reservation by uuid through RxConf.querySingleReserveConf
 * and write it to Realm through ConfScheduledManager, either updating a row when key fields differ
 * or adding it and then registering the user with reserveAddSelf.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class ConfScheduledUtils {
    /**
     * 30 seconds in milliseconds (30000).
     */
    public static final long CONF_SCHEDULED_NOTIFICATION_CHECK_TIME = TimeUnit.SECONDS.toMillis(30);
    /**
     * 15 minutes in milliseconds (900000).
     */
    public static final long REMIND_CONF_SCHEDULED_START_TIME = TimeUnit.MINUTES.toMillis(15);

    /**
     * Builds the invite in a fixed order: an invitation line with the user's nickname and the app
     * name, the card from getConfScheduledCardContent, the chairman, and the join link, where the
     * conference number fills both placeholders. It then adds the number as formatted by
     * ConfNumberFormatUtils, and a password line only when a password is set.
     */
    public static String getShareContent(Context context, ImConfScheduleInfo info) {
        String content = context.getString(R.string.conf_scheduled_invite, JTProfileManager.getInstance().getNickName(), MtcDelegate.getAppName(context));
        content += "\n\n";
        content += getConfScheduledCardContent(context, info);
        content += "\n";
        content += context.getString(R.string.colon_format_translate, context.getString(R.string.conf_chairman), info.getChairmanName());
        content += "\n\n";
        content += context.getString(R.string.colon_format_translate, context.getString(R.string.conf_schedule_share_click), context.getString(R.string.conf_schedule_invite_url, info.getConfNumber(), info.getConfNumber()));
        content += "\n\n";
        content += context.getString(R.string.colon_format_translate, context.getString(R.string.Pin), ConfNumberFormatUtils.format(info.getConfNumber()));
        if (!TextUtils.isEmpty(info.getPassword())) {
            content += "\n";
            content += context.getString(R.string.colon_format_translate, context.getString(R.string.password), info.getPassword());
        }
        return content;
    }

    /**
     * Two lines: the title, then the start time as a medium date with short time, followed by the
     * getDuration text in brackets.
     */
    public static String getConfScheduledCardContent(Context context, ImConfScheduleInfo info) {
        String content = context.getString(R.string.colon_format_translate, context.getString(R.string.conf_scheduled_title), info.getTitle());
        content += "\n";
        content += context.getString(R.string.colon_format_translate, context.getString(R.string.conf_scheduled_time), getCurrentLocalTime(info.getStartTime()));
        content += " ";
        content += context.getString(R.string.brackets_translate, getDuration(context, info.getDuration()));
        return content;
    }

    /**
     * Start and end times are joined by a hyphen, and duration counts minutes, so a 90-minute
     * meeting ends 90 * 60 * 1000 = 5,400,000 ms after the start.
     */
    public static String getNotificationContent(ImConfScheduleInfo info) {
        String content;
        content = info.getTitle();
        content += "\n";
        content += getDateFormatTime(info.getStartTime());
        content += "-";
        content += getDateFormatTime(info.getStartTime() + info.getDuration() * 60 * 1000);
        return content;
    }

    /**
     * Mutates the calendar in place, moving it to a quarter hour 15 to 30 minutes ahead; seconds
     * and milliseconds stay as they were. For example, 10:07 becomes 10:22 and then 10:30, and
     * 10:40 becomes 10:55 and then 11:00. 9:45 becomes 10:00, which falls into the last branch and
     * ends at 10:15.
     */
    public static void getNextStartTime(Calendar calendar) {
        calendar.add(Calendar.MINUTE, 15);
        int tempMinute = calendar.get(Calendar.MINUTE);
        if (tempMinute > 45) {
            calendar.add(Calendar.HOUR, 1);
            calendar.set(Calendar.MINUTE, 0);
        } else if (tempMinute > 30) {
            calendar.set(Calendar.MINUTE, 45);
        } else if (tempMinute > 15) {
            calendar.set(Calendar.MINUTE, 30);
        } else {
            calendar.set(Calendar.MINUTE, 15);
        }
    }

    /**
     * A new SimpleDateFormat is built on every call; the pattern is fixed and only the locale
     * follows the app setting.
     */
    public static String formatConfTime(long time) {
        SimpleDateFormat strFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", LanguageUtil.getAppLocale());
        return strFormat.format(new Date(time));
    }


    /**
     * Drops a zero part: 45 uses the minute format, 120 the hour format with 2, and 90 the
     * combined format with 1 and 30. An input of 0 gives the minute format with 0.
     */
    public static String getDuration(Context context, int duration) {
        int hour = duration / 60;
        int minute = duration - hour * 60;
        if (hour == 0) {
            return context.getString(R.string.conf_scheduled_minute_format, minute);
        } else if (minute == 0) {
            return context.getString(R.string.conf_scheduled_hour_format, hour);
        } else {
            return context.getString(R.string.conf_scheduled_hour_minute_format, hour, minute);
        }
    }

    /**
     * Splits the time into whole hours, minutes and seconds, dropping leftover milliseconds, and
     * omits zero parts except that seconds always show when hours and minutes are both zero. For
     * example, 3,725,000 ms is 1 h 2 min 5 s and uses three parts, while 3,605,000 ms uses hour
     * plus second.
     */
    public static String getDurationWithMillSecond(Context context, long mInConfTime) {
        long hour = mInConfTime / 1000 / 60 / 60;
        long minute = (mInConfTime - hour * 60 * 60 * 1000) / 1000 / 60;
        long second = (mInConfTime - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        if (hour == 0 && minute == 0) {
            return context.getString(R.string.conf_schedule_time_one, second, context.getString(R.string.conf_schedule_second));
        } else if (hour == 0) {
            if (second == 0) {
                return context.getString(R.string.conf_schedule_time_one, minute, context.getString(R.string.conf_scheduled_minute));
            }
            return context.getString(R.string.conf_schedule_time_two, minute, context.getString(R.string.conf_scheduled_minute), second, context.getString(R.string.conf_schedule_second));
        } else {
            if (minute == 0 && second == 0) {
                return context.getString(R.string.conf_schedule_time_one, hour, context.getString(R.string.conf_scheduled_hour));
            } else if (minute == 0) {
                return context.getString(R.string.conf_schedule_time_two, hour, context.getString(R.string.conf_scheduled_hour), second, context.getString(R.string.conf_schedule_second));
            } else if (second == 0) {
                return context.getString(R.string.conf_schedule_time_two, hour, context.getString(R.string.conf_scheduled_hour), minute, context.getString(R.string.conf_scheduled_minute));
            } else {
                return context.getString(R.string.conf_schedule_time_three, hour, context.getString(R.string.conf_scheduled_hour), minute, context.getString(R.string.conf_scheduled_minute), second, context.getString(R.string.conf_schedule_second));
            }
        }
    }

    /**
     * Sends the share text as an outgoing message to the person, tagged "ConfSchedule", carrying
     * the info serialized as JSON in its user data.
     */
    public static void sendConfScheduleMsg(final Context context, final Person person, ImConfScheduleInfo info) {
        String userData = JSONHelper.toJson(info);
        String shareContent = ConfScheduledUtils.getShareContent(context, info);
        MtcUserManager.sendText(CallLog.newOutCallLog(person, "ConfSchedule", shareContent).setUserData(userData));
    }

    public static String dateFormatDefault(long millis) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, LanguageUtil.getAppLocale()).format(millis);
    }

    public static String timeFormatShort(long millis) {
        return DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getAppLocale()).format(millis);
    }

    public static String getCurrentLocalTime(long time) {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, LanguageUtil.getAppLocale());
        return df.format(time);
    }

    public static String getDateInstance(long millis, int style) {
        return DateFormat.getDateInstance(style, LanguageUtil.getAppLocale()).format(millis);
    }

    public static String getTimeInstance(long millis, int style) {
        return DateFormat.getTimeInstance(style, LanguageUtil.getAppLocale()).format(millis);
    }

    public static String getDateTimeInstance(long millis, int dateStyle, int timeStyle) {
        return DateFormat.getDateTimeInstance(dateStyle, timeStyle, LanguageUtil.getAppLocale()).format(millis);
    }

    /**
     * Gives the same output as timeFormatShort.
     */
    public static String getDateFormatTime(long time) {
        return DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getAppLocale()).format(time);
    }

    /**
     * Emits nothing when the log has no uuid or when the server copy matches in every field that
     * isChanged checks. Otherwise the server copy (X) replaces the local log (Y) through
     * editConfScheduled, but keeps Y's inConf and readState values; Z carries the context.
     */
    public static Observable updateConfScheduledLogObservable(Context context, ConfScheduledLog mBean) {
        return Observable.just(mBean)
                .filter(s -> !TextUtils.isEmpty(s.getUuid()))
                .flatMap(s -> RxConf.querySingleReserveConf(s.getUuid()))
                .map(s -> {
                    ConfScheduledLog newBean = ConfScheduledLog.getConfScheduledByJCConferenceReserveInfo(s);
                    ConfScheduledManager.updateConfScheduleStateByJCConferenceReserveInfo(newBean, s);
                    return newBean;
                })
                .zipWith(Observable.just(mBean), RxSource::new)
                .filter(s -> ConfScheduledUtils.isChanged((ConfScheduledLog) s.getParamX(), (ConfScheduledLog) s.getParamY()))
                .zipWith(Observable.just(context), RxSource::setParamZ)
                .flatMap(s -> {
                    Context paramZ = (Context) s.getParamZ();
                    ConfScheduledLog paramY = (ConfScheduledLog) s.getParamY();
                    ConfScheduledLog paramX = (ConfScheduledLog) s.getParamX();
                    ConfScheduledLog newBean = paramX
                            .setInConf(paramY.isInConf())
                            .setReadState(paramY.isReadState());
                    return ConfScheduledManager.editConfScheduled(paramZ, newBean)
                            .compose(RxUtilsKt.realmTransformer());
                });
    }

    /**
     * A change confined to fields not compared here, such as the chairman name or conference
     * number, returns false; TextUtils.equals counts two nulls as equal.
     */
    public static boolean isChanged(ConfScheduledLog logX, ConfScheduledLog logY) {
        return !TextUtils.equals(logX.getTitle(), logY.getTitle()) ||
                logX.getStartTime() != logY.getStartTime() ||
                logX.getDuration() != logY.getDuration() ||
                logX.getState() != logY.getState() ||
                !TextUtils.equals(logX.getPassword(), logY.getPassword()) ||
                !TextUtils.equals(logX.getChairmanUid(), logY.getChairmanUid());
    }

    /**
     * Copies ten fields; every other field keeps the value a new ConfScheduledLog starts with.
     */
    public static ConfScheduledLog info2Log(ImConfScheduleInfo info) {
        ConfScheduledLog conf = new ConfScheduledLog();
        conf.setUuid(info.getUuid());
        conf.setConfNumber(info.getConfNumber());
        conf.setTitle(info.getTitle());
        conf.setChairmanUid(info.getChairmanUid());
        conf.setChairmanName(info.getChairmanName());
        conf.setStartTime(info.getStartTime());
        conf.setDuration(info.getDuration());
        conf.setPassword(info.getPassword());
        conf.setChairmanVideoOpen(info.isChairmanVideoOpen());
        conf.setAllowJoinBeforeChairman(info.isAllowJoinBeforeChairman());
        return conf;
    }

    /**
     * The reverse of info2Log, and it also sets the "ConfSchedule" info type, the same tag
     * sendConfScheduleMsg puts on its call log.
     */
    public static ImConfScheduleInfo log2Info(ConfScheduledLog info) {
        ImConfScheduleInfo conf = new ImConfScheduleInfo();
        conf.setUuid(info.getUuid());
        conf.setConfNumber(info.getConfNumber());
        conf.setTitle(info.getTitle());
        conf.setChairmanUid(info.getChairmanUid());
        conf.setChairmanName(info.getChairmanName());
        conf.setStartTime(info.getStartTime());
        conf.setDuration(info.getDuration());
        conf.setPassword(info.getPassword());
        conf.setChairmanVideoOpen(info.isChairmanVideoOpen());
        conf.setAllowJoinBeforeChairman(info.isAllowJoinBeforeChairman());
        conf.setInfoType("ConfSchedule");
        return conf;
    }

    /**
     * The log travels as an intent extra, so it must be a type putExtra accepts, Parcelable or
     * Serializable.
     */
    public static Intent getShowConfScheduledIntent(Context context, ConfScheduledLog confScheduledLog) {
        Intent intent = new Intent(context, IntermediateJumpEmptyActivity.class);
        intent.setAction("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED");
        intent.putExtra("arg_scheduled_info", confScheduledLog);
        return intent;
    }


    public static void addConfSchedule(BaseActionBarActivity context, String uuid, boolean verifyInvite) {
        // The cast selects the private four-argument overload, with the chain bound to the
        // activity's DESTROY event.
        addConfSchedule((FragmentActivity) context, uuid, verifyInvite, context.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /** The same for any FragmentActivity (the deep-link handler's): the chain ends when the activity is destroyed. */
    public static void addConfSchedule(FragmentActivity context, String uuid, boolean verifyInvite) {
        // The lifecycle observer is added only when takeUntil subscribes to this source, that is,
        // when the chain is subscribed, and it emits on ON_DESTROY.
        Observable<Object> destroyed = Observable.create(emitter -> context.getLifecycle().addObserver(
                (androidx.lifecycle.LifecycleEventObserver) (owner, event) -> {
                    if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) emitter.onNext(event);
                }));
        addConfSchedule(context, uuid, verifyInvite, upstream -> upstream.takeUntil(destroyed));
    }

    /**
     * Fetches the reservation, stores it, adds the user with reserveAddSelf, and shows a
     * confirmation only when verifyInvite is true and the reservation was not yet listed. A failed
     * reserveAddSelf becomes false and is ignored, and any other error ends the chain quietly.
     * bind is composed last, so it governs the whole chain.
     */
    private static void addConfSchedule(FragmentActivity context, String uuid, boolean verifyInvite, io.reactivex.ObservableTransformer bind) {
        Observable.zip(Observable.just(new RxSource(context, verifyInvite)), RxConf.querySingleReserveConf(uuid),
                        (s, reserveInfo) -> new RxSource(s.getParamX(), s.getParamY(), reserveInfo))
                .flatMap(s -> Observable.just(s)
                        .flatMap(ss -> {
                            ConfScheduledLog info = ConfScheduledLog.getConfScheduledByJCConferenceReserveInfo((JCConferenceReserveInfo) ss.getParamZ());
                            ConfScheduledManager.updateConfScheduleStateByJCConferenceReserveInfo(info, (JCConferenceReserveInfo) ss.getParamZ());
                            // 检查是否是新增的预约
                            boolean isNew = true;
                            try (Realm realmHelper = RealmHelper.getInstance()) {
                                ConfScheduledLog bean = realmHelper.where(ConfScheduledLog.class).equalTo("uuid", ((JCConferenceReserveInfo) ss.getParamZ()).uuid).findFirst();
                                // A row is new when none has this uuid or its status is not 0, the
                                // same status the list screen filters on.
                                if (bean == null || bean.getStatus() != 0) {
                                    isNew = true;
                                } else {
                                    isNew = false;
                                }
                                if (!isNew) {
                                    // For an existing row the local read and in-conference flags
                                    // carry over, so adding it again does not reset them.
                                    info.setReadState(bean.isReadState()).setInConf(bean.isInConf());
                                }
                            }
                            // The add result is dropped and only (isNew, conference number) moves
                            // on; that number is what reserveAddSelf receives next.
                            return ConfScheduledManager.addConfScheduled((Context) ss.getParamX(), info)
                                    .zipWith(Observable.just(new RxSource(isNew, info.getConfNumber())), (s1, s2) -> s2)
                                    .compose(RxUtilsKt.realmTransformer());
                        })
                )
                .flatMap(s -> RxConf.reserveAddSelf((String) ((RxSource) s).getParamY())
                        .map(result -> true)
                        .onErrorReturnItem(false)
                        .zipWith(Observable.just(s), (b, s1) -> s1)
                )
                .zipWith(Observable.just(new RxSource(context, verifyInvite)), (s1, s2) -> new RxSource(
                        ((RxSource) s2).getParamX(), (boolean) ((RxSource) s2).getParamY() && (boolean) ((RxSource) s1).getParamX()))
                // 支持弹窗
                .flatMap(s -> {
                    // paramY is verifyInvite AND isNew, built by the zip above. For example, an
                    // invite to a conference already listed with status 0 yields false and skips
                    // the dialog.
                    if ((boolean) ((RxSource) s).getParamY()) {
                        return new RxBasicConfirmDialog.Builder((FragmentActivity) ((RxSource) s).getParamX())
                                .setMessage(((FragmentActivity) ((RxSource) s).getParamX()).getString(R.string.conf_schedule_added))
                                .setPositiveButtonText(((FragmentActivity) ((RxSource) s).getParamX()).getString(R.string.Confirm))
                                .build()
                                .request();
                    }
                    // Reached only when the flag is false, so this always emits false.
                    return Observable.just((boolean) ((RxSource) s).getParamY());
                }).onErrorResumeNext(Observable.empty())
                .compose(bind)
                .subscribe();
    }
}
