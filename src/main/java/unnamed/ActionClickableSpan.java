/*
 * A clickable text span whose click and drawing both switch on the integer kind fixed at
 * construction, with target holding the object that kind casts it to. On click, kind 1 starts a
 * purchase flow from an EditPhoneNavFragment and refreshes its status after a completed purchase,
 * kind 2 opens target as a link, and kinds 0 and 3 do nothing past a null check; any other kind
 * throws. When drawing, kind 1 gets the theme color without underline, kinds 2 and 4 get an
 * underline, kind 3 gets the theme color, and other kinds get the default style.
 */
package unnamed;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.ui.account.EditPhoneNavFragment;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;
import com.cyvabex.kids.android.R;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public final class ActionClickableSpan extends ClickableSpan {
    /**
     * Cast differently per kind: SpanHost for 0, EditPhoneNavFragment for 1, the link String for
     * 2, and SearchFriendsSupportFragment for 3 when drawing.
     */
    public final Object target;
    public final int kind;

    public ActionClickableSpan(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for a kind 0 span with the listener kept as target.
     */
    public ActionClickableSpan(final SpanHost listener) {
        super();
        kind = 0;
        target = listener;
    }

    @Override
    public void onClick(final View view) {
        switch (this.kind) {
            // Kind 0 only checks target for null through getClass and does nothing else.
            case 0: {
                ((SpanHost) target).getClass();
                return;
            }
            case 1: {
                // getClass here only forces a NullPointerException when the view is null.
                view.getClass();
                final EditPhoneNavFragment editPhoneNavFragment = (EditPhoneNavFragment) target;
                // The purchase flow is tagged with a phone/settings source and is told whether the
                // family is joined.
                final Observable dialogAction = new JTRxVipPurchase(editPhoneNavFragment).launchPurchaseFlow(PurchaseTracker.formatFrom("phone", "settings"), FamilyJoinChecker.isJoined());
                // Only a completed purchase (result -1) goes on, and the tip then shows the new plan.
                final Observable fragmentVisibilityChangedHandler = dialogAction.filter(result -> ((com.zenrimex.cyvabex.vip.JTPurchaseResult) result).getResult() == -1);
                // The chain is subscribed here and its disposable is not kept.
                new ObservableDoOnEach(fragmentVisibilityChangedHandler, result -> editPhoneNavFragment.updateStatus(com.zenrimex.cyvabex.vip.VipUtilsKt.isChangeBindPhoneGranted()), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                return;
            }
            case 2: {
                view.getClass();
                WebLinkHelper.openLink(view.getContext(), (String) target, null, null, null, null, 124);
                return;
            }
            case 3: {
                view.getClass();
                return;
            }
            // Any kind outside 0 to 3, including 4, ends here with an IllegalStateException.
            default: throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        switch (this.kind) {
            case 1: {
                textPaint.getClass();
                // Kind 1 starts from the default link paint and then replaces its color and drops
                // the underline; kind 2 skips super, so only the underline changes.
                super.updateDrawState(textPaint);
                textPaint.setColor(TalkiePodsUtil.resolveColor((EditPhoneNavFragment) target, R.attr.themeColor));
                textPaint.setUnderlineText(false);
                return;
            }
            case 2: {
                textPaint.getClass();
                textPaint.setUnderlineText(true);
                return;
            }
            case 3: {
                textPaint.getClass();
                textPaint.setColor(TalkiePodsUtil.resolveColor((SearchFriendsSupportFragment) target, R.attr.themeColor));
                return;
            }
            case 4: {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                return;
            }
            default: {
                super.updateDrawState(textPaint);
            }
        }
    }
}
