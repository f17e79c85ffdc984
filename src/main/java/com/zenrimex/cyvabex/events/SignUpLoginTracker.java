/*
 * Turns each step of the sign-up, login, password, phone verification and later sign-up offer
 * screens into an analytics event by calling Tracker.track with a fixed event name and fixed
 * key/value pairs, so callers pass only the variable parts such as a result, an option or a
 * method. Several methods share one event name and differ only in attribute values, for example
 * newLoginResult with type justalkid or phone and result ok or fail, so reports must split on
 * those values to tell the steps apart. The only shared state is the start time of the
 * available-ID request: getAvailableCyvaBexIds must set it before the Ok or Fail call measures a
 * duration against it.
 */
package com.zenrimex.cyvabex.events;

import android.os.SystemClock;

import com.zenrimex.cyvabex.config.JTConfigManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.TimeUtils;

/**
 * Holds only static members and is used through them; nothing here needs an instance.
 */
public abstract class SignUpLoginTracker {

    /**
     * Shares the newSignupLoginClick event with loginClick; action is signup here and login there,
     * which is the only way to tell the two taps apart.
     */
    public static void signUpClick() {
        LogUtils.d("JTSignUpLogin", "signUpClick");

        Tracker.track("newSignupLoginClick",
                "action", "signup");
    }

    public static void nameSignUpClick() {
        // The logged text is signUpNameClick rather than the method name, so search debug logs by
        // the logged text.
        LogUtils.d("JTSignUpLogin", "signUpNameClick");

        Tracker.track("newSignupName");
    }

    public static void birthdaySignUpClick(String result) {
        LogUtils.d("JTSignUpLogin", "signUpBirthdayClick");

        // The result string is passed through unchanged; a null result is stored as a null value
        // in both the map and the bundle rather than dropped.
        Tracker.track("newSignupBirthday",
                "result", result);
    }

    public static void birthdaySignUpAlert(boolean positive) {
        LogUtils.d("JTSignUpLogin", "signUpBirthdayAlert: positive=" + positive);

        // positive true is recorded as action kids and false as cancel.
        Tracker.track("newSignupBirthdayAlert",
                "action", positive ? "kids" : "cancel");
    }

    public static void signUpCreate(boolean isRandom) {
        LogUtils.d("JTSignUpLogin", "signUpCyvaBexIdCreate: isRandom=" + isRandom);

        // isRandom true maps to type auto and false to custom; signUp, signUpOk and signUpFail use
        // the same mapping, so the four events can be joined on type.
        Tracker.track("newSignupCreate",
                "type", isRandom ? "auto" : "custom");
    }

    public static void signUp(boolean isRandom) {
        LogUtils.d("JTSignUpLogin", "signUp: isRandom=" + isRandom);

        Tracker.track("newSignup",
                "type", isRandom ? "auto" : "custom");
    }

    public static void signUpOk(boolean isRandom) {
        LogUtils.d("JTSignUpLogin", "signUpOk: isRandom=" + isRandom);

        // signUpOk and signUpFail share newSignupResult and differ only in result ok or fail.
        Tracker.track("newSignupResult",
                "type", isRandom ? "auto" : "custom",
                "result", "ok");
    }

    public static void signUpFail(boolean isRandom) {
        LogUtils.d("JTSignUpLogin", "signUpFail: isRandom=" + isRandom);

        Tracker.track("newSignupResult",
                "type", isRandom ? "auto" : "custom",
                "result", "fail");
    }

    public static void signUpChangeCyvaBexIdClick() {
        LogUtils.d("JTSignUpLogin", "signUpChangeCyvaBexIdClick");

        Tracker.track("newSignupAutoChange");
    }

    public static void setPasswordCreate(String from) {
        LogUtils.d("JTSignUpLogin", "setPasswordCreate: from=" + from);

        Tracker.track("newSetPasswordCreate",
                "from", from);
    }

    public static void setPassword(String from) {
        LogUtils.d("JTSignUpLogin", "setPassword: from=" + from);

        Tracker.track("newSetPassword",
                "from", from);
    }

