/*
 * Converts a Play Billing BillingResult into a small numeric resultCode plus a message tagged with
 * the response name. Several billing codes collapse onto one value: 2 covers timeout, service
 * unavailable and network errors, while 3 covers feature and billing unavailable, item
 * unavailable, developer error, generic error and any unrecognised code. Only OK maps to 0, which
 * is the single value isFailure treats as success.
 */
package com.zenrimex.cyvabex.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public class ResultInfo {

    public int resultCode;
    public String errorMsg;

    public ResultInfo(BillingResult billingResult) {
        // Starts from the debug message so OK keeps it unchanged; other branches prefix it, and a
        // null message becomes the text null after concatenation, for example ERROR:null.
        errorMsg = billingResult.getDebugMessage();
        int googlePayResultCode = billingResult.getResponseCode();
        switch (googlePayResultCode) {
            case BillingClient.BillingResponseCode.OK:
                resultCode = 0;
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                resultCode = 4;
                // The one branch that discards the debug message and stores only USER_CANCELED.
                errorMsg = "USER_CANCELED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                resultCode = 1;
                errorMsg = "SERVICE_DISCONNECTED:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                resultCode = 2;
                errorMsg = "SERVICE_TIMEOUT:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                resultCode = 3;
                errorMsg = "FEATURE_NOT_SUPPORTED:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                resultCode = 5;
                errorMsg = "ITEM_ALREADY_OWNED:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                resultCode = 6;
                errorMsg = "ITEM_NOT_OWNED:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                resultCode = 2;
                errorMsg = "SERVICE_UNAVAILABLE:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                resultCode = 3;
                errorMsg = "BILLING_UNAVAILABLE:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                resultCode = 3;
                errorMsg = "ITEM_UNAVAILABLE:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                resultCode = 3;
                errorMsg = "DEVELOPER_ERROR:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.ERROR:
                resultCode = 3;
                errorMsg = "ERROR:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                resultCode = 2;
                errorMsg = "NETWORK_ERROR:" + errorMsg;
                break;
            default:
                // Keeps the raw number for diagnosis: code 99 with message m gives resultCode 3
                // and UNKNOWN_ERROR:99,m.
                resultCode = 3;
                errorMsg = "UNKNOWN_ERROR:" + googlePayResultCode + "," + errorMsg;
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * True for every non-zero code, including 4 for a user cancel, so a caller that treats
     * cancellation apart must check resultCode.
     */
    public boolean isFailure() {
        return resultCode != 0;
    }

    @Override
    public String toString() {
        return "ResultInfo{" +
                "resultCode=" + resultCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
