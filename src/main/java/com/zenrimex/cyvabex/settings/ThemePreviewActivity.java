/*
 * Lets the user preview app themes and pick one. The themes come from one of three groups chosen
 * by the "type" extra, and they are shown as tabs in a RecyclerView. Tapping a tab updates the
 * shared checkedTheme and checkedPosition, refreshes the tab highlight, redraws the preview and
 * re-tints the done button. Previews go into ViewPager2 pages, or into fixed views when the layout
 * has no pager. A light/dark choice previews locally through the activity's own delegate. Pressing
 * done checks the theme entitlement and may launch a purchase first; only then does it apply the
 * theme and restart the main screen.
 */
package com.zenrimex.cyvabex.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.events.ThemeTrackerKt;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.theme.ThemeBean;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.cyvabex.R;

import io.reactivex.Observable;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 主题预览
 */
public class ThemePreviewActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Shows one tab per theme; its adapter reads checkedPosition to decide which row is
     * highlighted.
     */
    public RecyclerView recyclerView;
    /**
     * May be null when the layout has no pager; every use checks for null and falls back to the
     * three fixed preview views.
     */
    public ViewPager2 viewPager;

    public View viewItemImage;
    public View viewFirstPreview;
    public View viewSecondPreview;

    /**
     * Index of the highlighted tab. It is written before rows are notified, so that convert() sees
     * the new value.
     */
    public int checkedPosition = -1;
    /**
     * The theme being previewed. It starts as the app's current theme and is replaced on each tab
     * change.
     */
    public ThemeBean checkedTheme;
    /**
     * Id of the theme in effect when the screen opened. It is compared with checkedTheme to tell
     * whether anything changed.
     */
    public int currentId;
    /**
     * One of the AppCompatDelegate MODE_NIGHT_* values. It is restored from saved state or the
     * intent and applied only to this activity.
     */
    public int checkedDarkMode;
    public VectorCompatTextView lightButton;
    public VectorCompatTextView darkButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_preview;
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public boolean onPreCreate(@Nullable Bundle savedInstanceState) {
        // The theme is resolved and set here, before the layout is inflated in onDidCreate, so
        // that theme attributes used by the views and icons resolve against it.
        super.onPreCreate(savedInstanceState);

        checkedTheme = ThemeManager.getInstance().getContextThemeNewInstance(this);
        setTheme(checkedTheme.getThemeResId());
        return true;
    }

    @Override
    public void onDidCreate(@Nullable Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerView);
        viewPager = findViewById(R.id.viewPager);
        viewItemImage = findViewById(R.id.flItemImage);
        viewFirstPreview = findViewById(R.id.fl_first);
        viewSecondPreview = findViewById(R.id.fl_second);
        lightButton = findViewById(R.id.lightButton);
        lightButton.setOnClickListener(v -> onLightButtonClicked());
        darkButton = findViewById(R.id.darkButton);
        darkButton.setOnClickListener(v -> onDarkButtonClicked());
        int position;
        int type;
        int viewPagerItem;
        // After recreation (for example after previewDayNight calls recreate()), the saved bundle
        // wins over the intent, so the chosen tab, pager page and night mode survive.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
            type = savedInstanceState.getInt("type");
            viewPagerItem = savedInstanceState.getInt("viewPagerItem");
            checkedDarkMode = savedInstanceState.getInt("darkMode");
        } else {
            // launch() sends only type and position, so viewPagerItem falls back to 0 and darkMode
            // to the mode matching the current resources: MODE_NIGHT_NO when isLight is true,
            // otherwise MODE_NIGHT_YES.
            position = getIntent().getIntExtra("position", -1);
            type = getIntent().getIntExtra("type", 1);
            viewPagerItem = getIntent().getIntExtra("viewPagerItem", 0);
            checkedDarkMode = getIntent().getIntExtra("darkMode",
                    getResources().getBoolean(R.bool.isLight) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
        }

        ThemeBean[] themesBean;
        List<ThemeBean> beanList;
        // Type 2 gives six personality themes, type 3 gives the list from ProHelper, and any other
        // value, including the default 1, gives thirteen solid-colour themes.
        if (type == 2) {
            themesBean = new ThemeBean[]{
                    new ThemeBean(this, R.style.AppTheme_Personality_ChristmasRat),
                    new ThemeBean(this, R.style.AppTheme_Personality_Rats),
                    new ThemeBean(this, R.style.AppTheme_Personality_Christmas),
                    new ThemeBean(this, R.style.AppTheme_Personality_Material),
                    new ThemeBean(this, R.style.AppTheme_Personality_Sea),
                    new ThemeBean(this, R.style.AppTheme_Personality_Happiness),
            };
        } else if (type == 3) {
            beanList = ProHelper.getInstance().getCuteThemeResBeans(this);
            themesBean = beanList.toArray(new ThemeBean[0]);
        } else {
            themesBean = new ThemeBean[]{
                    new ThemeBean(this, R.style.AppTheme_Pure_RoseRed),
                    new ThemeBean(this, R.style.AppTheme_Pure_DeepOrange),
                    new ThemeBean(this, R.style.AppTheme_Pure_Orange),
                    new ThemeBean(this, R.style.AppTheme_Pure_Yellow),
                    new ThemeBean(this, R.style.AppTheme_Pure_LightGreen),
                    new ThemeBean(this, R.style.AppTheme_Pure_Green),
                    new ThemeBean(this, R.style.AppTheme_Pure_LightBlue),
                    new ThemeBean(this, R.style.AppTheme_Pure_Blue),
                    new ThemeBean(this, R.style.AppTheme_Pure_Indigo),
                    new ThemeBean(this, R.style.AppTheme_Pure_Mint),
                    new ThemeBean(this, R.style.AppTheme_Pure_Lavender),
                    new ThemeBean(this, R.style.AppTheme_Pure_Pink),
                    new ThemeBean(this, R.style.AppTheme_Pure_Magenta),
            };
        }

        ThemeTabAdapter adapter = new ThemeTabAdapter(CollectionsKt.arrayListOf(themesBean));
        adapter.setOnItemClickListener(this);

        // Change animations are turned off so that the notifyItemChanged calls which move the
        // highlight redraw rows in place, instead of cross-fading them.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setAdapter(adapter);

        if (viewPager != null) {
            // ViewPager2 keeps its pages in an inner RecyclerView. Padding it without clipping
            // lets the neighbouring pages show at the sides, and overscroll glow is turned off.
            if (viewPager.getChildAt(0) instanceof RecyclerView) {
                RecyclerView nested = (RecyclerView) viewPager.getChildAt(0);
                int padding = getResources().getDimensionPixelSize(R.dimen.theme_preview_view_pager_padding);
                nested.setPadding(padding, 0, padding, 0);
                nested.setClipToPadding(false);
                nested.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            viewPager.setAdapter(new ThemePreviewAdapter(getThemePreviewData(checkedTheme)));
            // Keeps up to two pages on each side alive, which covers both pages of a non-cute
            // preview.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(viewPagerItem, false);
        } else {
            // Without a pager, a cute theme shows only the single image view, and other themes
            // show the message-style and call-style previews side by side.
            if (checkedTheme.isCuteTheme()) {
                viewFirstPreview.setVisibility(View.GONE);
                viewSecondPreview.setVisibility(View.GONE);
                viewItemImage.setVisibility(View.VISIBLE);
                ThemePreviewAdapter.bindImageMain(this, checkedTheme, viewItemImage);
            } else {
                viewItemImage.setVisibility(View.GONE);
                viewFirstPreview.setVisibility(View.VISIBLE);
                viewSecondPreview.setVisibility(View.VISIBLE);
                ThemePreviewAdapter.bindViewIm(this, checkedTheme, viewFirstPreview);
                ThemePreviewAdapter.bindViewCall(this, checkedTheme, viewSecondPreview);
            }
        }

        // If the current theme is in the list, its index wins. Otherwise the passed position is
        // kept as the default.
        currentId = checkedTheme.getId();
        checkedPosition = adapter.findPositionById(currentId, position);
        // A valid launch position whose item has an id above 0 overrides the id match. For
        // example, with 13 tabs, position 5 is used, while position 13 gives id -1 and is ignored.
        if (position >= 0 && adapter.findIdByPosition(position) > 0) {
            checkedPosition = position;
        }
        // Falls back to the first tab when neither an id match nor a valid position was found.
        if (checkedPosition < 0) {
            checkedPosition = 0;
        }

        // Routes through the normal tap handler. When the tab's theme differs from checkedTheme,
        // this switches the preview, tint and menu to it. When it matches, nothing changes,
        // because checkedPosition already points at it.
        onItemClick(adapter, null, checkedPosition);

        // Button state is set only here, so a newly chosen night mode appears on the buttons once
        // the activity is created again.
        initButtonState();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Type is copied from the intent rather than from a field, because the tab list is rebuilt
        // from it on restore.
        outState.putInt("type", getIntent().getIntExtra("type", 1));
        outState.putInt("position", checkedPosition);
        outState.putInt("darkMode", checkedDarkMode);
        if (viewPager != null) {
            // With no pager nothing is stored, and getInt then returns 0 on restore.
            outState.putInt("viewPagerItem", viewPager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    public final void onLightButtonClicked() {
        // Re-selecting the mode already chosen does nothing, which avoids a needless local mode
        // change and recreate.
        if (checkedDarkMode != AppCompatDelegate.MODE_NIGHT_NO) {
            checkedDarkMode = AppCompatDelegate.MODE_NIGHT_NO;
            previewDayNight();
        }
    }

    // The ButterKnife binding's fields (ThemePreviewActivity_ViewBinding): the follow-system button and its frame.
    public VectorCompatTextView autoButton;
    public android.widget.FrameLayout darkModeControl;

    /** The binding's light and dark clicks (ThemePreviewActivity_ViewBinding). */
    public void onLightButtonClicked(View v) {
        onLightButtonClicked();
    }

    public void onDarkButtonClicked(View v) {
        onDarkButtonClicked();
    }

    public void onAutoButtonClicked(View v) {
        // Chooses follow-system. It is not part of the light/dark check in previewDayNight, so the
        // recreate condition always holds for it, whichever resources are loaded.
        if (checkedDarkMode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            checkedDarkMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            previewDayNight();
        }
    }

    public final void onDarkButtonClicked() {
        if (checkedDarkMode != AppCompatDelegate.MODE_NIGHT_YES) {
            checkedDarkMode = AppCompatDelegate.MODE_NIGHT_YES;
            previewDayNight();
        }
    }

    public final void previewDayNight() {
        // 预览模式显示当前选定的日夜间模式样式，不需要改全局的
        getDelegate().setLocalNightMode(checkedDarkMode);
        // recreate() is called explicitly when light resources are loaded and the mode is not
        // MODE_NIGHT_YES, or dark resources are loaded and the mode is not MODE_NIGHT_NO. For
        // example, light resources with MODE_NIGHT_NO give true and recreate.
        if ((!getResources().getBoolean(R.bool.isLight) && checkedDarkMode != AppCompatDelegate.MODE_NIGHT_NO)
                || (getResources().getBoolean(R.bool.isLight) && checkedDarkMode != AppCompatDelegate.MODE_NIGHT_YES)) {
            recreate();
        }
    }

    public final void initButtonState() {
        // Each button is selected only for its own exact mode, and it picks the matching selected
        // or plain icon attribute from the current theme.
        lightButton.setSelected(checkedDarkMode == AppCompatDelegate.MODE_NIGHT_NO);
        lightButton.setVectorDrawableStart(ExtendContextKt.getAttrResId(this, checkedDarkMode == AppCompatDelegate.MODE_NIGHT_NO
                ? R.attr.themeLightIconSelected : R.attr.themeLightIcon));
        darkButton.setSelected(checkedDarkMode == AppCompatDelegate.MODE_NIGHT_YES);
        darkButton.setVectorDrawableStart(ExtendContextKt.getAttrResId(this, checkedDarkMode == AppCompatDelegate.MODE_NIGHT_YES
                ? R.attr.themeNightIconSelected : R.attr.themeNightIcon));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The done icon is tinted with the checked theme's colour. It is drawn at alpha 0x80
        // (about half) and disabled while the selection equals the theme in effect, and at full
        // alpha 0xFF otherwise. Tint and alpha are skipped when the activity runs a cute theme.
        MenuItem item = menu.findItem(R.id.action_done);
        if (item != null) {
            Drawable indicator = AppCompatResources.getDrawable(this, ExtendContextKt.getAttrResId(this, R.attr.actionDoneIndicator));
            boolean checkedCurrent = checkedTheme.getId() == currentId;
            if (!ThemeManager.getInstance().getActivityTheme(this).isCuteTheme()) {
                DrawableUtils.tintColor(indicator, checkedTheme.getColor());
                indicator.setAlpha(checkedCurrent ? 0x80 : 0xFF);
            }
            item.setIcon(indicator);
            item.setEnabled(!checkedCurrent);
        }
        return true;
    }

    public final void saveAndFinish() {
        LogUtils.d("JTTheme", "changing theme to " + checkedTheme.getThemeKey());
        // If the theme is already granted, the chain goes straight on. Otherwise it launches the
        // purchase flow and maps only an OK result to true. The filter then drops false, so
        // didSaveAndFinish runs only for a granted or purchased theme.
        Observable.just(VipUtilsKt.isThemeGranted(checkedTheme))
                .flatMap(isGranted -> {
                    if (isGranted) {
                        return Observable.just(true);
                    } else {
                        JTRxVipPurchase rxVipPurchase = new JTRxVipPurchase(this);
                        return rxVipPurchase.launchPurchaseFlow(PurchaseTracker.formatFrom("themes", "me"), VipUtilsKt.isVipPurchaseViewShown())
                                .map(s -> s.getResult() == Activity.RESULT_OK);
                    }
                })
                .filter(isGranted -> isGranted)
                .doOnNext(isGranted -> {
                    didSaveAndFinish();
                })
                .subscribe();
    }

    public final void didSaveAndFinish() {
        // The theme change is tracked only when the choice differs from the theme the screen
        // opened with, but the theme is applied and the app restarted either way.
        if (checkedTheme.getId() != currentId) {
            ThemeTrackerKt.themeChanged(checkedTheme.getThemeKey());
        }
        // The theme id is applied and stored first, then the manager is reset, and only then is
        // the main screen restarted, so it comes up with the new theme.
        ThemeManager.getInstance().changeThemeIdAndApply(checkedTheme);
        ThemeManager.getInstance().reset();
        startActivity(MainSupportActivity.getRestartIntent(ThemePreviewActivity.this));
        // Replaces the default transition, with no enter animation and the fragment exit
        // animation.
        overridePendingTransition(0, R.anim.v_fragment_exit);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ThemeBean theme = (ThemeBean) adapter.getItem(position);
        // A null item, for example from a position outside the list, is ignored.
        if (theme == null) return;

        int resId = theme.getId();
        // Tapping the tab that is already checked does nothing, so the previews, the tint and the
        // menu are not rebuilt.
        if (checkedTheme.getId() != resId) {
            checkedTheme = theme;
            int preCheckedPosition = checkedPosition;
            checkedPosition = position;
            // The old row is refreshed to drop its highlight and the new row to gain it. Both read
            // the checkedPosition updated above.
            adapter.notifyItemChanged(preCheckedPosition);
            adapter.notifyItemChanged(position);
            if (viewPager != null) {
                ((ThemePreviewAdapter) viewPager.getAdapter()).setNewData(getThemePreviewData(checkedTheme));
            } else {
                if (checkedTheme.isCuteTheme()) {
                    viewFirstPreview.setVisibility(View.GONE);
                    viewSecondPreview.setVisibility(View.GONE);
                    viewItemImage.setVisibility(View.VISIBLE);
                    ThemePreviewAdapter.bindImageMain(this, checkedTheme, viewItemImage);
                } else {
                    viewItemImage.setVisibility(View.GONE);
                    viewFirstPreview.setVisibility(View.VISIBLE);
                    viewSecondPreview.setVisibility(View.VISIBLE);
                    ThemePreviewAdapter.bindViewIm(this, checkedTheme, viewFirstPreview);
                    ThemePreviewAdapter.bindViewCall(this, checkedTheme, viewSecondPreview);
                }
            }
            // The toolbar navigation icon takes the tapped theme's colour unless the activity
            // itself uses a cute theme, matching the rule for the done icon.
            if (!ThemeManager.getInstance().getActivityTheme(this).isCuteTheme())
                ((MaterialToolbar) findViewById(R.id.toolbar)).setNavigationIconTint(theme.getColor());
            // Makes onPrepareOptionsMenu run again, so the done button's tint, alpha and enabled
            // state follow the new selection.
            invalidateOptionsMenu();
        }
    }

    public final List<ThemePreviewItem> getThemePreviewData(ThemeBean themeBean) {
        // A cute theme gets one page of type 3 (the main image). Other themes get two pages, type
        // 1 (message view) and type 2 (call view), which map to the layouts registered in
        // ThemePreviewAdapter.
        if (themeBean.isCuteTheme()) {
            return CollectionsKt.arrayListOf(new ThemePreviewItem(3, themeBean));
        } else {
            return CollectionsKt.arrayListOf(
                    new ThemePreviewItem(1, themeBean),
                    new ThemePreviewItem(2, themeBean)
            );
        }
    }

    /**
     * Starts the screen with a theme group (see the type branches in onDidCreate) and a tab index.
     * The night mode and pager page use their defaults.
     */
    public static void launch(Context context, int type, int position) {
        final Intent intent = new Intent();
        intent.setClass(context, ThemePreviewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public String getClassName() {
        return "ThemePreviewActivity";
    }

    @Override
    public String getTrackFrom() {
        return "themePreview";
    }

    @NonNull
    @Override
    public String getTitleStr() {
        return "";
    }

    /**
     * One preview page. itemType selects the layout and the bind method, and data is the theme
     * drawn on that page.
     */
    public static class ThemePreviewItem implements MultiItemEntity {
        public final int itemType;
        public final ThemeBean data;

        public ThemePreviewItem(int itemType, ThemeBean data) {
            this.itemType = itemType;
            this.data = data;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * Binds preview pages by type. Its static bind helpers are also called directly for the fixed
     * views used when there is no pager.
     */
    public static class ThemePreviewAdapter extends BaseMultiItemQuickAdapter<ThemePreviewItem, BaseViewHolder> {

        public ThemePreviewAdapter(List<ThemePreviewItem> data) {
            super(data);
            addItemType(1, R.layout.row_item_theme_preview_im);
            addItemType(2, R.layout.row_item_theme_preview_call);
            addItemType(3, R.layout.row_item_theme_preview_image);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, ThemePreviewItem item) {
            switch (item.itemType) {
                case 1:
                    bindViewIm(mContext, item.data, holder.itemView);
                    break;
                case 2:
                    bindViewCall(mContext, item.data, holder.itemView);
                    break;
                case 3:
                    bindImageMain(mContext, item.data, holder.itemView);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the page's own itemType as the view type, so each page gets the layout
            // registered for that type in the constructor.
            return mData.get(position).itemType;
        }

        /**
         * Fills the message-style preview with the theme's background thumbnail, a tint layer
         * coloured with the theme colour, and an untinted default layer.
         */
        public static void bindViewIm(Context context, ThemeBean themeBean, View view) {
            ((ImageView) view.findViewById(R.id.ivIMBackground)).setImageDrawable(
                    DrawableUtils.getDrawable(context, themeBean.getImBackgroundThumbnailResource()));
            ((ImageView) view.findViewById(R.id.ivIMTint)).setImageDrawable(
                    DrawableUtils.tintColor(AppCompatResources.getDrawable(context, R.drawable.ic_theme_preview_im_tint), themeBean.getColor()));
            ((ImageView) view.findViewById(R.id.ivIMDefault)).setImageDrawable(
                    AppCompatResources.getDrawable(context, R.drawable.ic_theme_preview_im_default));
        }

        public static void bindViewCall(Context context, ThemeBean themeBean, View view) {
            ((ImageView) view.findViewById(R.id.ivCallBackground)).setImageDrawable(
                    themeBean.getCallBackgroundThumbnailDrawable(context));
        }

        public static void bindImageMain(Context context, ThemeBean themeBean, View view) {
            ((ImageView) view.findViewById(R.id.ivPreview)).setImageDrawable(
                    DrawableUtils.getDrawable(context, themeBean.getThemeMainPreviewThumbnail()));
        }
    }

    /**
     * A non-static inner class, so that convert() can read the activity's checkedPosition to mark
     * the selected tab.
     */
    public class ThemeTabAdapter extends BaseQuickAdapter<ThemeBean, BaseViewHolder> {

        public ThemeTabAdapter(List<ThemeBean> data) {
            super(R.layout.row_item_theme_tab, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, ThemeBean item) {
            // A resource id of 0 means the theme has no small thumbnail, and a solid swatch of its
            // colour is shown instead.
            if (item.getThemeThumbnailSmallResource() != 0) {
                helper.setImageResource(R.id.iv_thumb, item.getThemeThumbnailSmallResource());
            } else {
                helper.setImageDrawable(R.id.iv_thumb, new ColorDrawable(item.getColor()));
            }

            if (helper.getLayoutPosition() == checkedPosition) {
                ColorDrawable thumbBg = new ColorDrawable(item.getColor());
                // The highlight behind the checked tab is the theme colour at alpha 0x4D, which is
                // 77 of 255, or about 30%.
                thumbBg.setAlpha(0x4D);
                helper.setImageDrawable(R.id.iv_thumb_bg, thumbBg);
            }

            // The highlight is shown only on the checked row and hidden on every other row, so a
            // recycled view never keeps a stale highlight.
            helper.setVisible(R.id.iv_thumb_bg, helper.getLayoutPosition() == checkedPosition)
                    .setVisible(R.id.iv_vip,item.isPlus());
            helper.itemView.setContentDescription(mContext.getString(item.getNameResId()));
        }

        /**
         * Scans in order and returns the first index whose theme id matches. If none matches, or
         * the list is empty, it returns defaultPosition.
         */
        public int findPositionById(int id, int defaultPosition) {
            int result = defaultPosition;
            for (int position = 0; position < getItemCount(); position++) {
                if (getItem(position).getId() == id) {
                    result = position;
                    break;
                }
            }
            return result;
        }

        public int findIdByPosition(int position) {
            // Returns -1 for a negative index or one past the last item. For example, with 6
            // items, positions -1 and 6 both give -1.
            return position < 0 || position > getItemCount() - 1 ? -1 : getItem(position).getId();
        }
    }
}
