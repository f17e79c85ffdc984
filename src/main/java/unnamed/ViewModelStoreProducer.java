package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * The view model store of a lazily found owner, for ViewModelLazy; kind 23 gives the owner's
 * default creation extras instead (empty when it has none).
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
        if (kind == 23) {
            Object o = owner.getValue();
            return o instanceof HasDefaultViewModelProviderFactory
                    ? ((HasDefaultViewModelProviderFactory) o).getDefaultViewModelCreationExtras()
                    : CreationExtras.Empty.INSTANCE;
        }
        return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
    }
}
