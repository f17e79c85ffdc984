package com.zenrimex.cyvabex.ui.friends

import androidx.fragment.app.FragmentActivity
import com.cyvabex.kids.android.R
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.model.Person
import kotlinx.coroutines.rx2.awaitFirstOrNull

/**
 * Tells that a friend request waits for the other side to add back, with the person's name in its
 * panel; it ends when the dialog is closed.
 */
object JTAddFriendWaitingDialog {

    @JvmStatic
    suspend fun show(activity: FragmentActivity, person: Person) {
        RxBasicConfirmDialog.Builder(activity)
            .setCustomPanelFunction(AddFriendWaitingPanelFunction(activity, person))
            .setPositiveButtonText(activity.getString(R.string.OK))
            .build().request().awaitFirstOrNull()
    }
}
