/*
 * Renders the four friend-header values into their views and records what changed as bits in a
 * dirty-flag word, so each pass updates only the affected views. A setter stores its value, sets
 * its bit under the object's lock and requests a rebind. executeBindings then snapshots and clears
 * the bits, derives extra bits for the empty, hidden and group cases, and writes text and
 * visibility. invalidateAll sets only the full-refresh bit 0x10, which every output mask contains,
 * so it redraws everything; the share icon's circle background depends on that bit alone.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.BR;
import com.cyvabex.R;

public class HeaderFriendMoreOperationBindingImpl extends HeaderFriendMoreOperationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Passes the slot count to mapBindings, which finds the views under root and returns them in
     * an array for the constructor below.
     */
    public HeaderFriendMoreOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 display name, 2 real name, 3 CyvaBex ID, 4 share
        // icon; the casts below depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the views found by mapBindings. The local field count of 0 means no observable objects
     * are registered, which is why onFieldChange has nothing to report.
     */
    public HeaderFriendMoreOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that marked these views for mapBindings, so the views keep no leftover
        // binding tag.
        this.ivShare.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvCyvaBexId.setTag(null);
        this.tvRealName.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first full pass, which gives the views their initial text and visibility and
        // gives the share icon its background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. Bit 0x10 alone reaches every block in
                // executeBindings, so any pending variable bits are covered anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether a variable bit or a derived one, counts as pending until
            // executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each variable ID routes to its typed setter. An unknown ID changes nothing and returns
        // false, so the caller can tell the ID was not consumed.
        if (BR.displayName == variableId) {
            setDisplayName((java.lang.String) variable);
        }
        else if (BR.cyvaBexId == variableId) {
            setCyvaBexId((java.lang.String) variable);
        }
        else if (BR.realName == variableId) {
            setRealName((java.lang.String) variable);
        }
        else if (BR.isFromGroup == variableId) {
            setIsFromGroup((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDisplayName(@Nullable String DisplayName) {
        this.mDisplayName = DisplayName;
        synchronized(this) {
            // ORing keeps bits from other setters that are not yet bound. The lock is the same one
            // executeBindings takes to snapshot and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's property listeners; the views themselves change only when the
        // requested rebind runs.
        notifyPropertyChanged(BR.displayName);
        // Schedules executeBindings. Several setters called in a row set several bits, and one
        // pass handles them all.
        super.requestRebind();
    }

    @Override
    public void setCyvaBexId(@Nullable String CyvaBexId) {
        this.mCyvaBexId = CyvaBexId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cyvaBexId);
        super.requestRebind();
    }

    @Override
    public void setRealName(@Nullable String RealName) {
        this.mRealName = RealName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.realName);
        super.requestRebind();
    }

    @Override
    public void setIsFromGroup(boolean IsFromGroup) {
        this.mIsFromGroup = IsFromGroup;
        synchronized(this) {
            // Bit 0x8 feeds both the real-name label choice (mask 0x1c) and the real-name
            // visibility (mask 0x1d); it never affects the ID view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isFromGroup);
        super.requestRebind();
    }

    /**
     * Always false: no observable field is registered, so no field change can mark anything dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes the field in one locked step. A setter that runs after this
        // sets its bit again and gets its own pass, so no change is lost between the snapshot and
        // the drawing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the snapshot. A value written in between is drawn in this pass
        // and drawn again in the next one.
        java.lang.String displayName = mDisplayName;
        java.lang.String cyvaBexId = mCyvaBexId;
        java.lang.String realName = mRealName;
        boolean isFromGroup = mIsFromGroup;
        java.lang.String tvCyvaBexIdAndroidStringCyvabexIdColonCyvaBexId = null;
        boolean cyvaBexIdEmpty = false;
        boolean cyvaBexIdHidden = false;
        int tvCyvaBexIdVisibleGoneTvAvatarVisibleGone = 0;
        boolean realNameEmpty = false;
        boolean notFromGroup = false;
        boolean displayNameEqualsRealName = false;
        boolean realNameHidden = false;
        int tvRealNameVisibleGoneRealNameEmpty1024TvAvatarVisibleGoneRealNameEmpty512 = 0;
        java.lang.String groupAliasText = null;
        java.lang.String nameText = null;
        java.lang.String isFromGroupRealNameEmpty16384RealNameEmpty32768TvAvatarResourcesGetStringCyvabexGroupAliasColonRealNameTvAvatarResourcesGetStringCyvabexNameColonRealName = null;

        // 0x12 is cyvaBexId (0x2) or full refresh (0x10); the ID text is formatted even when
        // empty, and visibility decides whether it shows.
        if ((dirtyFlags & 0x12L) != 0) {
            // read cyvaBexId.empty
            cyvaBexIdEmpty = android.text.TextUtils.isEmpty(cyvaBexId);
            // read @string/CyvaBex_ID_colon
            tvCyvaBexIdAndroidStringCyvabexIdColonCyvaBexId = tvCyvaBexId.getResources().getString(R.string.CyvaBex_ID_colon, cyvaBexId);
            // Records which branch the ID took: 0x4000 when it is empty, 0x2000 when it is not.
            // Only 0x2000 leads to the checkCyvaBexIdStandard call below.
            if((dirtyFlags & 0x12L) != 0) {
                if(cyvaBexIdEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // Mask 0x1d covers display name, real name, group flag and full refresh, because all four
        // can change whether the real name is hidden. A non-empty real name sets 0x8000, which
        // enables the display-name comparison later.
        if ((dirtyFlags & 0x1dL) != 0) {
            // read realName.empty
            realNameEmpty = android.text.TextUtils.isEmpty(realName);
            if((dirtyFlags & 0x1dL) != 0) {
                if(realNameEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // Mask 0x1c is real name, group flag or full refresh. It chooses the group-alias label
        // (0x1000) or the plain name label (0x800); a display-name change on its own does not
        // reach this block.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (isFromGroup) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }
        // Runs only for a non-empty ID, and a non-zero result from checkCyvaBexIdStandard hides
        // the ID. For an empty ID the call is skipped and the block below hides it instead.
        if ((dirtyFlags & 0x2000L) != 0) {
            // read checkCyvaBexIdStandard(cyvaBexId, false) != 0
            cyvaBexIdHidden = com.zenrimex.cyvabex.utils.CyvaBexIdUtils.checkCyvaBexIdStandard(cyvaBexId, false) != 0;
        }
        // Reached only when the real name is non-empty. The label bits are set again only if 0x1c
        // is dirty. notFromGroup then decides whether the display name must be compared (0x100) or
        // not (0x80).
        if ((dirtyFlags & 0x8000L) != 0) {
            if ((dirtyFlags & 0x1cL) != 0) {
                if (isFromGroup) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // read !isFromGroup
            notFromGroup = !isFromGroup;
            if((dirtyFlags & 0x8000L) != 0) {
                if(notFromGroup) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Example: setCyvaBexId with an empty ID dirties 0x2, makes cyvaBexIdEmpty true, skips the
        // format check and ends here with GONE. The formatted text is still written to the view;
        // it is simply not shown.
        if ((dirtyFlags & 0x12L) != 0) {
                // an empty id is hidden as well as a non-standard one
                if (cyvaBexIdEmpty) {
                        cyvaBexIdHidden = true;
                }
                if((dirtyFlags & 0x12L) != 0) {
                        dirtyFlags |= cyvaBexIdHidden ? 0x40L : 0x20L;
                }

                // read cyvaBexIdHidden ? View.GONE : View.VISIBLE
                tvCyvaBexIdVisibleGoneTvAvatarVisibleGone = ((cyvaBexIdHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x1900 means the group label, the plain label or the comparison is needed. Each
        // value is computed only for the branch whose bit was set above.
        if ((dirtyFlags & 0x1900L) != 0) {
            if ((dirtyFlags & 0x1000L) != 0) {
                // read @string/Group_alias_colon
                groupAliasText = tvRealName.getResources().getString(R.string.Group_alias_colon, realName);
            }
            // A null display name skips the comparison. displayNameEqualsRealName then stays
            // false, so a non-empty real name remains visible.
            if ((dirtyFlags & 0x100L) != 0 && displayName != null) {
                // read displayName.equals(realName)
                displayNameEqualsRealName = displayName.equals(realName);
            }
            if ((dirtyFlags & 0x800L) != 0) {
                // read @string/Name_colon
                nameText = tvRealName.getResources().getString(R.string.Name_colon, realName);
            }
        }
        // Clears the comparison unless the real name is non-empty and the friend is not from a
        // group. Inside a group, therefore, only an empty real name hides the field.
        if ((dirtyFlags & 0x8000L) == 0 || !notFromGroup) {
            displayNameEqualsRealName = false;
        }
        // Chooses the label text. Outside a group with real name Ann, it is the Name_colon string
        // formatted with Ann.
        if ((dirtyFlags & 0x1cL) != 0) {

                // read isFromGroup ? @string/Group_alias_colon : @string/Name_colon
                isFromGroupRealNameEmpty16384RealNameEmpty32768TvAvatarResourcesGetStringCyvabexGroupAliasColonRealNameTvAvatarResourcesGetStringCyvabexNameColonRealName = ((isFromGroup) ? (groupAliasText) : (nameText));
        }
        // Example: on a full refresh with display name and real name both Ann and isFromGroup
        // false, bits 0x8000, 0x800 and 0x100 get set, the comparison is true, and the real name
        // goes GONE. With isFromGroup true the comparison is cleared and the real name stays
        // VISIBLE.
        if ((dirtyFlags & 0x1dL) != 0) {

                // a friend's real name is hidden when it is empty or the same as the display name
                realNameHidden = realNameEmpty || displayNameEqualsRealName;
                if((dirtyFlags & 0x1dL) != 0) {
                        dirtyFlags |= realNameHidden ? 0x400L : 0x200L;
                }

                // read realNameHidden ? View.GONE : View.VISIBLE
                tvRealNameVisibleGoneRealNameEmpty1024TvAvatarVisibleGoneRealNameEmpty512 = ((realNameHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Bit 0x10 only: no variable affects the share icon, so its background is drawn by the
        // constructor's invalidateAll and by any later invalidateAll call.
        if ((dirtyFlags & 0x10L) != 0) {

            com.zenrimex.cyvabex.databinding.BindingAdapters.drawCircleBackground(this.ivShare, getRoot().getContext());
        }
        // The display name text is written when its own bit is set or on a full refresh.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayName, displayName);
        }
        // The ID's text and visibility are written together, using the values derived above.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCyvaBexId, tvCyvaBexIdAndroidStringCyvabexIdColonCyvaBexId);
            this.tvCyvaBexId.setVisibility(tvCyvaBexIdVisibleGoneTvAvatarVisibleGone);
        }
        // The label text uses 0x1c, so a display-name change updates only the visibility below.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRealName, isFromGroupRealNameEmpty16384RealNameEmpty32768TvAvatarResourcesGetStringCyvabexGroupAliasColonRealNameTvAvatarResourcesGetStringCyvabexNameColonRealName);
        }
        // Visibility uses the wider mask 0x1d because the display name is part of the hide rule.
        if ((dirtyFlags & 0x1dL) != 0) {

            this.tvRealName.setVisibility(tvRealNameVisibleGoneRealNameEmpty1024TvAvatarVisibleGoneRealNameEmpty512);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): displayName
        flag 1 (0x2L): cyvaBexId
        flag 2 (0x4L): realName
        flag 3 (0x8L): isFromGroup
        flag 4 (0x10L): null
        flag 5 (0x20L): cyvaBexIdHidden ? View.GONE : View.VISIBLE
        flag 6 (0x40L): cyvaBexIdHidden ? View.GONE : View.VISIBLE
        flag 7 (0x80L): !isFromGroup ? displayName.equals(realName) : false
        flag 8 (0x100L): !isFromGroup ? displayName.equals(realName) : false
        flag 9 (0x200L): realNameHidden ? View.GONE : View.VISIBLE
        flag 10 (0x400L): realNameHidden ? View.GONE : View.VISIBLE
        flag 11 (0x800L): isFromGroup ? @string/Group_alias_colon : @string/Name_colon
        flag 12 (0x1000L): isFromGroup ? @string/Group_alias_colon : @string/Name_colon
        flag 13 (0x2000L): TextUtils.isEmpty(cyvaBexId) ? true : checkCyvaBexIdStandard(cyvaBexId, false) != 0
        flag 14 (0x4000L): TextUtils.isEmpty(cyvaBexId) ? true : checkCyvaBexIdStandard(cyvaBexId, false) != 0
        flag 15 (0x8000L): TextUtils.isEmpty(realName) ? true : (!isFromGroup && displayName.equals(realName))
        flag 16 (0x10000L): TextUtils.isEmpty(realName) ? true : (!isFromGroup && displayName.equals(realName))
    flag mapping end*/
}
