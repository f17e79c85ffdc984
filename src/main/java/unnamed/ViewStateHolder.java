package unnamed;

import android.view.View;

/**
 * activeState is read and written only under this object's monitor. Any nonzero value counts as
 * active.
 */
public final class ViewStateHolder extends qya {
    public long activeState;

    @Override
    public final boolean k(int i, Object obj) {
        return false;
    }

    public ViewStateHolder(int i, View view, Object obj) {
        super(i, view, obj);
    }

    @Override
    public final void b() {
        synchronized (this) {
            this.activeState = 0L;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            return this.activeState != 0;
        }
    }

    @Override
    public final void g() {
        // The flag is set inside the lock, but l() runs after it is released, so l() never holds
        // this monitor.
        synchronized (this) {
            this.activeState = 1L;
        }
        l();
    }
}
