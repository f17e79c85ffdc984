/*
 * Forwards stored chat records to other people, either one record at a time or several bundled
 * into a single chat history message. forward picks a per-type method for each recipient, and each
 * of those builds a new outgoing CallLog with CallLog.newOutCallLog and hands it to a
 * MtcUserManager send or forward call. forwardChats builds the bundle once with chatHistoryJson,
 * which sorts the records by timestamp and turns each into a JSON entry, then sends that same
 * string to every recipient. All members are static and share no state beyond the application
 * context used for localized labels.
 */
package com.zenrimex.cyvabex.im;

import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.JTCallLogsKt;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.JTMtcIm;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and given only static methods, so it is used without instances.
 */
public abstract class ForwardManager {

    /**
     * 单条转发
     */
    public static void forward(List<Person> persons, CallLog ccl) {
        // The type switch runs once per recipient, so each person gets a separately built outgoing
        // record; an empty list sends nothing.
        for (Person person : persons) {
            switch (ccl.getType()) {
                // Plain text, stickers, mentions, shares, doodles and call records all go through
                // forwardText, which rewrites some of them before sending.
                case "Text":
                case "Gif":
                case "Sticker":
                case "At":
                case "AtSelf":
                case "AtAll":
                case "GroupShare":
                case "ConfSchedule":
                case "Doodle":
                case "AudioCall":
                case "VideoCall":
                case "MinCall":
                    forwardText(person, ccl);
                    break;
                case "Photo":
                    forwardImage(person, ccl);
                    break;
                case "Movie":
                    forwardVideo(person, ccl);
                    break;
                case "Voice":
                    forwardVoice(person, ccl);
                    break;
                case "NameCard":
                    forwardNameCard(person, ccl);
                    break;
                case "Link":
                    forwardLink(person, ccl);
                    break;
                case "Location":
                    forwardLocation(person, ccl);
                    break;
                case "ChatHistory":
                    forwardChatHistory(person, ccl);
                    break;
                default:
                    // Types with a Text. prefix are also sent as text; any other unlisted type is
                    // skipped without error for every recipient.
                    if (ccl.getType().startsWith("Text.")) {
                        forwardText(person, ccl);
                    }
                    break;
            }
        }
        // Runs once per call after the loop, not once per recipient, and also when the list is
        // empty; 0_1 is the same uid that MessageAdapter treats as a system record.
        if ("0_1".equals(ccl.getUid())) {
            ImTracker.systemMsgForward(ccl);
        }
    }

    public static void forwardText(Person person, CallLog ccl) {
        // Starts from the record's own content, type and userData; the switch below replaces them
        // only for call records, mention types and Text. subtypes, so Text, Gif, Sticker,
        // GroupShare, ConfSchedule and Doodle keep theirs.
        String text = ccl.getContent();
        String type = ccl.getType();
        String userData = ccl.getUserData();
        switch (ccl.getType()) {
            case "AudioCall":
            case "VideoCall":
            case "MinCall":
                String callStr;
                if ("MinCall".equals(ccl.getType())) {
                    callStr = JTApp.sContext.getString(R.string.CyvaBex_to_Phone);
                } else if ("VideoCall".equals(ccl.getType())) {
                    callStr = JTApp.sContext.getString(R.string.Video_call);
                } else {
                    callStr = JTApp.sContext.getString(R.string.Voice_call);
                }
                // A call record has no text body of its own, so it becomes the call label passed
                // through square_brackets_format, a space, then CallLogUtils.getContent for the
                // record; a VideoCall, for example, uses the Video_call string as its label.
                text = JTApp.sContext.getString(R.string.square_brackets_format, callStr) + " " + CallLogUtils.getContent(JTApp.sContext, ccl);
                type = "Text";
                // With the type changed to Text, the call record's userData is not carried to the
                // copy.
                userData = null;
                break;
            // 以下类型自带的附加字段不转发
            case "At":
            case "AtAll":
            case "AtSelf":
                // The mention text itself is kept unchanged; only type and userData are reset.
                type = "Text";
                userData = null;
                break;
            default:
                if (ccl.getType().startsWith("Text.")) {
                    type = "Text";
                    userData = null;
                }
                break;
        }
        // removeReplyTo is applied to the new outgoing record before it is handed to sendText.
        CallLog outCall = CallLog.newOutCallLog(person, type, text).setUserData(userData);
        JTCallLogsKt.removeReplyTo(outCall);
        MtcUserManager.sendText(outCall);
    }

