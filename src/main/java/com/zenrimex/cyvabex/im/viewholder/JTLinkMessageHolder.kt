/*
 * Renders a link card from the call log's content JSON, parsed into an MtcImParametersKeyBean
 * whose cover, title, summary and button fill the views. The cover loads through Glide,
 * center-cropped and then rounded, behind a flat rounded placeholder. The button's fill style is
 * applied once in init, since the holder is reused across binds.
 */
package com.zenrimex.cyvabex.im.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.zenrimex.cyvabex.bean.ImSystemInfo
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.oss.guessUrl
import com.zenrimex.cyvabex.utils.dp2px
import com.cyvabex.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class JTLinkMessageHolder(itemView: View, contentLayoutResId: Int, fragment: ChatSupportFragment, recyclerView: RecyclerView) :
    MessageHolder(itemView, contentLayoutResId, fragment, recyclerView) {

    /**
     * Created lazily on first bind and then reused. Its 8dp corners match the cover's rounded
     * transformation, so the placeholder and the image share a shape.
     */
    val placeholder by lazy {
        GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.sensitive_media_placeholder_color))
            cornerRadius = context.dp2px(8f).toFloat()
        }
    }

    val ivCover = itemView.findViewById<ImageView>(R.id.ivCover)
    val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
    val tvSummary = itemView.findViewById<TextView>(R.id.tvSummary)
    val tvButton = itemView.findViewById<TextView>(R.id.tvButton)

    init {
        ProHelper.getInstance().drawFillRoundButton(context, tvButton)
    }

    override fun setMessage(callLog: CallLog, showDate: Boolean) {
        super.setMessage(callLog, showDate)
        // If parsing returns null, the whole block is skipped and no view is updated.
        JSONHelper.fromJson(callLog.content, ImSystemInfo.MtcImParametersKeyBean::class.java)?.let {
            GlideApp.with(context).load(guessUrl(it.cover)).placeholder(placeholder)
                .transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(context.dp2px(8f), 0)))
                .into(DrawableImageViewTarget(ivCover))

            tvTitle.text = it.title
            tvSummary.text = it.summary
            // isNullOrBlank also hides the summary and button when their text is only whitespace,
            // leaving the title and cover.
            tvSummary.isVisible = !it.summary.isNullOrBlank()
            tvButton.text = it.button
            tvButton.isVisible = !it.button.isNullOrBlank()
        }
    }

}
