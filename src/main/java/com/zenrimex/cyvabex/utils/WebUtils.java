/*
 * Builds the JSON payload of profile, locale, display, channel and subscription values handed to
 * web pages, and opens the report web page. getCountry resolves a country by falling back through
 * four sources. getBaseInitParam reads the JTProfileManager singleton and fills one flat JSON
 * object, adding some fields only under conditions. A JSONException raised while building is
 * rethrown unchecked through sneakyThrow, so callers need not catch it.
 */
package com.zenrimex.cyvabex.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.contact.ContactsUtils;
import com.zenrimex.cyvabex.http.model.OutCallBean;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebUtils {

    /**
     * Takes the first non-empty value in this order: the profile's basic country, the country
     * derived from the profile phone number, the SIM country ISO, then CountryManager's device
     * country. TextUtils.isEmpty treats null and an empty string alike.
     */
    public static String getCountry(JTProfileManager profileManager, Context context) {
        String country = profileManager.getBasicCountry();
        if (TextUtils.isEmpty(country)) {
            country = ContactsUtils.getPhoneCountry(profileManager.getPhone());
            if (TextUtils.isEmpty(country)) {
                country = MtcUtils.getSimCountryIso(context);
                if (TextUtils.isEmpty(country)) {
                    country = CountryManager.getDeviceCountry();
                }
            }
        }
        return country;
    }

    public static JSONObject getBaseInitParam(Context context) {
        try {
            // Both bar heights are converted from pixels to dp before being sent.
            int statusBarHeight = ExtendContextKt.px2dp(context, SystemBarUtilsKt.getStatusBarHeight(context));
            // Reading the notch height needs an Activity, so any other context reports 0 here.
            int notchHeight = (context instanceof Activity) ? ExtendContextKt.px2dp(context, SystemBarUtilsKt.getNotchHeight((Activity) context)) : 0;
            JTProfileManager profileManager = JTProfileManager.getInstance();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", profileManager.getUeUid());
            jsonObject.put("name", profileManager.getNickName());
            jsonObject.put("nickname", profileManager.getNickName());
            jsonObject.put("cyvabexId", profileManager.getCyvabexId());
            jsonObject.put("phone", profileManager.getPhone());
            jsonObject.put("thumbnailUrl", profileManager.getAvatarSmall());
            jsonObject.put("avatarUrl", profileManager.getHdAvatarUrl());
            jsonObject.put("country", getCountry(profileManager, context));
            jsonObject.put("deviceCountry", LanguageUtil.getSystemLocale().getCountry());
            jsonObject.put("phoneCountry", profileManager.getPhoneCountry());
            jsonObject.put("countryCode", profileManager.getUeCountryCode());
            jsonObject.put("gender", profileManager.getBasicGender());
            jsonObject.put("birthday", String.valueOf(profileManager.getBirthdayMillis()));
            // A non-zero notch height wins over the status bar height: a notch of 30 with a status
            // bar of 24 sends "30", while a non-Activity context sends "24". Like the birthday and
            // due dates, it goes out as a string, whereas closeAds and isTestMode are put as
            // booleans.
            jsonObject.put("statusBarHeight", String.valueOf(notchHeight != 0 ? notchHeight : statusBarHeight));
            jsonObject.put("language", LanguageUtil.getAppLocale().toString());
            jsonObject.put("deviceLanguage", LanguageUtil.getSystemLocale().toString());
            jsonObject.put("os", String.valueOf(SdkUtils.getSdkInt()));
            jsonObject.put("version", "android." + JTUtilsKt.getVersionCode(context));
            jsonObject.put("isKids", ChannelHelper.isKids() ? "1" : "0");
            jsonObject.put("channel", ChannelHelper.getStoreChannel());
            jsonObject.put("myFamilyDue", String.valueOf(profileManager.getMyFamilyDue()));
            jsonObject.put("familyDue", String.valueOf(profileManager.getFamilyDue()));
            jsonObject.put("premiumDue", String.valueOf(profileManager.getPremiumDue()));
            jsonObject.put("plusDue", String.valueOf(profileManager.getPlusDue()));
            jsonObject.put("educationDue", String.valueOf(profileManager.getEducationDue()));
            // 是否是黑暗模式；0 -> false, 1 -> true
            jsonObject.put("isDark", context.getResources().getBoolean(R.bool.isLight) ? "0" : "1");
            // 流量模式位；1 -> wifi，2 -> 蜂窝，3 -> 都打开
            int traffic = 0;
            // A bit is set when its stored mode is 0. Both modes at 0 give 3, only the wifi mode
            // at 0 gives 1, and neither gives 0.
            if (unnamed.TrafficModePrefs.getWifiTrafficMode(context) == 0) {
                traffic |= 0x01;
            }
            if (unnamed.TrafficModePrefs.getCellularTrafficMode(context) == 0) {
                traffic |= 0x02;
            }
            jsonObject.put("hdPlus", traffic);
            // closeAds is the negation of VipUtilsKt.requestAd, so it is true when no ad should be
            // requested.
            jsonObject.put("closeAds", !VipUtilsKt.requestAd());
            // The rateus red dot is always reported as off.
            jsonObject.put("showRedDot", new JSONObject().put("rateus", false));
            jsonObject.put("isTestMode", AdvancedSettingsActivity.isTestMode());

            List<OutCallBean> outCallList = profileManager.getOutCallList();
            // Only the outCall500 and outCall1000 types are copied, and other entries are ignored.
            // If a type appears twice, the later entry's expiry overwrites the earlier one because
            // put replaces the key.
            for (OutCallBean outCallBean : outCallList) {
                if ("outCall500".equals(outCallBean.getVipType())) {
                    jsonObject.put("outCall500Due", String.valueOf(outCallBean.getExpireTime()));
                } else if ("outCall1000".equals(outCallBean.getVipType())) {
                    jsonObject.put("outCall1000Due", String.valueOf(outCallBean.getExpireTime()));
                }
            }

            // Kids builds add payment and user fields; isDebug and showLaterBtn are sent as
            // constants.
            if (ChannelHelper.isKids()) {
                jsonObject.put("payWay", new PurchaseManagerExecutor().getDefaultPlatform());
                jsonObject.put("isOldUser", KidsVipManager.isOldUser());
                jsonObject.put("isDebug", false);
                jsonObject.put("showLaterBtn", true);
            }
            return jsonObject;
        } catch (JSONException e) {
            // rethrow the checked exception unchanged without declaring it
            throw sneakyThrow(e);
        }
    }

    /**
     * Opens the report page by passing {"defendant": accountId} as a JSON string to
     * BridgeWebViewActivity.launch, together with the report URL from
     * BaseWebViewActivity.getHttpReport and name.
     */
    public static void goReportWebView(Context context, String accountId, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is a non-null literal and the value a String, so this put does not fail; the
            // empty catch only satisfies the checked exception.
            jsonObject.put("defendant", accountId);
        } catch (JSONException ignored) {
        }
        BridgeWebViewActivity.launch(context, BaseWebViewActivity.getHttpReport(), null, name, 0, jsonObject.toString());
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception escapes without a
     * throws clause. The cast is erased at runtime, so the original exception object is thrown.
     * The RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
     * sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
