package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide state of the ringtone lists that PickRingtoneFragment observes: listUpdates holds the
 * keys of the ringtones being loaded (a Set of String), itemUpdates the last ringtone that changed.
 */
public final class RingtoneState {
    public static final MutableLiveData listUpdates = new MutableLiveData(java.util.Collections.emptySet());
    public static final MutableLiveData itemUpdates = new MutableLiveData();

    private RingtoneState() {
    }
}
