/*
 * Mutable holder for one store product's price and trial data, filled through setters that return
 * this so calls can be chained.
 */
package com.zenrimex.cyvabex.purchase;

/**
 * 内购产品的详情
 */
public class PurchaseDetails {

    /**
     * 产品ID
     */
    public String sku;

    public String price;

    /**
     * Kept as a long next to the display string in price; nothing here converts one into the
     * other.
     */
    public long priceAmountMicros;

    public String priceCurrencyCode;

    /**
     * Has a getter but no setter, so it is only filled by assigning the public field directly.
     */
    public String introductoryPrice;

    public boolean freeTrial;

    public String getSku() {
        return sku;
    }

    public PurchaseDetails setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public PurchaseDetails setPrice(String price) {
        this.price = price;
        return this;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public PurchaseDetails setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
        return this;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public PurchaseDetails setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
        return this;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public PurchaseDetails setFreeTrial(boolean freeTrial) {
        this.freeTrial = freeTrial;
        return this;
    }

    public boolean isFreeTrial() {
        return freeTrial;
    }

    /**
     * Lists all six fields; a field never set prints as null for strings and 0 or false for
     * primitives.
     */
    @Override
    public String toString() {
        return "PurchaseDetails{" +
                "sku='" + sku + '\'' +
                ", price='" + price + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", introductoryPrice='" + introductoryPrice + '\'' +
                ", freeTrial=" + freeTrial +
                '}';
    }
}
