/*
 * Deferred Glide clear: run tells the RequestManager to clear the ImageTargetCallback target,
 * which cancels any pending load for it and frees its resources. Holding the call in a Runnable
 * lets a caller post it to a handler or executor instead of clearing inline.
 */
package unnamed;
import com.bumptech.glide.RequestManager;

public final class DispatchRunnable implements Runnable {
        public final int mode;
        public final RequestManager target;
        public final ImageTargetCallback argument;

        public DispatchRunnable(RequestManager target, ImageTargetCallback argument, int mode) {
            this.mode = mode;
            this.target = target;
            this.argument = argument;
        }

        @Override
        public final void run() {
            // Both branches call clear(argument), so mode does not change behaviour.
            int mode = this.mode;
            ImageTargetCallback argument = this.argument;
            RequestManager target = this.target;
            switch (mode) {
                case 0:
                    target.clear(argument);
                    return;
                default:
                    target.clear(argument);
                    return;
            }
        }
}
