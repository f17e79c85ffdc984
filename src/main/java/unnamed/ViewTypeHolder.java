/*
 * RecyclerView holder that only wraps an item view, with VIEW_TYPE fixed at 0 as its view type.
 */
package unnamed;

import android.view.View;

public final class ViewTypeHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    public ViewTypeHolder(final View itemView) {
        super(itemView);
    }
}
