/*
 * RecyclerView tied to a ViewPager2 that reports accessibility events as coming from the pager and
 * ignores touches while the pager's user input is disabled.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerRecyclerView extends RecyclerView {

    public final ViewPager2 pager;

    public ViewPagerRecyclerView(ViewPager2 pager, Context context) {
        super(context);
        this.pager = pager;
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        // getClass only null-checks the pager; the class name comes from the superclass unchanged.
        this.pager.getClass();
        return super.getAccessibilityClassName();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        ViewPager2 pager = this.pager;
        // From and to indices both hold the current item. The class name reported is the older ViewPager
        // widget.
        event.setFromIndex(pager.getCurrentItem());
        event.setToIndex(pager.getCurrentItem());
        // Setting the pager as source makes accessibility services attribute the event to the
        // pager, not this inner list.
        event.setSource(pager);
        event.setClassName("androidx.viewpager.widget.ViewPager");
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With input disabled both touch methods return false without calling super, so gestures
        // are neither intercepted nor used to scroll the list.
        return this.pager.isUserInputEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.pager.isUserInputEnabled() && super.onTouchEvent(event);
    }
}
