package com.zenrimex.cyvabex.events;

/**
 * The purchase events' source names.
 */
public final class PurchaseTracker {

    private PurchaseTracker() {
    }

    /**
     * The source of a purchase: the feature that offered it and the page it was offered on, as
     * "feature_page".
     */
    public static String formatFrom(String feature, String page) {
        return feature + "_" + page;
    }
}
