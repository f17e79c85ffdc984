/*
 * Drives text selection inside one TextView of a chat screen: it highlights a character range with
 * a background span, places start and end handles, works out which handles lie inside visibleRect,
 * and shows a popup menu of message actions. The constructor hooks attach-state and global-layout
 * listeners, and reset undoes all of it and clears the helper from the ChatSupportFragment that
 * both listener fields are cast to. state is -1 after reset and otherwise 0 to 3 depending on
 * which handles are visible. showMenu reads the helper back through that fragment, so it expects
 * the fragment to hold this helper.
 */
package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

public final class TextSelectionHelper {

    public final TextView textView;
    public final Context context;
    public final CallLog callLog;
    public final int paddingLeft;
    public final int highlightColor;
    public Spannable spannable;
    public BackgroundColorSpan highlightSpan;
    public SelectionHandle startHandle;
    public SelectionHandle endHandle;
    public final SelectionMenuListener actionListener;
    public final SelectionDismissListener selectionListener;
    public Layout layout;
    /**
     * 16dp and 8dp converted to pixels; together they push the menu's bottom margin below the end
     * handle.
     */
    public final int menuOffset;
    public final int menuGap;
    public final int[] location = {0, 0};
    public final Rect visibleRect = new Rect();
    /**
     * reset removes any pending post of this runnable from the view.
     */
    public final LoadingRunnable scrollRunnable = new LoadingRunnable(this, 17);
    public final AttachStateListener attachListener;
    public final GlobalLayoutListener layoutListener;
    /**
     * -1 once reset; otherwise 1 means only the start handle is visible, 2 only the end, 3 both,
     * and 0 neither. It starts at 0.
     */
    public int state;

