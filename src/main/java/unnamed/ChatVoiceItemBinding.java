/*
 * Data-binding class for a voice chat item: it maps a 13-slot view array from the inflated layout,
 * keeps the unread dot and the included reply binding, and registers itself as the view's
 * dataBinding tag. The constructor ends with invalidateAll, which marks the binding dirty and
 * requests a rebind. Later, executeBindings clears the dirty flag and hands off to the reply
 * binding, and hasPendingBindings checks both. No variables are accepted, so the only state of its
 * own is the dirty flag.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatReplyInBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMProgressView;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.view.JTLinkedTextView;
import com.cyvabex.kids.android.R;

public final class ChatVoiceItemBinding extends ViewDataBinding {
    public static final ana includedLayouts;
    public static final SparseIntArray indexByViewId;
    public final View unreadDot;
    public long dirtyFlags;
    public final IncludeItemChatReplyInBinding replyBinding;

    static {
        // Slot 6 holds the include_item_chat_reply_in layout, slots 7 to 12 are filled by the id
        // lookup below, and slot 0 is the root.
        ana layouts = new ana(13);
        includedLayouts = layouts;
        layouts.z(new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{R.layout.include_item_chat_reply_in});
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        sparseIntArray.put(R.id.content, 7);
        sparseIntArray.put(R.id.voiceView, 8);
        sparseIntArray.put(R.id.tvTranscript, 9);
        sparseIntArray.put(R.id.tvTranscriptionError, 10);
        sparseIntArray.put(R.id.iv_dot_unread, 11);
        sparseIntArray.put(R.id.progress_view, 12);
    }

    public ChatVoiceItemBinding(View view) {
        super(null, view, 0);
        // Slots 1 to 5 go to their bind helpers only when present, and the results are not kept,
        // so only the unread dot and the reply binding survive as fields.
        Object[] bindings = mapBindings(null, view, 13, includedLayouts, indexByViewId);
        ConstraintLayout contentLayout = (ConstraintLayout) bindings[7];
        View dotView = (View) bindings[11];
        IMProgressView progressView = (IMProgressView) bindings[12];
        JTLinkedTextView transcriptView = (JTLinkedTextView) bindings[9];
        AppCompatTextView transcriptionErrorView = (AppCompatTextView) bindings[10];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        IMVoiceView voiceView = (IMVoiceView) bindings[8];
        this.unreadDot = dotView;
        // invalidateAll overwrites this with 1 at the end of the constructor.
        this.dirtyFlags = -1L;
        Object obj = bindings[1];
        if (obj != null) {
            ViewUtils3.bind((View) obj);
        }
        Object obj2 = bindings[2];
        if (obj2 != null) {
            ChatInHeaderBinding.bind((View) obj2);
        }
        Object obj3 = bindings[3];
        if (obj3 != null) {
            ChatInStatusBinding.bind((View) obj3);
        }
        Object obj4 = bindings[4];
        if (obj4 != null) {
            ChatInAvatarBinding.bind((View) obj4);
        }
        IncludeItemChatReplyInBinding includeItemChatReplyInBinding = (IncludeItemChatReplyInBinding) bindings[6];
        this.replyBinding = includeItemChatReplyInBinding;
        if (includeItemChatReplyInBinding != null) {
            includeItemChatReplyInBinding.k = this;
        }
        Object obj5 = bindings[5];
        if (obj5 != null) {
            ChatInFooterBinding.bind((View) obj5);
        }
        rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from the view again.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.replyBinding.c();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The dirty flag is read under the lock, and the reply binding is consulted outside it.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.replyBinding.f()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.replyBinding.g();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Returns false for every id, since this binding declares no variables.
        return false;
    }
}
