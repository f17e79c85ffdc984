/*
 * Binds a video call-log row. It sizes the video layout from the thumbnail dimensions converted to
 * pixels. When the sensitive-media flag is on, it shows a mask, progress view or warning icon and
 * text based on the log's sensitive state, and hides the duration text, play icon and overlay
 * whenever the mask shows. It then fills in the duration text, play icon and transfer progress,
 * and loads the preview with the same size and mask flag.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.view.IMPercentView
import com.zenrimex.cyvabex.im.view.IMVideoLayout
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.cyvabex.kids.android.R

import org.json.JSONException

class SensitiveVideoViewHolder(itemView: View, height: Int, hostFragment: ChatSupportFragment, recyclerView: RecyclerView)
    : CallLogViewHolder(itemView, height, hostFragment, recyclerView) {

    /**
     * The cast requires the base class's content view to be an IMVideoLayout, otherwise
     * construction throws ClassCastException.
     */
    val videoLayout = contentView as IMVideoLayout
    /**
     * The sensitive-content views are nullable so layouts without them still bind, and every
     * change to them uses safe calls.
     */
    val maskView: View? = itemView.findViewById(R.id.sensitive_content_mask)
    val progressView: IMPercentView? = itemView.findViewById(R.id.sensitive_content_progress_view)
    val sensitiveIcon: AppCompatImageView? = itemView.findViewById(R.id.iv_sensitive_content)
    val sensitiveText: AppCompatTextView? = itemView.findViewById(R.id.tv_sensitive_content)

    @Throws(JSONException::class)
    override fun bind(log: CallLog, selectable: Boolean) {
        super.bind(log, selectable)
        val rof = log.fileUrl
        // Thumbnail sizes are scaled by screen density and rounded with +0.5f, so 100 at density
        // 2.75 gives 275.5 and then 275. getDisplaySize returns width and height in that order.
        val size = ThumbnailSizeUtils.getDisplaySize(
            itemView.context,
            (rof.thumbnailWidth * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            (rof.thumbnailHeight * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        )
        val w = size[0]
        val h = size[1]
        // Stays false while the flag is off, so the preview then loads unmasked.
        var isMask = false

        if (FeatureFlags2.enableSensitiveMediaFilter) {
            val sensitiveContent = log.sensitiveState()
            when (sensitiveContent) {
                1 -> {
                    // State 1 masks only while the check is pending, and shows the progress view
                    // instead of the icon and text.
                    if (log.isSensitivePending()) {
                        maskView?.visibility = View.VISIBLE
                        progressView?.visibility = View.VISIBLE
                        sensitiveIcon?.visibility = View.GONE
                        sensitiveText?.visibility = View.GONE

                        // Checks for an existing request so that rebinding the row does not send
                        // the request twice.
                        if (!ChatHistoryStore.isPending(log)) {
                            ChatHistoryStore.request(log)
                        }
                    } else {
                        maskView?.visibility = View.GONE
                        progressView?.visibility = View.GONE
                        sensitiveIcon?.visibility = View.GONE
                        sensitiveText?.visibility = View.GONE
                    }
                }
                // These states keep the mask with the icon and text but no progress view.
                6, 3, 4 -> {
                    maskView?.visibility = View.VISIBLE
                    progressView?.visibility = View.GONE
                    sensitiveIcon?.visibility = View.VISIBLE
                    sensitiveText?.visibility = View.VISIBLE
                }
                else -> {
                    maskView?.visibility = View.GONE
                    progressView?.visibility = View.GONE
                    sensitiveIcon?.visibility = View.GONE
                    sensitiveText?.visibility = View.GONE
                }
            }
            // Wider-than-tall thumbnails get one line of warning text and all others two, so
            // 300x200 gives 1.
            if (sensitiveText != null && sensitiveText.visibility == View.VISIBLE) {
                sensitiveText.maxLines = if (w > h) 1 else 2
            }
            isMask = maskView?.visibility == View.VISIBLE
            videoLayout.videoTextView.visibility = if (isMask) View.GONE else View.VISIBLE
            videoLayout.playIconView.visibility = if (isMask) View.GONE else View.VISIBLE
            videoLayout.overlayView.visibility = if (!isMask) View.VISIBLE else View.GONE
        }

        // A duration of zero or less, or a null from DurationFormatter, falls back to movieTime.
        // The duration is multiplied by 1000 before formatting.
        val duration = rof.duration.takeIf { it > 0 }
        val durationStr = duration?.run {
            DurationFormatter.format(itemView.context, duration * 1000) ?: rof.movieTime
        } ?: rof.movieTime
        // A size of zero or less falls back to the preformatted movieSize string.
        val size2 = rof.size.takeIf { it > 0 }
        val sizeStr = if (size2 != null) {
            SizeFormatter.format(size2)
        } else {
            rof.movieSize
        }
        videoLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            width = w
            height = h
        }
        videoLayout.videoTextView.text = durationStr
        // With transfer state 100 and no size text, the play icon is cleared with resource 0.
        if (log.fileTransferState() == 100 && sizeStr.isNullOrEmpty()) {
            videoLayout.playIconView.setImageResource(0)
        } else {
            videoLayout.playIconView.setImageResource(ThemeUtils.resolveAttrResource(itemView.context, R.attr.icIMPlay))
        }
        videoLayout.progress = log.transferProgress()

        // Receives the same w and h used for the layout, plus isMask from the sensitive-state
        // branch.
        VideoPreviewLoader.loadPreview(
            rof.previewFilePath,
            rof.localUriString,
            rof.offlineFileUrlString,
            w,
            h,
            videoLayout.thumbView,
            isMask
        )
    }
}
