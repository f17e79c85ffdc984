/*
 * Packages diagnostic logs for upload. feedback flushes pending log output, then builds a JSON
 * descriptor and hands it to MtcAcv.Mtc_AcvCommitJ. The descriptor holds an archive name, the
 * device id, the memo, the log directory as the single entry in Paths, and user data when someone
 * is logged in. getFeedbackFileName supplies the archive name, so each call stamps the current
 * minute into it.
 */
package com.cyvabex.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcAcv;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.cloud.lemon.MtcUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MtcDiag {

    public static void feedback(String memo, String id, boolean manual) {
        MtcUtil.Mtc_AnyLogFlush();

        final String archiveName = getFeedbackFileName(JTApp.sContext, manual, id);
        JSONObject feedback = new JSONObject();
        try {
            feedback.put("ArchiveName", archiveName);
            feedback.put("DeviceId", JTUtilsKt.getDeviceId());
            feedback.put("Memo", memo);
            JSONArray paths = new JSONArray();
            paths.put(MtcDelegate.getLogDir(JTApp.sContext));
            feedback.put("Paths", paths);
            String loggedUser = MMKVUtils.getLoggedUser();
            if (!loggedUser.isEmpty()) {
                String idType = MtcUeDb.Mtc_UeDbGetIdTypeX();
                // For "phone" id types the CyvaBex id is sent instead of the logged-in user value.
                // No UserData is sent when no user is logged in.
                if ("phone".equals(idType)) {
                    feedback.put("UserData", JTProfileManager.getInstance().getCyvabexId());
                } else {
                    feedback.put("UserData", loggedUser);
                }
            }
        } catch (JSONException ignored) {
        }
        MtcAcv.Mtc_AcvCommitJ(0, feedback.toString(), manual);
    }

    /**
     * Example: version code 42, manual true and id "x1" give
     * <app>_42_<yyyyMMdd_HHmm>_manual__x1___a.tgz. With manual false and an empty or null id the
     * name is <app>_42_<yyyyMMdd_HHmm>_a.tgz. The time uses the default time zone to the minute,
     * so two calls in the same minute with equal arguments produce the same name.
     */
    public static String getFeedbackFileName(Context context, boolean manual, String id) {
        final String FILE_NAME_FORMAT = "%s_%s_%s%s%s_a%s";
        return String.format(FILE_NAME_FORMAT,
                MtcDelegate.getAppName(context),
                String.valueOf(JTUtilsKt.getVersionCode(context)),
                new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date()),
                manual ? "_manual" : "",
                TextUtils.isEmpty(id) ? "" : String.format("__%s__", id),
                ".tgz");
    }
}
