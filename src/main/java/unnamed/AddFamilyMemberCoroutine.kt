/*
 * Two suspend extensions on Listener that both end by passing an outcome to process.
 * checkFamilyMember returns process(true) at once if the person is already in the current
 * account's group. Otherwise it makes sure a group exists, takes the user through renewal and
 * payment when needed, and then shows an add dialog. Cancelling group creation, renewal or payment
 * throws JTException instead of calling process. addFamilyMemberAsContact skips all dialogs and
 * reports true after the server call.
 */
package unnamed

import com.zenrimex.cyvabex.exception.JTException
import android.app.Activity
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.business.family.addedCustomPanel
import com.zenrimex.cyvabex.utils.business.family.addedPositiveClick
import com.zenrimex.cyvabex.utils.business.family.hasOwnFamilyClick
import com.cyvabex.kids.android.R

suspend fun Listener.checkFamilyMember(person: Person, organizer: Boolean, fragmentManager: Fragment) {
    var group = GroupFinder.find(AccountStore.current())
    var member = group?.let { GroupCodes.findMember(it, person.uid) }
    if (member != null) {
        process(true)
        return
    }

    // When a group already exists, createGroup starts true and no dialog is shown; otherwise the
    // organizer dialog or the confirm dialog decides, and a dismissed confirm dialog yields false
    // through awaitFirstOrDefault(false).
    var createGroup = group != null
    // 如果没有自己的家庭需要创建自己的
    if (group == null) {
        createGroup = if (organizer) {
            FamilyDialogs.askCreateOwnFamily(organizer, fragmentManager, null)
        } else {
            // 为成员添加家庭，自己没有家庭，需要自己创建家庭才能添加
            ConfirmDialogBuilder(fragmentManager).apply {
                message = fragmentManager.getString(R.string.Ask_create_own_family_group)
                positiveText = fragmentManager.getString(R.string.Create)
                negativeText = fragmentManager.getString(R.string.Cancel)
                positiveClickFunction = hasOwnFamilyClick(organizer)
            }.buildDialog().awaitFirstOrDefault(false)
        }
    }
    if (!createGroup) throw JTException("user has no own family group, and cancel to create family group")

    // 若家庭有效后，不强制升级次等家庭账号
    val useful = FeatureFlags2.enabled || FamilyJoinChecker.check()

    // Payment is only required when FeatureFlags2.enabled and FamilyJoinChecker.check() are both
    // false; non-organizers must accept the renew prompt first.
    if (!useful) {
        if (!organizer) {
            // 用户到期后需要就续费才可以添加
            val renewed = ConfirmDialogBuilder(fragmentManager).apply {
                message = fragmentManager.getString(R.string.Premium_Family_expire_organizer_description)
                positiveText = fragmentManager.getString(R.string.renew_now)
                negativeText = fragmentManager.getString(R.string.Cancel)
            }.buildDialog().awaitFirstOrDefault(false)
            if (!renewed) {
                throw JTException()
            }
        }
        // 需要升级次等家庭
        val paySuccess = TagValue.newPurchaseDialogForChild(
            fragmentManager,
            com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom("family", "im"),
            "family",
            isRenew = false,
            selectedPlan = FamilyPlan.Family.value,
            allowFamilyPlans = arrayOf(FamilyPlan.Family.value, FamilyPlan.PlatinumFamily.value)
        ).awaitResult()
        // Any purchase result other than RESULT_OK, such as a cancel, aborts with JTException.
        if (paySuccess.code != Activity.RESULT_OK) throw JTException()
    }

    // Group and membership are looked up again after the dialogs, so a member found now still
    // short-circuits with process(true).
    group = GroupFinder.find(AccountStore.current())
    member = group?.let { GroupCodes.findMember(it, person.uid) }
    if (member != null) {
        process(true)
        return
    }

    // The result is whatever the add dialog reports, so a cancelled add reaches process as false
    // rather than throwing.
    val result = if (!organizer) {
        ConfirmDialogBuilder(fragmentManager).apply {
            customPanelFunction = addedCustomPanel(fragmentManager, person)
            positiveText = fragmentManager.getString(R.string.Add)
            negativeText = fragmentManager.getString(R.string.Cancel)
            positiveClickFunction = addedPositiveClick(person)
        }.buildDialog().awaitFirstOrDefault(false)
    } else {
        FamilyDialogs.addMember(person, fragmentManager, null)
    }

    process(result)
}

/**
 * The person is added as a contact without any group or payment check.
 */
suspend fun Listener.addFamilyMemberAsContact(person: Person, organizer: Boolean, numberSource: String?, source: Int) {
    ServerFriendRelations.addAsContact(person, organizer, numberSource, source)
    process(true)
}
