package unnamed

import android.app.Activity
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.kids.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The QR scan screen's album pick: the picked photo ("out_media" of MediaPickActivity) is read and
 * its QR code decoded off the main thread; the text goes to JTScanQRActivity.handleBarcode, a photo
 * without a code shows "scan failed". A cancelled pick does nothing.
 */
class PickPhotoCallback(private val activity: JTScanQRActivity, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val file = IntentCompat.getParcelableExtra(data, "out_media", ROMediaFile::class.java) ?: return
        activity.lifecycleScope.launch {
            val text = withContext(Dispatchers.IO) {
                val bitmap = activity.contentResolver.openInputStream(file.uri)?.use { BitmapFactory.decodeStream(it) }
                bitmap?.let { QrCodeDecoder().use { decoder -> decoder.decode(it) } }
            }
            if (text == null) {
                ToastUtils.show(R.string.Scan_failed)
            } else {
                JTScanQRActivity.handleBarcode(activity, text)
            }
        }
    }
}
