/*
 * Caches a preference row's child views in a SparseArray keyed by view id, so repeated getView
 * calls skip findViewById. The constructor fills the cache for the title, summary, icon and both
 * icon frame ids. It also records the row's background and the title's text colors once, at
 * construction.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.cyvabex.kids.android.R;

public final class PreferenceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final SparseArray views;
    public final Drawable background;
    public ColorStateList titleColors;
    public boolean checked;
    public boolean enabled;

    public PreferenceViewHolder(View itemView) {
        super(itemView);
        // Capacity 4 is an initial size; the five puts below make the SparseArray grow.
        this.views = new SparseArray(4);
        TextView textView = (TextView) itemView.findViewById(android.R.id.title);
        View viewFindViewById1 = itemView.findViewById(android.R.id.summary);
        View viewFindViewById2 = itemView.findViewById(android.R.id.icon);
        View viewFindViewById3 = itemView.findViewById(R.id.icon_frame);
        View viewFindViewById4 = itemView.findViewById(android.R.id.icon_frame);
        // Views not found are stored as null, and getView treats them as misses.
        this.views.put(android.R.id.title, textView);
        this.views.put(android.R.id.summary, viewFindViewById1);
        this.views.put(android.R.id.icon, viewFindViewById2);
        this.views.put(R.id.icon_frame, viewFindViewById3);
        this.views.put(android.R.id.icon_frame, viewFindViewById4);
        this.background = itemView.getBackground();
        if (textView != null) {
            // titleColors stays null when the layout has no title view.
            this.titleColors = textView.getTextColors();
        }
    }

    public final View getView(int viewId) {
        SparseArray sparseArray = this.views;
        // SparseArray.get returns null both for an absent key and for a stored null, so either
        // case falls through to a fresh lookup.
        View view = (View) sparseArray.get(viewId);
        if (view != null) {
            return view;
        }
        View viewFindViewById = this.itemView.findViewById(viewId);
        // Only views that are found are cached, so an id absent from the layout is searched again
        // on every call.
        if (viewFindViewById != null) {
            sparseArray.put(viewId, viewFindViewById);
        }
        return viewFindViewById;
    }
}
