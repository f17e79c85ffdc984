package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.im.view.IMProgressView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 tests whether an option's state equals the view's current state; any other kind syncs
 * visibility from a PersistentConfig.
 */
public final class ProgressViewLambda implements Function1 {

    @Override
    public final Object invoke(Object value) {
        switch (kind){
            case 0:
                OptionBase option = (OptionBase) value;
                int ignoredFlags = IMProgressView.FLAGS;
                // getClass() is a null check on the argument.
                option.getClass();
                return Intrinsics.areEqual(progressView.currentState, option.state);

            default:
                PersistentConfig config = (PersistentConfig) value;
                int ignored = IMProgressView.FLAGS;
                config.getClass();
                boolean visible = config.visible;
                IMProgressView view = progressView;
                int visibility = view.getVisibility();
                // 当显示不一致时触发更新
                if ((visibility == View.VISIBLE) != visible) {
                    // Hidden means GONE, so the view also gives up its layout space.
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                return VoidResult.INSTANCE;
        }
    }
    public final int kind;
    public final IMProgressView progressView;

    public ProgressViewLambda(IMProgressView progressView, int kind) {
        this.progressView = progressView;
        this.kind = kind;
    }
}
