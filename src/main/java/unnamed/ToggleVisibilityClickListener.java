/*
 * Click listener that toggles the visibility of an ExpandableSection's content view; both ids run
 * the same body. Showing the view also calls the section's onExpanded, while hiding it does not.
 */
package unnamed;

import android.view.View;

public final class ToggleVisibilityClickListener implements View.OnClickListener {
    public final int id;
    public final ExpandableSection holder;

    public ToggleVisibilityClickListener(ExpandableSection section, int i) {
        this.id = i;
        this.holder = section;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.id) {
            case 0:
                ExpandableSection holder = this.holder;
                View view = holder.content;
                // 0 is View.VISIBLE and 8 is View.GONE, so a visible view collapses without
                // keeping its space, and an INVISIBLE (4) or GONE view gets shown.
                if (view.getVisibility() == 0) {
                    view.setVisibility(8);
                } else {
                    view.setVisibility(0);
                    holder.onExpanded();
                }
                return;
            default:
                ExpandableSection holder2 = this.holder;
                View view2 = holder2.content;
                if (view2.getVisibility() == 0) {
                    view2.setVisibility(8);
                } else {
                    view2.setVisibility(0);
                    holder2.onExpanded();
                }
                return;
        }
    }
}
