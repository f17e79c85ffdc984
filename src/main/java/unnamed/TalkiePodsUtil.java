/*
 * Resolves theme attributes against the fragment's context through one private resolve step, which
 * every colour, resource-id, drawable, dimension and floating-window lookup goes through, and many
 * public names simply forward to resolveColor, resolveResourceId, resolveDrawable or isLightTheme.
 * The light/dark state comes from the R.bool.isLight resource, and the other flags come from the
 * smallest screen width and the membership check. The click bindings wrap a Function0 or an RxJava
 * Action in a menu or preference listener. Lookups go through requireContext or getResources, so
 * the fragment must be attached when they are called.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.cyvabex.R;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;

/**
 * Fragment helpers: theme attributes resolved against the fragment's context, the light/dark
 * state of the theme, and click bindings of menu items and preferences.
 */
public final class TalkiePodsUtil {

    private TalkiePodsUtil() {
    }

    private static TypedValue resolve(Fragment fragment, int attr) {
        TypedValue value = new TypedValue();
        // The boolean result is ignored, so a missing attribute leaves the fresh TypedValue with
        // resourceId 0, type TYPE_NULL and data 0. Passing true follows attribute and resource
        // references down to the final value.
        fragment.requireContext().getTheme().resolveAttribute(attr, value, true);
        return value;
    }

    // ---- colours ----

