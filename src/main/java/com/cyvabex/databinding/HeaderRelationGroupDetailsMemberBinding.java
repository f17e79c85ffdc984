package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of header_relation_group_details_member (normally generated): the header of the group
 * details member grid, with its member count.
 */
public abstract class HeaderRelationGroupDetailsMemberBinding extends ViewDataBinding {
    @NonNull
    public final TextView memberCountText;

    protected HeaderRelationGroupDetailsMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView memberCountText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberCountText = memberCountText;
    }
}
