package talkiepods

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods

/**
 * The talkie pods screens' shared state, one per activity: the pods that Realm keeps for this
 * account (detached copies) and the pair picked to connect to or to open.
 */
class TalkiePodsListViewModel : ViewModel() {

    val pods = MutableLiveData<List<ROTalkiePods>>()

    val selected = MutableLiveData<ROTalkiePods?>()

    /**
     * Reloads the pods from Realm. A picked pair that is no longer there is dropped, so the
     * screens that read it see that it is gone.
     */
    fun refresh() {
        val realm = RealmHelper.getInstance()
        val list = realm.copyFromRealm(realm.where(ROTalkiePods::class.java).findAll())
        pods.value = list
        val current = selected.value
        if (current != null && list.none { it.id == current.id }) {
            selected.value = null
        }
    }
}
