/*
 * Maps sticker names to drawable and raw resource ids and answers premium questions from a sticker
 * catalogue parsed from the doodle_stickers XML resource and cached in the static allList.
 * getStickerList is the loader, and findImageResourceId, findRawResourceId and
 * isNeedPremiumCategory each call it, so the first call pays the parse cost and later calls reuse
 * the list. Image names ending in "v2" are looked up in the catalogue, while other names use two
 * fixed parallel arrays. Two factories build the tab icon lists for the sticker and emoji bars.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.cyvabex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Utility class to get sticker entities.
 */
public abstract class DoodleStickerUtils {
    /**
     * Index-matched with STICKER_NAMES: the name at index i maps to the drawable at index i, so
     * both arrays must keep the same length and order (15 entries each).
     */
    public static final int[] STICKER_IDS = {R.drawable.sticker_cry, R.drawable.sticker_tongue,
            R.drawable.sticker_hearteyes, R.drawable.sticker_redlips,
            R.drawable.sticker_sunglass, R.drawable.sticker_rabbit, R.drawable.sticker_cat,
            R.drawable.sticker_pig, R.drawable.sticker_dog, R.drawable.sticker_grassonhead,
            R.drawable.sticker_superman, R.drawable.sticker_purpleman,
            R.drawable.sticker_blackman, R.drawable.sticker_armman, R.drawable.sticker_greenman};
    public static final String[] STICKER_NAMES = {"cry", "tongue", "heart_eyes", "red_lips",
            "sun_glass", "rabbit", "cat", "pig", "dog", "grass_on_head", "super_man",
            "purple_man", "black_man", "arm_man", "green_man"};
    /**
     * Stays null until getStickerList reaches the root tag; after that getStickerList returns it
     * without parsing again.
     */
    public static List allList;


    /**
     * find sticker res id by name
     * @param context {@link Context}
     * @param imageName name
     * @return res id
     */
    public static int findImageResourceId(Context context, String imageName) {
        // Null or empty names resolve to 0, the same value returned when nothing matches.
        if (TextUtils.isEmpty(imageName)) {
            return 0;
        }

        List list = getStickerList(context);
        // Example: "cat" skips the catalogue and matches index 6 of STICKER_NAMES, returning
        // R.drawable.sticker_cat; a name ending in "v2" is searched group by group and the first
        // item with an equal name wins.
        if (imageName.endsWith("v2") && list != null) {
            for (int i = 0; i < list.size(); i++) {
                DoodleStickerList s = (DoodleStickerList) list.get(i);
                for (DoodleStickerItem item: (List<DoodleStickerItem>) s.getItemList()) {
                    if (imageName.equals(item.getName())) {
                        return item.getDrawableResId();
                    }
                }
            }
        } else {
            for (int i = 0; i < STICKER_NAMES.length; i++) {
                if (STICKER_NAMES[i].equals(imageName)) {
                    return STICKER_IDS[i];
                }
            }
        }
        return 0;
    }

