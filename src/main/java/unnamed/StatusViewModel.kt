package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The main screen's state shared with its fragments: openTalkieEvent is set to true when a link
 * asks for the walkie-talkie while it is off.
 */
class StatusViewModel : ViewModel() {
    val openTalkieEvent = MutableLiveData<Boolean>()
}
