/*
 * Continuation that stores each resume result, sets the high bit of label and runs
 * SessionRunner.run again with itself.
 */
package unnamed;

public final class ResumeContinuation2 extends xo1 {
    public Object result;
    public int label;
    public final SessionRunner owner;

    public ResumeContinuation2(SessionRunner instance, xo1 arc) {
        super(arc);
        this.owner = instance;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
