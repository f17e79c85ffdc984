/*
 * Keeps a count and a pending flag for two separate uses, depending on how the object was built.
 * When built with the public no-arg constructor, its three loosely typed fields hold lists of
 * animators, animated images and callbacks, and dispatch starts them together and sets count to
 * the number of running units. When built through getInstance, the same fields hold an executor, a
 * CopyOnWriteArrayList of listener entries and a lock object instead, and updateState records a
 * new count and posts it to each live listener's executor. The casts in each method only work for
 * the matching construction.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ProgressTracker {
    public Object animators;
    public Serializable gifDrawables;
    public Object callbacks;
    public int count;
    public boolean pending;
    public static ProgressTracker instance;

    public ProgressTracker() {
        animators = new ArrayList<>();
        gifDrawables = new ArrayList<>();
        callbacks = new ArrayList<>();
        count = 0;
        pending = false;
    }

    /**
     * Builds the singleton once under the class lock, stores the background executor in the
     * animators field, and runs a TaskDispatchRunnable with the context on that executor.
     */
    public static synchronized ProgressTracker getInstance(final Context context) {
        if (instance == null) {
            final ProgressTracker progressTracker = new ProgressTracker(0);
            final Executor executor = BackgroundExecutors.getDefault();
            progressTracker.animators = executor;
            progressTracker.gifDrawables = new CopyOnWriteArrayList<>();
            progressTracker.callbacks = new Object();
            progressTracker.count = 0;
            executor.execute(new TaskDispatchRunnable(29, progressTracker, context));
            instance = progressTracker;
        }
        return instance;
    }

    /**
     * Reads count under the same lock that updateState uses to write it.
     */
    public int getState() {
        synchronized (this.callbacks) {
            return this.count;
        }
    }

    public final void dispatch() {
        final ArrayList<AnimationCallback> callbacks = (ArrayList<AnimationCallback>) this.callbacks;
        final ArrayList<AnimatedImage> gifDrawables = (ArrayList<AnimatedImage>) this.gifDrawables;
        final ArrayList animators = (ArrayList) this.animators;
        // pending stays true while a run is in progress, so repeated calls do nothing until it is
        // cleared.
        if (this.pending) {
            return;
        }
        this.pending = true;
        final Iterator<AnimationCallback> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStart();
        }
        // Each image counts as one unit and all animators together count as one more; with 2
        // images and 3 animators, count becomes 3.
        this.count = gifDrawables.size();
        if (!animators.isEmpty()) {
            ++this.count;
        }
        // With nothing to play, callbacks get onEnd right after onStart and the tracker can be
        // dispatched again.
        if (this.count == 0) {
            final Iterator<AnimationCallback> endIterator = callbacks.iterator();
            while (endIterator.hasNext()) {
                endIterator.next().onEnd();
            }
            this.pending = false;
            return;
        }
        final ReferenceReleaser releaser = new ReferenceReleaser(this);
        final Iterator<AnimatedImage> imageIterator = gifDrawables.iterator();
        while (imageIterator.hasNext()) {
            final AnimatedImage image = imageIterator.next();
            final ArrayList listeners = image.listeners;
            // The contains check keeps the releaser from being added twice across dispatches.
            if (!listeners.contains(releaser)) {
                listeners.add(releaser);
            }
            image.start();
        }
        if (!animators.isEmpty()) {
            final AnimatorSet set = new AnimatorSet();
            // The animators are copied and played one after another as a single unit.
            set.playSequentially(new ArrayList<>(animators));
            set.addListener(new LoadingAnimatorListener(this, 2));
            set.start();
        }
    }

    public void updateState(final int n) {
        final CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.gifDrawables;
        // Entries whose referent has been collected are dropped; the copy-on-write list allows
        // removal while this loop runs.
        for (final ListenerEntry entry : listeners) {
            if (entry.reference.get() == null) {
                listeners.remove(entry);
            }
        }
        final Iterator<ListenerEntry> iterator;
        synchronized (this.callbacks) {
            // A repeat of the state already posted is skipped.
            if (this.pending && this.count == n) {
                return;
            }
            this.pending = true;
            this.count = n;
            iterator = ((CopyOnWriteArrayList<ListenerEntry>) this.gifDrawables).iterator();
        }
        // Notifications are posted outside the lock, each on that entry's own executor.
        while (iterator.hasNext()) {
            final ListenerEntry entry = iterator.next();
            entry.executor.execute(new LoadingRunnable(entry, 4));
        }
    }

    // Leaves all fields unset; getInstance fills them in.
    public ProgressTracker(int i) {}
}
