/*
 * Mutable record of one store purchase, built with chainable setters;
 * PurchaseManagerExecutor.getPurchaseInfo filters these by sku and by isSubscription.
 */
package com.zenrimex.cyvabex.purchase;

/**
 * 内购产品的信息
 */
public class PurchaseInfo {

    /**
     * Matched with List.contains against the requested product ids in getPurchaseInfo, so it must
     * equal the id text exactly.
     */
    public String sku;
    public String orderId;
    public String purchaseToken;
    /**
     * purchaseTime and autoRenewing have setters but no getters; read them through the public
     * fields.
     */
    public long purchaseTime;
    public boolean autoRenewing;
    public boolean isAcknowledged;
    /**
     * Must equal the isSubscription flag passed to getPurchaseInfo, or the purchase is left out of
     * that method's result.
     */
    public boolean isSubscription;
    public String accountId;

    public String getSku() {
        return sku;
    }

    public PurchaseInfo setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public PurchaseInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public PurchaseInfo setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public PurchaseInfo setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
        return this;
    }

    public PurchaseInfo setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
        return this;
    }

    public boolean isAcknowledged() {
        return isAcknowledged;
    }

    public PurchaseInfo setAcknowledged(boolean acknowledged) {
        isAcknowledged = acknowledged;
        return this;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public PurchaseInfo setSubscription(boolean subscription) {
        isSubscription = subscription;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public PurchaseInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Prints all eight fields, purchase token and account id included.
     */
    @Override
    public String toString() {
        return "PurchaseInfo{" +
                "sku='" + sku + '\'' +
                ", orderId='" + orderId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", autoRenewing=" + autoRenewing +
                ", isAcknowledged=" + isAcknowledged +
                ", isSubscription=" + isSubscription +
                ", accountId='" + accountId + '\'' +
                '}';
    }
}
