/*
 * Looks up user profiles and sends instant messages, all through static methods that build RxJava
 * chains. A profile lookup first tries the ServerFriend row in Realm while FastAccessController
 * still counts it as fresh. Otherwise the request waits in a first-in-first-out queue, and one
 * JTQueryPropertyTask at a time queries the server, writes any changed fields back to Realm and
 * then starts the next queued request. Sending a message follows one pattern: a public send,
 * resend, forward or recall method first stores or marks the CallLog in Realm. A matching Impl
 * method then builds a pipeline (risk check, optional upload with progress events, kids
 * sensitive-content check, connection gate, native send) and passes it to subscribeIM, which
 * handles success through handleImNext and failure through handleImException and local notice
 * messages. The rest builds and rewrites message-content JSON and adds or updates server friend
 * relations, each falling back to the other on specific reason codes.
 */
package com.zenrimex.cyvabex.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.FastAccessController;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.JTAvatars;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.zenrimex.cyvabex.bean.UserPropQueryInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.db.FriendRequest;
import com.zenrimex.cyvabex.db.FriendRequestHelpers;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.event.JTSendSensitiveCallLogEvent;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.format.JTFormatter;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.IMCallLogProgressEvent;
import com.zenrimex.cyvabex.im.IMCallLogSendPercentEvent;
import com.zenrimex.cyvabex.im.IMUtilsKt;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.JTEncryptedUtilsKt;
import com.zenrimex.cyvabex.model.CalendarUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.JTNotificationManager;
import com.zenrimex.cyvabex.oss.JTOSSManager;
import com.zenrimex.cyvabex.oss.OSSResponse;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.SuggestedContactManager;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxMtcBuddy;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.FileUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;
import com.zenrimex.cyvabex.utils.TimeUtils;
import com.zenrimex.cyvabex.video.JTProxyCacheManager;
import com.zenrimex.cyvabex.video.VideoParserUtilsKt;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.ui.BitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.zenrimex.cyvabex.risk.JTRiskControlKt.chatRiskTransformer;
import static com.zenrimex.cyvabex.rx.JTMtcIm.Mtc_ImSendGroupInfo;
import static com.zenrimex.cyvabex.rx.JTMtcIm.Mtc_ImSendInfo;
import static com.zenrimex.cyvabex.rx.JTMtcIm.Mtc_ImSendText;
import static com.zenrimex.cyvabex.rx.RxUtilsKt.connectTransformer;
import static com.zenrimex.cyvabex.rx.RxUtilsKt.imageCompressTransformer;
import static com.zenrimex.cyvabex.rx.RxUtilsKt.ioTransformer;
import static com.zenrimex.cyvabex.rx.RxUtilsKt.keepWakeUpTransformer;
import static com.zenrimex.cyvabex.rx.RxUtilsKt.realmTransformer;
import static com.zenrimex.cyvabex.rx.RxUtilsKt.videoRetrieverTransformer;

/**
 * The class-wide CheckResult suppression covers the many subscribe() calls here whose Disposable
 * is not kept. Every member is static and the class is abstract, so it only groups static helpers.
 */
@SuppressLint("CheckResult")
public abstract class MtcUserManager {

    /**
     * Log tag passed to the LogUtils.d and LogUtils.e calls in this class.
     */
    private static final String TAG = "MtcUserManager";

    /***************************** 用户信息获取 *****************************/

    public static class JTQueryPropertyParams {
        /**
         * The user whose properties are requested. JTQueryPropertyTask reads it both for the Realm
         * lookup and for the server query.
         */
        public final String uid;
        /**
         * The subscriber created in queryMtcUserProp. The task gives it a single value followed by
         * completion, or an error. A -110 failure anywhere in the queue also sends it an error.
         */
        public final ObservableEmitter<MtcUserInfo> emitter;

        public JTQueryPropertyParams(String uid, ObservableEmitter<MtcUserInfo> emitter) {
            this.uid = uid;
            this.emitter = emitter;
        }
    }

    /**
     * Serves one queued profile request. It uses the stored row when FastAccessController still
     * counts it as fresh. Otherwise it queries the server, merges changed fields into the stored
     * ServerFriend and emits the server's values. When it ends it frees the single running slot so
     * the next queued request can start.
     */
    public static class JTQueryPropertyTask implements Runnable {
        public final JTQueryPropertyParams params;

        public JTQueryPropertyTask(JTQueryPropertyParams params) {
            this.params = params;
        }

