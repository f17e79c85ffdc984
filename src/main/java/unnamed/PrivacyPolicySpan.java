/*
 * An underlined text span. A click records a privacy action for the moments guide and opens the
 * privacy policy URL in a web view titled with the policy string. Both strings come from the
 * clicked view's resources.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvabex.kids.android.R;

import java.util.List;

public final class PrivacyPolicySpan extends ClickableSpan {
    @Override
    public final void onClick(final View view) {
        final List items = com.zenrimex.cyvabex.moment.analysis.MomentTrackerKt.getPagePathListForMoments();
        // The event carries the pairs type=update and action=privacy as a flat key/value array.
        Analytics.track("newMomentsGuide_action", new String[] { "type", "update", "action", "privacy" });
        final Context context = view.getContext();
        final String string = view.getContext().getString(R.string.privacy_url);
        final String string2 = view.getContext().getString(R.string.Privacy_policy);
        WebviewLauncher.open(context, string, string2, null, null, null, 120);
    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        // super is not called, so ClickableSpan's link color is not applied. Only the underline is
        // set, and the text keeps the paint's own color.
        textPaint.setUnderlineText(true);
    }
}
