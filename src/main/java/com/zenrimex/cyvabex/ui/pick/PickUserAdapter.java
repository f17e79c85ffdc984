/*
 * Lists pickable entries under headers for a selection screen. Each PickUserAdapterItem carries an
 * itemType from 1 to 5 and a data object: header rows show a string resource, and the other rows
 * show a conversation, friend, member or group with an avatar, a name and a checkbox. Selection
 * lives in selectedItems; toggleCheck changes it and setNewData prunes it, and each change in its
 * size is reported to the listener, when one is set, as before and after counts. setNewData diffs
 * the old and new lists so the RecyclerView gets fine-grained change notifications.
 */
package com.zenrimex.cyvabex.ui.pick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import unnamed.DurationFormatter;
import unnamed.ListDiffCallback;
import unnamed.MemberUtils;

public class PickUserAdapter extends BaseMultiItemQuickAdapter<PickUserAdapterItem, BaseViewHolder> {

    public final ArrayList<PickUserAdapterItem> selectedItems = new ArrayList<>();
    /**
     * Ids whose rows are drawn disabled; null disables none.
     */
    public final List<String> disabledIds;
    public final boolean hideCheckBox;
    public final boolean clickable;
    /**
     * May be null; each notify call checks it first.
     */
    public final JTPickUserAdapterCallback listener;

    public PickUserAdapter(List<PickUserAdapterItem> data, List<String> disableIds, boolean hideCheckBox, boolean clickable, JTPickUserAdapterCallback pickUserListFragment) {
        super(data);
        disabledIds = disableIds;
        this.hideCheckBox = hideCheckBox;
        this.clickable = clickable;
        listener = pickUserListFragment;
        // Type 1 is a header; types 2 to 5 share one row layout and differ only in how convert
        // binds it.
        addItemType(1, R.layout.row_pick_header);
        addItemType(2, R.layout.row_pick_item);
        addItemType(3, R.layout.row_pick_item);
        addItemType(4, R.layout.row_pick_item);
        addItemType(5, R.layout.row_pick_item);
    }

    @Override
    public final void convert(BaseViewHolder helper, PickUserAdapterItem item) {
        int type = item.itemType;
        Object data = item.data;
        if (type == 1) {
            // Header data is a string resource id, so the int overload of setText resolves it.
            helper.setText(R.id.tvHeader, (int) data);
        } else {
            if (type == 2) {
                Conversation conversation = (Conversation) item.data;
                ((AvatarView) helper.getView(R.id.avatar)).bindChat(conversation);
                JTNameTextView txtPrimary = helper.getView(R.id.text_primary);
                txtPrimary.setText(ConversationsKt.getDisplayName(conversation));
                txtPrimary.setStatusObject(conversation);
                // item_view is set first so the checkbox's enabled state can copy it. Selection
                // uses PickUserAdapterItem equality, and the checkbox stays checked on a disabled row if
                // it was already selected.
                helper.setEnabled(R.id.item_view, disabledIds == null || !disabledIds.contains(conversation.getPeerId()))
                        .setEnabled(R.id.checkBox, helper.getView(R.id.item_view).isEnabled())
                        .setChecked(R.id.checkBox, selectedItems.contains(item)).setGone(R.id.checkBox, hideCheckBox);
                // Avatar clicks are registered as child clicks only when the adapter was built
                // clickable.
                if (clickable) {
                    helper.addOnClickListener(R.id.avatar);
                }
            } else if (type == 3) {
                ServerFriend serverFriend = (ServerFriend) data;
                ((AvatarView) helper.getView(R.id.avatar)).bindFriend(serverFriend);
                JTNameTextView txtPrimary = helper.getView(R.id.text_primary);
                txtPrimary.setText(DurationFormatter.getDisplayName(serverFriend, null));
                txtPrimary.setStatusObject(serverFriend);
                helper.setEnabled(R.id.item_view, disabledIds == null || !disabledIds.contains(serverFriend.getUid()))
                        .setEnabled(R.id.checkBox, helper.getView(R.id.item_view).isEnabled())
                        .setChecked(R.id.checkBox, selectedItems.contains(item)).setGone(R.id.checkBox, hideCheckBox);
                if (clickable) {
                    helper.addOnClickListener(R.id.avatar);
                }
            } else if (type == 4) {
                ServerMember serverMember = (ServerMember) data;
                ((AvatarView) helper.getView(R.id.avatar)).bindMember(serverMember);
                JTNameTextView txtPrimary = helper.getView(R.id.text_primary);
                txtPrimary.setText(MemberUtils.getDisplayName(serverMember));
                txtPrimary.setStatusObject(serverMember);
                helper.setEnabled(R.id.item_view, disabledIds == null || !disabledIds.contains(serverMember.getUid()))
                        .setEnabled(R.id.checkBox, helper.getView(R.id.item_view).isEnabled())
                        .setChecked(R.id.checkBox, selectedItems.contains(item)).setGone(R.id.checkBox, hideCheckBox);
                if (clickable) {
                    helper.addOnClickListener(R.id.avatar);
                }
            } else if (type == 5) {
                // Groups set the name as plain text and, unlike the other row types, set no status
                // object.
                ServerGroup group = (ServerGroup) data;
                ((AvatarView) helper.getView(R.id.avatar)).bindGroup(group);
                helper.setText(R.id.text_primary, group.getName())
                        .setEnabled(R.id.item_view, disabledIds == null || !disabledIds.contains(group.getId()))
                        .setEnabled(R.id.checkBox, helper.getView(R.id.item_view).isEnabled())
                        .setChecked(R.id.checkBox, selectedItems.contains(item)).setGone(R.id.checkBox, hideCheckBox);
                if (clickable) {
                    helper.addOnClickListener(R.id.avatar);
                }
            }
        }
    }

