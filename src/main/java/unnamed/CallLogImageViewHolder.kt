/*
 * Binds one image entry of a call-log list: it sizes the image view from the log's thumbnail
 * dimensions, may cover it with a status mask, then loads the preview and binds progress. The
 * parent bind runs first. Every status view and the progress view is looked up by id and may be
 * missing, so each access uses a safe call. Whether the mask ends up visible decides both the
 * progress view's alpha and the flag passed to the preview loader.
 */
package unnamed

import com.zenrimex.cyvabex.im.ChatSupportFragment
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.view.IMImageMaskView
import com.zenrimex.cyvabex.im.view.IMPercentView
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder
import com.cyvabex.kids.android.R

class CallLogImageViewHolder(
    itemView: View,
    viewType: Int,
    fragment: ChatSupportFragment,
    parent: RecyclerView
) : CallLogViewHolder(itemView, viewType, fragment, parent) {
    /**
     * The non-null assertion and cast throw at construction if the parent's contentView is null or
     * is not an IMImageMaskView.
     */
    val image = contentView!! as IMImageMaskView
    val percentView: IMPercentView? = itemView.findViewById(R.id.progress_view)
    val statusMaskView: View? = itemView.findViewById(R.id.sensitive_content_mask)
    val statusPercentView: IMPercentView? = itemView.findViewById(R.id.sensitive_content_progress_view)
    val statusIconView: AppCompatImageView? = itemView.findViewById(R.id.iv_sensitive_content)
    val statusTextView: AppCompatTextView? = itemView.findViewById(R.id.tv_sensitive_content)

    override fun bind(
        localLog: CallLog,
        owner: Boolean
    ) {
        super.bind(localLog, owner)
        val fileUrl = localLog.`realmGet$fileUrl`()
        // Thumbnail sizes are multiplied by the system display density and rounded half-up: a
        // width of 101 at density 2.5 gives (252.5 + 0.5).toInt() = 253. The calculator's array is
        // read as width, then height.
        val size = ImageSizeCalculator.calculateDisplaySize(
            itemView.context,
            (fileUrl.thumbnailWidth * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            (fileUrl.thumbnailHeight * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        )
        var maskVisible = false
        val width = size[0]
        val height = size[1]
        // With the flag off, the status views keep whatever visibility they already had, and
        // maskVisible stays false.
        val sensitiveEnable = FeatureFlags2.sensitiveContentEnabled
        if (sensitiveEnable) {
            when (localLog.sensitiveState()) {
                1 -> {
                    // State 1 shows mask and progress only for sensitive logs. The isSaved check
                    // means each rebind does not save the log again.
                    if (localLog.isSensitive()) {
                        statusMaskView?.visibility = View.VISIBLE
                        statusPercentView?.visibility = View.VISIBLE
                        statusIconView?.visibility = View.GONE
                        statusTextView?.visibility = View.GONE

                        if (!ChatHistoryStore.isSaved(localLog)) {
                            ChatHistoryStore.save(localLog)
                        }
                    } else {
                        statusMaskView?.visibility = View.GONE
                        statusPercentView?.visibility = View.GONE
                        statusIconView?.visibility = View.GONE
                        statusTextView?.visibility = View.GONE
                    }
                }
                // States 6, 3 and 4 show the mask with its icon and text instead of progress.
                6, 3, 4 -> {
                    statusMaskView?.visibility = View.VISIBLE
                    statusPercentView?.visibility = View.GONE
                    statusIconView?.visibility = View.VISIBLE
                    statusTextView?.visibility = View.VISIBLE
                }
                else -> {
                    // Any other state hides all four status views.
                    statusMaskView?.visibility = View.GONE
                    statusPercentView?.visibility = View.GONE
                    statusIconView?.visibility = View.GONE
                    statusTextView?.visibility = View.GONE
                }
            }
            // Wide images get a single line of status text, others two.
            statusTextView?.let {
                if (it.visibility == View.VISIBLE) {
                    val maxLines = if (width > height) 1 else 2
                    it.maxLines = maxLines
                }
            }
            // If the mask view is missing from the layout, maskVisible stays false.
            if (statusMaskView?.visibility == View.VISIBLE) {
                maskVisible = true
            }
            // Under the mask the normal progress view is hidden by alpha, so it keeps its place in
            // the layout.
            percentView?.alpha = if (maskVisible) 0f else 1f
        }

        val layoutParams = image.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        // Assigning the params back makes the view request a layout with the computed size.
        image.layoutParams = layoutParams
        image.bottomText = localLog.caption()
        VideoPreviewLoader.load(
            fileUrl.previewFilePath,
            fileUrl.localUriString,
            fileUrl.remoteUrl(),
            width,
            height,
            image,
            maskVisible,
            mediaKey = localLog.mediaKey()
        )
        percentView?.bindProgress(localLog.caption())
    }
}
