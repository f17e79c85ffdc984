package views

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import java.util.WeakHashMap

/**
 * Press feedback of a view: it fades (alpha) and/or shrinks (scale) while a finger is down.
 * The touch listener never consumes events, so clicks still reach the view's click listener.
 */
private class PressEffect(var alpha: Boolean = false, var scale: Boolean = false)

private val effects = WeakHashMap<View, PressEffect>()

private const val PRESSED_ALPHA = 0.6f
private const val PRESSED_SCALE = 0.95f

@SuppressLint("ClickableViewAccessibility")
private fun View.updatePressEffect(change: PressEffect.() -> Unit) {
    val effect = effects.getOrPut(this) { PressEffect() }
    effect.change()
    resetPressedState()
    if (!effect.alpha && !effect.scale) {
        setOnTouchListener(null)
        effects.remove(this)
        return
    }
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (v.isEnabled) {
                if (effect.alpha) v.alpha = PRESSED_ALPHA
                if (effect.scale) {
                    v.scaleX = PRESSED_SCALE
                    v.scaleY = PRESSED_SCALE
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.resetPressedState()
        }
        false
    }
}

fun View.setPressedAlphaEnabled(enabled: Boolean) = updatePressEffect { alpha = enabled }

fun View.setClickScaleEnabled(enabled: Boolean) = updatePressEffect { scale = enabled }

/** Puts the view back in its unpressed look. */
fun View.resetPressedState() {
    isPressed = false
    alpha = 1f
    scaleX = 1f
    scaleY = 1f
}
