package unnamed;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.RealmResults;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine body launched by JTTalkieForegroundService. Kind 2: the audio went to Bluetooth, so
 * the app connects to the first bound pair of TalkiePods that has an address. Kind 0 (the chat
 * panel's thumbnail index button): the file's pick is toggled in the media realm as the picker's
 * ChildClickAction does, up to 9 files.
 */
public final class BleConnectTask implements Function2<Object, Continuation<? super Unit>, Object> {

    public final int kind;
    public ROMediaFile item;
    public int softInputHeight;
    public Fragment host;

    public BleConnectTask(int kind, Continuation<?> completion) {
        this.kind = kind;
    }

    public BleConnectTask(ROMediaFile item, int softInputHeight, Fragment host, Continuation<?> completion, int kind) {
        this(kind, completion);
        this.item = item;
        this.softInputHeight = softInputHeight;
        this.host = host;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> completion) {
        if (kind == 0) {
            final long mediaId = item.getMediaId();
            MediaFileManager.INSTANCE.getRealm().executeTransaction(realm -> {
                ROMediaFile stored = realm.where(ROMediaFile.class).equalTo("mediaId", mediaId).findFirst();
                if (stored == null) {
                    return;
                }
                RealmResults<ROMediaFile> selected = realm.where(ROMediaFile.class).greaterThan("selectedIndex", 0).findAll();
                int index = stored.getSelectedIndex();
                if (index == 0) {
                    if (selected.size() < 9) {
                        stored.setSelectedIndex(selected.size() + 1);
                    }
                    return;
                }
                for (ROMediaFile other : new java.util.ArrayList<>(selected)) {
                    if (other.getSelectedIndex() > index) {
                        other.setSelectedIndex(other.getSelectedIndex() - 1);
                    }
                }
                stored.setSelectedIndex(0);
            });
            return Unit.INSTANCE;
        }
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
