/*
 * Runs the user center page: it builds an observable model, binds it to the layout, and keeps the
 * model's dot flags, tier and profile snapshot in step with app state. setupViews creates the
 * model, registers with EventBus and with PageSelectionDispatcher's shared listener list, runs
 * every refresh method once, and wires click streams that end at DESTROY_VIEW. onDestroyView
 * undoes both registrations. Main-thread EventBus handlers send event types and changed profile
 * keys to the matching refresh method or to a menu rebuild. Each refresh raises a property change
 * only when its value differs, and each needs observableUser, which setupViews assigns.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.vip.EducationManager;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.kids.android.R;
import com.cyvabex.BR;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AccountIds;
import unnamed.AppUtils;
import unnamed.BaseNavFragment;
import unnamed.ClickFunction;
import unnamed.Clock;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import io.reactivex.schedulers.Schedulers;
import unnamed.DotDrawable;
import unnamed.ErrorMessages;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.FamilyPlan;
import unnamed.CenterState;
import unnamed.FeatureFlags2;
import com.cyvabex.databinding.FragmentNavUserCenterBinding;
import unnamed.FunctionAdapter;
import androidx.core.content.IntentCompat;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.MediaFunction;
import unnamed.MediaObservables;
import unnamed.MembershipChangeFilter;
import unnamed.FragmentViewBindingDelegate;
import unnamed.ObjectProvider;
import unnamed.ObservableUser;
import unnamed.PageSelectionDispatcher;
import unnamed.PageSelectionListener;
import com.zenrimex.cyvabex.plus.PremiumState;
import unnamed.RotationSource;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.SdkUtils;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SuspendAction;
import unnamed.TalkiePodsUtil;
import unnamed.UserCenterClickAction;
import unnamed.UserCenterMenuAction;
import unnamed.UserCenterResultAction;
import unnamed.UserCenterTerminateAction;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileRefreshedEvent;
import unnamed.VipPromotionInfo;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;

/**
 * Implementing PageSelectionListener lets PageSelectionDispatcher call onPageSelected once
 * setupViews has added this fragment to its listener list.
 */
public final class UserCenterNavFragment extends BaseNavFragment implements PageSelectionListener {

    /**
     * getBinding reads the binding through this delegate and passes bindingProperties[0] as the
     * property metadata.
     */
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Null until setupViews assigns it, and every refresh method and onPageSelected dereference
     * it, so calling them earlier throws NullPointerException.
     */
    public ObservableUser observableUser;

    /**
     * Lazy creates one DotDrawable on the first getValue and returns that same instance
     * afterwards, so changing showDot in updateSettingsIcon changes the icon the Settings item
     * already holds.
     */
    public final Lazy settingsIcon = LazyKt.lazy(new UserCenterMenuAction(this, 3));
    /**
     * Read only in refreshUserTier's last fallback branch, so it is never created while an earlier
     * tier rule matches.
     */
    public final Lazy planState = LazyKt.lazy(new ObjectProvider(18));

    public UserCenterNavFragment() {
        super(R.layout.fragment_nav_user_center);
    }

    @Override
    public final String getClassName() {
        return "UserCenterNavFragment";
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void addMenuItems(Menu menu) {
        // Item ids are 1 for QR code, 2 for share and 3 for settings, all shown as action buttons;
        // UserCenterMenuAction's second argument picks the handler for each item.
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.QRcode)
                .setIcon(SdkUtils.loadDrawable(requireContext(), TalkiePodsUtil.resolveAttribute(this, R.attr.icQRCode)));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        TalkiePodsUtil.bindMenuItemClick(this, item, new UserCenterMenuAction(this, 0));

        // In kids mode the share item is left out, so the menu holds ids 1 and 3 only.
        if (!FeatureFlags2.kidsMode) {
            item = menu.add(Menu.NONE, 2, Menu.NONE, R.string.Share).setIcon(SdkUtils.loadDrawable(requireContext(), R.drawable.ic_share));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            TalkiePodsUtil.bindMenuItemClick(this, item, new UserCenterMenuAction(this, 1));
        }

        item = menu.add(Menu.NONE, 3, Menu.NONE, R.string.Settings).setIcon((DotDrawable) settingsIcon.getValue());
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        TalkiePodsUtil.bindMenuItemClick(this, item, new UserCenterMenuAction(this, 2));
    }

