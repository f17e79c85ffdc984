/*
 * Handles system info messages passed to background work. parseSystemInfoInput validates the work
 * input and returns the parsed message with its ids. saveSystemInfoMessage stores the message in
 * Realm with a link built by buildRoLink, and handleLink later opens that link according to its
 * type. checkInVipTypes gates delivery on the user's subscription status, and all methods are
 * static and keep no state of their own.
 */
package unnamed;


import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.utils.ToastUtils;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.im.JTRemoteImSystemInfoParameters;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;

public final class SystemInfoMessageHelper {

    /**
     * True when any listed type matches the user's current status; unknown strings never match,
     * and an empty list gives false and logs the user's status. "Family" counts an own active
     * family plan or a membership in another's (as JTSystemInfoHelper checks it).
     */
    public static boolean checkInVipTypes(List<String>  inVipTypes, String activityId, String tag){
        //check inVipTypes
        Objects.requireNonNull(activityId);
        boolean checkInVipType = false;
        // Stops at the first matching type, so later entries are not evaluated.
        for(String inVipType : inVipTypes){
            if (Objects.equals(inVipType, "CyvaBex Premium") && JTProfileManager.getInstance().isPremiumActive() ||
                    Objects.equals(inVipType, "Kids Premium") && JTProfileManager.getInstance().isKidsVipActive() ||
                    Objects.equals(inVipType, "Family") && (JTProfileManager.getInstance().isMyFamilyActive() || FamilyJoinChecker.isFamilyMember()) ||
                    Objects.equals(inVipType, "Platinum Family") && VipPromotionInfo.isPlatinumFamily() ||
                    Objects.equals(inVipType, "nonVip") && !FamilyJoinChecker.isMembership()){
                checkInVipType = true;
                break ;
            }
        }
        if(!checkInVipType) {
            // Each status is queried again for the log line, so the message shows why no listed
            // type matched.
            Logger.print(tag, "checkInVipTypes fail(" + activityId + "), inVipTypes:" + inVipTypes + ", isPremium:" + JTProfileManager.getInstance().isPremiumActive() + ", isPlatinumFamily:" + VipPromotionInfo.isPlatinumFamily() + ", isKidsPremium:" + JTProfileManager.getInstance().isKidsVipActive() + ", isFamily:" + (JTProfileManager.getInstance().isMyFamilyActive() || FamilyJoinChecker.isFamilyMember()) + ", isMembership:" + FamilyJoinChecker.isMembership());
        }
        return checkInVipType;
    }

    public static ROLink buildRoLink(ImSystemInfo imSystemInfo) {
        // The parameters are JSON held in the message's info key; a null parse result yields null
        // rather than a partial link.
        JTRemoteImSystemInfoParameters parameter = (JTRemoteImSystemInfoParameters) JsonParser.fromJson(imSystemInfo.getMtcImParametersKey().getInfoKey(), JTRemoteImSystemInfoParameters.class);
        if (parameter == null) {
            return null;
        }
        ROLink roLink = new ROLink();
        roLink.setCover(parameter.getCover());
        roLink.setTitle(parameter.getTitle());
        roLink.setTitleClick(parameter.getTitleClick());
        roLink.setButton(parameter.getButton());
        roLink.setLinkType(parameter.getLinkType());
        // The parameters' linkUrl becomes the link that handleLink dispatches on.
        roLink.setLink(parameter.getLinkUrl());
        roLink.setLinkInfo(parameter.getLinkInfo());
        return roLink;
    }

