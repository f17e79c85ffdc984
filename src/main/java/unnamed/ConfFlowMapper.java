package unnamed;

import com.zenrimex.cloud.JCConferenceReserveInfo;
import io.reactivex.Observable;
import android.text.TextUtils;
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

/**
 * One Mapper class serves many pipeline steps. The type chosen at construction picks the step, so
 * new ConfFlowMapper(26) and new ConfFlowMapper(27) act as different functions.
 */
public final class ConfFlowMapper implements io.reactivex.functions.Function {
    public final int type;

    public ConfFlowMapper(int n) {
        this.type = n;
    }

    @Override
    public final Object apply(Object object) {
        try {
            // Any type not listed below, including negative ones, goes to the default branch and
            // is read as reminder JSON. Case 0 breaks out of the switch to the code after it.
            switch (this.type) {
                default: {
                    String json = (String) object;
                    AppLog.write(3, "Remind.doWork success:", json, "ConfScheduled");
                    ImConfScheduleInfo info = (ImConfScheduleInfo) JsonHelper.parse(ImConfScheduleInfo.class, json);
                    // A null parse result fails here with NullPointerException, before a log is
                    // built from it.
                    Objects.requireNonNull(info);
                    ConfScheduledLog log = ScheduleLogFactory.create(info);
                    return new FriendResult(info, log);
                }
                case 28: {
                    ValuePair pair = (ValuePair) object;
                    String title = ((ConfInfo) pair.a).title;
                    // Reads the pending schedule from shared state. Its info must already be set,
                    // or this step throws.
                    PendingConf pending = ScheduledConfState.INSTANCE.pending;
                    String chairmanName = pending.info.chairmanName;
                    ConfScheduledLog log = new ConfScheduledLog();
                    log.setId(UUID.randomUUID().toString());
                    log.setConfNumber(((ConfInfo) pair.a).confNumber);
                    // An empty or null title falls back to the localized default title, filled
                    // with the chairman's name.
                    log.realmSet$title(TextUtils.isEmpty(title)
                            ? AppContext.get().getString(R.string.conf_scheduled_title_noramal, chairmanName) : title);
                    log.setChairmanId(pending.info.chairmanId);
                    log.setChairmanName(chairmanName);
                    log.setStartTime(pending.info.startTime);
                    log.setPassword(((ConfInfo) pair.a).password);
                    log.setStatus(1);
                    return log;
                }
                case 27: {
                    JCConferenceReserveInfo reservedConf = (JCConferenceReserveInfo) object;
                    ConfScheduledLog log = ConfScheduledLog.fromScheduleInfo(reservedConf);
                    ConfLogMapper.fill(log, reservedConf);
                    return log;
                }
                case 26: {
                    String scheduleId = (String) object;
                    // The reserved conference of that schedule id (RxConf's named query).
                    return com.zenrimex.cyvabex.rx.RxConf.querySingleReserveConf(scheduleId);
                }
                case 25: {
                    Observable source = Observable.just((ValuePair) object);
                    ConfCombiner combiner = new ConfCombiner(28);
                    return new CallbackSource(source, combiner, NoOps.NO_OP_CONSUMER, NoOps.NO_OP_ACTION);
                }
                case 24: {
                    ValuePair pair = (ValuePair) object;
                    Observable result;
                    // When pair.a is true and a pending schedule id exists, the log is fetched by
                    // that id (26, then 27). When the id is empty, a new log is built from pair.b
                    // (28). When pair.a is false, the pair passes on with a null second value.
                    if ((Boolean) pair.a) {
                        String scheduleId = ScheduledConfState.INSTANCE.pending.info.scheduleId;
                        result = !TextUtils.isEmpty(scheduleId)
                                ? Observable.zip(Observable.just(scheduleId).flatMap(new ConfFlowMapper(26)).map(new ConfFlowMapper(27)), Observable.just(pair), new ContactManagerCallback(1))
                                : Observable.zip(Observable.just((ValuePair) pair.b).map(new ConfFlowMapper(28)), Observable.just(pair), new ConfCombiner(27));
                    } else {
                        result = Observable.just(new ValuePair(pair, null, null));
                    }
                    return result;
                }
                case 23: {
                    ConfInfo info = (ConfInfo) object;
                    Realm realm = RealmHelper.getRealm();
                    ConfScheduledLog log;
                    // The realm is closed on both paths. If the query throws, any failure to close
                    // is attached as suppressed, so the query's own error is the one thrown.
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
                    realm.close();
                    // True means no stored log has this conference number yet.
                    return log == null;
                }
                case 22: {
                    String keyword = (String) object;
                    // The keyword is matched against chairman name and title ignoring case. It is
                    // also matched against the conference number as typed and with dashes removed,
                    // so "123-456" is also tried as "123456". Results are sorted by startTime,
                    // latest first.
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
                    RealmQuery realmQuery = RealmHelper.getInstance().where(ConfScheduledLog.class);
                    realmQuery.equalTo("status", 0);
                    realmQuery.sort("startTime", Sort.DESCENDING);
                    return realmQuery.findAll();
                }
                case 20: {
                    String keyword = (String) object;
                    // TextUtils.isEmpty also treats null as empty, so a null keyword takes the
                    // list without keyword matching (21) and not the search (22).
                    return TextUtils.isEmpty(keyword)
                            ? Observable.just(keyword).map(new ConfFlowMapper(21))
                            : Observable.just(keyword).map(new ConfFlowMapper(22));
                }
                case 19: {
                    // A pair.b of -1 means there is no id. Then only the fromId(-1) fallback is
                    // returned and pair.a is unused.
                    if (((Long) ((ValuePair) object).b).longValue() != -1L) return GroupCreator.create((Long) ((ValuePair) object).b, (String) ((ValuePair) object).a);
                    return GroupCreator.fromId(-1L);
                }
                case 18: {
                    return ((ConfInfo) object).confId;
                }
                case 17: {
                    return EventBusProvider.instance.observe(ConfEvent.class).first().toSingle();
                }
                case 16: {
                    return Boolean.TRUE;
                }
                case 15: {
                    // Every call takes a new id from the shared counter and registers it with
                    // CallMonitor before returning it.
                    int id = GlobalSessionManager.idCounter.getAndIncrement();
                    CallMonitor.instance.register(id, null);
                    return id;
                }
                case 14: {
                    ConfInfo info = (ConfInfo) object;
                    // An inactive conference ends the stream with a state error, so later steps
                    // never see it.
                    if (!ConfInfo.isActive(info.state)) {
                        throw DialogBuilderKt.stateError("Conf is not active");
                    }
                    return info;
                }
                case 13: {
                    RequestTask task = new RequestTask(15, (String) object, Boolean.TRUE);
                    Observable request = Observable.create(task);
                    LinkedHashMap requestCache = ConfHttpHelper.requestCache;
                    return request.compose(new ResponseTransformer(2));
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
                case 8: {
                    RequestTask task = new RequestTask(15, (String) object, Boolean.TRUE);
                    Observable request = Observable.create(task);
                    LinkedHashMap requestCache = ConfHttpHelper.requestCache;
                    return request.compose(new ResponseTransformer(2));
                }
                case 7: {
                    // Joins with the chairman's display name and the conference password. Case 4
                    // uses the user's own name and no password instead.
                    return com.zenrimex.cyvabex.rx.RxConf.join(((ConfInfo) object).confNumber, com.zenrimex.cyvabex.manager.ConfManager.getInstance().getConfInfoJoinParam(((ConfInfo) object).chairman.profile.displayName, ((ConfInfo) object).password));
                }
                case 6: {
                    ConfInfo info = (ConfInfo) object;
                    if (!ConfInfo.isActive(info.state)) {
                        throw DialogBuilderKt.stateError("Conf is not active");
                    }
                    return info;
                }
                case 5: {
                    RequestTask task = new RequestTask(15, (String) object, Boolean.TRUE);
                    Observable request = Observable.create(task);
                    LinkedHashMap requestCache = ConfHttpHelper.requestCache;
                    return request.compose(new ResponseTransformer(2));
                }
                case 4: {
                    return com.zenrimex.cyvabex.rx.RxConf.join(((ConfInfo) object).confNumber, com.zenrimex.cyvabex.manager.ConfManager.getInstance().getConfInfoJoinParam(JTProfileManager.getInstance().getNickName(), null));
                }
                case 3: {
                    return Boolean.TRUE;
                }
                case 2: {
                    // As in case 15, the id is registered before the result that carries it is
                    // built.
                    int id = GlobalSessionManager.idCounter.getAndIncrement();
                    CallMonitor.instance.register(id, null);
                    return new FriendResult((FriendResult) object, id);
                }
                case 1: {
                    return MtcCall.Mtc_CallJ(((JTCall) ((ValuePair) object).a).serverFriend.toUri(), 0L, (String) ((ValuePair) object).b);
                }
                case 0:
            }
            // Only case 0 reaches this point. It pairs the call with its info JSON, and case 1
            // reads that pair back as pair.a and pair.b.
            JTCall call = (JTCall) object;
            JSONObject callInfo = new JSONObject();
            callInfo.put("MtcCallInfoHasVideoKey", true);
            callInfo.put("MtcCallInfoDisplayNameKey", JTProfileManager.getInstance().getNickName());
            callInfo.put("MtcCallInfoPeerDisplayNameKey", DurationFormatter.format(call.serverFriend));
            JSONObject userData = new JSONObject();
            userData.put("call_time_key", Clock.now());
            // The same isVideoCall flag gives call type 3 or 2 here and the Video or Voice string
            // below.
            int callType = call.isVideoCall ? 3 : 2;
            userData.put("call_type_key", callType);
            // User data is stored as a nested JSON string, not as an object.
            callInfo.put("MtcCallInfoUserDataKey", userData.toString());
            callInfo.put("Notify.CallTypeString", call.isVideoCall ? "Video" : "Voice");
            return new ValuePair(call, callInfo.toString(), null);
        } catch (Throwable thrown) {
            // Checked exceptions, such as JSONException from put, propagate unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * The ConfManager argument is not kept; only the type affects behaviour.
     */
    public ConfFlowMapper(com.zenrimex.cyvabex.manager.ConfManager confManager, int n) {
        this.type = n;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
