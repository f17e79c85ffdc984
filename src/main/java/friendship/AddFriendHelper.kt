package friendship

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.events.PagePathTracker
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import io.reactivex.Observable

/**
 * Adds a person as a friend for a screen (the parent account flows): the add goes to the server
 * with the screen's track source, and the result is 1 when the friend was added, 0 when not.
 */
class AddFriendHelper(private val activity: FragmentActivity?) {

    constructor(fragment: Fragment) : this(fragment.activity)

    fun addFriend(person: Person, tracker: PagePathTracker): Observable<Int> {
        return ServerFriendManager.addAsContact(person, false, tracker.trackFrom)
            .map { added -> if (added == true) 1 else 0 }
    }
}
