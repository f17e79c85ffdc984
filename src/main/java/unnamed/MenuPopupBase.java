/*
 * Shared base for menu popups: subclasses supply anchor, gravity, offsets, modality and menu
 * through the abstract setters, while this class fixes four presenter callbacks to no-op answers
 * and handles list clicks itself. A click is routed back to the menu behind the list's adapter,
 * and measureContentWidth lets callers size a popup to its widest item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * Base class for popup-like menu windows.
 */
public abstract class MenuPopupBase implements MenuPresenter, MenuPopupPresenter,
        AdapterView.OnItemClickListener {

    /**
     * Measures each item with unconstrained specs and returns the widest, capped at maxWidth,
     * stopping at the first item that reaches the cap. The FrameLayout parent is created lazily,
     * so an empty adapter returns 0 without creating it. Example: widths 120 then 300 with
     * maxWidth 250 return 250 at the second item.
     */
    public static int measureContentWidth(ListAdapter adapter, Context context,
                                          int maxWidth) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        int maxContentWidth = 0;
        View itemView = null;
        int itemType = 0;
        FrameLayout measureParent = null;
        for (int i = 0; i < count; ++i) {
            int positionType = adapter.getItemViewType(i);
            // A view may only be reused for items of the same view type, so a type change drops it
            // and the adapter builds a new one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            if (measureParent == null) {
                measureParent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, measureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();
            if (itemWidth >= maxWidth) {
                return maxWidth;
            } else if (itemWidth > maxContentWidth) {
                maxContentWidth = itemWidth;
            }
        }
        return maxContentWidth;
    }

    public Rect anchorBounds;

    /**
     * Sets the listener that is called when this popup is dismissed.
     *
     * @param listener Listener that will be called when dismissed.
     */
    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setAnchorView(View anchor);

    @Override
    public final void initMenuItems(Context context, MenuBuilderRef menu) {

    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final boolean expandItemActionView(MenuBuilderItem item) {
        return false;
    }

    @Override
    public final boolean onSubMenuSelected(MenuBuilderItem subMenu) {
        return false;
    }

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int x);

    public abstract void setVerticalOffset(int y);

    public abstract void setModal(boolean modal);

    public abstract void setMenu(MenuBuilderRef menu);

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu's adapter may be wrapped in a HeaderViewListAdapter; it is unwrapped to reach
        // the menu, but the item is read from the outer adapter because position counts header
        // rows.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        MenuAdapterHost presenter;
        if (adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
            presenter = (MenuAdapterHost) headerAdapter.getWrappedAdapter();
        } else presenter = (MenuAdapterHost) adapter;
        MenuItem item = (MenuItem) adapter.getItem(position);
        // The third argument is 4 when this popup is a SubMenuHost and 0 otherwise.
        presenter.menu.performItemAction(item, this, !(this instanceof SubMenuHost) ? 0 : 4);
    }

}
