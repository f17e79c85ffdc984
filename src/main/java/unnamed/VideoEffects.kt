package unnamed

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.cyvabex.kids.android.R
import java.io.File

/*
 * The video effects sheet's model (VideoEffectsFragment, VideoEffectAdapter): the effects a user
 * picks (built-in backgrounds, LUT filters, bitmap filters, custom background images, faces), the
 * selection they make up, and the sheet's list pieces.
 */

/** A built-in background effect; id is what the profile stores under "videoEffectBackground". */
enum class BuiltinEffectType(val id: String, val imageRes: Int) {
    ORIGINAL("original", 0),
    CUSTOM_IMAGE("customImage", 0),
    HALLOWEEN_PUMPKIN("halloweenPumpkin", R.drawable.video_effect_bg_halloween_pumpkin),
    HALLOWEEN_NIGHT("halloweenNight", R.drawable.video_effect_bg_halloween_night),
    SOFT_WHITE("softWhite", R.drawable.bg_video_effect_thumb_builtin),
    GRADIENT_SUNSET("gradientSunset", R.drawable.video_effect_bg_gradient_sunset),
    GRADIENT_OCEAN("gradientOcean", R.drawable.video_effect_bg_gradient_ocean);

    companion object {
        /** The seasonal backgrounds, listed before the LUT filters. */
        val HALLOWEEN: List<BuiltinEffectType> = listOf(HALLOWEEN_PUMPKIN, HALLOWEEN_NIGHT)

        /** The plain and gradient backgrounds, listed last. */
        val GRADIENT: List<BuiltinEffectType> = listOf(SOFT_WHITE, GRADIENT_SUNSET, GRADIENT_OCEAN)

        fun fromId(id: String?): BuiltinEffectType = entries.firstOrNull { it.id == id } ?: ORIGINAL
    }
}

/** A colour lookup table filter; id is what the profile stores. */
enum class LutEffectType(val id: String, val imageRes: Int) {
    WARM("warm", R.drawable.video_effect_lut_warm),
    COOL("cool", R.drawable.video_effect_lut_cool),
    VINTAGE("vintage", R.drawable.video_effect_lut_vintage);

    companion object {
        fun fromId(id: String?): LutEffectType? = entries.firstOrNull { it.id == id }
    }
}

/** The pixel filters of BitmapFilters.applyFilter. */
enum class EffectBitmapKey {
    NOIR, MONOCHROME, COMIC_BOOK, THERMAL, X_RAY
}

/** A face effect: its id, its name (read out for accessibility) and a preview image. */
data class FaceEffect(val id: String, val name: String, val previewUri: Uri?)

/**
 * The effects chosen: one background (built-in or the custom image), whether the background is
 * blurred, at most one LUT filter, one bitmap filter and one face.
 */
data class EffectSelectionState(
    val type: BuiltinEffectType = BuiltinEffectType.ORIGINAL,
    val blurEnabled: Boolean = false,
    val lutType: LutEffectType? = null,
    val bitmapKey: EffectBitmapKey? = null,
    val face: FaceEffect? = null,
) {
    /** True when no effect is chosen. */
    fun isDefault(): Boolean = this == DEFAULT

    companion object {
        @JvmField
        val DEFAULT = EffectSelectionState()
    }
}

/** Hears of each change of the chosen effects. */
interface EffectSelectionListener {
    fun onEffectStateChanged(state: EffectSelectionState)
}

/** A row of the effects lists. */
sealed interface EffectItem

data class BuiltinEffectItem(val type: BuiltinEffectType) : EffectItem

data class LutEffectItem(val lut: LutEffectType) : EffectItem

/** A bitmap filter, shown as the filtered preview; a null key is the "none" entry. */
data class EffectItemWithBitmap(val bitmapKey: EffectBitmapKey?, val nameRes: Int) : EffectItem

/** A picked background image: index and total (1-based) are read out for accessibility. */
data class CustomBackgroundItem(val file: File, val index: Int, val total: Int) : EffectItem

/** The entry that opens the photo picker to add a background image. */
object AddBackgroundItem : EffectItem

/** A face; a null face is the "none" entry. */
data class FaceEffectItem(val face: FaceEffect?) : EffectItem

/** Rows are the same when equal (the items are values). */
class EffectDiffCallback(items: List<EffectItem>) : BaseQuickDiffCallback<EffectItem>(items) {
    override fun areItemsTheSame(oldItem: EffectItem, newItem: EffectItem): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: EffectItem, newItem: EffectItem): Boolean = oldItem == newItem
}

/** Posted on the app's Rx bus to close an open video effects sheet. */
class VideoEffectsEvent

/** An image the photo picker returned, to become a custom background. */
class PickedImage(val uri: Uri)

