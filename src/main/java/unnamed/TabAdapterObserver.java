package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the ad rows that head a tab's list. Kind 2 (the calls tab): an ad row put in at the top
 * scrolls the list back to it (the tab's scrollRunnable, posted on its list).
 */
public final class TabAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final CallsTabFragment fragment;
    public final int kind;

    public TabAdapterObserver(CallsTabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (positionStart == 0 && fragment.recyclerView != null) {
            fragment.recyclerView.post(fragment.scrollRunnable);
        }
    }
}
