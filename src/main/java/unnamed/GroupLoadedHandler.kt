package unnamed

import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.realm.RealmHelper

/**
 * Kind 16: after the joined family group's properties are refreshed (KidBindParentPresenter.
 * joinFamilyGroup), the group is read again: an active paid plan shows the joined state with its
 * plan and due time, otherwise the bind is done (ParentUnbindState).
 */
class GroupLoadedHandler(
    private val kind: Int,
    private val groupId: String,
    private val presenter: KidBindParentPresenter
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val group = ServerGroupHelpers.getGroupById(RealmHelper.getInstance(), groupId)
        val vipAndPlan = group?.let { KidBindParentPresenter.getFamilyVipUntil(it) }
        if (vipAndPlan != null) {
            presenter.state.transitionTo(FamilyJoinedState(vipAndPlan.first, vipAndPlan.second))
        } else {
            presenter.state.transitionTo(ParentUnbindState)
        }
    }
}
