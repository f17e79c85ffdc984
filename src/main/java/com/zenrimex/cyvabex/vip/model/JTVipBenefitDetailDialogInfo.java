/*
 * Carries the fixed display data for one membership benefit. Text and pictures are given as
 * resource ids, and showBtn, the button's icon and title, and tintBtnIcon set how the optional
 * button looks. All fields are final and public. A fragment-level info writes a list of these
 * inline, each through writeToParcel.
 */
package com.zenrimex.cyvabex.vip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.ParcelCreatorDispatcher;

/**
 * The detail of one membership benefit as its dialog shows it: title, description, picture or
 * video, and the optional action button.
 */
public final class JTVipBenefitDetailDialogInfo implements Parcelable {
    /**
     * Its dispatcher index differs from those of the other models, so the index alone selects this
     * type's reading code.
     */
    public static final Parcelable.Creator<JTVipBenefitDetailDialogInfo> CREATOR = new ParcelCreatorDispatcher(11);

    public final String id;
    public final int titleResId;
    public final int descResId;
    public final boolean showBtn;
    public final int btnIconResId;
    public final int btnTitleResId;
    public final boolean tintBtnIcon;
    public final String url;
    public final int imageResId;
    public final String learnMoreUrl;
    public final List<String> images;
    /**
     * This is the only nullable number here; writeToParcel marks whether it is present with a
     * leading flag.
     */
    public final Integer darkImageResId;

    public JTVipBenefitDetailDialogInfo(String id, int titleResId, int descResId, boolean showBtn, int btnIconResId,
                                        int btnTitleResId, boolean tintBtnIcon, String url, int imageResId,
                                        String learnMoreUrl, List<String> images, Integer darkImageResId) {
        this.id = id;
        this.titleResId = titleResId;
        this.descResId = descResId;
        this.showBtn = showBtn;
        this.btnIconResId = btnIconResId;
        this.btnTitleResId = btnTitleResId;
        this.tintBtnIcon = tintBtnIcon;
        this.url = url;
        this.imageResId = imageResId;
        this.learnMoreUrl = learnMoreUrl;
        this.images = images;
        this.darkImageResId = darkImageResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreatorDispatcher reads it back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(titleResId);
        dest.writeInt(descResId);
        dest.writeInt(showBtn ? 1 : 0);
        dest.writeInt(btnIconResId);
        dest.writeInt(btnTitleResId);
        dest.writeInt(tintBtnIcon ? 1 : 0);
        dest.writeString(url);
        dest.writeInt(imageResId);
        dest.writeString(learnMoreUrl);
        dest.writeStringList(images);
        // A null value is written as a lone 0, and a set value as 1 followed by the id; for
        // example, 42 becomes 1, 42. The reader must therefore test the flag before reading an id.
        if (darkImageResId == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(darkImageResId);
        }
    }
}
