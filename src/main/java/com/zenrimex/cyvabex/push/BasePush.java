/*
 * Builds per-push-type notification templates into a caller-supplied JSONObject, and screens
 * incoming push payloads before publishing them on the event bus. Each putJson method writes keys
 * under "Notify.<pushType>.<event>": a Payload string holding literal ${...} placeholders, an
 * embedded toUid from getParamTo, and Expiration, ResendCount, ResendTimeout and PassThrough
 * values. The kids channel and GMS availability decide which entries get written. Incoming pushes
 * go through onHandlePushMsg, which uses checkInfoValid to require parseable JSON, a logged-in
 * user and a toUid matching the current user. Any exception thrown while building is rethrown
 * unchanged through sneakyThrow.
 */
package com.zenrimex.cyvabex.push;

import android.content.Context;

import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.notify.JTNotifyPush;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.JTGMSAvailability;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Only static members and no fields, so every method here is called on the class itself and shares
 * no state between calls.
 */
public abstract class BasePush {

    /**
     * Writes the call invite entry. With pushType "X" the keys are "Notify.X.Invite.Payload",
     * "Notify.X.Invite.Expiration" and so on. The ${...} tokens stay as literal text; this method
     * substitutes nothing.
     */
    public static void putJsonInvite(JSONObject json, String pushType, String expiration){
        try {
            // The left operand is a String, so the char '.' is appended as text and not added
            // numerically, giving "Notify.X".
            String notify = "Notify" + '.' + pushType;
            /* Invite */
            String invite = notify + ".Invite";
            /**
             *
             * MtcImInfoTypeKey
             * ResendIndex
             */
            json.put(invite + ".Payload",
                    "{\"callType\":\"${MediaType}\"," +
                            "\"caller\":\"${Caller}\"," +
                            "\"callid\":\"${CallId}\"," +
                            "\"callerUid\":\"${CallerUid}\"," +
                            "\"createTime\":\"${CreateTime}\"," +
                            "\"callTypeString\":\"${CallTypeString}\"," +
                            "\"MtcImInfoTypeKey\":\"Call\"," + getParamTo() + "," +
                            "\"resend\":\"${ResendIndex}\"}");
            // All values, numbers included, are stored as strings.
            json.put(invite + ".Expiration" , expiration);
            // Invite is the only entry given ten resends with a timeout of "10". Every other
            // builder uses a ResendCount of "0" and a ResendTimeout of "20".
            json.put(invite + ".ResendCount" , "10");
            json.put(invite + ".ResendTimeout" , "10");
            json.put(invite + ".PassThrough" , "1");
        } catch (Throwable e) {
            // Passes the original Throwable (for example a JSONException from put) to the caller
            // unwrapped, even though this method declares no checked exception. The throw keyword
            // tells the compiler this path ends here.
            throw sneakyThrow(e);
        }
    }

