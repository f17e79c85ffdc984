package com.zenrimex.cyvabex.doodle.stickerlist;

/**
 * A sticker of the doodle panel: its group (category, "Emoji" for an emoji), name, emoji text,
 * picture and animation resources, and whether it needs premium.
 */
public class DoodleStickerItem {
    private final String category;
    private String name;
    private String unicode;
    private int drawableResId;
    private int rawResId;
    private boolean needPremium;

    public DoodleStickerItem(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public int getRawResId() {
        return rawResId;
    }

    public void setRawResId(int rawResId) {
        this.rawResId = rawResId;
    }

    public boolean isNeedPremium() {
        return needPremium;
    }

    public void setNeedPremium(boolean needPremium) {
        this.needPremium = needPremium;
    }
}
