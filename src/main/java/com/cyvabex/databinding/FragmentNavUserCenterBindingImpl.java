/*
 * Keeps the user-center screen's views in step with an ObservableUserCenter and with values read
 * directly from the profile manager, version checker, channel helper and theme. Pending work is
 * tracked in mDirtyFlags: 0x1 means the whole object changed, 0x2, 0x4, 0x8 and 0x10 mean vipObj,
 * showNewAppearanceDot, showNewVersionDot and vipType changed, and 0x20 asks for a full pass.
 * setUserCenter and property callbacks through onChangeUserCenter set bits and request a rebind.
 * executeBindings takes and clears the bits under the lock, then recomputes and applies only the
 * groups those bits select. Profile, version and channel values are read only on a full pass, so
 * later changes to them appear only after invalidateAll.
 */
package com.cyvabex.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.VersionChecker;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragmentKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentNavUserCenterBindingImpl extends FragmentNavUserCenterBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slot in the bindings array;
     * they take slots 11 to 19, after the bound views in slots 0 to 10.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.avatar, 12);
        sViewsWithIds.put(R.id.cvMenu, 13);
        sViewsWithIds.put(R.id.cvMemory, 14);
        sViewsWithIds.put(R.id.tvMemories, 15);
        sViewsWithIds.put(R.id.cvRateUs, 16);
        sViewsWithIds.put(R.id.tvRateUs, 17);
        sViewsWithIds.put(R.id.spUserCenter, 18);
        sViewsWithIds.put(R.id.cvMembership, 19);
    }
    /**
     * Root LinearLayout from slot 0; the base class has no field for it, so it is kept here.
     */
    public final LinearLayout mboundView0;

    /**
     * Finds the views under root into a 20-slot array (slots 0 to 19) and hands it to the main
     * constructor.
     */
    public FragmentNavUserCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public FragmentNavUserCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 as the local field count reserves slot 0 for the observer on the userCenter
        // object; each cast fixes which array slot feeds which base-class field, so these slot
        // numbers must agree with sViewsWithIds.
        super(bindingComponent, root, 1
            , (AvatarView) bindings[12]
            , (MaterialCardView) bindings[19]
            , (CardView) bindings[14]
            , (CardView) bindings[13]
            , (CardView) bindings[7]
            , (CardView) bindings[16]
            , (ImageView) bindings[9]
            , (Space) bindings[18]
            , (TabLayout) bindings[4]
            , (TabLayout) bindings[5]
            , (TabLayout) bindings[6]
            , (TabLayout) bindings[3]
            , (MaterialToolbar) bindings[11]
            , (TextView) bindings[2]
            , (VectorCompatTextView) bindings[15]
            , (JTNameTextView) bindings[1]
            , (VectorCompatTextView) bindings[8]
            , (VectorCompatTextView) bindings[10]
            , (VectorCompatTextView) bindings[17]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.cvNewVersion.setTag(null);
        this.ivNewVersionDot.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabAppearance.setTag(null);
        this.tabRingtone.setTag(null);
        this.tabSticker.setTag(null);
        this.tabWallet.setTag(null);
        this.tvCyvaBexIdOrPhone.setTag(null);
        this.tvName.setTag(null);
        this.tvNewVersion.setTag(null);
        this.tvPremium.setTag(null);
        // setRootTag links root to this binding; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x20 alone; each group mask in executeBindings
                // (0x23, 0x31, 0x25, 0x29) contains 0x20, so one full pass refreshes every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, that is until executeBindings has run after the latest
        // change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.userCenter is accepted; any other id leaves the binding untouched and returns
        // false. A value of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.userCenter == variableId) {
            setUserCenter((UserCenterNavFragment.ObservableUserCenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserCenter(UserCenterNavFragment.ObservableUserCenter UserCenter) {
        // Registers this binding as the listener in slot 0 on the new object, so its property
        // changes arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, UserCenter);
        this.mUserCenter = UserCenter;
        synchronized(this) {
            // Bit 0x1 is in all four object-dependent masks, so a new object refreshes membership,
            // name status, the appearance dot and the version dot, but not the full-pass values
            // under 0x20.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userCenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot returns false, meaning nothing needs
        // rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeUserCenter((UserCenterNavFragment.ObservableUserCenter) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id from the observed object to its dirty bit and returns true so that a
     * rebind follows; BR._all maps to 0x1, which covers every object-dependent group. Unknown ids
     * return false and change nothing.
     */
    public final boolean onChangeUserCenter(UserCenterNavFragment.ObservableUserCenter UserCenter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.vipObj) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.showNewAppearanceDot) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showNewVersionDot) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.vipType) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by another thread while this pass
            // runs wait for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every group in this pass sees the same object even if setUserCenter runs
        // meanwhile.
        UserCenterNavFragment.ObservableUserCenter userCenter = mUserCenter;
        String cyvaBexId = null;
        String nickName = null;
        boolean cyvaBexIdEmpty = false;
        boolean nickNameEmpty = false;
        String newVersionText = null;
        ServerFriend userCenterVipObj = null;
        Drawable membershipBackground = null;
        String membershipText = null;
        int membershipTextColor = 0;
        int membershipIcon = 0;
        boolean userCenterShowNewAppearanceDot = false;
        int newVersionDotVisibility = 0;

        // Full-pass block: reads the profile ID and nickname, the new-version string and the
        // channel flags. The high bits set here record which branch each value took; 0x10000 and
        // 0x20000 later decide how the ID-or-phone text is built.
        if ((dirtyFlags & 0x20L) != 0) {
                cyvaBexId = JTProfileManager.getInstance().getCyvabexId();
                nickName = JTProfileManager.getInstance().getNickName();
                // A null result hides cvNewVersion below; a non-null result shows it.
                if (VersionChecker.getNewVersion(getRoot().getContext()) == null) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                if (!ChannelHelper.isKids()) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                cyvaBexIdEmpty = TextUtils.isEmpty(cyvaBexId);
                nickNameEmpty = TextUtils.isEmpty(nickName);
                String newVersionLabel = getRoot().getContext().getString(R.string.New_version);
                if (cyvaBexIdEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                if (nickNameEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // Either the kids or the family channel hides the wallet tab below.
                if (!ChannelHelper.isKids() && !ChannelHelper.isFamily()) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                // Builds the label, a space, then the version: with a version of 3.0 the text is
                // the New_version string followed by " 3.0". When getNewVersion returns null the
                // text ends in "null", and the same pass sets cvNewVersion to GONE.
                newVersionText = newVersionLabel + " " + VersionChecker.getNewVersion(getRoot().getContext());
        }
        // Groups driven by the observed object; each mask is its property bit plus 0x1 (whole
        // object) and 0x20 (full pass), for example 0x31 = 0x10 | 0x20 | 0x1 for vipType.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x23L) != 0) {
                if (userCenter != null) {
                    userCenterVipObj = userCenter.getVipObj();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // With no object bound, vipType stays 0 and the four membership helpers are still
                // called with 0, so tvPremium still receives a background, text, color and icon.
                int userCenterVipType = 0;
                if (userCenter != null) {
                    userCenterVipType = userCenter.getVipType();
                }
                membershipBackground = UserCenterNavFragmentKt.getMembershipBackground(userCenterVipType, getRoot().getContext());
                membershipIcon = UserCenterNavFragmentKt.getMembershipIcon(userCenterVipType);
                membershipText = UserCenterNavFragmentKt.getMembershipText(userCenterVipType, getRoot().getContext());
                membershipTextColor = UserCenterNavFragmentKt.getMembershipTextColor(userCenterVipType);
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (userCenter != null) {
                    userCenterShowNewAppearanceDot = userCenter.getShowNewAppearanceDot();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                boolean userCenterShowNewVersionDot = false;
                if (userCenter != null) {
                    userCenterShowNewVersionDot = userCenter.getShowNewVersionDot();
                }
                if (userCenterShowNewVersionDot) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                // The version dot shows only when the observed flag is true; with no object bound
                // it is GONE.
                newVersionDotVisibility = userCenterShowNewVersionDot ? View.VISIBLE : View.GONE;
            }
        }
        String cyvaBexIdText = null;
        if ((dirtyFlags & 0x10000L) != 0) {
                // Set only when the ID is non-empty. The ID fills the format argument of
                // CyvaBex_ID_colon.
                cyvaBexIdText = getRoot().getContext().getString(R.string.CyvaBex_ID_colon, cyvaBexId);
        }
        String nameText = null;
        if ((dirtyFlags & 0x20L) != 0) {
                // An empty or null nickname (TextUtils.isEmpty) shows the your_name string
                // instead.
                nameText = nickNameEmpty ? tvName.getResources().getString(R.string.your_name) : nickName;
        }
        String cyvaBexIdOrPhone = null;
        if ((dirtyFlags & 0x20000L) != 0) {
                // The phone is fetched only when the CyvaBex ID is empty.
                cyvaBexIdOrPhone = JTProfileManager.getInstance().getPhone();
        }
        // Outside a full pass the text is set to null, but tvCyvaBexIdOrPhone is written only
        // under 0x20, so that null never reaches the view. On a full pass, an empty ID leaves the
        // phone fetched above, and a present ID gives the formatted ID text.
        if ((dirtyFlags & 0x20L) != 0) {
                // Prefer the CyvaBex ID, fall back to the phone number
                if (!cyvaBexIdEmpty) {
                    cyvaBexIdOrPhone = cyvaBexIdText;
                }
        }
        else {
                cyvaBexIdOrPhone = null;
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
                    // The version card shows only when a new version exists, the three tabs hand
                    // the cute-theme flag to clearColorFilter, and the wallet tab hides in kids or
                    // family channels.
                    this.cvNewVersion.setVisibility(VersionChecker.getNewVersion(getRoot().getContext()) == null ? View.GONE : View.VISIBLE);
                    BindingAdapters.clearColorFilter(this.tabAppearance, ExtendContextKt.isCuteTheme(getRoot().getContext()));
                    BindingAdapters.clearColorFilter(this.tabRingtone, ExtendContextKt.isCuteTheme(getRoot().getContext()));
                    BindingAdapters.clearColorFilter(this.tabSticker, ExtendContextKt.isCuteTheme(getRoot().getContext()));
                    this.tabWallet.setVisibility(ChannelHelper.isKids() || ChannelHelper.isFamily() ? View.GONE : View.VISIBLE);
                    TextViewBindingAdapter.setText(this.tvCyvaBexIdOrPhone, cyvaBexIdOrPhone);
                    TextViewBindingAdapter.setText(this.tvName, nameText);
                    TextViewBindingAdapter.setText(this.tvNewVersion, newVersionText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
                    // Runs on a version-dot change, a new object or a full pass, using the
                    // visibility computed in the 0x29 group.
                    this.ivNewVersionDot.setVisibility(newVersionDotVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
                    // Passes the appearance flag to the tab's small unread marker; it is false
                    // when no object is bound.
                    BindingAdapters.showTabLayoutUnreadSmall(this.tabAppearance, userCenterShowNewAppearanceDot);
        }
        if ((dirtyFlags & 0x23L) != 0) {
                    // userCenterVipObj stays null when no object is bound, and setStatusObject
                    // then receives null.
                    BindingAdapters.setStatusObject(this.tvName, userCenterVipObj);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                    // All four membership values come from the same vipType read, so background,
                    // text, color and icon always describe the same membership level.
                    ViewBindingAdapter.setBackground(this.tvPremium, membershipBackground);
                    TextViewBindingAdapter.setText(this.tvPremium, membershipText);
                    this.tvPremium.setTextColor(membershipTextColor);
                    BindingAdapters.setCitDrawableStart(this.tvPremium, membershipIcon);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
