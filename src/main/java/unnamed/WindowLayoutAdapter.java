/*
 * Bridges a window-layout backend to per-activity listeners that receive DisplayFeatureList
 * updates. Each listener is kept as a WindowListenerEntry in a copy-on-write list. An activity is
 * registered with the backend when its first entry is added and unregistered when its last entry
 * is removed, so several listeners share one registration. Add and remove both run under the
 * class-wide LOCK, while iteration relies on the list's snapshots. Without a backend, or for a
 * context that is not an Activity, a listener gets one empty feature list and is not stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutAdapter implements WindowLayoutSource {
    public static volatile WindowLayoutAdapter instance;
    /**
     * Static, so add and remove are serialized across all adapter instances, not per object.
     */
    public static final ReentrantLock LOCK = new ReentrantLock();
    public final LayoutExtension windowBackend;
    public final CopyOnWriteArrayList listeners;

    /**
     * A null backend is allowed, and the adapter then only answers with empty feature lists; a
     * non-null backend gets a callback wrapping this adapter.
     */
    public WindowLayoutAdapter(LayoutExtensionImpl backend) {
        this.windowBackend = backend;
        this.listeners = new CopyOnWriteArrayList();
        LayoutExtensionImpl extension = backend;
        if (extension != null) {
            extension.setCallback(new ProxyHolder(this, 24));
        }

    }

    @Override
    public final void addWindowLayoutListener(Context context, Executor executor, ValueConsumer consumer) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        EmptyItems defaultFeatures = EmptyItems.INSTANCE;

        // The empty list is delivered synchronously on the caller's thread, not through executor.
        if (activity == null) {
            consumer.accept(new DisplayFeatureList(defaultFeatures));
        } else {
            ReentrantLock lock = LOCK;
            lock.lock();

            try {
                LayoutExtension backend = this.windowBackend;

                if (backend == null) {
                    consumer.accept(new DisplayFeatureList(defaultFeatures));
                } else {
                    // This check runs before the new entry is added, so it reflects only earlier
                    // listeners for this activity.
                    boolean containsWindow = false;
                    CopyOnWriteArrayList listeners = this.listeners;

                    if (!listeners.isEmpty()) {
                        Iterator iterator = listeners.iterator();

                        while (iterator.hasNext()) {
                            WindowListenerEntry it = (WindowListenerEntry) iterator.next();
                            if (it.activity.equals(activity)) {
                                containsWindow = true;
                                break;
                            }
                        }
                    }

                    // The new entry is stored whether or not the window is already tracked.
                    WindowListenerEntry newListener = new WindowListenerEntry(activity, executor, consumer);
                    listeners.add(newListener);
                    if (containsWindow) {
                        // The window is already tracked: replay its last known layout to the new listener
                        WindowListenerEntry existing = null;
                        // The new entry was appended at the end, so the first match found is an
                        // earlier listener. Its lastInfo is replayed through the new listener's
                        // executor; if it has none yet, nothing is replayed.
                        Iterator iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            WindowListenerEntry it = (WindowListenerEntry) iterator.next();
                            if (activity.equals(it.activity)) {
                                existing = it;
                                break;
                            }
                        }

                        DisplayFeatureList lastInfo = existing != null ? existing.lastInfo : null;
                        if (lastInfo != null) {
                            newListener.lastInfo = lastInfo;
                            newListener.executor.execute(new PairedRunnable(18, newListener, lastInfo));
                        }
                    } else {
                        // First listener for this activity: the window is registered with the
                        // backend now if the window attributes already carry a token.
                        LayoutExtensionImpl extension = (LayoutExtensionImpl) backend;
                        IBinder windowToken = null;
                        Window window = activity.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            if (attributes != null) {
                                windowToken = attributes.token;
                            }
                        }

                        if (windowToken != null) {
                            extension.registerWindow(windowToken, activity);
                        } else {
                            // Register once the decor view is attached and the window token exists
                            DecorViewAttachListener backendListener = new DecorViewAttachListener(extension, activity);
                            activity.getWindow().getDecorView().addOnAttachStateChangeListener(backendListener);
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public final void removeWindowLayoutListener(ValueConsumer consumer) {
        // Entries are matched by reference to consumer, so the same consumer added for several
        // activities is removed from all of them in one call.
        LOCK.lock();
        try {
            if (this.windowBackend != null) {
                ArrayList activitiesToRemove = new ArrayList();

                Iterator iterator = this.listeners.iterator();

                while (iterator.hasNext()) {
                    WindowListenerEntry appListenerInfo = (WindowListenerEntry) iterator.next();

                    if (appListenerInfo.callback == consumer) {
                        activitiesToRemove.add(appListenerInfo);
                    }
                }

                // Removing first matters, because the loop below then checks only surviving
                // entries: e.g. an activity with two listeners, one of them removed, stays
                // registered.
                this.listeners.removeAll(activitiesToRemove);
                int size = activitiesToRemove.size();

                for (int index = 0; index < size; index++) {
                    Activity activity = ((WindowListenerEntry) activitiesToRemove.get(index)).activity;

                    boolean stillUsed = false;
                    if (!this.listeners.isEmpty()) {
                        Iterator remaining = this.listeners.iterator();

                        while (remaining.hasNext()) {
                            WindowListenerEntry it = (WindowListenerEntry) remaining.next();
                            if (it.activity.equals(activity)) {
                                stillUsed = true;
                                break;
                            }
                        }
                    }

                    // Stop tracking the window once no listener refers to it
                    if (!stillUsed) {
                        LayoutExtension backend = this.windowBackend;

                        if (backend != null) {
                            ((LayoutExtensionImpl) backend).unregisterWindow(activity);
                        }
                    }
                }
            }
        } finally {
            LOCK.unlock();
        }
    }
}
