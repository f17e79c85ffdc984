/*
 * Maps stored theme keys to style resources and caches the current ThemeBean for activities and
 * for the application. A key saved through MMKVUtils is read on first use, checked against
 * sThemeKeyMap and turned into a ThemeBean. Both caches keep that bean until changeThemeIdAndApply
 * replaces them or reset clears them. The kids channel gets a different default key and extra
 * theme entries from ProHelper at class load. getInstance returns one shared instance created by
 * the holder class.
 */
package com.zenrimex.cyvabex.theme;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;

import java.util.HashMap;
import java.util.Map;

import org.cyvabex.kotlin.stdlib.context.ContextKt;

public class ThemeManager {

    /**
     * Set during class initialisation, before the static block fills the map. The kids default is
     * found only if ProHelper's map supplies that key.
     */
    public static final String THEME_KEY_DEFAULT = ChannelHelper.isKids() ? "bubbles" : "Classic Red";

    /**
     * Despite the s prefix these are instance fields. The single ThemeManager instance makes them
     * shared.
     */
    public ThemeBean sApplicationTheme;
    public ThemeBean sActivityTheme;
    public final static Map sThemeKeyMap = new HashMap();

    static {
        sThemeKeyMap.put("Classic Red", R.style.AppTheme_Pure_RoseRed);
        sThemeKeyMap.put("localDeepOrange", R.style.AppTheme_Pure_DeepOrange);
        sThemeKeyMap.put("localOrange", R.style.AppTheme_Pure_Orange);
        sThemeKeyMap.put("localAmber", R.style.AppTheme_Pure_Yellow);
        sThemeKeyMap.put("localGreen", R.style.AppTheme_Pure_LightGreen);
        sThemeKeyMap.put("localDeepGreen", R.style.AppTheme_Pure_Green);
        sThemeKeyMap.put("localLightBlue", R.style.AppTheme_Pure_LightBlue);
        sThemeKeyMap.put("localBlue", R.style.AppTheme_Pure_Blue);
        sThemeKeyMap.put("localIndigo", R.style.AppTheme_Pure_Indigo);
        sThemeKeyMap.put("localPurple", R.style.AppTheme_Pure_Mint);
        sThemeKeyMap.put("localLightPurple", R.style.AppTheme_Pure_LightPurple);
        sThemeKeyMap.put("localdelicatePurple", R.style.AppTheme_Pure_Lavender);
        sThemeKeyMap.put("localPink", R.style.AppTheme_Pure_Pink);
        sThemeKeyMap.put("localDeepPink", R.style.AppTheme_Pure_Magenta);

        sThemeKeyMap.put("Pure", R.style.AppTheme_Personality_Material);
        sThemeKeyMap.put("Blue Whale", R.style.AppTheme_Personality_Sea);
        sThemeKeyMap.put("Chase", R.style.AppTheme_Personality_Happiness);
        sThemeKeyMap.put("Christmas", R.style.AppTheme_Personality_Christmas);
        sThemeKeyMap.put("Rats", R.style.AppTheme_Personality_Rats);
        sThemeKeyMap.put("Christmas Rat", R.style.AppTheme_Personality_ChristmasRat);

        // Kids builds add ProHelper's cute-theme entries, which override any entry above with the
        // same key.
        if (ChannelHelper.isKids()) {
            sThemeKeyMap.putAll(ProHelper.getInstance().getCuteThemeResMap());
        }
    }


    public static boolean isValidKey(String key) {
        return sThemeKeyMap.containsKey(key);
    }

    public ThemeBean getContextThemeNewInstance(Context context) {
        // Falls back to THEME_KEY_DEFAULT when no key has been stored.
        String key = MMKVUtils.getThemeKey(THEME_KEY_DEFAULT);
        if (!isValidKey(key)) {
            LogUtils.e("JTTheme", "not valid theme " + key);
            key = THEME_KEY_DEFAULT;
            // Clears the stored key once an unknown one is found, while this call goes on with the
            // default.
            MMKVUtils.setThemeKey("");
        }
        int themeResId = (int) sThemeKeyMap.get(key);
        // Builds a new ThemeBean on every call; the getters below do the caching.
        ThemeBean theme = new ThemeBean(context, themeResId);
        LogUtils.d("JTTheme", "theme is " + key);
        return theme;
    }

    public ThemeBean getActivityTheme(Context context) {
        if (sActivityTheme == null) {
            // A context that yields no activity gets the application theme and leaves the activity
            // cache empty.
            if (ContextKt.getActivity(context) == null) {
                return getApplicationTheme(context);
            }
            sActivityTheme = getContextThemeNewInstance(context);
        }
        return sActivityTheme;
    }

    public ThemeBean getApplicationTheme(Context context) {
        if (sApplicationTheme == null) {
            sApplicationTheme = getContextThemeNewInstance(context);
        }
        return sApplicationTheme;
    }

    /**
     * Keys not in the map are ignored. A theme whose key matches both cached themes returns early
     * without writing to storage. Otherwise both caches and the stored key change together.
     */
    public void changeThemeIdAndApply(ThemeBean theme) {
        String key = theme.getThemeKey();
        if (isValidKey(key)) {
            if (sActivityTheme != null && TextUtils.equals(sActivityTheme.getThemeKey(), key)
                    && sApplicationTheme != null && TextUtils.equals(sApplicationTheme.getThemeKey(), key)) {
                return;
            }
            sActivityTheme = theme;
            sApplicationTheme = theme;
            MMKVUtils.setThemeKey(theme.getThemeKey());
        }
    }

    public boolean isDarkTheme(Context context) {
        // Goes through getActivityTheme, so the first call may build and cache a theme.
        return getActivityTheme(context).getId() == 1012;
    }

    // Theme ids that belong to custom themes
    public boolean isCustomTheme(int id) {
        // The listed ids cover 1000 to 1015 except 1006.
        return id == 1000 || id == 1001 || id == 1002 || id == 1003 || id == 1004 || id == 1005 || id == 1007 || id == 1014
                || id == 1015 || id == 1008 || id == 1009 || id == 1010 || id == 1011 || id == 1012 || id == 1013;
    }

    public void reset() {
        // The next getter call rebuilds both themes from the stored key.
        sActivityTheme = null;
        sApplicationTheme = null;
    }

    public abstract static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which the first getInstance call triggers.
         */
        public static final ThemeManager INSTANCE = new ThemeManager();
    }

    public static ThemeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
