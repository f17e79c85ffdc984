/*
 * Shows a grid of built-in wallpapers, marks the one the caller passed in, and returns the checked
 * wallpaper's large resource name when Done is tapped. start launches it for a result, and
 * onCreate builds the list and finds or restores the checked position. Item clicks move the check
 * and refresh the menu, and onPrepareOptionsMenu enables Done only when the checked item differs
 * from the wallpaper in use. The current name and the checked position survive recreation through
 * the saved-instance bundle.
 */
package com.zenrimex.cyvabex.ui.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.fix.FixGridLayoutManager;
import com.cyvabex.R;
import unnamed.ThemeUtils;

import java.util.List;

public class ChooseWallpaperActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Puts the caller's current wallpaper under the same key that onCreate reads on a fresh start;
     * the result goes to the caller's onActivityResult with the given requestCode.
     */
    public static void start(Activity act, String wallpaper, int requestCode) {
        Intent intent = new Intent().setClass(act, ChooseWallpaperActivity.class)
                .putExtra("extra_current_resource_large_name", wallpaper);
        act.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private List<WallpaperItem> wallpapers;

    /**
     * Large resource name of the wallpaper in use when the screen opened; Done stays disabled
     * while the checked item's large name equals it.
     */
    private String currentResourceName;
    /**
     * Index into wallpapers of the highlighted item. The adapter keeps its own copy, so
     * onItemClick updates both.
     */
    private int checkedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_wallpaper;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.choose_wallpaper);
    }

    @Override
    protected boolean isShowingHomeAsUp() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each item: sample resource name, large resource name
        WallpaperItem[] wallpapersArray = new WallpaperItem[]{
                (getResources().getBoolean(R.bool.dark_theme) ?
                        new WallpaperItem("theme_background_default_dark",
                                "theme_background_default_dark") :
                        new WallpaperItem("theme_background_default",
                                "theme_background_default")),
                new WallpaperItem(
                        "theme_background_sample_personality_christmas_rat",
                        "theme_background_personality_christmas_rat"),
                new WallpaperItem("theme_background_sample_personality_rats_im",
                        "theme_background_personality_rats_im"),
                new WallpaperItem("theme_background_personality_christmas",
                        "theme_background_personality_christmas"),
                new WallpaperItem("theme_background_personality_material",
                        "theme_background_personality_material"),
                new WallpaperItem("theme_background_personality_sea",
                        "theme_background_personality_sea"),
                new WallpaperItem("theme_background_personality_happiness",
                        "theme_background_personality_happiness"),
        };
        // Position 0 is the default background, chosen by the dark_theme flag.
        // onOptionsItemSelected relies on that slot by returning an empty name for it.
        wallpapers = com.google.common.collect.Lists.newArrayList(wallpapersArray);
        // On a fresh start the checked position is found by matching the passed large name, and it
        // stays at its default 0 if nothing matches. For example, passing
        // theme_background_personality_sea checks index 5.
        if (savedInstanceState == null) {
            currentResourceName = getIntent().getStringExtra("extra_current_resource_large_name");
            for (int i = 0, size = wallpapers.size(); i < size; i++) {
                if (TextUtils.equals(currentResourceName, wallpapers.get(i).getLargeName())) {
                    checkedPosition = i;
                    break;
                }
            }
        } else {
            // After recreation the saved values replace the intent's, so a selection that was
            // changed but not confirmed is kept.
            currentResourceName = savedInstanceState.getString("extra_current_resource_large_name");
            checkedPosition = savedInstanceState.getInt("extra_checked_adapter_position", 0);
        }

        ChooseWallpaperAdapter adapter = new ChooseWallpaperAdapter(wallpapers, checkedPosition);
        adapter.setOnItemClickListener(this);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations stops the cross-fade RecyclerView runs when the checked
        // cell is rebound.
        animator.setSupportsChangeAnimations(false);
        // Five columns on tablets or in portrait, and three only on a phone in landscape.
        FixGridLayoutManager gridLayoutManager = new FixGridLayoutManager(this,
                ThemeUtils.isTablet(this) || !ThemeUtils.isLandscape(this) ? 5 : 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(animator);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreate.
        outState.putString("extra_current_resource_large_name", currentResourceName);
        outState.putInt("extra_checked_adapter_position", checkedPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choose_wallpaper, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuitem = menu.findItem(R.id.action_done);
        if (menuitem != null) {
            Drawable drawable = menuitem.getIcon();

            // Done is dimmed to half alpha (127 of 255) and disabled while the checked item is the
            // wallpaper already in use.
            if (TextUtils.equals(wallpapers.get(checkedPosition).getLargeName(), currentResourceName)) {
                drawable.setAlpha(127);
                menuitem.setEnabled(false);
            } else {
                drawable.setAlpha(255);
                menuitem.setEnabled(true);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            Intent data = new Intent();
            // Position 0, the theme default, is reported as an empty string rather than its large
            // name; any other position returns its large name.
            data.putExtra("extra_checked_resource_name", checkedPosition == 0 ? "" : wallpapers.get(checkedPosition).getLargeName());
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the already checked cell does nothing. Otherwise the adapter is updated, and
        // invalidateOptionsMenu makes onPrepareOptionsMenu re-evaluate Done.
        if (checkedPosition == position) {
            return;
        }
        checkedPosition = position;
        ((ChooseWallpaperAdapter) adapter).setCheckedPosition(position);
        invalidateOptionsMenu();
    }

    @Override
    public String getPageName() {
        return "ChooseWallpaperActivity";
    }

    @Override
    public String getEventName() {
        return "chooseWallpaper";
    }
}
