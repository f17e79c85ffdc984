// Stand-in for Google Play Billing's ProductDetailsResponseListener (com.android.billingclient:billing, not served).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