        /**
         * run() only builds one Rx chain and subscribes to it at the end. The transformers
         * composed inside decide which threads the Realm and network steps run on.
         */
        @Override
        public void run() {
            // Freshness is read once, when the task starts. A false value throws, and the
            // onErrorResumeNext below turns that throw into a server query.
            Observable.just(FastAccessController.isUserQueryInValidPeriod(params.uid))
                    .flatMap(isInValidPeriod -> {
                        if (!isInValidPeriod) {
                            // This JTException is only a signal. The following onErrorResumeNext
                            // catches every error from this local stage, whatever its cause, and
                            // queries the server instead.
                            throw Exceptions.propagate(new JTException());
                        }
                        return Observable.just(params.uid)
                                .map(uid -> {
                                    // A missing row is treated the same as a stale one: both throw
                                    // and lead to the server query.
                                    MtcUserInfo info = getUserPropFromRealm(uid);
                                    if (info == null) {
                                        throw Exceptions.propagate(new JTException());
                                    }
                                    return info;
                                }).compose(realmTransformer());
                    })
                    // 本地数据无效时向服务器查询
                    .onErrorResumeNext(e -> {
                        // Any error from the local stage lands here, including a failure inside
                        // realmTransformer. connectTransformer holds back the query until its
                        // connection condition is met.
                        return Observable.just(true)
                                .compose(connectTransformer())
                                .flatMap(aBoolean -> {
                                    // These keys are the properties requested in one
                                    // Mtc_BuddyQueryProperty call. A key only has effect if
                                    // UserPropQueryInfo exposes it and the mapping below copies it
                                    // into MtcUserInfo.
                                    JSONArray keys = new JSONArray();
                                    keys.put("Basic.NickName");
                                    keys.put("Basic.Birthday");
                                    keys.put("Basic.Gender");
                                    keys.put("thumbnailUrl");
                                    keys.put("hdAvatarUrl");
                                    keys.put("Public.Version");
                                    keys.put("loginCountry");
                                    keys.put("cyvabexId");
                                    keys.put("suspect");
                                    keys.put("SysSetting.BanEndTime");
                                    keys.put("app");
                                    keys.put("phone");
                                    keys.put("parentPhone");
                                    keys.put("familyDue");
                                    keys.put("premiumDue");
                                    keys.put("kidsVipDue");
                                    keys.put("SessionsStatus");
                                    keys.put("requireOrgInvite");
                                    // The answer comes back as a JSON string. The next map parses
                                    // it into UserPropQueryInfo with JSONHelper.
                                    return (Observable<String>) RxMtcBuddy.Mtc_BuddyQueryProperty(params.uid, keys.toString());
                                })
                                .map(json -> (UserPropQueryInfo) JSONHelper.fromJson(json, UserPropQueryInfo.class))
                                .map(queryInfo -> {
                                    // Copies each server property into a fresh MtcUserInfo.
                                    // SessionsStatus is kept as its raw string and only decoded
                                    // into an online state in the Realm step further down.
                                    MtcUserInfo info = new MtcUserInfo();
                                    info.setUid(queryInfo.getRid());
                                    UserPropQueryInfo.MtcBuddyPropertyKeyBean property = queryInfo.getMtcBuddyPropertyKey();
                                    info.setNickName(property.getNickName());
                                    String birthday = property.getBirthday();
                                    // The value 1900-01-01 is handled like an empty birthday, so
                                    // no birthday is set on the info.
                                    if (!TextUtils.isEmpty(birthday) && !birthday.equals("1900-01-01")) {
                                        // The date is parsed with the fixed yyyy-MM-dd pattern and
                                        // Locale.US, so the device locale cannot change how the
                                        // digits are read.
                                        info.setBirthday(CalendarUtils.getTime(birthday, "yyyy-MM-dd", Locale.US));
                                    }
                                    info.setGender(property.getGender());
                                    String avatarSmall = property.getAvatarSmall();
                                    String avatarLarge = property.getAvatarLarge();
                                    info.setAvatarSmall(avatarSmall);
                                    // 大图为空时使用小图
                                    info.setAvatarLarge(TextUtils.isEmpty(avatarLarge) && !TextUtils.isEmpty(avatarSmall) ? avatarSmall : avatarLarge);
                                    info.setVersion(property.getVersion());
                                    info.setLoginCountry(property.getLoginCountry());
                                    info.setCyvaBexId(property.getCyvaBexId());
                                    info.setSuspect(property.getSuspect());
                                    // The server sends the ban end in seconds, and it is kept in
                                    // milliseconds from here on. For example, 90 becomes 90000.
                                    // The Realm comparison and the stored row both use the
                                    // millisecond value.
                                    info.setBanEndTime(property.getBanEndTime() * 1000L);
                                    info.setPackageName(property.getPackageName());
                                    info.setOutPhone(property.getOutPhone());
                                    info.setParentPhone(property.getParentPhone());
                                    info.setFamilyDue(property.getFamilyDue());
                                    info.setPremiumDue(property.getPremiumDue());
                                    info.setKisPremiumDue(property.getKidsPremiumDue());
                                    info.setSessionsStatus(property.getSessionsStatus());
                                    info.setRequireOrgInvite(property.getRequireOrgInvite());
                                    return info;
                                })
                                .onErrorResumeNext(throwable -> {
                                    // A deleted account still yields a result. The info carries
                                    // only the uid, so the subscriber gets an empty profile
                                    // instead of an error, and the Realm step runs with every
                                    // other field unset.
                                    String err = throwable.getMessage();
                                    if (!TextUtils.isEmpty(err) && err.contains("account-deleted-error")) {
                                        MtcUserInfo info = new MtcUserInfo();
                                        info.setUid(params.uid);
                                        return Observable.just(info);
                                    }
                                    // Any other failure continues down the chain to the doOnError
                                    // at the end of run().
                                    return Observable.error(throwable);
                                })
                                .flatMap(info ->
                                        Observable.just(info).flatMap(i -> {
                                            // The values are copied into final locals so the long
                                            // Realm query and the setters below work from one
                                            // snapshot of the server data.
                                            final String uid = i.getUid();
                                            final String nickName = i.getNickName();
                                            final long birthday = i.getBirthday();
                                            final String gender = i.getGender();
                                            final String avatarSmall = i.getAvatarSmall();
                                            final String avatarLarge = i.getAvatarLarge();
                                            final String version = i.getVersion();
                                            final String loginCountry = i.getLoginCountry();
                                            final String cyvabexId = i.getCyvaBexId();
                                            final String suspect = i.getSuspect();
                                            final long banEndTime = i.getBanEndTime();
                                            final String userExtension = i.getPackageName();
                                            final String outPhone = i.getOutPhone();
                                            final String parentPhone = i.getParentPhone();
                                            final long familyDue = i.getFamilyDue();
                                            final long premiumDue = i.getPremiumDue();
                                            final long kidsPremiumDue = i.getKisPremiumDue();
                                            final int requireOrgInvite = i.getRequireOrgInvite();
                                            int onlineState;
                                            long lastOnlineTime = 0;
                                            // onlineState comes from the "<UnifiedSession>" entry
                                            // of SessionsStatus. A value of 0 gives state 3 with
                                            // lastOnlineTime set to now. A value above 2 is a
                                            // last-seen time in seconds, giving state 2 and that
                                            // time in milliseconds (1690000 becomes 1690000000).
                                            // Values 1 and 2, negative values, and a missing key
                                            // (default 2) go through sessionStatus2AccountStatus.
                                            try {
                                                JSONObject json = new JSONObject(i.getSessionsStatus());
                                                long sessionStatus = json.optLong("<UnifiedSession>", 2L);
                                                if (sessionStatus != 0L) {
                                                    if (sessionStatus > 2L) {
                                                        onlineState = 2;
                                                        lastOnlineTime = sessionStatus * 1000L;
                                                    } else {
                                                        onlineState = MtcUserInfo.sessionStatus2AccountStatus((int) sessionStatus);
                                                    }
                                                } else {
                                                    onlineState = 3;
                                                    lastOnlineTime = ApiTimestamp.INSTANCE.getCurrentTimeMillis();
                                                }
                                            } catch (Throwable ignored) {
                                                // Any Throwable while parsing, for example malformed
                                                // JSON, leaves the user in state 1 with
                                                // lastOnlineTime 0.
                                                onlineState = 1;
                                            }
                                            ServerFriend data;
                                            try (Realm realm = RealmHelper.getInstance()) {
                                                // The row is read and written back in one
                                                // transaction, so what another thread writes to it
                                                // in between (a nickname filled in) is not undone.
                                                realm.beginTransaction();
                                                // The query only finds the row when at least one
                                                // stored field differs from the new values, or when
                                                // its name is empty. The cyvabexId comparison
                                                // ignores case and treats null as "". Finding
                                                // nothing means there is no change to write, or no
                                                // row for this uid.
                                                data = realm.where(ServerFriend.class).equalTo("uid", uid)
                                                        .beginGroup()
                                                        .notEqualTo("avatarSmall", avatarSmall)
                                                        .or()
                                                        .notEqualTo("avatarLarge", avatarLarge)
                                                        .or()
                                                        .notEqualTo("version", version)
                                                        .or()
                                                        .notEqualTo("loginCountry", loginCountry)
                                                        .or()
                                                        .notEqualTo("nickName", nickName)
                                                        .or()
                                                        .notEqualTo("birthday", birthday)
                                                        .or()
                                                        .notEqualTo("gender", gender)
                                                        .or()
                                                        .notEqualTo("cyvabexId", cyvabexId != null ? cyvabexId : "", Case.INSENSITIVE)
                                                        .or()
                                                        .notEqualTo("suspect", suspect)
                                                        .or()
                                                        .notEqualTo("banEndTime", banEndTime)
                                                        .or()
                                                        .notEqualTo("packageName", userExtension)
                                                        .or()
                                                        .notEqualTo("outPhone", outPhone)
                                                        .or()
                                                        .notEqualTo("parentPhone", parentPhone)
                                                        .or()
                                                        .notEqualTo("familyDue", familyDue)
                                                        .or()
                                                        .notEqualTo("premiumDue", premiumDue)
                                                        .or()
                                                        .notEqualTo("kidsPremiumDue", kidsPremiumDue)
                                                        .or()
                                                        .notEqualTo("onlineState", onlineState)
                                                        .or()
                                                        .notEqualTo("lastOnlineTime", lastOnlineTime)
                                                        .or()
                                                        .notEqualTo("requireOrgInvite", requireOrgInvite)
                                                        // 名字为空时也需要更新
                                                        .or()
                                                        .isEmpty("name")
                                                        .endGroup()
                                                        .findFirst();

                                                // No row, or nothing changed: the transaction is
                                                // dropped and the server info is still emitted, with
                                                // no friend copy to sync.
                                                if (data == null) {
                                                    realm.cancelTransaction();
                                                    return Observable.just(new RxParameter(i, null));
                                                }
                                                // The user's own row is never rewritten from this
                                                // query.
                                                if (data.isSelf()) {
                                                    realm.cancelTransaction();
                                                    return Observable.just(new RxParameter(i, null));
                                                }
                                                // copyFromRealm returns a detached copy, so the
                                                // setters below change a plain object. The stored
                                                // row changes only when that copy is written back
                                                // with copyToRealmOrUpdate.
                                                data = realm.copyFromRealm(data);

                                                // needUpdate becomes true only when the server sent
                                                // a nickname and the stored row has no name.
                                                // Together with isFriendPeople, it decides below
                                                // whether the write goes through the server.
                                                boolean needUpdate = false;
                                                if (!TextUtils.isEmpty(nickName)) {
                                                    if (TextUtils.isEmpty(data.getName())) {
                                                        needUpdate = true;
                                                    }
                                                }

                                                // A non-empty nickname always replaces the stored
                                                // nickName. Only friend rows with an empty name also
                                                // get the nickname as their name, with a pinyin sort
                                                // key from StringUtils.toPinyin.
                                                if (!TextUtils.isEmpty(nickName)) {
                                                    data.setNickName(nickName);
                                                    if (TextUtils.isEmpty(data.getName())) {
                                                        if (data.isFriendPeople()) {
                                                            data.setName(nickName);
                                                            data.setSortKey(StringUtils.toPinyin(nickName));
                                                        }
                                                    }
                                                }

                                                data.setAvatarSmall(avatarSmall);
                                                data.setAvatarLarge(avatarLarge);
                                                data.setVersion(version);
                                                data.setLoginCountry(loginCountry);
                                                data.setCyvaBexId(cyvabexId);
                                                data.setPackageName(userExtension);
                                                data.setParentPhone(parentPhone);
                                                data.setBirthday(birthday);
                                                data.setGender(gender);
                                                data.setSuspect(suspect);
                                                data.setBanEndTime(banEndTime);
                                                data.setOutPhone(outPhone);
                                                data.setFamilyDue(familyDue);
                                                data.setPremiumDue(premiumDue);
                                                data.setKidsPremiumDue(kidsPremiumDue);
                                                data.setRequireOrgInvite(requireOrgInvite);
                                                data.setOnlineState(onlineState);
                                                // lastOnlineTime only moves forward. The 0 produced
                                                // by states 1 and 2, or by a parse failure, keeps
                                                // the stored time.
                                                if (data.getLastOnlineTime() < lastOnlineTime) {
                                                    data.setLastOnlineTime(lastOnlineTime);
                                                }

                                                // The local write happens here except for a friend
                                                // whose empty name was just filled. In that case the
                                                // transaction is cancelled and the copy is handed
                                                // on, and updateServerFriend both stores it in Realm
                                                // and updates the server relation.
                                                if (!needUpdate || !data.isFriendPeople()) {
                                                    try {
                                                        // updateDisplayName gets the managed row returned by
                                                        // copyToRealmOrUpdate, so its changes are committed
                                                        // together with the row in one transaction.
                                                        CallLogManager.updateDisplayName(realm, realm.copyToRealmOrUpdate(data));
                                                        realm.commitTransaction();
                                                    } catch (Throwable ignored) {
                                                        // A failed write is rolled back and otherwise
                                                        // ignored. The chain goes on and still emits the
                                                        // server info.
                                                        if (realm.isInTransaction()) {
                                                            realm.cancelTransaction();
                                                        }
                                                    }
                                                    // Null tells the next step there is no friend
                                                    // relation to update on the server.
                                                    data = null;
                                                } else {
                                                    realm.cancelTransaction();
                                                }
                                            }
                                            // RxParameter pairs the server info (X) with the
                                            // friend copy still to sync (Y), or null when the
                                            // write is already done or was not needed.
                                            return Observable.just(new RxParameter(i, data));
                                        })
                                        .compose(realmTransformer())
                                        .flatMap(param -> {
                                            // With a friend copy, the info waits for
                                            // updateServerFriendImpl. That method turns failures
                                            // into false, so the info is emitted whether or not
                                            // the sync succeeds.
                                            if (param.getParamY() != null) {
                                                return Observable.zip(
                                                        Observable.just((MtcUserInfo) param.getParamX()), Observable.just((ServerFriend) param.getParamY())
                                                                .flatMap(u -> u.isFriendPeople() ? updateServerFriendImpl(u) : Observable.just(false)),
                                                        (info1, aBoolean) -> info1);
                                            } else {
                                                return Observable.just((MtcUserInfo) param.getParamX());
                                            }
                                        })
                                )
                                .doOnNext(info -> FastAccessController.userQueryHit(info.getUid()));
                    })
                    .doOnNext(info -> {
                        // The one result reaches the subscriber waiting in queryMtcUserProp, and
                        // that subscriber's stream then completes.
                        params.emitter.onNext(info);
                        params.emitter.onComplete();
                    })
                    .doOnError(throwable -> {
                        // A subscriber that has already disposed is not signalled.
                        if (!params.emitter.isDisposed()) {
                            params.emitter.onError(throwable);
                        }
                        // Only reason -110 flushes the whole queue. Any other error fails just
                        // this request, and doFinally moves on to the next one.
                        if (throwable instanceof JTException && ((JTException) throwable).getReason() == -110) {
                            // 失败的话，剩下的请求也直接抛出错误，清空请求队列
                            for (JTQueryPropertyParams p : sQueryPropertyTasks) {
                                if (!p.emitter.isDisposed()) {
                                    p.emitter.onError(throwable);
                                }
                            }
                            sQueryPropertyTasks.clear();
                        }
                    })
                    .onErrorResumeNext(Observable.empty())
                    .doFinally(() -> {
                        // Only the task that still holds the slot releases it and starts the next
                        // request. This keeps a single lookup running at a time, and a finished
                        // task cannot clear a newer task's slot.
                        if (sQueryPropertyTask == this) {
                            sQueryPropertyTask = null;
                            checkQueryPropertyTasks();
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * Requests waiting for a lookup, in arrival order. A -110 failure empties it and fails every
     * waiting subscriber.
     */
    public static final Queue<JTQueryPropertyParams> sQueryPropertyTasks = new LinkedList<>();
    /**
     * The running task, or null when idle. checkQueryPropertyTasks starts a new task only while
     * this is null, and the running task sets it back to null in its doFinally.
     */
    public static JTQueryPropertyTask sQueryPropertyTask;

    @AnyThread
    public static void addToQueryPropertyTask(JTQueryPropertyParams params) {
        // Queueing and then checking means the request starts at once when no task is running.
        sQueryPropertyTasks.offer(params);
        checkQueryPropertyTasks();
    }

    @AnyThread
    public static void checkQueryPropertyTasks() {
        // While a task runs, new requests just wait. That task's doFinally calls this method again
        // to take the next one.
        if (sQueryPropertyTask == null) {
            JTQueryPropertyParams poll = sQueryPropertyTasks.poll();
            if (poll != null) {
                sQueryPropertyTask = new JTQueryPropertyTask(poll);
                // The slot is filled before run(), so if the chain ends during run() itself,
                // doFinally finds this task as the holder and can release the slot.
                sQueryPropertyTask.run();
            }
        }
    }

    /**
     * Reads the stored ServerFriend for a uid into a new MtcUserInfo while the Realm is still
     * open, so the result can be used after close. It returns null when no row matches.
     * SessionsStatus and online state are not copied.
     */
    @Nullable
    @AnyThread
    public static MtcUserInfo getUserPropFromRealm(String uid) {
        MtcUserInfo info;
        try (Realm realm = RealmHelper.getInstance()) {
            // The Person is built from the uid alone, so the lookup goes by uid.
            ServerFriend data = ServerFriendManager.getFriend(
                    realm, Person.create(null, uid, null), false);
            if (data == null) {
                return null;
            }
            info = new MtcUserInfo();
            info.setUid(data.getUid());
            info.setAvatarSmall(data.getAvatarSmall());
            info.setAvatarLarge(data.getAvatarLarge());
            info.setNickName(data.getNickName());
            info.setBirthday(data.getBirthday());
            info.setGender(data.getGender());
            info.setVersion(data.getVersion());
            info.setLoginCountry(data.getLoginCountry());
            info.setCyvaBexId(data.getCyvaBexId());
            info.setSuspect(data.getSuspect());
            info.setBanEndTime(data.getBanEndTime());
            info.setPackageName(data.getPackageName());
            info.setOutPhone(data.getOutPhone());
            info.setParentPhone(data.getParentPhone());
            info.setFamilyDue(data.getFamilyDue());
            info.setPremiumDue(data.getPremiumDue());
            info.setKisPremiumDue(data.getKidsPremiumDue());
            info.setRequireOrgInvite(data.getRequireOrgInvite());
        }
        return info;
    }

    /**
     * 用户信息查询，本地数据在有效期内时直接使用本地数据
     *
     * @param uid 用户uid
     */
    @MainThread
    @CheckResult
    public static Observable<MtcUserInfo> queryMtcUserProp(String uid) {
        return Observable.just(uid)
                .doOnNext(u -> {
                    // 校验uid
                    if (!MtcExtUtils.Mtc_UserIsValidUid(u)) {
                        // An invalid uid fails with reason -118 before Realm or the server is
                        // touched.
                        throw Exceptions.propagate(new JTException(-118));
                    }
                })
                .flatMap(u -> {
                    MtcUserInfo info = null;
                    // A row that is still fresh is returned directly. If there is no fresh row,
                    // the request goes into the queue and ends when its task emits.
                    if (FastAccessController.isUserQueryInValidPeriod(u)) {
                        info = getUserPropFromRealm(u);
                    }
                    if (info != null) {
                        return Observable.just(info);
                    }
                    // Observable.create delays queueing until subscription, so each subscription
                    // adds its own request. A chain that is never subscribed queues nothing.
                    return Observable.<MtcUserInfo>create(new RxObservableOnSubscribe(u) {
                        @Override
                        public void subscribe(ObservableEmitter emitter) {
                            // getParamX() returns the uid given to the RxObservableOnSubscribe
                            // constructor.
                            addToQueryPropertyTask(new JTQueryPropertyParams((String) getParamX(), emitter));
                        }
                    });
                });
    }

    /***************************** 名片 ***************************************/

    public static String nameCardPerson2Json(Person person) {
        // Name-card JSON with the keys Uri, Uid, DisplayName and ThumbnailUrl. The thumbnail comes
        // from JTAvatars. nameCardJson2Person reads the same keys back.
        JSONObject json = new JSONObject();
        try {
            json.put("Uri", person.getUri());
            json.put("Uid", person.getUid());
            json.put("DisplayName", person.getDisplayName());
            json.put("ThumbnailUrl", JTAvatars.INSTANCE.thumbnailPerson(person));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Reverses nameCardPerson2Json. Missing keys become empty strings, the single thumbnail URL
     * fills both avatar sizes, and unparsable JSON gives a Person with none of these fields set.
     */
    public static Person nameCardJson2Person(String nameCardJson) {
        Person person = new Person();
        try {
            JSONObject json = new JSONObject(nameCardJson);
            person.setUri(json.optString("Uri"));
            person.setUid(json.optString("Uid"));
            person.setDisplayName(json.optString("DisplayName"));
            String thumbnailUrl = json.optString("ThumbnailUrl");
            person.setAvatarSmall(thumbnailUrl);
            person.setAvatarLarge(thumbnailUrl);
        } catch (JSONException ignored) {
        }
        return person;
    }

    /***************************** IM消息 *******************************/

    /**
     * 文本消息
     */

    private static Observable<CallLog> sendTextImplInner(CallLog log) {
        // Text pipeline. After the risk check, a Doodle message has its drawing file uploaded and
        // sends progress 0, 50, 100, or -1 on error. Every type then waits for the connection and
        // goes out through Mtc_ImSendText. There is no kids sensitive-content check on this path.
        return Observable.just(log)
                .compose(chatRiskTransformer())
                .doOnNext(logResult -> {
                    if ("Doodle".equals(logResult.getType())) {
                        IMCallLogSendPercentEvent.Companion.percent(logResult.getLogId(), 0);
                    }
                })
                .flatMap(logResult -> {
                    if ("Doodle".equals(logResult.getType())) {
                        JSONObject json = new JSONObject(logResult.getUserData());
                        // A Doodle is uploaded only when its userData has neither url nor
                        // encryptedUrl and its localPath file is non-empty. A resend after a
                        // successful upload goes straight to sending.
                        if (TextUtils.isEmpty(json.optString("url"))
                                && TextUtils.isEmpty(json.optString("encryptedUrl"))
                                && !TextUtils.isEmpty(json.optString("localPath"))
                                && new File(json.optString("localPath")).length() > 0) {
                            // takeLast(1) keeps only the last OSSResponse of the upload, and its
                            // URI goes into the userData JSON.
                            return JTOSSManager.Companion.upload("im",
                                    Uri.parse(json.optString("localPath")).getPath(), "json")
                                    .takeLast(1)
                                    .zipWith(Observable.just(json), (response, j) -> {
                                        // Encrypted uploads are stored under encryptedUrl and
                                        // plain ones under url. These are the keys the check above
                                        // reads on the next attempt.
                                        if (response.isEncrypted()) {
                                            j.put("encryptedUrl", response.getUriString());
                                        } else {
                                            j.put("url", response.getUriString());
                                        }
                                        // fileExpiryDate comes from newFileExpireDate and is in
                                        // seconds.
                                        j.put("fileExpiryDate", newFileExpireDate());
                                        return j;
                                    })
                                    .zipWith(Observable.just(logResult), (json1, l) -> {
                                        l.setUserData(json1.toString());
                                        return l;
                                    })
                                    .doOnNext(l -> IMCallLogSendPercentEvent.Companion.percent(l.getLogId(), 50))
                                    .flatMap(l -> Observable.just(l)
                                            .flatMap(l2 -> {
                                                // The uploaded URL is saved before sending, so a
                                                // later resend does not upload again. If
                                                // updateMessage returns null, the chain ends empty
                                                // and nothing is sent.
                                                try (Realm value = RealmHelper.getInstance()) {
                                                    CallLog callLog = MessageStorage.updateMessage(value, l2);
                                                    if (callLog != null) {
                                                        JTConversationManager.INSTANCE.updateToConversation(value, callLog);
                                                        return Observable.just(l2);
                                                    }
                                                }
                                                return Observable.empty();
                                            })
                                            .compose(realmTransformer()));
                        }
                    }
                    return Observable.just(logResult);
                })
                .compose(connectTransformer(300000L))
                .flatMap(l -> Mtc_ImSendText(l))
                .doOnNext(l -> {
                    if ("Doodle".equals(l.getType())) {
                        IMCallLogSendPercentEvent.Companion.percent(l.getLogId(), 100);
                    }
                })
                .doOnError(throwable -> {
                    // The error carries no CallLog, so the log captured by this method supplies
                    // the id for the -1 progress.
                    if ("Doodle".equals(log.getType())) {
                        IMCallLogSendPercentEvent.Companion.percent(log.getLogId(), -1);
                    }
                });
    }

    public static void sendTextImpl(CallLog log) {
        // Logs the message and then hands the text pipeline to subscribeIM, which records success
        // or failure.
        LogUtils.d(TAG, "sendImpl" + log.getType() + ":" + log.getUid() + ", " + log.getImdnId() + ", " + log.getContent());
        subscribeIM(log, sendTextImplInner(log));
    }

    @MainThread
    public static void sendText(CallLog log) {
        // Stores the new message first and then sends it. If MessageManager decides a risk warning
        // applies to the stored log, a local RiskWarning message is added for the same peer.
        // Errors in this outer chain are swallowed, and send failures are handled inside
        // subscribeIM.
        handleImSend(log)
                .compose(realmTransformer())
                .doOnNext(MtcUserManager::sendTextImpl)
                .flatMap(l -> Observable.just(l)
                        .filter(l2 -> MessageManager.shouldRiskWarning(JTApp.sContext, l2))
                        .flatMap(l2 -> MessageManager.getRiskWarningCallLog(l2))
                        .doOnNext(riskWarningLog -> sendLocalInfoAsync(Person.create(riskWarningLog), "RiskWarning")))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    @MainThread
    public static void resendText(CallLog log) {
        // handleImResend ends empty when the stored message cannot be marked as resending, and
        // then nothing is sent.
        handleImResend(log)
                .compose(realmTransformer())
                .doOnNext(MtcUserManager::sendTextImpl)
                .subscribe();
    }

    /**
     * 图片
     */

    private static Observable<CallLog> sendPhotoImplInner(CallLog log) {
        // Photo pipeline, with progress 0, then 50 after local preparation, 90 after saving, 99
        // and 100, or -1 on error. Content that already has originalUrl skips every file step.
        // Otherwise the source file is chosen, compressed or copied, given a thumbnail, saved,
        // uploaded and saved again. The message then passes the kids check and is sent with
        // Mtc_ImSendInfo.
        return Observable.just(log)
                .compose(chatRiskTransformer())
                .doOnNext(logResult -> {
                    IMCallLogSendPercentEvent.Companion.percent(logResult.getLogId(), 0);
                })
                .flatMap(logResult -> {
                    JSONObject json = new JSONObject(logResult.getContent());
                    if (!TextUtils.isEmpty(json.optString("originalUrl"))) {
                        // 原图已上传
                        return Observable.just(logResult);
                    }
                    String encryptedUrl = json.optString("encryptedUrl");
                    File encryptedFile = null;
                    // There are three cases. With encryptedUrl and no localPath, the file comes
                    // from the Glide cache, or the message is sent as is. With encryptedUrl and a
                    // localPath, that file is used. Without encryptedUrl, localPath must exist.
                    boolean encryptedContent = !TextUtils.isEmpty(encryptedUrl);
                    if (encryptedContent && TextUtils.isEmpty(json.optString("localPath"))) {
                        // 只从Glide缓存中获取加密图片文件
                        try {
                            // submit().get() blocks the current thread until Glide answers. Any
                            // failure, a cache miss included, is ignored and leaves encryptedFile
                            // null.
                            encryptedFile = GlideApp.with(JTApp.sContext)
                                    .asFile()
                                    .onlyRetrieveFromCache(true)
                                    .load(JTEncryptedUtilsKt.getEncryptedContentUri(json.optString("encryptedUrl")))
                                    .submit()
                                    .get();
                        } catch (Throwable ignored) {
                        }
                        if (encryptedFile == null) {
                            // 缓存中没有加密图片时直接发送
                            return Observable.just(logResult);
                        }
                    } else if (!encryptedContent) {
                        if (!MessageManager.isLocalPathUriExists(json.optString("localPath"))) {
                            // A missing local image fails the whole send with reason -111, and
                            // handleImException then marks the message failed.
                            throw Exceptions.propagate(new JTException(-111));
                        }
                    }
                    CallLog finalLog = logResult;
                    File finalEncryptedFile = encryptedFile;
                    // RxSource carries the log, the encryptedUrl and the cached file into the map
                    // as X, Y and Z.
                    return Observable.just(new RxSource<>(finalLog, encryptedUrl, finalEncryptedFile))
                            .map(source -> {
                                String encryptedUrl2 = (String) source.getParamY();
                                File encryptedFile2 = (File) source.getParamZ();

                                CallLog log2 = (CallLog) source.getParamX();
                                JSONObject json2 = new JSONObject(log2.getContent());
                                String localPath = json2.optString("localPath");
                                String compressedFileExtension;
                                File sourceFile;
                                // For a plain image, files already inside the IM cache directory
                                // are used as they are. Any other file is compressed or copied
                                // once to a path derived from its URI, and localPath in the
                                // content is rewritten to point at that copy.
                                if (TextUtils.isEmpty(encryptedUrl2)) {
                                    String realPath = FileUtils.getRealPathFromUri(localPath);
                                    compressedFileExtension = MimeTypeMap.getFileExtensionFromUrl(realPath);
                                    if (realPath.startsWith(MediaUtils.getImFileCacheDir())) {
                                        // 已在IM缓存目录中的文件直接使用
                                        sourceFile = new File(realPath);
                                    } else {
                                        sourceFile = new File(MediaUtils.getPhotoCompressedFilePath(Uri.parse(localPath).toString(), compressedFileExtension));
                                        // A non-empty file at the derived path is left from an
                                        // earlier attempt. It is reused, so a resend skips
                                        // compressing again.
                                        if (sourceFile.length() == 0) {
                                            if (FileUtils.isGifFile(realPath) ||
                                                    !BitmapUtil.bitmap2JpegCompressOnlyQuality(Uri.parse(localPath), sourceFile)) {
                                                // gif图片或压缩失败时，直接复制原图
                                                FileUtils.copy(Uri.parse(localPath), sourceFile);
                                            }
                                        }
                                        json2.put("localPath", Uri.fromFile(sourceFile).toString());
                                        log2.setContent(json2.toString());
                                    }
                                } else {
                                    // An encrypted image that already has a localPath uses that
                                    // file directly, and the content is left unchanged.
                                    if (!TextUtils.isEmpty(localPath)) {
                                        compressedFileExtension = MimeTypeMap.getFileExtensionFromUrl(localPath);
                                        sourceFile = new File(localPath);
                                    } else {
                                        compressedFileExtension = MimeTypeMap.getFileExtensionFromUrl(encryptedUrl2);
                                        // 来自加密图片的缓存文件，直接复制不压缩
                                        localPath = Uri.fromFile(encryptedFile2).toString();
                                        sourceFile = new File(MediaUtils.getPhotoCompressedFilePath(localPath, compressedFileExtension));
                                        if (sourceFile.length() == 0) {
                                            FileUtils.copy(Uri.fromFile(encryptedFile2), sourceFile);
                                        }
                                        json2.put("localPath", Uri.fromFile(sourceFile).toString());
                                        log2.setContent(json2.toString());
                                    }
                                }

                                // 原图不超过9k时直接作为缩略图
                                String thumbnail = json2.optString("thumbnailLocalPath");
                                // A thumbnail is only made when thumbnailLocalPath is empty. Up to
                                // 9216 bytes, the file being sent serves as its own thumbnail.
                                // Larger files get a JPEG of at most 9216 bytes, sized by
                                // calculateThumbnailSize.
                                if (TextUtils.isEmpty(thumbnail)) {
                                    File sourceThumbnailFile = sourceFile;
                                    if (sourceFile.length() > 9216L) {
                                        // 发送图片超过9k，预览图需要生成
                                        sourceThumbnailFile = new File(MediaUtils.getImImageThumbnailFilePath(localPath, compressedFileExtension));
                                        if (sourceThumbnailFile.length() > 9216L) {
                                            // 文件已存在并超过9k，创建一个不重复的文件
                                            sourceThumbnailFile = new File(FileUtils.checkUniqueFile(sourceThumbnailFile.getAbsolutePath()));
                                        }
                                        // An empty file still needs generating. A file of 1 to
                                        // 9216 bytes from an earlier attempt is reused as it is.
                                        if (sourceThumbnailFile.length() == 0) {
                                            int[] orientation = BitmapUtil.getBitmapSizeWithOrientation(sourceFile.getAbsolutePath());
                                            // calculateThumbnailSize scales the long side to 160
                                            // unless that would make the short side smaller than
                                            // 72. Its own comment works through an example.
                                            int[] adaptScreen = calculateThumbnailSize(orientation);
                                            if (!BitmapUtil.bitmap2Jpeg(JTApp.sContext, Uri.fromFile(sourceFile), sourceThumbnailFile,
                                                    adaptScreen[0], adaptScreen[1], 9216L)) {
                                                // A thumbnail that cannot be made stops the send
                                                // with reason -112.
                                                throw Exceptions.propagate(new JTException(-112, "generate thumbnail fail"));
                                            }
                                        }
                                    }
                                    json2.put("thumbnailLocalPath", sourceThumbnailFile.getAbsolutePath());
                                    log2.setContent(json2.toString());
                                }
                                return log2;
                            })
                            .compose(imageCompressTransformer())
                            .doOnNext(logResult2 -> IMCallLogSendPercentEvent.Companion.percent(logResult2.getLogId(), 50))
                            .flatMap(l -> Observable.just(l)
                                    .flatMap(l2 -> {
                                        // The prepared localPath and thumbnail are saved before
                                        // uploading, so a resend can reuse them. If updateMessage
                                        // returns null, the chain ends empty and nothing is
                                        // uploaded or sent.
                                        try (Realm value = RealmHelper.getInstance()) {
                                            CallLog callLog = MessageStorage.updateMessage(value, l2);
                                            if (callLog != null) {
                                                JTConversationManager.INSTANCE.updateToConversation(value, callLog);
                                                return Observable.just(l2);
                                            }
                                        }
                                        return Observable.empty();
                                    })
                                    .compose(realmTransformer()))
                            .doOnNext(l -> IMCallLogSendPercentEvent.Companion.percent(l.getLogId(), 90))
                            .flatMap(l -> Observable.zip(
                                    JTOSSManager.Companion.upload("im",
                                            Uri.parse(new JSONObject(l.getContent()).optString("localPath")).getPath(), "jpg")
                                            .takeLast(1), Observable.just(l),
                                    (response, l2) -> {
                                        // The upload reads localPath, which now points at the
                                        // compressed copy or the IM-cache file. Only the last
                                        // response is kept, and outPhotoUploaded writes its URI
                                        // and a new expiry into the content.
                                        outPhotoUploaded(l2, response);
                                        return l2;
                                    }))
                            .flatMap(l -> Observable.just(l)
                                    .flatMap(l2 -> {
                                        // The second save keeps the uploaded URL. A resend of a
                                        // plain upload then finds originalUrl and skips straight
                                        // to sending.
                                        try (Realm value = RealmHelper.getInstance()) {
                                            CallLog callLog = MessageStorage.updateMessage(value, l2);
                                            if (callLog != null) {
                                                JTConversationManager.INSTANCE.updateToConversation(value, callLog);
                                                return Observable.just(l2);
                                            }
                                        }
                                        return Observable.empty();
                                    })
                                    .compose(realmTransformer()));
                })
                .doOnNext(logResult -> IMCallLogSendPercentEvent.Companion.percent(logResult.getLogId(), 99))
                .compose(ioTransformer())
                .flatMap(l -> checkSensitiveContent(l))
                .compose(connectTransformer(300000L))
                .flatMap(l -> Mtc_ImSendInfo(l))
                .doOnNext(l -> IMCallLogSendPercentEvent.Companion.percent(l.getLogId(), 100))
                .doOnError(throwable -> IMCallLogSendPercentEvent.Companion.percent(log.getLogId(), -1));
    }

    public static void sendPhotoImpl(CallLog log) {
        LogUtils.d(TAG, "sendImplPhoto:" + log.getUid() + ", " + log.getImdnId());
        subscribeIM(log, sendPhotoImplInner(log));
    }

    @MainThread
    public static void sendPhoto(CallLog log, Uri uri, int width, int height) {
        // Builds photo content from the URI and the given size, measuring the image when either
        // dimension is 0. It then stores the message and runs the photo pipeline.
        Observable.just(new RxSource<>(uri, width, height))
                .map(p -> outPhotoUriToJson((Uri) p.getParamX(), (Integer) p.getParamY(), (Integer) p.getParamZ()))
                .zipWith(Observable.just(log), (json, l) -> {
                    l.setContent(json);
                    return l;
                })
                .compose(ioTransformer())
                .flatMap(l -> handleImSend(l).compose(realmTransformer()))
                .doOnNext(MtcUserManager::sendPhotoImpl)
                .subscribe();
    }

    @MainThread
    public static void resendPhoto(CallLog log) {
        // If the message cannot be marked as resending, the chain is empty and the pipeline never
        // starts.
        handleImResend(log)
                .compose(realmTransformer())
                .doOnNext(MtcUserManager::sendPhotoImpl)
                .subscribe();
    }

    @MainThread
    public static void forwardPhoto(CallLog log) {
        // Forwarding stores the given log as a new message and keeps its content. A forwarded
        // photo that already has originalUrl is sent without uploading.
        handleImSend(log)
                .compose(realmTransformer())
                .doOnNext(MtcUserManager::sendPhotoImpl)
                .subscribe();
    }

    /**
     * 视频
     */

    private static Observable<CallLog> sendVideoImplInner(CallLog log) {
        // Video pipeline. IMCallLogProgressEvent marks the start, and the upload branch below
        // reports percent progress. Both branches then go through the kids check, the connection
        // gate and Mtc_ImSendInfo, ending at 100, or -1 on error.
        return Observable.just(log)
                .compose(chatRiskTransformer())
                .doOnNext(l -> IMCallLogProgressEvent.Companion.start(l.getLogId()))
                .flatMap(l -> {
                    JSONObject json = new JSONObject(l.getContent());
                    // The video is uploaded when it has no movieUrl and one of these holds: it is
                    // not encrypted, its size is not known (0 or less), or the encrypted video is
                    // in the proxy cache. An encrypted video with a known size and no cached copy
                    // is sent with its existing encryptedUrl.
                    if (TextUtils.isEmpty(json.optString("movieUrl"))
                            && (TextUtils.isEmpty(json.optString("encryptedUrl"))
                            || json.optLong("size") <= 0
                            || JTProxyCacheManager.Companion.isVideoCached(JTEncryptedUtilsKt.getEncryptedContentUri(json.optString("encryptedUrl"))))) {
                        return Observable.just(l)
                                .map(l2 -> {
                                    JSONObject json2 = new JSONObject(l2.getContent());
                                    // 本地路径为空时使用加密视频的缓存文件
                                    String realLocalPath = json2.optString("videoLocalPath");
                                    if (TextUtils.isEmpty(realLocalPath)) {
                                        String encryptedUrl = json2.optString("encryptedUrl");
                                        File cacheFile = JTProxyCacheManager.Companion.getCacheFile(JTEncryptedUtilsKt.getEncryptedContentUri(encryptedUrl));
                                        realLocalPath = Uri.fromFile(cacheFile).toString();
                                        json2.put("videoLocalPath", realLocalPath);
                                    }
                                    // 封面为空时生成
                                    String thumbnailLocalPath = json2.optString("thumbnailLocalPath");
                                    if (TextUtils.isEmpty(thumbnailLocalPath) || new File(thumbnailLocalPath).length() == 0) {
                                        outVideoUriToJsonThumbnail(json2, realLocalPath);
                                    }
                                    // 大小未知时压缩并更新
                                    if (json2.optLong("size") == 0) {
                                        // optLong returns 0 for a missing key too, so content
                                        // without size is also compressed and measured here.
                                        outVideoFile2JsonCompressed(json2, realLocalPath);
                                    }
                                    l2.setContent(json2.toString());
                                    return l2;
                                })
                                .compose(videoRetrieverTransformer())
                                .flatMap(l2 -> Observable.just(l2)
                                        .flatMap(l3 -> {
                                            // Unlike the photo and voice paths, these saves do not
                                            // update the conversation. A null result from
                                            // updateMessage still ends the chain empty, so nothing
                                            // is uploaded or sent.
                                            try (Realm value = RealmHelper.getInstance()) {
                                                CallLog callLog = MessageStorage.updateMessage(value, l3);
                                                if (callLog != null) {
                                                    return Observable.just(l3);
                                                }
                                            }
                                            return Observable.empty();
                                        })
                                        .compose(realmTransformer()))
                                .doOnNext(l2 -> IMCallLogSendPercentEvent.Companion.percent(l2.getLogId(), 0))
                                .flatMap(l2 -> {
                                    JSONObject json2 = new JSONObject(l2.getContent());
                                    // The duration from the content is passed to the upload along
                                    // with the compressed file's path.
                                    return JTOSSManager.Companion.upload("im",
                                            Uri.parse(json2.optString("videoLocalPath")).getPath(), "mp4",
                                            json2.optLong("duration"))
                                            .doOnNext(new RxConsumer<OSSResponse>(l2) {
                                                @Override
                                                public void accept(OSSResponse ossResponse) {
                                                    // Upload progress is scaled by 0.99 so it stays
                                                    // under 100, which is left for the send. For
                                                    // example, a percent of 50 shows as 49.
                                                    IMCallLogSendPercentEvent.Companion.percent(((CallLog) getParamX()).getLogId(), (int) (ossResponse.getPercent() * 0.99f));
                                                }
                                            })
                                            .takeLast(1)
                                            .zipWith(Observable.just(l2), (response, l3) -> {
                                                // outVideoUploaded writes the final URI under
                                                // encryptedUrl or movieUrl with a new expiry, and
                                                // the updated JSON becomes the log's content.
                                                JSONObject json3 = new JSONObject(l3.getContent());
                                                outVideoUploaded(json3, response);
                                                l3.setContent(json3.toString());
                                                return l3;
                                            });
                                }).flatMap(l2 -> Observable.just(l2)
                                        .flatMap(l3 -> {
                                            // Saves the uploaded URL. A resend of an unencrypted
                                            // upload then finds movieUrl and skips the upload.
                                            try (Realm value = RealmHelper.getInstance()) {
                                                CallLog callLog = MessageStorage.updateMessage(value, l3);
                                                if (callLog != null) {
                                                    return Observable.just(l3);
                                                }
                                            }
                                            return Observable.empty();
                                        })
                                        .compose(realmTransformer()));
                    } else {
                        // No upload is needed, so progress jumps straight to 99 before the kids
                        // check and the send.
                        return Observable.just(l)
                                .doOnNext(l2 -> IMCallLogSendPercentEvent.Companion.percent(l2.getLogId(), 99));
                    }
                })
                .flatMap(l -> checkSensitiveContent(l))
                .compose(connectTransformer(300000L))
                .flatMap(l -> Mtc_ImSendInfo(l))
                .doOnNext(l -> IMCallLogSendPercentEvent.Companion.percent(l.getLogId(), 100))
                .doOnError(throwable -> IMCallLogSendPercentEvent.Companion.percent(log.getLogId(), -1));
    }

    public static void sendVideoImpl(CallLog log) {
        LogUtils.d(TAG, "sendImplVideo:" + log.getUid() + ", " + log.getImdnId());
        subscribeIM(log, sendVideoImplInner(log));
    }

    @MainThread
    public static void sendVideo(CallLog log, Uri uri) {
        // Builds content from the URI (duration, movieTime, thumbnail size, videoLocalPath,
        // expiry), makes a thumbnail file if needed, stores the message and runs the video
        // pipeline. size is not set here, so the pipeline compresses and measures the file.
        Observable.zip(Observable.just(log),
                Observable.just(uri)
                        .map(u -> outVideoUriToJson(u).toString()),
                (l, json) -> {
                    l.setContent(json);
                    return l;
                })
                .map(l -> {
                    // This thumbnail step is also in the pipeline, but doing it before
                    // handleImSend means the stored message already points at a thumbnail.
                    JSONObject json2 = new JSONObject(l.getContent());
                    String realLocalPath = json2.optString("videoLocalPath");
                    String thumbnailLocalPath = json2.optString("thumbnailLocalPath");
                    if (TextUtils.isEmpty(thumbnailLocalPath) || new File(thumbnailLocalPath).length() == 0) {
                        outVideoUriToJsonThumbnail(json2, realLocalPath);
                    }
                    l.setContent(json2.toString());
                    return l;
                })
                .compose(ioTransformer())
                .flatMap(l -> handleImSend(l).compose(realmTransformer()))
                .doOnNext(MtcUserManager::sendVideoImpl)
                .subscribe();
    }

    @MainThread
    public static void resendVideo(CallLog log) {
        handleImResend(log)
                .compose(realmTransformer())
                .doOnNext(MtcUserManager::sendVideoImpl)
                .subscribe();
    }

    @MainThread
    public static void forwardVideo(CallLog log) {
        handleImSend(log)
                .compose(realmTransformer())
                .doOnNext(MtcUserManager::sendVideoImpl)
                .subscribe();
    }

    /**
     * 语音
     */

    private static Observable<CallLog> sendVoiceImplInner(CallLog log) {
        // Voice pipeline. It uploads the recording when neither url nor encryptedUrl is set, saves
        // the URL and sends. Unlike the photo and video paths, it sends no progress events and
        // skips checkSensitiveContent.
        return Observable.just(log)
                .compose(chatRiskTransformer())
                .flatMap(logResult -> {
                    JSONObject json = new JSONObject(logResult.getContent());
                    // A resend after a successful upload finds url or encryptedUrl and sends
                    // without uploading again.
                    if (TextUtils.isEmpty(json.optString("url"))
                            && TextUtils.isEmpty(json.optString("encryptedUrl"))) {
                        return Observable.zip(Observable.just(logResult),
                                JTOSSManager.Companion.upload(
                                        "im", Uri.parse(json.optString("localPath")).getPath(), "m4a")
                                        .takeLast(1),
                                (l2, response) -> {
                                    // The content is read again from the log, so any change made
                                    // since the check above is kept. The URL goes under
                                    // encryptedUrl or url with a new expiry.
                                    JSONObject json2 = new JSONObject(l2.getContent());
                                    if (response.isEncrypted()) {
                                        json2.put("encryptedUrl", response.getUriString());
                                    } else {
                                        json2.put("url", response.getUriString());
                                    }
                                    json2.put("fileExpiryDate", newFileExpireDate());
                                    l2.setContent(json2.toString());
                                    return l2;
                                })
                                .flatMap(l2 -> Observable.just(l2)
                                        .flatMap(l3 -> {
                                            // If updateMessage returns null, the chain ends empty
                                            // and the voice message is not sent.
                                            try (Realm value = RealmHelper.getInstance()) {
                                                CallLog callLog = MessageStorage.updateMessage(value, l3);
                                                if (callLog != null) {
                                                    JTConversationManager.INSTANCE.updateToConversation(value, callLog);
                                                    return Observable.just(l3);
                                                }
                                            }
                                            return Observable.empty();
                                        })
                                        .compose(realmTransformer()));
                    } else {
                        return Observable.just(logResult);
                    }
                })
                .compose(connectTransformer(300000L))
                .flatMap(l -> Mtc_ImSendInfo(l));
    }

    public static void sendVoiceImpl(CallLog log) {
        LogUtils.d(TAG, "sendImplVoice:" + log.getUid() + ", " + log.getImdnId());
        subscribeIM(log, sendVoiceImplInner(log));
    }

    @MainThread
    public static void sendVoice(CallLog log, File file, long duration) {
        // Content holds localPath and duration.
        Observable.just(file)
                .zipWith(Observable.just(duration), (f, d) -> outVoiceFile2Json(f, d))
                .zipWith(Observable.just(log), (json, l) -> {
                    l.setContent(json);
                    // The same JSON also becomes the log's fileUrl record, with a new random
                    // fileKey, before the message is stored.
                    l.setFileUrl(outVoiceJson2FileUrl(json));
                    return l;
                })
                .compose(ioTransformer())
                .flatMap(l -> handleImSend(l).compose(realmTransformer()))
                .doOnNext(MtcUserManager::sendVoiceImpl)
                .subscribe();
    }

    @MainThread
    public static void resendVoice(CallLog log) {
        handleImResend(log)
                .compose(realmTransformer())
                .doOnNext(MtcUserManager::sendVoiceImpl)
                .subscribe();
    }

    @MainThread
    public static void forwardVoice(CallLog log) {
        handleImSend(log)
                .compose(realmTransformer())
                .doOnNext(MtcUserManager::sendVoiceImpl)
                .subscribe();
    }

    /**
     * 位置
     */

    @MainThread
    public static void sendLocation(CallLog log, double latitude, double longitude, String name, String address) {
        // A location needs no upload. Its JSON holds latitude, longitude, name and address, and
        // after storing, the message goes straight to sendInfoImpl.
        Observable.zip(
                Observable.just(new RxParameter<>(latitude, longitude)),
                Observable.just(new RxParameter<>(name, address)),
                (rxParameter, rxParameter2) -> outLocationFile2Json((Double) rxParameter.getParamX(), (Double) rxParameter.getParamY(),
                        (String) rxParameter2.getParamX(), (String) rxParameter2.getParamY()))
                .zipWith(Observable.just(log), (json, l) -> {
                    l.setContent(json);
                    return l;
                })
                .compose(ioTransformer())
                .flatMap(l -> handleImSend(l).compose(realmTransformer()))
                .doOnNext(MtcUserManager::sendInfoImpl)
                .subscribe();
    }

    /**
     * 普通文本消息
     */

    public static void sendInfoImpl(CallLog log) {
        LogUtils.d(TAG, "sendImplInfo" + log.getType() + ":" + log.getUid() + ", " + log.getImdnId());
        // Shared by location, generic info and recall messages: risk check, kids check, connection
        // gate, then Mtc_ImSendInfo, with results handled in subscribeIM.
        subscribeIM(log, Observable.just(log)
                .compose(chatRiskTransformer())
                .flatMap(l -> checkSensitiveContent(l))
                .compose(connectTransformer(300000L))
                .flatMap(l -> Mtc_ImSendInfo(l)));
    }

    @MainThread
    public static void sendImInfo(CallLog log) {
        // Stores the message as new and sends it without changing its content.
        handleImSend(log).compose(realmTransformer())
                .doOnNext(MtcUserManager::sendInfoImpl)
                .subscribe();
    }

    @MainThread
    public static void resendImInfo(CallLog log) {
        handleImResend(log).compose(realmTransformer())
                .doOnNext(MtcUserManager::sendInfoImpl)
                .subscribe();
    }

    @MainThread
    public static void recallIm(CallLog log) {
        // handleImRecall changes the log's type to Recall and marks the stored message as
        // recalling. It is then sent like an info message. If the marking fails, nothing is sent.
        handleImRecall(log).compose(realmTransformer())
                .doOnNext(MtcUserManager::sendInfoImpl)
                .subscribe();
    }

    /***************************** 其他 ********************************/

    public static void confCreate(ConfInfo confInfo) {
        // Sends a ConfInvite info message to every participant except self. All of them share the
        // conference's imdnId and one userData JSON that lists every participant's uid and display
        // name. These messages are not stored locally, and each send's error is dropped so one
        // failure does not stop the rest.
        Observable.just(confInfo)
                .map(conf -> {
                    JSONObject json = new JSONObject();
                    json.put("ignore", Boolean.TRUE.toString());
                    json.put("GroupName", conf.getName());
                    json.put("GroupUid", conf.getUid());
                    json.put("MtcConfNumberKey", conf.getConfNumber());
                    json.put("confVideo", conf.isVideo() ? "1" : "0");
                    JSONArray array = new JSONArray();
                    for (ConfParticipant p : (List<ConfParticipant>) conf.getConfParticipantList()) {
                        JSONObject item = new JSONObject();
                        item.put("MtcConfInfoUserIdKey", p.getPerson().getUid());
                        item.put("MtcConfDisplayNameKey", p.getPerson().getDisplayName());
                        array.put(item);
                    }
                    json.put("MtcConfCandListKey", array);
                    String userData = json.toString();

                    // The invite text names the user's own display name, and video conferences use
                    // the video wording.
                    String content = JTApp.sContext.getString(conf.isVideo() ? R.string.invite_to_group_video_call_format : R.string.invite_to_group_call_format,
                            conf.getSelfConfParticipant().getPerson().getDisplayName());
                    List<CallLog> logs = new ArrayList<>();
                    for (ConfParticipant p : (List<ConfParticipant>) conf.getConfParticipantList()) {
                        if (p.isSelf()) {
                            continue;
                        }
                        CallLog log = CallLog.newOutCallLog(p.getPerson(), "ConfInvite", content);
                        log.setImdnId(conf.getImdnId());
                        log.setUserData(userData);
                        logs.add(log);
                    }
                    return logs.toArray(new CallLog[]{});
                })
                .flatMap(Observable::fromArray)
                .flatMap(l -> Mtc_ImSendInfo(l).onErrorResumeNext(Observable.empty()))
                .subscribe();
    }

    public static void confInvite(ConfInfo confInfo, List<ConfParticipant> invitedConfParticipantList) {
        // Like confCreate, but only the newly invited participants receive messages. The candidate
        // list holds the current participants followed by the invited ones, with no
        // de-duplication, so a person in both lists appears twice.
        Observable.just(new RxSource<>(confInfo, invitedConfParticipantList))
                .map(arg -> {
                    ConfInfo conf = (ConfInfo) arg.getParamX();
                    List<ConfParticipant> invitedList = (List<ConfParticipant>) arg.getParamY();
                    JSONObject json = new JSONObject();
                    json.put("ignore", Boolean.TRUE.toString());
                    json.put("GroupName", conf.getName());
                    json.put("GroupUid", conf.getUid());
                    json.put("MtcConfNumberKey", conf.getConfNumber());
                    json.put("confVideo", conf.isVideo() ? "1" : "0");
                    JSONArray array = new JSONArray();
                    for (ConfParticipant p : (List<ConfParticipant>) conf.getConfParticipantList()) {
                        JSONObject item = new JSONObject();
                        item.put("MtcConfInfoUserIdKey", p.getPerson().getUid());
                        item.put("MtcConfDisplayNameKey", p.getPerson().getDisplayName());
                        array.put(item);
                    }
                    for (ConfParticipant p : invitedList) {
                        JSONObject item = new JSONObject();
                        item.put("MtcConfInfoUserIdKey", p.getPerson().getUid());
                        item.put("MtcConfDisplayNameKey", p.getPerson().getDisplayName());
                        array.put(item);
                    }
                    json.put("MtcConfCandListKey", array);
                    String userData = json.toString();

                    String content = JTApp.sContext.getString(conf.isVideo() ? R.string.invite_to_group_video_call_format : R.string.invite_to_group_call_format,
                            conf.getSelfConfParticipant().getPerson().getDisplayName());
                    List<CallLog> logs = new ArrayList<>();
                    for (ConfParticipant p : invitedList) {
                        CallLog log = CallLog.newOutCallLog(p.getPerson(), "ConfInvite", content);
                        log.setImdnId(conf.getImdnId());
                        log.setUserData(userData);
                        logs.add(log);
                    }
                    return logs.toArray(new CallLog[]{});
                })
                .flatMap(Observable::fromArray)
                .flatMap(l -> Mtc_ImSendInfo(l).onErrorResumeNext(Observable.empty()))
                .subscribe();
    }

    /**
     * Sends a FriendRequest info message with empty content, without storing it locally. Errors
     * are dropped.
     */
    public static void sendFriendRequestAsync(String uid) {
        CallLog log = CallLog.newOutCallLog(Person.create(null, uid, null), "FriendRequest", "");
        Mtc_ImSendInfo(log)
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public static Observable<Integer> sendFriendInvite(ServerFriend friend, String userData, String apiHost, String version) {
        // Converts the buddy-apply call into an integer: ZOK on success, otherwise the failure's
        // JTException reason. The friend tag and name come from the ServerFriend, and the invite
        // info is sent as JSON.
        return RxMtcBuddy.Mtc_BuddyApplyRelation(friend.getUid(), 13,
                        JSONHelper.toJson(new ServerBuddyInviteInfo(userData, apiHost, version)),
                        ServerFriendManager.createFriendTag(friend), friend.getName())
                .map(buddy -> MtcConstants.ZOK)
                .onErrorResumeNext(throwable -> {
                    return Observable.just(((JTException) throwable).getReason());
                });
    }

    public static Observable<Integer> acceptFriendInvite(long buddy, String uid, String userData, String acceptVersion) {
        // Returns ZOK when the accept succeeds. On failure, the stored request and the
        // FriendRequestV2 call logs for the uid are marked read before the reason is emitted.
        return RxMtcBuddy.Mtc_BuddyAcceptRelation(buddy, userData, acceptVersion)
                .map(buddy1 -> MtcConstants.ZOK)
                .onErrorResumeNext(throwable -> {
                    // RxSource carries the uid (X) and the failure reason (Y) through the Realm
                    // step, the notification step and the final map.
                    return Observable.just(new RxSource<>(uid, ((JTException) throwable).getReason()))
                            .doOnNext(source -> {
                                try (Realm realm = RealmHelper.getInstance()) {
                                    FriendRequest request = FriendRequestHelpers.getFriendRequest(realm, (String) source.getParamX());
                                    RealmResults<CallLog> callLogs = realm.where(CallLog.class)
                                            .equalTo("uid", (String) source.getParamX())
                                            .equalTo("type", "FriendRequestV2")
                                            .findAll();
                                    // With neither a request nor call logs, nothing is written.
                                    // The friend-request notification is still cancelled in the
                                    // step below.
                                    if (request == null && callLogs.isEmpty()) {
                                        return;
                                    }

                                    realm.beginTransaction();
                                    try {
                                        if (request != null) {
                                            request.setRead(true);
                                            // Reason 2026 also marks the request as expired. Any
                                            // other reason only marks it read.
                                            if ((Integer) source.getParamY() == 2026) {
                                                request.setExpired(true);
                                            }
                                        }
                                        // setInt sets readState to 2 on every matching call log at
                                        // once, inside the same transaction as the request change.
                                        callLogs.setInt("readState", 2);
                                        realm.commitTransaction();
                                    } catch (Throwable ignored) {
                                        if (realm.isInTransaction()) {
                                            realm.cancelTransaction();
                                        }
                                    }
                                }
                            })
                            .compose(realmTransformer())
                            .doOnNext(source -> JTNotificationManager.INSTANCE.cancelFriendRequest((String) source.getParamX()))
                            .map(source -> (Integer) source.getParamY());
                });
    }

    // The server's answer on friend request num (its apply id) once it was accepted: the accept is
    // asked again, so ZOK or ErrorHasBeenFriend say the relation stands; a failure emits its reason.
    public static Observable<Integer> friendRequest(String num) {
        // Long.parseLong runs before any Observable exists, so a non-numeric num throws
        // NumberFormatException to the caller instead of arriving as an error emission.
        return ((Observable<?>) RxMtcBuddy.Mtc_BuddyAcceptRelation(Long.parseLong(num), "", ""))
                .map(o -> MtcConstants.ZOK)
                .onErrorResumeNext((Throwable throwable) -> Observable.just(((JTException) throwable).getReason()));
    }

    public static void sendLocalInfoAsync(Person person, String messageType) {
        try (Realm realm = RealmHelper.getInstance()) {
            // Adds a local message of the given type with state 104 and empty content, and updates
            // its conversation, in an async Realm transaction. Nothing is sent to the server.
            realm.executeTransactionAsync(r -> {
                CallLog log = MessageStorage.addMessage(r, CallLog.newOutCallLog(person, messageType, "")
                        .setState(104));
                if (log != null) {
                    JTConversationManager.INSTANCE.updateToConversation(r, log);
                }
            });
        }
    }

    public static void sendGroupInfoMessageImpl(CallLog log) {
        // Group info messages skip the risk, kids and connection steps and go straight to
        // Mtc_ImSendGroupInfo. subscribeIM still records success or failure.
        subscribeIM(log, Observable.just(log).flatMap(l -> Mtc_ImSendGroupInfo(l)));
    }

    public static void sendGroupInfoMessage(CallLog log) {
        // The message is refreshed and stored, then zipWith swaps in the caller's log object,
        // which updateGroupInfoMessage has already modified, for the send.
        updateGroupInfoMessage(log).flatMap(callLog -> handleImSend(callLog))
                .compose(realmTransformer())
                .zipWith(Observable.just(log), (l, l2) -> l2)
                .doOnNext(MtcUserManager::sendGroupInfoMessageImpl)
                .subscribe();
    }

    public static void sendLocalGroupInfoMessage(CallLog log) {
        // Refreshes and stores a group info message locally without sending it.
        updateGroupInfoMessage(log).flatMap(callLog -> handleImSend(callLog))
                .compose(realmTransformer())
                .subscribe();
    }

    public static Observable<CallLog> updateGroupInfoMessage(CallLog log) {
        // Rewrites userData through SuggestedContactManager on the caller's object. If
        // getGroupInfoContent returns an empty text, the existing content stays.
        return Observable.just(log)
                .map(l -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        // userData is refreshed first because the content text below is built from
                        // the new userData.
                        l.setUserData(SuggestedContactManager.updateUserData(realm, l.getType(), l.getUid(), l.getUserData()));
                        String content = SuggestedContactManager.getGroupInfoContent(JTApp.sContext, l.getType(), l.getSenderUid(), l.getSenderName(), l.getUserData());
                        if (!TextUtils.isEmpty(content)) {
                            l.setContent(content);
                        }
                        return l;
                    }
                });
    }

    public static Observable<Boolean> sendParentAccountAdded(Person person) {
        // Stores and sends a ParentAccountAdded info message whose userData marks it with
        // ignore=true. It emits true on success and false on any failure.
        return Observable.just(person)
                .map(p -> {
                    JSONObject json = new JSONObject();
                    json.put("ignore", Boolean.TRUE.toString());
                    String userData = json.toString();

                    CallLog log = CallLog.newOutCallLog(p, "ParentAccountAdded", "");
                    log.setUserData(userData);
                    return log;
                })
                .flatMap(l -> handleImSend(l).compose(realmTransformer()))
                .flatMap(l -> {
                    // This bypasses subscribeIM, so a failure here only becomes false and does not
                    // mark the stored message as failed.
                    return Mtc_ImSendInfo(l);
                })
                .map(l -> true)
                .onErrorReturnItem(false);
    }

    public static Observable<Boolean> sendParentalControl2Parent(Person person, String data) {
        return sendParentalControl("ParentalControl", person, data);
    }

    public static Observable<Boolean> sendParentalControl2Kid(Person person, String data) {
        return sendParentalControl("ParentalControlKids", person, data);
    }

    public static Observable<Boolean> sendParentalControl(String type, Person person, String data) {
        // Adds ignore=true to the caller's JSON and sends it as userData of a message of the given
        // type. The message is not stored locally and gets no risk check. Any error, unparsable
        // JSON included, gives false.
        return Observable.just(new RxSource<>(person, type, data))
                .map(args -> {
                    // new JSONObject throws JSONException for invalid data, which ends the chain
                    // in onErrorReturnItem(false).
                    JSONObject json = new JSONObject((String) args.getParamZ());
                    json.put("ignore", Boolean.TRUE.toString());
                    String userData = json.toString();
                    return args.setParamZ(userData);
                })
                .map(args -> {
                    return CallLog.newOutCallLog((Person) args.getParamX(), (String) args.getParamY(), "")
                            .setUserData((String) args.getParamZ());
                })
                .compose(connectTransformer(300000L))
                .flatMap(l -> {
                    return Mtc_ImSendInfo(l);
                })
                .map(l -> true)
                .onErrorReturnItem(false);
    }

    /***************************** IM消息通用逻辑 **********************************/

    public static Observable<CallLog> handleImSend(CallLog log) {
        // Adds the message to storage before any sending, so a send that fails later still leaves
        // it on record for handleImException to mark.
        return Observable.just(log)
                .doOnNext(l -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        CallLog callLog = MessageStorage.addMessage(realm, l);
                        // A null result from addMessage does not stop the chain: the original log
                        // is still emitted and sent. React messages never update the conversation.
                        if (callLog != null && !"React".equals(callLog.getType())) {
                            JTConversationManager.INSTANCE.updateToConversation(realm, callLog);
                        }
                    }
                });
    }

    public static Observable<CallLog> handleImResend(CallLog log) {
        LogUtils.d(TAG, "resend:" + log.getUid() + ", " + log.getImdnId());
        // Marks the stored message as resending. If that fails, the error is logged and the chain
        // ends empty, so the caller sends nothing.
        return Observable.just(log)
                .doOnNext(l -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        CallLog callLog = MessageStorage.setMessageResending(realm, l);
                        // A null result from setMessageResending is turned into an error here,
                        // which ends the chain empty.
                        Objects.requireNonNull(callLog);
                        if ("React".equals(callLog.getType())) {
                            return;
                        }
                        JTConversationManager.INSTANCE.updateToConversation(realm, callLog);
                    }
                })
                .doOnError(new RxConsumer<Throwable>(log) {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e(TAG, "resend cancelled:" + ((CallLog) getParamX()).getUid() + ", " + ((CallLog) getParamX()).getImdnId());
                    }
                })
                .onErrorResumeNext(Observable.empty());
    }

    public static Observable<CallLog> handleImRecall(CallLog log) {
        LogUtils.d(TAG, "recall:" + log.getUid() + ", " + log.getImdnId());
        // The type is changed to Recall on the caller's object before storage, so every later
        // step, the send included, sees a Recall message.
        return Observable.just(log)
                .doOnNext(l -> l.setType("Recall"))
                .doOnNext(l -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        // A null result from setMessageRecalling is turned into an error, so the
                        // recall is logged as cancelled and not sent. The conversation is not
                        // updated on this path.
                        CallLog callLog = MessageStorage.setMessageRecalling(realm, l);
                        Objects.requireNonNull(callLog);
                    }
                })
                .doOnError(new RxConsumer<Throwable>(log) {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e(TAG, "recall cancelled:" + ((CallLog) getParamX()).getUid() + ", " + ((CallLog) getParamX()).getImdnId());
                    }
                })
                .onErrorResumeNext(Observable.empty());
    }

    public static Observable<CallLog> handleImNext(CallLog log) {
        LogUtils.d(TAG, "sendImplOk:" + log.getUid() + ", " + log.getImdnId() + ", " + log.getMsgId());
        // Runs after a successful send and marks the stored message as sent.
        return Observable.just(log).doOnNext(l -> {
            try (Realm realm = RealmHelper.getInstance()) {
                MessageStorage.setMessageSendOk(realm, l);
            }
        }).flatMap(l -> {
            // A StateTips message is simulated for the peer only when that peer's chat is in the
            // foreground, the tip has not been shown, the uid is a valid user uid and the message
            // is neither React nor Recall. The log is emitted after the tip.
            if (TextUtils.equals(l.getUid(), ChatSupportFragment.Companion.getForegroundUid())
                    && !JTProfileManager.getInstance().isImStateTipsShowed()
                    && MtcExtUtils.Mtc_UserIsValidUid(l.getUid())
                    && !"React".equals(l.getType())
                    && !"Recall".equals(l.getType())) {
                return IMUtilsKt.simulateReceiveMsg(Person.create(l), "StateTips")
                        .zipWith(Observable.just(l), (aBoolean, l2) -> l2)
                        .doOnSubscribe(ob -> {
                            // The tip is marked as shown on subscription, before the simulated
                            // message arrives, so a following send does not trigger it again.
                            JTProfileManager.getInstance().markImStateTipsShown();
                        });
            } else {
                return Observable.just(l);
            }
        });
    }

    public static void handleImException(CallLog log, Throwable ex) {
        LogUtils.e(TAG, "sendImplFail:" + log.getUid() + ", " + log.getImdnId(), ex);
        // A FileNotFoundException also sends a feedback report that names the message type.
        if (ex instanceof FileNotFoundException) {
            LogUtils.feedback(String.format(Locale.US, "FileNotFoundException:imSend %s", log.getType()), "FileNotFoundException");
        }

        // Before marking the message failed, JTException reasons become a stored reason code: -140
        // gives 9, 4002 gives 10, 4003 gives 11. Otherwise the message text decides:
        // account-deleted-error gives 7, account-banned-error gives 8, not_in_group gives 12.
        // Other errors keep the log's existing reason.
        Observable<CallLog> cancelTask = Observable.just(log)
                .doOnNext(new RxConsumer<CallLog>(ex) {
                    @Override
                    public void accept(CallLog l) {
                        try (Realm realm = RealmHelper.getInstance()) {
                            Throwable throwable = (Throwable) getParamX();
                            if (throwable instanceof JTException) {
                                JTException jtException = (JTException) throwable;
                                if (jtException.getReason() == -140) {
                                    l.setReason(9);
                                } else if (jtException.getReason() == 4002) {
                                    l.setReason(10);
                                } else if (jtException.getReason() == 4003) {
                                    l.setReason(11);
                                } else {
                                    String message = jtException.getMessage();
                                    if (message.contains("account-deleted-error")) {
                                        l.setReason(7);
                                    } else if (message.contains("account-banned-error")) {
                                        l.setReason(8);
                                    } else if (message.contains("not_in_group")) {
                                        l.setReason(12);
                                    }
                                }
                            }
                            // The message is marked failed for every error type, not only for
                            // JTException.
                            MessageStorage.setMessageSendFailed(realm, l);
                        }
                    }
                })
                .filter(l -> !TextUtils.equals(ChatSupportFragment.Companion.getForegroundUid(), l.getUid())
                        && !"0_1".equals(l.getUid())
                        && !"React".equals(l.getType())
                        && !"Recall".equals(l.getType())
                        && !"GroupNameChanged".equals(l.getType()))
                .subscribeOn(RxSchedulers.Companion.realmThread());

        JTNotificationManager notificationManager = JTNotificationManager.INSTANCE;
        // A failure notification is shown unless the peer's chat is in the foreground, the uid is
        // 0_1, or the type is React, Recall or GroupNameChanged. The write and the notification
        // run on the Realm thread set by subscribeOn.
        cancelTask.doOnNext(notificationManager::notify)
                .subscribe();
    }

    public static void subscribeIM(CallLog log, Observable<CallLog> imCallLog) {
        // Subscribes a send pipeline. Each sent log goes through handleImNext. On error,
        // handleImException runs first and then a local notice may be added. The error is
        // swallowed, and keepWakeUpTransformer wraps the whole run.
        imCallLog
                .flatMap(l2 -> handleImNext(l2)
                        .compose(realmTransformer()))
                .doOnError(new RxConsumer<Throwable>(log) {
                    @Override
                    public void accept(Throwable ex) {
                        handleImException((CallLog) getParamX(), ex);
                    }
                })
                .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<CallLog>>(log) {
                    @Override
                    public ObservableSource<CallLog> apply(Throwable ex) {
                        // Turns the error into at most one local notice. Its Boolean result is
                        // then dropped, so the outer chain completes empty.
                        return Observable.just(ex)
                                .flatMap(new RxFunction<Throwable, ObservableSource<Boolean>>(getParamX()) {
                                    @Override
                                    public ObservableSource<Boolean> apply(Throwable throwable) {
                                        CallLog callLog = (CallLog) getParamX();
                                        // React and Recall messages, and errors that are not
                                        // JTException, get no notice.
                                        if (throwable instanceof JTException &&
                                                !"React".equals(callLog.getType()) &&
                                                !"Recall".equals(callLog.getType())) {
                                            JTException jtException = (JTException) throwable;
                                            // 骚扰拦截，本地触发伪消息
                                            if (jtException.getReason() == 4002) {
                                                sendLocalInfoAsync(Person.create(callLog), "ImStrangerForbid");
                                                return Observable.just(true);
                                            } else if (jtException.getReason() == 4003) {
                                                sendLocalInfoAsync(Person.create(callLog), "ImBlacklist");
                                                return Observable.just(true);
                                            } else if (jtException.getReason() == -140) {
                                                StringBuilder askBack = new StringBuilder();
                                                // For reason -140 the alert text depends on whether
                                                // the uid is a valid group id, and it is stored with
                                                // reason 9.
                                                if (MtcExtUtils.Mtc_GroupIsValidGroupId(callLog.getUid())) {
                                                    askBack.append("群组成员账号异常。");
                                                } else {
                                                    askBack.append("对方账号异常。");
                                                }
                                                askBack.append("请注意保护您的财产和个人信息安全，谨防诈骗。");
                                                return IMUtilsKt.simulateReceiveMsg(Person.create(callLog), "CallLogAlert",
                                                        askBack.toString(), 9);
                                            } else {
                                                // Deleted and banned accounts get a CallLogAlert
                                                // with empty text and reasons 7 and 8, matching the
                                                // codes handleImException stores.
                                                String err = jtException.getMessage();
                                                if (err.contains("account-deleted-error")) {
                                                    return IMUtilsKt.simulateReceiveMsg(Person.create(callLog), "CallLogAlert",
                                                            "", 7);
                                                } else if (err.contains("account-banned-error")) {
                                                    return IMUtilsKt.simulateReceiveMsg(Person.create(callLog), "CallLogAlert",
                                                            "", 8);
                                                }
                                            }
                                        }
                                        // Returns false when no notice was produced. The value is
                                        // not used further.
                                        return Observable.just(false);
                                    }
                                })
                                .compose(realmTransformer())
                                .flatMap(aBoolean -> Observable.empty());
                    }
                })
                .compose(keepWakeUpTransformer("subscribeIM"))
                .subscribe();
    }

    /*********************** IM消息JSON处理及文件上传 **********************************/

    public static String outPhotoUriToJson(Uri uri, int photoWidth, int photoHeight) {
        JSONObject json = new JSONObject();
        // Fits the thumbnail inside 160x160 without enlarging it. For example, 1200x800 gives
        // scale min(0.133, 0.2) = 0.133 and a 160x106 thumbnail, while 100x50 keeps scale 1.
        if ((photoWidth == 0 || photoHeight == 0)
                && !JTEncryptedUtilsKt.isValidEncryptedUri(uri.toString())) {
            int[] photoBounds = BitmapUtil.getBitmapSizeWithOrientation(JTApp.sContext, uri);
            photoWidth = photoBounds[0];
            photoHeight = photoBounds[1];
        }
        // An encrypted URI is not measured. A 0 dimension then gives Infinity here, which never
        // wins the min unless both are 0, when the scale is capped at 1. Either way a 0 dimension
        // stays 0.
        float fw = 160f / (float) photoWidth;
        float fh = 160f / (float) photoHeight;
        float scale = Math.min(fw, fh);
        if (scale > 1f) {
            scale = 1f;
        }
        int thumbnailWidth = (int) (scale * photoWidth);
        int thumbnailHeight = (int) (scale * photoHeight);
        try {
            json.put("thumbnailWidth", thumbnailWidth / 1);
            json.put("thumbnailHeight", thumbnailHeight / 1);
            // An encrypted URI stores its parsed value under encryptedUrl and no localPath. Any
            // other URI is stored as localPath, which sendPhotoImplInner reads.
            if (JTEncryptedUtilsKt.isValidEncryptedUri(uri.toString())) {
                json.put("encryptedUrl", JTEncryptedUtilsKt.parseEncryptedContentUri(uri.toString()));
            } else {
                json.put("localPath", uri.toString());
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static void outPhotoUploaded(CallLog log, OSSResponse response) {
        try {
            // Writes the upload's URI under encryptedUrl or originalUrl with a new expiry. A JSON
            // error is rethrown unchecked and fails the send.
            JSONObject json = new JSONObject(log.getContent());
            if (response.isEncrypted()) {
                json.put("encryptedUrl", response.getUriString());
            } else {
                json.put("originalUrl", response.getUriString());
            }
            json.put("fileExpiryDate", newFileExpireDate());
            log.setContent(json.toString());
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }

    public static String formatPhotoFileIn(String uri, String localPath) {
        try {
            // An empty localPath returns the input unchanged. Otherwise a new object keeps the
            // sizes, one URL key, the expiry and the given thumbnail path, and drops every other
            // key.
            if (TextUtils.isEmpty(localPath)) {
                return uri;
            }
            JSONObject json = new JSONObject();
            JSONObject in = new JSONObject(uri);
            json.put("thumbnailWidth", in.optInt("thumbnailWidth"));
            json.put("thumbnailHeight", in.optInt("thumbnailHeight"));
            // An encryptedUrl key wins whenever present, even if empty. Without it, originalUrl is
            // copied and becomes "" when absent.
            if (in.has("encryptedUrl")) {
                json.put("encryptedUrl", in.optString("encryptedUrl"));
            } else {
                json.put("originalUrl", in.optString("originalUrl"));
            }
            json.put("thumbnailLocalPath", localPath);
            json.put("fileExpiryDate", in.optLong("fileExpiryDate"));
            return json.toString();
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }

    public static String formatVideoFileIn(String uri, String localPath) {
        try {
            // The video version of formatPhotoFileIn keeps size, movieSize, duration, movieTime,
            // the thumbnail sizes, one URL key and the expiry, with localPath as
            // thumbnailLocalPath.
            if (TextUtils.isEmpty(localPath)) {
                return uri;
            }
            JSONObject json = new JSONObject();
            JSONObject in = new JSONObject(uri);
            // As for photos, encryptedUrl is chosen when present. Otherwise movieUrl is copied.
            if (in.has("encryptedUrl")) {
                json.put("encryptedUrl", in.optString("encryptedUrl"));
            } else {
                json.put("movieUrl", in.optString("movieUrl"));
            }
            json.put("size", in.optLong("size"));
            json.put("movieSize", in.optString("movieSize"));
            json.put("duration", in.optInt("duration"));
            json.put("movieTime", in.optString("movieTime"));
            json.put("thumbnailWidth", in.optInt("thumbnailWidth"));
            json.put("thumbnailHeight", in.optInt("thumbnailHeight"));
            json.put("thumbnailLocalPath", localPath);
            json.put("fileExpiryDate", in.optLong("fileExpiryDate"));
            return json.toString();
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }

    public static String formatVoiceFileIn(String uri, String localPath) {
        try {
            // The voice version keeps duration and expiry only, and turns localPath into a file
            // URI that replaces the file link.
            if (TextUtils.isEmpty(localPath)) {
                return uri;
            }
            JSONObject json = new JSONObject();
            JSONObject in = new JSONObject(uri);
            // Duration is copied with optString, so a numeric duration from outVoiceFile2Json
            // comes out as its text form.
            json.put("duration", in.optString("duration"));
            json.put("localPath", Uri.fromFile(new File(localPath)).toString());
            json.put("fileExpiryDate", in.optLong("fileExpiryDate"));
            return json.toString();
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * The result is in seconds: ApiTimestamp's current time converted by milli2Secs, plus 1296000,
     * which is 15 × 86400.
     */
    public static long newFileExpireDate() {
        // 15天后过期
        return TimeUtils.milli2Secs(ApiTimestamp.INSTANCE.getCurrentTimeMillis()) + 1296000;
    }

    public static JSONObject outVideoUriToJson(Uri uri) {
        try {
            String uriString = uri.toString();
            // An encrypted URI is read from its proxy cache file, and that file's URI becomes
            // videoLocalPath. The parsed encrypted value is added as encryptedUrl at the end.
            boolean encryptedContent = JTEncryptedUtilsKt.isValidEncryptedUri(uriString);
            if (encryptedContent) {
                File cacheFile = JTProxyCacheManager.Companion.getCacheFile(uriString);
                uri = Uri.fromFile(cacheFile);
            }
            MediaMetadataRetriever retriever = null;
            long duration = 0;
            int thumbnailWidth = 0, thumbnailHeight = 0;
            try {
                // Any failure reading the first frame or the duration is ignored and leaves the
                // remaining values at 0. A failure at the frame leaves every value at 0.
                Bitmap bitmap = MediaUtils.getVideo1stFrameBitmap(uri, 160, 160);
                thumbnailWidth = bitmap.getWidth();
                thumbnailHeight = bitmap.getHeight();
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(JTApp.sContext, uri);
                // The retriever reports the duration in milliseconds. It is stored as whole
                // seconds (duration) and as display text (movieTime).
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
                float fw = 160f / (float) thumbnailWidth;
                float fh = 160f / (float) thumbnailHeight;
                float scale = Math.min(fw, fh);
                if (scale > 1f) {
                    scale = 1f;
                }
                thumbnailWidth = (int) (scale * thumbnailWidth);
                thumbnailHeight = (int) (scale * thumbnailHeight);
            } catch (Exception ignored) {
            } finally {
                if (retriever != null) {
                    JTUtilsKt.releaseQuietly(retriever);
                }
            }

            JSONObject json = new JSONObject();
            // size is not written here. sendVideoImplInner finds it missing and fills it in
            // through outVideoFile2JsonCompressed.
            json.put("duration", TimeUtils.milli2Secs(duration));
            json.put("movieTime", TimeUtils.makeTimeString(JTApp.sContext, duration));
            json.put("videoLocalPath", uri.toString());
            json.put("thumbnailWidth", thumbnailWidth / 1);
            json.put("thumbnailHeight", thumbnailHeight / 1);
            json.put("fileExpiryDate", newFileExpireDate());
            if (encryptedContent) {
                json.put("encryptedUrl", JTEncryptedUtilsKt.parseEncryptedContentUri(uriString));
            }
            return json;
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }

    public static void outVideoUriToJsonThumbnail(JSONObject json, String videoLocalPath) {
        try {
            JTUtilsKt.assertInThread("out video uri to json thumbnail must be in thread");
            // assertInThread checks the calling thread first. The thumbnail path is derived from
            // the video path, so repeated calls for the same video reuse one file.
            File thumbnailFile = new File(MediaUtils.getImVideoThumbnailFilePath(videoLocalPath));
            if (thumbnailFile.length() > 9216L) {
                // 文件已存在并超过9k，创建一个不重复的文件
                thumbnailFile = new File(FileUtils.checkUniqueFile(thumbnailFile.getAbsolutePath()));
            }
            // An empty file is generated as a JPEG of the first frame, fitted in 160x160 and at
            // most 9216 bytes. Frame or encode errors are ignored, so the path written below can
            // point at an empty file.
            if (thumbnailFile.length() == 0) {
                try {
                    Bitmap bitmap = MediaUtils.getVideo1stFrameBitmap(Uri.parse(videoLocalPath), 160, 160);
                    BitmapUtil.bitmap2Jpeg(bitmap, thumbnailFile, 160, 160, 9216L);
                } catch (Exception ignored) {
                }
            }
            // The path is written even if generation failed. Callers that see a 0-length file try
            // again.
            json.put("thumbnailLocalPath", thumbnailFile.getAbsolutePath());
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }

    public static void outVideoFile2JsonCompressed(JSONObject json, String videoLocalPath) {
        try {
            JTUtilsKt.assertInThread("out video file to json compressed must be in thread");
            File compressed;
            // Encrypted content and files already inside the IM cache are used as they are.
            // Anything else is transcoded once to a derived path.
            if (!TextUtils.isEmpty(json.optString("encryptedUrl"))
                    || videoLocalPath.contains(MediaUtils.getImFileCacheDir())) {
                compressed = new File(Uri.parse(videoLocalPath).getPath());
            } else {
                compressed = new File(MediaUtils.getVideoCompressedFilePath(videoLocalPath));
                // A non-empty compressed file from an earlier attempt is reused. If parseVideo
                // fails, the original is copied. If the copy also fails, size ends up 0.
                if (compressed.length() == 0) {
                    if (!VideoParserUtilsKt.parseVideo(Uri.parse(videoLocalPath), compressed)) {
                        try {
                            FileUtils.copy(Uri.parse(videoLocalPath), compressed);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // videoLocalPath, size and movieSize all describe the chosen file, so the upload sends
            // the compressed copy.
            videoLocalPath = Uri.fromFile(compressed).toString();
            json.put("videoLocalPath", videoLocalPath);
            json.put("size", compressed.length());
            json.put("movieSize", JTFormatter.formatFileSize(compressed.length()));
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }

    public static void outVideoUploaded(JSONObject json, OSSResponse response) {
        try {
            // Encrypted uploads go under encryptedUrl and plain ones under movieUrl. movieUrl is
            // what tells sendVideoImplInner to skip the upload on a resend.
            if (response.isEncrypted()) {
                json.put("encryptedUrl", response.getUriString());
            } else {
                json.put("movieUrl", response.getUriString());
            }
            json.put("fileExpiryDate", newFileExpireDate());
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }

    public static String outVoiceFile2Json(File file, long duration) {
        JSONObject json = new JSONObject();
        try {
            // Voice content starts with just the file URI and the duration as a number. The URL
            // keys are added after upload.
            json.put("localPath", Uri.fromFile(file).toString());
            json.put("duration", duration);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * The link to a voice message's file that the message keeps (CallLog.fileUrl, which the
     * transcribe item and the transcript need): its JSON content's file (localPath, url or
     * encryptedUrl, duration), a record of its own (a random fileKey, as the schema's migration
     * gives each).
     */
    public static ROFileUrl outVoiceJson2FileUrl(String json) {
        ROFileUrl fileUrl = JSONHelper.fromJson(json, ROFileUrl.class);
        if (fileUrl != null) {
            // Each call creates a new key, so two messages from the same recording get separate
            // records. A null parse result is returned as is.
            fileUrl.setFileKey(UUID.randomUUID().toString());
        }
        return fileUrl;
    }

    public static String outLocationFile2Json(double latitude, double longitude, String name, String address) {
        JSONObject json = new JSONObject();
        // JSONObject.put throws for a NaN or infinite coordinate. That error is ignored, so the
        // keys put before it remain.
        try {
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("name", name);
            json.put("address", address);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**************************** Kids敏感内容检测 *******************************/

    public static Observable<CallLog> checkSensitiveContent(CallLog log) {
        // Only in kids builds, and only for Photo, Movie and ChatHistory messages whose
        // parentalControl is neither 2 nor 5, does JTParentalControlManager check the content.
        // Every other message passes through unchanged.
        if(ChannelHelper.isKids()
                && ("Photo".equals(log.getType())
                || "Movie".equals(log.getType())
                || "ChatHistory".equals(log.getType()))
                && log.getParentalControl() != 2
                && log.getParentalControl() != 5){
            return Observable.just(log)
                    .flatMap(logResult -> JTParentalControlManager.INSTANCE.checkSensitivity(logResult))
                    .zipWith(Observable.just(log), (aBoolean, l) -> new RxSource<>(aBoolean, l))
                    .flatMap(source -> {
                        CallLog log2 = (CallLog) source.getParamY();
                        // Sensitive content posts JTSendSensitiveCallLogEvent and starts the
                        // remote-control check. The chain then ends empty, so subscribeIM records
                        // neither success nor failure and the message stays unsent.
                        if((Boolean) source.getParamX()) {
                            // 敏感内容：通知并交由远程控制检查，不继续发送
                            return Observable.just(log2)
                                    .doOnNext(l2 -> {
                                        JTRxBus.INSTANCE.post(new JTSendSensitiveCallLogEvent(l2.getUid(), l2.getLogId(), l2.getImdnId()));
                                    })
                                    .doOnNext(JTParentalControlManagerKt::checkRemoteControlSendSensitiveCallLog)
                                    .flatMap(l2 -> Observable.<CallLog>empty())
                                    .doOnSubscribe(ob -> {
                                        LogUtils.d(TAG, "sendImplWait:" + log.getUid() + ", " + log.getImdnId());
                                    });
                        } else {
                            return Observable.just(log2);
                        }
                    });
        }else{
            return Observable.just(log);
        }
    }

    /***************************** 服务端好友信息维护************************************/

    public static Observable<Boolean> addServerFriend(ServerFriend info) {
        // Marks the friend as syncing and saves it locally, then adds the relation on the server.
        // The returned uid is passed to ServerFriend.refreshBaseTime, and the result becomes true.
        return Observable.just(info)
                .doOnNext(ServerFriend::onServerStart)
                .flatMap(ServerFriend::add2RealmObservable)
                .compose(connectTransformer())
                .flatMap(f -> (Observable<String>) RxMtcBuddy.Mtc_BuddyAddRelation(f))
                .zipWith(Observable.just(info), (uid, i) -> {
                    // onServerCompleteObservable is subscribed and left to run, without waiting
                    // for its result.
                    ServerFriend.onServerCompleteObservable(i).subscribe();
                    return uid;
                })
                .doOnNext(ServerFriend::refreshBaseTime)
                .map(result0 -> true);
    }

    public static Observable<Boolean> updateServerFriend(ServerFriend info) {
        // Writes the friend to Realm, with display names updated in the same transaction, and
        // ignores a failed write. It then updates the relation on the server and completes like
        // addServerFriend.
        return Observable.just(info)
                .doOnNext(ServerFriend::onServerStart)
                .map(i -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        realm.beginTransaction();
                        try {
                            ServerFriend saved = realm.copyToRealmOrUpdate(i);
                            CallLogManager.updateDisplayName(realm, saved);
                            realm.commitTransaction();
                        } catch (Throwable ignored) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                    return i;
                })
                .compose(realmTransformer())
                .compose(connectTransformer())
                .flatMap(f -> (Observable<String>) RxMtcBuddy.Mtc_BuddyUpdateRelation(f))
                .zipWith(Observable.just(info), (uid, i) -> {
                    ServerFriend.onServerCompleteObservable(i).subscribe();
                    return uid;
                })
                .doOnNext(ServerFriend::refreshBaseTime)
                .map(result0 -> true);
    }

    public static Observable<Boolean> addServerFriendImpl(ServerFriend friend) {
        // Adds the relation and falls back to an update when the server answers reason 2008.
        return addServerFriend(friend)
                .onErrorResumeNext(throwable -> {
                    // Any failure other than 2008, including one from the fallback, becomes false
                    // through onErrorReturnItem.
                    if (((JTException) throwable).getReason() == 2008) {
                        return updateServerFriend(friend);
                    }
                    return Observable.error(throwable);
                })
                .onErrorReturnItem(false);
    }

    public static Observable<Boolean> updateServerFriendImpl(ServerFriend friend) {
        // The reverse of addServerFriendImpl: it updates and falls back to an add on reason 2007.
        // Any remaining failure becomes false.
        return updateServerFriend(friend)
                .onErrorResumeNext(throwable -> {
                    if (((JTException) throwable).getReason() == 2007) {
                        return addServerFriend(friend);
                    }
                    return Observable.error(throwable);
                })
                .onErrorReturnItem(false);
    }

    public static int[] calculateThumbnailSize(int[] size) {
        // size is {width, height}, and the result keeps that order.
        int min = Math.min(size[0], size[1]);
        int max = Math.max(size[0], size[1]);
        // When the short side is 72 or less, or the long side is 160 or less, the input array
        // itself is returned unchanged.
        if (min > 72 && max > 160) {
            float fw = 160f / (float) max;
            // Scaling the long side to 160 must keep the short side at 72 or more. Otherwise the
            // short side is scaled to 72. For example, 1000x500 gives fw 0.16 and 160x80, while
            // 1000x300 would give 48, so fw becomes 0.24 and the result is 240x72.
            if (fw * min < 72f) {
                fw = 72f / (float) min;
            }
            return new int[]{(int) (fw * size[0]), (int) (fw * size[1])};
        }
        return size;
    }
}
