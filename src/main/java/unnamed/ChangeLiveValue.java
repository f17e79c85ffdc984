package unnamed;

import androidx.lifecycle.MutableLiveData;

/** A live value that a view model posts to and its screen observes (PickRingtoneViewModel.finishEvent). */
public class ChangeLiveValue extends MutableLiveData {
}
