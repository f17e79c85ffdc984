/*
 * Data binding for the video effects sheet. It maps the inflated views into slots by id, keeps the
 * close button, drag handle, three effect lists, preview, tabs and root as fields, and tags the
 * view with itself. With no variables declared, the dirty flag only records whether a rebind was
 * requested.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

public final class VideoEffectsFragmentBinding extends ViewDataBinding {
    public final AppCompatImageButton button;
    public final View dragHandle;
    public final RecyclerView listBackground;
    public final RecyclerView listFace;
    public final RecyclerView listFilter;
    public final MtcZmfVideoView preview;
    public final TabLayout tabs;
    /** The sheet's content root, sized to the expanded sheet. */
    public final ConstraintLayout bottomSheet;
    public long dirtyFlags;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 holds the layout root,
     * which is why mapBindings is asked for 14 slots for 13 ids.
     */
    public static final SparseIntArray viewIdIndexes;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.video_effects_header_bottom, 1);
        viewIdIndexes.put(R.id.video_effects_drag_handle, 2);
        viewIdIndexes.put(R.id.video_effects_close, 3);
        viewIdIndexes.put(R.id.video_effects_done, 4);
        viewIdIndexes.put(R.id.video_effects_title, 5);
        viewIdIndexes.put(R.id.video_effects_body, 6);
        viewIdIndexes.put(R.id.video_effects_preview_container, 7);
        viewIdIndexes.put(R.id.video_effects_preview, 8);
        viewIdIndexes.put(R.id.video_effects_tabs, 9);
        viewIdIndexes.put(R.id.video_effects_content_container, 10);
        viewIdIndexes.put(R.id.video_effects_list_background, 11);
        viewIdIndexes.put(R.id.video_effects_list_face, 12);
        viewIdIndexes.put(R.id.video_effects_list_filter, 13);
    }

    /**
     * With no component and no include info, mapBindings returns the views in slot order, and the
     * private constructor then casts them.
     */
    public VideoEffectsFragmentBinding(View view) {
        // The bindings are mapped before the superclass constructor runs
        this(view, ViewDataBinding.mapBindings((androidx.databinding.DataBindingComponent) null, view, 14, null, viewIdIndexes));
    }

    private VideoEffectsFragmentBinding(View view, Object[] bindings) {
        // No observable fields are tracked, hence the count of 0 and the null component.
        super(null, view, 0);
        // Each cast also checks that the view has the expected type. Only some results are stored,
        // and button takes the close button from slot 3.
        ConstraintLayout body = (ConstraintLayout) bindings[6];
        AppCompatImageButton closeBtn = (AppCompatImageButton) bindings[3];
        FrameLayout contentContainer = (FrameLayout) bindings[10];
        AppCompatImageButton doneBtn = (AppCompatImageButton) bindings[4];
        View drag = (View) bindings[2];
        Guideline headerBottom = (Guideline) bindings[1];
        RecyclerView listBg = (RecyclerView) bindings[11];
        RecyclerView listFace = (RecyclerView) bindings[12];
        RecyclerView listFilter = (RecyclerView) bindings[13];
        MtcZmfVideoView preview = (MtcZmfVideoView) bindings[8];
        FrameLayout previewContainer = (FrameLayout) bindings[7];
        TabLayout tabs = (TabLayout) bindings[9];
        VectorCompatTextView title = (VectorCompatTextView) bindings[5];

        ConstraintLayout contentRoot = (ConstraintLayout) bindings[0];

        this.button = closeBtn;
        this.dragHandle = drag;
        this.listBackground = listBg;
        this.listFace = listFace;
        this.listFilter = listFilter;
        this.preview = preview;
        this.tabs = tabs;
        this.bottomSheet = contentRoot;

        // All bits are set at first; invalidateAll below overwrites this with 1 and requests a
        // rebind.
        long initialDirty = -1L;
        this.dirtyFlags = initialDirty;

        // Clears the root's tag now that mapping is done. Tagging the view under R.id.dataBinding
        // lets the binding be found again from the view.
        contentRoot.setTag(null);

        view.setTag(R.id.dataBinding, this);

        this.invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returning false for every id tells the caller that no variable was set.
        return false;
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply, so a pass only clears the flag, under the same lock the other
        // methods use.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            long flags = this.dirtyFlags;
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return flags == 0L ? false : true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
