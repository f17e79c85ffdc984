package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a view's content clear of the system bars by padding it with their insets.
 */
public final class ViewUtils4 {

    private ViewUtils4() {
    }

    /**
     * Pads the given sides (left, top, right, bottom) by the system bars, on top of the view's own
     * padding. A set bit in defaults (bit 0 left ... bit 3 bottom) leaves that side at its
     * default, padded.
     */
    public static void applyInsets(View view, boolean left, boolean top, boolean right, boolean bottom, int defaults) {
        boolean padLeft = (defaults & 1) != 0 || left;
        boolean padTop = (defaults & 2) != 0 || top;
        boolean padRight = (defaults & 4) != 0 || right;
        boolean padBottom = (defaults & 8) != 0 || bottom;
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(paddingLeft + (padLeft ? bars.left : 0), paddingTop + (padTop ? bars.top : 0),
                    paddingRight + (padRight ? bars.right : 0), paddingBottom + (padBottom ? bars.bottom : 0));
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Hands the system bars' insets to block each time they reach the view (block decides what to
     * do with them), and asks for a first pass.
     */
    public static void doOnApplyInsets(View view, kotlin.jvm.functions.Function1<? super Insets, ?> block) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            block.invoke(insets.getInsets(WindowInsetsCompat.Type.systemBars()));
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Pads exactly the given sides by the system bars. */
    public static void applyWindowInsets(View view, boolean left, boolean top, boolean right, boolean bottom) {
        applyInsets(view, left, top, right, bottom, 0);
    }

    /** Pads both sides when horizontal is set, and the top and the bottom as given. */
    public static void applyInsets(View view, boolean horizontal, boolean top, boolean bottom) {
        applyInsets(view, horizontal, top, horizontal, bottom, 0);
    }

    /** Pads only the bottom, above the navigation bar. */
    public static void applyBottomInset(View view) {
        applyInsets(view, false, false, false, true, 0);
    }

    /**
     * The window insets of the given types (a WindowInsetsCompat.Type mask) that reach the view;
     * none while the view is not attached.
     */
    public static Insets getInsets(View view, int typeMask) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets != null ? insets.getInsets(typeMask) : Insets.NONE;
    }

    /** Runs task once the view is laid out: at once when it already is, else after its next layout. */
    public static void runWhenReady(View view, Runnable task) {
        androidx.core.view.ViewKt.doOnLayout(view, v -> {
            task.run();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** A bottom sheet's root: its sides and bottom clear of the system bars. */
    public static void prepareRoot(View root) {
        applyInsets(root, true, false, true);
    }

    public static Insets getWindowInsets(View view, int typeMask) {
        return getInsets(view, typeMask);
    }
}
