/*
 * Forwards each Realm change notification to a static handler of the fragment picked by kind,
 * casting the stored fragment and the results to the handler's concrete types and passing the
 * change set on untouched.
 */
package unnamed;

import com.zenrimex.cyvabex.tab.JTKidsTabCuteChatsSupportFragment;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

/**
 * Realm change listener that hands a result set's changes to a fragment. Kind 6: the kids chats
 * tab's unread conversations (JTKidsTabCuteChatsSupportFragment.handleUnreadConversationsChanged).
 */
public final class FragmentChangeCallback implements OrderedRealmCollectionChangeListener {
    public final Object fragment;
    public final int kind;

    /**
     * The kind is not checked here; an unsupported value only fails, with IllegalStateException,
     * when Realm first delivers a change.
     */
    public FragmentChangeCallback(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChange(Object results, OrderedCollectionChangeSet changeSet) {
        switch (kind) {
            case 6:
                JTKidsTabCuteChatsSupportFragment.handleUnreadConversationsChanged(
                        (JTKidsTabCuteChatsSupportFragment) fragment, (RealmResults) results, changeSet);
                break;
            default:
                throw new IllegalStateException("FragmentChangeCallback kind " + kind);
        }
    }
}
