package com.cyvabex.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_talkie_relation_header (normally generated): the relation list's header card (new chat); only its root is used.
 */
public abstract class LayoutTalkieRelationHeaderBinding extends ViewDataBinding {

    protected LayoutTalkieRelationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
