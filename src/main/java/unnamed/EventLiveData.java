package unnamed;

import androidx.lifecycle.MediatorLiveData;

/**
 * The actions the talkie pods screens hand to one another (OpenTalkiePodsEvent, ...): a live value
 * that also passes on what the screens' own view models post into it.
 */
public class EventLiveData extends MediatorLiveData<Object> {
}
