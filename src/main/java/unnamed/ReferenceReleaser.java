/*
 * Scope entry that gives up its place in a release scope and counts down a shared progress
 * tracker, firing end callbacks when the count reaches zero.
 */
package unnamed;

import java.util.ArrayList;

public final class ReferenceReleaser implements Releasable {
   public final ProgressTracker tracker;

   public ReferenceReleaser(final ProgressTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void release(final ReleaseScope scope) {
      final ArrayList releasables = scope.releasables;
      final int index = releasables.indexOf(this);
      if (index >= 0) {
         // Only the first matching slot is cleared, and it is set to null rather than removed so
         // later entries keep their positions.
         releasables.set(index, null);
      }

      final ProgressTracker tracker = this.tracker;
      tracker.count--;
      // Callbacks fire only on the exact step to zero; if the count was already zero it goes to -1
      // and nothing fires.
      if (tracker.count == 0) {
         final ArrayList listeners = (ArrayList) tracker.callbacks;
         // The size is read once, so callbacks appended during the loop are not called in this
         // pass.
         final int size = listeners.size();
         int i = 0;
         while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((AnimationCallback) listener).onEnd();
         }

         // Cleared only after every end callback has run.
         tracker.pending = false;
      }

   }
}
