/*
 * Renders an image chat message from the JSON in a call log's content. It sizes the image view to
 * a fitted thumbnail box. In the kids channel it then decides whether a sensitive-content mask
 * covers the image, and finally hands the paths and size to JTImageLoader. The mask is decided
 * before loading because its visibility becomes the sensitiveContent flag given to
 * loadIMThumbnail. The mask views are used through safe calls, so a layout without them skips
 * those steps.
 */
package com.zenrimex.cyvabex.im.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.im.view.IMImageMaskView
import com.zenrimex.cyvabex.im.view.IMPercentView
import com.zenrimex.cyvabex.loader.ImageLoader
import com.zenrimex.cyvabex.loader.JTImageLoader
import com.zenrimex.cyvabex.loader.getEncryptedContentUri
import com.zenrimex.cyvabex.manager.JTParentalControlManager
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.dp2px
import com.cyvabex.R
import org.json.JSONObject

class JTImageMessageHolder(itemView: View, contentLayoutResId: Int, fragment: ChatSupportFragment, recyclerView: RecyclerView) :
    MessageHolder(itemView, contentLayoutResId, fragment, recyclerView) {

    val ivImage = contentView as IMImageMaskView
    val progressView = itemView.findViewById<IMPercentView>(R.id.progress_view)

    /*内容敏感遮罩层*/
    val sensitiveContentMaskView = itemView.findViewById<View>(R.id.sensitive_content_mask)
    val sensitiveContentProgressView = itemView.findViewById<IMPercentView?>(R.id.sensitive_content_progress_view)
    val ivSensitiveContent = itemView.findViewById<AppCompatImageView>(R.id.iv_sensitive_content)
    val tvSensitiveContent = itemView.findViewById<AppCompatTextView>(R.id.tv_sensitive_content)

    override fun setMessage(callLog: CallLog, showDate: Boolean) {
        super.setMessage(callLog, showDate)
        val jsonObject = JSONObject(callLog.content)
        val context = getContext()
        // Missing thumbnailWidth or thumbnailHeight read as 0 through optInt. The dp sizes are
        // then fitted by getThumbnailFitSize, whose result is used below as [width, height].
        val thumbnailWidth = context.dp2px(jsonObject.optInt("thumbnailWidth"))
        val thumbnailHeight = context.dp2px(jsonObject.optInt("thumbnailHeight"))
        val imageBounds = ImageLoader.getThumbnailFitSize(context, thumbnailWidth, thumbnailHeight)
        var sensitiveContent = false
        // Outside the kids channel, sensitiveContent stays false and neither the mask views nor
        // the progress alpha are touched.
        if (ChannelHelper.isKids()) {
            when (callLog.parentalControl) {
                // For value 1, an incoming image shows the mask with a spinner and starts a check,
                // while an outgoing one shows no mask.
                1 -> {
                    if (callLog.isIncoming) {
                        sensitiveContentMaskView?.isVisible = true
                        sensitiveContentProgressView?.isVisible = true
                        ivSensitiveContent?.isVisible = false
                        tvSensitiveContent?.isVisible = false
                        // The guard keeps a rebind of the same row, for example on scroll, from
                        // starting a second check. onErrorReturnItem(false) turns a failed check
                        // into a value, so the bare subscribe() gets no error.
                        if (!JTParentalControlManager.isCheckingSensitive(callLog)) {
                            JTParentalControlManager.checkSensitivity(callLog).onErrorReturnItem(false).subscribe()
                        }
                    } else {
                        sensitiveContentMaskView?.isVisible = false
                        sensitiveContentProgressView?.isVisible = false
                        ivSensitiveContent?.isVisible = false
                        tvSensitiveContent?.isVisible = false
                    }
                }

                // Values 6, 3 and 4 all show the mask with its icon and text and no spinner.
                6, 3, 4 -> {
                    sensitiveContentMaskView?.isVisible = true
                    sensitiveContentProgressView?.isVisible = false
                    ivSensitiveContent?.isVisible = true
                    tvSensitiveContent?.isVisible = true
                }

                else -> {
                    sensitiveContentMaskView?.isVisible = false
                    sensitiveContentProgressView?.isVisible = false
                    ivSensitiveContent?.isVisible = false
                    tvSensitiveContent?.isVisible = false
                }
            }
            if (tvSensitiveContent?.isVisible == true) {
                // Wide bounds allow one line of text and others two. For example, bounds of
                // 240x160 give maxLines 1, and 160x240 give 2.
                tvSensitiveContent?.maxLines = if (imageBounds[0] > imageBounds[1]) {
                    1
                } else {
                    2
                }
            }
            sensitiveContent = sensitiveContentMaskView?.isVisible == true
            // Alpha, not visibility, hides the progress view under the mask, so the view keeps its
            // place in the layout.
            progressView?.alpha = if (sensitiveContent) 0f else 1f
        }
        // The encryptedUrl key wins whenever it is present, even with an empty value. Otherwise
        // originalUrl is used, which optString reads as an empty string if absent.
        val originalUri = if (jsonObject.has("encryptedUrl")) {
            val encryptedUrl = jsonObject.optString("encryptedUrl")
            getEncryptedContentUri(encryptedUrl)
        } else {
            jsonObject.optString("originalUrl")
        }
        val thumbnailPath = jsonObject.optString("thumbnailLocalPath")
        val localPath = jsonObject.optString("localPath")
        // GIF detection takes the first non-empty source: the original URI, then the thumbnail
        // path, then the real path resolved from localPath.
        val isGif = FileUtils.isGifFile(if (!originalUri.isNullOrEmpty()) originalUri else if (!thumbnailPath.isNullOrEmpty()) thumbnailPath else FileUtils.getRealPathFromUri(localPath))
        ivImage.layoutParams = ivImage.layoutParams.apply {
            width = imageBounds[0]
            height = imageBounds[1]
        }
        ivImage.bindCallLogLifeCycle(callLog.logId)
        JTImageLoader.loadIMThumbnail(thumbnailPath, localPath, originalUri, imageBounds[0], imageBounds[1], ivImage, !isGif, sensitiveContent)
        progressView?.bindCallLogLifeCycle(callLog.logId)
    }
}
