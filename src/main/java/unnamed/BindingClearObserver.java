package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Drops a fragment's cached view binding when its view is destroyed, so the next read binds the
 * new view (registered by MultiTypeHolder2's binding delegate on the view lifecycle).
 */
public final class BindingClearObserver implements LifecycleEventObserver {

    public final MultiTypeHolder2 holder;

    public BindingClearObserver(MultiTypeHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            holder.primary = null;
        }
    }
}
