/*
 * Holds the outcome of a purchase flow, namely the billing result and the purchase list passed to
 * onPurchasesUpdated, which may be null.
 */
package com.zenrimex.cyvabex.purchase.billinglib;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public class PurchaseResult {

    public BillingResult billingResult;
    public List purchaseList;

    public PurchaseResult(BillingResult billingResult, List purchaseList) {
        this.billingResult = billingResult;
        this.purchaseList = purchaseList;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public List getPurchaseList() {
        return purchaseList;
    }
}
