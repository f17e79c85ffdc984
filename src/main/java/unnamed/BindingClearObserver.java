package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Drops a fragment's cached view binding when its view is destroyed, so the next read binds the
 * new view (registered by MultiTypeHolder2's binding delegate on the view lifecycle).
 */
public final class BindingClearObserver implements DefaultLifecycleObserver {

    public final MultiTypeHolder2 holder;

    public BindingClearObserver(MultiTypeHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        holder.primary = null;
    }
}
