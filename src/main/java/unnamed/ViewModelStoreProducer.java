package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * The view model store of a lazily found owner, for ViewModelLazy.
 */
public final class ViewModelStoreProducer implements Function0 {
    public final Lazy owner;
    public final int kind;

    public ViewModelStoreProducer(Lazy owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
    }
}
