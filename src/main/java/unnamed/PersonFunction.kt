package unnamed

import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Rx steps on a Person. Kind 10: the contact sync after a parent account bind (KidBindParentPresenter)
 * adds the bound parent to the contacts; the answer is true or false, never an error.
 */
class PersonFunction(private val kind: Int) : Function<Any, ObservableSource<Boolean>> {
    override fun apply(person: Any): ObservableSource<Boolean> =
        ServerFriendManager.acceptAsContact(person as Person, "kidBindParent")
}
