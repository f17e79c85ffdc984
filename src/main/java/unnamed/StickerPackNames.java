package unnamed;

import com.cyvabex.ui.LanguageUtil;
import com.zenrimex.cyvabex.sticker.ROStickerPack;

import java.util.Locale;
import java.util.Map;

/** A sticker pack's shown name: from its names dictionary, for the app language. */
public final class StickerPackNames {

    private StickerPackNames() {
    }

    public static String getDisplayName(ROStickerPack pack) {
        return pick(pack.getNames());
    }

    /**
     * The name for the app language's tag, then for its language, then English, then "": the
     * fallback order of LocaleNames.getLanguageName.
     */
    static String pick(Map<String, String> names) {
        Locale locale = LanguageUtil.getAppLocale();
        String name = names.get(locale.toLanguageTag());
        if (name == null) name = names.get(locale.getLanguage());
        if (name == null) name = names.get(Locale.ENGLISH.getLanguage());
        return name == null ? "" : name;
    }
}
