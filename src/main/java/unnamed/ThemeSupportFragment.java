/*
 * Screen that lists themes in a RecyclerView and opens a preview activity for the tapped theme.
 * onCreate records the theme version and logs a page visit. onViewCreatedSupport waits until the
 * toolbar's width has settled, derives a card width from that width, and binds a ThemeCardAdapter
 * to the list. Layout listeners on the toolbar defer this work, and a configuration change adds
 * another listener. The binding is read through a delegate, and the adapter is detached when the
 * view is destroyed.
 */
package unnamed;

import com.cyvabex.databinding.FragmentSupportThemeBinding;
import com.zenrimex.cyvabex.theme.ThemeBean;
import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.settings.theme.JTThemePreviewSupportActivity;
import com.cyvabex.kids.android.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class ThemeSupportFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Property metadata for the binding delegate; entry 0 is what getBinding passes to getValue.
     */
    public static final KProperty[] $$delegatedProperties;
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Computed on first use in onViewCreatedSupport and cast to the theme List that the adapter
     * takes.
     */
    public final Lazy themesDelegate = LazyKt.lazy(new DispatchSupplier(this, 6));

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(ThemeSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportThemeBinding;", 0);
        $$delegatedProperties = new KProperty[]{bindingProperty};
    }

    public ThemeSupportFragment() {
        super(R.layout.fragment_support_theme);
    }

    public static final int calculateCardWidth(ThemeSupportFragment fragment, int width) {
        // Worked example: width 1080, side margin 48 and density 3 give 1080 - 96 - 36 = 948. With
        // a minimum card width of 300 and a card margin of 8, 948 / 316 fits 3 cards, so each card
        // is 948 / 3 = 316 wide.
        int availableWidth = width - fragment.getResources().getDimensionPixelSize(R.dimen.theme_list_margin_horizontal) * 2
                - (int) (12.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
        int cardWidthMin = fragment.getResources().getDimensionPixelSize(R.dimen.theme_list_card_width_min);
        // Spread the free width evenly over as many minimum-size cards as fit in one row.
        return availableWidth / (availableWidth / (fragment.getResources().getDimensionPixelSize(R.dimen.theme_list_card_margin_horizontal) * 2
                + cardWidthMin));
    }

    public final FragmentSupportThemeBinding getBinding() {
        return (FragmentSupportThemeBinding) this.bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public final String getClassName() {
        return "JTThemeSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "themes";
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Deferred to a layout listener because the toolbar's new width is only known after the
        // next layout pass.
        getBinding().toolbar.addOnLayoutChangeListener(new ThemeLayoutListener(this, 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saves the theme version integer resource under the settings_theme key.
        MMKVUtils.setInt("settings_theme", requireContext().getResources().getInteger(R.integer.settings_theme_version));
        EventBus.getDefault().post(new EventMessage(1, null));
        // The same single-entry map is sent to both Analytics and SlsLogUtil under the page name.
        Map map = Collections.singletonMap("from", BundleFactory.create("theme", "me"));
        Analytics.logEvent("newTheme_page", map);
        SlsLogUtil.sendLogWithDefaults(12, "newTheme_page", map);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter stops the RecyclerView from referencing it once the view is gone.
        getBinding().recyclerView.setAdapter(null);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Every adapter item must be a ThemeBean; its type and id are passed to the preview
        // screen.
        Object item = baseQuickAdapter.getItem(position);
        ThemeBean scopeHandle = (ThemeBean) item;
        Context requireContext = requireContext();
        // The preview's lists: type 3 the cute themes, 2 the personality themes, any other the pure ones.
        int type = scopeHandle.isCuteTheme ? 3 : 1;
        // The loop does not stop at a match and overrides the cute type, so any theme in the
        // personality list gets type 2.
        for (Object theme : ThemeManager.getPersonalityThemes(requireContext)) {
            if (((ThemeBean) theme).id == scopeHandle.id) {
                type = 2;
            }
        }
        requireContext.startActivity(new Intent(requireContext, JTThemePreviewSupportActivity.class).putExtra("arg_theme_type", type).putExtra("arg_theme_id", scopeHandle.id));
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        Toolbar toolbar = getBinding().toolbar;
        // The toolbar's width is not final until it has been laid out and has no pending layout;
        // until then the listener takes over and the adapter is not bound here.
        if (!toolbar.isLaidOut() || toolbar.isLayoutRequested()) {
            toolbar.addOnLayoutChangeListener(new ThemeLayoutListener(this, 1));
            return;
        }
        int cardWidth = calculateCardWidth(this, toolbar.getWidth());
        // The card width comes from the toolbar's width, so the toolbar must be laid out before
        // this point.
        new ThemeCardAdapter(Objects.requireNonNull(requireContext()), (List) this.themesDelegate.getValue(), cardWidth, this).bindToRecyclerView(getBinding().recyclerView);
    }
}