    public static int resolveColor(Fragment fragment, int attr) {
        TypedValue value = resolve(fragment, attr);
        // A colour defined as a resource (for example, a colors.xml entry) resolves to a colour
        // type with a nonzero resourceId, and data already holds the ARGB int, so no second lookup
        // is needed.
        if (value.resourceId != 0 && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        // Any other value with a resource id, such as a colour selector file (which resolves to a
        // string type), is loaded through ContextCompat.getColor, which gives that resource's
        // default colour.
        if (value.resourceId != 0) {
            return ContextCompat.getColor(fragment.requireContext(), value.resourceId);
        }
        // The attribute either holds an inline literal or is missing. In the missing case this
        // returns 0, which is transparent black.
        return value.data;
    }

    public static int getThemeColor(Fragment fragment, int attr) {
        return resolveColor(fragment, attr);
    }

    public static int getAttrColor(Fragment fragment, int attr) {
        return resolveColor(fragment, attr);
    }

    public static int getColorAttr(Fragment fragment, int attr) {
        return resolveColor(fragment, attr);
    }

    public static int getColorFromAttr(Fragment fragment, int attr) {
        return resolveColor(fragment, attr);
    }

    public static int resolveAttrColor(Fragment fragment, int attr) {
        return resolveColor(fragment, attr);
    }

    public static int resolveColorAttr(Fragment fragment, int attr) {
        return resolveColor(fragment, attr);
    }

    // ---- resource ids ----

    public static int resolveResourceId(Fragment fragment, int attr) {
        // A missing attribute or an inline literal value gives 0 here.
        return resolve(fragment, attr).resourceId;
    }

    public static int resolveAttr(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int resolveAttribute(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int resolveAttrResource(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int resolveAttrResId(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int resolveAttrRes(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int resolveResId(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int resolveResourceAttr(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int resolveThemeAttr(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int resolveDrawableId(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int resolveColorRes(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int getAttrResId(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int getResIdAttr(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int getResourceIdFromAttr(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int getThemedIcon(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    public static int getIcon(Fragment fragment, int attr) {
        return resolveResourceId(fragment, attr);
    }

    // ---- drawables and dimensions ----

    public static Drawable resolveDrawable(Fragment fragment, int attr) {
        // This uses the same resource-id lookup as the other resource-id helpers, so it relies on
        // the attribute pointing at a resource.
        int resId = resolveResourceId(fragment, attr);
        // An id of 0 returns null instead of asking ContextCompat for a drawable with an invalid
        // id.
        return resId == 0 ? null : ContextCompat.getDrawable(fragment.requireContext(), resId);
    }

    public static Drawable getAttrDrawable(Fragment fragment, int attr) {
        return resolveDrawable(fragment, attr);
    }

    public static Drawable getIconDrawable(Fragment fragment, int attr) {
        return resolveDrawable(fragment, attr);
    }

    public static float resolveDimension(Fragment fragment, int attr) {
        // The resolved data is read as a complex dimension and converted to pixels with the
        // display metrics. For example, 16dp at density 2.0 gives 32.0.
        return resolve(fragment, attr).getDimension(fragment.getResources().getDisplayMetrics());
    }

    // ---- theme state ----

    public static boolean isLightTheme(Fragment fragment) {
        // The value is whatever the resource system picks for R.bool.isLight under the current
        // configuration. Each dark, night or tint query below returns its negation.
        return fragment.getResources().getBoolean(R.bool.isLight);
    }

    public static boolean isDarkTheme(Fragment fragment) {
        return !isLightTheme(fragment);
    }

    public static boolean isDarkMode(Fragment fragment) {
        return !isLightTheme(fragment);
    }

    public static boolean isNightMode(Fragment fragment) {
        return !isLightTheme(fragment);
    }

    public static boolean skipsIconTint(Fragment fragment) {
        return !isLightTheme(fragment);
    }

    public static boolean hasCustomTint(Fragment fragment) {
        return !isLightTheme(fragment);
    }

    public static boolean isTalkiePodsMode(Fragment fragment) {
        return !isLightTheme(fragment);
    }

    public static boolean isFloating(Fragment fragment) {
        TypedValue value = resolve(fragment, android.R.attr.windowIsFloating);
        // This is true only when the attribute resolves to a boolean with nonzero data. A missing
        // attribute (type TYPE_NULL) gives false.
        return value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0;
    }

    public static boolean isShownAsDialog(Fragment fragment) {
        return isFloating(fragment);
    }

    public static boolean isWideLayout(Fragment fragment) {
        Configuration configuration = fragment.getResources().getConfiguration();
        // The 600dp threshold compares the smaller screen side in dp. For example, a 411dp-wide
        // phone gives false and an 800dp tablet gives true.
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static boolean isVip(Fragment fragment) {
        // The fragment argument is not read, and the answer comes from the app-wide membership
        // check.
        return VipUtilsKt.isMembership();
    }

    // ---- click bindings ----

    private static void onMenuClick(MenuItem item, Function0 onClick) {
        // Returning true marks the click as consumed, so the item's default handling does not run.
        // The Function0's return value is discarded.
        item.setOnMenuItemClickListener(menuItem -> {
            onClick.invoke();
            return true;
        });
    }

    private static void onPreferenceClick(Preference preference, Function0 onClick) {
        // As with menu items, returning true tells the preference that the click was handled.
        preference.setOnPreferenceClickListener(p -> {
            onClick.invoke();
            return true;
        });
    }

    /**
     * In every binding method the fragment argument is not read; only the item or preference and
     * the callback matter.
     */
    public static void setOnClick(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void setOnClick(Fragment fragment, Preference preference, Function0 onClick) {
        onPreferenceClick(preference, onClick);
    }

    public static void setMenuItemClickListener(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void setMenuClickListener(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void bindClick(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void setOnMenuItemClick(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void bindMenuItemClick(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void setMenuItemClick(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void bindMenuItem(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void bindMenuItem(Fragment fragment, MenuItem item, Action onClick) {
        item.setOnMenuItemClickListener(menuItem -> {
            // Action.run declares that it throws Exception, but the listener cannot.
            try {
                onClick.run();
            } catch (Exception e) {
                // A checked failure is rethrown unchecked, so it propagates out of the click
                // callback.
                throw new RuntimeException(e);
            }
            return true;
        });
    }

    public static void bindMenuItemAction(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void bindItem(Fragment fragment, MenuItem item, Function0 onClick) {
        onMenuClick(item, onClick);
    }

    public static void setClickAction(Fragment fragment, Preference preference, Function0 onClick) {
        onPreferenceClick(preference, onClick);
    }

    public static void bindCallback(Fragment fragment, Preference preference, Function0 onClick) {
        onPreferenceClick(preference, onClick);
    }

    public static void setOnPreferenceClick(Fragment fragment, Preference preference, Function0 onClick) {
        onPreferenceClick(preference, onClick);
    }
}
