/*
 * One Function1 whose kind picks among several small callbacks, each using the stored string
 * argument and the invoke parameter. Kinds 2, 6 and 9 log the parameter as a failure, 4 disposes
 * the subscription stored under the argument in MomentQueries.disposables, and 5, 7, 8 and 10 log
 * moment delete and like progress. Kind 14 turns a Boolean into an Observable, 17 sets a stored
 * Moment's status to 10, 26 logs and records an analytics event, and any other kind sets the
 * profile's id to the argument. Every branch except 14 returns Unit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcCli;

import io.realm.RealmQuery;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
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

    public TaskInvoker2(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String str = this.argument;
        switch (i) {
            case 2:
                // obj must be a Throwable here, or the cast fails.
                Logger.logFailure("JTVipStripePurchase", "StripeFallback createOrder failed, reason:" + str, (Throwable) obj);
                return unit;
            case 4:
                // getClass rejects a null argument with a NullPointerException before the map
                // lookup.
                str.getClass();
                Disposable disposable = (Disposable) MomentQueries.disposables.get(str);
                // A missing entry is not an error; the call still returns Unit.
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
            case 14: {
                // A null Boolean throws at getClass; false yields just(FALSE) without touching
                // storage.
                Boolean flag = (Boolean) obj;
                flag.getClass();
                if (flag.booleanValue()) {
                    str.getClass();
                    Observable just = Observable.just(Boolean.TRUE);
                    // When true, each emission of TRUE runs a kind 17 invoker, wrapped in a kind
                    // 18 CallbackAdapter3 as the onNext action, so the Moment update happens as a
                    // side effect and TRUE is still emitted.
                    TaskInvoker2 taskInvoker2 = new TaskInvoker2(str, 17);
                    CallbackAdapter3 callbackAdapter3 = new CallbackAdapter3(taskInvoker2, 18);
                    ObservableDoOnEach doOnEach = new ObservableDoOnEach(just, callbackAdapter3, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    return RxJavaPlugins.onAssembly(doOnEach);
                }
                return Observable.just(Boolean.FALSE);
            }
            case 17: {
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(Moment.class);
                    // Matches momentId exactly and case-sensitively and skips rows already at
                    // status 10, so repeating the call changes nothing.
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
                        realm.close();
                    }
                }
                realm.close();
                return unit;
            }
            case 26:
                String from = this.argument;
                Logger.log(Log.DEBUG, "JTSignUpLogin", "setPasswordAlert: from=".concat(from));
                // The same argument goes into the debug log line and, as the from parameter, into
                // the analytics event.
                Analytics.logEvent("newSetPasswordAlert", "from", from);
                return unit;
            default:
                // Reached by every kind not listed above, such as 0, 1 or 3.
                JTProfileManager.getInstance().setCyvabexId(str);
                return unit;
        }
    }
}
