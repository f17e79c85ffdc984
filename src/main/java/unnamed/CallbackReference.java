/*
 * Holds a qya weakly, registered with the given queue, alongside a callback. notifyAndClear adds
 * that callback as an abort listener on the abort handle of the BaseState stored in target, if
 * there is one, and reports whether a target existed.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class CallbackReference extends WeakReference {
   public final Callback3 callback;
   public Object target;

   public CallbackReference(qya referent, Callback3 callback, ReferenceQueue queue) {
      super(referent, queue);
      this.callback = callback;
   }

   public final boolean notifyAndClear() {
      Object target = this.target;
      boolean notified;
      if(target != null) {
         BaseState state = (BaseState)target;
         AbortHandle abortHandle;
         synchronized(state) {
            abortHandle = state.abortHandle;
         }
         if(abortHandle != null) {
            abortHandle.addOnAbortListener(this.callback);
         }
         notified = true;
      } else {
         notified = false;
      }

      // Cleared on both paths, so a second call returns false until target is set again.
      this.target = null;
      return notified;
   }
}
