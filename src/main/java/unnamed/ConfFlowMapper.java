/*
 * One RxJava map function whose behaviour is picked by the int type given at construction. The
 * branches cover conference scheduling steps: parsing a schedule JSON into a log record, querying
 * scheduled logs in Realm, checking that a conference is active, starting or joining one, and
 * allocating a call id. Case 20 builds new instances with types 21 and 22, so keyword search runs
 * through this same switch. Any throwable from a branch leaves apply unchanged through rethrow, so
 * checked exceptions reach the stream as they are.
 */
package unnamed;

import com.zenrimex.cloud.JCConferenceReserveInfo;
import io.reactivex.Observable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;

public final class ConfFlowMapper implements io.reactivex.functions.Function {
    public final int type;

    /**
     * type selects the switch branch in apply; any value without its own case, 0 included, takes
     * the default JSON branch.
     */
    public ConfFlowMapper(int n) {
        this.type = n;
    }

    @Override
    public final Object apply(Object object) {
        try {
            switch (this.type) {
                default: {
                    // The input is a JSON string. requireNonNull stops a failed parse before
                    // conversion, and the result pairs the parsed info with its log form.
                    String json = (String) object;
                    Logger.log(Log.DEBUG, "ConfScheduled", "Remind.doWork success:" + json);
                    ImConfScheduleInfo info = (ImConfScheduleInfo) JsonParser.parse(ImConfScheduleInfo.class, json);
                    Objects.requireNonNull(info);
                    ConfScheduledLog log = com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils.info2Log(info);
                    return new FriendResult(info, log);
                }
                case 26: {
                    String scheduleId = (String) object;
                    // The reserved conference of that schedule id (RxConf's named query).
                    return com.zenrimex.cyvabex.rx.RxConf.querySingleReserveConf(scheduleId);
                }
                case 23: {
                    // Returns true when no ConfScheduledLog with the same confNumber is stored,
                    // matched case-sensitively.
                    ConfInfo info = (ConfInfo) object;
                    Realm realm = RealmHelper.getRealm();
                    ConfScheduledLog log;
                    try {
                        RealmQuery realmQuery = realm.where(ConfScheduledLog.class);
                        realmQuery.equalTo("confNumber", info.confNumber, Case.SENSITIVE);
                        log = (ConfScheduledLog) realmQuery.findFirst();
                    }
                    catch (Throwable throwable) {
                        if (realm != null) {
                            try {
                                realm.close();
                            }
                            catch (Throwable throwable2) {
                                throwable.addSuppressed(throwable2);
                            }
                        }
                        throw throwable;
                    }
                    // On success the Realm is closed after findFirst, and the found record is
                    // afterwards only tested against null.
                    realm.close();
                    return log == null;
                }
                case 22: {
                    // Searches only logs with status 0. Chairman name and title match ignoring
                    // case, while confNumber matches case-sensitively either as typed or with
                    // dashes removed, so "123-456" also finds a stored "123456". Results come
                    // newest start time first.
                    String keyword = (String) object;
                    RealmQuery realmQuery = RealmHelper.getInstance().where(ConfScheduledLog.class);
                    realmQuery.equalTo("status", 0);
                    realmQuery.beginGroup();
                    Case insensitive = Case.INSENSITIVE;
                    realmQuery.contains("chairmanName", keyword, insensitive);
                    realmQuery.or();
                    Case sensitive = Case.SENSITIVE;
                    realmQuery.contains("confNumber", keyword, sensitive);
                    realmQuery.or();
                    realmQuery.contains("confNumber", keyword.replaceAll("-", ""), sensitive);
                    realmQuery.or();
                    realmQuery.contains("title", keyword, insensitive);
                    realmQuery.endGroup();
                    realmQuery.sort("startTime", Sort.DESCENDING);
                    return realmQuery.findAll();
                }
                case 21: {
                    // The same status 0 filter and ordering as case 22, without any keyword
                    // condition.
                    RealmQuery realmQuery = RealmHelper.getInstance().where(ConfScheduledLog.class);
                    realmQuery.equalTo("status", 0);
                    realmQuery.sort("startTime", Sort.DESCENDING);
                    return realmQuery.findAll();
                }
                case 20: {
                    String keyword = (String) object;
                    // TextUtils.isEmpty treats null and "" alike, so both list every status 0 log.
                    // Any other text runs the keyword search. Either way the result is an
                    // Observable.
                    return TextUtils.isEmpty(keyword)
                            ? Observable.just(keyword).map(new ConfFlowMapper(21))
                            : Observable.just(keyword).map(new ConfFlowMapper(22));
                }
                case 16: {
                    // Ignores the input and always yields TRUE.
                    return Boolean.TRUE;
                }
                case 15: {
                    // Takes the next value from the shared counter, so each call yields a distinct
                    // id, and registers that id with CallMonitor before returning it.
                    int id = GlobalSessionManager.idCounter.getAndIncrement();
                    CallMonitor.instance.register(id, null);
                    return id;
                }
                case 14: {
                    ConfInfo info = (ConfInfo) object;
                    // Same guard as cases 12, 11, 9 and 6: the ConfInfo passes on unchanged only
                    // when its state counts as active; otherwise the stream fails with a state
                    // error.
                    if (!ConfInfo.isActive(info.state)) {
                        throw DialogBuilderKt.stateError("Conf is not active");
                    }
                    return info;
                }
                case 12: {
                    ConfInfo info = (ConfInfo) object;
                    if (!ConfInfo.isActive(info.state)) {
                        throw DialogBuilderKt.stateError("Conf is not active");
                    }
                    return info;
                }
                case 11: {
                    ConfInfo info = (ConfInfo) object;
                    if (!ConfInfo.isActive(info.state)) {
                        throw DialogBuilderKt.stateError("Conf is not active");
                    }
                    return info;
                }
                case 10: {
                    return com.zenrimex.cyvabex.rx.RxConf.start((Map) object);
                }
                case 9: {
                    ConfInfo info = (ConfInfo) object;
                    if (!ConfInfo.isActive(info.state)) {
                        throw DialogBuilderKt.stateError("Conf is not active");
                    }
                    return info;
                }
                case 6: {
                    ConfInfo info = (ConfInfo) object;
                    if (!ConfInfo.isActive(info.state)) {
                        throw DialogBuilderKt.stateError("Conf is not active");
                    }
                    return info;
                }
                case 4: {
                    // Joins by confNumber, with join parameters built from the profile nickname.
                    return com.zenrimex.cyvabex.rx.RxConf.join(((ConfInfo) object).confNumber, com.zenrimex.cyvabex.manager.ConfManager.getInstance().getConfInfoJoinParam(JTProfileManager.getInstance().getNickName(), null));
                }
                case 3: {
                    return Boolean.TRUE;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable leaves apply as is, without wrapping.
            throw rethrow(thrown);
        }
    }

    /**
     * The ConfManager argument is not stored; only the type is kept.
     */
    public ConfFlowMapper(com.zenrimex.cyvabex.manager.ConfManager confManager, int n) {
        this.type = n;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
