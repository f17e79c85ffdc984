package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * activeState is read and written only under this object's monitor. Any nonzero value counts as
 * active.
 */
public final class ViewStateHolder extends ViewDataBinding {
    public long activeState;

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }

    public ViewStateHolder(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.activeState = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.activeState != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // The flag is set inside the lock, but requestRebind() runs after it is released, so requestRebind() never holds
        // this monitor.
        synchronized (this) {
            this.activeState = 1L;
        }
        requestRebind();
    }
}
