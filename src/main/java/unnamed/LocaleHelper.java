/*
 * Resolves the locale the app displays in and builds the list of supported language entries. An
 * app-specific locale set through AppCompatDelegate wins; otherwise the system locale is read from
 * LocaleManager on TIRAMISU or later, then from the system Resources configuration. findBestTag
 * matches a collection of BCP-47 tags against that resolved locale.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Locale;

public abstract class LocaleHelper {
    /**
     * Only the first application locale is used; an empty list means none was set, so the system
     * locale is returned instead.
     */
    public static Locale getCurrentLocale() {
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        if (!appLocales.isEmpty()) {
            return appLocales.get(0);
        }
        return getSystemLocale();
    }

    public static Locale getLocale() {
        return getCurrentLocale();
    }

    public static Locale getSystemLocale() {
        Context context = AppContext2.get();
        // LocaleManager is consulted only when an app context exists and the SDK is TIRAMISU or
        // later; a missing service or an empty list falls through to the configuration.
        if (context != null && SdkUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            LocaleManager systemService = context.getSystemService(LocaleManager.class);
            if (systemService != null) {
                LocaleList systemLocales = systemService.getSystemLocales();
                if (!systemLocales.isEmpty()) {
                    return systemLocales.get(0);
                }
            }
        }
        // Reads the system-wide Resources configuration, not the app context's.
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            LocaleList locales = configuration.getLocales();
            if (!locales.isEmpty()) {
                return locales.get(0);
            }
        }
        // Before N, or when the locale list is empty, the single legacy locale field is returned.
        return configuration.locale;
    }

    /**
     * Builds 18 entries in a fixed order: an "auto" entry labelled with the follow-system string,
     * then 17 languages whose codes join language and region with a semicolon, such as "zh;TW".
     */
    public static ArrayList getSupportedLocales(Context context) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new LocaleEntry("auto", context.getString(R.string.Follow_system)));
        arrayList.add(new LocaleEntry("de;DE", context.getString(R.string.Germany)));
        arrayList.add(new LocaleEntry("en;US", context.getString(R.string.English)));
        arrayList.add(new LocaleEntry("es;ES", context.getString(R.string.Spanish)));
        arrayList.add(new LocaleEntry("fr;FR", context.getString(R.string.French)));
        arrayList.add(new LocaleEntry("it;IT", context.getString(R.string.Italian)));
        arrayList.add(new LocaleEntry("nl;NL", context.getString(R.string.Dutch)));
        arrayList.add(new LocaleEntry("pt;PT", context.getString(R.string.Portuguese)));
        arrayList.add(new LocaleEntry("ru;RU", context.getString(R.string.Russian)));
        arrayList.add(new LocaleEntry("ar;EG", context.getString(R.string.Arabic)));
        arrayList.add(new LocaleEntry("zh;CN", context.getString(R.string.Simple_Chinese)));
        arrayList.add(new LocaleEntry("zh;TW", context.getString(R.string.Traditional_Chinese)));
        arrayList.add(new LocaleEntry("ja;JP", context.getString(R.string.Japanese)));
        arrayList.add(new LocaleEntry("ko;KR", context.getString(R.string.Korean)));
        arrayList.add(new LocaleEntry("hi;IN", context.getString(R.string.Hindi)));
        arrayList.add(new LocaleEntry("tr;TR", context.getString(R.string.Turkish)));
        arrayList.add(new LocaleEntry("vi;VN", context.getString(R.string.Vietnamese)));
        arrayList.add(new LocaleEntry("id;ID", context.getString(R.string.Bahasa_Indonesia)));
        return arrayList;
    }

    /**
     * The tag among the given BCP-47 tags that best matches the app's locale: the same tag, else
     * the same language with the same script or region, else the language alone, else any tag of
     * the language; null when none shares the language.
     */
    public static String findBestTag(java.util.Collection<String> tags) {
        Locale current = getCurrentLocale();
        String language = current.getLanguage();
        String close = null;
        String plain = null;
        String sameLanguage = null;
        for (String tag : tags) {
            // An exact match returns at once, even if an earlier tag already filled a fallback:
            // for current en-US and tags [en, en-GB, en-US], en-US is returned.
            if (tag.equalsIgnoreCase(current.toLanguageTag())) {
                return tag;
            }
            Locale candidate = Locale.forLanguageTag(tag);
            if (!candidate.getLanguage().equals(language)) {
                continue;
            }
            // An empty script or region never counts as a match, so two region-less tags of the
            // same language are not treated as close.
            boolean sameScript = !candidate.getScript().isEmpty() && candidate.getScript().equals(current.getScript());
            boolean sameRegion = !candidate.getCountry().isEmpty() && candidate.getCountry().equals(current.getCountry());
            // Each fallback keeps the first qualifying tag in iteration order.
            if (close == null && (sameScript || sameRegion)) {
                close = tag;
            }
            if (plain == null && candidate.getScript().isEmpty() && candidate.getCountry().isEmpty()) {
                plain = tag;
            }
            if (sameLanguage == null) {
                sameLanguage = tag;
            }
        }
        // Example: current pt-BR with tags [pt-PT, pt, es] finds no exact or close tag, so plain
        // pt wins; tags [pt-PT] alone fall back to sameLanguage pt-PT; an empty collection gives
        // null.
        return close != null ? close : plain != null ? plain : sameLanguage;
    }
}
