/*
 * Reads the current UTC offset and the locale's language tag on first access and caches them; each
 * getter calls ensureLoaded so the fields are filled before being returned.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;

public final class LocaleTimeZoneInfo extends LazyLoader {
    public long utcOffsetMinutes;
    public String languageTag;

    public LocaleTimeZoneInfo(ComponentHost holder) {
        super(holder);
    }

    public final long getUtcOffsetMinutes() {
        this.ensureLoaded();
        return this.utcOffsetMinutes;
    }

    public final String getLanguageTag() {
        this.ensureLoaded();
        return this.languageTag;
    }

    @Override
    public final boolean load() {
        Calendar cal = Calendar.getInstance();
        int zo = cal.get(Calendar.ZONE_OFFSET);
        int dst = cal.get(Calendar.DST_OFFSET);
        // Zone and daylight offsets are in milliseconds; for UTC+5:30 without daylight saving,
        // 19800000 / 60000 gives 330 minutes.
        this.utcOffsetMinutes = (long) (zo + dst) / 60000L;
        Locale locale = Locale.getDefault();
        Locale en = Locale.ENGLISH;
        // Lowercasing with the English locale keeps the result independent of locale-specific case
        // rules.
        String language = locale.getLanguage()
                .toLowerCase(en);
        String country = locale.getCountry()
                .toLowerCase(en);
        this.languageTag = StringUtils2.join(language, "-", country);
        return false;
    }
}
