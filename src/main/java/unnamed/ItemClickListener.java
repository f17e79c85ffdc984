package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.popup.PopupItem;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * The flex popup's subscription: a click on an item emits that item's value and dismisses the
 * popup; disposing dismisses it too. After disposal a click only dismisses.
 */
public final class ItemClickListener extends MainThreadDisposable implements BaseQuickAdapter.OnItemClickListener {
    public final PopupWindow popup;
    public final List<PopupItem> items;
    public final Observer observer;

    public ItemClickListener(PopupWindow popup, List<PopupItem> items, Observer observer) {
        this.popup = popup;
        this.items = items;
        this.observer = observer;
    }

    @Override
    protected void onDispose() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isDisposed()) {
            observer.onNext(items.get(position).getValue());
        }
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
