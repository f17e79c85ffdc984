/*
 * Answers whether the user has agreed to the privacy policy, based on a stored version value.
 */
package unnamed;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import kotlin.text.StringsKt;

public abstract class PrivacyPolicyUtil {
    public static final Object sSpanFactory = new Object();

    public static final boolean isPrivacyPolicyAgreed() {
        // Any non-zero stored version counts as agreed, whichever version it is.
        return MMKVUtils.getLong("key_agreed_privacy_policy_version") != 0L;
    }

}
