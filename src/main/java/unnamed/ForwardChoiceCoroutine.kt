/*
 * Forwards the fragment's selected call logs, asking through a suspending bottom sheet whether to
 * combine them or send them one by one when more than one is selected. After any successful
 * forwardCallLogs call the fragment leaves via onBackPressedSupport.
 */
package unnamed

import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.cyvabex.kids.android.R

suspend fun ChatSupportFragment.forwardChoice() {
    // A single log is forwarded one by one without asking how.
    if (selectedCallLogs.size <= 1) {
        if (forwardCallLogs(true, *selectedCallLogs.toTypedArray())) onBackPressedSupport()
        return
    }
    val list = CollectionUtils.toArrayList(
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
            11,
            text = getString(R.string.Forward_combine)
        ),
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
            12,
            text = getString(R.string.Forward_one_by_one)
        )
    )
    // A null result from choice() ends here without forwarding or leaving.
    val selected =
        SingleChoiceRequest(childFragmentManager, list, null, null).choice() ?: return
    // Id 12 selects one-by-one forwarding; 11 or any other id combines.
    val isIndividual = selected == 12
    if (forwardCallLogs(isIndividual, *selectedCallLogs.toTypedArray())) onBackPressedSupport()
}
