package unnamed;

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

/**
 * One Function1 that branches on opcode. Each case casts the input to its own type and throws
 * ClassCastException for any other type. Opcodes above 28 fall to the default, which behaves like
 * 28. The bare getClass() calls only force a NullPointerException on null input.
 */
public final class VipCallbackFunction implements Function1 {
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
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        kotlin.Unit none = kotlin.Unit.INSTANCE;
        switch (opcode) {
            case 0:
                // Logs only; a null Throwable prints as "null".
                Logger.error("JTVip", "restore fail:" + (Throwable) value);
                return done;
            case 1: {
                List list = (List) value;
                list.getClass();
                boolean vipChanged = false;
                boolean familyChanged = false;
                boolean refreshNeeded = false;
                // Each entry updates at most one plan, chosen by vipType, and unknown types are
                // skipped. Premium and Plus are updated only when hasPremium() is true, and
                // KidsPremium only when isKids is set.
                for (GetVipInfosResponse.VipInfoBean vipInfoBean : (List<GetVipInfosResponse.VipInfoBean>) list) {
                    String vipType = vipInfoBean.getVipType();
                    if (Intrinsics.areEqual(vipType, FamilyPlan.Premium.getValue())) {
                        if (FeatureFlags2.hasPremium()) {
                            com.zenrimex.cyvabex.vip.PremiumManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        }
                        continue;
                    }
                    if (Intrinsics.areEqual(vipType, FamilyPlan.KidsPremium.getValue())) {
                        if (FeatureFlags2.isKids) {
                            // The due date is read before and after the update. vipChanged is set
                            // only if the date moved later and the plan is active afterwards; an
                            // unchanged or earlier date sets nothing.
                            long kidsPremiumDue = JTProfileManager.getInstance().getKidsVipDue();
                            com.zenrimex.cyvabex.vip.kids.KidsVipManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                            if (JTProfileManager.getInstance().getKidsVipDue() > kidsPremiumDue && com.zenrimex.cyvabex.vip.kids.KidsVipManager.isKidsVip()) {
                                vipChanged = true;
                            }
                        }
                        continue;
                    }
                    if (Intrinsics.areEqual(vipType, FamilyPlan.Plus.getValue())) {
                        if (FeatureFlags2.hasPremium()) {
                            com.zenrimex.cyvabex.vip.PlusManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        }
                        continue;
                    }
                    if (Intrinsics.areEqual(vipType, FamilyPlan.Family.getValue())) {
                        // Uses the same before/after check. Only a later due date on an active
                        // plan falls through to set all three flags.
                        long familyPlanDue = JTProfileManager.getInstance().getLatestFamilyDue();
                        com.zenrimex.cyvabex.family.JTFamilyPremiumManager.saveSubscription(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        if (JTProfileManager.getInstance().getLatestFamilyDue() <= familyPlanDue || !com.zenrimex.cyvabex.family.JTFamilyPremiumManager.isVip()) {
                            continue;
                        }
                    } else if (Intrinsics.areEqual(vipType, FamilyPlan.PlatinumFamily.getValue())) {
                        long platinumFamilyDue = JTProfileManager.getInstance().getPlatinumFamilyDue();
                        kotlin.Lazy promotionState = VipPromotionInfo.instanceLazy;
                        VipPromotionInfo.update(vipInfoBean.getExpireTime(), vipInfoBean.isVip());
                        if (JTProfileManager.getInstance().getPlatinumFamilyDue() <= platinumFamilyDue || !VipPromotionInfo.isActive()) {
                            continue;
                        }
                    } else {
                        // Education sets no change flag. Nothing is written when both the due date
                        // and the active flag already match the profile. Otherwise the flag is
                        // stored and the profile refreshed before the due date is stored.
                        if (Intrinsics.areEqual(vipType, FamilyPlan.Education.getValue()) && !FeatureFlags2.isEducationDisabled) {
                            long educationDue = vipInfoBean.getExpireTime();
                            boolean isVip = vipInfoBean.isVip();
                            if (educationDue == JTProfileManager.getInstance().getEducationDue() && isVip == JTProfileManager.getInstance().properties.optBoolean("isEducationActive")) {
                                continue;
                            }
                            JTProfileManager.getInstance().put(isVip, "isEducationActive");
                            com.zenrimex.cyvabex.events.VipTrackerKt.trackVipType();
                            JTProfileManager.getInstance().put(educationDue, "educationDue");
                        }
                        continue;
                    }
                    // A family or platinum family plan was extended
                    familyChanged = true;
                    refreshNeeded = true;
                    vipChanged = true;
                }
                CopyOnWriteArrayList listeners = FeatureFlags.listeners;
                // This runs after the loop even for an empty list, so the VIP type property is
                // pushed on every call.
                MtcCli.Mtc_CliSetProperty("DeviceInfo.VIP_TYPE", com.zenrimex.cyvabex.events.VipTrackerKt.getVipType());
                // Flags accumulate over all entries, so each callback runs at most once per call
                // even when several plans changed.
                if (vipChanged) {
                    ContactHelper.onVipUpgraded();
                }
                if (familyChanged) {
                    ContactHelper.onFamilyUpgraded();
                }
                if (refreshNeeded) {
                    // Only a family or platinum family extension reaches this sync job.
                    kotlinx.coroutines.BuildersKt.async(DispatcherProvider.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VipSyncJob(2, null, 1));
                }
                return done;
            }
            case 2:
                ((List) value).getClass();
                return Boolean.TRUE;
            case 3: {
                Boolean bool = (Boolean) value;
                bool.getClass();
                return bool;
            }
            case 4: {
                PurchaseIntents purchaseIntents = (PurchaseIntents) value;
                int resultCode = JTVipPurchaseSupportActivity.DEFAULT_RESULT_CODE;
                purchaseIntents.getClass();
                // Opcodes 4 and 26 share this test: true only for an OK result with request code
                // 18.
                return purchaseIntents.isResultOk() && purchaseIntents.requestCode == 18;
            }
            case 5: {
                Boolean isUserScrolling = (Boolean) value;
                JTVipPurchaseSupportFragment.Companion callField = JTVipPurchaseSupportFragment.Companion;
                isUserScrolling.getClass();
                return isUserScrolling;
            }
            case 6: {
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
            case 12: {
                Boolean isUserScrolling = (Boolean) value;
                Object permHelper = HelpFragment.permissionHelper;
                isUserScrolling.getClass();
                // Opcodes 12 and 16 return the negated Boolean.
                return !isUserScrolling;
            }
            case 13:
                // concat throws NullPointerException if sessionId is null.
                Logger.log(3, "JTVipStripePurchase", "StripeFallback createOrder success, session:".concat(((PendingOrder) value).sessionId));
                return done;
            case 14: {
                Outcome result = (Outcome) value;
                result.getClass();
                // Returns the full-width question mark when the text ends with '?', and the
                // full-width exclamation mark otherwise.
                return StringsKt.endsWith(result.getText(), '?', false) ? "？" : "！";
            }
            case 15: {
                Boolean isUserScrolling = (Boolean) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.delegatedProperties;
                isUserScrolling.getClass();
                Observable single = ContactHelper.fetchVipInfo();
                LinkedHashMap map = EmptyCache.ENTRIES;
                // The Boolean is only null-checked; its value does not affect the result.
                return single.map(new GroupSyncTask(4));
            }
            case 16: {
                Boolean isUserScrolling = (Boolean) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.delegatedProperties;
                isUserScrolling.getClass();
                return !isUserScrolling;
            }
            case 17: {
                Integer count = (Integer) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.delegatedProperties;
                count.getClass();
                // Opcodes 17 and 18 return true for zero or any positive count.
                return count.intValue() >= 0;
            }
            case 18: {
                Integer count = (Integer) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.delegatedProperties;
                count.getClass();
                return count.intValue() >= 0;
            }
            case 19: {
                // The Boolean is neither read nor null-checked here.
                Boolean loggedIn = (Boolean) value;
                KProperty[] propertyIds = CyvaBexIdLoginNavFragment.delegatedProperties;
                Logger.log(3, "JTSignUpLogin", "loginCyvaBexIdOk");
                Analytics.track("newLoginResult", "type", "justalkid", "result", "ok");
                LoginFlow.finish(null, true);
                return done;
            }
            case 20: {
                Boolean isUserScrolling = (Boolean) value;
                KProperty[] propertyIds2 = CyvaBexIdLoginNavFragment.delegatedProperties;
                isUserScrolling.getClass();
                return none;
            }
            case 21: {
                String username = (String) value;
                KProperty[] properties = null;
                username.getClass();
                return new kotlin.Pair("username", username);
            }
            case 22: {
                List list = (List) value;
                list.getClass();
                String username = (String) CollectionsKt.firstOrNull(list);
                // A null from firstOrNull becomes an empty string.
                return username == null ? "" : username;
            }
            case 23:
                ((String) value).getClass();
                return Boolean.TRUE;
            case 24: {
                List list = (List) value;
                // Needs at least two Number elements; a shorter list throws
                // IndexOutOfBoundsException, and extra elements are ignored.
                return new IntPair(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            }
            case 25: {
                UpdateEvent unusedInput = (UpdateEvent) value;
                return done;
            }
            case 26: {
                PurchaseIntents purchaseIntents = (PurchaseIntents) value;
                boolean isMainSupportActivityRunning = MainSupportActivity.isRunning;
                purchaseIntents.getClass();
                return purchaseIntents.isResultOk() && purchaseIntents.requestCode == 18;
            }
            case 27: {
                Boolean loggedOut = (Boolean) value;
                boolean isMainSupportActivityRunning = MainSupportActivity.isRunning;
                loggedOut.getClass();
                // Returns this fixed string whatever the flag's value.
                return "logouted";
            }
            case 28: {
                MediaEntry entry = (PickedMedia) value;
                MediaPickIntents intents = MediaPickActivity.intentHelper;
                entry.getClass();
                return entry.source;
            }
            // Identical to opcode 28.
            default: {
                MediaEntry entry = (PickedMedia) value;
                MediaPickIntents intents = MediaPickActivity.intentHelper;
                entry.getClass();
                return entry.source;
            }
        }
    }
}
