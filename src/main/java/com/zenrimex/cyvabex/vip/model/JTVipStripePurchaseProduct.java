package com.zenrimex.cyvabex.vip.model;

/**
 * A product sold through Stripe checkout when the app store cannot be used (read with Gson): the
 * plan type, its period in months, whether it renews, and its Stripe price ids for the live and
 * the test environment.
 */
public final class JTVipStripePurchaseProduct {
    private String type;
    private String months;
    private boolean isSubscription;
    private String priceId;
    private String testPriceId;

    public JTVipStripePurchaseProduct(String type, String months, boolean isSubscription, String priceId,
                                      String testPriceId) {
        this.type = type;
        this.months = months;
        this.isSubscription = isSubscription;
        this.priceId = priceId;
        this.testPriceId = testPriceId;
    }

    public String getType() {
        return type;
    }

    public String getMonths() {
        return months;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    /** The Stripe price id to order: the test environment's when test is set. */
    public String priceId(boolean test) {
        return test ? testPriceId : priceId;
    }
}
