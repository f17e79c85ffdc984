package com.zenrimex.cyvabex.vip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.ParcelCreatorDispatcher;

/**
 * What the benefit detail dialog pages through: the benefits of one plan, the one shown first,
 * and the colours of the plan's button.
 */
public final class JTVipBenefitDetailDialogFragmentInfo implements Parcelable {
    public static final Parcelable.Creator<JTVipBenefitDetailDialogFragmentInfo> CREATOR = new ParcelCreatorDispatcher(10);

    public final String productType;
    public final int backgroundRes;
    public final int textColorRes;
    public final int position;
    public final List<JTVipBenefitDetailDialogInfo> benefits;

    public JTVipBenefitDetailDialogFragmentInfo(String productType, int backgroundRes, int textColorRes, int position,
                                                List<JTVipBenefitDetailDialogInfo> benefits) {
        this.productType = productType;
        this.backgroundRes = backgroundRes;
        this.textColorRes = textColorRes;
        this.position = position;
        this.benefits = benefits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreatorDispatcher reads it back: the benefits inline. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productType);
        dest.writeInt(backgroundRes);
        dest.writeInt(textColorRes);
        dest.writeInt(position);
        dest.writeInt(benefits.size());
        for (JTVipBenefitDetailDialogInfo info : benefits) {
            info.writeToParcel(dest, flags);
        }
    }
}