    public static void handleLink(Context context, ROLink roLink, CallLog callLog) {
        // callLog is required because the click tracker is built from it.
        Objects.requireNonNull(callLog);

        String link = roLink.getLink();
        // An empty string is treated like null, so a missing or empty link returns before any
        // click is tracked.
        link = link != null && link.length() > 0 ? link : null;
        if (link == null) {
            return;
        }
        // The click is tracked as soon as a non-empty link exists, even when the link type matches
        // none of the branches below.
        SystemImTracker systemImTracker = SysMsgTracker.onSysMsgClick(callLog);
        if (Objects.equals(roLink.getLinkType(), "web")) {
            // Paths starting with a slash are handled inside the app; any other web link is
            // wrapped and opened as a web page.
            if (kotlin.text.StringsKt.startsWith(link, "/", false)) {
                // Only the two discount plan paths are recognised: plan A starts the plan screen
                // with 1 and plan B with 2. If the plan info fails to parse, or the path is any
                // other, control falls through to the toast.
                if (Objects.equals(roLink.getLink(), "/app/discount/planA")) {
                    JTVipDiscountPlanInfo planInfo = (JTVipDiscountPlanInfo) JsonParser.fromJson(roLink.getLinkInfo(), JTVipDiscountPlanInfo.class);
                    if (planInfo != null) {
                        VipDiscountPlanLauncher.start(context, planInfo, 1);
                        return;
                    }
                } else if (Objects.equals(roLink.getLink(), "/app/discount/planB")) {
                    JTVipDiscountPlanInfo planInfo = (JTVipDiscountPlanInfo) JsonParser.fromJson(roLink.getLinkInfo(), JTVipDiscountPlanInfo.class);
                    if (planInfo != null) {
                        VipDiscountPlanLauncher.start(context, planInfo, 2);
                        return;
                    }
                }
                ToastUtils.show(R.string.No_application_found_to_handle_this_action);
            } else {
                link = ShareLinkUtil.wrapShareLink(link);
                String from = "sysMsg";
                if (systemImTracker != null) {
                    JSONObject traceData = systemImTracker.traceData;
                    // optString returns an empty string for a missing key, so the length test
                    // keeps the default "sysMsg" unless the tracker supplies a non-empty value.
                    String tmp = traceData != null ? traceData.optString("from") : null;
                    if (tmp != null && tmp.length() > 0) {
                        from = tmp;
                    }
                }
                String scene = "marketingLink";
                if (systemImTracker != null) {
                    JSONObject traceData = systemImTracker.traceData;
                    // The same fallback as for from applies: scene stays "marketingLink" when the
                    // key is absent or empty.
                    String tmp = traceData != null ? traceData.optString("scene") : null;
                    if (tmp != null && tmp.length() > 0) {
                        scene = tmp;
                    }
                }
                WebLinkHelper.openLink(context, link, null, from, scene, systemImTracker != null ? systemImTracker.buildWebExtra() : null, 0b100100);
            }
        } else if (Objects.equals(roLink.getLinkType(), "browser")) {
            // Browser links go out as a plain ACTION_VIEW intent through the chooser helper.
            ChooserLauncher.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)), true, true);
        } else if (Objects.equals(roLink.getLinkType(), "turbolink")) {
            TurboLinkManager.INSTANCE.loadCampaignUrl(context, link);
        }
    }

    /**
     * Checks run in order: JSON parse, activity id, login, same uid, then VIP types. Each failure
     * throws JTException carrying the ids for logs. imdnId must be non-null.
     */
    public static SystemInfoWorkInput parseSystemInfoInput(androidx.work.Data inputData, String tag) {
        Objects.requireNonNull(inputData);
        // A missing JSON string and one that parses to null both end in the JTException below.
        String imInfoJson = inputData.getString("arg_system_info_message_im_info_json");
        ImSystemInfo imSystemInfo = imInfoJson != null ? (ImSystemInfo) JsonParser.fromJson(imInfoJson, ImSystemInfo.class) : null;
        if (imSystemInfo == null) {
            throw new JTException("inputData json invalid:" + inputData.getString("arg_system_info_message_im_info_json"));
        }
        // imdnId is read before the remaining checks so every later exception message can include
        // it.
        String imdnId = imSystemInfo.getMtcImParametersKey().getMtcImImdnIdKey();
        String activityId = inputData.getString("arg_system_info_message_activity_id");
        if (activityId == null) {
            throw new JTException("inputData no activityId, imdnId:" + imdnId);
        }

        // is login
        if (com.zenrimex.cyvabex.account.AccountManager.getLoginState() == 0) {
            throw new JTException("not login, activityId:" + activityId + ", imdnId:" + imdnId);
        }
        String workUid = inputData.getString("arg_system_info_message_self_uid");
        // Because Objects.equals is used, a missing self uid passes only when the current uid is
        // also null.
        if (!Objects.equals(workUid, JTProfileManager.getInstance().getUeUid())) {
            throw new JTException("login uid changed:"
                    + inputData.getString("arg_system_info_message_self_uid") + " -> " + JTProfileManager.getInstance().getUeUid()
                    + ", activityId:" + activityId + ", imdnId:" + imdnId);
        }
        //check inVipTypes
        String[] inVipTypesArr = inputData.getStringArray("arg_system_info_in_vip_types");
        // An empty array counts as absent, so no VIP restriction applies and checkInVipTypes is
        // skipped; only a non-empty list is checked.
        inVipTypesArr = inVipTypesArr == null || inVipTypesArr.length == 0 ? null : inVipTypesArr;
        boolean checkInInVipTypes = inVipTypesArr == null || checkInVipTypes(java.util.Arrays.asList(inVipTypesArr), activityId, tag);
        if(!checkInInVipTypes){
            throw new JTException("inVipType check fail, activityId:" + activityId + ", imdnId:" + imdnId);
        }

        // A null imdnId throws NullPointerException here, after every JTException check has
        // passed.
        return new SystemInfoWorkInput(imSystemInfo, Objects.requireNonNull(imdnId), activityId);
    }

    public static void saveSystemInfoMessage(ImSystemInfo imSystemInfo, String activityId) {
        // try-with-resources closes the Realm instance even when the transaction throws.
        try (Realm realm = RealmHelper.getInstance()) {
            String uid = imSystemInfo.getMtcImParametersKey().getMtcImSenderUidKey();
            // A missing sender uid falls back to a fixed default, and missing content falls back
            // to an empty string.
            uid = uid == null ? "0_1" : uid;
            String nickname = imSystemInfo.getMtcImParametersKey().getMtcImDisplayNameKey();
            String text = imSystemInfo.getMtcImInfoContentKey();
            text = text == null ? "" : text;
            ROLink link = buildRoLink(imSystemInfo);
            String linkString = link != null ? JsonParser.toJson(link) : null;
            // When that stored flag is set the device clock is used; otherwise Clock.now()
            // supplies the time.
            long nowTime = MMKVUtils.getBoolean("version_advanced_test_mode") ? System.currentTimeMillis() : Clock.now();

            // Stored as a received system message from uid, as JTMessageManager stores one that arrives.
            String sender = uid;
            String content = text;
            // executeTransaction runs the insert in one write transaction and cancels it if the
            // insert throws.
            realm.executeTransaction(r -> com.zenrimex.cyvabex.im.MessageManager.INSTANCE.insertMessage(r, sender, null, nickname, sender, nickname, content,
                    nowTime, imSystemInfo.getMtcImMsgIdKey(), activityId, false, imSystemInfo.getMtcImInfoTypeKey(), linkString, true));
        }
    }
}
