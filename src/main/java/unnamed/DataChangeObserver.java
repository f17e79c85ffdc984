/*
 * Sends every adapter change callback to onChanged and ignores positions and counts, so a change
 * of any size or kind is handled the same way. The kind fixed at construction decides what target
 * is. A kind of 0 means a ViewPager2, whose two flags are set. Any other value means an
 * AdapterHost, which is told its data changed.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class DataChangeObserver extends ItemRangeObserver {
    public final Object target;
    public final int kind;

    public DataChangeObserver(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemRangeChanged(final int n, final int n2) {
        this.onChanged();
    }

    @Override
    public final void onItemRangeChanged(final int n, final int n2, final Object o) {
        this.onChanged();
    }

    @Override
    public final void onItemRangeInserted(final int n, final int n2) {
        this.onChanged();
    }

    @Override
    public final void onItemRangeRemoved(final int n, final int n2) {
        this.onChanged();
    }

    @Override
    public final void onItemRangeMoved(final int n, final int n2) {
        this.onChanged();
    }

    @Override
    public final void onChanged() {
        // target is cast on each call, so a target of the wrong type for its kind fails here with
        // ClassCastException rather than at construction.
        switch (this.kind) {
            case 0: {
                final ViewPager2 viewPager2 = (ViewPager2) this.target;
                viewPager2.e = true;
                viewPager2.n.l = true;
                return;
            }
            default: {
                ((AdapterHost) this.target).onDataChanged();
                return;
            }
        }
    }
}