    public static void forwardImage(Person person, CallLog ccl) {
        // Media forwards reuse the original content string as is; images, videos and voice each go
        // through their own MtcUserManager forward method rather than sendImInfo.
        CallLog outCall = CallLog.newOutCallLog(person, "Photo", ccl.getContent());
        MtcUserManager.forwardPhoto(outCall);
    }

    public static void forwardVideo(Person person, CallLog ccl) {
        CallLog outCall = CallLog.newOutCallLog(person, "Movie", ccl.getContent());
        MtcUserManager.forwardVideo(outCall);
    }

    public static void forwardVoice(Person person, CallLog ccl) {
        CallLog outCall = CallLog.newOutCallLog(person, "Voice", ccl.getContent());
        MtcUserManager.forwardVoice(outCall);
    }

    public static void forwardNameCard(Person person, CallLog ccl) {
        // The card content is parsed back into a Person and a fresh card record is built from it
        // instead of copying ccl's content.
        Person otherPerson = MtcUserManager.nameCardJson2Person(ccl.getContent());
        CallLog outCall = JTCallLogsKt.nameCardOutCallLog(person, otherPerson);
        MtcUserManager.sendImInfo(outCall);
    }

    public static void forwardLink(Person person, CallLog ccl) {
        CallLog outCall = CallLog.newOutCallLog(person, "Link", ccl.getContent());
        MtcUserManager.sendImInfo(outCall);
    }

    public static void forwardLocation(Person person, CallLog ccl) {
        CallLog outCall = CallLog.newOutCallLog(person, "Location", ccl.getContent());
        MtcUserManager.sendImInfo(outCall);
    }

    public static void forwardChatHistory(Person person, CallLog ccl) {
        CallLog outCall = CallLog.newOutCallLog(person, "ChatHistory", ccl.getContent());
        try {
            // The outgoing record's content is replaced with what JTMtcIm.getCallLogContent
            // produces for it; if that throws JSONException, the content copied from ccl is sent
            // unchanged.
            outCall.setContent(JTMtcIm.getCallLogContent(outCall));
        } catch (JSONException e) {
        }
        MtcUserManager.sendImInfo(outCall);
    }

    /**
     * 多条转发
     */
    public static void forwardChats(List<Person> persons, CallLog... ccls) {
        // The bundle is serialized once and the same string is sent to every recipient; a
        // JSONException while building it surfaces unchecked from chatHistoryJson.
        String json = chatHistoryJson(ccls);
        // 转发给多人
        for (Person person : persons) {
            CallLog outCall = CallLog.newOutCallLog(person, "ChatHistory", json);
            MtcUserManager.sendImInfo(outCall);
        }
    }

