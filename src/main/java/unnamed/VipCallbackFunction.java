/*
 * Bundles many single-argument callbacks into one Function1 chosen by opcode. invoke switches on
 * the opcode fixed at construction, casts its argument to what that case expects, and returns
 * Unit, a Boolean or a derived value. Most cases first call getClass() on the argument, which
 * throws NullPointerException on null and so acts as a non-null check. Opcodes without a case of
 * their own, such as 1, 4, 12, 14, 19, 26 or anything above 28, fall to the default branch, which
 * treats the argument as a Permission.
 */
package unnamed;

import android.util.Log;
import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.http.model.GetVipInfosResponse;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import kotlin.text.StringsKt;
import kotlin.reflect.KProperty;
import com.tbruyelle.rxpermissions2.Permission;
import com.zenrimex.cyvabex.call.event.UpdateEvent;

public final class VipCallbackFunction implements Function1 {
    /**
     * Picks the switch case in invoke and never changes after construction.
     */
    public final int opcode;

    /**
     * Both arguments are ignored and the opcode is fixed at 25, whose case returns Unit
     * without reading its input.
     */
    public VipCallbackFunction(int unused, kotlin.jvm.internal.DefaultConstructorMarker config) {
        opcode = 25;
    }

    public VipCallbackFunction(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object value) {
        // done and none both hold Unit.INSTANCE, so the cases return the same object whichever
        // name they use.
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        kotlin.Unit none = kotlin.Unit.INSTANCE;
        switch (opcode) {
            case 0:
                // String concatenation turns the throwable into text with toString, or into the
                // text null, so this case needs no null check.
                Logger.error("JTVip", "restore fail:" + (Throwable) value);
                return done;
            // Only rejects null; the list's contents do not affect the TRUE result.
            case 2:
                ((List) value).getClass();
                return Boolean.TRUE;
            case 3: {
                // Cases 3 and 5 return the same Boolean they receive, after rejecting null.
                Boolean bool = (Boolean) value;
                bool.getClass();
                return bool;
            }
            case 5: {
                Boolean isUserScrolling = (Boolean) value;
                JTVipPurchaseSupportFragment.Companion callField = JTVipPurchaseSupportFragment.Companion;
                isUserScrolling.getClass();
                return isUserScrolling;
            }
            case 6: {
                // Returns TRUE for any non-null group.
                ServerGroup serverGroup = (ServerGroup) value;
                JTVipPurchaseSupportFragment.Companion callDetailField1 = JTVipPurchaseSupportFragment.Companion;
                serverGroup.getClass();
                return Boolean.TRUE;
            }
            case 7: {
                PendingOrder order = (PendingOrder) value;
                JTVipPurchaseSupportFragment.Companion callDetailField2 = JTVipPurchaseSupportFragment.Companion;
                order.getClass();
                return none;
            }
            case 8: {
                Throwable error = (Throwable) value;
                JTVipPurchaseSupportFragment.Companion callDetailField3 = JTVipPurchaseSupportFragment.Companion;
                error.getClass();
                // Opcodes 8 and 10 behave the same: they show the network-failure toast and return
                // Unit.INSTANCE.
                ToastUtils.show(R.string.Network_failed_try_again_later);
                return none;
            }
            // Cases 9, 11 and 20 reject null and otherwise ignore the flag, returning Unit.
            case 9: {
                Boolean isUserScrolling = (Boolean) value;
                JTVipPurchaseSupportFragment.Companion callDetailField4 = JTVipPurchaseSupportFragment.Companion;
                isUserScrolling.getClass();
                return none;
            }
            case 10: {
                Throwable error = (Throwable) value;
                JTVipPurchaseSupportFragment.Companion callDetailField5 = JTVipPurchaseSupportFragment.Companion;
                error.getClass();
                ToastUtils.show(R.string.Network_failed_try_again_later);
                return none;
            }
            case 11: {
                Boolean isUserScrolling = (Boolean) value;
                JTVipPurchaseSupportFragment.Companion callDetailField6 = JTVipPurchaseSupportFragment.Companion;
                isUserScrolling.getClass();
                return none;
            }
            case 13:
                // String.concat throws NullPointerException if sessionId is null, so a missing
                // session fails here instead of being logged.
                Logger.log(Log.DEBUG, "JTVipStripePurchase", "StripeFallback createOrder success, session:".concat(((PendingOrder) value).sessionId));
                return done;
            // The input is only null-checked. The result is not Unit but the Observable from
            // ContactHelper.fetchVipInfo, transformed by GroupSyncTask(4).
            case 15: {
                Boolean isUserScrolling = (Boolean) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                isUserScrolling.getClass();
                Observable single = ContactHelper.fetchVipInfo();
                LinkedHashMap map = EmptyCache.ENTRIES;
                return single.compose(new GroupSyncTask(4));
            }
            case 16: {
                Boolean isUserScrolling = (Boolean) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                isUserScrolling.getClass();
                // Boxed negation: TRUE gives false and FALSE gives true.
                return !isUserScrolling;
            }
            case 17: {
                // Cases 17 and 18 are identical: 0 or 5 give true, and -1 gives false.
                Integer count = (Integer) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                count.getClass();
                return count.intValue() >= 0;
            }
            case 18: {
                Integer count = (Integer) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                count.getClass();
                return count.intValue() >= 0;
            }
            case 20: {
                Boolean isUserScrolling = (Boolean) value;
                KProperty[] propertyIds2 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                isUserScrolling.getClass();
                return none;
            }
            case 21: {
                String username = (String) value;
                KProperty[] properties = null;
                username.getClass();
                // Pairs the fixed key username with the value; for example, the string ab becomes
                // Pair(username, ab).
                return new kotlin.Pair("username", username);
            }
            case 22: {
                List list = (List) value;
                list.getClass();
                // firstOrNull returns null both for an empty list and when the first element is
                // null; either way the result is the empty string.
                String username = (String) CollectionsKt.firstOrNull(list);
                return username == null ? "" : username;
            }
            // Returns TRUE for any non-null string, including an empty one.
            case 23:
                ((String) value).getClass();
                return Boolean.TRUE;
            case 24: {
                List list = (List) value;
                // Reads only the first two elements, so a shorter list throws
                // IndexOutOfBoundsException. intValue truncates: [3, 4.9] gives IntPair(3, 4).
                return new IntPair(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            }
            case 25: {
                // The cast still runs, so a non-null argument that is not an UpdateEvent throws
                // ClassCastException, while null passes through.
                UpdateEvent unusedInput = (UpdateEvent) value;
                return done;
            }
            case 27: {
                Boolean loggedOut = (Boolean) value;
                boolean isMainSupportActivityRunning = MainSupportActivity.isRunning;
                loggedOut.getClass();
                // Returns a fixed marker string whatever the flag's value.
                return "logouted";
            }
            case 28: {
                Permission entry = (Permission) value;
                MediaPickIntents intents = MediaPickActivity.intentHelper;
                entry.getClass();
                // Boxes the permission's granted flag as the result. The default branch does the
                // same, so opcode 28 and every unlisted opcode behave alike.
                return entry.granted;
            }
            default: {
                Permission entry = (Permission) value;
                MediaPickIntents intents = MediaPickActivity.intentHelper;
                entry.getClass();
                return entry.granted;
            }
        }
    }
}
