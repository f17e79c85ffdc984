package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a page clear of the system bars. Kind 13, the location preview: the root takes the side
 * and bottom bars as padding, its toolbar the top bar.
 */
public final class InsetsCallback implements OnApplyWindowInsetsListener {
    public final Object target;
    public final int kind;

    public InsetsCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (kind == 13) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
            Toolbar toolbar = ((LocationPreviewFragment) target).getBinding().toolbar;
            toolbar.setPadding(toolbar.getPaddingLeft(), bars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            return insets;
        }
        throw new IllegalStateException("InsetsCallback " + kind + ": no step for this kind");
    }
}
