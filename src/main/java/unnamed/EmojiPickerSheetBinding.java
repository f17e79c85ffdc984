/*
 * Data-binding class for the emoji picker sheet layout, which declares no bindable variables. The
 * constructor looks up views by ID through viewIdToIndex into a 13-slot array, keeps the sheet bar
 * and the view pager, and registers itself on the view as its binding tag. mDirtyFlags tracks
 * whether a rebind is outstanding: invalidateAll sets it and executeBindings clears it.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvabex.kids.android.R;

public final class EmojiPickerSheetBinding extends ViewDataBinding {
    /**
     * Maps each layout view ID to its slot in the array filled by mapBindings; slot 0 is the root.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;
        sparseIntArray.put(R.id.sheet_bar, 1);
        sparseIntArray.put(R.id.radio_group, 2);
        sparseIntArray.put(R.id.radio_button_frequently_used, 3);
        sparseIntArray.put(R.id.radio_button_smileys_people, 4);
        sparseIntArray.put(R.id.radio_button_animals, 5);
        sparseIntArray.put(R.id.radio_button_food_drink, 6);
        sparseIntArray.put(R.id.radio_button_activity, 7);
        sparseIntArray.put(R.id.radio_button_travel_places, 8);
        sparseIntArray.put(R.id.radio_button_objects, 9);
        sparseIntArray.put(R.id.radio_button_symbols, 10);
        sparseIntArray.put(R.id.radio_button_flags, 11);
        sparseIntArray.put(R.id.view_pager, 12);
    }

    public long mDirtyFlags;

    public final View sheetBar;

    public final ViewPager2 viewPager;

    public EmojiPickerSheetBinding(View view) {
        super(null, view, 0);

        Object[] mapBindings = ViewDataBinding.mapBindings((androidx.databinding.DataBindingComponent) null, view, 13, null, viewIdToIndex);

        this.mDirtyFlags = -1L;

        this.sheetBar = (View) mapBindings[1];
        this.viewPager = (ViewPager2) mapBindings[12];
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        // Code holding only the view can find this binding through the dataBinding tag.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every ID is rejected.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, means bindings are still due.
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }
}
