/*
 * Invisible trampoline screen that reads the launching intent in onCreate and forwards the user to
 * the matching screen, then gets out of the way. The checks run in a fixed order and the first
 * match wins: app not yet initialized, no logged-in user, push data in the URI or extras,
 * scheduled-conference action, call-log extra, moment-log extra, friend-request extra, and finally
 * shortcut actions with a fallback to the main screen. The push, call-log and shortcut branches
 * funnel into openChatWithPerson or MainLauncher, which own the actual navigation. onStop and
 * onUserLeaveHint finish the activity, so it does not stay in the back stack once something covers
 * it.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo;
import com.zenrimex.cyvabex.moment.bean.MomentPushInfo;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.notification.JTNotificationReceiver;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.JTApp;
import unnamed.CallLogUtilsKt;
import com.zenrimex.cyvabex.manager.CallManager;
import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment;
import com.zenrimex.cyvabex.db.JTOrg;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.FamilyJoinChecker;
import unnamed.FeatureFlags;
import com.zenrimex.cyvabex.utils.StringUtils;
import unnamed.DispatcherProvider;
import unnamed.GlobalSessionManager;
import com.zenrimex.cyvabex.session.SessionActivity;
import unnamed.JsonParser;
import com.zenrimex.cyvabex.utils.LogUtils;
import unnamed.Logger;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import unnamed.PackageUtils;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.PrivacyPolicyUtil;
import unnamed.PushPayloads;
import unnamed.MainLauncher;
import unnamed.StringFormatter;
import com.zenrimex.cyvabex.talkie.TalkieManager;
import unnamed.ValidateFriendTask;

// do nothing, just jump to other activity or bring other activity to front
public class IntermediateJumpEmptyActivity extends BaseActivity {

    public static final int DEFAULT_LEVEL = 0;

    /**
     * Builds the intent that onCreate routes to handleCallLog; the action decides the outcome
     * there (ACTION_OPEN, ACTION_CALL_VIDEO, ACTION_CALL_AUDIO, ACTION_ANSWER_CALL), and any other
     * action lands on the main screen.
     */
    public static Intent newCallLogIntent(Context context, CallLog callLog, String action) {
        return new Intent(context, IntermediateJumpEmptyActivity.class)
                .setAction(action)
                .putExtra("extra_call_log", callLog);
    }

    /**
     * Opens the moment of a moment log; the log goes in as a parcelable extra, which onCreate
     * hands to handleMomentLogNotification.
     */
    public static Intent getMomentLogOpenActionIntent(Context context, MomentLog momentLog) {
        return new Intent(context, IntermediateJumpEmptyActivity.class)
                .setAction("com.zenrimex.cyvabex.ACTION_OPEN")
                .putExtra("extra_moment_log", momentLog);
    }

    // maps the push source name to its log tag
    public static String toPushChannel(String pushType) {
        // The three known sources get fixed tags, and any other name goes to
        // StringFormatter.concat with the "JTPush." prefix (e.g. "FcmPush"). The equals checks are
        // null-safe, so a null pushType also reaches the concat call. The result is used as the
        // log tag and the channel argument in handleNotificationPush.
        if ("HmsPush".equals(pushType)) {
            return "JTPush.HMS";
        }
        if ("OppoPush".equals(pushType)) {
            return "JTPush.Oppo";
        }
        if ("VivoPush".equals(pushType)) {
            return "JTPush.Vivo";
        }
        return StringFormatter.concat("JTPush.", pushType);
    }

    @Override
    public final String getLogTag() {
        return "IntermediateJumpEmptyActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "intermediateJump";
    }

    @Override
    public final boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public final int getThemeResId() {
        return -1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (JTApp.initState == -1) {
            // app state not initialized yet, start over from the splash screen
            Intent intent = new Intent();
            // Nothing here calls finish(); the activity goes away through onStop once the splash
            // screen covers it.
            intent.setClass(this, SplashActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("extra_from_track", (String) null);
            startActivity(intent);
            return;
        }
        // Without a logged-in user, the intent's payload is ignored and the user goes straight to
        // the main screen.
        if (TextUtils.isEmpty(MMKVUtils.getLoggedUser())) {
            MainLauncher.startMainActivityWithDefaults(this, "others", 0, 12);
            return;
        }

        Intent intent = getIntent();
        // Deep-link push: both pushType and ContentKey come from the URI query, and ContentKey
        // alone is passed on as the push info. A link that has pushType but no ContentKey makes
        // requireNonNull throw NullPointerException.
        if (intent.getData() != null && intent.getData().getQueryParameter("pushType") != null) {
            Uri data = getIntent().getData();
            Objects.requireNonNull(data);
            String pushType = data.getQueryParameter("pushType");
            Objects.requireNonNull(pushType);
            String channel = toPushChannel(pushType);
            String contentKey = data.getQueryParameter("ContentKey");
            Objects.requireNonNull(contentKey);
            handleNotificationPush(channel, contentKey);
            return;
        }
        // Extras push: the whole extras bundle, including the pushType key itself, is turned into
        // JSON and passed as the info string. For example, extras {pushType=HmsPush, a=b} give
        // channel "JTPush.HMS" and info {"pushType":"HmsPush","a":"b"} (key order not fixed).
        if (intent.hasExtra("pushType")) {
            String channel = toPushChannel(intent.getStringExtra("pushType"));
            handleNotificationPush(channel, bundleToJsonObject(intent.getExtras()).toString());
            return;
        }
        if ("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED".equals(intent.getAction())) {
            // The parcelable is copied under the same key into a fresh Bundle for the fragment; a
            // missing extra is passed on as null.
            ConfScheduledLog log = intent.getParcelableExtra("arg_scheduled_info");
            Logger.log(Log.DEBUG, "IntermediateJumpEmptyActivity", "showConfScheduleInfo " + log);
            Bundle args = new Bundle();
            args.putParcelable("arg_scheduled_info", log);
            ExtendNavigationKt.secondaryNavToSupportFragment(this, ConfScheduledInfoSupportFragment.class, args);
            return;
        }
        // The call log is checked before the moment log, so an intent that carries both is only
        // routed as a call log.
        CallLog callLog = intent.getParcelableExtra("extra_call_log");
        if (callLog != null) {
            handleCallLog(callLog);
            return;
        }
        MomentLog momentLog = intent.getParcelableExtra("extra_moment_log");
        if (momentLog != null) {
            handleMomentLogNotification(momentLog);
            return;
        }

        if (handleFriendRequest()) {
            return;
        }
        Logger.debug("IntermediateJumpEmptyActivity", "checkThroughPush fail");

        // Reached for every intent that matched nothing above; handleShortcut also covers a plain
        // launch by sending it to the main screen.
        handleShortcut();
    }

    /**
     * Returns "{}" for null extras. Android's JSONObject.put removes a key when given a null
     * value, so null-valued extras are dropped. It throws JSONException for a non-finite number
     * such as a NaN Double, which ends the copy at that key.
     */
    private static JSONObject bundleToJsonObject(BaseBundle extras) {
        JSONObject object = new JSONObject();
        if (extras != null) {
            try {
                if (extras.keySet() != null) {
                    for (String key : extras.keySet()) {
                        object.put(key, extras.get(key));
                    }
                }
            } catch (JSONException e) {
                // keep whatever was put before the failure
            }
        }
        return object;
    }

    /**
     * Routes by intent action. Person shortcuts try the chat tab first and fall back to
     * secondaryNavToChat when openChatWithPerson rejects the uid. An unknown or absent action
     * opens the main screen.
     */
    private void handleShortcut() {
        String action = getIntent().getAction();
        if ("com.zenrimex.cyvabex.shortcut.ADD_SHORTCUT".equals(action)
                || "com.zenrimex.cyvabex.shortcut.ADD_LAUNCH_SHORTCUT".equals(action)) {
            Person person = Person.create(
                    getIntent().getStringExtra("extra_uri"),
                    getIntent().getStringExtra("extra_uid"),
                    getIntent().getStringExtra("extra_display_name"));
            if (!openChatWithPerson(person)) {
                ExtendNavigationKt.secondaryNavToChat(this, person);
            }
        } else if ("com.zenrimex.cyvabex.shortcut.ADD_TALKIE_SHORTCUT".equals(action)) {
            // Talkie off opens the chats tab on TalkieManager.TALKIE_URI. Talkie on opens the main
            // screen only when PackageUtils.hasPackage returns false for this app's own package;
            // otherwise nothing is started here.
            if (!TalkieManager.talkieOn) {
                MainLauncher.startMainActivity(this, "notification", R.id.main_navigation_chats, TalkieManager.TALKIE_URI);
            } else if (!PackageUtils.hasPackage(this, getPackageName())) {
                MainLauncher.startMainActivityWithDefaults(this, "others", 0, 12);
            }
        } else if ("com.zenrimex.cyvabex.ACTION_OPEN_TALKIE".equals(action)) {
            JTOrg record = TalkieManager.getPlayingRelation();
            // When nothing is playing, no screen is opened.
            if (record != null) {
                Person person = Person.fromRecord(record);
                if (!openChatWithPerson(person)) {
                    ExtendNavigationKt.secondaryNavToChat(this, person);
                }
            }
        } else {
            MainLauncher.startMainActivityWithDefaults(this, "others", 0, 12);
        }
    }

    public final boolean openChatWithPerson(Person person) {
        // On an invalid uid it returns false with no side effects, and callers use that to pick
        // another route.
        if (!StringUtils.isValidUid(person.uid)) {
            return false;
        }
        String uid = person.uid;
        String ownUid = JTProfileManager.getInstance().getUeUid();
        // The friend-validation task is launched on the IO dispatcher and not awaited, so the chat
        // intent below starts at once, whatever the task's outcome.
        BuildersKt.launch(DispatcherProvider.getIo(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValidateFriendTask(ownUid, uid, false, null));
        Intent intent = MainLauncher.createOpenIntent(R.id.main_navigation_chats, this, null, "notification");

        // The chats tab receives the person through "extra_friend_waiting_person".
        intent.putExtra("extra_friend_waiting_person", person);
        startActivity(intent);
        return true;
    }

    private boolean handleFriendRequest() {
        if (getIntent().hasExtra("extra_friend_request_info")) {
            // && binds tighter than ||, so the rule reads: splash not started AND (privacy not
            // agreed OR (no session in progress AND FamilyJoinChecker.canJoin())). For example,
            // started=false, agreed=true, inProgress=false, canJoin=true gives jump; started=true
            // never does.
            boolean jump = !SplashActivity.started
                    && (!PrivacyPolicyUtil.isPrivacyPolicyAgreed()
                    || !GlobalSessionManager.isInProgress(null) && FamilyJoinChecker.canJoin());
            if (jump) {
                Intent intent = new Intent();
                intent.setClass(this, SplashActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.putExtra("extra_from_track", "notification");
                intent.putExtra("arg_nav_class", NewFriendsSupportFragment.class);
                if (JTApp.getTopActivity() == null) {
                    // NEW_TASK is added only when JTApp reports no top activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                startActivity(intent);
            } else {
                ExtendNavigationKt.secondaryNavToSupportFragment(this, NewFriendsSupportFragment.class, null);
            }
            // Returns true whenever the extra is present, whichever route was taken, so onCreate
            // stops here.
            return true;
        }
        return false;
    }

    private void handleCallLog(CallLog callLog) {
        String action = getIntent().getAction();
        Logger.log(Log.DEBUG, "IntermediateJumpEmptyActivity", "handleCallLog action=" + action + ", " + callLog);
        if ("com.zenrimex.cyvabex.ACTION_OPEN".equals(action)) {
            // Call entries open the calls tab. Other entries open the chat, except in kids mode,
            // where four type strings open family control screens and return before reaching the
            // chat.
            if (CallLogUtilsKt.isCallLog(callLog)) {
                MainLauncher.startMainActivityWithDefaults(this, "notification", R.id.main_navigation_calls, 8);
            } else {
                if (unnamed.FeatureFlags2.kidsMode) {
                    if ("SensitivityControl".equals(callLog.realmGet$type())) {
                        ProHelper.getInstance().secondaryNavToFamilySensitive(this, Person.fromCallLog(callLog));
                        return;
                    } else if ("kidsFriendControl".equals(callLog.realmGet$type())) {
                        ProHelper.getInstance().secondaryNavToFamilyKidsFriendControl(this, Person.fromCallLog(callLog));
                        return;
                    } else if ("kidsParentControl".equals(callLog.realmGet$type())) {
                        ProHelper.getInstance().secondaryNavToFamilyKidsParentControl(this, Person.fromCallLog(callLog));
                        return;
                    } else if ("TalkiePodsControl".equals(callLog.realmGet$type())) {
                        ProHelper.getInstance().secondaryNavToFamilyKidsTalkiePodsControl(this, Person.fromCallLog(callLog));
                        return;
                    }
                }
                Person person = Person.fromCallLog(callLog);
                if (!openChatWithPerson(person)) {
                    ExtendNavigationKt.secondaryNavToChat(this, person);
                }
            }
        } else if ("com.zenrimex.cyvabex.ACTION_CALL_VIDEO".equals(action)) {
            // The notification is marked read before the uid check, so this happens even when no
            // call follows.
            JTNotificationReceiver.markAsRead(callLog);
            Person person = Person.fromCallLog(callLog);
            // When the uid is invalid, no call is placed from here.
            if (!openChatWithPerson(person)) {
                return;
            }
            // The chat has already been opened by openChatWithPerson. If another call is in
            // progress, the user is prompted and this activity finishes; otherwise the call starts
            // on top of the chat. The video branch passes true and the audio branch false.
            if (JTCallDelegate.Companion.checkAnyCallingWithPrompt(this)) {
                finish();
            } else {
                JTCallDelegate.Companion.call(this, person, true, "NotificationBroadcastReceiver");
            }
        } else if ("com.zenrimex.cyvabex.ACTION_CALL_AUDIO".equals(action)) {
            JTNotificationReceiver.markAsRead(callLog);
            Person person = Person.fromCallLog(callLog);
            if (!openChatWithPerson(person)) {
                return;
            }
            if (JTCallDelegate.Companion.checkAnyCallingWithPrompt(this)) {
                finish();
            } else {
                JTCallDelegate.Companion.call(this, person, false, "NotificationBroadcastReceiver");
            }
        } else if ("com.zenrimex.cyvabex.ACTION_ANSWER_CALL".equals(action)) {
            // The call is looked up by its server call id. If it is found, the session screen
            // opens with auto-answer; if not, a toast shows and the main screen opens.
            JTCall call = CallManager.getInstance().getJTCallByServerCallId(callLog.getCallId());
            if (call != null) {
                startActivity(SessionActivity.createIntent(this, call).putExtra("extra_auto_answer", true));
                return;
            }
            JTCall.postToast(this, callLog.getCallId());
            MainLauncher.startMainActivityWithDefaults(this, "others", 0, 12);
        } else {
            MainLauncher.startMainActivityWithDefaults(this, "others", 0, 12);
        }
    }

    private void handleMomentLogNotification(MomentLog log) {
        String action = getIntent().getAction();
        // The action is only logged; every moment log opens its moment detail.
        Logger.log(Log.DEBUG, "IntermediateJumpEmptyActivity", "handleMomentLogNotification action=" + action + ", " + log);
        ExtendNavigationKt.secondaryNavToMomentDetail(this, log.getMomentId(), false, null);
    }

    public final void handleNotificationPush(String pushType, String info) {
        LogUtils.d(pushType, "handleNotificationPushInfo, info=" + info + ", from=2");
        Set handledInfos = MomentUtilsKt.getSMomentInfoKeyInfoSet();
        Logger.log(Log.DEBUG, pushType, "checkMomentLogPush, json=".concat(info));
        // The info string is parsed twice. The outer JSON becomes MomentPushInfo, and when its
        // type key is one of SYSTEM_MOMENT_TYPES, its infoKey string is parsed again as
        // MomentInfoKeyInfo. A parse that returns null falls through to generic push handling.
        MomentPushInfo pushInfo = (MomentPushInfo) JsonParser.parse(MomentPushInfo.class, info);
        MomentInfoKeyInfo momentInfoKeyInfo = null;
        if (pushInfo != null && MessageManager.SYSTEM_MOMENT_TYPES.contains(pushInfo.getInfoTypeKey())) {
            MomentInfoKeyInfo keyInfo = (MomentInfoKeyInfo) JsonParser.parse(MomentInfoKeyInfo.class, pushInfo.getInfoKey());
            if (keyInfo != null && MomentExtendKt.isMomentTypeSupported(keyInfo)) {
                // Only supported moment types are recorded in the set from
                // getSMomentInfoKeyInfoSet and opened directly.
                MomentUtilsKt.getSMomentInfoKeyInfoSet().add(keyInfo);
                momentInfoKeyInfo = keyInfo;
            }
        }
        if (null != momentInfoKeyInfo) {
            openMoment(momentInfoKeyInfo);
            return;
        }

        PushPayloads.handlePushMsg(2, pushType, info);
        // When this activity is the only one in its task, for example after a cold start from a
        // notification, the main screen is started so the user lands somewhere. Otherwise finish()
        // shows the screen underneath.
        if (isTaskRoot()) {
            MainLauncher.startMainActivityWithDefaults(this, "notification", 0, 12);
        } else {
            finish();
        }
    }

    private void openMoment(MomentInfoKeyInfo infoKeyInfo) {
        // getMoment() is dereferenced without a null check.
        ExtendNavigationKt.secondaryNavToMomentDetail(this, infoKeyInfo.getMoment().getMomentId(), false, null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The isFinishing check avoids a second finish() call when one of the routes above already
        // finished the activity.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Pressing Home while this screen is up also removes it.
        finish();
    }
}
