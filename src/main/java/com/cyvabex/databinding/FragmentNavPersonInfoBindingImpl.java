/*
 * Binds a person's profile card to its views: avatar, name with VIP status, status text and
 * colour, phone number, an action button, friend-function icons and a parent call entry. Setters
 * and observable-field callbacks only record changed inputs as bits in mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits, derives display values from the
 * four variables, and writes only the views whose inputs were marked. Bits 0x1 to 0x4000 stand for
 * inputs, with 0x4000 meaning a full refresh; higher bits are set during a pass to record which
 * way a derived condition went, so later steps can test them. The person is the one local field
 * observed for property changes.
 */
package com.cyvabex.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.outcall.OutCallImplKt;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.infocard.InfoFragmentKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.BR;
import com.cyvabex.R;

/**
 * The superclass holds the twelve views passed to super; this class keeps the five views reached
 * only from binding expressions.
 */
public class FragmentNavPersonInfoBindingImpl extends FragmentNavPersonInfoBinding {

    /**
     * No included layouts, so mapBindings maps only views of this layout itself.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no binding expressions still get fixed slots 14 to 16 in the bindings
     * array, so the superclass can hold references to them.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clCardTop, 14);
        sViewsWithIds.put(R.id.llAdapterCenterVertical, 15);
        sViewsWithIds.put(R.id.flContent, 16);
    }
    /**
     * Each mboundView field is filled from the bindings slot matching its numeric suffix and is
     * written only in executeBindings.
     */
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView12;
    @NonNull
    public final JTNameTextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final LinearLayout mboundView7;

