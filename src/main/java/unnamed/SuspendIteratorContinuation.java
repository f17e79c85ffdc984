/*
 * Saves the state for a suspending collect call on IteratorSource: the collector, the iterator,
 * the latest result and a state label. On resume it stores the value, sets label's sign bit, and
 * calls owner.collect again with this continuation and a null collector.
 */
package unnamed;

import java.util.Iterator;

public final class SuspendIteratorContinuation extends Continuation3 {
    public ValueCollector collector;
    public Iterator iterator;
    public final IteratorSource owner;
    public Object result;
    public int label;

    public SuspendIteratorContinuation(IteratorSource iteratorSource, Continuation3 continuation3) {
        super(continuation3);
        this.owner = iteratorSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect((ValueCollector) null, this);
    }
}
