/*
 * Finds the first ViewPager2 under an activity's window and registers one page-change callback on
 * it. That callback forwards each selected position to every object in the shared static listener
 * list. Listeners hear nothing until prepare has hooked the pager. Calling prepare again for the
 * same pager adds no second callback, because hooked pagers are remembered in a weak map.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Hands the main pager's page selections to the registered listeners (the user center re-binds
 * on its page).
 */
public final class PageSelectionDispatcher {

    /**
     * The list is raw, and dispatch casts each entry to PageSelectionListener, so any other object
     * added here makes the next page change throw ClassCastException.
     */
    public static final ArrayList listeners = new ArrayList();
    /**
     * Weak keys let a pager from a destroyed activity be collected, while a live pager stays
     * marked as hooked.
     */
    static final WeakHashMap<ViewPager2, Boolean> hooked = new WeakHashMap<>();

    private PageSelectionDispatcher() {
    }

    /** Hooks the context's activity pager once, so its page selections are dispatched. */
    public static void prepare(Context context) {
        // Unwraps context wrappers until an Activity is reached. A context with no activity
        // underneath ends the call without hooking anything.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        ViewPager2 pager = findPager(((Activity) context).getWindow().getDecorView());
        if (pager == null || hooked.containsKey(pager)) {
            return;
        }
        hooked.put(pager, Boolean.TRUE);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dispatch(position);
            }
        });
    }

    public static void dispatch(int position) {
        // Loops over a copy, so a listener that adds or removes listeners during its callback does
        // not disturb the loop.
        for (Object listener : new ArrayList(listeners)) {
            ((PageSelectionListener) listener).onPageSelected(position);
        }
    }

    /**
     * Searches depth-first, children in index order, and returns the first pager met, which may be
     * an outer pager that contains others.
     */
    static ViewPager2 findPager(View view) {
        if (view instanceof ViewPager2) {
            return (ViewPager2) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager2 pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
