/*
 * Wraps the asynchronous buddy calls of MtcBuddy as RxJava Observables, one factory per native
 * call. Each subscription registers a one-shot MtcNotify callback, passes its handle to the native
 * call, and turns the matching ok notification into one onNext plus onComplete. Any other
 * notification becomes an error built by failNotification2Exception from its JSON payload. A
 * non-ZOK return from the native call removes the callback and errors with JTException(-102),
 * except Mtc_BuddySetTransientStatus, which reports every outcome as a boolean. Nothing runs until
 * subscription, and each subscription issues its own request.
 */
package com.zenrimex.cyvabex.rx;

import android.text.TextUtils;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.cloud.lemon.MtcBuddy;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.ui.MtcNotify;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Locale;

import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions", "unchecked"})
public abstract class RxMtcBuddy {

    // Emits the payload string of the refresh-ok notification; userId is handed to the subscriber
    // object and read back with getParamX when the native call is made.
    public static Observable Mtc_BuddyRefresh(long userId) {
        return Observable.create(new RxObservableOnSubscribe<Object>(userId) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                // The returned handle ties the native request to this callback: it is passed as
                // the first native argument and removed again if the call is rejected.
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        // Unregisters by the handle the notification carries, so each registration
                        // serves a single response whatever its outcome.
                        MtcNotify.removeCallback(l);
                        // Only the ok notification counts as success; any other notification name,
                        // with its JSON payload in s1, becomes an error.
                        if ("MtcBuddyRefreshOkNotification".equals(s)) {
                            emitter.onNext(s1);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()){
                            // The disposed check keeps an error from being delivered after the
                            // subscriber has gone, where RxJava would pass it to its global error
                            // handler instead.
                            emitter.onError(failNotification2Exception(s1));
                        }
                    }
                });
                // A non-ZOK return means the request was refused up front, so the callback is
                // dropped here rather than left registered, and the subscriber gets code -102.
                int ret = MtcBuddy.Mtc_BuddyRefresh(nativeUtils, getParamX());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new JTException(-102));
                    }
                }
            }
        });
    }

    // Unlike the other factories, the outcome is reported as true or false and the stream always
    // completes normally: true only for the set-my-status ok notification, false for any other
    // notification or a refused call.
    public static Observable Mtc_BuddySetTransientStatus(String uid, String type, String status) {
        // type and status travel as one RxParameter pair and are unpacked in that order as the
        // third and fourth native arguments.
        return Observable.create(new RxObservableOnSubscribe<Object>(uid,
                new RxParameter<>(type, status)) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        MtcNotify.removeCallback(l);
                        emitter.onNext("MtcBuddySetMyStatusOkNotification".equals(s));
                        emitter.onComplete();
                    }
                });
                int ret = MtcBuddy.Mtc_BuddySetTransientStatus(nativeUtils, getParamX(),
                        this.<RxParameter<String, String>>getParamY().getParamX(), this.<RxParameter<String, String>>getParamY().getParamY());
                // A refused call is reported as false rather than as an error, matching the
                // notification path.
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        });
    }

    // Sends the relations info string and emits the ok payload; failures follow the same two error
    // paths as Mtc_BuddyRefresh.
    public static Observable Mtc_BuddySetRelations(String info) {
        return Observable.create(new RxObservableOnSubscribe<Object>(info) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        MtcNotify.removeCallback(l);
                        if ("MtcBuddySetRelationsOkNotification".equals(s)) {
                            emitter.onNext(s1);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()){
                            emitter.onError(failNotification2Exception(s1));
                        }
                    }
                });
                int ret = MtcBuddy.Mtc_BuddySetRelations(nativeUtils, getParamX());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new JTException(-102));
                    }
                }
            }
        });
    }

    // The relation type, uid, name, tag and info are read from the ServerFriend at subscription
    // time, not when the Observable is built, so later changes to the object before subscribing
    // are what get sent.
    public static Observable Mtc_BuddyAddRelation(ServerFriend friend) {
        return Observable.create(new RxObservableOnSubscribe<Object>(friend) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        MtcNotify.removeCallback(l);
                        if ("MtcBuddyAddRelationOkNotification".equals(s)) {
                            emitter.onNext(s1);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()){
                            emitter.onError(failNotification2Exception(s1));
                        }
                    }
                });
                ServerFriend friend = getParamX();
                // The uid goes through MtcExtUtils.uidLocal2Server before sending, and the info
                // argument is built by ServerFriendManager.createFriendInfo from the whole friend.
                int ret = MtcBuddy.Mtc_BuddyAddRelation(nativeUtils, friend.getRelationType(),MtcExtUtils.uidLocal2Server(friend.getUid()), friend.getName(),
                        friend.realmGet$tag(), ServerFriendManager.createFriendInfo(friend));
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new JTException(-102));
                    }
                }
            }
        });
    }

    // Same argument mapping as Mtc_BuddyAddRelation; only the native call and the expected ok
    // notification differ.
    public static Observable Mtc_BuddyUpdateRelation(ServerFriend friend) {
        return Observable.create(new RxObservableOnSubscribe<Object>(friend) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        MtcNotify.removeCallback(l);
                        if ("MtcBuddyUpdateRelationOkNotification".equals(s)) {
                            emitter.onNext(s1);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()){
                            emitter.onError(failNotification2Exception(s1));
                        }
                    }
                });
                ServerFriend friend = getParamX();
                int ret = MtcBuddy.Mtc_BuddyUpdateRelation(nativeUtils, friend.getRelationType(), MtcExtUtils.uidLocal2Server(friend.getUid()),
                        friend.getName(), friend.realmGet$tag(), ServerFriendManager.createFriendInfo(friend));
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new JTException(-102));
                    }
                }
            }
        });
    }

    // Queries by extId and emits the ok notification's payload string as is.
    public static Observable Mtc_BuddyQueryUserId(String extId) {
        return Observable.create(new RxObservableOnSubscribe<Object>(extId) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        MtcNotify.removeCallback(l);
                        if ("MtcBuddyQueryUserIdOkNotification".equals(s)) {
                            emitter.onNext(s1);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()){
                            emitter.onError(failNotification2Exception(s1));
                        }
                    }
                });
                int ret = MtcBuddy.Mtc_BuddyQueryUserId(nativeUtils, getParamX());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new JTException(-102));
                    }
                }
            }
        });
    }

    // uid and key are passed to the subscriber and read back in that order as the second and third
    // native arguments.
    public static Observable Mtc_BuddyQueryProperty(String uid, String key) {
        return Observable.create(new RxObservableOnSubscribe<Object>(uid, key) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        MtcNotify.removeCallback(l);
                        if ("MtcBuddyQueryPropertyOkNotification".equals(s)) {
                            emitter.onNext(s1);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()){
                            emitter.onError(failNotification2Exception(s1));
                        }
                    }
                });
                int ret = MtcBuddy.Mtc_BuddyQueryProperty(nativeUtils, getParamX(), getParamY());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new JTException(-102));
                    }
                }
            }
        }).doOnError(throwable -> {
            // This side effect only logs; the error still reaches the subscriber unchanged.
            String msg = throwable.getMessage();
            // TextUtils.isEmpty guards a null message. A message such as "x exceed-limit" yields
            // the feedback text "exceed-limit:buddyQueryProperty x exceed-limit" under tag
            // "limit"; Locale.US keeps the formatting independent of the device locale.
            if (!TextUtils.isEmpty(msg) && msg.contains("exceed-limit")) {
                LogUtils.feedback(String.format(Locale.US, "exceed-limit:buddyQueryProperty %s", msg), "limit");
            }
        });
    }

    // Five arguments are packed into two nested pairs, first (uid, relType) and second (relDir,
    // (ext, info)), and the native call unpacks them back in that same order.
    public static Observable Mtc_BuddyApplyRelation(String uid, int relType, String relDir, String ext, String info) {
        RxParameter<String, RxParameter<String, String>> param2 = new RxParameter<>(relDir,
                new RxParameter<String,String>(ext, info));
        return Observable.create(new RxObservableOnSubscribe<Object>(
                new RxParameter<>(uid, relType), param2) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        MtcNotify.removeCallback(l);
                        if ("MtcBuddyApplyRelationOkNotification".equals(s)) {
                            emitter.onNext(s1);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()){
                            emitter.onError(failNotification2Exception(s1));
                        }
                    }
                });
                // Argument order is uid, relType, relDir, ext, info, each reached through the
                // getParamX/getParamY chain; swapping two String getters here would silently swap
                // fields without a compile error.
                int ret = MtcBuddy.Mtc_BuddyApplyRelation(nativeUtils, this.<RxParameter<String, Integer>>getParamX().getParamX(),
                        this.<RxParameter<String, Integer>>getParamX().getParamY(), this.<RxParameter<String, RxParameter<String, String>>>getParamY().getParamX(), this.<RxParameter<String, RxParameter<String, String>>>getParamY().getParamY().getParamX(),
                        this.<RxParameter<String, RxParameter<String, String>>>getParamY().getParamY().getParamY());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new JTException(-102));
                    }
                }
            }
        });
    }

    // uid is a long here, unlike the string uid of Mtc_BuddyApplyRelation; ext and dir travel as a
    // pair and are passed in that order.
    public static Observable Mtc_BuddyAcceptRelation(long uid, String ext, String dir) {
        return Observable.create(new RxObservableOnSubscribe<Object>(uid,
                new RxParameter<>(ext, dir)) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        MtcNotify.removeCallback(l);
                        if ("MtcBuddyAcceptRelationOkNotification".equals(s)) {
                            emitter.onNext(s1);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()){
                            emitter.onError(failNotification2Exception(s1));
                        }
                    }
                });
                int ret = MtcBuddy.Mtc_BuddyAcceptRelation(nativeUtils, getParamX(), this.<RxParameter<String, String>>getParamY().getParamX(),
                        this.<RxParameter<String, String>>getParamY().getParamY());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new JTException(-102));
                    }
                }
            }
        });
    }

    // Checks the relation for uid and emits the ok notification's payload string.
    public static Observable Mtc_BuddyCheckRelation(String uid) {
        return Observable.create(new RxObservableOnSubscribe<Object>(uid) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                final long nativeUtils = MtcNotify.addCallback(new MtcNotify.MtcNotifyCallback() {
                    @Override
                    public void onMtcNotify(String s, int l, String s1) {
                        MtcNotify.removeCallback(l);
                        if ("MtcBuddyCheckRelationOkNotification".equals(s)) {
                            emitter.onNext(s1);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()){
                            emitter.onError(failNotification2Exception(s1));
                        }
                    }
                });
                int ret = MtcBuddy.Mtc_BuddyCheckRelation(nativeUtils, getParamX());
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(nativeUtils);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new JTException(-102));
                    }
                }
            }
        });
    }

    // Builds the error from a failure notification's JSON: reason from MtcBuddyReasonKey, detail
    // from ReasonDetail. Missing keys keep the defaults -103 and "failNotification"; e.g.
    // {"MtcBuddyReasonKey":7} gives JTException(7, "failNotification").
    public static JTException failNotification2Exception(String param) {
        int reason = -103;
        String detail = "failNotification";
        try {
            JSONObject jsonObject = new JSONObject(param);
            reason = jsonObject.optInt("MtcBuddyReasonKey", -103);
            detail = jsonObject.optString("ReasonDetail", detail);
        } catch (Throwable ignored) {

        }
        return new JTException(reason, detail);
    }

}
