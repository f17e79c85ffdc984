package unnamed;

import androidx.cardview.widget.CardView;
import kotlin.jvm.internal.Intrinsics;

    public abstract class ViewUtils {
    /**
     * Answers whether {@code format} equals {@code wrapFormat}, either directly or after one balanced
     * pair of surrounding parentheses is removed from {@code format} and the rest is trimmed.
     *
     * @return `true` if the two match in one of these ways, false otherwise.
     */
    public static final boolean isBalancedWrap(String format, String wrapFormat) {
        if (format.equals(wrapFormat)) {
            return true;
        }
        // Reached only when the strings differ, so an empty format is never a match.
        if (format.length() != 0) {
            int depth = 0;
            for (int index = 0; index < format.length(); index++) {
                char current = format.charAt(index);
                if (index == 0 && current != '(') {
                    return false;
                }
                if (current != '(') {
                    // the opening parenthesis must only close at the last character
                    if (current == ')' && --depth == 0 && index != format.length() - 1) {
                        return false;
                    }
                } else {
                    depth++;
                }
            }
            // A nonzero depth means the parentheses are unbalanced.
            if (depth == 0) {
                // Example: "( x )" matches "x" after the outer pair is removed and the rest
                // trimmed.
                return Intrinsics.areEqual(TextTrim.trim(format.substring(1, format.length() - 1)).toString(), wrapFormat);
            }
            return false;
        }
        return false;
    }

    /**
     * Joins the lines with ",\n" between them, wrapped in line breaks and indented, and closes the
     * result with "},". An empty collection gives " }".
     */
    public static final String joinLines(java.util.Collection lines) {
        if (lines.isEmpty()) {
            return " }";
        }
        return TextIndent.indent(IterableText.joinToString((Iterable) lines, ",\n", "\n", "\n", null, 56)).concat("},");
    }

    public static void applyCardPadding(float radius, ClockSource holder) {
        ShadowDrawable drawable = (ShadowDrawable) holder.background;
        CardView cardView = (CardView) holder.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The drawable is changed only when a value differs, avoiding a needless bounds update and
        // redraw.
        if (radius != drawable.shadowSize || drawable.useCompatPadding != useCompatPadding
        || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.shadowSize = radius;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Without compat padding the card gets no shadow padding.
        if (!cardView.getUseCompatPadding()) {
            holder.setShadowPadding(0, 0, 0, 0);
            return;
        }
        ShadowDrawable current = (ShadowDrawable) holder.background;
        float preventCornerOverlap2 = current.shadowSize;
        float cornerRadius = current.cornerRadius;
        // Rounded up so the shadow is never clipped, e.g. 3.2 becomes 4; left equals right and top
        // equals bottom.
        int horizontal = (int) Math.ceil(ShadowMath.horizontalPadding(preventCornerOverlap2, cornerRadius, cardView.getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(ShadowMath.verticalPadding(preventCornerOverlap2, cornerRadius, cardView.getPreventCornerOverlap()));
        holder.setShadowPadding(horizontal, vertical, horizontal, vertical);
    }
}
