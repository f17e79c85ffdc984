package com.zenrimex.cyvabex.plus.keepbuying;

/**
 * One row of the keep-buying list: a leading icon (0 for none) and its text.
 */
public class KeepBuyingItem {

    private final int iconRes;
    private final String text;

    public KeepBuyingItem(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }
}
