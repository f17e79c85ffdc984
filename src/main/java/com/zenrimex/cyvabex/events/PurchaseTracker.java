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

    /** The subscriptions page (second phone numbers) was shown. */
    public static void newSubscriptionsPage(String from, String fromPage) {
        Tracker.track("newSubscriptions_page", "from", from, "fromPage", fromPage);
    }

    /** A subscription's purchase was started (action: the tracked name of the item). */
    public static void newSubscriptionsAction(String from, String fromPage, String action) {
        Tracker.track("newSubscriptions_action", "from", from, "fromPage", fromPage, "action", action);
    }

    /** How the purchase ended: result "ok", "cancel" or "fail". */
    public static void newSubscriptionsResult(String from, String fromPage, String action, String result) {
        Tracker.track("newSubscriptions_result", "from", from, "fromPage", fromPage, "action", action, "result", result);
    }

    /** The purchase page started a store purchase of productId (type: the plan's tracked name). */
    public static void purchase(String type, String action, String from, String productId) {
        Tracker.track("purchase", "type", type, "action", action, "from", from, "productId", productId);
    }

    /** The store reported the purchase paid, with its currency, amount (micros) and platform. */
    public static void purchaseOk(String type, String action, String from, String productId, String currencyCode, long amountMicros, String platform) {
        Tracker.track("purchaseOk", "type", type, "action", action, "from", from, "productId", productId,
                "currency", currencyCode, "amountMicros", String.valueOf(amountMicros), "platform", platform);
    }

    /** The user cancelled the store purchase. */
    public static void purchaseCancel(String type, String action, String from, String productId) {
        Tracker.track("purchaseCancel", "type", type, "action", action, "from", from, "productId", productId);
    }

    /** The store purchase failed with error. */
    public static void purchaseFail(String type, String action, String from, String productId, String error) {
        Tracker.track("purchaseFail", "type", type, "action", action, "from", from, "productId", productId, "error", error);
    }
}
