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

    public static final void otherwise(String uid, JSONObject jSONObject, Person person) throws JSONException {
        // Fails with NullPointerException on a null uid before any JSON is built or uploaded.
        uid.getClass();
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("uid", uid);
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
            return com.zenrimex.cyvabex.App.getContext().getPackageName();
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
     * Requests VIP info and stores it; any error along the way yields FALSE.
     */
    public static final io.reactivex.Observable fetchVipInfo() {
        // The same request, storing and FALSE-on-error mapping as VipManager.getVipInfos, which
        // holds it under its named form.
        return com.zenrimex.cyvabex.vip.VipManager.getVipInfos();
    }

    /**
     * Starts the friend sync in the background and returns at once without waiting for it.
     */
    public static final void refreshFriendsAsync() {
        // The friend list's delta sync (ServerFriendManager.refresh never errors), off the caller's thread.
        com.zenrimex.cyvabex.friend.ServerFriendManager.refresh().subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Starts the VIP refresh in the background, as refreshFriendsAsync does the friend sync.
     */
    public static final void refreshVipAsync() {
        // The VIP states' refresh (fetchVipInfo turns failures into FALSE), off the caller's thread.
        fetchVipInfo().subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The message is formatted with str.
     */
    public static final io.reactivex.Observable showPurchaseRetryDialog(androidx.fragment.app.FragmentActivity activity, String str) {
        // The reconnect/cancel dialog of VipManager.showPurchaseToServerFailDialog, which keeps only
        // the confirming answer.
        return com.zenrimex.cyvabex.vip.VipManager.showPurchaseToServerFailDialog(activity, str);
    }
}
