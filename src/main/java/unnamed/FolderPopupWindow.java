package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.mediafolder.MediaFolder;
import com.zenrimex.cyvabex.mediafolder.MediaFolderAdapter;

/**
 * The media picker's folder list, dropped down under its title bar (MediaPickActivity builds and
 * fills it). A tapped folder is shown by the picker; the background behind the list fades in and
 * out with the window.
 */
public final class FolderPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    public View contentView;
    public MediaFolderAdapter folderAdapter;
    public View backgroundView;
    public View anchorView;
    public MediaPickActivity host;

    public FolderPopupWindow() {
        super();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (backgroundView != null) {
            backgroundView.animate().alpha(1).setDuration(100).start();
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        if (backgroundView != null) {
            backgroundView.animate().alpha(0).setDuration(100).start();
        }
        super.dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (host != null) {
            host.switchFolder((MediaFolder) adapter.getItem(position));
        }
    }
}
