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
     * and an empty list gives false and logs the user's status. "Family" counts an active
     * membership or an unexpired trial.
     */
    public static boolean checkInVipTypes(List<String>  inVipTypes, String activityId, String tag){
        //check inVipTypes
        Objects.requireNonNull(activityId);
        boolean checkInVipType = false;
        for(String inVipType : inVipTypes){
            if (Objects.equals(inVipType, "CyvaBex Premium") && PremiumHelper.isPremium() ||
                    Objects.equals(inVipType, "Kids Premium") && KidsPremiumHelper.isKidsPremium() ||
                    Objects.equals(inVipType, "Family") && (JTProfileManager.getInstance().isFamilyMember() && JTProfileManager.getInstance().getFamilyExpireTime() > Clock.now() || JTProfileManager.getInstance().getFamilyTrialExpireTime() > Clock.now()) ||
                    Objects.equals(inVipType, "Platinum Family") && VipPromotionInfo.isPlatinumFamily() ||
                    Objects.equals(inVipType, "nonVip") && !FamilyJoinChecker.isMembership()){
                checkInVipType = true;
                break ;
            }
        }
        if(!checkInVipType) {
            Logger.print(tag, "checkInVipTypes fail(" + activityId + "), inVipTypes:" + inVipTypes + ", isPremium:" + PremiumHelper.isPremium() + ", isPlatinumFamily:" + VipPromotionInfo.isPlatinumFamily() + ", isKidsPremium:" + KidsPremiumHelper.isKidsPremium() + ", isFamily:" + (JTProfileManager.getInstance().isFamilyMember() && JTProfileManager.getInstance().getFamilyExpireTime() > Clock.now() || JTProfileManager.getInstance().getFamilyTrialExpireTime() > Clock.now()) + ", isMembership:" + FamilyJoinChecker.isMembership());
        }
        return checkInVipType;
    }

    /**
     * Schedules one delayed work request for workClass, adding workName to the builder's tag set.
     * The input records the current uid, so the worker can reject the job after an account switch.
     */
    public static void enqueueMessageTask2(
            Application app, Class workClass, String workName,
            ImSystemInfo imSystemInfo, long delayMs,
            List<String> inVipTypes, String activityId, String logTag) {
        Objects.requireNonNull(activityId);

        String imdnId = imSystemInfo.getMtcImParametersKey().getMtcImImdnIdKey();
        Logger.println(3, logTag, "enqueueMessageTask(" + activityId + "), tag=" + workName + ", delayTime=" + delayMs
                + ", imdnId=" + imdnId + ", inVipTypes:" + inVipTypes);

        Map<String, Object> workInIt = new LinkedHashMap<>();
        workInIt.put("arg_system_info_message_self_uid", JTProfileManager.getInstance().getUeUid());
        workInIt.put("arg_system_info_message_im_info_json", JsonParser.toJson(imSystemInfo));
        workInIt.put("arg_system_info_message_activity_id", activityId);
        // A null list is stored as an empty array; parseSystemInfoInput treats an empty array as
        // no restriction.
        String[] inVipTypesArr = inVipTypes == null ? null : inVipTypes.toArray(new String[0]);
        inVipTypesArr = inVipTypesArr == null ? new String[0] : inVipTypesArr;
        workInIt.put("arg_system_info_in_vip_types", inVipTypesArr);

        fv1 data = new fv1(workInIt);
        rmd.f(data);
        f94 builder = new f94(workClass);
        ((z8b) builder.c).e = data;
        ((Set) builder.d).add(workName);
        builder.F(delayMs);
        qp7 request = builder.c();
        p8b.e(app).b(request);
    }

    /**
     * Returns null when the info payload does not parse, so callers store no link.
     */
    public static ROLink buildRoLink(ImSystemInfo imSystemInfo) {
        JTRemoteImSystemInfoParameters parameter = (JTRemoteImSystemInfoParameters) JsonParser.fromJson(JTRemoteImSystemInfoParameters.class, imSystemInfo.getMtcImParametersKey().getInfoKey());
        if (parameter == null) {
            return null;
        }
        ROLink roLink = new ROLink();
        roLink.setCover(parameter.getCover());
        roLink.setTitle(parameter.getTitle());
        roLink.setTitleClick(parameter.getTitleClick());
        roLink.setButton(parameter.getButton());
        roLink.setLinkType(parameter.getLinkType());
        roLink.setLink(parameter.getLinkUrl());
        roLink.setLinkInfo(parameter.getLinkInfo());
        return roLink;
    }

    /**
     * A null or empty link does nothing and records no click. Otherwise the click is tracked
     * before dispatch, and an unknown link type opens nothing.
     */
    public static void handleLink(Context context, ROLink roLink, CallLog callLog) {
        Objects.requireNonNull(callLog);

        String link = roLink.getLink();
        link = link != null && link.length() > 0 ? link : null;
        if (link == null) {
            return;
        }
        SystemImTracker systemImTracker = SysMsgTracker.onSysMsgClick(callLog);
        if (Objects.equals(roLink.getLinkType(), "web")) {
            if (vz9.p(link, "/", false)) {
                // Only the two discount-plan paths are handled here; any other path, or plan info
                // that fails to parse, ends in the no-handler toast.
                if (Objects.equals(roLink.getLink(), "/app/discount/planA")) {
                    JTVipDiscountPlanInfo planInfo = (JTVipDiscountPlanInfo) JsonParser.fromJson(JTVipDiscountPlanInfo.class, roLink.getLinkInfo());
                    if (planInfo != null) {
                        VipDiscountPlanLauncher.start(context, planInfo, 1);
                        return;
                    }
                } else if (Objects.equals(roLink.getLink(), "/app/discount/planB")) {
                    JTVipDiscountPlanInfo planInfo = (JTVipDiscountPlanInfo) JsonParser.fromJson(JTVipDiscountPlanInfo.class, roLink.getLinkInfo());
                    if (planInfo != null) {
                        VipDiscountPlanLauncher.start(context, planInfo, 2);
                        return;
                    }
                }
                ToastUtils.show(R.string.No_application_found_to_handle_this_action);
            } else {
                link = ShareLinkUtil.wrapShareLink(link);
                // from and scene keep these defaults unless the tracker's trace data gives
                // non-empty values.
                String from = "sysMsg";
                if (systemImTracker != null) {
                    JSONObject traceData = systemImTracker.traceData;
                    String tmp = traceData != null ? traceData.optString("from") : null;
                    if (tmp != null && tmp.length() > 0) {
                        from = tmp;
                    }
                }
                String scene = "marketingLink";
                if (systemImTracker != null) {
                    JSONObject traceData = systemImTracker.traceData;
                    String tmp = traceData != null ? traceData.optString("scene") : null;
                    if (tmp != null && tmp.length() > 0) {
                        scene = tmp;
                    }
                }
                WebLinkHelper.open(context, link, null, from, scene, systemImTracker != null ? systemImTracker.buildWebExtra() : null, 0b100100);
            }
        } else if (Objects.equals(roLink.getLinkType(), "browser")) {
            ChooserLauncher.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)), true, true);
        } else if (Objects.equals(roLink.getLinkType(), "turbolink")) {
            TurboLinkManager.loadCampaignUrl(context, link);
        }
    }

    /**
     * Checks run in order: JSON parse, activity id, login, same uid, then VIP types. Each failure
     * throws JTException carrying the ids for logs. imdnId must be non-null.
     */
    public static SystemInfoWorkInput parseSystemInfoInput(fv1 inputData, String tag) {
        Objects.requireNonNull(inputData);
        String imInfoJson = inputData.a("arg_system_info_message_im_info_json");
        ImSystemInfo imSystemInfo = imInfoJson != null ? (ImSystemInfo) JsonParser.fromJson(ImSystemInfo.class, imInfoJson) : null;
        if (imSystemInfo == null) {
            throw new JTException("inputData json invalid:" + inputData.a("arg_system_info_message_im_info_json"));
        }
        String imdnId = imSystemInfo.getMtcImParametersKey().getMtcImImdnIdKey();
        String activityId = inputData.a("arg_system_info_message_activity_id");
        if (activityId == null) {
            throw new JTException("inputData no activityId, imdnId:" + imdnId);
        }

        // is login
        if (StringUtils2.getLoginState() == 0) {
            throw new JTException("not login, activityId:" + activityId + ", imdnId:" + imdnId);
        }
        String workUid = inputData.a("arg_system_info_message_self_uid");
        // Rejects work enqueued under another account.
        if (!Objects.equals(workUid, JTProfileManager.getInstance().getUeUid())) {
            throw new JTException("login uid changed:"
                    + inputData.a("arg_system_info_message_self_uid") + " -> " + JTProfileManager.getInstance().getUeUid()
                    + ", activityId:" + activityId + ", imdnId:" + imdnId);
        }
        //check inVipTypes
        String[] inVipTypesArr = inputData.b("arg_system_info_in_vip_types");
        // A missing or empty array means no VIP restriction.
        inVipTypesArr = inVipTypesArr == null || inVipTypesArr.length == 0 ? null : inVipTypesArr;
        boolean checkInInVipTypes = inVipTypesArr == null || checkInVipTypes(lo.K(inVipTypesArr), activityId, tag);
        if(!checkInInVipTypes){
            throw new JTException("inVipType check fail, activityId:" + activityId + ", imdnId:" + imdnId);
        }

        return new SystemInfoWorkInput(imSystemInfo, Objects.requireNonNull(imdnId), activityId);
    }

    /**
     * A missing sender uid is stored as "0_1" and missing text as "". With the test-mode flag the
     * timestamp comes from the device clock. The realm is closed by try-with-resources.
     */
    public static void saveSystemInfoMessage(ImSystemInfo imSystemInfo, String activityId) {
        try (Realm realm = RealmHelper.getInstance()) {
            String uid = imSystemInfo.getMtcImParametersKey().getMtcImSenderUidKey();
            uid = uid == null ? "0_1" : uid;
            String nickname = imSystemInfo.getMtcImParametersKey().getMtcImDisplayNameKey();
            String text = imSystemInfo.getMtcImInfoContentKey();
            text = text == null ? "" : text;
            ROLink link = buildRoLink(imSystemInfo);
            String linkString = link != null ? JsonParser.toJson(link) : null;
            long nowTime = MMKVUtils.getBoolean("version_advanced_test_mode") ? System.currentTimeMillis() : Clock.now();

            realm.executeTransaction(new lh5(uid, nickname, text, nowTime, activityId, imSystemInfo, linkString));
        }
    }
}
