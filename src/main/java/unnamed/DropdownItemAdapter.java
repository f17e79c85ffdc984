/*
 * Adapts a string array into dropdown rows for a MaterialAutoCompleteTextView and highlights the
 * row whose text equals the field's current text. updateTintColors derives two color lists from
 * the field's s and n values and caches them in fields. getView reads only those cached fields, so
 * changes to s or n reach rows only after updateTintColors runs again.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class DropdownItemAdapter
extends ArrayAdapter<String> {
    public ColorStateList rippleColors;
    public final MaterialAutoCompleteTextView textView;
    public ColorStateList tintColors;

    public DropdownItemAdapter(MaterialAutoCompleteTextView materialAutoCompleteTextView, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.textView = materialAutoCompleteTextView;
        // Computed once here, so getView does no color derivation per row.
        this.updateTintColors();
    }

    public final void updateTintColors() {
        MaterialAutoCompleteTextView view = this.textView;
        ColorStateList rippleTint = view.s;
        ColorStateList ripple;
        if (rippleTint != null) {
            int[] pressedState = {android.R.attr.state_pressed};
            // ColorStateList takes the first matching state set, and the empty set matches
            // everything. Pressed rows therefore get s's pressed color, and every other state gets
            // 0, which is fully transparent.
            ripple = new ColorStateList(new int[][]{pressedState, new int[0]}, new int[]{rippleTint.getColorForState(pressedState, 0), 0});
        } else {
            ripple = null;
        }
        this.rippleColors = ripple;
        ColorStateList tint;
        // Needs both a non-zero n and a present s; otherwise tintColors stays null.
        if (view.n != 0 && view.s != null) {
            int[] hoveredState = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            // Both state sets exclude pressed, so a pressed row falls through to the last entry,
            // plain n. Selected is listed before hovered, so a row that is both takes the selected
            // blend.
            int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int selectedColor = view.s.getColorForState(selectedState, 0);
            int hoveredColor = view.s.getColorForState(hoveredState, 0);
            // Each state's color from s is composited with n through ColorBlender.composite; the
            // default entry is n itself.
            tint = new ColorStateList(new int[][]{selectedState, hoveredState, new int[0]}, new int[]{ColorBlender.composite(selectedColor, view.n), ColorBlender.composite(hoveredColor, view.n), view.n});
        } else {
            tint = null;
        }
        this.tintColors = tint;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (!(view instanceof TextView)) {
            return view;
        }
        TextView itemView = (TextView) view;
        MaterialAutoCompleteTextView autoComplete = this.textView;
        // A row counts as selected on exact text equality, so duplicate strings highlight every
        // matching row.
        boolean selected = autoComplete.getText().toString().contentEquals(itemView.getText());
        Drawable background = null;
        // The background stays null for unselected rows, which also clears any highlight left on a
        // recycled convertView.
        if (selected && autoComplete.n != 0) {
            background = new ColorDrawable(autoComplete.n);
            // Without ripple colors, the row keeps the plain n background and no tint.
            if (this.rippleColors != null) {
                background.setTintList(this.tintColors);
                RippleDrawable ripple = new RippleDrawable(this.rippleColors, background, null);
                FocusRingDrawable focusRing = FocusRingDrawable.f(this.getContext(), ripple, null);
                if (focusRing != null) {
                    int[] g = autoComplete.g;
                    // Passes the field's g array into the object returned by FocusRingDrawable.f,
                    // only when that object is non-null.
                    focusRing.B.x = g;
                }
                background = ripple;
            }
        }
        itemView.setBackground(background);
        return view;
    }
}
