package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Starts the ItemTouchHelper drag of a row when its drag handle is touched. */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
