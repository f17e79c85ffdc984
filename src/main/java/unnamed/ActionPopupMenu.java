package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import io.reactivex.disposables.Disposable;

/**
 * A popup menu anchored to a view: its items are inflated into menu and may be changed before
 * show(); a picked item goes to itemClickListener (or listener), a close to dismissListener.
 * Disposing it closes the popup.
 */
public class ActionPopupMenu implements Disposable {

    public final Context context;
    public final View anchor;
    public final Menu menu;
    public PopupMenu.OnMenuItemClickListener itemClickListener;
    public PopupMenu.OnMenuItemClickListener listener;
    public PopupMenu.OnDismissListener dismissListener;

    private final PopupMenu popup;
    private boolean disposed;

    public ActionPopupMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
        this.popup = new PopupMenu(context, anchor);
        this.menu = popup.getMenu();
    }

    public void inflate(int menuRes) {
        popup.inflate(menuRes);
    }

    /** Wires the listeners into the popup (as they are set when show() is called). */
    public void prepare() {
        popup.setOnMenuItemClickListener(item -> {
            if (itemClickListener != null) {
                return itemClickListener.onMenuItemClick(item);
            }
            return listener != null && listener.onMenuItemClick(item);
        });
        popup.setOnDismissListener(menu -> {
            disposed = true;
            if (dismissListener != null) {
                dismissListener.onDismiss(menu);
            }
        });
    }

    public void show() {
        prepare();
        disposed = false;
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }

    @Override
    public void dispose() {
        dismiss();
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
