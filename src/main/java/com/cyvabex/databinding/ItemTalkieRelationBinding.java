package com.cyvabex.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_talkie_relation (normally generated): one relation card of the talkie (also the card shown while recording); only its root is used.
 */
public abstract class ItemTalkieRelationBinding extends ViewDataBinding {

    protected ItemTalkieRelationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
