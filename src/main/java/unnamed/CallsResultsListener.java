package unnamed;

import com.zenrimex.cyvabex.calllog.CallConversation;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * The calls tab's badge counts, from its live queries: kind 0, the scheduled conferences not yet
 * held (each counts one); kind 1, the conversations with unread calls (their unread counts
 * summed). Each change posts the tab's badge number again.
 */
public final class CallsResultsListener implements RealmChangeListener<RealmResults> {
    public final CallsTabFragment fragment;
    public final int kind;

    public CallsResultsListener(CallsTabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChange(RealmResults results) {
        if (kind == 0) {
            fragment.badgeOffset = results.size();
        } else {
            int total = 0;
            for (Object conversation : results) {
                total += ((CallConversation) conversation).getCount();
            }
            fragment.unreadTotal = total;
        }
        fragment.updateTabBadgeNumber();
    }
}
