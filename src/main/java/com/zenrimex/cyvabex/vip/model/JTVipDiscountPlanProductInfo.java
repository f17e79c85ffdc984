package com.zenrimex.cyvabex.vip.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreatorDispatcher;

/**
 * One product offered by a discount plan: its label, the text of its button, and the product.
 */
public final class JTVipDiscountPlanProductInfo implements Parcelable {
    public static final Parcelable.Creator<JTVipDiscountPlanProductInfo> CREATOR = new ParcelCreatorDispatcher(13);

    private final String name;
    private final String buttonText;
    private final JTIAPProductInfo productInfo;

    public JTVipDiscountPlanProductInfo(String name, String buttonText, JTIAPProductInfo productInfo) {
        this.name = name;
        this.buttonText = buttonText;
        this.productInfo = productInfo;
    }

    public String getName() { return name; }
    public String getButtonText() { return buttonText; }
    public JTIAPProductInfo getProductInfo() { return productInfo; }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreatorDispatcher reads it back: the product inline. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(buttonText);
        productInfo.writeToParcel(dest, flags);
    }
}