    @Override
    public final void setNewData(List<PickUserAdapterItem> newData) {
        // Worked example: three items are picked and newData holds two of them, so before is 3,
        // after is 2, and the listener hears (3, 2); if all three remain, nothing is reported.
        int before = selectedItems.size();
        // 同步选中项
        if (newData == null || newData.isEmpty()) {
            // Null or empty data drops every selection.
            selectedItems.clear();
        } else if (!selectedItems.isEmpty()) {
            Iterator<PickUserAdapterItem> iterator = selectedItems.iterator();
            while (iterator.hasNext()) {
                if (!newData.contains(iterator.next())) {
                    iterator.remove();
                }
            }
        }
        int after = selectedItems.size();

        // 通知监听器
        if (before != after) {
            if (listener != null) {
                listener.onSelectItemChanged(before, after);
            }
        }

        // 加入替换 Header
        List<PickUserAdapterItem> oldList = new ArrayList<>();
        // One placeholder per header view shifts both lists so diff positions equal adapter
        // positions; with one header, old [A, B] and new [B, C] are compared as [P, A, B] and [P,
        // B, C].
        for (int i = 0; i < getHeaderLayoutCount(); i++) {
            oldList.add(new PickUserAdapterItem());
        }
        oldList.addAll(getData());
        List<PickUserAdapterItem> newList = new ArrayList<>();
        for (int i = 0; i < getHeaderLayoutCount(); i++) {
            newList.add(new PickUserAdapterItem());
        }
        if (newData != null) {
            newList.addAll(newData);
        }

        ListDiffCallback diffCallback = new ListDiffCallback(0, oldList, newList);
        // Move detection is on, so a reordered item is reported as a move rather than a remove
        // plus an insert.
        DiffUtil.calculateDiff(diffCallback, true).dispatchUpdatesTo(new AdapterListUpdateCallback(this));

        // The caller's list is kept as it is, not copied; null becomes an empty list.
        mData = newData == null ? new ArrayList<>() : newData;
    }

    /** The picked items, in the order they were picked. */
    public final List<PickUserAdapterItem> getCheckedItems() {
        return selectedItems;
    }

    /** Picks the item, or unpicks it when picked, and tells the listener the counts before and after. */
    public final void toggleCheck(PickUserAdapterItem item) {
        int before = selectedItems.size();
        // remove returns false when the item was not picked, so one call either removes or
        // appends; item equality decides the match.
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        // Only the touched row is redrawn, offset by the header count because adapter positions
        // include header views; an item not in the data changes the selection without any redraw.
        int index = getData().indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index + getHeaderLayoutCount());
        }
        if (listener != null) {
            // The listener is always called, and the before and after counts differ by exactly
            // one.
            listener.onSelectItemChanged(before, selectedItems.size());
        }
    }
}
