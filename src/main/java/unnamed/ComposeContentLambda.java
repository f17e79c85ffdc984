/*
 * Shows AppIconFragment's icon grid inside Compose by wrapping a RecyclerView in AndroidView. The
 * factory builds the grid when the view is created and seeds its selection from the fragment's
 * selectedIcon. Each tap writes the chosen icon back to selectedIcon and asks the fragment to
 * rebuild its options menu.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.settings.appicon.JTAppIconSupportFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The Compose content of AppIconFragment's compose view (kind 11): the icon grid, hosted through
 * AndroidView with JTAppIconSupportFragment's adapter. A tap selects the icon (selectedIcon) and
 * refreshes Done, which applies it.
 */
public final class ComposeContentLambda implements Function2<Composer, Integer, Unit> {
    public final Object owner;
    public final int kind;

    public ComposeContentLambda(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (kind != 11) throw new IllegalStateException("kind " + kind);
        // A masked value of 2 means no input changed, so when the composer allows skipping, this
        // group is skipped and the existing grid is kept.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        AppIconFragment fragment = (AppIconFragment) owner;
        // 6: modifier and update take their defaults.
        AndroidView_androidKt.AndroidView(context -> iconGrid(fragment, (Context) context), null, null, composer, 0, 6);
        return Unit.INSTANCE;
    }

    private static RecyclerView iconGrid(AppIconFragment fragment, Context context) {
        JTAppIconSupportFragment.JTAppIconAdapter adapter = new JTAppIconSupportFragment.JTAppIconAdapter(fragment.iconList);
        // indexOf returns -1 when the stored icon is not in iconList; max turns that into 0, so
        // the first icon is shown as selected.
        adapter.setSelectedIndex(Math.max(0, fragment.iconList.indexOf(fragment.selectedIcon.getValue())));
        adapter.setOnItemClickListener((a, view, position) -> {
            adapter.setSelectedIndex(position);
            fragment.selectedIcon.setValue(adapter.getSelectedItem());
            // Rebuilding the menu lets its items reflect the new selection.
            fragment.invalidateOptionsMenuSupport();
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.setAdapter(adapter);
        return list;
    }
}
