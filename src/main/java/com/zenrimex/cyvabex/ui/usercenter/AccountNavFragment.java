package com.zenrimex.cyvabex.ui.usercenter;

import io.reactivex.Observable;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.CountryManager$Country;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager$JTKidsParentControlFrom;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomAvatarPreference;
import com.cyvabex.view.CustomGeneralListPreference;
import com.cyvabex.view.CustomGeneralPreference;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountNavClickHandler;
import unnamed.AppUtils;
import unnamed.AvatarFiles;
import unnamed.AvatarFinishLambda;
import unnamed.AvatarResultLambda;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import unnamed.CountryNames;
import unnamed.DefaultAction;
import unnamed.DefaultConsumer;
import com.cyvabex.ui.PreferenceUtils;
import unnamed.DisposableHolder;
import unnamed.EditEmailSupportFragment;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import unnamed.FamilyJoinChecker;
import unnamed.FeatureFlags2;
import unnamed.InputEmailSupportFragment;
import androidx.core.content.IntentCompat;
import unnamed.FunctionAdapter;
import unnamed.LazyInitLambda;
import unnamed.LazyValue2;
import unnamed.LifecycleBinder;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.Pair2;
import unnamed.PasswordRules;
import unnamed.PhoneDialogObservable;
import unnamed.PlaceholderFragment;
import unnamed.ProfileChangedEvent;
import unnamed.ProfileRefreshedEvent;
import unnamed.ResultMapper2;
import androidx.lifecycle.SavedStateHandle;
import unnamed.SchedulerHolder2;
import unnamed.SdkUtils;
import unnamed.ShareContent;
import unnamed.ShareRequest;
import unnamed.Sharer;
import unnamed.Single2;
import unnamed.StaticLambda;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SubscribeChain;
import unnamed.SupportHostFragment;
import unnamed.TalkiePodsUtil;
import unnamed.ViewRemover;
import unnamed.ZipObserver;
import unnamed.f78;
import unnamed.g78;

/**
 * Account settings screen. The fragment itself is the click, change and avatar-click listener for
 * every row it wires up, so each handler below branches on the preference key.
 */
public final class AccountNavFragment extends BasePreferenceFragment implements g78, f78 {

    public final LazyValue2 viewModelLazy = new LazyValue2(new LazyInitLambda(0));
    public CustomGeneralPreference mPreferenceName;
    public CustomGeneralPreference mPreferenceCyvaBexId;
    public CustomAvatarPreference mPreferenceAvatar;
    public CustomGeneralPreference mPreferencePassword;
    public CustomGeneralPreference mPreferenceAgeRange;
    public CustomGeneralListPreference mPreferenceGender;
    public CustomGeneralPreference mPreferenceCountryCode;
    public CustomGeneralPreference mPreferenceMobile;
    public CustomGeneralPreference mPreferenceParentMobile;
    public CustomGeneralPreference mPreferenceEmail;
    public CustomGeneralPreference mPreferenceSocial;