    public TextSelectionHelper(final EndpointDispatcher endpointDispatcher) {
        this.textView = (TextView) endpointDispatcher.textView;
        this.callLog = (CallLog) endpointDispatcher.callLog;
        this.context = this.textView.getContext();
        this.paddingLeft = endpointDispatcher.paddingLeft;
        this.highlightColor = endpointDispatcher.highlightColor;
        this.menuOffset = DensityUtils.dpToPx(16);
        this.menuGap = DensityUtils.dpToPx(8);
        this.actionListener = (SelectionMenuListener) endpointDispatcher.actionListener;
        this.selectionListener = (SelectionDismissListener) endpointDispatcher.selectionListener;
        this.attachListener = new AttachStateListener(this, 8);
        // Both listeners added here are removed again in reset, so the two places must stay in
        // step.
        this.textView.addOnAttachStateChangeListener(this.attachListener);
        this.textView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener = new GlobalLayoutListener(this, 4));
    }

    public final void reset() {
        // After the first call, repeated calls do nothing, so the listeners are not removed twice.
        if (this.state == -1) {
            return;
        }
        this.state = -1;
        final View view = this.textView;
        view.removeCallbacks(this.scrollRunnable);
        if (this.startHandle != null) {
            this.startHandle.hide();
        }
        if (this.endHandle != null) {
            this.endHandle.hide();
        }
        // With false, showMenu returns without building anything.
        this.showMenu(false);
        this.startHandle = null;
        this.endHandle = null;
        if (this.spannable != null) {
            this.spannable.removeSpan(this.highlightSpan);
            this.spannable = null;
        }
        view.removeOnAttachStateChangeListener(this.attachListener);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        // Clears the fragment's link to this helper and disposes the menu subscription that
        // showMenu stored.
        if (this.selectionListener != null) {
            final ChatSupportFragment chatSupportFragment = (ChatSupportFragment) this.selectionListener;
            chatSupportFragment.textSelectionHelper = null;
            if (chatSupportFragment.menuDisposable != null) {
                DisposableHelper.dispose(chatSupportFragment.menuDisposable);
            }
        }
    }

    public final String getSelectedText() {
        // Both handles must be set. Negative offsets count as 0; offsets 3 and 8 give characters 3
        // to 7, and a start past the end makes subSequence throw.
        int start = this.startHandle.position.offset;
        int end = this.endHandle.position.offset;
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        return this.textView.getText().toString().subSequence(start, end).toString();
    }

    public final void refresh() {
        this.startHandle.hide();
        this.endHandle.hide();
        this.highlight(0, this.textView.length());
        this.startHandle.position.offset = 0;
        this.endHandle.position.offset = this.textView.length();
        this.startHandle.position.line = 0;
        this.endHandle.position.line = this.textView.getLineCount() - 1;
        this.startHandle.updatePosition();
        this.endHandle.updatePosition();
        // updateHandles may call reset when the selection is out of view, which is why state is
        // checked before the menu is shown.
        this.updateHandles();
        if (this.state == -1) {
            return;
        }
        this.showMenu(true);
    }

    public final void highlight(int start, int end) {
        // Order and sign are normalized: (8, 3) becomes 3 to 8, and (-2, 5) becomes 0 to 5.
        if (start > end) {
            final int swap = start;
            start = end;
            end = swap;
        }
        int from;
        if (start < 0) {
            from = 0;
        }
        else {
            from = start;
        }
        int to;
        if (end < 0) {
            to = 0;
        }
        else {
            to = end;
        }
        // The text must be Spannable; otherwise spannable stays null and setSpan below fails.
        if (this.spannable == null) {
            final TextView textView = this.textView;
            if (textView.getText() instanceof Spannable) {
                this.spannable = (Spannable)this.textView.getText();
            }
        }
        // One span object is reused, so setting it again moves the highlight instead of adding a
        // second one.
        if (this.highlightSpan == null) {
            this.highlightSpan = new BackgroundColorSpan(this.highlightColor);
        }
        // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE: text inserted at the end of the range joins the
        // highlight, text inserted at its start does not.
        this.spannable.setSpan(this.highlightSpan, from, to, 33);
    }

    public final void showMenu(final boolean show) {
        if (this.actionListener == null) {
            return;
        }
        final ChatSupportFragment chatSupportFragment = (ChatSupportFragment)this.actionListener;
        // With show false, nothing is built or hidden here.
        if (!show) {
            return;
        }
        final TextSelectionHelper ownerHelper = chatSupportFragment.textSelectionHelper;
        ownerHelper.getClass();
        final CallLog callLog = ownerHelper.callLog;
        callLog.getClass();
        final TextSelectionHelper textHelper = chatSupportFragment.textSelectionHelper;
        textHelper.getClass();
        final String selectedText = textHelper.getSelectedText();
        final TextSelectionHelper fullTextHelper = chatSupportFragment.textSelectionHelper;
        fullTextHelper.getClass();
        // The full-message menu is used only when the selected text equals the whole text.
        final boolean isAllSelected = Intrinsics.areEqual(selectedText, fullTextHelper.textView.getText().toString());
        // canReply controls both the Reply item and the reaction row added below.
        final boolean canReply = chatSupportFragment.canInput() && CallLogUtilsKt.isShownInChat(callLog);
        final ArrayList<PopupMenuItem> list = new ArrayList<PopupMenuItem>();
        if (isAllSelected) {
            if (canReply) {
                list.add(new PopupMenuItem(1, R.string.Reply, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.icIMPopMenuReply)));
            }
            list.add(new PopupMenuItem(2, R.string.Forward, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.icIMPopMenuForward)));
            list.add(new PopupMenuItem(4, R.string.Share, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.icIMPopMenuShare)));
            if (chatSupportFragment.canInput() && CallLogUtilsKt.isVisibleCall(callLog)) {
                list.add(new PopupMenuItem(5, R.string.Recall, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.icIMPopMenuRecall)));
                // Delete is added next to Recall only after more than 120000 ms in either
                // direction; for a message 90 seconds old the gap is 90000, so only Recall is
                // offered.
                if (Math.abs(Clock.now() - callLog.getTimestamp()) > 120000L) {
                    list.add(new PopupMenuItem(6, R.string.Delete, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.JTDeleteIcon24)));
                }
            }
            else {
                list.add(new PopupMenuItem(6, R.string.Delete, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.JTDeleteIcon24)));
            }
            // Select is left out for call-log types 100 and 109.
            if (callLog.getType() != 100 && callLog.getType() != 109) {
                list.add(new PopupMenuItem(8, R.string.Select, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.icIMPopMenuSelect)));
            }
            list.add(new PopupMenuItem(10, R.string.Copy, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.icIMPopMenuCopy)));
        }
        else {
            // A partial selection offers only Copy and select-all, with id 9.
            list.add(new PopupMenuItem(10, R.string.Copy, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.icIMPopMenuCopy)));
            list.add(new PopupMenuItem(9, R.string.select_all, TalkiePodsUtil.resolveDrawableId(chatSupportFragment, R.attr.icIMPopMenuSelectAll)));
        }
        final TextSelectionHelper anchorHelper = chatSupportFragment.textSelectionHelper;
        anchorHelper.getClass();
        final TextView anchorView = anchorHelper.textView;
        anchorView.getClass();
        final FlexPopupController flexPopupController = new FlexPopupController(anchorView, list, callLog.isOutgoing());
        final TextSelectionHelper startHelper = chatSupportFragment.textSelectionHelper;
        startHelper.getClass();
        // The popup's top comes from the start handle and its bottom from below the end handle:
        // with end y 40, padding 10 and 24dp equal to 48 px, marginBottom is 98.
        flexPopupController.marginTop = startHelper.startHandle.position.top;
        final TextSelectionHelper endHelper = chatSupportFragment.textSelectionHelper;
        endHelper.getClass();
        flexPopupController.marginBottom = (int)(((PointF) endHelper.endHandle.position.point).y + endHelper.textView.getPaddingTop() + (endHelper.menuOffset + endHelper.menuGap));
        flexPopupController.focusable = false;
        if (isAllSelected && canReply) {
            // A picked reaction ends the selection, closes the popup and is sent.
            final kotlin.jvm.functions.Function1<Object, Object> consumer = emoji -> {
                TextSelectionHelper selection = chatSupportFragment.textSelectionHelper;
                if (selection != null) {
                    selection.reset();
                }
                flexPopupController.dismiss();
                ChatSupportFragment.sendReactionEmoji(callLog, (String) emoji);
                return kotlin.Unit.INSTANCE;
            };
            // The reaction row's height comes from the chat_react_view_height dimension.
            FlexPopupController.addContentView(flexPopupController, chatSupportFragment.createReactView(new ReactionHandler(chatSupportFragment, flexPopupController, callLog), consumer), chatSupportFragment.getResources().getDimensionPixelOffset(R.dimen.chat_react_view_height));
        }
        final ConsumerAdapter successConsumer = new ConsumerAdapter(2, new CallLogLambda(chatSupportFragment, callLog, 0));
        final Consumer errorCallback = Functions.emptyConsumer();
        final Action completion = Functions.EMPTY_ACTION;
        // Events from the popup go to the call-log consumer, then through ComposeTransformer 17,
        // and stop when the fragment's view is destroyed.
        final Observable source = new ObservableDoOnEach(flexPopupController, successConsumer, errorCallback, completion, completion).compose(new ComposeTransformer(17)).compose(chatSupportFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        final SideEffectSource sideEffectSource = new SideEffectSource(source, new ConsumerAdapter(3, new ChatFragmentLambda(chatSupportFragment, 3)), completion, 2);
        // The disposable is stored on the fragment so that reset can dispose it.
        chatSupportFragment.menuDisposable = new FragmentVisibilityChangedHandler(sideEffectSource, new ChatFragmentCallback(chatSupportFragment, 1), 2).subscribe();
    }

    public final void updateHandles() {
        if (this.startHandle != null) {
            // Both handles are needed; with only one of them nothing changes.
            if (this.endHandle == null) {
                return;
            }
            // Each handle's y plus the view's top padding is what gets compared with visibleRect.
            final int startY = (int)((PointF) this.startHandle.position.point).y + this.textView.getPaddingTop();
            final int endY = (int)((PointF) this.endHandle.position.point).y + this.textView.getPaddingTop();
            // The selection lies wholly below or above the visible area, so it is cleared.
            if (startY > this.visibleRect.bottom || endY < this.visibleRect.top) {
                this.reset();
                return;
            }
            // For example, with visibleRect from 100 to 500, startY 80 and endY 300 leave only the
            // end visible, giving state 2.
            final boolean startVisible = startY >= this.visibleRect.top;
            final boolean endVisible = endY <= this.visibleRect.bottom;
            if (startVisible && endVisible) {
                this.state = 3;
                this.startHandle.show();
                this.endHandle.show();
                return;
            }
            if (startVisible) {
                this.state = 1;
                this.startHandle.show();
                this.endHandle.hide();
                return;
            }
            if (endVisible) {
                this.state = 2;
                this.startHandle.hide();
                this.endHandle.show();
                return;
            }
            this.state = 0;
            this.startHandle.hide();
            this.endHandle.hide();
        }
    }

}