    public static void setPasswordOk(String from) {
        LogUtils.d("JTSignUpLogin", "setPasswordOk: from=" + from);

        Tracker.track("newSetPasswordResult",
                "from", from,
                "result", "ok");
    }

    public static void setPasswordFail(String from, String result) {
        LogUtils.d("JTSignUpLogin", "setPasswordFail: from=" + from + " ,result=" + result);

        // Unlike setPasswordOk, the caller supplies the result text, so it can carry any failure
        // reason rather than a fixed value.
        Tracker.track("newSetPasswordResult",
                "from", from,
                "result", result);
    }

    public static void setPasswordAlert(String from) {
        LogUtils.d("JTSignUpLogin", "setPasswordAlert: from=" + from);

        Tracker.track("newSetPasswordAlert",
                "from", from);
    }

    public static void signUpSocialCreate() {
        LogUtils.d("JTSignUpLogin", "signUpSocialCreate");

        // The event names newSecureCreate and newSecure differ from the method names, so search
        // reports by the event string.
        Tracker.track("newSecureCreate");
    }

    public static void signUpSocialResult(String result) {
        LogUtils.d("JTSignUpLogin", "signUpSocialResult: result=" + result);

        Tracker.track("newSecure",
                "result", result);
    }

    public static void loginClick() {
        LogUtils.d("JTSignUpLogin", "loginClick");

        Tracker.track("newSignupLoginClick",
                "action", "login");
    }

    public static void loginCyvaBexIdCreate() {
        LogUtils.d("JTSignUpLogin", "loginCyvaBexIdCreate");

        // CyvaBex ID login events record type justalkid; the phone login methods below send the
        // same event names with type phone.
        Tracker.track("newLoginCreate",
                "type", "justalkid");
    }

    public static void loginCyvaBexId() {
        LogUtils.d("JTSignUpLogin", "loginCyvaBexId");

        Tracker.track("newLogin",
                "type", "justalkid");
    }

    public static void loginCyvaBexIdOk() {
        LogUtils.d("JTSignUpLogin", "loginCyvaBexIdOk");

        Tracker.track("newLoginResult",
                "type", "justalkid",
                "result", "ok");
    }

    public static void loginCyvaBexIdFail(int error) {
        LogUtils.d("JTSignUpLogin", "loginCyvaBexIdFail: error=" + error);

        // The int error is sent as its decimal string after result fail, so an error of -3 arrives
        // as the text -3.
        Tracker.track("newLoginResult",
                "type", "justalkid",
                "result", "fail",
                "error", String.valueOf(error));
    }

    public static void loginPhoneCreate() {
        LogUtils.d("JTSignUpLogin", "loginPhoneCreate");

        Tracker.track("newLoginCreate",
                "type", "phone");
    }

    public static void loginPhone() {
        LogUtils.d("JTSignUpLogin", "loginPhone");

        Tracker.track("newLogin",
                "type", "phone");
    }

    public static void loginPhoneOk() {
        LogUtils.d("JTSignUpLogin", "loginPhoneOk");

        Tracker.track("newLoginResult",
                "type", "phone",
                "result", "ok");
    }

    public static void loginPhoneFail(int error) {
        LogUtils.d("JTSignUpLogin", "loginPhoneFail: error=" + error);

        Tracker.track("newLoginResult",
                "type", "phone",
                "result", "fail",
                "error", String.valueOf(error));
    }

    /**
     * Start time on the elapsedRealtime clock, which counts from boot and does not jump when the
     * wall clock changes, so durations stay correct if the user edits the time. It is zero until
     * getAvailableCyvaBexIds runs, and each call overwrites it, so overlapping requests all
     * measure from the latest start.
     */
    public static long sGetAvailableCyvaBexIdsTimeInMillis;

