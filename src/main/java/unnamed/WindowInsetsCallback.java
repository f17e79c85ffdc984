package unnamed;

import androidx.core.graphics.Insets;

import com.zenrimex.cyvabex.imageshare.newimageshare.ImageShareLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The step ViewUtils4.doOnApplyInsets runs with the system-bar insets: kind 9 hands them to the
 * image share layout (ImageShareLayout.applyWindowInsets).
 */
public final class WindowInsetsCallback implements Function1<Insets, Unit> {
    public final Object target;
    public final int kind;

    public WindowInsetsCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Insets insets) {
        if (kind == 9) {
            ((ImageShareLayout) target).applyWindowInsets(insets);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("WindowInsetsCallback " + kind + ": no step for this kind");
    }
}
