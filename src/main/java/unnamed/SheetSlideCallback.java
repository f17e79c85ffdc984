package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.conf.view.SheetBehavior;

import kotlin.jvm.internal.Ref;

/**
 * The location preview's bottom-sheet callback: the last state is kept in stateHolder, and a slide
 * moves the map by how far the visible sheet height has moved from where it started (both offsets
 * start at the peek height); an unchanged height reports nothing.
 */
public final class SheetSlideCallback implements SheetBehavior.SheetCallback {
    public final Ref.IntRef lastOffset;
    public final StateHolder stateHolder;
    public final LocationPreviewFragment fragment;
    public final Ref.IntRef initialOffset;
    public final SheetBehavior behavior;
    public final View sheet;

    public SheetSlideCallback(Ref.IntRef lastOffset, StateHolder stateHolder, LocationPreviewFragment fragment,
            Ref.IntRef initialOffset, SheetBehavior behavior, View sheet) {
        this.lastOffset = lastOffset;
        this.stateHolder = stateHolder;
        this.fragment = fragment;
        this.initialOffset = initialOffset;
        this.behavior = behavior;
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(View view, int newState) {
        stateHolder.value = newState;
    }

    @Override
    public void onSlide(View view, float slideOffset, float slideOffsetPixels) {
        int visible = (int) slideOffsetPixels;
        if (visible == lastOffset.element) {
            return;
        }
        lastOffset.element = visible;
        LocationPreviewFragment.onSheetOffsetChanged(fragment, (float) (visible - initialOffset.element));
    }
}
