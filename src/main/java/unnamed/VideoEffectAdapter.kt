/*
 * Binds effect-picker items into thumbnail cells. Both convert and convertPayloads go through
 * bindItem, except that a non-empty payload refreshes only the selected flags. bindItem first
 * resets the recycled thumbnail, then fills it according to the item kind, using Glide, the
 * bitmapCache map, theme-resolved drawables or bindNoneState. Selection comes from isItemSelected,
 * which reads the mutable selectionState and customBackgroundFile fields. Callers change those
 * fields and then notify the adapter, passing a payload when only the highlight needs updating.
 */
package unnamed

import com.bumptech.glide.Glide as GlideUtil
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvabex.kids.android.R
import java.io.File

/**
 * VideoEffectAdapter - RecyclerView adapter for video effect items.
 *
 * Handles binding for all 6 item types: builtin, LUT, bitmap, custom background,
 * add-background, and face effect. Supports full and payload-based partial rebinds
 * for efficient selection state updates.
 *
 * @param data list of effect items to display
 * @param fullscreen whether the adapter is used in fullscreen mode (affects thumbnail background)
 */
class VideoEffectAdapter(data: ArrayList<EffectItem>, val fullscreen: Boolean) : BaseQuickAdapter<EffectItem, BaseViewHolder>(R.layout.item_video_effect, data) {

    /** icon tint, or null when the theme check says icons stay untinted */
    val tintLazy = lazy {
        // Because the value is lazy, the colour list and the night-mode check are resolved once,
        // on first use, and kept for the adapter's lifetime.
        val tint = androidx.core.content.ContextCompat.getColorStateList(
            mContext,
            R.color.video_effects_icon_tint
        )
        if (!ThemeUtils.isNightMode(mContext)) tint else null
    }

    /** currently selected custom bg file */
    var customBackgroundFile: File? = null
    /** current selection state */
    var selectionState: EffectSelectionState = EffectSelectionState.DEFAULT
    /** bitmaps shown for bitmap items, by key */
    var bitmapCache: Map<EffectBitmapKey, Bitmap?> = emptyMap()

    override fun convert(helper: BaseViewHolder, item: EffectItem) = bindItem(helper, item)

    override fun convertPayloads(helper: BaseViewHolder, item: EffectItem, payloads: List<Any>) {
        // Any non-empty payload list counts as a selection-only change, whatever it contains; the
        // text, layout and image stay as they were last bound.
        if (payloads.isNotEmpty()) {
            val selected = isItemSelected(item)
            helper.getView<View>(R.id.video_effect_thumb_container).setSelected(selected)
            helper.getView<ImageView>(R.id.video_effect_thumb).setSelected(selected)
        } else {
            bindItem(helper, item)
        }
    }

    fun bindItem(helper: BaseViewHolder, item: EffectItem) {
        val selected = isItemSelected(item)
        helper.getView<View>(R.id.video_effect_thumb_container).setSelected(selected)
        helper.getView<ImageView>(R.id.video_effect_thumb).setSelected(selected)

        val bitmapItem = item as? EffectItemWithBitmap
        // For non-bitmap items, or for a bitmap item with a null nameRes, the text is set to null,
        // which clears a name left over from the recycled view.
        helper.setText(
            R.id.video_effect_name,
            bitmapItem?.nameRes?.let { mContext.getString(it) }
        )
        // The name shows only for bitmap items.
        helper.getView<View>(R.id.video_effect_name).setVisibility(if (bitmapItem != null) View.VISIBLE else View.GONE)

        // Assigned on every bind, and null for the other kinds, so that a recycled view never
        // keeps a previous item's description.
        helper.itemView.contentDescription = when (item) {
            is CustomBackgroundItem -> mContext.getString(R.string.Video_effect_custom_background_accessibility, item.index, item.total)
            AddBackgroundItem -> mContext.getString(R.string.Video_effect_add_background)
            is FaceEffectItem -> item.face.let { if (it != null) it.name else mContext.getString(R.string.Video_effect_face_none) }
            else -> null
        }
        // Only tablets in landscape get the wide 4:3 cell; a phone in landscape still uses 3:4.
        val isLandscape = ThemeUtils.isTablet(mContext) && ThemeUtils.isLandscape(mContext)
        val container = helper.getView<View>(R.id.video_effect_thumb_container)
        val containerLp = container.getLayoutParams() as ConstraintLayout.LayoutParams
        containerLp.dimensionRatio = if (isLandscape) "4:3" else "3:4"
        container.setLayoutParams(containerLp)

        val containerBg = when {
            // SOFT_WHITE uses its own background even in fullscreen, and its image is cleared
            // below, so the background alone forms its thumbnail.
            item is BuiltinEffectItem && item.type == BuiltinEffectType.SOFT_WHITE ->
                R.drawable.bg_video_effect_thumb_builtin
            fullscreen -> R.drawable.bg_video_effect_thumb_normal_fullscreen
            else -> R.drawable.bg_video_effect_thumb_normal
        }
        container.setBackgroundResource(containerBg)

        val thumb = helper.getView<ImageView>(R.id.video_effect_thumb)
        // These resets undo what other kinds set on a reused view, such as the face item's
        // mirrored scaleX and padding or the tint and CENTER scale from the none state.
        thumb.colorFilter = null
        thumb.setScaleX(1.0f)
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP)
        thumb.setImageTintList(null)
        thumb.setPadding(0, 0, 0, 0)

