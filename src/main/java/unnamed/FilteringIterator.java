/*
 * Iterator that pulls elements from a source iterator and yields only those passing a filter,
 * either a b78 predicate or membership in a FilteredCollection's allowed set. hasNext searches
 * ahead and caches the match in nextValue; next hands that value out and resets state so the
 * following hasNext searches again. Calling next without hasNext still works, since next calls
 * hasNext first.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterator extends BaseIterator{
    /**
     * Mode 1 iterates the collection's own elements and keeps each one that is also found in its
     * allowed set.
     */
    public FilteringIterator(FilteredCollection allowed) {
        super(0);
        this.mode = 1;
        this.filter = allowed;
        this.source = allowed.elements.iterator();
    }

    public FilteringIterator(Iterator unfiltered, b78 predicate) {
        super(0);
        this.mode = 0;
        this.source = unfiltered;
        this.filter = predicate;
    }

    public FilteringIterator()
    {
        super(0);
    }

    public State state = State.NOT_READY;
    // 0: keep elements accepted by the predicate, otherwise: keep elements contained in the collection's allowed set
    public int mode;
    public Object nextValue;
    public Object filter;
    public Iterator source;

    @Override
    public final boolean hasNext()
    {
        Assertions3.check(this.state != State.FAILED);
        switch(this.state.ordinal())
        {
        case 0: 
            return true;

        case 2: 
            return false;
        }
        // Marked FAILED for the duration of the search, so if the filter throws, the check at the
        // top rejects every later call.
        this.state = State.FAILED;
        Object result = null;
        label0:
        switch (mode)
        {
            default:
                while (source.hasNext()) 
                {
                    Object element = source.next();
                    if (((FilteredCollection)filter).allowed.contains(element))
                    {
                        result = element;
                        break label0;
                    }
                }
                this.state = State.DONE;
                break;

            case 0:
                while (source.hasNext()) 
                {
                    Object element = source.next();
                    if (((b78)filter).apply(element))
                    {
                        result = element;
                        break label0;
                    }
                }
                this.state = State.DONE;
                break;
        }
        nextValue = result;
        if (this.state != State.DONE)
        {
            this.state = State.READY;
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public final Object next()
    {
        if (!hasNext())
        {
            Preconditions2.fail();
            return null;
        } else
        {
            // Back to NOT_READY so the next hasNext searches the source instead of reporting the
            // value just handed out.
            state = State.NOT_READY;
            Object result = nextValue;
            nextValue = null;
            return result;
        }
    }
}
