package com.zenrimex.cyvabex.purchase.billinglib;

import com.android.billingclient.api.BillingResult;

/**
 * What BillingClientHelper.consumeAsync emits: the billing result of the consume and the token of
 * the consumed purchase (BillingClientManager turns a failing result into a JTException).
 */
public final class ConsumeResult {

    private final BillingResult billingResult;
    private final String purchaseToken;

    public ConsumeResult(BillingResult billingResult, String purchaseToken) {
        this.billingResult = billingResult;
        this.purchaseToken = purchaseToken;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
