/*
 * Supplies the concrete binding for the QR-code layout declared by its abstract parent. It finds
 * every view through the data-binding tree walk, passes them to the parent constructor, and fills
 * three text views with formatted string resources. A static table maps view ids to array slots;
 * the constructor resolves those slots and clears the binding tags. invalidateAll then marks the
 * binding dirty, so executeBindings later runs and sets the texts. The dirty flag is read and
 * written only while synchronized on the binding, so invalidation and the bind pass never
 * interleave their updates.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.juskids.R;

public class FragmentNavParentAccountQrCodeBindingImpl extends FragmentNavParentAccountQrCodeBinding {

    /**
     * There are no included layouts, so mapBindings receives null here and resolves only views in
     * this layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * This table is shared by every instance, filled once by the static block and read by
     * mapBindings during construction.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to a slot in the bindings array. Slot 0 is the root. Slots 1 to 3 are
        // missing from the table because those views are found by their binding tags instead.
        // Example: R.id.toolbar maps to 4, so bindings[4] is cast to Toolbar in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.svContentView, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvSubTitle, 7);
        sViewsWithIds.put(R.id.ivQRCodeBgView, 8);
        sViewsWithIds.put(R.id.ivQRCode, 9);
        sViewsWithIds.put(R.id.groupSelfAvatar, 10);
        sViewsWithIds.put(R.id.avatarSelfBgView, 11);
        sViewsWithIds.put(R.id.avatarSelf, 12);
        sViewsWithIds.put(R.id.groupParentAvatar, 13);
        sViewsWithIds.put(R.id.avatarParentBgView, 14);
        sViewsWithIds.put(R.id.avatarParent, 15);
        sViewsWithIds.put(R.id.statusMargin, 16);
        sViewsWithIds.put(R.id.aivAvatarParentStatus, 17);
        sViewsWithIds.put(R.id.ivQRCodeMaskView, 18);
        sViewsWithIds.put(R.id.pbLoading, 19);
        sViewsWithIds.put(R.id.tvAction, 20);
        sViewsWithIds.put(R.id.aivRefresh, 21);
        sViewsWithIds.put(R.id.clQRCodeDescription, 22);
        sViewsWithIds.put(R.id.tvQRCodeDescription, 23);
        sViewsWithIds.put(R.id.tvQRCodeScanned, 24);
        sViewsWithIds.put(R.id.tvQRScanStatus, 25);
        sViewsWithIds.put(R.id.tvQRCodeGuideTitle, 26);
        sViewsWithIds.put(R.id.clQRCodeGuide, 27);
        sViewsWithIds.put(R.id.ll_qr_code_guide_1, 28);
        sViewsWithIds.put(R.id.tv_qr_code_guide_desc_1, 29);
        sViewsWithIds.put(R.id.aiv_qr_code_guide_img_1, 30);
        sViewsWithIds.put(R.id.ll_qr_code_guide_2, 31);
        sViewsWithIds.put(R.id.tv_qr_code_guide_desc_2, 32);
        sViewsWithIds.put(R.id.aiv_qr_code_guide_img_2, 33);
        sViewsWithIds.put(R.id.ll_qr_code_guide_3, 34);
        sViewsWithIds.put(R.id.tv_qr_code_guide_desc_3, 35);
        sViewsWithIds.put(R.id.aiv_qr_code_guide_img_3, 36);
        sViewsWithIds.put(R.id.clQRCodeNoAccountGuide, 37);
        sViewsWithIds.put(R.id.ll_no_account_guide_1, 38);
        sViewsWithIds.put(R.id.aiv_no_account_guide_img_1, 39);
        sViewsWithIds.put(R.id.ll_no_account_guide_2, 40);
        sViewsWithIds.put(R.id.tv_no_account_guide_desc_2, 41);
        sViewsWithIds.put(R.id.aiv_no_account_guide_img_2, 42);
        sViewsWithIds.put(R.id.ll_no_account_guide_3, 43);
        sViewsWithIds.put(R.id.tv_no_account_guide_desc_3, 44);
        sViewsWithIds.put(R.id.aiv_no_account_guide_img_3, 45);
        sViewsWithIds.put(R.id.clQRCodeHaveAccountGuide, 46);
        sViewsWithIds.put(R.id.ll_have_account_guide_1, 47);
        sViewsWithIds.put(R.id.tv_have_account_guide_desc_1, 48);
        sViewsWithIds.put(R.id.aiv_have_account_guide_img_1, 49);
        sViewsWithIds.put(R.id.ll_have_account_guide_2, 50);
        sViewsWithIds.put(R.id.tv_have_account_guide_desc_2, 51);
        sViewsWithIds.put(R.id.aiv_have_account_guide_img_2, 52);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The value 53 sizes the array for slots 0 through 52, and 52 is the highest index in
     * sViewsWithIds. A smaller count would leave no room for the top slots.
     */
    public FragmentNavParentAccountQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings entry is cast to the type of the matching parent parameter. The arguments
     * follow the parent's parameter order, not slot order: the first is bindings[17], the slot the
     * table gives aivAvatarParentStatus. The 0 means no observable objects are tracked.
     */
    public FragmentNavParentAccountQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[15]
            , (android.view.View) bindings[14]
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[12]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar) bindings[19]
            , (android.widget.Space) bindings[16]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the layout root. The parent has no field for it, so it is kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings used the binding markers to find these views; clearing the tags removes
        // those markers. The three text views cleared here fill slots 2, 3 and 1, which have no
        // entry in the table.
        this.mboundView0.setTag(null);
        this.tvNoAccountGuideDesc1.setTag(null);
        this.tvQRCodeHaveAccountTitle.setTag(null);
        this.tvQRCodeNoAccountTitle.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Marks the first bind as pending. The texts are set only once executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are overwritten rather than ORed because 0x1 is the only flag this binding
        // uses.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value that the
            // constructor's invalidateAll replaces.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no observed field whose change could need a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means an invalidateAll arriving during
        // this pass sets the flag again for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only flag, so the texts are set on the first pass after each invalidateAll
        // and on no other pass.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each text is a format string resource filled with other string resources as its
            // arguments. It is resolved through the view's own Resources, so it follows the
            // current configuration. The subtitle takes two arguments and each title takes one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoAccountGuideDesc1, tvNoAccountGuideDesc1.getResources().getString(R.string.premium_family_set_up_guide_no_account_subtitle1
                        , tvNoAccountGuideDesc1.getResources().getString(R.string.CyvaBex)
                        , tvNoAccountGuideDesc1.getResources().getString(R.string.Premium_Family)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQRCodeHaveAccountTitle, tvQRCodeHaveAccountTitle.getResources().getString(R.string.premium_family_set_up_guide_have_account_title
                        , tvQRCodeHaveAccountTitle.getResources().getString(R.string.CyvaBex)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQRCodeNoAccountTitle, tvQRCodeNoAccountTitle.getResources().getString(R.string.premium_family_set_up_guide_no_account_title
                        , tvQRCodeNoAccountTitle.getResources().getString(R.string.CyvaBex)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
