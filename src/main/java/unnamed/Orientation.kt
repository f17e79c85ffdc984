/*
 * Makes the child fill the largest bounded width, height or both that its layout offers, depending
 * on the direction. The layout then takes the child's measured size and places the child at its
 * start corner.
 */
package unnamed

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Fills the bounded width, height or both that a layout offers (fillMaxWidth/Height/Size; the
 * instances stand in PaddingUtils).
 */
data class Orientation(@JvmField val direction: Direction) : LayoutModifier {
    enum class Direction { Vertical, Horizontal, Both }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val fillWidth = direction != Direction.Vertical && constraints.hasBoundedWidth
        val fillHeight = direction != Direction.Horizontal && constraints.hasBoundedHeight
        // Raising the minimum to the maximum is what forces the fill. For example, with width
        // 0..300 and Horizontal, the child gets 300..300. An axis that is not bounded keeps its
        // own minimum, because there is no finite maximum to fill.
        val placeable = measurable.measure(Constraints(
            if (fillWidth) constraints.maxWidth else constraints.minWidth, constraints.maxWidth,
            if (fillHeight) constraints.maxHeight else constraints.minHeight, constraints.maxHeight))
        return layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
    }
}
