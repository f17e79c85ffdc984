package unnamed;

import android.view.View;

/**
 * Kotlin's doOnLayout on the location preview's sheet: when the sheet was not laid out yet, the
 * sheet setup runs once, on its next layout, and the listener removes itself.
 */
public final class SheetLayoutListener implements View.OnLayoutChangeListener {
    public final LocationPreviewFragment fragment;
    public final int kind;

    public SheetLayoutListener(LocationPreviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        fragment.setupSheet(view);
    }
}
