package unnamed;

import com.zenrimex.cyvabex.config.JTConfigManager;

/**
 * The remote switch of the in-app promotion message (the system message that migration step 144
 * brings back to the top): remote config "promotionSwitch", off when unset.
 */
public final class PromotionSwitch {

    private PromotionSwitch() {
    }

    public static boolean isEnabled() {
        return JTConfigManager.getBoolByKey("promotionSwitch", false);
    }
}
