package unnamed;

import io.realm.RealmChangeListener;

/**
 * The scheduled meeting page's listener on its stored record: a change refreshes the page, and a
 * record that is gone (deleted) closes it, as a failed lookup does.
 */
public final class ScheduledLogChangeListener implements RealmChangeListener {
    public final ConfScheduledInfoSupportFragment owner;
    public final int kind;

    public ScheduledLogChangeListener(ConfScheduledInfoSupportFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChange(Object record) {
        if (owner.scheduledLog != null && owner.scheduledLog.isValid()) {
            owner.updateViews();
        } else {
            owner.pop();
        }
    }
}
