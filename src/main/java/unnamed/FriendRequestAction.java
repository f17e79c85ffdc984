package unnamed;

import kotlin.Unit;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.reflect.KProperty;

/**
 * Callback picked by mode (mode 0, which nothing builds, stands in FriendRequestAction.2.java). It
 * calls FriendDao.onHide and then uses the friend's uid, and returns Unit.
 */
public final class FriendRequestAction implements Function1 {
    public final int mode;
    public final ROFriendRequest request;

    public FriendRequestAction(ROFriendRequest request, int mode) {
        this.mode = mode;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p) {
        Unit unit = Unit.INSTANCE;
        ROFriendRequest request = this.request;
        switch (this.mode) {
            default: {
                // Reading the static field makes sure NewFriendsSupportFragment's class is
                // initialized; the value itself is not used.
                KProperty[] properties = NewFriendsSupportFragment.bindingDelegates;
                String uid = request.getServerFriend().getUid();
                FriendDao.onHide();
                RealmHelper.getInstance().executeTransactionAsync(new TaskDispatcher2(uid, 4), new TaskDispatcher2(uid, 5), null);
                return unit;
            }
        }
    }
}
