package unnamed

/**
 * dp to pixels with the system display density, rounded (as DensityUtils does); the Kotlin screens call these
 * as extensions, e.g. `16f.dpToPx()`.
 */
fun Float.dpToPx(): Int = Math.round(DensityUtils.dpToPxFloat(this))

fun Int.dpToPx(): Int = DensityUtils.dpToPx(this)
