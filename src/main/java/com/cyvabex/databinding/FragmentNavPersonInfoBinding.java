/*
 * Holds the view handles and bindable state for a person info screen. The constructor stores the
 * twelve views that a concrete subclass maps from the layout. Four @Bindable fields hold a person
 * object and three Boolean flags. The getters read those fields directly, while every setter is
 * abstract, so the subclass decides how a new value is stored and reaches the views.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavPersonInfoBinding extends ViewDataBinding {
    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final ConstraintLayout clCardTop;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final AppCompatImageView ivHi;

    @NonNull
    public final AppCompatImageView ivMessage;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final AppCompatImageView ivVideoCall;

    @NonNull
    public final AppCompatImageView ivVoiceCall;

    @NonNull
    public final LinearLayout llAdapterCenterVertical;

    @NonNull
    public final ProgressLoadingButton pbAddFriend;

    @NonNull
    public final VectorCompatTextView tvCyvaBexToPhone;

    @NonNull
    public final VectorCompatTextView tvPhoneNumber;

    /**
     * A boxed Boolean, so it can be null as well as true or false; code that unboxes it must
     * handle null.
     */
    @Bindable
    public Boolean mIsFriendRequest;

    @Bindable
    public Boolean mIsFriendRequestExpired;

    /**
     * Starts as null; this class never assigns it.
     */
    @Bindable
    public InfoFragment.ObservablePerson mPerson;

    @Bindable
    public Boolean mShowFriendFunctions;

    public FragmentNavPersonInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AvatarView avatarView, ConstraintLayout clCardTop, FrameLayout flContent,
            AppCompatImageView ivHi, AppCompatImageView ivMessage, AppCompatImageView ivMore,
            AppCompatImageView ivVideoCall, AppCompatImageView ivVoiceCall,
            LinearLayout llAdapterCenterVertical, ProgressLoadingButton pbAddFriend,
            VectorCompatTextView tvCyvaBexToPhone, VectorCompatTextView tvPhoneNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.clCardTop = clCardTop;
        this.flContent = flContent;
        this.ivHi = ivHi;
        this.ivMessage = ivMessage;
        this.ivMore = ivMore;
        this.ivVideoCall = ivVideoCall;
        this.ivVoiceCall = ivVoiceCall;
        this.llAdapterCenterVertical = llAdapterCenterVertical;
        this.pbAddFriend = pbAddFriend;
        this.tvCyvaBexToPhone = tvCyvaBexToPhone;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    /**
     * Returns the field as stored, which stays null until something writes mIsFriendRequest, such
     * as an implementation of setIsFriendRequest.
     */
    @Nullable
    public Boolean getIsFriendRequest() {
        return mIsFriendRequest;
    }

    public abstract void setIsFriendRequest(@Nullable Boolean IsFriendRequest);
    @Nullable
    public Boolean getIsFriendRequestExpired() {
        return mIsFriendRequestExpired;
    }


    public abstract void setIsFriendRequestExpired(@Nullable Boolean IsFriendRequestExpired);
    @Nullable
    public InfoFragment.ObservablePerson getPerson() {
        return mPerson;
    }


    /**
     * Like the flag setters, the implementation decides how a new person object is stored;
     * getPerson only returns mPerson.
     */
    public abstract void setPerson(@Nullable InfoFragment.ObservablePerson Person);
    @Nullable
    public Boolean getShowFriendFunctions() {
        return mShowFriendFunctions;
    }


    public abstract void setShowFriendFunctions(@Nullable Boolean ShowFriendFunctions);
}