    /**
     * find sticker raw id by name
     * @param context {@link Context}
     * @param imageName name
     * @return raw id
     */
    public static int findRawResourceId(Context context, String imageName) {
        if (TextUtils.isEmpty(imageName)) {
            return 0;
        }
        // Unlike findImageResourceId, every name is searched in the catalogue without the "v2"
        // check; the raw id returned is whatever the item holds, which getStickerList sets only
        // when a raw resource of that name exists.
        List list = getStickerList(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DoodleStickerList s = (DoodleStickerList) list.get(i);
                for (DoodleStickerItem item: (List<DoodleStickerItem>) s.getItemList()) {
                    if (imageName.equals(item.getName())) {
                        return item.getRawResId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the premium flag of the first group whose category equals the argument;
     * TextUtils.equals treats two nulls as equal, and an unknown category or a missing catalogue
     * gives false.
     */
    public static boolean isNeedPremiumCategory(Context context, String category) {
        List list = getStickerList(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(category, ((DoodleStickerList) list.get(i)).getCategory())) {
                    return ((DoodleStickerList) list.get(i)).isNeedPremium();
                }
            }
        }
        return false;
    }

    public static List getStickerList(Context context) {
        // Once allList exists the XML is not read again.
        if (allList != null) {
            return allList;
        }
        XmlResourceParser parser = context.getResources().getXml(R.xml.doodle_stickers);
        try {
            // START_TAG events create groups and items and fill item fields; END_TAG events attach
            // a finished item to its group's list and a finished group to allList.
            int event = parser.getEventType();
            List itemList = null;
            DoodleStickerList currentGroup = null;
            DoodleStickerItem currentItem = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("stickers".equals(parser.getName())) {
                            // The root tag creates allList; the END_TAG branch adds groups only
                            // once it exists.
                            allList = new ArrayList();
                        } else if ("group".equals(parser.getName())) {
                            String category = parser.getAttributeValue(null, "category");
                            itemList = new ArrayList();
                            currentGroup = new DoodleStickerList(category);
                            // Boolean.parseBoolean gives false when the attribute is absent or is
                            // anything other than "true" ignoring case.
                            currentGroup.setNeedPremium(Boolean.parseBoolean(parser.getAttributeValue(null, "needPremium")));
                        } else if ("item".equals(parser.getName())) {
                            if (currentGroup != null) {
                                currentItem = new DoodleStickerItem(currentGroup.getCategory());
                            }
                        } else if ("resName".equals(parser.getName())) {
                            // nextText consumes the element text and leaves the parser on its end
                            // tag, so parser.next() below moves past it.
                            String imageName = parser.nextText();
                            // The same name is resolved as both a drawable and a raw resource;
                            // getIdentifier returns 0 when none exists, so each id is set only
                            // when found.
                            int resId = context.getResources().
                                    getIdentifier(imageName, "drawable", context.getPackageName());
                            if (currentItem != null && resId > 0) {
                                currentItem.setDrawableResId(resId);
                            }
                            int rawId = context.getResources().
                                    getIdentifier(imageName, "raw", context.getPackageName());
                            if (currentItem != null && rawId > 0) {
                                currentItem.setRawResId(rawId);
                            }
                        } else if ("name".equals(parser.getName())) {
                            String name = parser.nextText();
                            if (currentItem != null) {
                                currentItem.setName(name);
                            }

                        } else if ("needPremium".equals(parser.getName())) {
                            // An empty needPremium element marks the item premium by its presence
                            // alone; no text is read from it.
                            if (currentItem != null) {
                                currentItem.setNeedPremium(true);
                            }
                        } else if ("unicode".equals(parser.getName())) {
                            String unicode = parser.nextText();
                            if (currentItem != null) {
                                currentItem.setUnicode(unicode);
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("item".equals(parser.getName())) {
                            if (itemList != null) {
                                // The item is added at its end tag, after all its child fields
                                // have been set.
                                itemList.add(currentItem);
                            }
                        } else if ("group".equals(parser.getName())) {
                            if (allList != null && currentGroup != null) {
                                // A group joins allList, in document order, only after all its
                                // items are collected.
                                currentGroup.setItemList(itemList);
                                allList.add(currentGroup);
                            }
                        }

                        break;
                    default:
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A malformed or unreadable resource returns null, which the three lookups above treat
            // as no match; the finally block still closes the parser.
            return null;
        } finally {
            parser.close();
        }
        return allList;
    }

    public static List getDoodleIndicatorEntities() {
        // Eight sticker tabs in fixed order; only the second (smilies) starts selected, and the
        // last four are flagged as needing premium.
        return CollectionsKt.arrayListOf(
                new DoodleIndicatorEntity(R.drawable.ic_stickers_recent, false, false),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_smilies, true, false),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_rats, false, false),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_paintings, false, false),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_cute, false, true),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_panda, false, true),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_christmas, false, true),
                new DoodleIndicatorEntity(R.drawable.ic_stickers_catdog, false, true));
    }

    public static List getDoodleEmojiIndicatorEntities() {
        // Eight emoji tabs in fixed order, with true passed only for the first.
        return CollectionsKt.arrayListOf(
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_smileys_people, true),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_animals, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_food_drink, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_activity, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_travel_places, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_objects, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_symbols, false),
                new DoodleEmojiIndicatorEntity.EmojiIndicator(R.drawable.ic_flags, false));
    }

}
