package unnamed;

import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A listener an Rx source registers on a view or screen: disposing it releases the listener once,
 * on the main thread (directly when already there, else posted), through clear().
 */
public abstract class ReleasableListener implements Disposable {
    public final Object released = new AtomicBoolean();

    public ReleasableListener(int unused) {
    }

    /** Drops the registration; runs once, on the main thread. */
    public abstract void clear();

    @Override
    public final void dispose() {
        if (((AtomicBoolean) released).compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                clear();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(this::clear);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return ((AtomicBoolean) released).get();
    }
}
