/*
 * Two-step callback that marks the stored notices matching a file name as read, then shows a
 * dismiss notice on success only if any notice was marked. readState carries that outcome from
 * onRead to onSuccess, so onRead must run first.
 */
package unnamed;

import io.realm.Realm;
import io.realm.RealmResults;

public final class ReadMarkingCallback implements ResponseListener, CompletionCallback {
    public final BooleanHolder readState;
    public final String fileName;

    public ReadMarkingCallback(BooleanHolder readState, String fileName) {
        this.readState = readState;
        this.fileName = fileName;
    }

    @Override
    public void onRead(Realm model) {
        // Where relevant, mark the notification as being read.
        RealmResults notices = NotificationQueries.query(model, fileName, 8);
        if (!notices.isEmpty()) {
            notices.setBoolean("read", true);
            readState.value = true;
        }
    }

    @Override
    public void onSuccess() {
        if (readState.value) {
            CallNotifications.showDismissNotice(fileName);
        }
    }

    /**
     * Same as the other constructor, with the parameters in the opposite order.
     */
    public ReadMarkingCallback(String fileName, BooleanHolder readState) {
        this.fileName = fileName;
        this.readState = readState;
    }
}
