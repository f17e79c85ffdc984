package com.zenrimex.cyvabex.im.mediapreview

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyvabex.R
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.view.drag.DragListenerAdapter
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout
import org.json.JSONObject

/**
 * The pages of the chat's photo and video preview (ImagePreviewActivity's ViewPager2): each page
 * is a drag-to-dismiss layout (tagged with its log) showing the picture; a page whose log was on
 * screen in the chat (its id in viewIdList) grows from and shrinks back to that view's bounds.
 * Dragging a page away closes the preview.
 */
class MediaPreviewAdapter(
    private val activity: Activity,
    private var logs: List<CallLog>,
    private val viewBounds: List<List<Int>>,
    private val viewIdList: List<Int>?,
    private val viewIndex: Int,
    private val isGroup: Boolean,
) : RecyclerView.Adapter<MediaPreviewAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dragLayout: DragRelativeLayout = view.findViewById(R.id.drag_layout)
        val image: ImageView = view.findViewById(R.id.iv_image)
    }

    fun setData(logs: List<CallLog>) {
        this.logs = logs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = logs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_media_preview, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val log = logs[position]
        holder.dragLayout.tag = log
        val bounds = viewIdList?.indexOf(log.logId)?.takeIf { it >= 0 }?.let { viewBounds.getOrNull(it) }
            ?: viewBounds.getOrNull(viewIndex)
        if (bounds != null && bounds.size >= 4) {
            holder.dragLayout.setOriginBounds(bounds[0], bounds[1], bounds[2], bounds[3])
        }
        holder.dragLayout.setOnDragListener(object : DragListenerAdapter() {
            override fun onDragDismiss() {
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        })
        // The original file once it is here, else the thumbnail, else the remote original.
        val content = try {
            JSONObject(log.content)
        } catch (e: Exception) {
            JSONObject()
        }
        val source = listOf("localPath", "thumbnailLocalPath", "originalUrl", "thumbnailUrl")
            .map { content.optString(it) }
            .firstOrNull { it.isNotEmpty() }
        Glide.with(holder.image).load(source).into(holder.image)
    }
}
