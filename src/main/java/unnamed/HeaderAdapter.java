/*
 * Turns a list of HeaderEntrance values into cards inflated from row_item_kids_cute_entrance. Each
 * bind copies one entrance's background, icon, title, unread count, dot flag and tap listener into
 * the views the holder looked up once. Callers assign items and itemWidth directly, and the
 * adapter never notifies itself of those changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.kids.android.R;

import java.util.Collections;
import java.util.List;

/**
 * The entrance cards of the kids chat tab's header (row_item_kids_cute_entrance), each itemWidth
 * wide when that is set: background, icon and title, the unread count and the new-post dot, and
 * the card's tap.
 */
public final class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.Holder> {

    /**
     * Starts empty, so getItemCount is 0 before any assignment; after replacing the list, the
     * caller must notify the adapter.
     */
    public List<HeaderEntrance> items = Collections.emptyList();
    /**
     * Zero or below keeps the width given by the layout XML.
     */
    public int itemWidth;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_kids_cute_entrance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HeaderEntrance entrance = items.get(position);
        // Only a positive width overrides; with itemWidth 0 the inflated width stays.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = itemWidth;
            holder.itemView.setLayoutParams(lp);
        }
        holder.card.setBackgroundResource(entrance.backgroundRes);
        holder.icon.setImageResource(entrance.iconRes);
        holder.title.setText(entrance.titleRes);
        // A count of 0 hides the badge and 3 shows "3"; the text below is set even while hidden.
        holder.unread.setVisibility(entrance.badgeCount > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(entrance.badgeCount));
        holder.dot.setVisibility(entrance.showDot ? View.VISIBLE : View.GONE);
        // Set on every bind, so a recycled card runs the action of the entrance it now shows.
        holder.itemView.setOnClickListener(entrance.clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five views once per card, so binding needs no findViewById.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        final View card;
        final ImageView icon;
        final TextView title;
        final TextView unread;
        final View dot;

        Holder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.clEntrance);
            icon = itemView.findViewById(R.id.rivForeground);
            title = itemView.findViewById(R.id.tvTitle);
            unread = itemView.findViewById(R.id.bvMomentUnread);
            dot = itemView.findViewById(R.id.bvMomentNewFeature);
        }
    }
}
