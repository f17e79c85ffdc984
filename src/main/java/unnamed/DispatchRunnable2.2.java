// Dead cases of unnamed/DispatchRunnable2.java (kinds nothing builds, or only the unused copy AudioInputMonitor builds), moved here unchanged; kept out of the build (out-of-build.txt).
import android.app.Notification;
import android.os.Build;
import androidx.compose.ui.platform.AndroidComposeView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.zmf.Zmf;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import com.cyvabex.cloud.zmf.ZmfAudio;
                case 0: {
                    // Only reads the static field.
                    int unused = AlarmManagerSchedulerBroadcastReceiver.a;
                    return;
                }
                case 1: {
                    // Takes the shared list's lock for the whole walk, so the content array and
                    // size read below stay in step with other code that synchronizes on the same
                    // list.
                    ObjectVector vector = AndroidComposeView.i2;
                    synchronized (vector) {
                        // Below API level 30, each view's layout-bounds setting is re-read from
                        // LayoutDebug, and a kind 2 ViewRunnable is posted only to views whose
                        // value changed. From 30 on, every view gets a kind 3 ViewRunnable and no
                        // comparison is made.
                        if (Build.VERSION.SDK_INT < 30) {
                            Object[] views = vector.content;
                            int i2 = vector.size;
                            int i3 = 0;
                            while (true) {
                                if (i3 >= i2) {
                                    break;
                                }
                                AndroidComposeView view = (AndroidComposeView) views[i3];
                                // The old value is captured before setShowLayoutBounds so it can
                                // be compared afterwards. For example, false before and true after
                                // posts one task, while false both times posts none.
                                boolean showLayoutBounds = view.getShowLayoutBounds();
                                Class<?> cls = AndroidComposeView.f2;
                                view.setShowLayoutBounds(LayoutDebug.isShowLayoutBoundsEnabled());
                                if (showLayoutBounds != view.getShowLayoutBounds()) {
                                    view.post(new ViewRunnable(view, 2));
                                }
                                i3++;
                            }
                        } else {
                            Object[] views2 = vector.content;
                            int i4 = vector.size;
                            // Walks the views from the current value of i, advancing that same
                            // variable, and reads only the first size slots of the content array.
                            while (i < i4) {
                                AndroidComposeView androidComposeView = (AndroidComposeView) views2[i];
                                androidComposeView.post(new ViewRunnable(androidComposeView, 3));
                                i++;
                            }
                        }
                    }
                    return;
                }
                case 2:
                    WorkHandler.initialize();
                    return;
                case 8: {
                    // The output observer is unregistered before the stop call, the reverse of
                    // case 9, which registers it before any start attempt.
                    Zmf.removeObserver(AudioObservers.outputObserver);
                    boolean active = AudioOutput.active;
                    Logger.log(3, "JTAudio.Output", "outputStopAll");
                    // The return value of outputStopAll goes straight to logResult, so a failing
                    // stop is logged but not otherwise acted on.
                    LogUtils.logResult("outputStopAll result=", ZmfAudio.outputStopAll(), 3, "JTAudio.Output");
                    return;
                }
                case 9: {
                    // Registered before the first start attempt, so the observer is already in
                    // place when a start succeeds.
                    Zmf.addObserver(AudioObservers.outputObserver);
                    int[] rates = AudioOutput.samplingRates;
                    int length = rates.length;
                    // Tries each sampling rate until one starts successfully.
                    while (i < length) {
                        int rate = rates[i];
                        LogUtils.logResult("outputStart source=STREAM_VOICE_CALL, sampling=", rate, 3, "JTAudio.Output");
                        int outputStart = ZmfAudio.outputStart("STREAM_VOICE_CALL", rate, 0);
                        LogUtils.logResult("outputStart result=", outputStart, 3, "JTAudio.Output");
                        // Only a result of 0 ends the loop. For example, with three rates where
                        // the first returns nonzero and the second returns 0, two starts are made
                        // and the third rate is never tried. If no rate returns 0, the loop runs
                        // out with no error raised and no output started.
                        if (outputStart == 0) {
                            break;
                        }
                        i++;
                    }
                    return;
                }
                case 10: {
                    Context context = AppContext2.get();
                    String string = context.getString(R.string.app_name);
                    String string2 = context.getString(R.string.TalkiePods_in_use);
                    // The notification uses the app name as title and the in-use string as body.
                    // The ticker below repeats that same body text.
                    NotificationBuilder builder = NotificationFactory.create(context, 2, string, string2, System.currentTimeMillis());
                    builder.setTicker(string2);
                    builder.setFlag(2, true);
                    builder.setFlag(16, false);
                    builder.category = "status";
                    builder.visibility = 1;
                    // The built notification is handed over together with the foreground service
                    // class and an empty Intent. The builder is not touched after build().
                    TalkieService.startForeground(context, JTKidsTalkiePodsForegroundService.class, new Intent(), builder.build(), -1);
                    return;
                }
                case 13:
                    SoundPlayer.play(R.raw.call_terminated);
                    return;
                case 14:
                    SoundPlayer.play(R.raw.call_alert);
                    return;
                case 15:
                    try {
                        // Reads the current member list, encodes it and persists it in one
                        // expression. Any Throwable from these steps is swallowed, so a failure
                        // ends this case quietly instead of reaching the caller.
                        MemberStore.save(AppContext2.get(), ChannelMembers.encode(ChannelMembers.current()));
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                case 17: {
                    Context context = AppContext2.get();
                    boolean started = MainSupportActivity.started;
                    // The intent names PlaceholderFragment through arg_nav_class and carries a
                    // bundle whose open_speech_to_text_models entry is true. This is what the
                    // notification tap opens.
                    Intent putExtra = MainIntents.create(0, 14, context, null).putExtra("arg_nav_class", PlaceholderFragment.class);
                    Intent putExtra2 = putExtra.putExtra("arg_nav_data", BundleKt.bundleOf(new Pair("open_speech_to_text_models", true)));
                    // Wraps that navigation intent with PendingIntent.getActivity, so tapping the
                    // notification starts an activity with it. It becomes the builder's
                    // contentIntent below.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 190744, putExtra2, 201326592);
                    String string3 = context.getString(R.string.app_name);
                    String string4 = context.getString(R.string.speech_to_text_download_background);
                    NotificationBuilder builder = NotificationFactory.create(context, 2, string3, string4, System.currentTimeMillis());
                    builder.contentIntent = contentIntent;
                    builder.setFlag(2, true);
                    builder.setFlag(16, false);
                    builder.category = "status";
                    builder.visibility = 1;
                    Notification notification = builder.build();
                    // Starts the download foreground service with the notification just built, in
                    // the same way as case 10 but with a tap target attached.
                    TalkieService.startForeground(context, JTSpeechToTextModelDownloadService.class, new Intent(), notification, -1);
                    return;
                }
                case 20: {
                    Boolean enabled = PushTemplates.enabled;
                    // Builds three push configs (Invite, Message and LiveLocationRequest) and adds
                    // each to templates, then posts a single upload task with the whole map.
                    // LinkedHashMap iterates in insertion order, so what addTemplate stores keeps
                    // that sequence. The ${...} values are stored as literal text and nothing here
                    // fills them in.
                    LinkedHashMap templates = new LinkedHashMap();
                    Boolean enabledState = PushTemplates.enabled;
                    JSONObject callTemplate = new JSONObject();
                    callTemplate.put("TemplateId", "${TemplateId}");
                    callTemplate.put("callType", "${MediaType}");
                    callTemplate.put("caller", "${Caller}");
                    callTemplate.put("callId", "${CallId}");
                    callTemplate.put("callerUid", "${CallerUid}");
                    callTemplate.put("createTime", "${CreateTime}");
                    callTemplate.put("resend", "${ResendIndex}");
                    callTemplate.put("MtcImInfoTypeKey", "Call");
                    callTemplate.put("callTypeString", "${CallTypeString}");
                    callTemplate.put("toUid", "${AppUser}");
                    JSONObject inviteConfig = new JSONObject();
                    Context inviteContext = AppContext2.get();
                    String inviteSenderId = inviteContext.getString(R.string.fcm_sender_id);
                    // The map has exactly one entry, so this loop writes the single key
                    // Notify.GCM.AppId with the sender id string resource. The same pattern is
                    // repeated for the message and location configs.
                    for (Map.Entry entry : Collections.singletonMap("Notify.GCM.AppId", inviteSenderId).entrySet()) {
                        inviteConfig.put((String) entry.getKey(), entry.getValue());
                    }
                    // The TTL is 604800 * 4 = 2419200, passed as the text "2419200". The int
                    // product is far below the int limit, so it cannot overflow.
                    PushTemplates.putCallTemplate(inviteConfig, "Notify.GCM.Invite", callTemplate, String.valueOf(604800 * 4), "10", "10");
                    PushTemplates.addTemplate(templates, inviteConfig, NotifyTemplateType.Invite);
                    // The same 2419200 seconds (28 days) is stored here as a long. String.valueOf
                    // turns it into the same "2419200" used for every message and location
                    // template below.
                    long ttlSeconds = 604800 * 4;
                    JSONObject messageConfig = new JSONObject();
                    Context messageContext = AppContext2.get();
                    String messageSenderId = messageContext.getString(R.string.fcm_sender_id);
                    for (Map.Entry entry2 : Collections.singletonMap("Notify.GCM.AppId", messageSenderId).entrySet()) {
                        messageConfig.put((String) entry2.getKey(), entry2.getValue());
                    }
                    // The plain text template puts the message body under MtcImTextKey, while the
                    // info templates below use MtcImInfoContentKey for the same ${Text} value.
                    JSONObject textTemplate = new JSONObject();
                    textTemplate.put("TemplateId", "${TemplateId}");
                    textTemplate.put("MtcImDisplayNameKey", "${Sender}");
                    textTemplate.put("MtcImSenderUidKey", "${SenderUid}");
                    textTemplate.put("MtcImMsgIdKey", "${MsgIdx}");
                    textTemplate.put("MtcImImdnIdKey", "${ImdnId}");
                    textTemplate.put("MtcImTextKey", "${Text}");
                    textTemplate.put("MtcImLabelKey", "${Box}");
                    textTemplate.put("MtcImTimeKey", "${Time}");
                    textTemplate.put("MtcImUserDataKey", "${ImUserData}");
                    textTemplate.put("resend", "${ResendIndex}");
                    textTemplate.put("MtcImInfoTypeKey", "Text");
                    textTemplate.put("toUid", "${AppUser}");
                    // The nested concat produces the key Notify.GCM.Message.Text.
                    PushTemplates.putTemplate(messageConfig, "Notify.GCM.".concat("Message.".concat("Text")), textTemplate, String.valueOf(ttlSeconds));
                    // Copies INFO_TYPES into a new list, so the removals below change only this
                    // local copy and not the shared MessageManager list.
                    ArrayList<String> infoTypes = new ArrayList<String>(MessageManager.INFO_TYPES);
                    // remove(Object) drops only the first matching entry. ProfileUpdate and Conf
                    // therefore get no info template unless they appear more than once.
                    infoTypes.remove("ProfileUpdate");
                    infoTypes.remove("Conf");
                    // The kids flavor drops the PARENTAL_CONTROL_KIDS_INFO_MYSELF types and
                    // ParentalControlKids. The other flavor drops the PARENTAL_CONTROL_KIDS_INFO
                    // types instead, and removeAll removes every occurrence of each.
                    if (AppFlavor.isKids) {
                        ArrayList kidsInfoMyself = MessageManager.PARENTAL_CONTROL_KIDS_INFO_MYSELF;
                        infoTypes.removeAll(kidsInfoMyself);
                        infoTypes.remove("ParentalControlKids");
                    } else {
                        ArrayList kidsInfo = MessageManager.PARENTAL_CONTROL_KIDS_INFO;
                        infoTypes.removeAll(kidsInfo);
                    }
                    // Builds one template per remaining type. For a type T the key is
                    // Notify.GCM.Message.Info.T and the template's MtcImInfoTypeKey is T.
                    for (String type : infoTypes) {
                        JSONObject infoTemplate = new JSONObject();
                        infoTemplate.put("TemplateId", "${TemplateId}");
                        infoTemplate.put("MtcImDisplayNameKey", "${Sender}");
                        infoTemplate.put("MtcImSenderUidKey", "${SenderUid}");
                        infoTemplate.put("MtcImMsgIdKey", "${MsgIdx}");
                        infoTemplate.put("MtcImImdnIdKey", "${ImdnId}");
                        infoTemplate.put("MtcImInfoContentKey", "${Text}");
                        infoTemplate.put("MtcImLabelKey", "${Box}");
                        infoTemplate.put("MtcImTimeKey", "${Time}");
                        infoTemplate.put("MtcImUserDataKey", "${ImUserData}");
                        infoTemplate.put("resend", "${ResendIndex}");
                        infoTemplate.put("MtcImInfoTypeKey", type);
                        infoTemplate.put("toUid", "${AppUser}");
                        PushTemplates.putTemplate(messageConfig, "Notify.GCM.".concat("Message.Info.".concat(type)), infoTemplate, String.valueOf(ttlSeconds));
                    }
                    // Parameter-carrying types share the Message.Info. key prefix. Their templates
                    // have a ${Params} field and no content, IMDN id or user-data fields.
                    Iterator it = MessageManager.PARAMS_INFO_TYPES.iterator();
                    while (it.hasNext()) {
                        String paramType = (String) it.next();
                        JSONObject paramTemplate = new JSONObject();
                        paramTemplate.put("TemplateId", "${TemplateId}");
                        paramTemplate.put("MtcImDisplayNameKey", "${Sender}");
                        paramTemplate.put("MtcImSenderUidKey", "${SenderUid}");
                        paramTemplate.put("MtcImMsgIdKey", "${MsgIdx}");
                        paramTemplate.put("MtcImLabelKey", "${Box}");
                        paramTemplate.put("MtcImTimeKey", "${Time}");
                        paramTemplate.put("MtcImParametersKey", "${Params}");
                        paramTemplate.put("resend", "${ResendIndex}");
                        paramTemplate.put("MtcImInfoTypeKey", paramType);
                        paramTemplate.put("toUid", "${AppUser}");
                        PushTemplates.putTemplate(messageConfig, "Notify.GCM.".concat("Message.Info.".concat(paramType)), paramTemplate, String.valueOf(ttlSeconds));
                    }
                    // System info templates fix the sender uid to the literal 0_1 instead of a
                    // placeholder and carry no display name. Their keys take the form
                    // Notify.GCM.Message.System.Info.T.
                    Iterator it2 = ((ArrayList) PushTemplates.systemInfoTypes.getValue()).iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        String systemType = (String) next;
                        JSONObject systemTemplate = new JSONObject();
                        systemTemplate.put("TemplateId", "${TemplateId}");
                        systemTemplate.put("MtcImParametersKey", "${MtcImParametersKey}");
                        systemTemplate.put("MtcImInfoContentKey", "${MtcImInfoContentKey}");
                        systemTemplate.put("MtcImMsgIdKey", "${MsgIdx}");
                        systemTemplate.put("MtcImTimeKey", "${Time}");
                        systemTemplate.put("resend", "${ResendIndex}");
                        systemTemplate.put("MtcImSenderUidKey", "0_1");
                        systemTemplate.put("MtcImInfoTypeKey", systemType);
                        systemTemplate.put("toUid", "${AppUser}");
                        PushTemplates.putTemplate(messageConfig, "Notify.GCM.".concat("Message.System.Info.".concat(systemType)), systemTemplate, String.valueOf(ttlSeconds));
                    }
                    // P2PApply and P2PApplyResponse templates are registered only outside the kids
                    // flavor. They use flat field names such as GroupId and ApplicantName instead
                    // of the MtcIm keys.
                    if (!AppFlavor.isKids) {
                        for (String applyType : new String[]{"P2PApply", "P2PApplyResponse"}) {
                            JSONObject applyTemplate = new JSONObject();
                            applyTemplate.put("TemplateId", "${TemplateId}");
                            applyTemplate.put("MsgIdx", "${MsgIdx}");
                            applyTemplate.put("Box", "${Box}");
                            applyTemplate.put("Time", "${Time}");
                            applyTemplate.put("GroupId", "${GroupId}");
                            applyTemplate.put("GroupName", "${GroupName}");
                            applyTemplate.put("TargetId", "${TargetId}");
                            applyTemplate.put("TargetType", "${TargetType}");
                            applyTemplate.put("ApplicantName", "${ApplicantName}");
                            applyTemplate.put("Desc", "${Desc}");
                            applyTemplate.put("resend", "${ResendIndex}");
                            applyTemplate.put("MtcImInfoTypeKey", applyType);
                            applyTemplate.put("toUid", "${AppUser}");
                            PushTemplates.putTemplate(messageConfig, "Notify.GCM.".concat("Message.System.".concat(applyType)), applyTemplate, String.valueOf(ttlSeconds));
                        }
                    }
                    // OrgInvite is registered in both flavors, under
                    // Notify.GCM.Message.System.OrgInvite. Unlike the apply templates it also
                    // carries TargetName and ApplicantId.
                    JSONObject orgInviteTemplate = new JSONObject();
                    orgInviteTemplate.put("TemplateId", "${TemplateId}");
                    orgInviteTemplate.put("MsgIdx", "${MsgIdx}");
                    orgInviteTemplate.put("Time", "${Time}");
                    orgInviteTemplate.put("GroupId", "${GroupId}");
                    orgInviteTemplate.put("GroupName", "${GroupName}");
                    orgInviteTemplate.put("TargetId", "${TargetId}");
                    orgInviteTemplate.put("TargetName", "${TargetName}");
                    orgInviteTemplate.put("TargetType", "${TargetType}");
                    orgInviteTemplate.put("ApplicantId", "${ApplicantId}");
                    orgInviteTemplate.put("ApplicantName", "${ApplicantName}");
                    orgInviteTemplate.put("Box", "${Box}");
                    orgInviteTemplate.put("Desc", "${Desc}");
                    orgInviteTemplate.put("resend", "${ResendIndex}");
                    orgInviteTemplate.put("MtcImInfoTypeKey", "OrgInvite");
                    orgInviteTemplate.put("toUid", "${AppUser}");
                    PushTemplates.putTemplate(messageConfig, "Notify.GCM.".concat("Message.System.".concat("OrgInvite")), orgInviteTemplate, String.valueOf(ttlSeconds));
                    // messageConfig is added to templates only after every message template has
                    // been put into it.
                    PushTemplates.addTemplate(templates, messageConfig, NotifyTemplateType.Message);
                    // The location template names its kind with a Type field rather than
                    // MtcImInfoTypeKey, and it gets its own config with its own sender id entry.
                    JSONObject locationTemplate = new JSONObject();
                    locationTemplate.put("TemplateId", "${TemplateId}");
                    locationTemplate.put("Body", "${Body}");
                    locationTemplate.put("Time", "${Time}");
                    locationTemplate.put("Type", "LiveLocationRequest");
                    locationTemplate.put("toUid", "${AppUser}");
                    JSONObject locationConfig = new JSONObject();
                    Context locationContext = AppContext2.get();
                    String locationSenderId = locationContext.getString(R.string.fcm_sender_id);
                    for (Map.Entry entry3 : Collections.singletonMap("Notify.GCM.AppId", locationSenderId).entrySet()) {
                        locationConfig.put((String) entry3.getKey(), entry3.getValue());
                    }
                    PushTemplates.putTemplate(locationConfig, "Notify.GCM.LiveLocationRequest", locationTemplate, String.valueOf(ttlSeconds));
                    PushTemplates.addTemplate(templates, locationConfig, NotifyTemplateType.LiveLocationRequest);
                    // Posting to WorkHandler.handler means the upload runs later on that handler's
                    // thread, not inside this run().
                    WorkHandler.handler.post(new TemplateUploadTask(templates, 1));
                    return;
                }
                case 21:
                    WorkHandler.update(null, 0, true);
                    return;
                case 22: {
                    // Builds the push enable settings as one JSONObject, serializes it and posts
                    // it for upload. The AppUser uid goes under Notify.$AppUser, and each enable
                    // flag goes in through putEnabled.
                    Boolean enabled = PushTemplates.enabled;
                    boolean systemNotifyEnabled = JTProfileManager.getInstance().isSystemNotifyEnabled();
                    JSONObject settings = new JSONObject();
                    String uid = JTProfileManager.getInstance().getUeUid();
                    settings.put("Notify.$".concat("AppUser"), uid);
                    // LiveLocationRequest follows location feature support, while OrgInvite is
                    // always enabled.
                    PushTemplates.putEnabled(settings, "LiveLocationRequest", LocationFeatureSupport.isSupported());
                    PushTemplates.putEnabled(settings, "Message.System.".concat("OrgInvite"), true);
                    // Each system info type from MessageManager.SYSTEM_INFO_TYPES gets the same
                    // flag, the profile's system-notify setting. Case 20 instead builds its system
                    // templates from PushTemplates.systemInfoTypes.
                    ArrayList systemInfoTypes = MessageManager.SYSTEM_INFO_TYPES;
                    Iterator it3 = systemInfoTypes.iterator();
                    while (it3.hasNext()) {
                        Object next2 = it3.next();
                        String systemType = (String) next2;
                        PushTemplates.putEnabled(settings, "Message.System.Info.".concat(systemType), systemNotifyEnabled);
                    }
                    // The settings are serialized before posting, so PushSettingsTask receives
                    // fixed text captured at this moment.
                    String settingsJson = settings.toString();
                    WorkHandler.handler.post(new PushSettingsTask(settingsJson, 1));
                    return;
                }
                case 23:
                    SysLog.log("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms");
                    return;
                case 7: {
                    // The active session's callback is removed before the session is finalized and
                    // cleared, so it is no longer registered while it is torn down.
                    ZmfAudio.removeCallback(AudioInputMonitor.activeSession);
                    AudioInputCallback session = AudioInputMonitor.activeSession;
                    if (session != null) {
                        session.finalize();
                    }
                    // Clears the session, retry count and recording flag together, then resets
                    // output, so the next recording starts from zero retries with no session held.
                    AudioInputMonitor.activeSession = null;
                    AudioInputMonitor.retryCount = 0;
                    AudioInputMonitor.recording = false;
                    AudioOutput.reset();
                    return;
                }
