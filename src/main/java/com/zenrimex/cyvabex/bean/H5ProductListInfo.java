package com.zenrimex.cyvabex.bean;

/**
 * A product a web page asks the store details of: its id and whether it is a subscription
 * ("sub") or an in-app product.
 */
public class H5ProductListInfo {
    private String productId;
    private String purchaseType;

    public String getProductId() {
        return productId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }
}
