/*
 * Holds an immutable discount campaign (its page styling, optional timing and offered products)
 * and parcels the whole tree in one pass. writeToParcel writes the plan's own fields, then the
 * product count, then each JTVipDiscountPlanProductInfo inline. Each of those in turn writes its
 * JTIAPProductInfo inline, so the nested layout must stay matched at every level. The two boxed
 * numbers, timingDays and endTime, carry a presence flag.
 */
package com.zenrimex.cyvabex.vip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.ParcelCreatorDispatcher;

/**
 * A discount campaign as the server sends it in a system message link (read with Gson): its page
 * (title, picture, colours), when it ends, and the products it offers.
 */
public final class JTVipDiscountPlanInfo implements Parcelable {
    /**
     * This index is distinct from those of the nested product and IAP product types, which each
     * parcel their own part.
     */
    public static final Parcelable.Creator<JTVipDiscountPlanInfo> CREATOR = new ParcelCreatorDispatcher(12);

    private final String activityId;
    private final String scene;
    /**
     * The four colour lists are kept as the strings received. writeStringList writes each list's
     * size and then its entries, and it also accepts null.
     */
    private final List<String> titleColors;
    private final List<String> linkColors;
    private final List<String> buttonColors;
    private final List<String> buttonTextColors;
    private final String title;
    private final boolean backEnabled;
    private final String imageUrl;
    private final Integer timingDays;
    private final Long endTime;
    private final String skuType;
    private final String description;
    /**
     * writeToParcel calls products.size(), so this list must be non-null whenever the plan is
     * parcelled.
     */
    private final List<JTVipDiscountPlanProductInfo> products;

    public JTVipDiscountPlanInfo(String activityId, String scene, List<String> titleColors, List<String> linkColors,
                                 List<String> buttonColors, List<String> buttonTextColors, String title,
                                 boolean backEnabled, String imageUrl, Integer timingDays, Long endTime, String skuType,
                                 String description, List<JTVipDiscountPlanProductInfo> products) {
        this.activityId = activityId;
        this.scene = scene;
        this.titleColors = titleColors;
        this.linkColors = linkColors;
        this.buttonColors = buttonColors;
        this.buttonTextColors = buttonTextColors;
        this.title = title;
        this.backEnabled = backEnabled;
        this.imageUrl = imageUrl;
        this.timingDays = timingDays;
        this.endTime = endTime;
        this.skuType = skuType;
        this.description = description;
        this.products = products;
    }

    public String getActivityId() { return activityId; }
    public String getScene() { return scene; }
    public List<String> getTitleColors() { return titleColors; }
    public List<String> getLinkColors() { return linkColors; }
    public List<String> getButtonColors() { return buttonColors; }
    public List<String> getButtonTextColors() { return buttonTextColors; }
    public String getTitle() { return title; }
    public boolean getBackEnabled() { return backEnabled; }
    public String getImageUrl() { return imageUrl; }
    public Integer getTimingDays() { return timingDays; }
    public Long getEndTime() { return endTime; }
    public String getSkuType() { return skuType; }
    public String getDescription() { return description; }
    public List<JTVipDiscountPlanProductInfo> getProducts() { return products; }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreatorDispatcher reads it back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        dest.writeString(scene);
        dest.writeStringList(titleColors);
        dest.writeStringList(linkColors);
        dest.writeStringList(buttonColors);
        dest.writeStringList(buttonTextColors);
        dest.writeString(title);
        dest.writeInt(backEnabled ? 1 : 0);
        dest.writeString(imageUrl);
        // A null value writes 0 alone, and a set value writes 1 followed by the int; for example,
        // 3 days gives 1, 3. The flag keeps a missing count distinct from zero.
        if (timingDays == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(timingDays);
        }
        // This uses the same flag scheme, but the value after the 1 is a long, so a set end time
        // adds eight bytes rather than four.
        if (endTime == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(endTime);
        }
        dest.writeString(skuType);
        dest.writeString(description);
        // The count comes first and the items follow with no per-item null marker, so every
        // element must be non-null. Two products give the count 2, then two runs of name, button
        // text and that product's fifteen fields.
        dest.writeInt(products.size());
        for (JTVipDiscountPlanProductInfo product : products) {
            product.writeToParcel(dest, flags);
        }
    }
}
