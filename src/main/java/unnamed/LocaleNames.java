/*
 * Picks a display name for a speech-to-text model entry, either from its language code or from its
 * map of localized names.
 */
package unnamed;

import com.cyvabex.ui.LanguageUtil;
import java.util.Locale;
import java.util.Map;

public abstract class LocaleNames {

    /**
     * A non-null languageCode takes priority, and its language name is rendered in the app locale.
     * Otherwise names is looked up by the app locale's full tag, then by "en", then the empty
     * string is returned. For example, with app locale fr-FR and names holding only "en", the
     * English entry is returned.
     */
    public static final String getLanguageName(SpeechToTextModelEntry result) {
        Map<String, String> names = result.names;
        String code = result.languageCode;
        if (code != null) {
            Locale pickedLocale = Locale.forLanguageTag(code);
            // Name of the language in the current locale
            String name = pickedLocale.getDisplayLanguage(LanguageUtil.getAppLocale());
            return name;
        }
        // Match current language
        String name = names.get(LanguageUtil.getAppLocale().toLanguageTag());
        if (name == null) {
            // Fallback to En
            name = names.get(Locale.ENGLISH.getLanguage());
            if (name == null) {
                // Fallback to empty
                name = "";
            }
        }
        return name;
    }

}
