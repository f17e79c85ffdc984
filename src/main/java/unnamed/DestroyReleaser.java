/*
 * Lifecycle listener that acts only on destroy: it detaches itself from the owner's lifecycle and
 * posts a ClockSource2 task, built from the callback, onto the main thread. Every other lifecycle
 * callback is empty.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;

public final class DestroyReleaser implements LifecycleListener {
        public final MultiTypeHolder2 callback;
        public final Handler mainHandler;

        public DestroyReleaser(MultiTypeHolder2 callback) {
            this.callback = callback;
            mainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public final void onCreate(LifecycleOwner owner) {
        }

        @Override
        public final void onDestroy(LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
            ClockSource2 task = new ClockSource2(callback, 27);
            // Handler.post defers the task to a later main-looper message, even when onDestroy
            // already runs on the main thread.
            mainHandler.post(task);
        }

        @Override
        public final void onPause(LifecycleOwner owner) {

        }

        @Override
        public final void onResume(LifecycleOwner owner) {

        }

        @Override
        public final void onStart(LifecycleOwner owner) {

        }

        @Override
        public final void onStop(LifecycleOwner owner) {

        }
    }
