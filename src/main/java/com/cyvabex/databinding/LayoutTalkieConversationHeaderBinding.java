package com.cyvabex.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_talkie_conversation_header (normally generated): the conversation list's header (new chat); only its root is used.
 */
public abstract class LayoutTalkieConversationHeaderBinding extends ViewDataBinding {

    protected LayoutTalkieConversationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
