package widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List setups shared by the pages.
 */
public final class RecyclerUtils {

    private RecyclerUtils() {
    }

    /** A chat list: vertical and reversed, so the newest-first data reads with the newest at the bottom. */
    public static void setup(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, true));
    }
}
