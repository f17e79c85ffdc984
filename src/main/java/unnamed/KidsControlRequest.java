package unnamed;

import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.collections.MapsKt;
import kotlin.Unit;

/**
 * Function1 whose behaviour is picked by variant. 0 maps the Boolean "allowed" flag to a
 * ValueSource. Any other value may send a log entry, and it always returns Unit.INSTANCE.
 */
public final class KidsControlRequest implements Function1 {
    public final int variant;
    public final boolean skipRequest;
    public final boolean onlyIfAllowed;
    public final JTKidsParentControlManager.JTKidsParentControlFrom from;

    public KidsControlRequest(boolean skipRequest, boolean onlyIfAllowed, JTKidsParentControlManager.JTKidsParentControlFrom from, int variant) {
        this.variant = variant;
        this.skipRequest = skipRequest;
        this.onlyIfAllowed = onlyIfAllowed;
        this.from = from;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                Boolean allowed = (Boolean) obj;
                Observable result;
                // The request runs unless skipRequest is set. With onlyIfAllowed it still runs
                // when allowed is true or ParentalGate.forceRequest is set.
                if (!this.skipRequest && (!this.onlyIfAllowed || allowed || ParentalGate.forceRequest)) {
                    Observable source = Observable.just(allowed);
                    TaskInvoker taskInvoker = new TaskInvoker(7, allowed, this.from);
                    CallbackWrapper callbackWrapper = new CallbackWrapper(taskInvoker, 29);
                    Observable callbackSubscriber = new ObservableDoOnEach(source, callbackWrapper, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    ValueWrapper valueWrapper = new ValueWrapper(allowed, 20);
                    result = callbackSubscriber.transform(new ResultMapper(valueWrapper, 15));
                } else {
                    // With no request, true passes through as a single TRUE and false becomes
                    // EmptyValueSource.INSTANCE instead of a value.
                    result = allowed.booleanValue() ? Observable.just(Boolean.TRUE) : Observable.empty();
                }
                return result;
            }
            default: {
                // The flag is cleared on every call of this branch, before the check, even when
                // nothing is logged below.
                ParentalGate.forceRequest = false;
                if (!this.skipRequest && !this.onlyIfAllowed) {
                    ServerFriend parent;
                    // When the status is 0 no friends are queried, so hasParent is logged as
                    // false.
                    if (StringUtils2.getStatus() == 0) {
                        parent = null;
                    } else {
                        FriendList friendList = FriendFactory.queryFriends(RealmHelper.getInstance(), false);
                        parent = (ServerFriend) CollectionsKt.firstOrNull(friendList);
                    }
                    String fromLabel = NullSafe.fromLabel(this.from);
                    boolean hasParent = parent != null;
                    String vipType = VipTypeResolver.resolve(parent);
                    Pair fromPair = new Pair("from", fromLabel);
                    String hasParentLabel = NullSafe.booleanLabel(hasParent);
                    Pair hasParentPair = new Pair("hasParent", hasParentLabel);
                    String vipTypeLabel = NullSafe.vipTypeLabel(vipType);
                    SlsLogUtil.sendLogWithDefaults(12, "kidsControlRequest", MapsKt.mapOf(fromPair, hasParentPair, new Pair("parentVipType", vipTypeLabel)));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
