package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.zenrimex.cyvabex.bt.JTBleDevice;
import com.zenrimex.cyvabex.db.JTOrg;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.talkie.PlayTask;
import com.zenrimex.cyvabex.talkie.RecordState;
import com.zenrimex.cyvabex.talkie.TalkieManager;

import java.util.List;

/**
 * The talkie's state as the home tab shows it: whether the talkie is on (following TalkieManager)
 * and the TalkiePods status (the paired pods the profile keeps, and whether one is connected now).
 * One for the app, through TalkieDelegate.
 */
public final class TalkieState implements TalkieManager.Listener {
    public final MutableLiveData<Boolean> talkieEnabled = new MutableLiveData<>(TalkieManager.isRunning());
    public final MutableLiveData<TalkiePodsStatus> talkiePodsStatus = new MutableLiveData<>(currentPodsStatus());

    TalkieState() {
        TalkieManager.addListener(this);
    }

    /** The paired pods and whether one is connected (TalkiePodsBleManager holds a connection). */
    public static TalkiePodsStatus currentPodsStatus() {
        List<JTBleDevice> devices = JTProfileManager.getInstance().getBleDevices();
        return new TalkiePodsStatus(devices == null ? 0 : devices.size(), TalkiePodsBleManager.INSTANCE.getBleDevice() != null);
    }

    @Override
    public void onTalkieStateChanged(boolean enabled) {
        talkieEnabled.postValue(enabled);
        talkiePodsStatus.postValue(currentPodsStatus());
    }

    // The talkie's relations, playback and recordings are the talkie screen's; the tab shows none.
    @Override
    public void onNewRelation(JTOrg newRelation) {
    }

    @Override
    public void onPlayTaskChanged(PlayTask task) {
    }

    @Override
    public void onRecordStateChanged(String uid, RecordState state) {
    }
}
