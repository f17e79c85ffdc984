/*
 * Keeps the app's color theme: a static map from theme key to style id, lists of selectable
 * themes, and the chosen theme, which is stored per login uid with MMKVUtils and cached in memory.
 * loadTheme reads the stored key and falls back to the default when the key is not in the map.
 * getTheme caches that result in currentTheme for contexts with an activity and in fallbackTheme
 * for others. applyTheme puts a new choice in both caches and persists its key, and clear empties
 * the caches so the next getTheme reads storage again.
 */
package unnamed;

import com.zenrimex.cyvabex.theme.ThemeBean;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class ThemeManager {

    /**
     * The default key must be present in THEME_MAP, or loadTheme's requireNonNull throws;
     * "bubbles" is not among the keys written in the static block.
     */
    public static final String DEFAULT_THEME = FeatureFlags2.isKids ? "bubbles" : "classicRed";
    /**
     * Keys are theme names; values are read back as Integer style ids.
     */
    public static final HashMap THEME_MAP = new HashMap<>();

    static {
        MapHelper.putPair(R.style.AppTheme_Pure_RoseRed, THEME_MAP, "classicRed", R.style.AppTheme_Pure_DeepOrange, "localDeepOrange");
        MapHelper.putPair(R.style.AppTheme_Pure_Orange, THEME_MAP, "localOrange", R.style.AppTheme_Pure_Yellow, "localAmber");
        MapHelper.putPair(R.style.AppTheme_Pure_LightGreen, THEME_MAP, "localGreen", R.style.AppTheme_Pure_Green, "localDeepGreen");
        MapHelper.putPair(R.style.AppTheme_Pure_LightBlue, THEME_MAP, "localLightBlue", R.style.AppTheme_Pure_Blue, "localBlue");
        MapHelper.putPair(R.style.AppTheme_Pure_Indigo, THEME_MAP, "localIndigo", R.style.AppTheme_Pure_Mint, "localPurple");
        MapHelper.putPair(R.style.AppTheme_Pure_LightPurple, THEME_MAP, "localLightPurple", R.style.AppTheme_Pure_Lavender,
                "localdelicatePurple");
        MapHelper.putPair(R.style.AppTheme_Pure_Pink, THEME_MAP, "localPink", R.style.AppTheme_Pure_Magenta, "localDeepPink");
        MapHelper.putPair(R.style.AppTheme_Personality_Material, THEME_MAP, "pure", R.style.AppTheme_Personality_Sea, "blueWhale");
        MapHelper.putPair(R.style.AppTheme_Personality_Happiness, THEME_MAP, "chase", R.style.AppTheme_Personality_Christmas, "christmas");
        MapHelper.putPair(R.style.AppTheme_Personality_Rats, THEME_MAP, "yearOfRat", R.style.AppTheme_Personality_ChristmasRat,
                "merryChristmas");
        MapHelper.putPair(R.style.AppTheme_Personality_ChristmasSpecial, THEME_MAP, "santa", R.style.AppTheme_Personality_Halloween2026,
                "spookyNight");
        // Kids builds add further key/style entries after the fixed ones, replacing any entry with
        // the same key.
        if (FeatureFlags2.isKids) {
            THEME_MAP.putAll(ProHelper.getInstance().getCuteThemeResMap());
        }
    }

    public ThemeBean currentTheme;
    public ThemeBean fallbackTheme;

    public static ArrayList getPersonalityThemes(final Context context) {
        Analytics2.INSTANCE.getClass();
        // Each call builds new ThemeBean objects, and the list comes back in the order written
        // here.
        return CollectionsKt.arrayListOf(new ThemeBean[] { new ThemeBean(context, R.style.AppTheme_Personality_Halloween2026), new ThemeBean(context, R.style.AppTheme_Personality_ChristmasSpecial), new ThemeBean(context, R.style.AppTheme_Personality_ChristmasRat), new ThemeBean(context, R.style.AppTheme_Personality_Christmas), new ThemeBean(context, R.style.AppTheme_Personality_Sea), new ThemeBean(context, R.style.AppTheme_Personality_Rats), new ThemeBean(context, R.style.AppTheme_Personality_Material), new ThemeBean(context, R.style.AppTheme_Personality_Happiness) });
    }

    public static ArrayList getPureThemes(final Context context) {
        return CollectionsKt.arrayListOf(new ThemeBean[] { new ThemeBean(context, R.style.AppTheme_Pure_RoseRed), new ThemeBean(context, R.style.AppTheme_Pure_DeepOrange), new ThemeBean(context, R.style.AppTheme_Pure_Mint), new ThemeBean(context, R.style.AppTheme_Pure_LightPurple), new ThemeBean(context, R.style.AppTheme_Pure_Lavender), new ThemeBean(context, R.style.AppTheme_Pure_Pink), new ThemeBean(context, R.style.AppTheme_Pure_Magenta), new ThemeBean(context, R.style.AppTheme_Pure_LightBlue), new ThemeBean(context, R.style.AppTheme_Pure_Blue), new ThemeBean(context, R.style.AppTheme_Pure_Indigo), new ThemeBean(context, R.style.AppTheme_Pure_LightGreen), new ThemeBean(context, R.style.AppTheme_Pure_Green), new ThemeBean(context, R.style.AppTheme_Pure_Yellow), new ThemeBean(context, R.style.AppTheme_Pure_Orange) });
    }

    public static ThemeBean loadTheme(final Context context) {
        // The key is stored per logged-in uid, and the default key is used when nothing is stored.
        String themeKey = MMKVUtils.getString("key_theme_key@" + MMKVUtils.getLoginUid(), ThemeManager.DEFAULT_THEME);
        // An unknown stored key is logged, the stored key is set to an empty string, and the
        // default is used instead.
        if (!ThemeManager.THEME_MAP.containsKey(themeKey)) {
            Logger.logError("JTTheme", "not valid theme " + themeKey);
            MMKVUtils.setThemeKey("");
            themeKey = ThemeManager.DEFAULT_THEME;
        }
        // requireNonNull throws only when the chosen key, even the default, has no style id.
        final ThemeBean scopeHandle = new ThemeBean(context, ((Integer) Objects.requireNonNull(ThemeManager.THEME_MAP.get(themeKey))).intValue());
        Logger.log(Log.DEBUG, "JTTheme", "theme is " + themeKey);
        return scopeHandle;
    }

    public final void applyTheme(final ThemeBean scopeHandle) {
        final String key = scopeHandle.themeKey;
        // Themes with unknown keys are ignored and not persisted.
        if (!ThemeManager.THEME_MAP.containsKey(key)) {
            return;
        }
        final ThemeBean currentTheme = this.currentTheme;
        // The write is skipped only when both caches already hold this key; if just one does, both
        // are set and the key is saved again.
        if (currentTheme != null && TextUtils.equals((CharSequence) currentTheme.themeKey, (CharSequence) key)) {
            final ThemeBean fallbackTheme = this.fallbackTheme;
            if (fallbackTheme != null && TextUtils.equals((CharSequence) fallbackTheme.themeKey, (CharSequence) key)) {
                return;
            }
        }
        this.currentTheme = scopeHandle;
        this.fallbackTheme = scopeHandle;
        MMKVUtils.setThemeKey(scopeHandle.themeKey);
    }

    public final ThemeBean getTheme(final Context context) {
        if (this.currentTheme == null) {
            // Contexts without an activity use and fill only fallbackTheme and never set
            // currentTheme; once currentTheme is set, it is returned for any context.
            if (org.cyvabex.kotlin.stdlib.context.ContextKt.getActivity(context) == null) {
                if (this.fallbackTheme == null) {
                    this.fallbackTheme = loadTheme(context);
                }
                return this.fallbackTheme;
            }
            this.currentTheme = loadTheme(context);
        }
        return this.currentTheme;
    }

    public final void clear() {
        // Both caches are dropped, so the next getTheme reads the stored key again.
        this.currentTheme = null;
        this.fallbackTheme = null;
    }
}