    public FragmentNavPersonInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and returns 17 slots, indices 0 to 16, which the
        // other constructor casts and hands out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentNavPersonInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used by the person; the
        // casts assume the layout's views sit at exactly these indices, and a different view type
        // there throws ClassCastException.
        super(bindingComponent, root, 1
            , (AvatarView) bindings[1]
            , (ConstraintLayout) bindings[14]
            , (FrameLayout) bindings[16]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[8]
            , (LinearLayout) bindings[15]
            , (ProgressLoadingButton) bindings[13]
            , (VectorCompatTextView) bindings[6]
            , (VectorCompatTextView) bindings[5]
            );
        // mapBindings locates views through their tags; once the views are collected, the tags are
        // reset to null.
        this.avatarView.setTag(null);
        this.ivHi.setTag(null);
        this.ivMessage.setTag(null);
        this.ivMore.setTag(null);
        this.ivVideoCall.setTag(null);
        this.ivVoiceCall.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (JTNameTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.pbAddFriend.setTag(null);
        this.tvCyvaBexToPhone.setTag(null);
        this.tvPhoneNumber.setTag(null);
        // Lets this binding be looked up again from its root view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4000, which every check that
        // writes a view includes, so the first pass fills every view.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs, since 0x4000 alone already makes every view be rewritten; the
     * icon circle backgrounds and the parent call icon are set only under this bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is still waiting for executeBindings, which zeroes the field as soon as
     * it starts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the BR id to the typed setter; an unknown id changes nothing and returns
     * false, and a value of the wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isFriendRequest == variableId) {
            setIsFriendRequest((java.lang.Boolean) variable);
        }
        else if (BR.isFriendRequestExpired == variableId) {
            setIsFriendRequestExpired((java.lang.Boolean) variable);
        }
        else if (BR.showFriendFunctions == variableId) {
            setShowFriendFunctions((java.lang.Boolean) variable);
        }
        else if (BR.person == variableId) {
            setPerson((InfoFragment.ObservablePerson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, marks its own bit under the lock (0x2 here, 0x4, 0x8 and 0x1
     * in the others), notifies listeners and schedules a rebind; views change only when
     * executeBindings runs.
     */
    public void setIsFriendRequest(@Nullable java.lang.Boolean IsFriendRequest) {
        this.mIsFriendRequest = IsFriendRequest;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFriendRequest);
        super.requestRebind();
    }
    public void setIsFriendRequestExpired(@Nullable java.lang.Boolean IsFriendRequestExpired) {
        this.mIsFriendRequestExpired = IsFriendRequestExpired;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isFriendRequestExpired);
        super.requestRebind();
    }
    public void setShowFriendFunctions(@Nullable java.lang.Boolean ShowFriendFunctions) {
        this.mShowFriendFunctions = ShowFriendFunctions;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showFriendFunctions);
        super.requestRebind();
    }
    public void setPerson(@Nullable InfoFragment.ObservablePerson Person) {
        // Registers the person in local field 0, moving the property listener to the new object so
        // its changes reach onFieldChange.
        updateRegistration(0, Person);
        this.mPerson = Person;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.person);
        super.requestRebind();
    }

    /**
     * Local field 0 is the person registered in setPerson; any other id is not observed here and
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePerson((InfoFragment.ObservablePerson) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed person property to its own bit, so the next pass recomputes only what
     * depends on it; for example a displayName change sets 0x20, which among the view checks
     * matches only 0x4021, so only the name text is rewritten. BR._all sets 0x1, the same bit as
     * replacing the person, so every person-derived value is recomputed; unlisted properties
     * return false.
     */
    public final boolean onChangePerson(InfoFragment.ObservablePerson Person, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.displayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.vipObj) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.onlineState) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.lastOnlineTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.uid) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.relationType) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.outPhone) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.relationship) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages: read the inputs whose bits are set, combine them into text and
     * visibility decisions while recording branch bits, then write only the views whose masks
     * match.
     */
    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits and
        // causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied into locals so every later step of this pass sees the same values.
        java.lang.Boolean isFriendRequest = mIsFriendRequest;
        java.lang.Boolean isFriendRequestExpired = mIsFriendRequestExpired;
        java.lang.Boolean showFriendFunctions = mShowFriendFunctions;
        InfoFragment.ObservablePerson person = mPerson;
        // the kids channel decides which branch of the parent call check is evaluated
        if ((dirtyFlags & 0x7801L) != 0) {
            if (ChannelHelper.isKids()) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }
        int visibilityPhoneNumber = View.VISIBLE;
        boolean isFriendRequestValue;
        // isFriendRequest is unboxed, null counting as false, only when an input it feeds changed;
        // 0x1000000 then records true and 0x800000 false, and the phone-visibility steps test
        // 0x1000000.
        if ((dirtyFlags & 0x5e07L) != 0) {
            isFriendRequestValue = safeUnbox(isFriendRequest);
            if ((dirtyFlags & 0x5c03L) != 0) {
                if (isFriendRequestValue) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        }
        else {
            isFriendRequestValue = false;
        }
        // The expired flag feeds only the action button text, so it is read only under that text's
        // mask 0x4607.
        boolean isFriendRequestExpiredValue = (dirtyFlags & 0x4607L) != 0 ? safeUnbox(isFriendRequestExpired) : false;
        java.lang.String outPhoneText = null;
        int colorOnlineStateText;
        boolean personRelationTypeIs13;
        int visibilityStatusText;
        int visibilityMore;
        int visibilityActionButton;
        java.lang.String personDisplayName;
        Person personAvatar;
        int personRelationType;
        java.lang.String statusText;
        Drawable actionButtonDrawable;
        Person personVipObj;
        java.lang.String actionButtonText;
        int actionButtonTextColor;
        java.lang.String phoneText;

        // 0x4fff means one of the first twelve input bits or a full refresh; otherwise all
        // person-derived values stay at 0 or null, and none of them is written, because every view
        // check that uses them needs one of these bits.
        if ((dirtyFlags & 0x4fffL) != 0) {
                long personLastOnlineTime;
                int personOnlineState;
                if ((dirtyFlags & 0x4781L) != 0) {
                    // A null person reads as online state 0 and last online time 0, like relation
                    // type 0 and uid null below, so the helpers still get defined inputs.
                    if (person != null) {
                        personLastOnlineTime = person.getLastOnlineTime();
                        personOnlineState = person.getOnlineState();
                    }
                    else {
                        personLastOnlineTime = 0;
                        personOnlineState = 0;
                    }
                    // The status colour is resolved only when online state or the person changed;
                    // the 0 fallback is never applied, because setTextColor uses the same mask.
                    colorOnlineStateText = (dirtyFlags & 0x4081L) != 0
                            ? InfoFragmentKt.getStatusTextColor(getRoot().getContext(), personOnlineState) : 0;
                }
                else {
                    personLastOnlineTime = 0;
                    colorOnlineStateText = 0;
                    personOnlineState = 0;
                }
                if ((dirtyFlags & 0x4801L) != 0 && person != null) {
                    phoneText = person.getPhone();
                }
                else {
                    phoneText = null;
                }
                if ((dirtyFlags & 0x478fL) != 0) {
                    if (person != null) {
                        personRelationType = person.getRelationType();
                    }
                    else {
                        personRelationType = 0;
                    }

                    // Relation type 13 gates the friend-function row; 0x100000 marks equal and
                    // 0x80000 not equal, and only the equal branch later unboxes
                    // showFriendFunctions.
                    if ((dirtyFlags & 0x4409L) != 0) {
                        personRelationTypeIs13 = (personRelationType) == (13);
                        if(personRelationTypeIs13) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                    else {
                        personRelationTypeIs13 = false;
                    }

                    // The action button's drawable and text colour depend only on relation type,
                    // resolved against the root view's context.
                    if ((dirtyFlags & 0x4401L) != 0) {
                        actionButtonDrawable = InfoFragmentKt.getActionButtonDrawable(getRoot().getContext(), personRelationType);
                        actionButtonTextColor = InfoFragmentKt.getActionButtonTextColor(getRoot().getContext(), personRelationType);
                    }
                    else {
                        actionButtonTextColor = 0;
                        actionButtonDrawable = null;
                    }
                }
                else {
                    actionButtonTextColor = 0;
                    personRelationType = 0;
                    personRelationTypeIs13 = false;
                    actionButtonDrawable = null;
                }
                // uid feeds the status text, the action button text, the more icon and the action
                // button row; each is recomputed only under its own narrower mask.
                if ((dirtyFlags & 0x4787L) != 0) {
                    java.lang.String personUid;
                    if (person != null) {
                        personUid = person.getUid();
                    }
                    else {
                        personUid = null;
                    }
                    if ((dirtyFlags & 0x4781L) != 0) {
                        statusText = InfoFragmentKt.getStatusText(getRoot().getContext(), personOnlineState, personLastOnlineTime, personUid, personRelationType);
                        visibilityStatusText = InfoFragmentKt.getStatusTextVisibility(personOnlineState, personLastOnlineTime, personUid, personRelationType);
                    }
                    else {
                        visibilityStatusText = 0;
                        statusText = null;
                    }
                    if ((dirtyFlags & 0x4607L) != 0) {
                        actionButtonText = InfoFragmentKt.getActionButtonText(getRoot().getContext(), isFriendRequestValue, isFriendRequestExpiredValue, personUid, personRelationType);
                    }
                    else {
                        actionButtonText = null;
                    }
                    visibilityMore = (dirtyFlags & 0x4201L) != 0 ? InfoFragmentKt.getMoreVisibility(personUid) : 0;
                    visibilityActionButton = (dirtyFlags & 0x4601L) != 0 ? InfoFragmentKt.getActionButtonVisibility(personUid, personRelationType) : 0;
                }
                else {
                    visibilityStatusText = 0;
                    visibilityMore = 0;
                    visibilityActionButton = 0;
                    actionButtonText = null;
                    statusText = null;
                }
                // Name, avatar and VIP object are each fetched only when their own bit or the
                // person changed.
                personDisplayName = (dirtyFlags & 0x4021L) != 0 && person != null ? person.getDisplayName() : null;
                personAvatar = (dirtyFlags & 0x4011L) != 0 && person != null ? person.getAvatar() : null;
                if ((dirtyFlags & 0x4041L) != 0 && person != null) {
                    personVipObj = person.getVipObj();
                }
                else {
                    personVipObj = null;
                }
        }
        else {
            visibilityStatusText = 0;
            visibilityMore = 0;
            actionButtonTextColor = 0;
            colorOnlineStateText = 0;
            visibilityActionButton = 0;
            personRelationType = 0;
            personRelationTypeIs13 = false;
            actionButtonText = null;
            personDisplayName = null;
            personAvatar = null;
            statusText = null;
            personVipObj = null;
            phoneText = null;
            actionButtonDrawable = null;
        }
        boolean showFriendFunctionsValue;
        // showFriendFunctions is read only when relation type is 13; in every other case it counts
        // as false.
        if ((dirtyFlags & 0x100000L) != 0) {
            showFriendFunctionsValue = safeUnbox(showFriendFunctions);
        }
        else {
            showFriendFunctionsValue = false;
        }
        boolean parentCallSupport;
        boolean isRelationTypeNot13;
        // Entered for the kids branch (0x10000) or a pending friend request (0x1000000).
        if ((dirtyFlags & 0x1010000L) != 0) {
            if ((dirtyFlags & 0x10000L) != 0) {
                java.lang.String relationship;
                // Phone, outPhone and relationship are read again from the person, because
                // phoneText is still null when only relationship or outPhone changed and the phone
                // read above was skipped.
                if (person != null) {
                    relationship = person.getRelationship();
                    outPhoneText = person.getOutPhone();
                    phoneText = person.getPhone();
                }
                else {
                    outPhoneText = null;
                    relationship = null;
                }
                parentCallSupport = OutCallImplKt.supportParentOutCall(phoneText, outPhoneText, relationship);
            }
            else {
                parentCallSupport = false;
            }
            // True only with a pending friend request and a relation type other than 13; it reads
            // the type from the person when present and falls back to personRelationType
            // otherwise.
            isRelationTypeNot13 = (dirtyFlags & 0x1000000L) != 0
                    && (person != null ? person.getRelationType() : personRelationType) != 13;
        }
        else {
            isRelationTypeNot13 = false;
            parentCallSupport = false;
        }
        int visibilityParentCall;
        // In the kids channel the entry is VISIBLE exactly when supportParentOutCall accepted
        // phone, outPhone and relationship; 0x100000000 and 0x80000000 record the result.
        if ((dirtyFlags & 0x7801L) != 0) {
                // Outside the kids channel, tvCyvaBexToPhone is always GONE.
                if (!ChannelHelper.isKids()) {
                    parentCallSupport = false;
                }
                if(parentCallSupport) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
                visibilityParentCall = ((parentCallSupport) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            visibilityParentCall = 0;
        }
        int visibilityFriendFunctions;
        // The friend-function row is VISIBLE only when relation type is 13 and showFriendFunctions
        // is true; relation type 5 with showFriendFunctions true gives GONE, and a null
        // showFriendFunctions counts as false.
        if ((dirtyFlags & 0x4409L) != 0) {
            if (!personRelationTypeIs13) {
                showFriendFunctionsValue = false;
            }
            if(showFriendFunctionsValue) {
                    dirtyFlags |= 0x40000000L;
            }
            else {
                    dirtyFlags |= 0x20000000L;
            }
            visibilityFriendFunctions = ((showFriendFunctionsValue) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            visibilityFriendFunctions = 0;
        }
        // isRelationTypeNot13 survives only for a pending friend request; 0x40000 records true and
        // 0x20000 false, and only the false branch checks whether the phone is empty.
        if ((dirtyFlags & 0x5c03L) != 0) {
            if (!isFriendRequestValue) {
                isRelationTypeNot13 = false;
            }
            if(isRelationTypeNot13) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
        }
        else {
            isRelationTypeNot13 = false;
        }
        boolean hidePhoneNumber;
        // The phone is read again from the person when present; a null or empty phone hides the
        // number.
        if ((dirtyFlags & 0x20000L) != 0) {
                if (person != null) {
                    phoneText = person.getPhone();
                }
                hidePhoneNumber = TextUtils.isEmpty(phoneText);
        }
        else {
            hidePhoneNumber = false;
        }
        // A pending request from someone whose relation type is not 13 always hides the phone;
        // otherwise only an empty phone does. 0x8000000 marks a phone that would be shown, which
        // enables the outPhone check.
        if ((dirtyFlags & 0x5c03L) != 0) {
                if (isRelationTypeNot13) {
                    hidePhoneNumber = true;
                }
                if(hidePhoneNumber) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
        }
        else {
            hidePhoneNumber = false;
        }
        boolean hasOutPhone;
        // outPhone is examined only for a phone that would be shown; a non-empty outPhone sets
        // 0x400000.
        if ((dirtyFlags & 0x8000000L) != 0) {
                if (person != null) {
                    outPhoneText = person.getOutPhone();
                }
                hasOutPhone = !(TextUtils.isEmpty(outPhoneText));
                if(hasOutPhone) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
        }
        else {
            hasOutPhone = false;
        }
        boolean showOutPhoneInstead;
        if ((dirtyFlags & 0x400000L) != 0) {
                if (person != null) {
                    phoneText = person.getPhone();
                }
                // True when outPhone differs from phone: phone "123" with outPhone "123" gives
                // false and the number stays visible, while outPhone "456" gives true.
                showOutPhoneInstead = !(outPhoneText != null ? outPhoneText.equals(phoneText) : false);
        }
        else {
            showOutPhoneInstead = false;
        }
        // Keeps the result only when the phone would be shown and outPhone is non-empty.
        if ((dirtyFlags & 0x8000000L) == 0 || !hasOutPhone) {
            showOutPhoneInstead = false;
        }
        // Final phone decision: tvPhoneNumber goes GONE when it was hidden above or when a
        // non-empty outPhone differs from phone; for example phone "555" with an empty outPhone
        // and no pending request stays VISIBLE. 0x4000000 and 0x2000000 record the result.
        if ((dirtyFlags & 0x5c03L) != 0) {
                if(hidePhoneNumber) {
                        showOutPhoneInstead = true;
                }
                if(showOutPhoneInstead) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
                if (showOutPhoneInstead) {
                    // visibilityPhoneNumber starts at VISIBLE. It only ever moves
                    // to GONE.
                    visibilityPhoneNumber = View.GONE;
                }
        }
        // The avatar loads only when the avatar or the person changed.
        if ((dirtyFlags & 0x4011L) != 0) {
            BindingAdapters.loadAvatarUrl(this.avatarView, personAvatar);
        }
        // These backgrounds and the parent call icon depend on no variable, so they are applied
        // only on a full refresh.
        if ((dirtyFlags & 0x4000L) != 0) {
            BindingAdapters.drawCircleBackground(this.ivHi, getRoot().getContext());
            BindingAdapters.drawCircleBackground(this.ivMessage, getRoot().getContext());
            BindingAdapters.drawCircleBackground(this.ivMore, getRoot().getContext());
            BindingAdapters.drawCircleBackground(this.ivVideoCall, getRoot().getContext());
            BindingAdapters.drawCircleBackground(this.ivVoiceCall, getRoot().getContext());
            BindingAdapters.setCitDrawableStart(this.tvCyvaBexToPhone, ProHelper.getInstance().getParentOutCallIconDrawable(getRoot().getContext()));
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            this.ivMore.setVisibility(visibilityMore);
        }
        if ((dirtyFlags & 0x4601L) != 0) {
            this.mboundView12.setVisibility(visibilityActionButton);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, (personDisplayName));
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            BindingAdapters.setStatusObject(this.mboundView2, personVipObj);
        }
        // Status text and its visibility share a mask and are always written together.
        if ((dirtyFlags & 0x4781L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, statusText);
            this.mboundView3.setVisibility(visibilityStatusText);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            this.mboundView3.setTextColor(colorOnlineStateText);
        }
        if ((dirtyFlags & 0x4409L) != 0) {
            this.mboundView7.setVisibility(visibilityFriendFunctions);
        }
        if ((dirtyFlags & 0x4607L) != 0) {
            this.pbAddFriend.setText(actionButtonText);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            this.pbAddFriend.setTextColor(actionButtonTextColor);
            BindingAdapters.setDrawableStart(this.pbAddFriend, actionButtonDrawable);
        }
        if ((dirtyFlags & 0x7801L) != 0) {
            this.tvCyvaBexToPhone.setVisibility(visibilityParentCall);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            TextViewBindingAdapter.setText(this.tvPhoneNumber, phoneText);
        }
        // Visibility follows every input of the phone decision, while the text above follows only
        // phone and person changes.
        if ((dirtyFlags & 0x5c03L) != 0) {
            this.tvPhoneNumber.setVisibility(visibilityPhoneNumber);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4000 before
     * any pass reads it.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
