/*
 * Measures a row of children placed side by side, all top-aligned, with a spacing gap between
 * them. Children without a weight are measured first, and each takes what width it needs. Weighted
 * children then split the width that is left over, in proportion to their weights.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * A row's measure policy (ThemeSettingsComposables.ThemePreview), children top-aligned: side by
 * side with spacing's gap; children weighted by a DpWrapper share the width the others leave.
 */
class StateSpec(@JvmField val spacing: Spacing) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val gap = (spacing.space * density).roundToInt()
        val placeables = arrayOfNulls<Placeable>(measurables.size)
        // Weights count only under a bounded width; under an unbounded one, every child is
        // measured as unweighted.
        val weights = measurables.map { if (constraints.hasBoundedWidth) (it.parentData as? DpWrapper)?.weight ?: 0f else 0f }
        // The gaps are reserved first: three children with an 8 px gap start used at 16.
        var used = gap * (measurables.size - 1).coerceAtLeast(0)
        measurables.forEachIndexed { i, measurable ->
            if (weights[i] == 0f) {
                val maxWidth = if (constraints.hasBoundedWidth) (constraints.maxWidth - used).coerceAtLeast(0) else Constraints.Infinity
                placeables[i] = measurable.measure(Constraints(0, maxWidth, 0, constraints.maxHeight)).also { used += it.width }
            }
        }
        val total = weights.sum()
        if (total > 0f) {
            val free = (constraints.maxWidth - used).coerceAtLeast(0)
            measurables.forEachIndexed { i, measurable ->
                if (weights[i] > 0f) {
                    // With 200 px free and weights 1 and 3, the children get 50 and 150 px.
                    val width = (free * weights[i] / total).roundToInt()
                    placeables[i] = measurable.measure(Constraints(width, width, 0, constraints.maxHeight)).also { used += it.width }
                }
            }
        }
        val width = used.coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (placeables.maxOfOrNull { it!!.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        return layout(width, height) {
            // When the row is narrower than its minimum width, alignment shifts the row by the
            // slack; with no alignment, the row starts at 0.
            var x = spacing.alignment?.offset(width - used) ?: 0
            placeables.forEach {
                it!!.placeRelative(x, 0)
                x += it.width + gap
            }
        }
    }
}
