/*
 * Binds one route row of the volume dialog's route list. The constructor finds the row's views,
 * tints the checkbox drawable when the theme asks for it, tints the progress bar and reads the row
 * height in pixels. isRouteSelected treats a route as selected either directly or through its
 * member state in the router's selected group. updateMuteState locks the row, sets the checkbox
 * and can animate the volume area open to that height or shut to zero.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvabex.kids.android.R;

public final class CastRouteViewHolder extends VolumeRowViewHolder {

    public final RouteListAdapter owner;
    public final View itemView;
    public final ImageView routeIcon;
    public final ProgressBar routeProgress;
    public final TextView routeName;
    public final RelativeLayout volumeLayout;
    public final CheckBox muteCheckBox;
    public final float dimension;
    public final int rowHeight;
    public final ViewListener toggleListener = new ViewListener(this, 16);

    public CastRouteViewHolder(RouteListAdapter adapter, View view) {
        super(adapter.dialog, view, view.findViewById(R.id.mr_cast_mute_button), view.findViewById(R.id.mr_cast_volume_slider));
        owner = adapter;
        itemView = view;
        routeIcon = (ImageView) view.findViewById(R.id.mr_cast_route_icon);
        routeProgress = (ProgressBar) view.findViewById(R.id.mr_cast_route_progress_bar);
        routeName = (TextView) view.findViewById(R.id.mr_cast_route_name);
        volumeLayout = (RelativeLayout) view.findViewById(R.id.mr_cast_volume_layout);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.mr_cast_checkbox);
        muteCheckBox = checkBox;
        Context context = adapter.dialog.context;
        Drawable drawable = SdkUtils.loadDrawable(context, R.drawable.mr_cast_checkbox);
        // The light dialog icon colour is applied only when the theme check passes; otherwise the
        // drawable keeps its own colours.
        if (ThemeUtils.shouldTintIcons(context)) {
            drawable.setTint(context.getColor(R.color.mr_dynamic_dialog_icon_light));
        }
        checkBox.setButtonDrawable(drawable);
        ThemeUtils.tintProgressBar(context, routeProgress);
        dimension = ThemeUtils.resolveFloat(context);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        TypedValue typedValue = new TypedValue();
        // Passing true resolves resource references, and getDimension converts the value to
        // pixels, for example 56dp at density 2.0 gives 112; the int cast drops any fraction.
        resources.getValue(R.dimen.mr_dynamic_dialog_row_height, typedValue, true);
        rowHeight = (int) typedValue.getDimension(displayMetrics);
    }

    public final boolean isRouteSelected(MediaItem mediaItem) {
        RouteMemberState memberState;
        if (mediaItem.isSelected()) {
            return true;
        }
        // With no selected group the route counts as unselected.
        RouteGroup group = owner.dialog.router.getSelectedGroup();
        // A member state of 3 counts as selected; a missing state is treated as 4.
        return group != null && ((memberState = (RouteMemberState) group.memberStates.get(mediaItem.id)) == null ? 4 : memberState.state) == 3;
    }

    public final void updateMuteState(boolean checked, boolean animate) {
        // The checkbox and the whole row are disabled on every call, whatever the checked value.
        this.muteCheckBox.setEnabled(false);
        itemView.setEnabled(false);
        muteCheckBox.setChecked(checked);
        if (checked) {
            // INVISIBLE keeps the icon's layout space, so the progress bar replaces it without
            // shifting the row.
            routeIcon.setVisibility(4);
            routeProgress.setVisibility(0);
        }
        if (animate) {
            // Animation targets the full row height when checked and zero when unchecked, which
            // collapses the volume layout.
            int height = 0;
            if (checked) {
                height = rowHeight;
            }
            owner.animateLayoutHeight(volumeLayout, height);
        }
    }
}
