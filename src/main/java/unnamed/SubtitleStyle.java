/*
 * Mutable subtitle style whose unset attributes are marked by sentinels: -1 for int fields, null
 * for references, Float.MAX_VALUE for lineHeight, and false flags for the two colors. inheritFrom
 * fills each still-unset attribute from an ancestor and leaves attributes already set untouched.
 * Calling it from the nearest ancestor to the farthest therefore keeps the closest value.
 */
package unnamed;

import android.text.Layout;

public final class SubtitleStyle {
    public String id;
    public String styleId;
    public int fontColor;
    public String fontFamily;
    public float fontSize;
    public Layout.Alignment multiRowAlignment;
    /**
     * Colors need separate flags because any int, 0 included, is a valid color value.
     */
    public boolean hasFontColor;
    public boolean hasBackgroundColor;
    public int backgroundColor;
    public String parentId;
    public int fontStyle;
    public TextShadow textShadow;
    public String language;
    public Layout.Alignment textAlignment;
    public float lineHeight;
    public int rubyPosition;
    public int textDecoration;
    public int textCombine;
    public int rubyTextPosition;
    public int fontSizeUnit;

    public int bold;
    public int italic;

    /**
     * A null ancestor changes nothing. A style with hasFontColor true keeps its own color even
     * when the ancestor also has one.
     */
    public final void inheritFrom(SubtitleStyle ancestor) {

        if (ancestor != null) {
            if (!this.hasFontColor && ancestor.hasFontColor) {
                this.fontColor = ancestor.fontColor;
                this.hasFontColor = true;
            }

            if (this.bold == -1) {
                this.bold = ancestor.bold;
            }

            if (this.italic == -1) {
                this.italic = ancestor.italic;
            }

            if (this.fontFamily == null) {
                this.fontFamily = ancestor.fontFamily;
            }

            if (this.fontStyle == -1) {
                this.fontStyle = ancestor.fontStyle;
            }

            if (this.textDecoration == -1) {
                this.textDecoration = ancestor.textDecoration;
            }

            if (this.textCombine == -1) {
                this.textCombine = ancestor.textCombine;
            }

            if (this.textAlignment == null) {
                this.textAlignment = ancestor.textAlignment;
            }

            if (this.multiRowAlignment == null) {
                this.multiRowAlignment = ancestor.multiRowAlignment;
            }

            if (this.rubyTextPosition == -1) {
                this.rubyTextPosition = ancestor.rubyTextPosition;
            }

            // Size is inherited together with its unit: e.g. a style with fontSize 12 but unit -1
            // ends with the ancestor's size and unit, so a size survives only when its unit is
            // set.
            if (this.fontSizeUnit == -1) {
                this.fontSizeUnit = ancestor.fontSizeUnit;
                this.fontSize = ancestor.fontSize;
            }

            if (this.textShadow == null) {
                this.textShadow = ancestor.textShadow;
            }

            // Compared exactly against the constructor's unset marker, Float.MAX_VALUE.
            if (this.lineHeight == 3.4028235E38F) {
                this.lineHeight = ancestor.lineHeight;
            }

            if (this.id == null) {
                this.id = ancestor.id;
            }

            if (this.styleId == null) {
                this.styleId = ancestor.styleId;
            }

            if (this.parentId == null) {
                this.parentId = ancestor.parentId;
            }

            if (!this.hasBackgroundColor && ancestor.hasBackgroundColor) {
                this.backgroundColor = ancestor.backgroundColor;
                this.hasBackgroundColor = true;
            }

            // Copies only a set ancestor value; copying -1 would leave the same unset state
            // anyway.
            if (this.rubyPosition == -1) {
                int position = ancestor.rubyPosition;
                if (position != -1) {
                    this.rubyPosition = position;
                }
            }

        }
    }

    /**
     * Sets every int attribute that inheritFrom tests to -1 and lineHeight to Float.MAX_VALUE; the
     * color ints stay 0 because their flags guard them.
     */
    public SubtitleStyle() {
        this.bold = this.italic = this.rubyPosition = this.textCombine = this.rubyTextPosition = this.fontStyle =
                this.textDecoration = this.fontSizeUnit = -1;
        this.lineHeight = 3.4028235E38F;
    }
}
