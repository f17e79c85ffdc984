/*
 * Acts as an Rx consumer that deletes a memory item's files and removes the item from the
 * fragment's first result record. It is also the fragment's popup-menu listener, forwarding clicks
 * and clearing the popup on dismiss.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.io.File;

public final class FileDeleteHandler implements io.reactivex.functions.Consumer, PopupMenu.OnDismissListener, PopupMenu.OnMenuItemClickListener {
    public final int mode;
    public final MemoryPagerFragment fragment;

    public FileDeleteHandler(MemoryPagerFragment memoryPagerFragment0, int v) {
        this.mode = v;
        this.fragment = memoryPagerFragment0;
    }

    @Override
    public void accept(Object object0) {
        int mode = this.mode;
        MemoryPagerFragment memoryPagerFragment0 = this.fragment;
        MemoryItem item = (MemoryItem) object0;
        switch (mode) {
            // Mode 0 also deletes the thumbnail and preview files that MemoryFileStore derives
            // from the main file; other modes delete only the main file.
            case 0: {
                File file0 = new File(item.realmGet$filePath());
                // File.delete reports failure by returning false rather than throwing, so the
                // record removal below runs even when a file is already gone.
                file0.delete();
                MemoryFileStore.thumbnailFileOf(file0).delete();
                MemoryFileStore.previewFileOf(file0).delete();
                MemoryFileStore.removeItem((MemoryRecord) memoryPagerFragment0.memoryResults.get(0), item);
                return;
            }
            default: {
                new File(item.realmGet$filePath()).delete();
                MemoryFileStore.removeItem((MemoryRecord) memoryPagerFragment0.memoryResults.get(0), item);
            }
        }
    }

    @Override
    public void onDismiss(PopupMenu popupMenu0) {
        // After dismissal the fragment no longer holds a reference to the closed popup.
        this.fragment.popupMenu = null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem0) {
        // Menu clicks go through the fragment's options-menu handler, whose boolean says whether
        // the click was consumed.
        return this.fragment.onOptionsItemSelected(menuItem0);
    }
}
