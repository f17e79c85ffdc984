/*
 * Extends the base tab bindings with the message fragment's views. The right-side container is
 * looked up with findViewById and stays null when the layout lacks it, while the message list is
 * required and binding fails without it.
 */
package com.zenrimex.cyvabex.ui.tab.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.AppResourceIds;

public class MessageFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mRightFragmentContainer = source.findViewById(AppResourceIds.id.right_fragment_container);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, AppResourceIds.id.message_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }
}
