/*
 * Holds the state of a suspended call to ResidentVadManager.map. Its fields keep values across
 * suspensions, and invokeSuspend stores the resumed value, marks the label and re-enters map with
 * this object.
 */
package unnamed;

import java.util.List;

public final class CoroutineContinuation extends Continuation3 {

    public ResidentVadManager stateMachine;


    public int count;
    public long offset;
    public List list;
    public Object first;
    public Object second;
    public Object argument;
    public Object result;

    public CoroutineContinuation(ResidentVadManager owner, Continuation3 continuation) {

        super(continuation);
        this.owner = owner;


    }


    public final ResidentVadManager owner;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, leaving the step number in the low
        // bits intact.
        this.label |= Integer.MIN_VALUE;
        return owner.map(this);
    }
}
