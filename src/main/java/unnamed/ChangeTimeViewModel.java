package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;

import kotlin.Unit;
import talkiepods.TalkiePodsListViewModel;

/**
 * ChangeTimeDialogFragment's state: a picked time becomes a control response for the pods picked in
 * the activity's talkie pods state (the daily usage limit in minutes, or the end of a temporary boost that many
 * minutes from now), which the details screen applies like the hearing mode screen's. loadingEvent
 * fires when a change starts, resultEvent carries the response, errorEvent fires when no pods are
 * picked.
 */
public final class ChangeTimeViewModel extends ViewModel {
    public final TalkiePodsListViewModel host;
    public final MutableLiveData<Unit> loadingEvent = new MutableLiveData<>();
    public final MutableLiveData<JTKidsTalkiePodsControlResponseData> resultEvent = new MutableLiveData<>();
    public final MutableLiveData<Unit> errorEvent = new MutableLiveData<>();

    public ChangeTimeViewModel(TalkiePodsListViewModel host) {
        this.host = host;
    }

    public final void changeTime(boolean dailyLimit, int minutes) {
        loadingEvent.setValue(Unit.INSTANCE);
        if (host.getSelected().getValue() == null) {
            errorEvent.setValue(Unit.INSTANCE);
            return;
        }
        JTKidsTalkiePodsControlResponseData response = dailyLimit
                ? new JTKidsTalkiePodsControlResponseData(minutes, null, null, null, null, null, null, null, null)
                : new JTKidsTalkiePodsControlResponseData(null, null, null, null, null, null, System.currentTimeMillis() + minutes * 60_000L, null, null);
        resultEvent.setValue(response);
    }
}
