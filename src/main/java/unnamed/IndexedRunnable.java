package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A deferred step posted to a view, by kind. Kind 15 (family join preview): once the toolbar is
 * laid out, the member grid's adapter redraws its rows with the names and avatars fixed above.
 */
public final class IndexedRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object host;

    public IndexedRunnable(int kind, Object target, Object host) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    @Override
    public void run() {
        if (kind == 15 && target instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter<?>) target).notifyDataSetChanged();
        }
    }
}
