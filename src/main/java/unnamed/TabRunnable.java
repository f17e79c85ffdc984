package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Kind 29 (the calls tab's scrollRunnable): when the list stands at its top rows, it scrolls to
 * the first row, so an ad row put in above them shows.
 */
public final class TabRunnable implements Runnable {
    public final CallsTabFragment fragment;
    public final int kind;

    public TabRunnable(CallsTabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() <= fragment.adAdapter.getItemCount()) {
            fragment.recyclerView.scrollToPosition(0);
        }
    }
}
