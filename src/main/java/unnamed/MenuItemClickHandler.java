package unnamed;

import android.view.MenuItem;

import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarOverlayView;

/**
 * A toolbar item's click. Kind 1 is the avatar viewer's More item: it opens the overlay's edit
 * menu.
 */
public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public final Object target;
    public final int kind;

    public MenuItemClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 1:
                ((JTAvatarOverlayView) target).showEditMenu();
                return true;
            default:
                return false;
        }
    }
}
