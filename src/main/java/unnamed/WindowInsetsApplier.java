/*
 * Passes each window-insets dispatch on a view to an InsetsListener as an InsetsSnapshot and
 * returns the listener's result as platform WindowInsets. Below API 30 it also records the raw
 * insets for the stored view and skips part of the work when the snapshot equals the last one
 * handled; from API 30 it only remembers the snapshot.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
    public final InsetsListener listener;
    /**
     * Starts as null, so the first dispatch below API 30 never counts as a repeat.
     */
    public InsetsSnapshot lastInsets;
    public final View view;

    public WindowInsetsApplier(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        InsetsSnapshot insets = InsetsSnapshot.from(windowInsets, view);
        int i = Build.VERSION.SDK_INT;
        InsetsListener insetsListener = this.listener;
        if (i < 30) {
            InsetsRecorder.record(windowInsets, this.view);
            // A repeat still calls the listener, but it leaves lastInsets as is and skips
            // InsetsRequester.request.
            if (insets.equals(this.lastInsets)) {
                return insetsListener.onApplyInsets(view, insets).toWindowInsets();
            }
        }
        this.lastInsets = insets;
        InsetsSnapshot applied = insetsListener.onApplyInsets(view, insets);
        // From API 30 the result is returned without the request step.
        if (i >= 30) {
            return applied.toWindowInsets();
        }
        WeakHashMap weakHashMap = ViewStateCache.views;
        InsetsRequester.request(view);
        return applied.toWindowInsets();
    }
}
