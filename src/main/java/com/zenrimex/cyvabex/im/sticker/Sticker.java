package com.zenrimex.cyvabex.im.sticker;

/**
 * A built-in chat sticker from R.xml.stickers: its group (category), the text shown for it, its
 * file (an image or a ".json" animation), whether it needs premium, and its name key.
 */
public class Sticker {
    private final String category;
    private String text;
    private String fileName;
    private boolean needPremium;
    private String nameKey;

    public Sticker(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isNeedPremium() {
        return needPremium;
    }

    public void setNeedPremium(boolean needPremium) {
        this.needPremium = needPremium;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }
}
