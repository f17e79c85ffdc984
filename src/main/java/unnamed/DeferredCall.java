/*
 * Defers one call on a CallTarget until run() executes. The opcode chosen at construction picks
 * start, finish or fail, and the stored string is passed to that method.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final int opcode;
    public final CallTarget target;
    public final String argument;

    public DeferredCall(CallTarget target, String argument, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                this.target.start(this.argument);
                return;
            case 1:
                this.target.finish(this.argument);
                return;
            // Any opcode other than 0 or 1 calls fail.
            default:
                this.target.fail(this.argument);
                return;
        }
    }
}
