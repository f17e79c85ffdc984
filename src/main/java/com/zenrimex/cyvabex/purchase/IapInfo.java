package com.zenrimex.cyvabex.purchase;

/**
 * One store product as a web page asks about it (getIapInfo): the platform, the membership type,
 * its months and kind (discounted, subscription, as "true"/"false"), the product id, and the
 * price, introductory price and currency that the store's product query fills in. Sent to the
 * page as JSON.
 */
public class IapInfo {
    private final String platform;
    private final String type;
    private final String months;
    private final String isDiscount;
    private final String isSubscription;
    private String price;
    private String introductoryPrice;
    private String currencyCode;
    private final String productId;

    public IapInfo(String platform, String type, String months, String isDiscount, String isSubscription,
                   String price, String introductoryPrice, String currencyCode, String productId) {
        this.platform = platform;
        this.type = type;
        this.months = months;
        this.isDiscount = isDiscount;
        this.isSubscription = isSubscription;
        this.price = price;
        this.introductoryPrice = introductoryPrice;
        this.currencyCode = currencyCode;
        this.productId = productId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public String getMonths() {
        return months;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public String getIsSubscription() {
        return isSubscription;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public void setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
