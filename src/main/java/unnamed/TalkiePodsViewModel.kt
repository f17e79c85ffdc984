package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods

/**
 * The talkie pods list's state: the pods picked in the list (a detached copy), the signed-in user
 * (the owner a picked pod is matched against), and what the list screen observes.
 */
class TalkiePodsViewModel(val savedStateHandle: SavedStateHandle, val repository: TalkiePodsRepository) : ViewModel() {
    @JvmField
    val selection = MutableLiveData<ROTalkiePods>()

    @JvmField
    val ownerUid: String? = JTProfileManager.getInstance().ueUid

    /** Screen changes asked for by the list (such as opening the picked pods). */
    @JvmField
    val navigation = MutableLiveData<Any>()

    @JvmField
    val state = MutableLiveData<Any>()

    @JvmField
    val messages = MutableLiveData<Any>()
}
