package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The talkie pods activity's shared state for its screens: the actions they ask the host for
 * (actionEvent, e.g. OpenTalkiePodsEvent from the list).
 */
public class SupportViewModel extends ViewModel {
    public final EventLiveData actionEvent = new EventLiveData();
}
