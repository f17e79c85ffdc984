/*
 * Action that calls performAction on its fragment; variant 0 and every other variant reach that
 * same call through separate branches.
 */
package unnamed;

public final class CallbackRunnable implements Action0 {
    public final int variant;
    public final CallAnswerFragment fragment;

    public CallbackRunnable(CallAnswerFragment callAnswerFragment, int variant) {
        this.variant = variant;
        this.fragment = callAnswerFragment;
    }

    @Override
    public final void run() {
        switch (variant) {
            default: {
                this.fragment.performAction();
                return;
            }
            case 0: 
        }
        this.fragment.performAction();
    }
}
