/*
 * The constructor loads everything once: the repository gives the list and the person's current
 * ringtone, the list goes out through listState, and hasChanges starts false when a current
 * ringtone exists.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import java.util.ArrayList;
import java.util.Objects;

/**
 * PickRingtoneFragment's state: the ringtones of one type (1 IM, else call), the one the person has
 * and the one picked now. It has changes while the picked ringtone differs from the person's.
 */
public final class PickRingtoneViewModel extends ViewModel {
    public final RingtoneRepository repository;
    public final Person person;
    public final int ringtoneType;
    public final String trackScene;
    public final ArrayList ringtones;
    public final RORingtone initialRingtone;
    public RORingtone selectedRingtone;
    public final ChangeLiveValue finishEvent = new ChangeLiveValue();
    public final MutableLiveData listState = new MutableLiveData();

    public PickRingtoneViewModel(RingtoneRepository repository, Person person, int ringtoneType) {
        this.repository = repository;
        this.person = person;
        this.ringtoneType = ringtoneType;
        // A null person counts as a contact; only a group person gives "group".
        this.trackScene = person != null && person.isGroup() ? "group" : "contact";
        this.ringtones = repository.getRingtones(ringtoneType);
        this.initialRingtone = repository.getCurrent(person, ringtoneType);
        this.selectedRingtone = initialRingtone != null ? initialRingtone : new RORingtone();
        listState.setValue(ringtones);
    }

    public boolean hasChanges() {
        // A missing current ringtone is compared as a fresh RORingtone, the same kind of blank
        // value the constructor selects, so keeping that blank one counts as no change.
        RORingtone initial = initialRingtone != null ? initialRingtone : new RORingtone();
        // Only the key and URI are compared, so a different RORingtone object with the same two
        // values is not a change.
        return !Objects.equals(selectedRingtone.ringtoneKey, initial.ringtoneKey)
                || !Objects.equals(selectedRingtone.uriString, initial.uriString);
    }
}
