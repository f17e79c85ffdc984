/*
 * Holds one in-app product's configured and store-facing data and moves it between components as a
 * Parcel. Price, amountMicros and currencyCode have setters and can change after construction; the
 * constructor fixes every other field. writeToParcel emits the fifteen fields in declaration
 * order. JTVipDiscountPlanProductInfo embeds this same sequence inline inside a discount plan's
 * parcel.
 */
package com.zenrimex.cyvabex.vip.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreatorDispatcher;

/**
 * One in-app product as the configuration lists it (bundled asset or remote config, read with
 * Gson): its plan type, period, kind and price.
 */
public final class JTIAPProductInfo implements Parcelable {
    /**
     * One ParcelCreatorDispatcher class builds each parcelable model shown here, each under its
     * own index, so this index and the field order in writeToParcel must stay matched to what the
     * dispatcher reads for it.
     */
    public static final Parcelable.Creator<JTIAPProductInfo> CREATOR = new ParcelCreatorDispatcher(6);

    private String productId;
    private String type;
    private String price;
    private int months;
    private boolean isSubscription;
    private boolean isDiscount;
    private boolean hasTrial;
    private int trial;
    private String title;
    private long amountMicros;
    private boolean amountMicrosNotSynced;
    private String currencyCode;
    private String description;
    private long endTime;
    private int timingDays;

    public JTIAPProductInfo(String productId, String type, String price, int months, boolean isSubscription,
                            boolean isDiscount, boolean hasTrial, int trial, String title, long amountMicros,
                            boolean amountMicrosNotSynced, String currencyCode, String description, long endTime,
                            int timingDays) {
        this.productId = productId;
        this.type = type;
        this.price = price;
        this.months = months;
        this.isSubscription = isSubscription;
        this.isDiscount = isDiscount;
        this.hasTrial = hasTrial;
        this.trial = trial;
        this.title = title;
        this.amountMicros = amountMicros;
        this.amountMicrosNotSynced = amountMicrosNotSynced;
        this.currencyCode = currencyCode;
        this.description = description;
        this.endTime = endTime;
        this.timingDays = timingDays;
    }

    public String getProductId() { return productId; }
    public String getType() { return type; }
    public String getPrice() { return price; }
    /**
     * The setters change this instance in place, so any holder of the same object, such as a plan
     * product wrapping it, sees the new value.
     */
    public void setPrice(String price) { this.price = price; }
    public int getMonths() { return months; }
    public boolean isSubscription() { return isSubscription; }
    public boolean isDiscount() { return isDiscount; }
    public boolean getHasTrial() { return hasTrial; }
    public int getTrial() { return trial; }
    public String getTitle() { return title; }
    public long getAmountMicros() { return amountMicros; }
    public void setAmountMicros(long amountMicros) { this.amountMicros = amountMicros; }
    public boolean getAmountMicrosNotSynced() { return amountMicrosNotSynced; }
    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public String getDescription() { return description; }
    public long getEndTime() { return endTime; }
    public int getTimingDays() { return timingDays; }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreatorDispatcher reads it back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which also records null, so a missing title or
        // description comes back as null.
        dest.writeString(productId);
        dest.writeString(type);
        dest.writeString(price);
        dest.writeInt(months);
        // Each boolean is written as an int, 1 for true and 0 for false, because the fields form a
        // flat sequence of ints, longs and strings.
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeInt(isDiscount ? 1 : 0);
        dest.writeInt(hasTrial ? 1 : 0);
        dest.writeInt(trial);
        dest.writeString(title);
        // amountMicros and endTime are the two long fields; reading either with a different width
        // would shift every field written after it.
        dest.writeLong(amountMicros);
        dest.writeInt(amountMicrosNotSynced ? 1 : 0);
        dest.writeString(currencyCode);
        dest.writeString(description);
        dest.writeLong(endTime);
        dest.writeInt(timingDays);
    }
}
