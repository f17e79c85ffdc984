/*
 * Connects KidsMainFragment to its inflated view: it fills the recyclerView field and routes taps
 * on the new-chat and add-friends buttons to newChat and addFriends through debouncing listeners.
 * unbind undoes this and may run only once.
 */
package com.zenrimex.cyvabex.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.juskids.R;

public class KidsMainFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private KidsMainFragment target;

    private View newChatView;
    private View addFriendsView;

    /**
     * The base binding runs first. The findRequired lookups throw if a view id is absent, naming
     * the field or method in the message.
     */
    public KidsMainFragment_ViewBinding(final KidsMainFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        newChatView = Utils.findRequiredView(source, R.id.new_chat, "method 'newChat'");
        newChatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newChat();
            }
        });
        addFriendsView = Utils.findRequiredView(source, R.id.add_friends, "method 'addFriends'");
        addFriendsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addFriends();
            }
        });
    }

    @Override
    public void unbind() {
        KidsMainFragment target = this.target;
        // A second unbind throws because target is already null, and the listeners are removed
        // before the base class unbinds its own views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        newChatView.setOnClickListener(null);
        newChatView = null;
        addFriendsView.setOnClickListener(null);
        addFriendsView = null;

        super.unbind();
    }

}