        // Custom background cells keep their Glide request and the tag holding the file they show.
        // Other kinds cancel any pending load, so it cannot overwrite this item, and clear the tag
        // so a later custom bind into this view loads again.
        if (item !is CustomBackgroundItem) {
            GlideUtil.with(thumb).clear(thumb)
            thumb.setTag(R.id.video_effect_thumb, null)
        }

            when (item) {
                is CustomBackgroundItem -> {
                    // skip reloading when this file is already shown
                    if (thumb.getTag(R.id.video_effect_thumb) != item.file) {
                        thumb.setTag(R.id.video_effect_thumb, item.file)
                        val reqOptions = com.bumptech.glide.request.RequestOptions()
                        // Glide's RoundedCorners takes its radius in pixels of the loaded bitmap,
                        // not in dp.
                        reqOptions.transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(24))
                        GlideUtil.with(thumb)
                            .load(item.file)
                            .placeholder(R.drawable.bg_video_effect_thumb_normal)
                            .error(R.drawable.bg_video_effect_thumb_normal)
                            .apply(reqOptions)
                            .into(thumb)
                    }
                }
                is BuiltinEffectItem -> {
                    val resId = item.type.imageRes
                    // A type whose imageRes is 0 has no picture and shows the none-state icon
                    // instead.
                    if (resId != 0) {
                        if (item.type == BuiltinEffectType.SOFT_WHITE) {
                            thumb.setImageDrawable(null)
                        } else {
                            GlideUtil.with(thumb).load(resId).into(thumb)
                        }
                    } else {
                        bindNoneState(thumb)
                    }
                }
                is LutEffectItem -> {
                    GlideUtil.with(thumb).load(item.lut.imageRes).into(thumb)
                }
                is EffectItemWithBitmap -> {
                    val bitmap = item.bitmapKey
                    if (bitmap != null) {
                        // A key that is missing from bitmapCache, or mapped to null, leaves the
                        // thumbnail empty rather than showing the none state.
                        thumb.setImageBitmap(bitmapCache[bitmap])
                    } else {
                        bindNoneState(thumb)
                    }
                }
                is FaceEffectItem -> {
                    if (isLandscape) {
                        // Converts dp to px with rounding: 16 dp at density 2.0 gives 32.5, which
                        // truncates to 32 px. Landscape pads top and bottom, portrait pads left
                        // and right.
                        val pad = (16f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        val pad2 = (16f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        thumb.setPadding(0, pad, 0, pad2)
                    } else {
                        val pad = (16f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        val pad2 = (16f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        thumb.setPadding(pad, 0, pad2, 0)
                    }
                    thumb.setScaleType(ImageView.ScaleType.FIT_CENTER)
                    // A null face shows the none state, while a face with no previewUri shows a
                    // blank thumbnail.
                    if (item.face == null) {
                        bindNoneState(thumb)
                    } else if (item.face.previewUri != null) {
                        // preview is shown mirrored
                        thumb.setScaleX(-1.0f)
                        GlideUtil.with(thumb).load(item.face.previewUri).into(thumb)
                    } else {
                        thumb.setImageDrawable(null)
                    }
                }
                AddBackgroundItem -> {
                    thumb.setScaleType(ImageView.ScaleType.CENTER)
                    // The icon is wrapped in a single-layer LayerDrawable so it draws at 28 dp and
                    // centred whatever its intrinsic size. If the attribute resolves to no
                    // drawable, the image is cleared.
                    val iconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mContext, ThemeUtils.resolveResourceId(mContext, R.attr.icMomentAdd))
                    var layerDrawable: LayerDrawable? = null
                    if (iconDrawable != null) {
                        layerDrawable = LayerDrawable(arrayOf(iconDrawable))
                        val iconSize = (28f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        layerDrawable.setLayerSize(0, iconSize, iconSize)
                        layerDrawable.setLayerGravity(0, Gravity.CENTER)
                    }
                    thumb.setImageDrawable(layerDrawable)
                    val tintList = tintLazy.value
                    thumb.setImageTintList(tintList)
                }
            }
    }

    fun isItemSelected(item: EffectItem): Boolean {
        return when (item) {
            is BuiltinEffectItem -> {
                val builtinType = selectionState.type
                val itemType = item.type
                // ORIGINAL is highlighted only while no LUT is chosen. With type ORIGINAL and
                // lutType X, the ORIGINAL cell is unselected and only the LUT cell for X is
                // selected.
                builtinType == itemType && (itemType != BuiltinEffectType.ORIGINAL || selectionState.lutType == null)
            }
            is LutEffectItem -> {
                selectionState.lutType == item.lut
            }
            is CustomBackgroundItem -> {
                item.file == customBackgroundFile
            }
            is EffectItemWithBitmap -> {
                // A null key matches a null selection, so the bitmap item without a key is
                // selected whenever no bitmap is chosen.
                selectionState.bitmapKey == item.bitmapKey
            }
            is FaceEffectItem -> {
                // If both the selected face and the item's face are null, both sides are null and
                // the "none" face cell counts as selected.
                selectionState.face?.id == item.face?.id
            }
            AddBackgroundItem -> {
                false
            }
        }
    }

    fun bindNoneState(imageView: ImageView) {
        // Overrides the scale type the caller set earlier, for example the face item's FIT_CENTER,
        // so the none icon is drawn unscaled.
        imageView.setScaleType(ImageView.ScaleType.CENTER)
        val noneRes = ThemeUtils.resolveResourceId(mContext, R.attr.JTVideoEffectsNoneState)
        val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mContext, noneRes)
        imageView.setImageDrawable(drawable)
        imageView.setImageTintList(tintLazy.value)
    }
}
