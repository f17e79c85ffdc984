package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenrimex.cyvabex.view.WrapWidthListView;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * ItemPopupList's option clicks: the tapped position goes to the observer and the popup closes
 * (its dismissal then completes the observer). Disposing closes the popup and stops the clicks.
 */
public final class PopupItemClickListener implements AdapterView.OnItemClickListener, Disposable {
    public final PopupController popupController;
    public final WrapWidthListView listView;
    public final Observer observer;
    public final AtomicBoolean disposed = new AtomicBoolean();

    public PopupItemClickListener(PopupController popupController, WrapWidthListView listView, Observer observer) {
        this.popupController = popupController;
        this.listView = listView;
        this.observer = observer;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isDisposed()) {
            observer.onNext(position);
            popupController.dismiss();
        }
    }

    @Override
    public final void dispose() {
        if (disposed.compareAndSet(false, true)) {
            listView.setOnItemClickListener(null);
            popupController.dismiss();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }
}
