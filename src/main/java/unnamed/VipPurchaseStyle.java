/*
 * Picks purchase-screen resources, colours and the tier name from an int style. Style 0 gives the
 * family look, style 1 the premium look, and any other value the kids premium look. Each getter
 * switches on style the same three ways, so adding a style means adding a case to every getter.
 * applyLayout changes the layout only for the kids premium case.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.StringRes;

import com.cyvabex.kids.android.R;

import org.jetbrains.annotations.NotNull;

public final class VipPurchaseStyle extends PurchaseStyle {

    /**
     * Any style other than 0 or 1 falls to the default branch of every switch.
     */
    private static final int STYLE_FAMILY = 0;
    private static final int STYLE_PREMIUM = 1;

    public final int style;

    public VipPurchaseStyle(int style) {
        this.style = style;
    }

    /**
     * The family and premium styles leave the layout as it is. Every other style is styled by
     * KidsViewStyler.
     */
    @Override
    public final void applyLayout(View layout) {
        switch (style) {
            case STYLE_FAMILY:
            case STYLE_PREMIUM:
                break;
            default:
                KidsViewStyler.apply(layout);
                break;
        }
    }

    @Override
    @DrawableRes
    public final int getBackgroundRes() {
        switch (style) {
            case STYLE_FAMILY:
                return R.drawable.bg_vip_purchase_family;
            case STYLE_PREMIUM:
                return R.drawable.bg_vip_purchase_premium;
            default:
                return R.drawable.bg_vip_purchase_kids_premium;
        }
    }

    @Override
    @DrawableRes
    public final int getSelectorRes() {
        switch (style) {
            case STYLE_FAMILY:
                return R.drawable.bg_family_subs_selector;
            case STYLE_PREMIUM:
                return R.drawable.bg_premium_subs_selector;
            default:
                return R.drawable.bg_kids_premium_subs_selector;
        }
    }

    @Override
    @DrawableRes
    public final int getIconRes() {
        switch (style) {
            case STYLE_FAMILY:
                return R.drawable.premium_family_24;
            case STYLE_PREMIUM:
                return R.drawable.premium_24;
            default:
                return R.drawable.logo_premium_108;
        }
    }

    /**
     * The default style gets -1 instead of a drawable id, unlike the other getters.
     */
    @Override
    public final int getButtonBg() {
        switch (style) {
            case STYLE_FAMILY:
                return R.drawable.bg_btn_family;
            case STYLE_PREMIUM:
                return R.drawable.bg_btn_premium;
            default:
                return -1;
        }
    }

    /**
     * Family and premium icons use size 40 and every other style uses 60. The unit is not set
     * here.
     */
    @Override
    @IntRange(from = 0)
    public final int getIconSize() {
        switch (style) {
            case STYLE_FAMILY:
                return 40;
            case STYLE_PREMIUM:
                return 40;
            default:
                return 60;
        }
    }

    @Override
    @DrawableRes
    public final int getIconSelectorRes() {
        switch (style) {
            case STYLE_FAMILY:
                return R.drawable.ic_selector_premium_family_40;
            case STYLE_PREMIUM:
                return R.drawable.ic_selector_premium_40;
            default:
                return R.drawable.ic_selector_kids_premium_40;
        }
    }

    @Override
    @StringRes
    public final int getTitleRes() {
        switch (style) {
            case STYLE_FAMILY:
                return R.string.CyvaBex_Premium_Family;
            case STYLE_PREMIUM:
                return R.string.CyvaBex_Premium;
            default:
                return R.string.Kids_Premium;
        }
    }

    @Override
    @ColorInt
    public final int getTitleColor(Context context) {
        switch (style) {
            case STYLE_FAMILY:
                return context.getColor(R.color.vip_benefit_tab_item_title_family_color);
            case STYLE_PREMIUM:
                return ThemeStyle.resolveColor(context, android.R.attr.textColorPrimary);
            default:
                return context.getColor(R.color.kids_theme_primary);
        }
    }

    @Override
    @NotNull
    public final String getTierName() {
        // The name comes from the matching FamilyPlan constant, following the same three cases as
        // the other getters.
        switch (style) {
            case STYLE_FAMILY:
                return FamilyPlan.Family.getValue();
            case STYLE_PREMIUM:
                return FamilyPlan.Premium.getValue();
            default:
                return FamilyPlan.KidsPremium.getValue();
        }
    }

    @Override
    @DrawableRes
    public final int getSavePercentBg() {
        switch (style) {
            case STYLE_FAMILY:
                return R.drawable.bg_save_percent;
            case STYLE_PREMIUM:
                return R.drawable.bg_save_percent;
            default:
                return R.drawable.kids_bg_save_percent;
        }
    }

    @Override
    @ColorInt
    public final int getButtonTextColor() {
        // The family colour is parsed from an ARGB hex string with full alpha. For premium and
        // default, -1 as a colour int is opaque white.
        switch (style) {
            case STYLE_FAMILY:
                return Color.parseColor("#FF583000");
            case STYLE_PREMIUM:
                return -1;
            default:
                return -1;
        }
    }

    private void setupView(View view) {

    }

    private void resetView(View view) {

    }
}
