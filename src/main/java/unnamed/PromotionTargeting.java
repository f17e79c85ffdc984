package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.zenrimex.cyvabex.config.JTConfigManager;

import java.util.Arrays;
import java.util.Locale;

/**
 * Who the promotion is for: each check is true when this device's value is in the remote config's
 * comma-separated list for it ("promotionTargetRegions", "...Languages", "...Channels",
 * "...Devices"); an unset list matches nobody.
 */
public final class PromotionTargeting {

    private PromotionTargeting() {
    }

    public static boolean isTargetRegion() {
        return isListed("promotionTargetRegions", Locale.getDefault().getCountry());
    }

    public static boolean isTargetLanguage() {
        return isListed("promotionTargetLanguages", Locale.getDefault().getLanguage());
    }

    public static boolean isTargetChannel() {
        return isListed("promotionTargetChannels", com.zenrimex.cyvabex.utils.ChannelHelper.getStoreChannel());
    }

    public static boolean isTargetDevice() {
        return isListed("promotionTargetDevices", Build.MODEL);
    }

    private static boolean isListed(String key, String value) {
        String list = JTConfigManager.getStringByKey(key);
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(value)) {
            return false;
        }
        for (String item : Arrays.asList(list.split(","))) {
            if (item.trim().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
