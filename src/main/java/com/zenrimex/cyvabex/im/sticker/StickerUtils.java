/*
 * Parses the bundled sticker XML resource into groups of Sticker objects, and offers small helpers
 * for sticker file names and the configured sticker URL. getStickerList reads the XML with a pull
 * parser. A stickers tag opens the outer list, and each group tag opens an inner list named from
 * its first attribute. Each item tag builds a Sticker from its child tags, which is added to the
 * list when the item closes, and each group is added when it closes. The remaining methods are
 * independent string helpers.
 */
package com.zenrimex.cyvabex.im.sticker;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.zenrimex.cyvabex.config.JTConfigManager;
import com.cyvabex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class StickerUtils {

    /**
     * Returns the groups in document order. Returns null if parsing throws, or if no stickers root
     * tag was seen before the end.
     */
    public static List getStickerList(Context context) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.stickers);
        try {
            int event = parser.getEventType();
            List<List<Sticker>> groupNames = null;
            List<Sticker> stickerList = null;
            Sticker sticker = null;
            String groupName = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("stickers".equals(parser.getName())) {
                            groupNames = new ArrayList<>();
                        } else if ("group".equals(parser.getName())) {
                            stickerList = new ArrayList<>();
                            // The group name is read by attribute position, not by attribute name,
                            // so the first attribute of a group tag must be the name. Every item
                            // until the next group takes this name.
                            groupName = parser.getAttributeValue(0);
                        } else if ("item".equals(parser.getName())) {
                            sticker = new Sticker(groupName);
                        } else if ("text".equals(parser.getName())) {
                            String s = parser.nextText();
                            // The text content is the name of a string resource in the app
                            // package. If no such resource exists, getIdentifier gives 0 and the
                            // sticker's text is left unset.
                            int resId = context.getResources().getIdentifier(s, "string", context.getPackageName());
                            if (sticker != null && resId > 0) {
                                sticker.setText(context.getString(resId));
                            }
                        } else if ("fileName".equals(parser.getName())) {
                            String s = parser.nextText();
                            if (sticker != null) {
                                sticker.setFileName(s);
                            }
                        } else if ("needPremium".equals(parser.getName())) {
                            // Only the presence of the tag sets the flag. Its content is never
                            // read.
                            if (sticker != null) {
                                sticker.setNeedPremium(true);
                            }
                        } else if ("nameKey".equals(parser.getName())) {
                            String s = parser.nextText();
                            if (sticker != null) {
                                sticker.setNameKey(s);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("item".equals(parser.getName())) {
                            // An item outside any group finds stickerList null and is dropped.
                            if (stickerList != null) {
                                stickerList.add(sticker);
                            }
                        } else if ("group".equals(parser.getName())) {
                            // A group appearing before the stickers root finds groupNames null and
                            // is dropped.
                            if (groupNames != null) {
                                groupNames.add(stickerList);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Tags read with nextText have already been consumed up to their end tag, so only
                // item and group end tags reach the END_TAG branch.
                event = parser.next();
            }
            return groupNames;
        } catch (XmlPullParserException | IOException e) {
            // ignored
        } finally {
            parser.close();
        }
        // Reached only when the parser threw; the finally block has still closed the parser.
        return null;
    }

    /**
     * Six drawable ids for the sticker group indicators, kept in a fixed order.
     */
    public static final List STICKER_INDICATORS = CollectionsKt.arrayListOf(
            R.drawable.ic_stickers_smilies,
            R.drawable.ic_stickers_rats,
            R.drawable.ic_stickers_paintings,
            R.drawable.ic_stickers_panda,
            R.drawable.ic_stickers_christmas,
            R.drawable.ic_stickers_catdog
    );

    public static boolean isDynamic(String fileName) {
        // Only the ".json" suffix counts: "wave.json" gives true and "wave.png" gives false.
        return fileName.endsWith(".json");
    }

    public static String getFileNameWithoutSuffix(String fileName) {
        // The name is cut at the last dot, so "cat.v2.json" gives "cat.v2". A name without a dot,
        // such as "cat", is returned unchanged.
        int i = fileName.lastIndexOf(".");
        if (i == -1) {
            return fileName;
        }
        return fileName.substring(0, i);
    }

    public static String getFormatUrl(String fileName) {
        String url = JTConfigManager.getStickerFormatUrl();
        // Every "$stickerFileName" in the template is replaced, so "x/$stickerFileName" with
        // "a.png" gives "x/a.png". An empty template, or one without the placeholder, is returned
        // as configured.
        if (!TextUtils.isEmpty(url) && url.contains("$stickerFileName")) {
            return url.replace("$stickerFileName", fileName);
        }
        return url;
    }

}
