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
            default:
                throw new IllegalStateException("variant " + variant);
        }
    }
}
