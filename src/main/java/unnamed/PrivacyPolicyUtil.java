package unnamed;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import kotlin.text.StringsKt;

public abstract class PrivacyPolicyUtil {
    public static final Object sSpanFactory = new Object();

    public static final SpannableStringBuilder buildSpannedText(final String text, final String firstLink, final int color, final boolean underline, final String secondLink) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Each link must occur in the text, and only its first occurrence gets a span. Tag 0 marks
        // the first link and tag 1 the second. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at the edges is not linked.
        final int firstStart = StringsKt.indexOf(text, firstLink, 0, false);
        builder.setSpan(new PolicyClickSpan(color, underline, 0), firstStart, firstLink.length() + firstStart, 33);
        final int secondStart = StringsKt.indexOf(text, secondLink, 0, false);
        builder.setSpan(new PolicyClickSpan(color, underline, 1), secondStart, secondLink.length() + secondStart, 33);
        return builder;
    }

    public static final boolean isPrivacyPolicyAgreed() {
        // Any non-zero stored version counts as agreed.
        return MMKVUtils.getLong("key_agreed_privacy_policy_version") != 0L;
    }

    public static final void initPrivacyPolicy(final Context context) {
        final ContextLambda callback = new ContextLambda(context, 5);
        final boolean remoteConfigInitialized = RemoteConfigState.ready;
        new Thread(new ContextTask(21, context, callback)).start();
        if (ModuleSwitch.enabled) {
            ModuleInitializer.init(context);
        }
        ServiceInitializer.init(context);
        Analytics.logEvent("newPrivacy_action");
        final Context applicationContext = context.getApplicationContext();
        // The flag passed is true when a user id is stored.
        TurboLinkManager.INSTANCE.initTurboLink(applicationContext, TextUtils.isEmpty(com.zenrimex.cyvabex.account.AccountManager.getUserId()) ^ true);
        // The version is written last, so isPrivacyPolicyAgreed turns true only after the init
        // calls above have returned.
        MMKVUtils.setLong("key_agreed_privacy_policy_version", 220516L);
    }
}
