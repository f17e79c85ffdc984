/*
 * Describes one user-picker request and shows the dialog fragment that answers it as an
 * Observable. A Builder gathers the options, and the constructor copies them into final fields and
 * sets up a lazy, cached fragment holder. Each subscription to request fetches that fragment,
 * gives it a new PublishSubject, shows it, and then emits whatever the fragment's subject emits.
 * The fragment is reused from the FragmentManager by tag when one is there; otherwise it is
 * created with the options packed into its arguments Bundle.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

public class RxPickUser {
    public final String mGroupId;
    public final String mConfNumber;
    public final ArrayList mDisabledUids;
    public final boolean mMultipleMode;
    public final PickUserButtonClickFunction mButtonClickFunction;
    public final PickUserItemCheckFunction mItemCheckFunction;
    public final String mTitleText;
    public final String mActionText;
    public final boolean mIsGroupOwner;
    public final String mPickType;
    public final int mActionType;
    public final FragmentManager mFragmentManager;
    public final String mFragmentTag;
    /**
     * Created in the constructor, but it resolves the fragment only on its first get, which runs
     * inside request's subscription.
     */
    public final Lazy mRxFragment;

    /**
     * Single dummy value that starts request's chain, so the fragment lookup runs on each
     * subscription rather than when request is called.
     */
    public static final Object TRIGGER = new Object();

    public interface Lazy {
        Object get();

    }

    public RxPickUser(Builder builder) {
        mFragmentManager = builder.fragmentManager;
        mFragmentTag = builder.fragmentTag;
        mGroupId = builder.groupId;
        mConfNumber = builder.confNumber;
        mButtonClickFunction = builder.buttonClickFunction;
        mItemCheckFunction = builder.itemCheckFunction;
        mDisabledUids = builder.disabledUids;
        mMultipleMode = builder.multipleMode;
        mTitleText = builder.titleText;
        mActionText = builder.actionText;
        mIsGroupOwner = builder.isGroupOwner;
        mPickType = builder.pickType;
        mActionType = builder.actionType;
        mRxFragment = getLazySingleton();
    }

    public final JTPickUserDialogFragment findFragment() {
        return (JTPickUserDialogFragment) mFragmentManager.findFragmentByTag(mFragmentTag);
    }

    /**
     * get is synchronized and keeps its first result, so every request on this instance shows the
     * same fragment object from then on.
     */
    public final Lazy getLazySingleton() {
        return new Lazy() {

            JTPickUserDialogFragment fragment;

            @Override
            public synchronized JTPickUserDialogFragment get() {
                if (fragment == null) {
                    fragment = getRxFragment();
                }
                return fragment;
            }
        };
    }

    public final JTPickUserDialogFragment getRxFragment() {
        // Looking up by tag first reuses a fragment already added under mFragmentTag with its
        // existing arguments, ignoring the current options.
        JTPickUserDialogFragment fragment = findFragment();
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("group_id", mGroupId);
            args.putString("conf_number", mConfNumber);
            // Stored with putStringArrayList, so the list should hold Strings.
            args.putStringArrayList("disabled_uids", mDisabledUids);
            args.putBoolean("multiple_mode", mMultipleMode);
            // Both functions are Parcelable and stay null when not set on the Builder.
            args.putParcelable("button_click_function", mButtonClickFunction);
            args.putParcelable("item_check_function", mItemCheckFunction);
            args.putString("title_text", mTitleText);
            args.putString("action_text", mActionText);
            args.putBoolean("is_group_owner", mIsGroupOwner);
            args.putString("pick_type", mPickType);
            args.putInt("action_type", mActionType);
            fragment = new JTPickUserDialogFragment();
            fragment.setArguments(args);
        }
        return fragment;
    }

    public Observable<JTPickUserResult> request() {
        // The new subject is set before show, so the fragment already holds it when displayed. A
        // fresh subject per subscription keeps this request's results away from an earlier
        // subscriber. Results then come from whatever getPublishSubject returns after show.
        return Observable.just(TRIGGER).<JTPickUserResult>flatMap(o -> {
            return Observable.just((JTPickUserDialogFragment) mRxFragment.get())
                    .doOnNext(fragment -> fragment.setPublishSubject(PublishSubject.create()))
                    .doOnNext(fragment -> fragment.show(mFragmentManager, mFragmentTag))
                    .<JTPickUserResult>flatMap(fragment -> fragment.getPublishSubject());
        });
    }

    public static class Builder {

        public final FragmentManager fragmentManager;
        public final String pickType;
        public final int actionType;
        /**
         * Defaults to the elapsed-realtime milliseconds at the time the Builder is made, so
         * Builders made at different moments get different tags and do not pick up each other's
         * fragments.
         */
        public String fragmentTag = String.valueOf(SystemClock.elapsedRealtime());

        public String groupId;
        public String confNumber;
        public ArrayList disabledUids;
        /**
         * Multiple selection is on unless turned off, and the title and action texts default to
         * empty strings, not null.
         */
        public boolean multipleMode = true;
        public PickUserButtonClickFunction buttonClickFunction;
        public PickUserItemCheckFunction itemCheckFunction;
        public String titleText = "";
        public String actionText = "";
        public boolean isGroupOwner = false;

        /**
         * @param fragmentManager must not null
         */
        public Builder(FragmentManager fragmentManager, String pickType, int actionType) {
            this.fragmentManager = fragmentManager;
            this.pickType = pickType;
            this.actionType = actionType;
        }

        public Builder(FragmentManager fragmentManager, String pickType) {
            // Uses action type 1 when none is given.
            this(fragmentManager, pickType, 1);
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setConfNumber(String confNumber) {
            this.confNumber = confNumber;
            return this;
        }

        public Builder setDisabledUids(ArrayList disabledUids) {
            this.disabledUids = disabledUids;
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            this.multipleMode = multipleMode;
            return this;
        }

        public Builder setPickUserButtonClickFunction(PickUserButtonClickFunction buttonClickFunction) {
            this.buttonClickFunction = buttonClickFunction;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setActionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder setIsGroupOwner(boolean isGroupOwner) {
            this.isGroupOwner = isGroupOwner;
            return this;
        }

        public RxPickUser build() {
            return new RxPickUser(this);
        }
    }
}
