package unnamed;

import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel's pages after the recent one, in the picker's order (smileys and people,
 * animals, food and drink, activity, travel and places, objects, symbols, flags), each filled from
 * its Unicode emoji block; the flags are built from regional indicator pairs.
 */
public final class EmojiCategoryFactory {

    private static final String[] FLAG_REGIONS = {"US", "GB", "CA", "AU", "FR", "DE", "IT", "ES", "PT", "BR", "MX",
            "AR", "JP", "KR", "CN", "TW", "HK", "SG", "IN", "ID", "TH", "VN", "PH", "MY", "RU", "TR", "SA", "AE", "EG",
            "ZA", "NG", "NL", "BE", "CH", "AT", "SE", "NO", "DK", "FI", "PL", "IE", "NZ"};

    /** The pages built once, for callers that share them. */
    public static final ArrayList<EmojiCategory> categories = createCategories();

    private EmojiCategoryFactory() {
    }

    public static ArrayList<EmojiCategory> getCategories() {
        return categories;
    }

    /** A fresh list of the pages, which the caller may extend. */
    public static ArrayList<EmojiCategory> createCategories() {
        ArrayList<EmojiCategory> list = new ArrayList<>();
        list.add(new EmojiCategory(R.string.title_emoji_smileys_people, "smileys_people", range(0x1F600, 0x1F64F)));
        list.add(new EmojiCategory(R.string.title_emoji_animals, "animals", range(0x1F400, 0x1F43E)));
        list.add(new EmojiCategory(R.string.title_emoji_food_drink, "food_drink", range(0x1F345, 0x1F37F)));
        list.add(new EmojiCategory(R.string.title_emoji_activity, "activity", range(0x1F3A0, 0x1F3CA)));
        list.add(new EmojiCategory(R.string.title_emoji_travel_places, "travel_places", range(0x1F680, 0x1F6C5)));
        list.add(new EmojiCategory(R.string.title_emoji_objects, "objects", range(0x1F4A1, 0x1F4FC)));
        list.add(new EmojiCategory(R.string.title_emoji_symbols, "symbols", range(0x1F500, 0x1F53D)));
        list.add(new EmojiCategory(R.string.title_emoji_flags, "flags", flags()));
        return list;
    }

    private static List<CharSequence> range(int first, int last) {
        List<CharSequence> emojis = new ArrayList<>();
        for (int codePoint = first; codePoint <= last; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        return emojis;
    }

    private static List<CharSequence> flags() {
        List<CharSequence> emojis = new ArrayList<>();
        for (String region : FLAG_REGIONS) {
            StringBuilder flag = new StringBuilder();
            for (int i = 0; i < region.length(); i++) {
                flag.appendCodePoint(0x1F1E6 + region.charAt(i) - 'A');
            }
            emojis.add(flag.toString());
        }
        return emojis;
    }
}
