/*
 * Reference-counts the users of a shared resource by id. The resource starts when the first
 * distinct id arrives and stops when the last id leaves. Subclasses override start and stop and
 * act only when the base call returns true. Each transition is also published on a
 * BehaviorSubject, so Rx streams can be bound to end at the next STOP.
 */
package com.zenrimex.cyvabex.manager;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * CounterManager manage resource based counter
 */
public abstract class CounterManager {

    /** The managed resource is acquired (first holder) or released (last holder gone). */
    public enum ManagerEvent {
        START,
        STOP
    }

    /**
     * Keeps the latest START or STOP, so a late subscriber immediately sees the current state.
     */
    public final BehaviorSubject<ManagerEvent> lifecycleSubject;
    public final List<Integer> counter;

    public CounterManager() {
        lifecycleSubject = BehaviorSubject.create();
        counter = new CopyOnWriteArrayList<>();
    }

    public boolean start(Integer id) {
        if (counter.contains(id)) {
            return false;
        }
        // True only for the transition from empty to one holder. For example, ids 5 then 7 yield
        // true then false, and 5 again yields false.
        boolean need = counter.add(id) && counter.size() == 1;
        if (need) {
            lifecycleSubject.onNext(ManagerEvent.START);
        }
        return need;
    }

    public boolean stop(Integer id) {
        // True only when the last id is removed; an id that is not present yields false and emits
        // nothing.
        boolean need = counter.remove(id) && counter.isEmpty();
        if (need) {
            lifecycleSubject.onNext(ManagerEvent.STOP);
        }
        return need;
    }

    public boolean isStopped() {
        return counter.isEmpty();
    }

    public LifecycleTransformer bindToLifecycle() {
        // Skipping the replayed current value means a STOP already held by the subject does not
        // end the stream at once. Only a STOP emitted after binding completes it.
        return RxLifecycle.bindUntilEvent(
                lifecycleSubject.skip(lifecycleSubject.hasValue() ? 1 : 0), ManagerEvent.STOP);
    }
}
