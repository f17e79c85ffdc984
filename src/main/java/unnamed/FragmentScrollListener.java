/*
 * Keeps the chat list's text selection and doodle playback in step with scrolling. onScrolled adds
 * each vertical delta to the host fragment's scrolledDistance. onScrollStateChanged hides
 * selection handles and the menu while the list moves. Once the list settles it measures them
 * again and activates one doodle on screen, chosen by the scroll direction since the last idle.
 * The distance is then reset to zero for the next gesture.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class FragmentScrollListener extends RecyclerView.OnScrollListener {
    public final ChatSupportFragment host;

    public FragmentScrollListener(ChatSupportFragment receiver) {
        host = receiver;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Calling getClass serves as a null check and throws NullPointerException for a null
        // RecyclerView.
        recyclerView.getClass();

        TextSelectionHelper sel = host.selectionHelper;
        if (sel != null) {
            // Any state other than 0 (idle) means the list is dragging or settling. Selection
            // state goes to 0, and both handles and the menu are hidden.
            if (state != 0) {
                sel.state = 0;
                sel.startHandle.hide();
                sel.endHandle.hide();
                sel.showMenu(false);
            } else {
                View txt = sel.textView;

                // A state of -1 skips measuring again. After updateHandles the state is checked
                // once more, so the menu shows only if it is still not -1.
                if (sel.state != -1) {
                    txt.getLocationInWindow(sel.location);
                    txt.getLocalVisibleRect(sel.visibleRect);
                    sel.updateHandles();
                    if (sel.state != -1) {
                        sel.showMenu(true);
                    }
                }
            }
        }

        if (state == 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Throws if the list has no layout manager. The cast then requires a
            // LinearLayoutManager.
            layoutManager.getClass();
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int first = manager.findFirstCompletelyVisibleItemPosition();
            int last = manager.findLastCompletelyVisibleItemPosition();
            // After scrolling down activate the first doodle on screen, otherwise the last one
            if (host.scrolledDistance > 0) {
                // Walks from the first fully visible position toward the last and stops at the
                // first DoodleViewHolder. For example, with first=3 and last=6, after scrolling
                // down 120px with holder 3 not a doodle and holder 4 a doodle, only 4 is
                // activated. If that holder's tag is not TagData, nothing is activated and the
                // search still ends.
                if (first <= last) {
                    while (true) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(first);
                        if (holder instanceof DoodleViewHolder) {
                            View doodleView = ((DoodleViewHolder) holder).contentView;
                            Object tag = doodleView.getTag();
                            if (tag instanceof TagData) {
                                TagData tagData = (TagData) tag;
                                // A fresh WeakReference to the content view is stored before
                                // activation, so the tag points at the view now on screen without
                                // keeping it alive.
                                tagData.viewRef = new WeakReference<>(doodleView);
                                TagRegistry.INSTANCE.activate(tagData, true);
                            }
                            break;
                        }

                        if (first == last) {
                            break;
                        }

                        ++first;
                    }
                }
            } else if (first <= last) {
                // With zero or upward scroll, the search runs backward from the last fully visible
                // position and stops at the first doodle it meets.
                while (true) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(last);
                    if (holder instanceof DoodleViewHolder) {
                        View doodleView = ((DoodleViewHolder) holder).contentView;
                        Object tag = doodleView.getTag();
                        if (tag instanceof TagData) {
                            TagData tagData = (TagData) tag;
                            tagData.viewRef = new WeakReference<>(doodleView);
                            TagRegistry.INSTANCE.activate(tagData, true);
                        }
                        break;
                    }

                    if (last == first) {
                        break;
                    }

                    --last;
                }
            }

            // Reset only on idle, so deltas add up over a whole drag-and-settle sequence.
            host.scrolledDistance = 0;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Positive dy means content moved up, which the idle handler treats as scrolling down.
        this.host.scrolledDistance += dy;
    }
}