    /**
     * The chat history of the logs, as forwardChats sends it and a chat history picked for a web
     * page (ChatHistoryPickSupportActivity) returns it: {"chatList": [...]}.
     */
    public static String chatHistoryJson(CallLog... ccls) {
        try {
            JSONObject jsonObject = new JSONObject();
            // 按时间排序
            List<CallLog> sortedList = CollectionsKt.sortedBy(Arrays.asList(ccls), CallLog::getTimestamp);
            JSONArray chatList = new JSONArray();
            for (CallLog ccl : sortedList) {
                // Every kept entry carries sender uid, sender name and timestamp; the branches
                // below add the type-specific keys.
                JSONObject chatJson = new JSONObject()
                        .put("MtcImSenderUidKey", ccl.getSenderUid())
                        .put("MtcImDisplayNameKey", ccl.getSenderName())
                        .put("MtcImTimeKey", ccl.getTimestamp());

                if ("AudioCall".equals(ccl.getType()) ||
                        "VideoCall".equals(ccl.getType()) ||
                        "MinCall".equals(ccl.getType())) {
                    String callStr;
                    if ("MinCall".equals(ccl.getType())) {
                        callStr = JTApp.sContext.getString(R.string.CyvaBex_to_Phone);
                    } else if ("VideoCall".equals(ccl.getType())) {
                        callStr = JTApp.sContext.getString(R.string.Video_call);
                    } else {
                        callStr = JTApp.sContext.getString(R.string.Voice_call);
                    }
                    // Same call-record rewriting as forwardText, so a forwarded call reads the
                    // same whether it is sent alone or inside a history.
                    String content = JTApp.sContext.getString(R.string.square_brackets_format, callStr) + " " + CallLogUtils.getContent(JTApp.sContext, ccl);
                    chatJson.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                            .put("MtcImTextKey", content);
                } else if ("Voice".equals(ccl.getType())) {
                    // Voice audio is not embedded; the entry holds only the localized voice label
                    // as text.
                    String voice = JTApp.sContext.getString(R.string.square_brackets_format, JTApp.sContext.getString(R.string.voice));
                    chatJson.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                            .put("MtcImTextKey", voice);
                } else if ("At".equals(ccl.getType()) ||
                        "AtSelf".equals(ccl.getType()) ||
                        "AtAll".equals(ccl.getType()) ||
                        "Text".equals(ccl.getType())) {
                    chatJson.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                            .put("MtcImTextKey", ccl.getContent());
                } else if ("Doodle".equals(ccl.getType())) {
                    // 移除本地字段
                    JSONObject extra = new JSONObject(ccl.getUserData());
                    // The parse just above throws on userData that is not JSON, and that
                    // JSONException aborts the whole history instead of skipping this entry; the
                    // removals only affect this parsed copy.
                    extra.remove("imagePath");
                    extra.remove("localPath");
                    chatJson.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                            .put("MtcImTextKey", ccl.getContent())
                            .put("MtcImUserDataKey", extra.toString());
                } else if ("Gif".equals(ccl.getType()) ||
                        "Sticker".equals(ccl.getType()) ||
                        "ConfSchedule".equals(ccl.getType()) ||
                        "GroupShare".equals(ccl.getType()) ||
                        ccl.getType().startsWith("Text.")) {
                    // These entries keep their raw userData; only its reply key is stripped
                    // further down.
                    chatJson.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                            .put("MtcImTextKey", ccl.getContent())
                            .put("MtcImUserDataKey", ccl.getUserData());
                } else if ("Location".equals(ccl.getType()) ||
                        "Photo".equals(ccl.getType()) ||
                        "Movie".equals(ccl.getType()) ||
                        "Link".equals(ccl.getType()) ||
                        "NameCard".equals(ccl.getType())) {
                    // Info types carry their type name plus the JTMtcIm.getCallLogContent output
                    // instead of the raw content.
                    chatJson.put("MtcImMsgTypeKey", "IM_MSG_INFO")
                            .put("MtcImInfoTypeKey", ccl.getType())
                            .put("MtcImInfoContentKey", JTMtcIm.getCallLogContent(ccl));
                } else if ("ChatHistory".equals(ccl.getType())) {
                    // 空的或嵌套多层的聊天记录转为普通文本发送
                    if (JTCallLogsKt.chatHistoryCount(ccl) == 0 ||
                            JTCallLogsKt.chatHistoryNestCount(ccl) > 1) {
                        String history = JTApp.sContext.getString(R.string.square_brackets_format, JTApp.sContext.getString(R.string.Chat_history));
                        chatJson.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                                .put("MtcImTextKey", history);
                    } else {
                        chatJson.put("MtcImMsgTypeKey", "IM_MSG_INFO")
                                .put("MtcImInfoTypeKey", ccl.getType())
                                .put("MtcImInfoContentKey", JTMtcIm.getCallLogContent(ccl));
                    }
                } else {
                    // Any other type is left out of the bundle entirely, so it also skips the
                    // reply stripping and never reaches chatList.
                    continue;
                }

                // reply字段不转发
                String userData = chatJson.optString("MtcImUserDataKey");
                if (!TextUtils.isEmpty(userData)) {
                    // If userData is not a JSON object the parse fails and the entry keeps its
                    // userData unchanged; catching Throwable means nothing here ends the build.
                    try {
                        JSONObject extra = new JSONObject(userData);
                        extra.remove("reply");
                        chatJson.put("MtcImUserDataKey", extra.toString());
                    } catch (Throwable ignore) {
                    }
                }
                chatList.put(chatJson);
            }
            // 输出下长度
            jsonObject.put("chatList", chatList);
            String json = jsonObject.toString();
            // Formatting with Locale.US gives grouping commas regardless of device locale; for
            // example, a length of 12345 logs as 12,345.
            LogUtils.d("ForwardManager", "Forward chat history length=" + NumberFormat.getInstance(Locale.US).format(json.length()));
            return json;
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw keyword only tells javac the method ends here,
            // so callers receive the original JSONException without it being declared.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is; T is
        // inferred as RuntimeException at the call site, which is why no throws clause is required
        // there.
        throw (T) thrown;
    }
}