    public static void getAvailableCyvaBexIds() {
        sGetAvailableCyvaBexIdsTimeInMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Call only after getAvailableCyvaBexIds(). A start at 10000 and a finish at 12500 give 2500
     * ms before TimeUtils.milli2Secs converts it.
     */
    public static void getAvailableCyvaBexIdsOk(int result) {
        // If getAvailableCyvaBexIds was never called, the start is 0 and the duration becomes the
        // whole time since boot.
        long duration = SystemClock.elapsedRealtime() - sGetAvailableCyvaBexIdsTimeInMillis;
        Tracker.track("getAvailableCyvaBexIds",
                "duration", String.valueOf(TimeUtils.milli2Secs(duration)),
                "result", String.valueOf(result));
    }

    public static void getAvailableCyvaBexIdsFail() {
        // Same measurement as the Ok path, but result is the fixed text fail instead of the int
        // result.
        long duration = SystemClock.elapsedRealtime() - sGetAvailableCyvaBexIdsTimeInMillis;
        Tracker.track("getAvailableCyvaBexIds",
                "duration", String.valueOf(TimeUtils.milli2Secs(duration)),
                "result", "fail");
    }

    /**
     * Timeouts share the getAvailableCyvaBexIds event. The negative duration keeps them apart from
     * measured ones, which are not negative when the start was recorded first.
     */
    public static void getAvailableCyvaBexIdsTimeout() {
        // A timeout is reported as the negated configured timeout
        Tracker.track("getAvailableCyvaBexIds",
                "duration", String.valueOf(-JTConfigManager.getAvailableCyvaBexIdsTimeout()),
                "result", "timeout");
    }

    /**
     * The second key names the other channel: in the kids build otherCount goes under cyvabex,
     * otherwise under kids.
     */
    public static void friendsCount(int count, int otherCount) {
        // Both counts are sent as decimal strings, and count always goes under the fixed key
        // count.
        Tracker.track("friendsCount",
                "count", String.valueOf(count),
                ChannelHelper.isKids() ? "cyvabex" : "kids", String.valueOf(otherCount)
        );
    }

    public static void signUpVerifyPhonePage(String method) {
        // The phone verification pages and actions use the same event names for the sign-up and
        // forgot-password flows; the from value signup or forgotPassword is the only difference,
        // and method is passed through as type.
        Tracker.track("newPhone_page",
                "type", method,
                "from", "signup");
    }

    public static void signUpVerifyPhoneContinue(String method) {
        Tracker.track("newPhone_action",
                "action", "ok",
                "type", method,
                "from", "signup");
    }

    public static void signUpPhoneConfirmPage(String method) {
        Tracker.track("newPhoneConfirm_page",
                "type", method,
                "from", "signup");
    }

    public static void signUpPhoneConfirmAction(boolean reSend, String method) {
        // reSend true records action code and false records change; the forgot-password twin below
        // uses the same mapping.
        Tracker.track("newPhoneConfirm_action",
                "action", reSend ? "code" : "change",
                "type", method,
                "from", "signup");
    }

    public static void loginVerifyPhonePage(String method) {
        Tracker.track("newPhone_page",
                "type", method,
                "from", "forgotPassword");
    }

    public static void loginVerifyPhoneContinue(String method) {
        Tracker.track("newPhone_action",
                "action", "ok",
                "type", method,
                "from", "forgotPassword");
    }

    public static void loginVerifyPhoneConfirmPage(String method) {
        Tracker.track("newPhoneConfirm_page",
                "type", method,
                "from", "forgotPassword");
    }

    public static void loginVerifyPhoneConfirmAction(boolean reSend, String method) {
        Tracker.track("newPhoneConfirm_action",
                "action", reSend ? "code" : "change",
                "type", method,
                "from", "forgotPassword");
    }

    public static void phoneCodePage(String method, String from) {
        // Unlike the phone page methods above, the phone code events take from from the caller, so
        // one method serves both flows.
        Tracker.track("newPhoneCode_page",
                "type", method,
                "from", from);
    }

    public static void phoneCodeVerify(String method, String from, String result) {
        Tracker.track("newPhoneCode_action",
                "action", "verify",
                "type", method,
                "from", from,
                "result", result);
    }

    public static void phoneCodeNotReceive(String method, String from) {
        Tracker.track("newPhoneCode_action",
                "action", "noCode",
                "type", method,
                "from", from);
    }

    public static void feedbackPage(String credential) {
        // credential is recorded as type, and from is always phoneCode for both feedback events.
        Tracker.track("newFeedback_page",
                "type", credential,
                "from", "phoneCode");
    }

    public static void feedbackSend(String credential) {
        Tracker.track("newFeedback_action",
                "type", credential,
                "from", "phoneCode");
    }

    public static void loginForgotPasswordAction() {
        Tracker.track("newForgotPassword_action",
                "type", "phone");
    }

    public static void loginCyvaBexIdAlertPage() {
        // These events carry no attributes, so Tracker sends them through its bare-event path.
        Tracker.track("newLoginIdAlert_page");
    }

    public static void loginCyvaBexIdAlertAction() {
        Tracker.track("newLoginIdAlert_action");
    }

    public static void signUpInviteSignUpPage() {
        Tracker.track("newSignupInviteSignup_page");
    }

    public static void signUpInviteSignUpAction(String action) {
        Tracker.track("newSignupInviteSignup_action",
                "action", action);
    }

    public static void newFamilySignupClick() {
        // Most sign-up offer events from here on come in groups: a bare event for the page or tap,
        // an Action event with action set to the chosen option, and a Result event with the result
        // text.
        Tracker.track("newFamilySignup_click");
    }

    public static void newFamilySignupResult(String result) {
        Tracker.track("newFamilySignup_result",
                "result", result);
    }

    public static void newFamilySignupScan() {
        Tracker.track("newFamilySignup_scan");
    }

    public static void newSignupPremium() {
        Tracker.track("newSignupPremium");
    }

    public static void newSignupPremiumResult(String result) {
        Tracker.track("newSignupPremium_result",
                "result", result);
    }

    public static void newSignUpVipPage() {
        Tracker.track("newSignUpVipPage");
    }

    public static void newSignUpVipPageAction(String option) {
        Tracker.track("newSignUpVipPageAction",
                "action", option);
    }

    public static void newSignUpVipPageResult(String option, String result) {
        // The Result events for VIP, Lc and PpVip repeat the option as action, so a result can be
        // tied to the option that produced it.
        Tracker.track("newSignUpVipPageResult",
                "action", option,
                "result", result);
    }

    public static void newSignUpPaPage() {
        Tracker.track("newSignUpPaPage");
    }

    public static void newSignUpPaAdd() {
        Tracker.track("newSignUpPaAdd");
    }

    public static void newSignUpPaAddResult(String result) {
        Tracker.track("newSignUpPaAddResult",
                "result", result);
    }

    public static void newSignUpLc() {
        Tracker.track("newSignUpLc");
    }

    public static void newSignUpLcAction(String option) {
        Tracker.track("newSignUpLcAction",
                "action", option);
    }

    public static void newSignUpLcResult(String option, String result) {
        Tracker.track("newSignUpLcResult",
                "action", option,
                "result", result);
    }

    public static void newSignUpLcPaAdd() {
        Tracker.track("newSignUpLcPaAdd");
    }

    public static void newSignUpLcPaAddResult(String result) {
        Tracker.track("newSignUpLcPaAddResult",
                "result", result);
    }

    public static void newSignUpPp() {
        Tracker.track("newSignUpPp");
    }

    public static void newSignUpPpVip() {
        Tracker.track("newSignUpPpVip");
    }

    public static void newSignUpPpVipAction(String option) {
        Tracker.track("newSignUpPpVipAction",
                "action", option);
    }

    public static void newSignUpPpVipResult(String option, String result) {
        Tracker.track("newSignUpPpVipResult",
                "action", option,
                "result", result);
    }

    public static void newSignUpPpVerify() {
        Tracker.track("newSignUpPpVerify");
    }

    public static void newSignUpPpVerifyResult(String result) {
        Tracker.track("newSignUpPpVerifyResult",
                "result", result);
    }
}
