package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * A sheet's window-insets listener (kind 4: the share sheet's root): keeps the content above the navigation
 * bar by adding the system bars' bottom inset to the view's own bottom padding.
 */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final Object target;
    public final int kind;
    private int ownBottomPadding = -1;

    public WindowInsetsListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (ownBottomPadding < 0) {
            ownBottomPadding = v.getPaddingBottom();
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), ownBottomPadding + bars.bottom);
        return insets;
    }
}
