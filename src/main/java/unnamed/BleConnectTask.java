package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine body launched by JTTalkieForegroundService. Kind 2: the audio went to Bluetooth, so
 * the app connects to the first bound pair of TalkiePods that has an address.
 */
public final class BleConnectTask implements Function2<Object, Continuation<? super Unit>, Object> {

    public final int kind;

    public BleConnectTask(int kind, Continuation<?> completion) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> completion) {
        for (ROTalkiePods pods : RealmHelper.getInstance().where(ROTalkiePods.class).findAll()) {
            String address = pods.getBluetoothMac();
            if (address != null && !address.isEmpty()) {
                new BleConnection(address).connect();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
