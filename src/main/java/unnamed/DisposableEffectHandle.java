package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.RememberObserver;

import kotlin.jvm.functions.Function1;

/**
 * A remembered disposable effect: runs the block with ResourceHelper.holder when it enters the
 * composition and disposes what the block returned when it leaves.
 */
public final class DisposableEffectHandle implements RememberObserver {
    private final Function1 block;
    private DisposableEffectResult result;

    public DisposableEffectHandle(Function1 block) {
        this.block = block;
    }

    @Override
    public void onRemembered() {
        result = (DisposableEffectResult) block.invoke(ResourceHelper.holder);
    }

    @Override
    public void onForgotten() {
        if (result != null) {
            result.dispose();
        }
        result = null;
    }

    @Override
    public void onAbandoned() {
    }
}