    @Override
    public final String getClassName() {
        return "AccountNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "account";
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.Account);
    }

    /**
     * Rows are removed before any lookup, so a removed row's field stays null. That is why social,
     * email, mobile and parent-mobile are null-checked below while the other rows throw when
     * missing.
     */
    @Override
    public final void onCreatePreferences() {
        addPreferencesFromResource(R.xml.account);
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_screen");
        // Child mode hides social accounts and email. Every other mode hides the parent phone row.
        if (FeatureFlags2.childMode) {
            PreferenceUtils.removePreference(preferenceScreen, "social_accounts");
            PreferenceUtils.removePreference(preferenceScreen, "email");
        }
        if (!FeatureFlags2.childMode) {
            PreferenceUtils.removePreference(preferenceScreen, "parent_mobile_phone");
        }
        if (FeatureFlags2.childMode) {
            String mobile = ProfileManager.getInstance().getMobilePhone();
            // A child without their own number loses the mobile row. The parent row then gets up
            // to three title lines.
            if (TextUtils.isEmpty(mobile)) {
                PreferenceUtils.removePreference(preferenceScreen, "mobile_phone");
                CustomGeneralPreference parentMobilePreference = (CustomGeneralPreference) findPreference("parent_mobile_phone");
                if (parentMobilePreference != null) {
                    parentMobilePreference.titleMaxLines = 3;
                    parentMobilePreference.notifyChanged();
                }
            }
        }

        Preference avatarPreference = findPreference("avatar");
        mPreferenceAvatar = (CustomAvatarPreference) avatarPreference;

        Preference namePreference = findPreference("name");
        mPreferenceName = (CustomGeneralPreference) namePreference;

        Preference cyvabexIdPreference = findPreference("justalkid");
        mPreferenceCyvaBexId = (CustomGeneralPreference) cyvabexIdPreference;

        mPreferenceSocial = (CustomGeneralPreference) findPreference("social_accounts");
        mPreferenceParentMobile = (CustomGeneralPreference) findPreference("parent_mobile_phone");
        mPreferenceEmail = (CustomGeneralPreference) findPreference("email");
        mPreferenceMobile = (CustomGeneralPreference) findPreference("mobile_phone");

        Preference countryCodePreference = findPreference("countrycode");
        mPreferenceCountryCode = (CustomGeneralPreference) countryCodePreference;

        Preference genderPreference = findPreference("gender");
        mPreferenceGender = (CustomGeneralListPreference) genderPreference;

        Preference ageRangePreference = findPreference("age_range");
        mPreferenceAgeRange = (CustomGeneralPreference) ageRangePreference;

        Preference passwordPreference = findPreference("password");
        mPreferencePassword = (CustomGeneralPreference) passwordPreference;

        Preference qrcodePreference = findPreference("qrcode");
        CustomGeneralPreference qrCodeGeneralPreference = (CustomGeneralPreference) qrcodePreference;
        // The QR icon is tinted with the secondary text color unless the theme opts out of icon
        // tinting.
        Drawable qrElevator = SdkUtils.getDrawable(requireContext(), TalkiePodsUtil.resolveAttrResource(this, R.attr.icQRCode));
        if (qrElevator != null) {
            if (!TalkiePodsUtil.skipsIconTint(this)) {
                qrElevator.setTint(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorSecondary));
            }
        } else {
            qrElevator = null;
        }
        qrCodeGeneralPreference.endIcon = qrElevator;
        // endIconRes is cleared so the drawable set above is the one shown.
        qrCodeGeneralPreference.endIconRes = 0;
        qrCodeGeneralPreference.notifyChanged();
        qrCodeGeneralPreference.mOnClickListener = this;

        if (mPreferenceParentMobile != null) {
            mPreferenceParentMobile.summaryMaxLines = 3;
            mPreferenceParentMobile.notifyChanged();
        }

        if (mPreferenceMobile != null) {
            mPreferenceMobile.summaryMaxLines = 3;
            mPreferenceMobile.notifyChanged();
        }

        // These rows are required by the layout. A missing one fails here rather than later inside
        // refreshPreferences.
        if (mPreferenceAvatar == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceAvatar");
            throw null;
        }
        mPreferenceAvatar.onAvatarClickListener = this;

        if (mPreferenceName == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceName");
            throw null;
        }
        mPreferenceName.mOnClickListener = this;

        if (mPreferenceCyvaBexId == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceCyvaBexId");
            throw null;
        }
        mPreferenceCyvaBexId.mOnClickListener = this;

        if (mPreferenceSocial != null) {
            mPreferenceSocial.mOnClickListener = this;
        }

        if (mPreferenceParentMobile != null) {
            mPreferenceParentMobile.mOnClickListener = this;
        }

        if (mPreferenceEmail != null) {
            mPreferenceEmail.mOnClickListener = this;
        }

        if (mPreferenceMobile != null) {
            mPreferenceMobile.mOnClickListener = this;
        }

        if (mPreferenceCountryCode == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceCountryCode");
            throw null;
        }
        mPreferenceCountryCode.mOnClickListener = this;

        if (mPreferenceGender == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceGender");
            throw null;
        }
        mPreferenceGender.mOnChangeListener = this;
        // Entries and entry values are the same localized array, so the stored list value is the
        // display label, not the F/M/T code. onPreferenceChange maps it back.
        mPreferenceGender.mEntries = mPreferenceGender.mContext.getResources().getTextArray(R.array.profile_gender_array);
        mPreferenceGender.mEntryValues = mPreferenceGender.mContext.getResources().getTextArray(R.array.profile_gender_array);

        if (mPreferenceAgeRange == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceAgeRange");
            throw null;
        }
        mPreferenceAgeRange.mOnClickListener = this;

        if (mPreferencePassword == null) {
            Intrinsics.throwUninitializedProperty("mPreferencePassword");
            throw null;
        }
        mPreferencePassword.mOnClickListener = this;

        Preference logOutPreference = findPreference("log_out");
        logOutPreference.setOnPreferenceClickListener(this);

        Preference deleteAccountPreference = findPreference("delete_account");
        deleteAccountPreference.setOnPreferenceClickListener(this);

        // The first refresh runs before subscribing, so every row shows current data even if no
        // profile event ever arrives. Registration is paired with the unregister in onDestroy.
        refreshPreferences();
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds every row summary from ProfileManager. It runs on the main thread from the profile
     * events and must tolerate the optional rows being absent.
     */
    public final void refreshPreferences() {
        ProfileManager profile = ProfileManager.getInstance();
        mPreferenceAvatar.notifyChanged();
        String name = profile.getName();
        // A blank name shows "Not set" in the missed-call color instead of the primary text color.
        if (!StringsKt.isBlank(name)) {
            mPreferenceName.setSummary(name);
            mPreferenceName.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary));
        } else {
            mPreferenceName.setSummary(R.string.Not_set);
            mPreferenceName.setSummaryTextColor(requireContext().getColor(R.color.call_log_item_name_missed_text_color));
        }

        String cyvabexId = profile.getCyvaBexId();
        if (!TextUtils.isEmpty(cyvabexId)) {
            mPreferenceCyvaBexId.setSummary(cyvabexId);
            // The share icon and click target appear only when sharing is enabled, matching the
            // share branch in onPreferenceClick.
            if (!FeatureFlags2.isShareDisabled()) {
                Drawable shareIcon = SdkUtils.getDrawable(requireContext(), TalkiePodsUtil.resolveAttrResource(this, R.attr.JTInternalShareIcon24));
                if (shareIcon != null) {
                    if (!TalkiePodsUtil.skipsIconTint(this)) {
                        shareIcon.setTint(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorSecondary));
                    }
                } else {
                    shareIcon = null;
                }
                mPreferenceCyvaBexId.endIcon = shareIcon;
                mPreferenceCyvaBexId.endIconRes = 0;
                mPreferenceCyvaBexId.notifyChanged();
                mPreferenceCyvaBexId.mOnClickListener = this;
            }
        } else {
            mPreferenceCyvaBexId.setSummary(R.string.Not_set);
            // Clearing the status icon keeps an unset ID from showing a stale indicator.
            mPreferenceCyvaBexId.setStatusIcon(0);
        }

        boolean empty = AppUtils.isParentPhoneMissing(profile);
        if (empty) {
            if (mPreferenceParentMobile != null) {
                mPreferenceParentMobile.setStatusIcon(TalkiePodsUtil.resolveAttrResource(this, R.attr.icOutgoingMsgStateFail));
                mPreferenceParentMobile.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor));
                // Padding converts dp to px with rounding. At density 2.75, 18dp gives 49.5 + 0.5
                // = 50px and 12dp gives 33 + 0.5 = 33px. The failure state uses 18dp to leave room
                // for the status icon.
                mPreferenceParentMobile.setSummaryPaddingEnd((int) (Resources.getSystem().getDisplayMetrics().density * 18 + 0.5f));
            }
        } else {
            if (mPreferenceParentMobile != null) {
                mPreferenceParentMobile.setStatusIcon(0);
                mPreferenceParentMobile.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary));
                mPreferenceParentMobile.setSummaryPaddingEnd((int) (Resources.getSystem().getDisplayMetrics().density * 12 + 0.5f));
                // The summary is written only in the success state. In the failure state the
                // summary keeps its XML value and only its style changes.
                mPreferenceParentMobile.setSummary(profile.getParentMobilePhone());
            }
        }

        String mobile = profile.getMobilePhone();
        if (TextUtils.isEmpty(mobile)) {
            if (mPreferenceMobile != null) {
                mPreferenceMobile.setStatusIcon(TalkiePodsUtil.resolveAttrResource(this, R.attr.icOutgoingMsgStateFail));
                mPreferenceMobile.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor));
                mPreferenceMobile.setSummaryPaddingEnd((int) (Resources.getSystem().getDisplayMetrics().density * 18 + 0.5f));
            }
        } else {
            // A stored number counts as complete only in child mode or once FamilyJoinChecker
            // reports verified. Otherwise it keeps the failure styling and the number is not
            // shown.
            boolean juthServicesEmptyInner = FeatureFlags2.childMode || FamilyJoinChecker.isVerified();
            if (!juthServicesEmptyInner) {
                if (mPreferenceMobile != null) {
                    mPreferenceMobile.setStatusIcon(TalkiePodsUtil.resolveAttrResource(this, R.attr.icOutgoingMsgStateFail));
                    mPreferenceMobile.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor));
                    mPreferenceMobile.setSummaryPaddingEnd((int) (Resources.getSystem().getDisplayMetrics().density * 18 + 0.5f));
                }
            } else {
                if (mPreferenceMobile != null) {
                    mPreferenceMobile.setStatusIcon(0);
                    mPreferenceMobile.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary));
                    mPreferenceMobile.setSummaryPaddingEnd((int) (Resources.getSystem().getDisplayMetrics().density * 12 + 0.5f));
                    mPreferenceMobile.setSummary(profile.getMobilePhone());
                }
            }
        }

        String emailAddress = profile.getEmail();
        // An empty email marks the row failed but leaves the summary text as is.
        if (TextUtils.isEmpty(emailAddress)) {
            if (mPreferenceEmail != null) {
                mPreferenceEmail.setStatusIcon(TalkiePodsUtil.resolveAttrResource(this, R.attr.icOutgoingMsgStateFail));
                mPreferenceEmail.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor));
            }
        } else {
            if (mPreferenceEmail != null) {
                mPreferenceEmail.setStatusIcon(0);
                mPreferenceEmail.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary));
                mPreferenceEmail.setSummary(profile.getEmail());
            }
        }

        // The second social account is only read when the first one is missing.
        String primarySocial = profile.getPrimarySocialId();
        if (TextUtils.isEmpty(primarySocial) && TextUtils.isEmpty(profile.getSecondarySocialId())) {
            if (mPreferenceSocial != null) {
                mPreferenceSocial.setStatusIcon(TalkiePodsUtil.resolveAttrResource(this, R.attr.icOutgoingMsgStateFail));
                mPreferenceSocial.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor));
            }
        } else {
            if (mPreferenceSocial != null) {
                mPreferenceSocial.setStatusIcon(0);
                mPreferenceSocial.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary));
            }
        }

        String ageRange = profile.getAgeRange();
        if (mPreferenceAgeRange == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceAgeRange");
            throw null;
        }
        mPreferenceAgeRange.setSummary(ageRange);
        // An empty age range still sets the (empty) summary but switches to the failure color.
        int ageTextColor = TalkiePodsUtil.resolveColor(this, ageRange.length() == 0 ? R.attr.conditionFailTextColor : android.R.attr.textColorPrimary);
        mPreferenceAgeRange.setSummaryTextColor(ageTextColor);

        // Stored codes F, M and T become localized labels. Any other non-null code is shown as
        // stored.
        String gender = profile.profileInfo.optString("Basic.Gender");
        if (gender != null) {
            switch (gender) {
                case "F":
                    gender = getString(R.string.Female);
                    break;
                case "M":
                    gender = getString(R.string.Male);
                    break;
                case "T":
                    gender = getString(R.string.Third_gender);
                    break;
                default:
                    break;
            }
        }

        if (mPreferenceGender == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceGender");
            throw null;
        }
        ListPreference genderListPreference = mPreferenceGender;
        genderListPreference.setSummary(gender);
        // The value must be the label, because the entry values are labels too (see
        // onCreatePreferences).
        genderListPreference.setValue(gender);
        updatePasswordPreference();

        if (mPreferenceCountryCode == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceCountryCode");
            throw null;
        }
        String countryCode = profile.profileInfo.optString("Basic.Country");
        // A blank stored country falls back to a code resolved from the profile region.
        mPreferenceCountryCode.setSummary(CountryNames.toDisplayName(StringsKt.isBlank(countryCode)
                ? CountryNames.resolveCountryCode(getContext(), profile.getRegion())
                : countryCode));
    }

    /**
     * Shows a badge and "Set a password" while no password exists, otherwise "Change password".
     */
    public final void updatePasswordPreference() {
        // getClass() fails fast with a NullPointerException if the shared rules object is null.
        ChangePasswordNavFragment.passwordRules.getClass();
        boolean passwordMissing = PasswordRules.isPasswordMissing(true);
        if (passwordMissing) {
            if (mPreferencePassword == null) {
                Intrinsics.throwUninitializedProperty("mPreferencePassword");
                throw null;
            }
            mPreferencePassword.setShowBadge(true);

            String title = mPreferencePassword.mContext.getString(R.string.Set_a_password);
            // The title is replaced and the row redrawn only when the text actually differs.
            if (!TextUtils.equals(title, mPreferencePassword.mTitle)) {
                mPreferencePassword.mTitle = title;
                mPreferencePassword.notifyChanged();
            }
        } else {
            if (mPreferencePassword == null) {
                Intrinsics.throwUninitializedProperty("mPreferencePassword");
                throw null;
            }
            mPreferencePassword.setShowBadge(false);

            String title = mPreferencePassword.mContext.getString(R.string.Change_password);
            if (!TextUtils.equals(title, mPreferencePassword.mTitle)) {
                mPreferencePassword.mTitle = title;
                mPreferencePassword.notifyChanged();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Consume the "passwordSet" result left in the previous back stack entry's saved state.
        // The password screen leaves "passwordSet" in the entry below it, which is this screen's
        // own entry once it is back on top.
        NavBackStackEntry previousEntry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        SavedStateHandle entry;
        boolean passwordSet;
        if (previousEntry != null && (entry = previousEntry.getSavedStateHandle()) != null) {
            // Removing the key from the store consumes the result. Returning to this screen
            // later will not trigger the update again.
            Object value = entry.remove("passwordSet");
            // Only an exact Boolean.TRUE counts. A missing or other value leaves the row as is.
            passwordSet = Intrinsics.areEqual(value, Boolean.TRUE);
        } else {
            passwordSet = false;
        }
        if (passwordSet) {
            updatePasswordPreference();
        }
    }

    /**
     * Both profile events refresh on the main thread because the handlers touch preference views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        refreshPreferences();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileRefreshedEvent(ProfileRefreshedEvent event) {
        refreshPreferences();
    }

    @Override
    public final void onDestroy() {
        // Unregistered before the base teardown, mirroring the registration at the end of
        // onCreatePreferences.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.mKey;
        if (Intrinsics.areEqual(key, "gender")) {
            preference.setSummary((String) newValue);
            String gender = (String) newValue;
            // The new value is the localized label. It is matched back to its code, and a label
            // matching none of the three updates the summary but stores nothing.
            if (gender.equals(getString(R.string.Female))) {
                ProfileManager.getInstance().put("F", "Basic.Gender");
            } else if (gender.equals(getString(R.string.Male))) {
                ProfileManager.getInstance().put("M", "Basic.Gender");
            } else if (gender.equals(getString(R.string.Third_gender))) {
                ProfileManager.getInstance().put("T", "Basic.Gender");
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns true, so every click counts as consumed. That includes unknown keys and the
     * mobile row in child mode, which falls through to break.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.mKey;
        if (key != null) {
            int hashCode = key.hashCode();
            DefaultAction defaultAction = SchedulerHolder2.DEFAULT_ACTION;
            DefaultConsumer defaultConsumer = SchedulerHolder2.DEFAULT_CONSUMER;
            // Case labels are String.hashCode() of the keys. The equals check after each one
            // guards against hash collisions.
            switch (hashCode) {
                case -2131944963:
                    if (key.equals("age_range")) {
                        navigate(R.id.action_account_to_age_range, null);
                        return true;
                    }
                    break;
                case -2075676783:
                    // In child mode the mobile row does nothing on click.
                    if (key.equals("mobile_phone") && !FeatureFlags2.childMode) {
                        String mobile = ProfileManager.getInstance().getMobilePhone();
                        // An existing number opens the edit screen. Without one, a phone dialog
                        // runs on the child fragment manager.
                        if (mobile != null && mobile.length() != 0) {
                            navigate(R.id.action_account_to_edit_phone, null);
                        } else {
                            FragmentManager childFragmentManager = getChildFragmentManager();
                            PhoneDialogObservable dialog = new PhoneDialogObservable(childFragmentManager, 1, 1);
                            dialog.subscribe();
                        }
                        return true;
                    }
                    break;
                case -1476113789:
                    if (key.equals("countrycode")) {
                        // Request code 1 must match the country branch in onActivityResult.
                        BaseActivity.startForResult(this, CountryListNavActivity.class, 1);
                        return true;
                    }
                    break;
                case -1405959847:
                    if (key.equals("avatar")) {
                        // Crop output is a square sized for the avatar. Request code 2 must match
                        // the avatar branch in onActivityResult.
                        int avatarSize = ViewRemover.getAvatarSize(getActivity());
                        MediaPickIntents intents = MediaPickActivity.intentHelper;
                        ImageCropActivity.CropParams params = new ImageCropActivity.CropParams();
                        params.width = avatarSize;
                        params.height = avatarSize;
                        MediaPickIntents.startForResult(this, 2, params, 0, 0, 4000);
                        return true;
                    }
                    break;
                case -1326849928:
                    if (key.equals("social_accounts")) {
                        navigate(R.id.action_account_to_social_accounts_setting, null);
                        return true;
                    }
                    break;
                case -951532658:
                    if (key.equals("qrcode")) {
                        // QR code, delete account, name, log out and password all pass a
                        // parental-control check first. Their handlers run on its result.
                        Single2<Boolean> request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager$JTKidsParentControlFrom.MyQRCode);
                        FunctionAdapter handler = new FunctionAdapter(new AccountNavClickHandler(this, 1), 8);
                        new ObservableDoOnEach(request, handler, defaultConsumer, defaultAction, Functions.EMPTY_ACTION).subscribe();
                        return true;
                    }
                    break;
                case -936715367:
                    if (key.equals("delete_account")) {
                        Single2<Boolean> request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager$JTKidsParentControlFrom.DeleteAccount);
                        FunctionAdapter handler = new FunctionAdapter(new AccountNavClickHandler(this, 5), 10);
                        new ObservableDoOnEach(request, handler, defaultConsumer, defaultAction, Functions.EMPTY_ACTION).subscribe();
                        return true;
                    }
                    break;
                case 3373707:
                    if (key.equals("name")) {
                        Single2<Boolean> request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager$JTKidsParentControlFrom.EditName);
                        // For the name row, the approval is mapped through the edit step before
                        // the final handler sees it.
                        Observable mapped = request
                                .flatMap(new ResultMapper2(new AccountNavClickHandler(this, 3), 1))
                                .map(new ResultMapper2(new StaticLambda(1), 2));
                        ZipObserver handled = new ZipObserver(mapped, new FunctionAdapter(new StaticLambda(2), 6), 3);
                        FunctionAdapter handler = new FunctionAdapter(new AccountNavClickHandler(this, 0), 7);
                        new ObservableDoOnEach(handled, handler, defaultConsumer, defaultAction, Functions.EMPTY_ACTION).subscribe();
                        return true;
                    }
                    break;
                case 96619420:
                    if (key.equals("email")) {
                        String emailAddress = ProfileManager.getInstance().getEmail();
                        if (emailAddress != null && emailAddress.length() != 0) {
                            // The email screens are pushed on the grandparent fragment. It must be
                            // a PlaceholderFragment or the cast throws ClassCastException.
                            Fragment parent = requireParentFragment().getParentFragment();
                            ((PlaceholderFragment) parent).start(new EditEmailSupportFragment());
                        } else {
                            Fragment parent = requireParentFragment().getParentFragment();
                            SupportHostFragment placeholderFragment = (PlaceholderFragment) parent;
                            InputEmailSupportFragment emailFragment = new InputEmailSupportFragment();
                            // The input screen gets arg_type 1 through its arguments.
                            Integer arg = 1;
                            emailFragment.setArguments(BundleKt.bundleOf(new Pair2("arg_type", arg)));
                            placeholderFragment.start(emailFragment);
                        }
                        return true;
                    }
                    break;
                case 342048723:
                    if (key.equals("log_out")) {
                        Single2<Boolean> request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager$JTKidsParentControlFrom.Logout);
                        // Logout runs only through the flatMap and subscribes with no result
                        // handler.
                        request.flatMap(new ResultMapper2(new AccountNavClickHandler(this, 2), 0)).subscribe();
                        return true;
                    }
                    break;
                case 1216985755:
                    if (key.equals("password")) {
                        Single2<Boolean> request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager$JTKidsParentControlFrom.Password);
                        FunctionAdapter handler = new FunctionAdapter(new AccountNavClickHandler(this, 4), 9);
                        new ObservableDoOnEach(request, handler, defaultConsumer, defaultAction, Functions.EMPTY_ACTION).subscribe();
                        return true;
                    }
                    break;
                case 1538323718:
                    if (key.equals("parent_mobile_phone")) {
                        String cyvabexId = ProfileManager.getInstance().getCyvaBexId();
                        // A parent number cannot be set until a CyvaBex ID exists, so the user is
                        // sent to pick one first.
                        if (cyvabexId == null || cyvabexId.length() == 0) {
                            navigate(R.id.action_account_to_pick_cyvabex_id, null);
                        } else {
                            String parentMobile = ProfileManager.getInstance().getParentMobilePhone();
                            if (parentMobile == null || parentMobile.length() == 0) {
                                FragmentManager childFragmentManager = getChildFragmentManager();
                                PhoneDialogObservable dialog = new PhoneDialogObservable(childFragmentManager, 1, 1);
                                dialog.subscribe();
                            } else {
                                navigate(R.id.action_account_to_edit_phone, null);
                            }
                        }
                        return true;
                    }
                    break;
                case 1831329103:
                    if (key.equals("justalkid")) {
                        String cyvabexId = ProfileManager.getInstance().getCyvaBexId();
                        // With no ID, the user picks one. With an ID, it is shared only when
                        // sharing is enabled, matching the icon shown in refreshPreferences.
                        if (cyvabexId == null || cyvabexId.length() == 0) {
                            navigate(R.id.action_account_to_pick_cyvabex_id, null);
                        } else if (!FeatureFlags2.isShareDisabled()) {
                            Context ctx = requireContext();
                            Context shareContext = requireContext();
                            String title = ShareContent.getTitle(shareContext);
                            String desc = ShareContent.getDescription(shareContext);
                            ShareContent content = new ShareContent(1);
                            content.title = title;
                            content.description = desc;
                            content.link = null;
                            ShareRequest shareRequest = new ShareRequest(10, false);
                            shareRequest.image = null;
                            shareRequest.target = null;
                            shareRequest.listener = null;
                            shareRequest.type = 2;
                            shareRequest.content = content;
                            Sharer.share(ctx, shareRequest);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK (-1) with data is handled. Cancelled or empty results are ignored.
        if (resultCode == -1 && data != null) {
            if (requestCode == 1) {
                CountryManager$Country country = (CountryManager$Country) IntentCompat.getParcelableExtra(data, "arg_country", CountryManager$Country.class);
                if (country != null) {
                    String countryCode = country.code;
                    if (countryCode != null) {
                        // A null country or code leaves the stored country unchanged. The profile
                        // events then refresh the row.
                        ProfileManager.getInstance().put(countryCode, "Basic.Country");
                    }
                }
            } else if (requestCode == 2) {
                Object uri = IntentCompat.getParcelableExtra(data, "out_media", ROMediaFile.class);
                // getClass() makes a missing out_media extra fail immediately with a
                // NullPointerException.
                uri.getClass();
                String path = ((ROMediaFile) uri).getUri().getPath();
                Single2 source = AvatarFiles.fromPath(path);
                Observable mapped = source.concatMap(new FunctionAdapter(new StaticLambda(3), 11)).observeOn(DisposableHolder.INSTANCE);
                SubscribeChain operator = new SubscribeChain(mapped, new FunctionAdapter(new AvatarResultLambda(this, 0), 12), SchedulerHolder2.DEFAULT_ACTION, 2);
                Single2 withError = new ZipObserver(operator, new AvatarFinishLambda(this, 0), 2);
                LifecycleEvent event = LifecycleEvent.DESTROY_VIEW;
                // The avatar pipeline is disposed at DESTROY_VIEW, so its callbacks never touch a
                // destroyed view.
                Single2 disposedWhen = withError.compose(LifecycleBinder.bindUntilEvent(lifecycleSubject, event));
                disposedWhen.subscribe();
            }
        }
    }
}
