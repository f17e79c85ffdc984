package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.config.JTConfigManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The Platinum Family plan: its membership as the server reports it (due time and active flag,
 * kept in the profile), and its promotion as the remote config "vipPromotionInfo" gives it (JSON:
 * the description shown on the benefits page and the web purchase pages).
 */
public final class VipPromotionInfo {
    public String promoteDescription;
    public String purchasePageUrl;
    public String preSignupPurchasePageUrl;

    /** Parsed once from the remote config; an empty or missing value gives an empty promotion. */
    public static final Lazy instanceLazy = LazyKt.lazy(() -> {
        String json = JTConfigManager.getStringByKey("vipPromotionInfo");
        VipPromotionInfo info = TextUtils.isEmpty(json) ? null : JSONHelper.fromJson(json, VipPromotionInfo.class);
        return info != null ? info : new VipPromotionInfo();
    });

    public static VipPromotionInfo get() {
        return (VipPromotionInfo) instanceLazy.getValue();
    }

    public static VipPromotionInfo getInstance() {
        return get();
    }

    public String getPurchasePageUrl() {
        return purchasePageUrl;
    }

    public String getPreSignupPurchasePageUrl() {
        return preSignupPurchasePageUrl;
    }

    /** The membership runs: active and not yet due. */
    public static boolean isActive() {
        JTProfileManager profile = JTProfileManager.getInstance();
        return profile.isPlatinumFamilyActive() && profile.getPlatinumFamilyDue() > Clock.now();
    }

    public static boolean isPlatinumFamily() {
        return isActive();
    }

    /** The server's report of the membership; nothing is written when it is unchanged. */
    public static void update(long due, boolean isVip) {
        JTProfileManager profile = JTProfileManager.getInstance();
        if (due == profile.getPlatinumFamilyDue() && isVip == profile.isPlatinumFamilyActive()) {
            return;
        }
        profile.setPlatinumFamilyActive(isVip);
        profile.setPlatinumFamilyDue(due);
    }

    /** A due time alone (the family group's): active while it lies ahead. */
    public static void update(long due) {
        update(due, due > Clock.now());
    }

    public static void updatePlatinumFamilyDue(long due) {
        update(due);
    }

    /** The family group that held the plan is gone: drops the membership it gave (that due). */
    public static void clear(long due) {
        if (due > 0 && due == JTProfileManager.getInstance().getPlatinumFamilyDue()) {
            update(0L, false);
        }
    }
}
