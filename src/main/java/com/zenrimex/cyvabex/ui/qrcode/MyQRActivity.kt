package com.zenrimex.cyvabex.ui.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.zxing.encoding.EncodingHandler
import com.cyvabex.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Shows a QR code to scan: by default the user's own, which adds them as a friend; another
 * person's when a uid is given; a group invite when a group id is given. The scanner
 * (JTScanQRActivity) reads the person from the "u" parameter of a cyvabex.com link.
 */
class MyQRActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_UID = "extra_uid"
        private const val EXTRA_GROUP_ID = "extra_group_id"

        fun start(context: Context) = launch(context)

        fun start(context: Context, uid: String?) {
            context.startActivity(intent(context).putExtra(EXTRA_UID, uid))
        }

        fun launch(context: Context) {
            context.startActivity(intent(context))
        }

        fun launch(activity: Activity, groupId: String?) {
            activity.startActivity(intent(activity).putExtra(EXTRA_GROUP_ID, groupId))
        }

        private fun intent(context: Context): Intent {
            val intent = Intent(context, MyQRActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        /** The link another user scans to find the person with this uid. */
        fun userLink(uid: String): String =
            Uri.Builder().scheme("https").authority("cyvabex.com").path("/u").appendQueryParameter("u", uid).build().toString()
    }

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_qr)
        title = getString(R.string.My_QR_code)
        val groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        if (groupId.isNullOrEmpty()) {
            val id = intent.getStringExtra(EXTRA_UID) ?: JTProfileManager.getInstance().cyvabexId
            findViewById<TextView>(R.id.tvQRCodeTip).text = id
            // The scanner looks the person up by the uid the link carries.
            showLink(userLink(intent.getStringExtra(EXTRA_UID) ?: JTProfileManager.getInstance().ueUid))
        } else {
            findViewById<TextView>(R.id.tvQRCodeTip).text = getString(R.string.Scan_QR_code_to_join_group)
            // The group invite link comes from the server, valid for seven days.
            disposable = ApiClientHelper.INSTANCE.getQRCodeLink(InfoGroupCallLogUtils.generateJoinGroupQrCodeBody(groupId))
                .compose(ioTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showLink(it) }, { LogUtils.e("MyQRActivity", "getQRCodeLink fail", it) })
        }
    }

    private fun showLink(link: String) {
        val size = resources.displayMetrics.widthPixels * 2 / 3
        val bitmap: Bitmap = EncodingHandler.createQRCodeWithOutBackground(link, size, getColor(android.R.color.black))
        findViewById<ImageView>(R.id.ivQRCode).setImageBitmap(bitmap)
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
