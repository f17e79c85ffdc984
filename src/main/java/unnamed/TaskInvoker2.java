package unnamed;

import android.graphics.Bitmap;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcCli;

import io.realm.RealmQuery;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import io.realm.Realm;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class TaskInvoker2 implements Function1 {
    // Selects which of the bundled callbacks invoke() runs
    public final int kind;
    public final String argument;

    public TaskInvoker2(String str, int i) {
        this.kind = i;
        this.argument = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        tna unit = tna.a;
        String str = this.argument;
        switch (i) {
            case 0:
                MapProjectionRequest mapProjectionRequest = (MapProjectionRequest) obj;
                mapProjectionRequest.getClass();
                mapProjectionRequest.value = str;
                return unit;
            case 1:
                SessionContext.currentKey = str;
                return unit;
            case 2:
                Logger.logFailure("JTVipStripePurchase", "StripeFallback createOrder failed, reason:" + str, (Throwable) obj);
                return unit;
            case 3:
                KeyValueStore.putString("linode", str);
                return unit;
            case 4:
                str.getClass();
                z92 disposable = (z92) MomentQueries.disposables.get(str);
                if (disposable != null) {
                    disposable.dispose();
                    return unit;
                }
                return unit;
            case 5:
                DialogBuilderKt.logJoined("", 3, str, "\u3011delete ok", "JTMoment");
                return unit;
            case 6:
                Logger.logError("JTMoment", "" + str + "\u3011delete fail:" + ((Throwable) obj).getMessage());
                return unit;
            case 7:
                DialogBuilderKt.logJoined("", 3, str, "\u3011delete", "JTMoment");
                return unit;
            case 8:
                DialogBuilderKt.logJoined("", 3, str, "\u3011like ok", "JTMoment");
                return unit;
            case 9:
                Logger.logError("JTMoment", "" + str + "\u3011like fail:" + ((Throwable) obj).getMessage());
                return unit;
            case 10:
                DialogBuilderKt.logJoined("", 3, str, "\u3011like", "JTMoment");
                return unit;
            case 11:
                Throwable th = (Throwable) obj;
                String str2;
                if (ConnectionState.isConnected() && !MtcCli.Mtc_CliIsReconning()) {
                    str2 = th.getMessage();
                    if (str2 == null) {
                        str2 = "none";
                    }
                } else {
                    str2 = "not_connected";
                }
                str.getClass();
                String str3 = (String) ListLookup.lookup(str, MomentTracker.sources);
                EventReporter.report("newMomentsPost_result", "from", str3 == null ? "none" : str3, "action", "post", "result", "fail", "reason", str2, "type", "moments");
                return unit;
            case 12:
                MomentTracker.trackStart(str, "post");
                return unit;
            case 13:
                MomentTracker.trackSuccess(str, "post");
                return unit;
            case 14: {
                Boolean flag = (Boolean) obj;
                flag.getClass();
                if (flag.booleanValue()) {
                    str.getClass();
                    ck7 just = Observable.just(Boolean.TRUE);
                    TaskInvoker2 taskInvoker2 = new TaskInvoker2(str, 17);
                    CallbackAdapter3 callbackAdapter3 = new CallbackAdapter3(taskInvoker2, 18);
                    ObservableDoOnEach doOnEach = new ObservableDoOnEach(just, callbackAdapter3, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    return up7.o(doOnEach);
                }
                return Observable.just(Boolean.FALSE);
            }
            case 15: {
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(MomentComment.class);
                    query.equalTo("commentUuid", str, Case.SENSITIVE);
                    query.equalTo("userStatus", 0);
                    MomentComment momentCommentRealm = (MomentComment) query.findFirst();
                    if (momentCommentRealm != null) {
                        realm.beginTransaction();
                        try {
                            Moment momentRealm = (Moment) momentCommentRealm.getMoments().b();
                            if (momentRealm != null) {
                                kj8 comments = momentRealm.getComments();
                                if (comments != null) {
                                    comments.remove(momentCommentRealm);
                                }
                            }
                            if (momentCommentRealm.getUserStatus() != 1) {
                                momentCommentRealm.setUserStatus(1);
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            Logger.logFailure("JTMoment", "onMomentCommentDeleteObservable fail", e);
                        }
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        fcd.a(realm, t);
                    }
                }
                realm.close();
                return unit;
            }
            case 16: {
                Realm realm = RealmHelper.getInstance();
                try {
                    Moment momentRealm = MomentQueries.findMoment(realm, str);
                    if (momentRealm != null && momentRealm.getUserStatus() != 10 && momentRealm.getUserStatus() != 30 && momentRealm.getUserStatus() != 1000) {
                        realm.beginTransaction();
                        try {
                            momentRealm.setUserStatus(1000);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            Logger.logFailure("JTMoment", "onMomentReportOkObservable fail", e);
                        }
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        fcd.a(realm, t);
                    }
                }
                realm.close();
                return unit;
            }
            case 17: {
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(Moment.class);
                    query.equalTo("momentId", str, Case.SENSITIVE);
                    query.notEqualTo("status", 10);
                    Moment momentRealm = (Moment) query.findFirst();
                    if (momentRealm != null) {
                        realm.beginTransaction();
                        try {
                            momentRealm.setStatus(10);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            Logger.logFailure("JTMoment", "onMomentDeleteOkObservable fail", e);
                        }
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        fcd.a(realm, t);
                    }
                }
                realm.close();
                return unit;
            }
            case 18: {
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(MomentComment.class);
                    query.equalTo("commentUuid", str, Case.SENSITIVE);
                    sj8 found = query.findFirst();
                    found.getClass();
                    MomentComment momentCommentRealm = (MomentComment) found;
                    realm.beginTransaction();
                    try {
                        momentCommentRealm.setUserStatus(2);
                        realm.commitTransaction();
                    } catch (Throwable e) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        Logger.logFailure("JTMoment", "onMomentCommentDeleteOkObservable fail", e);
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        fcd.a(realm, t);
                    }
                }
                realm.close();
                return unit;
            }
            case 19: {
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(Moment.class);
                    query.equalTo("momentUuid", str, Case.SENSITIVE);
                    query.notEqualTo("userStatus", 10);
                    Moment momentRealm = (Moment) query.findFirst();
                    if (momentRealm != null) {
                        realm.beginTransaction();
                        try {
                            momentRealm.setUserStatus(10);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            Logger.logFailure("JTMoment", "onMomentDeleteObservable fail", e);
                        }
                    }
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        fcd.a(realm, t);
                    }
                }
                realm.close();
                return unit;
            }
            case 20:
                Integer num = (Integer) obj;
                num.getClass();
                Bitmap bitmap = QrCodeBitmaps.create(num, str);
                if (bitmap != null) {
                    return bitmap;
                }
                throw ErrorFactory.propagate(new ApiException());
            case 21:
                InstalledModelLease installedModelLease = (InstalledModelLease) obj;
                installedModelLease.getClass();
                return Boolean.valueOf(installedModelLease.descriptor.entries.contains(str));
            case 22:
                String result = (String) obj;
                result.getClass();
                KidBindingHelper.report(this.argument, result, 0, null, null, null, 60);
                return unit;
            case 23:
                int i7 = KidBindingHelper.baseDuration + 60;
                Boolean bool = Boolean.TRUE;
                KidBindingHelper.report(this.argument, "scanned", i7, bool, null, null, 48);
                return unit;
            case 24:
                KidBindingHelper.report(this.argument, "cancel", 0, null, "fail", null, 44);
                Logger.logError("ParentAccount", "bind parent account error: invalid bluetoothMac for talkiePodsReward");
                return unit;
            case 25:
                Logger.logError("ParentAccount", "bind parent account error:not support");
                Boolean bool2 = Boolean.FALSE;
                KidBindingHelper.report(this.argument, "scanned", 0, bool2, null, null, 52);
                return unit;
            case 26:
                String str4 = this.argument;
                Logger.log(3, "JTSignUpLogin", "setPasswordAlert: from=".concat(str4));
                EventReporter.report("newSetPasswordAlert", "from", str4);
                return unit;
            case 27:
                ((String) obj).getClass();
                return AuthFlows.start("phone", str);
            case 28:
                ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) obj;
                confirmDialogFragment.getClass();
                if (vz9.p(str, "+86", false)) {
                    return Observable.just(Boolean.TRUE);
                }
                confirmDialogFragment.setLoading(false);
                confirmDialogFragment.setDismissible(false);
                String key = LoginConfig.key;
                key.getClass();
                Observable request = PhoneApi.checkNumber(key, str, null);
                return DialogBuilderKt.wrapRequest(request);
            default:
                JTProfileManager.getInstance().update(str, "cyvabexId");
                return unit;
        }
    }
}
