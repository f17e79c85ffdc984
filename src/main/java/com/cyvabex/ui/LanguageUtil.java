/*
 * Lists the app's selectable languages, and sets or reads the per-app locale through
 * AppCompatDelegate. Codes in the list take the form "language;country", which setLocale splits
 * into a Locale. The code "auto" clears the per-app locale so that the system language applies.
 * getAppLocale falls back to the default Locale when no per-app locale is set.
 */
package com.cyvabex.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class LanguageUtil {
    /**
     * Pairs a locale code in the form accepted by setLocale with the title shown to the user.
     */
    public static class UserLocale {
        public String mLocale;
        public String mTitle;

        public UserLocale(String locale, String title) {
            this.mLocale = locale;
            this.mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getLocale() {
            return mLocale;
        }
    }

    /**
     * Returns a raw List whose entries are UserLocale, always with "auto" first and then a fixed
     * order of 17 languages.
     */
    public static List getLocaleList(Context context) {
        List<UserLocale> localeList = new ArrayList<>();
        localeList.add(new UserLocale("auto", context.getString(R.string.Follow_system)));
        localeList.add(new UserLocale("de;DE", context.getString(R.string.Germany)));
        localeList.add(new UserLocale("en;US", context.getString(R.string.English)));
        localeList.add(new UserLocale("es;ES", context.getString(R.string.Spanish)));
        localeList.add(new UserLocale("fr;FR", context.getString(R.string.French)));
        localeList.add(new UserLocale("it;IT", context.getString(R.string.Italian)));
        localeList.add(new UserLocale("nl;NL", context.getString(R.string.Dutch)));
        localeList.add(new UserLocale("pt;PT", context.getString(R.string.Portuguese)));
        localeList.add(new UserLocale("ru;RU", context.getString(R.string.Russian)));
        localeList.add(new UserLocale("ar;EG", context.getString(R.string.Arabic)));
        localeList.add(new UserLocale("zh;CN", context.getString(R.string.Simple_Chinese)));
        localeList.add(new UserLocale("zh;TW", context.getString(R.string.Traditional_Chinese)));
        localeList.add(new UserLocale("ja;JP", context.getString(R.string.Japanese)));
        localeList.add(new UserLocale("ko;KR", context.getString(R.string.Korean)));
        localeList.add(new UserLocale("hi;IN", context.getString(R.string.Hindi)));
        localeList.add(new UserLocale("tr;TR", context.getString(R.string.Turkish)));
        localeList.add(new UserLocale("vi;VN", context.getString(R.string.Vietnamese)));
        localeList.add(new UserLocale("id;ID", context.getString(R.string.Bahasa_Indonesia)));

        return localeList;
    }

    public static void setLocale(String locale){
        LocaleListCompat list;
        if ("auto".equals(locale)) {
            // An empty list removes the per-app override, so the app follows the system language.
            list = LocaleListCompat.create();

        } else {
            // Expects exactly one ';': "zh;TW" becomes Locale("zh", "TW"), tag "zh-TW"; a code
            // without ';' throws ArrayIndexOutOfBoundsException, and a null code throws at split.
            String[] s = locale.split(";");
            list = LocaleListCompat.forLanguageTags(new Locale(s[0], s[1]).toLanguageTag());
        }
        AppCompatDelegate.setApplicationLocales(list);
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    public static Locale getAppLocale() {
        // Only the first locale of the per-app list is used; an empty list falls back to
        // Locale.getDefault().
        LocaleListCompat list = AppCompatDelegate.getApplicationLocales();
        if (!list.isEmpty()) {
            return list.get(0);
        }

        return getSystemLocale();
    }
}
