package unnamed;

import com.zenrimex.cyvabex.call.main.CallMainFragment;

import io.reactivex.functions.Consumer;

/**
 * The error step of the call screen's chains: the kind says which chain failed.
 */
public final class CallMainErrorHandler implements Consumer<Throwable> {
    public final CallMainFragment fragment;
    public final int kind;

    public CallMainErrorHandler(final CallMainFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(final Throwable error) {
        switch (this.kind) {
            case 2:
                // The night vision toggle failed; the button keeps its state.
                Logger.error("CallMainFragment", "night vision toggle failed", error);
                return;
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
