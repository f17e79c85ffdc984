/*
 * Binds a video chat message to its row by parsing the log's JSON content, sizing the video layout
 * from the stored thumbnail dimensions, filling in the duration and size text, and loading the
 * local thumbnail file. In the kids channel it first uses the log's parentalControl value to
 * decide whether a sensitive-content mask covers the video. That decision, kept in findSensitive,
 * hides the duration, status and progress views and is passed to the thumbnail loader. The base
 * class setMessage always runs before any of this.
 */
package com.zenrimex.cyvabex.im.viewholder

import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.format.JTFormatter
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.im.view.IMPercentView
import com.zenrimex.cyvabex.im.view.IMVideoLayout
import com.zenrimex.cyvabex.loader.ImageLoader
import com.zenrimex.cyvabex.loader.JTImageLoader
import com.zenrimex.cyvabex.manager.JTParentalControlManager
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.TimeUtils
import com.cyvabex.R
import java.io.File
import org.json.JSONObject

class JTVideoMessageHolder(
    itemView: View, viewType: Int, fragment: ChatSupportFragment, recyclerView: RecyclerView
) : MessageHolder(itemView, viewType, fragment, recyclerView) {

    // View setup section
    @JvmField
    val imVideoLayout = contentView as IMVideoLayout
    @JvmField
    val sensitiveContentMaskView: View? = itemView.findViewById(R.id.sensitive_content_mask)
    @JvmField
    val sensitiveContentProgressView: IMPercentView? = itemView.findViewById(R.id.sensitive_content_progress_view)
    @JvmField
    val ivSensitiveContent: AppCompatImageView? = itemView.findViewById(R.id.iv_sensitive_content)
    @JvmField
    val tvSensitiveContent: AppCompatTextView? = itemView.findViewById(R.id.tv_sensitive_content)

    override fun setMessage(log: CallLog, showTime: Boolean) {
        super.setMessage(log, showTime)
        // The org.json constructor throws if content is not a JSON object; missing keys below fall
        // back to the optInt, optLong and optString defaults.
        val content = JSONObject(log.content)
        
        // Dimension calculation section
        val thumbnailWidth = context.dp2px(content.optInt("thumbnailWidth", 0))
        val thumbnailHeight = context.dp2px(content.optInt("thumbnailHeight", 0))
        // The fitted result is read as width at index 0 and height at index 1, and both the layout
        // size and the thumbnail load use it.
        val thumbnailFitSize = ImageLoader.getThumbnailFitSize(context, thumbnailWidth, thumbnailHeight)
        val videoWidth = thumbnailFitSize[0]
        val videoHeight = thumbnailFitSize[1]
        
        // Outside the kids channel this stays false, so the thumbnail loads without the mask flag
        // and the overlay views are left untouched.
        var findSensitive = false
        
        // Parental control section
        if (ChannelHelper.isKids()) {
            when (log.parentalControl) {
                1 -> {
                    // Incoming media still awaiting a sensitivity check
                    if (log.isIncoming) {
                        sensitiveContentMaskView?.visibility = View.VISIBLE
                        sensitiveContentProgressView?.visibility = View.VISIBLE
                        ivSensitiveContent?.visibility = View.GONE
                        tvSensitiveContent?.visibility = View.GONE
                        // A check starts only if none is already running for this log, so
                        // rebinding the row does not launch duplicates; an error is turned into
                        // false and the result is ignored.
                        if (!JTParentalControlManager.isCheckingSensitive(log)) {
                            JTParentalControlManager.checkSensitivity(log).onErrorReturnItem(false).subscribe()
                        }
                    } else {
                        sensitiveContentMaskView?.visibility = View.GONE
                        sensitiveContentProgressView?.visibility = View.GONE
                        ivSensitiveContent?.visibility = View.GONE
                        tvSensitiveContent?.visibility = View.GONE
                    }
                }
                6, 3, 4 -> {
                    sensitiveContentMaskView?.visibility = View.VISIBLE
                    sensitiveContentProgressView?.visibility = View.GONE
                    ivSensitiveContent?.visibility = View.VISIBLE
                    tvSensitiveContent?.visibility = View.VISIBLE
                }
                else -> {
                    sensitiveContentMaskView?.visibility = View.GONE
                    sensitiveContentProgressView?.visibility = View.GONE
                    ivSensitiveContent?.visibility = View.GONE
                    tvSensitiveContent?.visibility = View.GONE
                }
            }
            // Wider than tall gets one line, otherwise two, e.g. 200x120 px gives 1 and 120x200 px
            // gives 2.
            if (tvSensitiveContent != null && tvSensitiveContent.visibility == View.VISIBLE) {
                tvSensitiveContent.maxLines = if (videoWidth > videoHeight) 1 else 2
            }
            // Mask visibility alone decides findSensitive, so both the incoming value-1 case and
            // values 6, 3 and 4 count as sensitive.
            findSensitive = sensitiveContentMaskView?.visibility == View.VISIBLE
            imVideoLayout.tvDuration.visibility = if (findSensitive) View.GONE else View.VISIBLE
            imVideoLayout.ivStatus.visibility = if (findSensitive) View.GONE else View.VISIBLE
            imVideoLayout.progressWheel.visibility = if (findSensitive) View.GONE else View.VISIBLE
        }
        
        // Content extraction section
        val thumbLocalPath = File(content.optString("thumbnailLocalPath"))
        val thumbnailUrl = Uri.fromFile(thumbLocalPath).toString()
        // Duration is read as seconds and turned into milliseconds, e.g. 12 becomes 12000; when it
        // is 0 or missing, the stored movieTime text is used instead.
        val movieDuration = content.optInt("duration") * 1000
        val movieTime = if (movieDuration > 0) TimeUtils.makeTimeString(context, movieDuration.toLong()) else content.optString("movieTime")
        val size = content.optLong("size")
        // A positive byte count is formatted here; otherwise the stored movieSize text is used.
        val movieSize: CharSequence? = if (size > 0) JTFormatter.formatFileSize(size) else content.optString("movieSize")
        
        // UI update section
        imVideoLayout.updateLayoutParams {
            width = videoWidth
            height = videoHeight
        }
        imVideoLayout.tvDuration.text = movieTime
        // In state 100 with empty size text the status icon is cleared; in every other case it
        // shows the theme's play icon.
        if (log.state == 100 && movieSize!!.isEmpty()) {
            imVideoLayout.ivStatus.setImageResource(0)
        } else {
            imVideoLayout.ivStatus.setImageResource(imVideoLayout.context.getAttrResId(R.attr.icIMPlay))
        }
        // Called on every bind, so a recycled layout is bound to the current log id and not to the
        // earlier row's.
        imVideoLayout.bindCallLogLifeCycle(log.logId)
        
        // Image loading section
        JTImageLoader.loadIMThumbnail(
            "", thumbnailUrl, "", videoWidth, videoHeight,
            imVideoLayout.ivThumbnail, true, findSensitive
        )
    }

}
