/*
 * Holds the suspended state of ListLoader.load between resumptions. invokeSuspend stores the
 * result, sets the label's sign bit and calls load again with this object.
 */
package unnamed;

import java.util.ArrayList;

public final class ContinuationState extends Continuation3
{
    public int label;
    public ArrayList pending;
    public Object result;
    public ArrayList collected;
    public final ListLoader owner;
    
    public ContinuationState(final ListLoader owner, final Continuation3 continuation3) {
        super(continuation3);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
