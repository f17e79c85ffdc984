/*
 * Keeps a suspended CoroutineOwner routine's locals and step between resumptions. invokeSuspend
 * stores the resumed value in result, sets the sign bit of label while keeping its low bits, and
 * re-enters CoroutineOwner.execute with this object.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendStateMachine2 extends Continuation3 {
    public CoroutineOwner receiver;
    public Serializable state;
    public BitmapRef stepA;
    public Serializable previousState;
    public BitmapRef stepB;
    public BitmapRef stepC;
    public Object result;
    public int label;
    public final CoroutineOwner parent;

    public SuspendStateMachine2(CoroutineOwner coroutineOwner, Continuation3 continuation) {
        super(continuation);
        this.parent = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineOwner.execute(this.parent, null, this);
    }
}
