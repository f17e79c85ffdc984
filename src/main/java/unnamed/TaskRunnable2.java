/*
 * Wraps an InviteeWaitingFragment as an Action whose run calls refresh on it.
 */
package unnamed;

public final class TaskRunnable2 implements Action
{

    public final int kind;
    /**
     * run reads this as a ConfBaseFragment and calls its refresh.
     */
    public final InviteeWaitingFragment fragment;

    public TaskRunnable2(InviteeWaitingFragment inviteeWaitingFragment, int kind)
    {
        this.kind = kind;
        this.fragment = inviteeWaitingFragment;
    }

    @Override
    public final void run()
    {
        int kind = this.kind;
        final ConfBaseFragment fragment = this.fragment;

        // Kind 0, kind 1 and any other value all call refresh, so the kind does not change the
        // outcome.
        switch (kind)
        {
            case 0:
                fragment.refresh();
                return;
            case 1:
                fragment.refresh();
                return;
            default:
                fragment.refresh();
                return;
        }
    }

}
