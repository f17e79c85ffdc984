/*
 * A RecyclerView holder for a text row; the constructor does not set titleView, so it must be
 * assigned before use.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TextItemViewHolder(View view) {
        super(view);
    }
}
