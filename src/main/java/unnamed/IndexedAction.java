package unnamed;

import io.reactivex.functions.Consumer;

/**
 * A step run on each value of a chain, chosen by kind. Kind 28: the invite dialog's add-friend
 * request went through, so the dialog closes without logging a cancel.
 */
public final class IndexedAction implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public IndexedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 28: {
                InviteInfoDialog dialog = (InviteInfoDialog) owner;
                dialog.trackCancel = false;
                dialog.dismissAllowingStateLoss();
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
