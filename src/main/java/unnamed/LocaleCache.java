package unnamed;

import java.util.Locale;

/**
 * The app locale held for reuse; a change of the app's language (LanguageNavFragment) clears it.
 */
public final class LocaleCache {
    public static Locale current;

    private LocaleCache() {
    }
}
