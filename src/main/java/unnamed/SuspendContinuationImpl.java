/*
 * Holds the state of a suspended Presenter.run call: the presenter, scope, name, callback and
 * label survive suspension, and resuming re-enters run with this object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SuspendContinuationImpl extends Continuation3 {
    public Presenter presenter;
    public Scope scope;
    public String name;
    public Function1 callback;
    public Object result;
    public int label;
    public final Presenter owner;

    public SuspendContinuationImpl(Presenter owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label to mark a resume before run is re-entered; the lower bits are
        // left intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, null, this);
    }
}
