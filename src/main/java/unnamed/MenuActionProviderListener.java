/*
 * Relays an ActionProvider's visibility changes to the menu that owns the item, so the menu
 * recomputes which items show.
 */
package unnamed;

import android.view.ActionProvider;

public final class MenuActionProviderListener extends ActionProviderBase implements ActionProvider.VisibilityListener {
    public final ActionProvider actionProvider;
    public ItemHolder menuItemRef;

    public MenuActionProviderListener(MenuItemWrapper menuItem, ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        // Changes are ignored until menuItemRef is assigned. Once it is set, the menu's
        // visible-item list is marked stale before onItemsChanged(true) asks the menu to rebuild.
        if (this.menuItemRef != null) {
            MenuState menu = ((MenuBuilderItem) this.menuItemRef.item).menu;
            menu.visibleItemsStale = true;
            menu.onItemsChanged(true);
        }
    }
}