/**
 * Grid spacing of the effects lists: half the horizontal spacing on each side of a cell, and the
 * top and bottom spacing above and below it (orientation is RecyclerView.VERTICAL for these
 * lists; a horizontal list swaps the two).
 */
class EdgeDecoration(
    private val horizontalSpacing: Int,
    private val topSpacing: Int,
    private val bottomSpacing: Int,
    private val orientation: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams
        // A full-width header (the blur switch) gets no spacing.
        if (lp is GridLayoutManager.LayoutParams && parent.layoutManager is GridLayoutManager &&
            lp.spanSize == (parent.layoutManager as GridLayoutManager).spanCount && lp.spanSize > 1) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(horizontalSpacing / 2, topSpacing, horizontalSpacing / 2, bottomSpacing)
        } else {
            outRect.set(topSpacing, horizontalSpacing / 2, bottomSpacing, horizontalSpacing / 2)
        }
    }
}

/** The full-screen form of the effects sheet: a plain dialog that fills the window. */
class FullScreenDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {
    override fun onStart() {
        super.onStart()
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}

/**
 * The custom background images a user picked, kept as files in the app's files directory (oldest
 * first); customPath is the one chosen.
 */
object CustomBackgrounds {

    var customPath: String? = null

    val directory: File
        get() = File(com.zenrimex.cyvabex.JTApp.sContext.filesDir, "video_effect_backgrounds")

    fun list(): List<File> =
        directory.listFiles()?.filter { it.isFile }?.sortedBy { it.lastModified() } ?: emptyList()

    /** The chosen image's file, or null when none is chosen or it is gone. */
    fun currentFile(): File? = customPath?.let { File(it) }?.takeIf { it.exists() }

    /** Copies the picked image into the directory and makes it the chosen one. */
    suspend fun add(image: PickedImage) {
        val file = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val dir = directory
            dir.mkdirs()
            val target = File(dir, "bg_" + System.currentTimeMillis() + ".jpg")
            com.zenrimex.cyvabex.JTApp.sContext.contentResolver.openInputStream(image.uri)?.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
            target
        }
        if (file.exists()) {
            customPath = file.path
        }
    }
}

/**
 * The chosen video effects of this device: the current selection (cachedState once read or
 * changed, else the one saved in the profile), who hears of its changes (the effects sheet, the
 * call and conference screens' effects buttons), and saving it to the profile.
 */
object CallLayoutState {

    @JvmField
    val listeners = LinkedHashSet<EffectSelectionListener>()

    @JvmStatic
    var cachedState: EffectSelectionState? = null

    /** The saved selection: background, LUT, blur and custom image (bitmap filters and faces are per call). */
    @JvmStatic
    fun current(): EffectSelectionState {
        cachedState?.let { return it }
        val profile = com.zenrimex.cyvabex.profile.JTProfileManager.getInstance()
        val props = profile.mLocalProps
        val state = EffectSelectionState(
            type = BuiltinEffectType.fromId(props?.optString("videoEffectBackground")),
            blurEnabled = props?.optBoolean("videoEffectBackgroundBlurEnabled", false) ?: false,
            lutType = LutEffectType.fromId(props?.optString("videoEffectLut")),
        )
        if (CustomBackgrounds.customPath == null) {
            CustomBackgrounds.customPath = props?.optString("videoEffectCustomBackground")?.takeIf { it.isNotEmpty() }
        }
        cachedState = state
        return state
    }

    /**
     * Makes state the current selection and tells every listener; with save, the background, LUT
     * and blur are also written to the profile (the full-screen settings page saves on Done
     * instead).
     */
    @JvmStatic
    fun updateState(state: EffectSelectionState, save: Boolean) {
        cachedState = state
        if (save) {
            val profile = com.zenrimex.cyvabex.profile.JTProfileManager.getInstance()
            profile.put(state.type.id, "videoEffectBackground")
            saveLutType(state.lutType)
            profile.put(state.blurEnabled, "videoEffectBackgroundBlurEnabled")
            CustomBackgrounds.customPath?.let { profile.put(it, "videoEffectCustomBackground") }
        }
        for (listener in listeners.toList()) {
            listener.onEffectStateChanged(state)
        }
    }

    @JvmStatic
    fun setBlur(enabled: Boolean) {
        updateState(current().copy(blurEnabled = enabled), true)
    }

    /** Chooses the custom background image fileName (of CustomBackgrounds' directory). */
    @JvmStatic
    fun updateCustomBackground(fileName: String, save: Boolean) {
        CustomBackgrounds.customPath = File(CustomBackgrounds.directory, fileName).path
        updateState(current().copy(type = BuiltinEffectType.CUSTOM_IMAGE), save)
    }

    @JvmStatic
    fun saveLutType(lutType: LutEffectType?) {
        com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().put(lutType?.id ?: "", "videoEffectLut")
    }
}
