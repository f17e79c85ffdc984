/*
 * Builds the rows of the share sheet and shows them in a RecyclerView. getShareImageList extends
 * the list from getCommonList with the save row when asked. The adapter binds each SnsMessageItem
 * to a row and tags the row with that item, so the single click listener reads the tag to learn
 * which target was tapped.
 */
package com.zenrimex.cyvabex.snsshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets the share sheet offers (1 share to another app, 2 save to the device) and the list
 * that shows them.
 */
public final class SnsShareUtils {
    /**
     * Carried in SnsMessageItem.id; a click listener reads the tapped row's tag and compares its
     * id with these.
     */
    public static final int ID_SHARE = 1;
    public static final int ID_SAVE_LOCAL = 2;

    private SnsShareUtils() {
    }

    /** Sharing through another app only (the sheet then shares right away). */
    public static List<SnsMessageRecyclerViewAdapter.SnsMessageItem> getCommonList() {
        // A new mutable list on every call, so callers may append to it without changing the list
        // other callers got.
        List<SnsMessageRecyclerViewAdapter.SnsMessageItem> list = new ArrayList<>();
        list.add(new SnsMessageRecyclerViewAdapter.SnsMessageItem(ID_SHARE, R.drawable.ic_sns_share_other_app, R.string.Share_to));
        return list;
    }

    /** For a picture: sharing, and saving to the device when the share allows it. */
    public static List<SnsMessageRecyclerViewAdapter.SnsMessageItem> getShareImageList(boolean showSaveLocal) {
        // Order is share first, then save: true gives [ID_SHARE, ID_SAVE_LOCAL], false gives
        // [ID_SHARE].
        List<SnsMessageRecyclerViewAdapter.SnsMessageItem> list = getCommonList();
        if (showSaveLocal) {
            list.add(new SnsMessageRecyclerViewAdapter.SnsMessageItem(ID_SAVE_LOCAL, R.drawable.ic_sns_share_save_local, R.string.Save));
        }
        return list;
    }

    public static final class SnsMessageRecyclerViewAdapter extends RecyclerView.Adapter<SnsMessageRecyclerViewAdapter.Holder> {
        private final Context context;
        /**
         * The caller's list is kept, not copied; changes to it appear only after the adapter is
         * notified.
         */
        private final List<SnsMessageItem> items;
        /**
         * Null until setOnClickListener is called; taps before then are ignored.
         */
        private View.OnClickListener onClickListener;

        public SnsMessageRecyclerViewAdapter(Context context, List<SnsMessageItem> items) {
            this.context = context;
            this.items = items;
        }

        /** Called with the tapped row, whose tag is its SnsMessageItem. */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false gives the row its layout params while leaving
            // the attaching to RecyclerView.
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sns_share, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            SnsMessageItem item = items.get(position);
            holder.icon.setImageResource(item.iconRes);
            holder.name.setText(item.nameRes);
            // Set on every bind because a recycled row still carries the tag of the item it showed
            // before.
            holder.itemView.setTag(item);
            // The field is read at tap time, so a listener set after the rows were bound still
            // receives taps.
            holder.itemView.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                // Both ids must exist in item_sns_share, or these are null and onBindViewHolder
                // fails.
                icon = itemView.findViewById(R.id.ivSnsIcon);
                name = itemView.findViewById(R.id.tvSnsName);
            }
        }

        public static final class SnsMessageItem {
            public final int id;
            public final int iconRes;
            public final int nameRes;

            /**
             * iconRes is a drawable id and nameRes a string id, used as they are by
             * onBindViewHolder.
             */
            public SnsMessageItem(int id, int iconRes, int nameRes) {
                this.id = id;
                this.iconRes = iconRes;
                this.nameRes = nameRes;
            }
        }
    }
}
