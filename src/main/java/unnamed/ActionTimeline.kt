/*
 * Turns grouped doodle actions into a millisecond timeline and replays it onto a DoodleLayout. The
 * constructor works out, for each action list, its start offset, running step times, whether it
 * re-places an item already on the canvas, and the length of any attached composition, then
 * derives the total duration and a frame count at 30 per second. play is called again and again
 * with the current time. It keeps a cursor (list index, step within the list, fly and composition
 * flags) between calls, so times must not go backwards. Each call stops at the first action whose
 * phase is not finished yet.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.zenrimex.cyvabex.doodle.DoodleLayout
import kotlin.coroutines.coroutineContext
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.ensureActive

/**
 * Each inner list is one action; its first element decides the kind of action, and compositions
 * are looked up by that element's compositionKey.
 */
internal class ActionTimeline(
    private val layout: DoodleLayout,
    private val actions: List<List<DoodleAction>>,
    private val compositions: HashMap<String, lg6>,
) {
    /**
     * Absolute start time in ms of each action list on the timeline.
     */
    private val startTimes = DoubleArray(actions.size)
    /**
     * For each list, the running sum of type 1 durations up to and including each step.
     */
    private val cumulativeTimes = ArrayList<DoubleArray>(actions.size)
    private val reusesItem = BooleanArray(actions.size)
    private val compositionDurations = DoubleArray(actions.size)
    /**
     * True when there are at most 200 lists and at most 10000 type 1 steps across all of them.
     */
    val fastPath = actions.size <= 200 && 
        actions.sumOf { list -> list.count { it.type == 1 } } <= 10000

    /**
     * Cursor state below persists across play calls and is reset whenever an action finishes.
     */
    private var actionIndex = 0
    private var actionStep = 0
    private var startTransform: FloatArray? = null
    private var started = false
    private var compositionStarted = false
    private val interpolator = AccelerateDecelerateInterpolator()
    val totalDuration: Double
    val frameCount: Int

    init {
        for (list in actions) {
            var cumulativeTime = 0.0
            cumulativeTimes.add(DoubleArray(list.size).also { times ->
                for ((index, action) in list.withIndex()) {
                    // Only type 1 steps take time, and negative durations count as 0; durations
                    // [100, a non-type-1 step, 200] give [100, 100, 300].
                    if (action.type == 1) cumulativeTime += max(action.durationMs, 0)
                    times[index] = cumulativeTime
                }
            })
        }
        // Rejects an empty action set before first() is called on any list below.
        check(actions.isNotEmpty()) { "no playable doodle actions" }
        // Ids currently on the canvas as lists are walked in order: type 4 removes one, type 7
        // clears all, and types 2, 5 and 6 add one.
        val itemIds = HashSet<Int>()
        var offset = 0.0
        for (actionIndex in actions.indices) {
            startTimes[actionIndex] = offset
            val action = actions[actionIndex].first()
            when (action.type) {
                4 -> itemIds.remove(action.itemId)
                7 -> itemIds.clear()
                2, 5, 6 -> {
                    // Id 0 is never treated as reused, so it never gets a fly phase.
                    reusesItem[actionIndex] = action.itemId != 0 && itemIds.contains(action.itemId)
                    if (action.itemId != 0) {
                        itemIds.add(action.itemId)
                        // A key with no composition counts as a zero-length effect.
                        compositionDurations[actionIndex] = compositions[action.compositionKey]?.b() ?: 0.0
                    }
                }
            }
            offset += cumulativeTimes[actionIndex].lastOrNull() ?: 0.0
            // A reused item first flies from its previous transform to the new one.
            if (reusesItem[actionIndex]) offset += 250.0
            offset += compositionDurations[actionIndex]
            // The 250 ms gap separates lists but is not added after the last one.
            if (actionIndex < actions.lastIndex) offset += 250.0
        }
        // One extra second is added after the last action. Example: 4000 + 1000 = 5000 ms gives
        // ceil(5000 * 30 / 1000) = 150 frames; anything past 30000 ms is capped at 900 frames.
        totalDuration = offset + 1000.0
        frameCount = ceil(min(totalDuration, 30000.0) * 30.0 / 1000)
            .toInt()
            .coerceAtLeast(1)
    }

    /**
     * Advances every action whose start time has been reached by time, in ms from the timeline
     * start. Each action is passed the prefix of lists up to and including its own.
     */
    suspend fun play(time: Double) {
        var renderedFrames = 0
        while (actionIndex < actions.size && startTimes[actionIndex] <= time) {
            coroutineContext.ensureActive()
            val list = actions[actionIndex]
            val action = list.first()
            val localTime = time - startTimes[actionIndex]
            if (action.type == 3) {
                val cumulativeTimes = cumulativeTimes[actionIndex]
                // Applies every step whose cumulative time has passed. For example, at localTime
                // 150 with times [100, 100, 300], the first two steps are applied.
                while (actionStep < list.size && cumulativeTimes[actionStep] <= localTime) {
                    val frame = list[actionStep++]
                    layout.applyRemoteItem(frame, actions.subList(0, actionIndex + 1))
                    renderedFrames += 1
                    // Give other coroutines a chance to run every 128 applied steps.
                    if (renderedFrames % 128 == 0) {
                        CoroutineUtils.yieldIfNeeded()
                    }
                }
                // Leaves the cursor on this list so the next call resumes at actionStep.
                if (actionStep < list.size) break
            } else {
                val replace = reusesItem[actionIndex]
                val flyDuration = if (replace) 250.0 else 0.0
                if (!started) {
                    // The starting transform is captured only once per action, from the item still
                    // on the canvas, which is hidden while a fly image takes its place.
                    if (replace && startTransform == null) {
                        val target = layout.objectView.findItem(action.itemId)
                        if (target != null && action.itemId != 0) {
                            val targetScale = if (target is DoodleImageItem || target is DoodleTextItem) 1f else layout.stickerDefaultScale
                            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER }
                            layout.flyImageView.setImageBitmap(target.bitmap)
                            layout.objectView.addView(layout.flyImageView, params)
                            layout.objectView.hideItem(target)
                            // Layout: x, y, scale, rotation, then the scale multiplier.
                            startTransform = floatArrayOf(target.x, target.y, target.scale, target.rotation, targetScale)
                        }
                    }
                    val transform = startTransform
                    // During the 250 ms fly window the image moves toward the action's transform.
                    // At localTime 125 the ratio is 0.5, which this interpolator maps to 0.5, so
                    // the image is halfway there.
                    if (localTime < flyDuration) {
                        if (transform != null) {
                            val ratio = (localTime / flyDuration).toFloat()
                            val interpolation = interpolator.getInterpolation(ratio)
                            layout.flyImageView.translationX = transform[0] + (action.x - transform[0]) * interpolation
                            layout.flyImageView.translationY = transform[1] + (action.y - transform[1]) * interpolation
                            layout.flyImageView.scaleX = (transform[2] + (action.scale - transform[2]) * interpolation) * transform[4]
                            layout.flyImageView.scaleY = layout.flyImageView.scaleX
                            layout.flyImageView.rotation = transform[3] + (action.rotation - transform[3]) * interpolation
                        }
                        break
                    }
                    // When the fly is over, the real item takes the final transform and the next
                    // draw order, and the fly image is dropped.
                    if (transform != null) {
                        var target = layout.objectView.findItem(action.itemId)
                        if (target != null) {
                            layout.objectView.updateItem(target, action.x, action.y, action.scale, action.rotation)
                            // The item is looked up again after updateItem rather than reusing the
                            // earlier reference.
                            target = layout.objectView.findItem(action.itemId)
                            if (target != null) {
                                target.drawOrder = ++layout.drawSequence
                                layout.objectView.hideItem(target)
                                layout.objectView.refreshItem(target)
                            }
                        }
                        layout.cancelFlyAnimation()
                        layout.flyImageView.setImageDrawable(null)
                    } else {
                        // Without a captured transform (not reused, or item not found), every
                        // element of the list is applied directly.
                        for (item in list) layout.applyRemoteItem(item, actions.subList(0, actionIndex + 1))
                    }
                    started = true
                }
                val effectDuration = compositionDurations[actionIndex]
                if (effectDuration > 0) {
                    // The effect clock starts only after the fly phase.
                    val effectTime = localTime - flyDuration
                    if (!compositionStarted) {
                        // getValue can only fail if the map lost the key after construction, since
                        // a positive duration came from that key.
                        val composition = compositions.getValue(action.compositionKey)
                        layout.clearLottie()
                        val target = layout.objectView.findItem(action.itemId)
                        layout.activeObject = target
                        if (target != null) {
                            val size = DensityUtils.toPx(180)
                            val params = FrameLayout.LayoutParams(size, size).apply { gravity = Gravity.CENTER }
                            layout.objectView.addView(layout.lottieView, params)
                            layout.lottieView.setComposition(composition)
                            layout.lottieView.translationX = action.x
                            layout.lottieView.translationY = action.y
                            layout.lottieView.rotation = action.rotation
                            layout.lottieView.scaleX = layout.stickerDefaultScale * action.scale
                            layout.lottieView.scaleY = layout.stickerDefaultScale * action.scale
                            layout.lottieView.progress = 0f
                            layout.objectView.hideItem(target)
                        }
                        compositionStarted = true
                    }
                    // The ratio becomes the lottie progress; once it reaches 1 the animation is
                    // cleared.
                    val ratio = s4c.c((effectTime / effectDuration).toFloat(), 0f, 1f)
                    if (ratio >= 1f) layout.clearLottie() else layout.lottieView.progress = ratio
                    // Keeps the cursor here until both fly and effect have fully elapsed.
                    if (localTime < flyDuration + effectDuration) break
                }
            }
            // Moves to the next list and resets the per-action cursor.
            actionIndex += 1
            actionStep = 0
            startTransform = null
            started = false
            compositionStarted = false
            renderedFrames += 1
            if (renderedFrames % 128 == 0) CoroutineUtils.yieldIfNeeded()
        }
        // Measures with the width as an exact spec for both dimensions, then lays out to the
        // current size.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(layout.width, View.MeasureSpec.EXACTLY)
        layout.measure(widthMeasureSpec, widthMeasureSpec)
        layout.layout(0, 0, layout.width, layout.height)
    }
}
