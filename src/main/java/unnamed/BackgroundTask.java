package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Background work the talkie pods list starts in its view model's scope when its view is made
 * (kind 8, on the IO dispatcher): the user's own pods (no kidsUid) that Realm keeps are connected
 * over Bluetooth, so the list can show them connected. The arity and completion of the coroutine
 * block are kept as given and not read.
 */
public final class BackgroundTask implements Function2<Object, Object, Object> {
    public final int arity;
    public final Object completion;
    public final int kind;

    public BackgroundTask(int arity, Object completion, int kind) {
        this.arity = arity;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (kind != 8) {
            throw new IllegalStateException("kind " + kind);
        }
        try (Realm realm = RealmHelper.getInstance()) {
            ROTalkiePods own = realm.where(ROTalkiePods.class).beginGroup().isNull("kidsUid").or().isEmpty("kidsUid").endGroup()
                    .isNotEmpty("address").findFirst();
            if (own != null && TalkiePodsBleManager.INSTANCE.getConnectedAddress() == null) {
                TalkiePodsBleManager.INSTANCE.connect(own.getBluetoothMac());
            }
        }
        return Unit.INSTANCE;
    }
}
