/*
 * Lays out a horizontal row of equally weighted item views and tracks which one is selected.
 * Callers add items with addItem, then call populate once to build the views and attach throttled
 * click streams. A click reaches selectBar with notification on, while setCurrentBar selects
 * without the onBarChanging call. Selection state lives in selectedPosition, which starts at -1
 * for none, and the listener hears about each change.
 */
package com.zenrimex.cyvabex.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BottomNavigationBar extends LinearLayout {

    private Context context;
    private List<BarItem> items = com.google.common.collect.Lists.newArrayList();
    /**
     * -1 means nothing is selected; only a selectable item ever replaces it.
     */
    private int selectedPosition = -1;
    private OnNavigationBarChangeListener navigationListener;

    public BottomNavigationBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
    }
    
    public BottomNavigationBar addItem(BarItem item) {
        if (item != null) {
            this.items.add(item);
        }
        return this;
    }

    public void populate() {
        for (int i = 0; i < items.size(); i++) {
            final BarItem item = items.get(i);
            // Width 0 with weight 1 splits the row evenly, so four items each take a quarter of
            // it.
            LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            parmas.weight = 1f;
            View view = item.getView(context);
            view.setLayoutParams(parmas);
            // The context is cast to RxAppCompatActivity, so the bar must live in such an
            // activity; each click subscription ends at that activity's destroy event.
            final int p = i;
            // Selectable bars use a short throttle window, the others a long one
            com.jakewharton.rxbinding2.view.RxView.clicks(view)
                    .throttleFirst(item.isSelectable() ? 10 : 2000, TimeUnit.MILLISECONDS)
                    .doOnNext(c -> onItemClicked(p, c))
                    .compose(((RxAppCompatActivity) context).bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
            addView(view);
        }
    }

    private void onItemClicked(int p, Object c) throws Exception {
        selectBar(p, true);
    }

    public void setOnNavigationBarChangeListener(OnNavigationBarChangeListener onNavigationBarChangeListener) {
        this.navigationListener = onNavigationBarChangeListener;
    }

    public void setCurrentBar(int position) {
        selectBar(position, false);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void selectBar(int p, boolean notifyOnChange) {
        // onBarChanging fires before the same-position check, so tapping the current bar still
        // reports it even though nothing else happens.
        if (notifyOnChange && navigationListener != null) {
            navigationListener.onBarChanging(p, selectedPosition);
        }

        int originSelectedPosition = selectedPosition;

        if (originSelectedPosition == p) {
            return;
        }

        // A non-selectable item leaves selectedPosition and the selected view states unchanged,
        // yet onBarChanged is still called with its index.
        BarItem barItem = items.get(p);
        if (barItem.isSelectable()) {
            if (selectedPosition != -1) {
                items.get(selectedPosition).getView(context).setSelected(false);
            }
            barItem.getView(context).setSelected(true);
            selectedPosition = p;
        }

        if (navigationListener != null) {
            navigationListener.onBarChanged(p, originSelectedPosition);
        }
    }

    public interface OnNavigationBarChangeListener {
        void onBarChanging(int nextPosition, int currentPosition);
        void onBarChanged(int nextPosition, int previousPosition);
    }

}