    /**
     * Plain text message entry; its payload fixes MtcImInfoTypeKey to "Text" instead of taking it
     * from a list.
     */
    public static void putJsonMessageText(JSONObject json, String pushType, String expiration){
        try {
            String notify = "Notify" + '.' + pushType;
            /* Message.Text */
            String message = notify + ".Message.Text";
            /**
             * MtcImDisplayNameKey
             * MtcImSenderUidKey
             * MtcImMsgIdKey
             * MtcImImdnIdKey
             * MtcImTextKey
             * MtcImLabelKey
             * MtcImTimeKey
             * MtcImUserDataKey
             * MtcImInfoTypeKey
             * ResendIndex
             */
            json.put(message + ".Payload",
                    "{\"MtcImDisplayNameKey\":\"${Sender}\"," +
                            "\"MtcImSenderUidKey\":\"${SenderUid}\"," +
                            "\"MtcImMsgIdKey\":\"${MsgIdx}\"," +
                            "\"MtcImImdnIdKey\":\"${ImdnId}\"," +
                            "\"MtcImTextKey\":\"${Text}\"," +
                            "\"MtcImLabelKey\":\"${Box}\"," +
                            "\"MtcImTimeKey\":\"${Time}\"," +
                            "\"MtcImUserDataKey\":\"${ImUserData}\"," +
                            "\"MtcImInfoTypeKey\":\"Text\"," + getParamTo() + ","+
                            "\"resend\":\"${ResendIndex}\"}");
            json.put(message + ".Expiration" , expiration);
            json.put(message + ".ResendCount" , "0");
            json.put(message + ".ResendTimeout" , "20");
            json.put(message + ".PassThrough" , "1");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes one Message.Info entry per supported info type. Each entry's payload repeats its own
     * type name in MtcImInfoTypeKey.
     */
    public static void putJsonMessageInfo(JSONObject json, String pushType, String expiration){
        try {
            String notify = "Notify" + '.' + pushType;
            // Copies the shared list, because removeAll and remove below change the list they are
            // called on and would otherwise alter MessageManager.INFO_TYPES.
            List<String> infoTypes = new ArrayList<>(MessageManager.INFO_TYPES);
            // The kids channel drops its own unsupported set and, separately,
            // "ParentalControlKids". remove(Object) drops only the first occurrence, while
            // removeAll drops every occurrence.
            if (ChannelHelper.isKids()) {
                infoTypes.removeAll(MessageManager.KIDS_NOT_SUPPORTED_INFO_TYPES);
                infoTypes.remove("ParentalControlKids");
            } else {
                infoTypes.removeAll(MessageManager.CYVABEX_NOT_SUPPORTED_INFO_TYPES);
            }
            // With infoType "Foo" the keys become "Notify.X.Message.Info.Foo.Payload" and so on. A
            // type listed twice writes the same keys twice, and the later put replaces the earlier
            // one.
            for (String infoType : infoTypes) {
                /* Message.Info */
                String message = notify + ".Message.Info" + '.' + infoType;
                /**
                 * MtcImDisplayNameKey
                 * MtcImSenderUidKey
                 * MtcImMsgIdKey
                 * MtcImImdnIdKey
                 * MtcImInfoContentKey
                 * MtcImInfoTypeKey
                 * MtcImLabelKey
                 * MtcImTimeKey
                 * MtcImUserDataKey
                 * ResendIndex
                 */
                json.put(message + ".Payload",
                        "{\"MtcImDisplayNameKey\":\"${Sender}\"," +
                                "\"MtcImSenderUidKey\":\"${SenderUid}\"," +
                                "\"MtcImMsgIdKey\":\"${MsgIdx}\"," +
                                "\"MtcImImdnIdKey\":\"${ImdnId}\"," +
                                "\"MtcImInfoContentKey\":\"${Text}\"," +
                                "\"MtcImInfoTypeKey\":\"" + infoType + "\"," +
                                "\"MtcImLabelKey\":\"${Box}\"," +
                                "\"MtcImTimeKey\":\"${Time}\"," +
                                "\"MtcImUserDataKey\":\"${ImUserData}\"," + getParamTo() + "," +
                                "\"resend\":\"${ResendIndex}\"}");
                json.put(message + ".Expiration" , expiration);
                json.put(message + ".ResendCount" , "0");
                json.put(message + ".ResendTimeout" , "20");
                json.put(message + ".PassThrough" , "1");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Group update entry; its payload carries only the fixed command, toUid and resend index, with
     * no sender or message fields.
     */
    public static void putJsonGroupUpdate(JSONObject json, String pushType, String expiration){
        try {
            String notify = "Notify" + '.' + pushType;
            /* Group.Update */
            String group = notify + ".Group.Update";
            /**
             * command
             * ResendIndex
             */
            json.put(group + ".Payload",
                    "{\"command\":\"Group.Update\"," + getParamTo() + ","+
                            "\"resend\":\"${ResendIndex}\"}");
            json.put(group + ".Expiration" , expiration);
            json.put(group + ".ResendCount" , "0");
            json.put(group + ".ResendTimeout" , "20");
            json.put(group + ".PassThrough" , "1");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * System info and moment entries share the "Message.System.Info" prefix and one payload
     * layout, so both lists are merged into a single loop.
     */
    public static void putJsonSystemInfo(JSONObject json, String pushType, String expiration){
        try {
            String notify = "Notify" + '.' + pushType;
            // Copied before addAll so the moment types are not appended to
            // MessageManager.SYSTEM_INFO_TYPES itself.
            List<String> infoTypes = new ArrayList<>(MessageManager.SYSTEM_INFO_TYPES);
            infoTypes.addAll(MessageManager.SYSTEM_MOMENT_TYPES);
            for (String infoType : infoTypes) {
                /* Message.System.Info */
                String message = notify + ".Message.System.Info" + '.' + infoType;
                /**
                 * MtcImSenderUidKey
                 * MtcImMsgIdKey
                 * MtcImInfoTypeKey
                 * MtcImParametersKey
                 * MtcImInfoContentKey
                 * MtcImTimeKey
                 * ResendIndex
                 */
                json.put(message + ".Payload",
                        "{\"MtcImSenderUidKey\":\"0_1\"," +
                                "\"MtcImInfoTypeKey\":\"" + infoType + "\"," +
                                "\"MtcImParametersKey\":\"${MtcImParametersKey}\"," +
                                "\"MtcImInfoContentKey\":\"${MtcImInfoContentKey}\"," +
                                "\"MtcImMsgIdKey\":\"${MsgIdx}\"," +
                                "\"MtcImTimeKey\":\"${Time}\"," + getParamTo() + "," +
                                "\"resend\":\"${ResendIndex}\"}");
                json.put(message + ".Expiration" , expiration);
                json.put(message + ".ResendCount" , "0");
                json.put(message + ".ResendTimeout" , "20");
                json.put(message + ".PassThrough" , "1");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes P2PApply and P2PApplyResponse entries under "Message.System".
     */
    public static void putJsonMessageSystemP2P(JSONObject json, String pushType, String expiration){
        try {
            // On the kids channel nothing is written, so any keys already present for these types
            // keep their earlier values.
            if (ChannelHelper.isKids()) {
                return;
            }
            String notify = "Notify" + '.' + pushType;
            String[] infoTypes = new String[]{"P2PApply", "P2PApplyResponse"};
            for (String infoType : infoTypes) {
                /* Message.System */
                String message = notify + ".Message.System" + '.' + infoType;
                /**
                 * MsgIdx
                 * Box
                 * Time
                 * GroupId
                 * GroupName
                 * TargetId
                 * TargetType
                 * ApplicantName
                 * Desc
                 * MtcImInfoTypeKey
                 * ResendIndex
                 */
                json.put(message + ".Payload",
                        "{\"MsgIdx\":\"${MsgIdx}\"," +
                                "\"Box\":\"${Box}\"," +
                                "\"Time\":\"${Time}\"," +
                                "\"GroupId\":\"${GroupId}\"," +
                                "\"GroupName\":\"${GroupName}\"," +
                                "\"TargetId\":\"${TargetId}\"," +
                                "\"TargetType\":\"${TargetType}\"," +
                                "\"ApplicantName\":\"${ApplicantName}\"," +
                                "\"Desc\":\"${Desc}\"," +
                                "\"MtcImInfoTypeKey\":\"" + infoType + "\"," + getParamTo() + ","+
                                "\"resend\":\"${ResendIndex}\"}"
                );
                json.put(message + ".Expiration" , expiration);
                json.put(message + ".ResendCount" , "0");
                json.put(message + ".ResendTimeout" , "20");
                json.put(message + ".PassThrough" , "1");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the OrgInvite entry whatever the channel. Its payload adds TargetName and
     * ApplicantId, which the P2P entries lack.
     */
    public static void putJsonMessageSystemOrg(JSONObject json, String pushType, String expiration){
        try {
            String notify = "Notify" + '.' + pushType;
            String[] infoTypes = new String[]{"OrgInvite"};
            for (String infoType : infoTypes) {
                /* Message.System */
                String message = notify + ".Message.System" + '.' + infoType;
                /**
                 * MsgIdx
                 * Time
                 * GroupId
                 * GroupName
                 * TargetId
                 * TargetName
                 * TargetType
                 * ApplicantId
                 * ApplicantName
                 * Box
                 * Desc
                 * MtcImInfoTypeKey
                 * ResendIndex
                 */
                json.put(message + ".Payload",
                        "{\"MsgIdx\":\"${MsgIdx}\"," +
                                "\"Time\":\"${Time}\"," +
                                "\"GroupId\":\"${GroupId}\"," +
                                "\"GroupName\":\"${GroupName}\"," +
                                "\"TargetId\":\"${TargetId}\"," +
                                "\"TargetName\":\"${TargetName}\"," +
                                "\"TargetType\":\"${TargetType}\"," +
                                "\"ApplicantId\":\"${ApplicantId}\"," +
                                "\"ApplicantName\":\"${ApplicantName}\"," +
                                "\"Box\":\"${Box}\"," +
                                "\"Desc\":\"${Desc}\"," +
                                "\"MtcImInfoTypeKey\":\"" + infoType + "\"," + getParamTo() + ","+
                                "\"resend\":\"${ResendIndex}\"}");
                json.put(message + ".Expiration" , expiration);
                json.put(message + ".ResendCount" , "0");
                json.put(message + ".ResendTimeout" , "20");
                json.put(message + ".PassThrough" , "1");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes two independent entries, each behind its own condition; neither, one or both may be
     * written.
     */
    public static void putJsonSubServerMessage(JSONObject json, String pushType, String expiration) {
        try {
            String notify = "Notify" + '.' + pushType;
            /* 消息 */
            if (!ChannelHelper.isKids()) {
                // The JtSms entry is written only off the kids channel. Its payload marks itself
                // with "Type" rather than MtcImInfoTypeKey.
                String jtSms = notify + ".JtSms";
                /**
                 * Body
                 * ImdnId
                 * Time
                 * FromPhone
                 * FromCountry
                 * ToPhone
                 * ToCountry
                 * ResendIndex
                 */
                json.put(jtSms + ".Payload",
                        "{\"Body\":\"${Body}\"," +
                                "\"ImdnId\":\"${ImdnId}\"," +
                                "\"Time\":\"${Time}\"," +
                                "\"FromPhone\":\"${FromPhone}\"," +
                                "\"FromCountry\":\"${FromCountry}\"," +
                                "\"ToPhone\":\"${ToPhone}\"," +
                                "\"ToCountry\":\"${ToCountry}\"," +
                                "\"Type\":\"JtSms\"," + getParamTo() + "," +
                                "\"resend\":\"${ResendIndex}\"}"
                );
                json.put(jtSms + ".Expiration", expiration);
                json.put(jtSms + ".ResendCount", "0");
                json.put(jtSms + ".ResendTimeout", "20");
                json.put(jtSms + ".PassThrough", "1");
            }

            /* 位置请求 */
            if (JTGMSAvailability.Companion.isAvailable()) {
                // Written only when GMS reports availability. Unlike the other payloads, this one
                // ends right after toUid and has no resend placeholder, though it still gets the
                // same resend settings.
                String pushLocation = notify + ".LiveLocationRequest";
                json.put(pushLocation + ".Payload",
                        "{\"Body\":\"${Body}\"," +
                                "\"Time\":\"${Time}\"," +
                                "\"Type\":\"LiveLocationRequest\"," + getParamTo() +
                                "}"
                );
                json.put(pushLocation + ".Expiration", expiration);
                json.put(pushLocation + ".ResendCount", "0");
                json.put(pushLocation + ".ResendTimeout", "20");
                json.put(pushLocation + ".PassThrough", "1");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Blanks the Payload of each moment type instead of deleting keys, so Expiration, ResendCount
     * and the rest under the same prefix remain. Run after putJsonSystemInfo to cancel moment
     * templates; on its own it creates Payload keys holding "".
     */
    public static void removeJsonSystemMoment(JSONObject json, String pushType){
        try {
            String notify = "Notify" + '.' + pushType;
            List<String> infoTypes = new ArrayList<>(MessageManager.SYSTEM_MOMENT_TYPES);
            for (String infoType : infoTypes) {
                /* Message.System.Info */
                String message = notify + ".Message.System.Info" + '.' + infoType;
                // JSONObject.put replaces the existing value for the key, so only the payload text
                // changes.
                json.put(message + ".Payload", "");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Entry point for a received push. It logs the raw info, drops the push if validation fails
     * (the failure reason is logged inside checkInfoValid), and otherwise posts a JTNotifyPush on
     * JTRxBus.
     */
    public static void onHandlePushMsg(Context context, String pushType, String info, int from) {
        LogUtils.d(pushType, "onHandlePushMsg, info=" + info + ", from=" + from);
        if (!checkInfoValid(pushType, info)) return;
        // Passes the application context, so the event does not hold on to a shorter-lived context
        // the caller may have passed.
        JTRxBus.INSTANCE.post(new JTNotifyPush(context.getApplicationContext(), pushType, info, from));
    }

    /**
     * Returns a JSON member without braces, for example "toUid":"abc" for uid "abc", ready to be
     * spliced between the other payload members. The uid is read at build time, so templates carry
     * the uid of the profile active then. checkInfoValid compares against the uid current at
     * receipt, so pushes built before a user switch fail its final check.
     */
    public static String getParamTo() {
        return "\"toUid" + "\":\"" + JTProfileManager.getInstance().getUeUid() + "\"";
    }

    /**
     * Checks run in a fixed order: parse, login, uid format, uid match. The first check that fails
     * logs its reason and returns false; true means every check passed.
     */
    public static boolean checkInfoValid(String pushType, String info) {
        JSONObject infoObj;
        try {
            infoObj = new JSONObject(info);
        } catch (Throwable e) {
            LogUtils.e(pushType, "Invalid push info, json fail");
            return false;
        }

        // Rejects pushes while no user is stored as logged in, even when the payload itself is
        // well formed.
        if (MMKVUtils.getLoggedUser().isEmpty()) {
            LogUtils.e(pushType, "Invalid push info, current user is not login");
            return false;
        }

        // optString yields "" rather than null when toUid is missing, so the equals call below
        // cannot hit a null receiver.
        String toUid = infoObj.optString("toUid");
        if (!MtcExtUtils.Mtc_UserIsValidUid(toUid)) {
            LogUtils.e(pushType, "Invalid push info, invalid toUid");
            return false;
        }

        // Drops pushes addressed to a uid other than the current profile's, such as ones built for
        // an account that has since logged out.
        if (!toUid.equals(JTProfileManager.getInstance().getUeUid())) {
            LogUtils.e(pushType, "Invalid push info, different toUid");
            return false;
        }

        return true;
    }

    /* Rethrows the original exception unchanged, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does no check and the original object is thrown as
        // is. The RuntimeException return type only lets callers write "throw sneakyThrow(e)" to
        // end a path.
        throw (T) thrown;
    }

}
