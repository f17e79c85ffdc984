package unnamed

import androidx.databinding.OnRebindCallback
import com.cyvabex.databinding.ActivityScanQrBinding
import com.cyvabex.kids.android.R

/**
 * JTScanQRActivity opened to add kids to the family: the tips line keeps the add-kids message
 * through each rebind of the screen's binding.
 */
class KeepTipsRebindCallback : OnRebindCallback<ActivityScanQrBinding>() {

    override fun onBound(binding: ActivityScanQrBinding) {
        binding.tvTips.setText(R.string.family_add_kids_scan_tips)
    }
}
