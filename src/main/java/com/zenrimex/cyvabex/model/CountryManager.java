/*
 * Looks up countries by ISO code and calling code, and builds the list a country picker shows,
 * with flag drawable ids and alphabetical section headers. The ISO/dial-code table is a flat
 * string array read lazily from resources into countryData and shared by every lookup.
 * getCountries builds countryCache once, sorts it by display name and fills sectionTitles and
 * sectionIndexes, which the section getters return. Call clearCountryCache to rebuild the list
 * after the app language changes.
 */
package com.zenrimex.cyvabex.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.zenrimex.cyvabex.JTUtilsKt;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class CountryManager {

    /**
     * Pairs laid out flat: even index is an ISO code, the next odd index its dial code without
     * "+". Loaded on first use and kept until process death.
     */
    public static String[] countryData;
    /**
     * Built once by getCountries and returned as the same instance afterwards. It is null until
     * the first build and after clearCountryCache.
     */
    public static ArrayList<Country> countryCache;
    /**
     * Set only by getCountries and kept in step with sectionIndexes. clearCountryCache does not
     * reset it, so it keeps the last build's values until the list is rebuilt.
     */
    public static String[] sectionTitles;
    public static int[] sectionIndexes;

    /**
     * Maps a drawable name such as "ic_us" to its resource id, including 0 for names that have no
     * drawable.
     */
    public static final Map<String, Integer> drawableIdCache = new HashMap<>();

    /**
     * Reads the region of the locale from LanguageUtil.getAppLocale, not from a SIM or network.
     */
    public static String getDeviceCountry() {
        return LanguageUtil.getAppLocale().getCountry();
    }

    /**
     * Clear memory cache
     */
    public static void clearCountryCache() {
        // Only the list is dropped; countryData, the drawable ids and the section arrays stay as
        // they are.
        if (countryCache != null) {
            countryCache = null;
        }
    }

    public static String getCountryDisplayName(String countryIso) {
        Locale userLocale = LanguageUtil.getAppLocale();
        Locale dispLocale = new Locale(userLocale.getLanguage(), countryIso);
        String countryName = dispLocale.getDisplayCountry(userLocale);
        // For HK, MO and TW the China name is added. Chinese UIs get "<China><region>" with no
        // separator; other languages get "<region>, <China>".
        if ("HK".equalsIgnoreCase(countryIso) || "MO".equalsIgnoreCase(countryIso)
                || "TW".equalsIgnoreCase(countryIso)) {
            String gCName = new Locale(userLocale.getLanguage(), "CN")
                    .getDisplayCountry(userLocale);
            countryName = String.format(userLocale,
                    "zh".equalsIgnoreCase(userLocale.getLanguage()) ? "%1$s%2$s" : "%2$s, %1$s",
                    gCName, countryName);
        }
        return countryName;
    }

    public static class CountryNameComparator implements Comparator<Country> {
        /**
         * Names are ordered by a Chinese-locale collator whatever the UI language is, so
         * getCountries sorts the same way in every language.
         */
        public Collator collator = Collator.getInstance(java.util.Locale.CHINESE);

        public int compareNames(Country local1, Country local2) {
            return collator.compare(local1.displayName, local2.displayName);
        }

        @Override
        public int compare(Country c1, Country c2) {
            return compareNames(c1, c2);
        }
    }

    public static String getDialCodeByCountry(Context context, String countryIso) {
        if (countryData == null) {
            countryData = context.getResources().getStringArray(R.array.country_codes);
        }
        // A forward scan, so the first pair with this ISO code wins. Any ISO code that is missing
        // from the table gives "".
        for (int i = 0; i < countryData.length; i = i + 2) {
            if (countryIso.compareToIgnoreCase(countryData[i]) == 0) {
                return countryData[i + 1];
            }
        }
        return "";
    }

    public static String getCallingCode(String countryIso) {
        // Any failure, including an unknown region, gives "" instead of a code.
        try {
            int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryIso);
            return code == 0 ? "" : String.valueOf(code);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The calling code of a full international number ("+8613800000000" gives "86"), read by
     * libphonenumber; "" when the number can't be parsed.
     */
    public static String getCountryCodeByNumberUseSdk(String number) {
        try {
            return String.valueOf(PhoneNumberUtil.getInstance().parse(number, null).getCountryCode());
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getFlagResId(Context context, String countryIso) {
        // For example, "US" gives the name "ic_us", which is looked up among this app package's
        // drawables.
        String name = "ic_" + countryIso.toLowerCase();
        final Map<String, Integer> cache = drawableIdCache;
        int resId;
        if (cache.containsKey(name)) {
            // A cached 0 is returned as it is, so a missing flag is looked up in resources only
            // once.
            resId = cache.get(name);
        } else {
            resId = context.getResources()
                    .getIdentifier(name, "drawable", JTUtilsKt.getPackageName(context));
            // getIdentifier returns 0 when no drawable has the name, and that 0 is cached too.
            cache.put(name, resId);
        }
        return resId;
    }

    public static String getCountryByDialCode(Context context, String dialCode) {
        if (TextUtils.isEmpty(dialCode)) {
            return "";
        }
        String _dialCode = dialCode;
        if (dialCode.startsWith("+")) {
            _dialCode = dialCode.substring(1);
        }
        // "44" always resolves to "GB" before the table is read, whatever other entries also use
        // "44".
        if (TextUtils.equals(_dialCode, "44")) {
            return "GB";
        }
        if (countryData == null) {
            countryData = context.getResources().getStringArray(R.array.country_codes);
        }
        // A backward scan over the odd (dial code) slots that returns the ISO code just before the
        // match. When several countries share a code, such as "1", the one listed last in the
        // table wins.
        for (int i = countryData.length - 1; i > 0; i = i - 2) {
            if (_dialCode.compareToIgnoreCase(countryData[i]) == 0) {
                return countryData[i - 1];
            }
        }
        return "";
    }

    public static ArrayList<Country> getCountries(Context context) {
        // The cached list is returned even if the app locale has changed since it was built.
        // clearCountryCache forces a rebuild.
        if (countryCache != null) {
            return countryCache;
        }
        if (countryData == null) {
            countryData = context.getResources().getStringArray(R.array.country_codes);
        }
        final Locale userLocale = LanguageUtil.getAppLocale();
        final String dLanguage = userLocale.getLanguage();
        int size = countryData.length;
        // Each pair in the table becomes one Country, hence about half the array length.
        countryCache = new ArrayList<>(size / 2 + 1);
        final String gCName = new Locale(dLanguage, "CN").getDisplayCountry(userLocale);
        for (int i = 0; i < size; i = i + 2) {
            final String countryIso = countryData[i];
            final String dialCode = countryData[i + 1];
            Locale dispLocale = new Locale(dLanguage, countryIso);
            String countryName = dispLocale.getDisplayCountry(userLocale);
            final Country country = new Country();
            if ("HK".equalsIgnoreCase(countryIso) || "MO".equalsIgnoreCase(countryIso)
                    || "TW".equalsIgnoreCase(countryIso)) {
                // Same HK/MO/TW naming as getCountryDisplayName, but this call formats with
                // dispLocale.
                countryName = String.format(
                        dispLocale,
                        "zh".equalsIgnoreCase(dLanguage) ? "%1$s%2$s" : "%2$s, %1$s",
                        gCName, countryName);
            }
            country.displayName = countryName;
            country.countryCode = countryIso;
            // The table holds bare digits, so the list entry gets the "+" here. alias and carriers
            // are left null.
            country.dialCode = "+" + dialCode;
            country.flagResId = getFlagResId(context, countryIso);
            countryCache.add(country);
        }
        Collections.sort(countryCache, new CountryNameComparator());
        String primaryLetter, lastLetter;
        int counter = 0;
        // The first pass counts sections so both arrays below can be sized exactly. A space as the
        // start value lets the first non-empty name open a section.
        lastLetter = " ";

        // 初始断层索引个数
        for (int pos = 0; pos < countryCache.size(); pos++) {
            final String displayName = countryCache.get(pos).displayName;
            if (!TextUtils.isEmpty(displayName)) {
                primaryLetter = displayName.substring(0, 1);
                // "Å" never starts a section of its own
                if (!primaryLetter.equals(lastLetter) && !primaryLetter.equals("Å")) {
                    lastLetter = primaryLetter;
                    counter++;
                }
            }
        }

        // 每个索引在名字列表中对应的name的索引
        int[] indexes = new int[counter];

        // 所有索引
        String[] titles = new String[counter];

        lastLetter = " ";
        counter = 0;

        // The second pass repeats the same test and records where each section starts. For the
        // example above this gives titles ["A","B"] and indexes [0,3]. Both passes must use the
        // same test or the arrays will be the wrong size.
        for (int pos = 0; pos < countryCache.size(); pos++) {
            final String displayName = countryCache.get(pos).displayName;
            if (!TextUtils.isEmpty(displayName)) {
                primaryLetter = displayName.substring(0, 1);
                // "Å" never starts a section of its own
                if (!primaryLetter.equals(lastLetter) && !primaryLetter.equals("Å")) {
                    lastLetter = primaryLetter;
                    indexes[counter] = pos;
                    titles[counter] = lastLetter;
                    counter++;
                }
            }
        }
        sectionTitles = titles;
        sectionIndexes = indexes;
        return countryCache;
    }

    /**
     * Null until getCountries has run once.
     */
    public static String[] getSectionTitles() {
        return sectionTitles;
    }

    /**
     * Each value is the list position where the title at the same index begins.
     */
    public static int[] getSectionIndexes() {
        return sectionIndexes;
    }

    /**
     * One picker entry. It is parcelable so it can be passed between Android components.
     */
    public static class Country implements Parcelable {

        public String displayName;

        public String countryCode;

        public String dialCode;

        public String alias;

        // FlagResId
        public int flagResId;

        /** The country's ISO code (countryCode), as the second phone's pages name it. */
        public String getMCountryIso() {
            return countryCode;
        }

        /**
         * Not set by getCountries; it is filled elsewhere and written into the parcel with
         * writeTypedList.
         */
        public ArrayList<Carrier> carriers;
        
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the Country(Parcel) constructor exactly, or the
            // values are read into the wrong fields.
            dest.writeString(displayName);
            dest.writeString(countryCode);
            dest.writeString(dialCode);
            dest.writeString(alias);
            dest.writeInt(flagResId);
            dest.writeTypedList(carriers);
        }

        public Country() {
        }

        /**
         * Reads in the same order that writeToParcel writes.
         */
        public Country(Parcel in) {
            displayName = in.readString();
            countryCode = in.readString();
            dialCode = in.readString();
            alias = in.readString();
            flagResId = in.readInt();
            carriers = in.createTypedArrayList(Carrier.CREATOR);
        }

        public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
            @Override
            public Country createFromParcel(Parcel in) {
                return new Country(in);
            }

            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
    }

    /**
     * A carrier name, code and number prefixes. The only constructor reads from a Parcel, so a
     * Carrier can be created only through unparcelling.
     */
    public static class Carrier implements Parcelable {

        public String carrierName;

        public String carrierCode;

        public List<String> prefixes;

        /**
         * Reads name, code and prefixes in the order that writeToParcel writes them.
         */
        public Carrier(Parcel in) {
            carrierName = in.readString();
            carrierCode = in.readString();
            prefixes = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(carrierName);
            dest.writeString(carrierCode);
            dest.writeStringList(prefixes);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Carrier> CREATOR = new Parcelable.Creator<Carrier>() {
            @Override
            public Carrier createFromParcel(Parcel in) {
                return new Carrier(in);
            }

            @Override
            public Carrier[] newArray(int size) {
                return new Carrier[size];
            }
        };
    }
}
