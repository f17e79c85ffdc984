/*
 * Lets a view be bound to a MenuBuilderItem and report it back.
 */
package unnamed;

public interface ItemDataView {

    void setItemData(MenuBuilderItem menuItemImpl);

    MenuBuilderItem getItemData();
}
