package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.GetVipInfosBody;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.internal.functions.Functions;

public abstract class ContactHelper {
    /**
     * Each getter here reads a field chosen by type; any other object, null included, gives 0, or
     * "" for names.
     */
    public static final long getCreateTime(Object obj) {
        if (obj instanceof ServerFriend) {
            return ((ServerFriend) obj).getLastContactTime();
        }
        if (obj instanceof Person) {
            return ((Person) obj).updateTime;
        }
        // JTProfileManager uses the same accessors as ServerFriend, while Person reads its own
        // fields.
        if (obj instanceof JTProfileManager) {
            return ((JTProfileManager) obj).getLastContactTime();
        }
        return 0L;
    }

    public static final void otherwise(String str, JSONObject jSONObject, Person person) throws JSONException {
        // Fails with NullPointerException on a null uid before any JSON is built or uploaded.
        str.getClass();
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("uid", str);
        jSONObject2.put("updateFields", jSONObject);
        // The update goes out as a call-log upload whose detail is this JSON with uid,
        // updateFields and ignore=true.
        jSONObject2.put("ignore", true);
        CallLog callLog = CallLog.create(person, "ProfileUpdate", "");
        callLog.uploadDetail = jSONObject2.toString();
        // The upload is started and not awaited; its outcome is not checked here.
        CallLogUploader.upload(callLog, "im", false).subscribeOn(Schedulers.io()).subscribe();
    }

    public static final long getLastSeenTime(Object obj) {
        if (obj instanceof ServerFriend) {
            return ((ServerFriend) obj).getLastCallTime();
        }
        if (obj instanceof Person) {
            return ((Person) obj).expireTime;
        }
        if (obj instanceof JTProfileManager) {
            return ((JTProfileManager) obj).getLastCallTime();
        }
        return 0L;
    }

    /**
     * Picks the later of the two timestamps, so a zero in one still gives the other.
     */
    public static final long getLatestActivityTime(Object obj) {
        if (obj instanceof ServerFriend) {
            ServerFriend serverFriend = (ServerFriend) obj;
            return Math.max(serverFriend.getBlockTime(), serverFriend.getLastLoginTime());
        }
        if (obj instanceof Person) {
            Person person = (Person) obj;
            return Math.max(person.createdAt, person.createTime);
        }
        if (obj instanceof JTProfileManager) {
            JTProfileManager profileManager = (JTProfileManager) obj;
            return Math.max(profileManager.getBlockTime(), profileManager.getLastLoginTime());
        }
        return 0L;
    }

    public static final String getDisplayName(Object obj) {
        if (obj instanceof ServerFriend) {
            return ((ServerFriend) obj).getPackageName();
        }
        if (obj instanceof Person) {
            return ((Person) obj).packageName;
        }
        // This branch ignores obj and returns a value not taken from the profile.
        if (obj instanceof JTProfileManager) {
            return PackageUtils.getPackageName();
        }
        return "";
    }

    public static final long getUserId(Object obj) {
        if (obj instanceof ServerFriend) {
            return ((ServerFriend) obj).getServerUpdateTime();
        }
        if (obj instanceof Person) {
            return ((Person) obj).lastOnline;
        }
        if (obj instanceof JTProfileManager) {
            return ((JTProfileManager) obj).getServerUpdateTime();
        }
        return 0L;
    }

    /**
     * Requests VIP info and maps the reply through several steps; any error along the way yields
     * FALSE.
     */
    public static final ObservableSourceOperator fetchVipInfo() {
        Single2 list2 = ErrorFactory2.applyErrorHandling(false, Single2.just(new GetVipInfosBody(null)));
        FunctionWrapper functionWrapperList = new FunctionWrapper(27, new ActionWrapper(1));
        Single2 flatMapped = list2.flatMap(functionWrapperList);
        FunctionWrapper functionWrapperList2 = new FunctionWrapper(28, new ActionWrapper(2));
        ObservableSourceOperator source = flatMapped.flatMapSource(functionWrapperList2);
        LinkedHashMap cache = VipInfoStore.cache;
        Single2 meter = ErrorFactory2.toSingle(source);
        MapperHolder luminanceController = new MapperHolder(1);
        Observable observable = new Observable(2, luminanceController);
        Single2 list = new WeightedObservedEntry(
                meter,
                observable,
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION);
        return list.flatMapSource(new MapHolder(7, new MapperHolder(2))).onErrorReturnItem(Boolean.FALSE);
    }

    /**
     * Starts a background SyncTask and returns at once without waiting for it.
     */
    public static final void refreshFriendsAsync() {
        BuildersKt.launch(
                DispatcherProvider.getScope(),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new SyncTask(
                        2,
                        null,
                        2));
    }

    /**
     * Same launch as refreshFriendsAsync; only the SyncTask's last argument differs (3 instead of
     * 2).
     */
    public static final void refreshVipAsync() {
        BuildersKt.launch(
                DispatcherProvider.getScope(),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new SyncTask(
                        2,
                        null,
                        3));
    }

    /**
     * The title is formatted with str and the official email address.
     */
    public static final FilteredResult showPurchaseRetryDialog(androidx.fragment.app.FragmentActivity activity, String str) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = activity.getString(R.string.Purchase_to_server_fail_title_format, str, activity.getString(R.string.official_email));
        builder.positiveText = activity.getString(R.string.Reconnect);
        builder.negativeText = activity.getString(R.string.Cancel);
        // Not cancelable, so the dialog ends only through one of its two buttons.
        builder.cancelable = false;
        Single2 dialogResult = DialogHelper.showAlert(builder);
        MapperHolder mapperHolder = new MapperHolder(3);
        PredicateWrapper predicate = new PredicateWrapper(mapperHolder);
        return new FilteredResult(dialogResult, predicate, 3);
    }
}