    @Override
    public final void updateSettingsIcon(Menu menu) {
        // The menu argument is not needed because the dot is set on the shared lazy drawable;
        // invalidateSelf asks that drawable to redraw with the new showDot value.
        DotDrawable drawable = (DotDrawable) settingsIcon.getValue();
        drawable.showDot = AppUtils.shouldShowNotification(false);
        drawable.invalidateSelf();
    }

    @Override
    public final void setupViews(View view, Bundle savedInstanceState) {
        // Throws NullPointerException at once if view is null, before any binding work.
        view.getClass();

        FragmentNavUserCenterBinding binding = getBinding();

        // The model starts at tier 2 with a fresh profile snapshot; refreshUserTier compares
        // against these, so vipType is raised only when the computed tier is not 2.
        ObservableUserCenter user = new ObservableUserCenter();
        user.tier = 2;
        user.profile = JTProfileManager.getInstance().snapshot();
        PageSelectionDispatcher.prepare(getContext());
        // onPageSelected raises this same property id whenever page 1 is selected.
        user.notifyPropertyChanged(20);

        // Assigned before binding and before the refresh calls below, since they all read and
        // write this model.
        observableUser = user;
        // registers the user variable, marks it dirty and requests the rebind
        binding.setUserCenter(user);

        // Both registrations are undone in onDestroyView. The contains check keeps one entry per
        // fragment, because ArrayList.remove(Object) removes only the first match.
        EventBus.getDefault().register(this);
        ArrayList listeners = PageSelectionDispatcher.listeners;
        if (!listeners.contains(this)) {
            listeners.add(this);
        }

        // Running every refresh once makes the model reflect current state; each raises its change
        // only where the new value differs from the model's.
        updateAvatar();
        refreshAccountFlag();
        refreshMembershipFlag();
        refreshPremiumFlag();
        refreshKidsFlag();
        refreshUserTier();

        // Each view's clicks pass to a UserCenterClickAction as the per-item step, with an empty
        // error consumer. The index is unique per view here, so changing one rewires only that
        // view. bindUntilEvent(DESTROY_VIEW) disposes the stream with the view, and a recreated
        // view gets fresh streams from setupViews.
        new ObservableDoOnEach(RxView.clicks(getBinding().avatar),
                new RotationSource(new UserCenterClickAction(this, 0), 12),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(RxView.clicks(getBinding().tvCyvaBexIdOrPhone),
                new RotationSource(new UserCenterClickAction(this, 3), 14),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(RxView.clicks(getBinding().tvName),
                new RotationSource(new UserCenterClickAction(this, 4), 15),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(RxView.clicks(getBinding().tabWallet),
                new RotationSource(new UserCenterClickAction(this, 6), 16),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(RxView.clicks(getBinding().tabAppearance),
                new RotationSource(new UserCenterClickAction(this, 7), 17),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(RxView.clicks(getBinding().tabRingtone),
                new RotationSource(new UserCenterClickAction(this, 5), 18),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(RxView.clicks(getBinding().tabSticker),
                new RotationSource(new UserCenterClickAction(this, 11), 22),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(RxView.clicks(getBinding().cvMembership),
                new RotationSource(new UserCenterClickAction(this, 12), 23),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        // The rate-us card's clicks pass through ClickFunction first, so the handler receives
        // whatever that flatMap emits rather than the raw click.
        new ObservableDoOnEach(RxView.clicks(getBinding().cvRateUs)
                .flatMap(new ClickFunction(new UserCenterClickAction(this, 13), 1)),
                new RotationSource(new UserCenterClickAction(this, 14), 11),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        new ObservableDoOnEach(RxView.clicks(getBinding().cvMemory),
                new RotationSource(new UserCenterClickAction(this, 1), 13),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        // The new-version card has no per-item step; whatever it does on click happens inside the
        // ClickFunction flatMap.
        RxView.clicks(getBinding().cvNewVersion)
                .flatMap(new ClickFunction(new UserCenterClickAction(this, 2), 0))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();

        // The flag is static and stays true once set, so after one non-null lookup later
        // setupViews calls skip this block entirely.
        if (!ErrorMessages.userUriResolved) {
            String conferenceId = JTProfileManager.getInstance().getUeUid();
            // ensures AccountIds is loaded before the lookup
            AtomicBoolean wakeUpReady = AccountIds.wakeUpReady;
            // A non-null result sets the flag. On null the flag is not set here, so the lookup
            // runs again on the next setupViews.
            String conferenceNo = MtcUser.Mtc_UserFormUriX("username", conferenceId);
            if (conferenceNo != null) {
                ErrorMessages.userUriResolved = true;
            } else {
                // The scope belongs to the view lifecycle owner, so the launched job is cancelled
                // when the view is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SuspendAction(this, null, 28));
            }
        }
    }

    public final FragmentNavUserCenterBinding getBinding() {
        // Reads the binding as a Kotlin delegated property, with the single KProperty entry as
        // metadata.
        return (FragmentNavUserCenterBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public final void updateAvatar() {
        JTProfileManager profile = JTProfileManager.getInstance();
        getBinding().avatar.bindSelfProfile(profile);
        AvatarView avatarView = getBinding().avatar;
        String avatarUrl = profile.getAvatarUrl();
        // Bottom text 0 is used when the avatar URL has any non-blank character. A null, "" or "
        // " URL shows the Add_photo prompt instead.
        avatarView.setBottomText(avatarUrl != null && !StringsKt.isBlank(avatarUrl) ? 0 : R.string.Add_photo);
    }

    /**
     * Raises showNewVersionDot only on a change: if the dot is false and an update is available it
     * becomes true and notifies; a second call with the same answer does nothing.
     */
    public final void refreshAccountFlag() {
        boolean update = AppUtils.isUpdateAvailable(getContext());
        if (observableUser.accountDot != update) {
            observableUser.accountDot = update;
            observableUser.notifyPropertyChanged(BR.showNewVersionDot);
        }
    }

    public final void refreshMembershipFlag() {
        // Either check alone sets the dot. For example, theme false and app icon true gives true.
        boolean update = AppUtils.isThemeUpdateNeeded(getContext()) || AppUtils.isAppIconUpdateNeeded(getContext());
        if (observableUser.membershipDot != update) {
            observableUser.membershipDot = update;
            observableUser.notifyPropertyChanged(BR.showNewAppearanceDot);
        }
    }

    public final void refreshPremiumFlag() {
        boolean update = AppUtils.isRingtoneUpdateNeeded(getContext());
        if (observableUser.premiumDot != update) {
            observableUser.premiumDot = update;
            // Same compare-then-notify pattern as the other flags, with raw property id 18 in
            // place of a BR constant.
            observableUser.notifyPropertyChanged(18);
        }
    }

    public final void refreshKidsFlag() {
        boolean update = AppUtils.isStickerUpdateNeeded();
        if (observableUser.kidsDot != update) {
            observableUser.kidsDot = update;
            // Raw property id 19, raised only when the sticker check result changes.
            observableUser.notifyPropertyChanged(19);
        }
    }

    /**
     * Tier starts at 4 and stays there while a VIP promotion is active. Otherwise the first
     * matching rule wins: 1 for family unlocked, an unexpired family membership (own or a
     * member's) or a premium due after now; 2 for premium or kids premium; 3 for member; else it
     * is read from the family plan.
     * Property vipType is raised only when the tier actually changes.
     */
    public final void refreshUserTier() {
        // Example: no active promotion, no family flag or family VIP, a premium due in the past,
        // standard edition and PremiumState active. The first branch fails and the second gives
        // tier 2.
        int sku = 4;
        if (!VipPromotionInfo.isActive()) {
            if (FeatureFlags2.isFamily
                    || JTFamilyPremiumManager.isFamilyVip()
                    || JTProfileManager.getInstance().getPremiumDue() > Clock.now()) {
                sku = 1;
            } else if (FeatureFlags2.isStandardEdition && PremiumState.isActive() || FeatureFlags2.kidsMode && KidsVipManager.isKidsVip()) {
                sku = 2;
            } else if (EducationManager.isVip()) {
                sku = 3;
            } else {
                // A null plan gives tier 2. PlatinumFamily keeps tier 4 when
                // the platinum promotion (VipPromotionInfo.isActive()) is true. Family gives 1. Every other plan value,
                // including Premium and KidsPremium, gives 2.
                String planValue2 = (String) ((CenterState) planState.getValue()).currentPlan.getValue();
                if (planValue2 != null) {
                    // a platinum plan keeps the initial tier only when it is enabled
                    if (!planValue2.equals(FamilyPlan.PlatinumFamily.getValue()) || !VipPromotionInfo.isActive()) {
                        if (planValue2.equals(FamilyPlan.Family.getValue())) {
                            sku = 1;
                        } else if (planValue2.equals(FamilyPlan.Premium.getValue())
                                || planValue2.equals(FamilyPlan.KidsPremium.getValue())) {
                            sku = 2;
                        } else {
                            sku = 2;
                        }
                    }
                } else {
                    sku = 2;
                }
            }
        }
        // If the model already holds the computed tier, nothing is raised. Repeated calls after a
        // profile event are therefore cheap for the layout.
        if (sku != observableUser.tier) {
            observableUser.tier = sku;
            observableUser.notifyPropertyChanged(BR.vipType);
        }

        // The profile snapshot is replaced, and property 27 raised, only when one of these five
        // fields differs from what JTProfileManager returns now.
        if (!Objects.equals(observableUser.profile.nickName, JTProfileManager.getInstance().getNickName())
                || !Objects.equals(observableUser.profile.googleAccount, JTProfileManager.getInstance().getGoogleAccount())
                || !Objects.equals(observableUser.profile.huaweiAccount, JTProfileManager.getInstance().getHuaweiAccount())
                || !Objects.equals(observableUser.profile.parentPhone, JTProfileManager.getInstance().getParentPhone())
                || !Objects.equals(observableUser.profile.phoneNumber, JTProfileManager.getInstance().getPhoneNumber())) {
            // The new snapshot becomes the basis for the next comparison, so the same values do
            // not raise property 27 again.
            observableUser.profile = JTProfileManager.getInstance().snapshot();
            observableUser.notifyPropertyChanged(27);
        }
    }

    @Override
    public final String getTrackFrom() {
        return "userCenter";
    }

    @Override
    public final void onPageSelected(int position) {
        // Only position 1 raises property 20; every other position is ignored.
        if (position == 1) {
            observableUser.notifyPropertyChanged(20);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and a non-null intent is handled; cancelled or other
        // results fall through silently.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            ROMediaFile mediaFile = (ROMediaFile) IntentCompat.getParcelableExtra(data, "out_media", ROMediaFile.class);
            // IntentCompat.getParcelableExtra returns null when "out_media" is missing, and this
            // call then throws NullPointerException.
            mediaFile.getClass();
            String path = mediaFile.getUri().getPath();
            // Uri.getPath can return null, which throws here before any loading starts.
            path.getClass();

            // Loading the media runs on the io scheduler. The chain is bound to
            // DESTROY_VIEW, so a result that arrives after the view is gone is dropped.
            new ObservableDoFinally(
                    new ObservableDoOnLifecycle(
                            MediaObservables.fromPath(path)
                                    .map(new FunctionAdapter(new MediaFunction(3), 11))
                                    .subscribeOn(Schedulers.io()),
                            new FunctionAdapter(new UserCenterResultAction(this, 0), 12),
                            Functions.EMPTY_ACTION),
                    new UserCenterTerminateAction(this, 0))
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    @Override
    public final void onDestroyView() {
        // Paired with the registrations in setupViews. It runs before super so no event or page
        // callback reaches a fragment whose view is being torn down.
        EventBus.getDefault().unregister(this);
        PageSelectionDispatcher.listeners.remove(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(EventMessage event) {
        event.getClass();
        // Types 1 and 4 both refresh the appearance dot, and type 3 rebuilds the menu. Any type
        // not listed, such as 6 or 7, is ignored.
        switch (event.type) {
            case 1:
            case 4:
                refreshMembershipFlag();
                break;
            case 3:
                invalidateOptionsMenuNav();
                break;
            case 2:
                refreshAccountFlag();
                break;
            case 5:
                refreshPremiumFlag();
                break;
            case 8:
                refreshKidsFlag();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserProfileChangedEvent(ProfileChangedEvent event) {
        event.getClass();
        // Keys are tested by presence only, so a key whose new value equals the old one still
        // triggers the update.
        JSONObject value = event.mChangedProperties;
        if (value.has("hdAvatarUrl")) {
            updateAvatar();
        }
        if (value.has("Basic.NickName") || value.has("Ue.Google") || value.has("Ue.Huawei") || value.has("parentPhone")
                || FeatureFlags2.kidsMode && (value.has("familyMemberDue") || value.has("platinumFamilyMemberDue") || value.has("kidsVipDue"))) {
            invalidateOptionsMenuNav();
        }
        // refreshUserTier also re-compares the five profile fields, so a matching event can update
        // the name or account snapshot as well as the tier.
        if (MembershipChangeFilter.matches(event)) {
            refreshUserTier();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserProfileRefreshedEvent(ProfileRefreshedEvent event) {
        event.getClass();
        // Unlike the changed event, a refreshed event never checks the due keys and never
        // refreshes the tier.
        JSONObject value = event.mRefreshedProperties;
        if (value.has("hdAvatarUrl")) {
            updateAvatar();
        }
        if (value.has("Basic.NickName") || value.has("Ue.Google") || value.has("Ue.Huawei") || value.has("parentPhone")) {
            invalidateOptionsMenuNav();
        }
    }

    /**
     * Holds one entry describing the binding property, and getBinding always passes index 0.
     */
    public static final KProperty[] bindingProperties = new KProperty[] {
            new PropertyReference1Impl(UserCenterNavFragment.class, "binding",
                    "getBinding()Lcom/cyvabex/databinding/FragmentNavUserCenterBinding;", 0)
    };

    /**
     * The user variable under the name the layout's binding reads: the tier is its vipType, the
     * update-available dot its new-version dot, the theme/app-icon dot its new-appearance dot.
     */
    public static final class ObservableUserCenter extends ObservableUser {
        /** The name's badge: a record under the own uid, so the badge reads the own profile. */
        public com.zenrimex.cyvabex.friend.ServerFriend vipObj = ownStatus();

        static com.zenrimex.cyvabex.friend.ServerFriend ownStatus() {
            com.zenrimex.cyvabex.friend.ServerFriend self = new com.zenrimex.cyvabex.friend.ServerFriend();
            self.setUid(JTProfileManager.getInstance().uid);
            return self;
        }

        /**
         * Holds 1 to 4 as set by refreshUserTier, or 2 until the first refresh changes it.
         */
        public int getVipType() { return tier; }
        public com.zenrimex.cyvabex.friend.ServerFriend getVipObj() { return vipObj; }
        public boolean getShowNewVersionDot() { return accountDot; }
        public boolean getShowNewAppearanceDot() { return membershipDot; }
    }
}
