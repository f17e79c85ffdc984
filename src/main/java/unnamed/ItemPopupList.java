/*
 * Observable that, on each subscription, shows a popup list of the given strings anchored to view.
 * A PopupController gets the inflated list as its content; item clicks go to a
 * PopupItemClickListener, which is also handed to the observer as its disposable, and dismissal
 * goes to a DismissCompleter for the same observer. The touch point (x, y) decides which side of
 * view the popup opens on.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zenrimex.cyvabex.view.WrapWidthListView;
import com.cyvabex.kids.android.R;

import java.util.List;
import io.reactivex.Observable;

public final class ItemPopupList extends Observable {
    public final List list;

    public final View view;

    public final float x;

    public final float y;

    public final float offsetX;

    public final float offsetY;

    public ItemPopupList(View view, float x, float y, float offsetX, float offsetY, List list) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.list = list;
    }

    @Override
    public final void subscribeActual(io.reactivex.Observer observer) {
        // getClass() throws NullPointerException on a null observer before any view work.
        observer.getClass();
        int size = this.list.size();
        PopupController popupController = new PopupController();
        Context context = this.view.getContext();
        popupController.context = context;
        popupController.flags = 0;
        View inflate = View.inflate(context, R.layout.row_item_popup_list_view, null);
        androidx.databinding.ViewDataBinding binding = DataBindingUtil.bind(inflate);
        binding.getClass();
        RowItemPopupListViewBinding rowItemPopupListViewBinding = (RowItemPopupListViewBinding) binding;
        WrapWidthListView wrapWidthListView = rowItemPopupListViewBinding.popupList;
        // toArray into a String array throws ArrayStoreException if any element is not a String.
        wrapWidthListView.setAdapter(new ArrayAdapter(context, (int) R.layout.row_item_im_popup_option, (CharSequence[]) this.list.toArray(new String[size])));
        wrapWidthListView.setVerticalScrollBarEnabled(false);
        wrapWidthListView.setDivider(null);
        PopupItemClickListener clickListener = new PopupItemClickListener(popupController, wrapWidthListView, observer);
        wrapWidthListView.setOnItemClickListener(clickListener);
        observer.onSubscribe(clickListener);
        popupController.contentView = rowItemPopupListViewBinding.root;
        popupController.contentMode = 0;
        DismissCompleter dismissCompleter = new DismissCompleter(observer, 2);
        popupController.onDismiss = () -> {
            dismissCompleter.onDismiss();
            return kotlin.Unit.INSTANCE;
        };

        float widthRatio = ((float) DisplayMetricsHelper.getDisplayMetrics(popupController.context).widthPixels) / 2.0f;
        // A point past the screen's horizontal middle picks side 1 with offsetX as the x offset;
        // otherwise side 2 with -(view width - offsetX). On a 1080 px screen x = 300 picks side 2,
        // and a 200 px view with offsetX 50 gives -150. The y axis works the same way with
        // heights.
        int sideX = this.x > widthRatio ? 1 : 2;
        float heightRatio = ((float) DisplayMetricsHelper.getDisplayMetrics(popupController.context).heightPixels) / 2.0f;
        int sideY = this.y > heightRatio ? 1 : 2;

        popupController.showAt(this.view, sideX, sideY, (int) (sideX != 1 ? -(((float) this.view.getWidth()) - this.offsetX) : this.offsetX),
                (int) (sideY != 1 ? -(((float) this.view.getHeight()) - this.offsetY) : this.offsetY));
    }
}
