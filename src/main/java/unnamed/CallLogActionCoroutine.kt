/*
 * Offers Forward, Save and Share for one call log entry in a bottom sheet, then runs the chosen
 * action. All three choices share one enabled flag, which depends on whether the file can be
 * reached. The function suspends until the sheet returns a choice, and closing the sheet without a
 * pick does nothing.
 */
package unnamed

import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.video.JTProxyCacheManager
import com.cyvabex.kids.android.R

internal suspend fun CallLogImageViewer.runCallLogAction(callLog: CallLog) {
    val context = fragment.requireContext()
    val fileUrl = callLog.`realmGet$fileUrl`()
    // The file counts as available if it has a non-empty local URI, if isPushable() is true, or if
    // its proxy cache file exists on disk.
    val isFileAvailable =
        fileUrl.localUriString?.isNotEmpty() == true || callLog.isPushable() ||
            CacheFiles.of(JTProxyCacheManager.getCachePath(fileUrl)).exists()
    val choices = arrayListOf(
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
            1, 0, 0, 0, 0, 60,
            context.getString(R.string.Forward),
            isFileAvailable,
        ),
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
            2, 0, 0, 0, 0, 60,
            context.getString(R.string.Save),
            isFileAvailable,
        ),
        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
            3, 0, 0, 0, 0, 60,
            context.getString(R.string.Share),
            isFileAvailable,
        )
    )
    // Results 1 and 2 match the first arguments given to Forward and Save. Null means the sheet
    // closed with no pick. Any other result, including 3 for Share, falls to the share branch.
    when (AwaitHelper.await(RxSingleChoiceBottomSheetDialog.SingleChoiceBottomSheetDialogSubscriber(fragment.childFragmentManager, choices, null, null))) {
        1 -> forwardLog(callLog)
        2 -> saveToGallery(callLog)
        null -> return
        else -> {
            // Sharing is refused with a toast when this log's id is already in sentIds.
            if (callLog.getLogId() in sentIds) {
                ToastUtils.showRes(R.string.Share_failed)
            } else {
                PushPayloads.shareLog(fragment.requireActivity() as BaseActivity<*>, callLog)
            }
        }
    }
}
