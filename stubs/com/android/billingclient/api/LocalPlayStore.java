// Part of the Google Play Billing stand-in: the store's state on this machine. It starts empty (no
// prices, nothing bought); only a test's own call puts a price or a purchase in it. The app never
// calls it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LocalPlayStore {
    private static final Map<String, long[]> prices = new HashMap<>();
    private static final Map<String, String> currencies = new HashMap<>();
    private static final Map<String, List<Purchase>> purchases = new HashMap<>();

    private LocalPlayStore() {
    }

    /** Test use: lists a product at a price, so the store offers it. */
    public static synchronized void setPrice(String productId, long priceAmountMicros, String currencyCode) {
        prices.put(productId, new long[]{priceAmountMicros});
        currencies.put(productId, currencyCode);
    }

    /** Test use: records a purchase of the given product type ("inapp" or "subs"). */
    public static synchronized void addPurchase(String productType, Purchase purchase) {
        purchases.computeIfAbsent(productType, k -> new ArrayList<>()).add(purchase);
    }

    /** Test use: back to an empty store. */
    public static synchronized void clear() {
        prices.clear();
        currencies.clear();
        purchases.clear();
    }

    static synchronized ProductDetails productDetails(String productId, String productType) {
        long[] price = prices.get(productId);
        return new ProductDetails(productId, productType, price == null ? null : price[0], currencies.get(productId));
    }

    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> list = purchases.get(productType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    static synchronized boolean owns(String productId) {
        for (List<Purchase> list : purchases.values()) {
            for (Purchase purchase : list) {
                if (purchase.getProducts().contains(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    static synchronized boolean consume(String purchaseToken) {
        for (List<Purchase> list : purchases.values()) {
            for (Iterator<Purchase> it = list.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(purchaseToken)) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }
}
