package unnamed;

import kotlin.Unit;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.reflect.KProperty;

/**
 * Callback picked by mode. Mode 0 passes the Integer argument and the request's uid into an async
 * Realm transaction. Any other mode calls FriendDao.onHide and then uses the friend's uid. Both
 * return Unit.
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
            case 0: {
                Integer value = (Integer) p;
                String uid = request.getUid();
                RealmHelper.getInstance().executeTransactionAsync(new ValueTaskDispatcher(28, value, uid), new TaskDispatcher2(uid, 15), null);
                return unit;
            }
            default: {
                // Reading the static field makes sure NewFriendsSupportFragment's class is
                // initialized; the value itself is not used.
                KProperty[] properties = NewFriendsSupportFragment.bindingDelegates;
                String uid = request.getFriend().getUid();
                FriendDao.onHide();
                RealmHelper.getInstance().executeTransactionAsync(new TaskDispatcher2(uid, 4), new TaskDispatcher2(uid, 5), null);
                return unit;
            }
        }
    }
}
