package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.cyvabex.kids.android.R
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.utils.ToastUtils

/**
 * Whether a shared file may be sent, by its size level: a normal file may; a large one (above
 * 200 MiB) only with premium (the "share large videos" benefit), else the user is told; an empty,
 * over-limit (above 1 GiB) or unreadable one never, and the send is reported as failed.
 */
object FileSizeDialogs {

    @JvmStatic
    fun confirmSend(level: FileSizeLevel, context: Context, fragmentManager: FragmentManager): Boolean {
        return when (level) {
            NormalFile -> true
            LargeFile -> {
                val premium = JTProfileManager.getInstance().isPremiumActive || JTFamilyPremiumManager.isVip() ||
                    JTFamilyPremiumManager.isMemberVip()
                if (!premium) {
                    ToastUtils.fail(context, R.string.Share_large_videos_dialog_description)
                }
                premium
            }
            EmptyFile, OverLimitFile, InvalidFile -> {
                ToastUtils.fail(context, R.string.File_send_failed)
                false
            }
        }
    }
}
