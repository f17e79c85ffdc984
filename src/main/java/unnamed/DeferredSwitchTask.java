/*
 * Defers switching an EventController from its current item to a new one, and lets that switch
 * either commit once or be cancelled once. The constructor snapshots the controller's current
 * item, copies the pending items and posts a task on the controller's handler 15 seconds later.
 * commit proceeds only while the controller still names this task as its pendingTask: it tears
 * down the old selection if the current item is still the snapshot, then installs the new item and
 * callback and notifies the handler. Otherwise it falls to cancel, which releases only this task's
 * own callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class DeferredSwitchTask implements Runnable {
    /**
     * Held weakly so a waiting task does not keep the controller reachable; each phase of commit
     * re-reads it and skips that phase if it has been collected.
     */
    public final WeakReference ownerRef;
    public final MediaItem newRequest;
    public final RequestCallback callback;
    public final int requestId;
    public final boolean forceRetry;
    public final MediaItem currentRequest;
    public final MediaItem replacementRequest;
    public final ArrayList pendingItems;
    /**
     * executed and cancelled together make commit and cancel one-shot: once either is set, both
     * methods do nothing.
     */
    public boolean executed = false;
    public boolean cancelled = false;

    public DeferredSwitchTask(EventController controller, MediaItem request, RequestCallback callback, int requestId,
            boolean forceRetry, MediaItem replacementRequest, Collection pendingItems) {
        this.ownerRef = new WeakReference(controller);
        this.newRequest = request;
        this.callback = callback;
        this.requestId = requestId;
        this.forceRetry = forceRetry;
        // Snapshot used later to tell whether the controller moved to another item while this task
        // waited.
        this.currentRequest = controller.currentItem;
        this.replacementRequest = replacementRequest;
        // Copied so later changes to the caller's collection do not reach the commit; null skips
        // the group update.
        if (pendingItems != null) {
            this.pendingItems = new ArrayList(pendingItems);
        } else {
            this.pendingItems = null;
        }

        controller.handler.postDelayed(new DispatchTask2(this, 29), 15000L);
    }

    public final void cancel() {
        if (!this.executed && !this.cancelled) {
            this.cancelled = true;
            RequestCallback callback = this.callback;
            if (callback != null) {
                callback.unselect(0);
                this.callback.release();
            }
        }
    }

    /** The delayed commit that the controller's handler runs (DispatchTask2's default kind). */
    @Override
    public void run() {
        commit();
    }

    public final void commit() {
        Dispatcher3.checkMainThread();
        if (!this.executed && !this.cancelled) {
            EventController controller = (EventController) this.ownerRef.get();
            boolean pending = false;
            // Identity check: a task that was replaced as the controller's pendingTask cancels
            // itself instead of committing.
            if (controller != null && controller.pendingTask == this) {
                pending = true;
            }

            if (pending) {
                // Marked before any messages go out, so a repeat commit or cancel reached from the
                // calls below does nothing.
                this.executed = true;
                controller.pendingTask = null;
                controller = (EventController) this.ownerRef.get();
                MediaItem currentRequest = this.currentRequest;
                int requestId = this.requestId;
                if (controller != null) {
                    HashMap callbacks = controller.callbacks;
                    // If the controller already shows a different item, the old callbacks are not
                    // unselected or released here.
                    if (controller.currentItem == currentRequest) {
                        Message message = controller.handler.obtainMessage(263, currentRequest);
                        message.arg1 = requestId;
                        message.sendToTarget();
                        if (controller.currentCallback != null) {
                            controller.currentCallback.unselect(requestId);
                            controller.currentCallback.release();
                        }

                        if (!callbacks.isEmpty()) {
                            Iterator iterator = callbacks.values().iterator();

                            while (iterator.hasNext()) {
                                RequestCallback itemCallback = (RequestCallback) iterator.next();
                                itemCallback.unselect(requestId);
                                itemCallback.release();
                            }

                            callbacks.clear();
                        }

                        controller.currentCallback = null;
                    }
                }

                controller = (EventController) this.ownerRef.get();
                if (controller != null) {
                    MediaItem newRequest = this.newRequest;
                    controller.currentItem = newRequest;
                    controller.currentCallback = this.callback;
                    Handler handler = controller.handler;
                    boolean forceRetry = this.forceRetry;
                    MediaItem replacementRequest = this.replacementRequest;
                    Message message;
                    // With a replacement request, message 264 carries it in place of the snapshot;
                    // otherwise message 262 carries the snapshot. Both pair it with the new
                    // request and put requestId in arg1.
                    if (replacementRequest == null) {
                        message = handler.obtainMessage(262, new MessageWrapper(currentRequest, newRequest, forceRetry));
                        message.arg1 = requestId;
                        message.sendToTarget();
                    } else {
                        message = handler.obtainMessage(264, new MessageWrapper(replacementRequest, newRequest, forceRetry));
                        message.arg1 = requestId;
                        message.sendToTarget();
                    }

                    // Runs after the new callback is stored in currentCallback, which this clear
                    // does not touch.
                    controller.callbacks.clear();
                    controller.updateSelection();
                    controller.updateDiscovery();
                    ArrayList pendingItems = this.pendingItems;
                    if (pendingItems != null) {
                        RouteGroup group = controller.currentItem.getGroup();
                        if (group != null) {
                            group.updateMembers(pendingItems);
                        }
                    }
                }
            } else {
                this.cancel();
            }
        }
    }
}
