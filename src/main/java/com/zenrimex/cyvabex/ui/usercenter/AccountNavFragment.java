/*
 * Shows the signed-in user's account details as a preference screen and routes each row to the
 * screen or flow that edits it. setupPreferences inflates R.xml.account and drops rows that do not
 * apply to child or adult mode. It then binds the remaining rows to fields, makes this fragment
 * their listener, fills them once through refreshPreferences and registers on EventBus. Profile
 * events re-run refreshPreferences, which reads everything from the JTProfileManager singleton.
 * Clicks go to nav actions, phone dialogs, parental-control Rx chains or activities started for a
 * result, and onActivityResult writes those results back to the profile or uploads the avatar.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import io.reactivex.Observable;
import android.app.Activity;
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
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomAvatarPreference;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.manager.MtcFileManager;
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone;
import com.trello.rxlifecycle3.android.FragmentEvent;
import android.os.Bundle;
import androidx.appcompat.content.res.AppCompatResources;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import com.zenrimex.cyvabex.account.AccountManager;
import unnamed.ErrorMessages;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig.ShareContent;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.cyvabex.view.CustomGeneralListPreference;
import com.cyvabex.view.CustomGeneralPreference;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountNavClickHandler;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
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
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileRefreshedEvent;
import androidx.lifecycle.SavedStateHandle;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TalkiePodsUtil;

/**
 * The fragment itself is the click listener for every wired row and the change listener for
 * gender, so onPreferenceClick and onPreferenceChange branch on the row key rather than using
 * separate listener objects.
 */
public final class AccountNavFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * The Lazy wrapper means ErrorMessages is constructed only on the first getValue call, not
     * when the fragment is created.
     */
    public final Lazy nicknameChecker = LazyKt.lazy(ErrorMessages::new);
    /**
     * Row fields are assigned in setupPreferences. The social, email, parent-mobile and mobile
     * rows can be removed before lookup, so those four fields may stay null and every use of them
     * is null-checked.
     */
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

    public final String getClassName() {
        return "AccountNavFragment";
    }

    public final String getTrackFrom() {
        return "account";
    }

    public final String getPageTitle() {
        return getString(R.string.Account);
    }

    @Override
    public final void setupPreferences() {
        // The removals run before any findPreference call, so a removed row resolves to null
        // below. Child mode drops the social and email rows, and adult mode drops the
        // parent-mobile row.
        addPreferencesFromResource(R.xml.account);
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("account_screen");
        if (FeatureFlags2.childMode) {
            PreferenceUtils.removePreference(preferenceScreen, "social_accounts");
            PreferenceUtils.removePreference(preferenceScreen, "email");
        }
        if (!FeatureFlags2.childMode) {
            PreferenceUtils.removePreference(preferenceScreen, "parent_mobile_phone");
        }
        if (FeatureFlags2.childMode) {
            // A child with no phone of their own loses the mobile row and keeps only the
            // parent-number row, whose title is allowed to wrap to three lines.
            String mobile = JTProfileManager.getInstance().getPhone();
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
        // The QR icon is resolved from a theme attribute and tinted with the secondary text color
        // unless the theme skips icon tinting. endIconRes is zeroed alongside the drawable, and
        // notifyChanged makes the row rebind with both.
        Drawable qrElevator = AppCompatResources.getDrawable(requireContext(), TalkiePodsUtil.resolveAttrResource(this, R.attr.icQRCode));
        if (qrElevator != null) {
            if (!TalkiePodsUtil.skipsIconTint(this)) {
                qrElevator.setTint(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorSecondary));
            }
        } else {
            qrElevator = null;
        }
        qrCodeGeneralPreference.endIcon = qrElevator;
        qrCodeGeneralPreference.endIconRes = 0;
        qrCodeGeneralPreference.notifyChanged();
        qrCodeGeneralPreference.setOnPreferenceClickListener(this);

        if (mPreferenceParentMobile != null) {
            mPreferenceParentMobile.summaryMaxLines = 3;
            mPreferenceParentMobile.notifyChanged();
        }

        if (mPreferenceMobile != null) {
            mPreferenceMobile.summaryMaxLines = 3;
            mPreferenceMobile.notifyChanged();
        }

        // These rows must exist in R.xml.account in every mode. If findPreference returned null,
        // throwUninitializedProperty throws with the field's name instead of failing later with a
        // bare NullPointerException.
        if (mPreferenceAvatar == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceAvatar");
            throw null;
        }
        mPreferenceAvatar.onAvatarClickListener = this;

        if (mPreferenceName == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceName");
            throw null;
        }
        mPreferenceName.setOnPreferenceClickListener(this);

        if (mPreferenceCyvaBexId == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceCyvaBexId");
            throw null;
        }
        mPreferenceCyvaBexId.setOnPreferenceClickListener(this);

        if (mPreferenceSocial != null) {
            mPreferenceSocial.setOnPreferenceClickListener(this);
        }

        if (mPreferenceParentMobile != null) {
            mPreferenceParentMobile.setOnPreferenceClickListener(this);
        }

        if (mPreferenceEmail != null) {
            mPreferenceEmail.setOnPreferenceClickListener(this);
        }

        if (mPreferenceMobile != null) {
            mPreferenceMobile.setOnPreferenceClickListener(this);
        }

        if (mPreferenceCountryCode == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceCountryCode");
            throw null;
        }
        mPreferenceCountryCode.setOnPreferenceClickListener(this);

        if (mPreferenceGender == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceGender");
            throw null;
        }
        mPreferenceGender.setOnPreferenceChangeListener(this);
        // Entries and entry values are both the localized labels, so the chosen value is a label.
        // onPreferenceChange maps that label back to a code, and refreshPreferences maps stored
        // codes to labels.
        mPreferenceGender.setEntries(mPreferenceGender.getContext().getResources().getTextArray(R.array.profile_gender_array));
        mPreferenceGender.setEntryValues(mPreferenceGender.getContext().getResources().getTextArray(R.array.profile_gender_array));

        if (mPreferenceAgeRange == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceAgeRange");
            throw null;
        }
        mPreferenceAgeRange.setOnPreferenceClickListener(this);

        if (mPreferencePassword == null) {
            Intrinsics.throwUninitializedProperty("mPreferencePassword");
            throw null;
        }
        mPreferencePassword.setOnPreferenceClickListener(this);

        Preference logOutPreference = findPreference("log_out");
        // log_out and delete_account are used without a null check, so the layout must contain
        // them in both modes.
        logOutPreference.setOnPreferenceClickListener(this);

        Preference deleteAccountPreference = findPreference("delete_account");
        deleteAccountPreference.setOnPreferenceClickListener(this);

        // Summaries are filled before registering. From then on, each ProfileChangedEvent or
        // ProfileRefreshedEvent re-runs refreshPreferences on the main thread until onDestroy
        // unregisters.
        refreshPreferences();
        EventBus.getDefault().register(this);
    }

    /**
     * Sets only row summaries, colors, icons and titles from the current profile, so it can run
     * repeatedly: once from setup and again from both event handlers.
     */
    public final void refreshPreferences() {
        JTProfileManager profile = JTProfileManager.getInstance();
        mPreferenceAvatar.notifyChanged();
        String name = profile.getNickName();
        // isBlank treats a whitespace-only nickname like a missing one, so "  " shows Not_set in
        // the missed-call color.
        if (!StringsKt.isBlank(name)) {
            mPreferenceName.setSummary(name);
            mPreferenceName.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary));
        } else {
            mPreferenceName.setSummary(R.string.Not_set);
            mPreferenceName.setSummaryTextColor(requireContext().getColor(R.color.call_log_item_name_missed_text_color));
        }

        String cyvabexId = profile.getCyvabexId();
        if (!TextUtils.isEmpty(cyvabexId)) {
            mPreferenceCyvaBexId.setSummary(cyvabexId);
            // The share icon and click listener are added only when an ID exists. Without an ID
            // the row shows Not_set, and a click sends the user to pick an ID instead.
            if (!isShareDisabled()) {
                Drawable shareIcon = AppCompatResources.getDrawable(requireContext(), TalkiePodsUtil.resolveAttrResource(this, R.attr.JTInternalShareIcon24));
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
                mPreferenceCyvaBexId.setOnPreferenceClickListener(this);
            }
        } else {
            mPreferenceCyvaBexId.setSummary(R.string.Not_set);
            mPreferenceCyvaBexId.setStatusIcon(0);
        }

        boolean empty = TextUtils.isEmpty(profile.getParentPhone());
        if (empty) {
            if (mPreferenceParentMobile != null) {
                mPreferenceParentMobile.setStatusIcon(TalkiePodsUtil.resolveAttrResource(this, R.attr.icOutgoingMsgStateFail));
                mPreferenceParentMobile.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor));
                // dp is converted to px by multiplying by density and adding 0.5 before
                // truncation. At density 2.0, 18 dp gives 36.5, which becomes 36 px; the 12 dp
                // used when a number is present gives 24 px.
                mPreferenceParentMobile.setSummaryPaddingEnd((int) (Resources.getSystem().getDisplayMetrics().density * 18 + 0.5f));
            }
        } else {
            if (mPreferenceParentMobile != null) {
                mPreferenceParentMobile.setStatusIcon(0);
                mPreferenceParentMobile.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary));
                mPreferenceParentMobile.setSummaryPaddingEnd((int) (Resources.getSystem().getDisplayMetrics().density * 12 + 0.5f));
                mPreferenceParentMobile.setSummary(profile.getParentPhone());
            }
        }

        String mobile = profile.getPhone();
        if (TextUtils.isEmpty(mobile)) {
            if (mPreferenceMobile != null) {
                mPreferenceMobile.setStatusIcon(TalkiePodsUtil.resolveAttrResource(this, R.attr.icOutgoingMsgStateFail));
                mPreferenceMobile.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor));
                mPreferenceMobile.setSummaryPaddingEnd((int) (Resources.getSystem().getDisplayMetrics().density * 18 + 0.5f));
            }
        } else {
            // A stored phone still gets the failure icon and color, with no summary set, unless
            // the app is in child mode or FamilyJoinChecker reports an active plan. Only then is
            // the number shown in the primary color.
            boolean juthServicesEmptyInner = FeatureFlags2.childMode || FamilyJoinChecker.hasActivePlan();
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
                    mPreferenceMobile.setSummary(profile.getPhone());
                }
            }
        }

        // A missing email changes only the icon and color. The summary is not cleared, so any
        // summary from the layout or an earlier refresh stays.
        String emailAddress = profile.getUeEmail();
        if (TextUtils.isEmpty(emailAddress)) {
            if (mPreferenceEmail != null) {
                mPreferenceEmail.setStatusIcon(TalkiePodsUtil.resolveAttrResource(this, R.attr.icOutgoingMsgStateFail));
                mPreferenceEmail.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor));
            }
        } else {
            if (mPreferenceEmail != null) {
                mPreferenceEmail.setStatusIcon(0);
                mPreferenceEmail.setSummaryTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary));
                mPreferenceEmail.setSummary(profile.getUeEmail());
            }
        }

        // The second social account is only read when the first one is missing.
        String primarySocial = profile.getUeGoogle();
        if (TextUtils.isEmpty(primarySocial) && TextUtils.isEmpty(profile.getUeHuawei())) {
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

        String ageRange = ageRangeOf(profile);
        if (mPreferenceAgeRange == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceAgeRange");
            throw null;
        }
        mPreferenceAgeRange.setSummary(ageRange);
        // ageRangeOf returns an empty string when no lower bound is stored, and that is the only
        // case given the failure color.
        int ageTextColor = TalkiePodsUtil.resolveColor(this, ageRange.length() == 0 ? R.attr.conditionFailTextColor : android.R.attr.textColorPrimary);
        mPreferenceAgeRange.setSummaryTextColor(ageTextColor);

        // Codes F, M and T become localized labels. Any other non-null code is shown as stored,
        // and a null gender passes null to both setSummary and setValue.
        String gender = profile.getBasicGender();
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
        genderListPreference.setValue(gender);
        updatePasswordPreference();

        if (mPreferenceCountryCode == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceCountryCode");
            throw null;
        }
        // A blank Basic.Country falls back to the login country, so a profile that never chose a
        // country still shows a name.
        String countryCode = profile.getBasicCountry();
        mPreferenceCountryCode.setSummary(CountryManager.getCountryDisplayName(StringsKt.isBlank(countryCode)
                ? profile.getLoginCountry()
                : countryCode));
    }

    /** Runs a nav-graph action of this page (the account page's rows and its click handler). */
    public final void navigate(int actionId, Bundle args) {
        NavHostFragment.findNavController(this).navigate(actionId, args);
    }

    /** The ID's share icon and share action have no switch in this build: sharing is offered. */
    private static boolean isShareDisabled() {
        return false;
    }

    /**
     * The profile's age range as the sign-up's age page names it (else "lower-upper", or "lower+"
     * with no upper bound, which "18 or older" stores as Integer.MAX_VALUE), empty while none is
     * declared.
     */
    private String ageRangeOf(JTProfileManager profile) {
        // Both bounds are profile props read as strings, with "" as the default when absent.
        String lower = profile.getPropOrDefault("ageRangeLower", "");
        String upper = profile.getPropOrDefault("ageRangeUpper", "");
        if (TextUtils.isEmpty(lower)) {
            return "";
        }
        // The open top bound is stored as Integer.MAX_VALUE. For example, lower "18" with upper
        // "2147483647" turns upper into "", which builds the key "18-" and returns
        // Age_18_or_older.
        if (String.valueOf(Integer.MAX_VALUE).equals(upper)) {
            upper = "";
        }
        // Lower "13" with upper "15" matches Age_13_to_15. Lower "5" with upper "9" falls to the
        // default and gives "5-9", and lower "20" with no upper gives "20+".
        switch (lower + "-" + upper) {
            case "0-12": return getString(R.string.Age_12_or_younger);
            case "13-15": return getString(R.string.Age_13_to_15);
            case "16-17": return getString(R.string.Age_16_to_17);
            case "18-": return getString(R.string.Age_18_or_older);
            default: return TextUtils.isEmpty(upper) ? lower + "+" : lower + "-" + upper;
        }
    }

    /** A password that is empty or outside 4 to 16 characters counts as not set. */
    public static boolean isPasswordUnset(Context context) {
        String password = AccountManager.from(context).getPassword();
        // The length bounds are inclusive. For example, "abc" (3 chars) and a 17-char password
        // count as unset, while "abcd" and any 16-char password count as set.
        return TextUtils.isEmpty(password) || password.length() > 16 || password.length() < 4;
    }

    public final void updatePasswordPreference() {
        // Calling getClass throws a NullPointerException if passwordRules is null, before the
        // password check runs.
        ChangePasswordNavFragment.passwordRules.getClass();
        // An unset password gets a badge and the Set_a_password title; otherwise the badge is
        // cleared and the title is Change_password. Each title is compared first, so setTitle runs
        // only when the text actually changes.
        boolean passwordMissing = isPasswordUnset(requireContext());
        if (passwordMissing) {
            if (mPreferencePassword == null) {
                Intrinsics.throwUninitializedProperty("mPreferencePassword");
                throw null;
            }
            mPreferencePassword.setShowBadge(true);

            String title = mPreferencePassword.getContext().getString(R.string.Set_a_password);
            if (!TextUtils.equals(title, mPreferencePassword.getTitle())) {
                mPreferencePassword.setTitle(title);
            }
        } else {
            if (mPreferencePassword == null) {
                Intrinsics.throwUninitializedProperty("mPreferencePassword");
                throw null;
            }
            mPreferencePassword.setShowBadge(false);

            String title = mPreferencePassword.getContext().getString(R.string.Change_password);
            if (!TextUtils.equals(title, mPreferencePassword.getTitle())) {
                mPreferencePassword.setTitle(title);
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
            // Only a stored Boolean.TRUE counts. A missing key, false or any other object leaves
            // the password row untouched.
            passwordSet = Intrinsics.areEqual(value, Boolean.TRUE);
        } else {
            passwordSet = false;
        }
        if (passwordSet) {
            updatePasswordPreference();
        }
    }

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
        // This pairs with the register at the end of setupPreferences. Without it EventBus would
        // keep a reference to the destroyed fragment and keep delivering profile events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the gender row has this listener, and newValue is one of the localized labels. A
        // label matching none of the three stores nothing, but the summary still changes and true
        // lets ListPreference keep the value.
        String key = preference.getKey();
        if (Intrinsics.areEqual(key, "gender")) {
            preference.setSummary((String) newValue);
            String gender = (String) newValue;
            if (gender.equals(getString(R.string.Female))) {
                JTProfileManager.getInstance().put("F", "Basic.Gender");
            } else if (gender.equals(getString(R.string.Male))) {
                JTProfileManager.getInstance().put("M", "Basic.Gender");
            } else if (gender.equals(getString(R.string.Third_gender))) {
                JTProfileManager.getInstance().put("T", "Basic.Gender");
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (key != null) {
            // Matching the hash selects a case, and equals then confirms the key, since different
            // strings can share a hash. Unmatched or null keys fall through to the final return
            // true, so every click counts as handled.
            int hashCode = key.hashCode();
            Action defaultAction = Functions.EMPTY_ACTION;
            Consumer<Throwable> defaultConsumer = Functions.emptyConsumer();
            switch (hashCode) {
                case -2131944963:
                    if (key.equals("age_range")) {
                        navigate(R.id.action_account_to_age_range, null);
                        return true;
                    }
                    break;
                case -2075676783:
                    // In child mode this case breaks out with no action, and the click is still
                    // reported as handled.
                    if (key.equals("mobile_phone") && !FeatureFlags2.childMode) {
                        String mobile = JTProfileManager.getInstance().getPhone();
                        if (mobile != null && mobile.length() != 0) {
                            navigate(R.id.action_account_to_edit_phone, null);
                        } else {
                            FragmentManager childFragmentManager = getChildFragmentManager();
                            // With no phone on file, the verification dialog is hosted by the
                            // child FragmentManager and starts on subscribe. With a phone, the
                            // user goes to the edit-phone screen instead.
                            RxVerifyPhone.VerifyPhoneSubscriber dialog = new RxVerifyPhone.VerifyPhoneSubscriber(childFragmentManager, 1);
                            dialog.subscribe();
                        }
                        return true;
                    }
                    break;
                case -1476113789:
                    if (key.equals("countrycode")) {
                        // Request code 1 is read back in onActivityResult as the country pick.
                        startActivityForResult(new Intent(requireContext(), CountryListNavActivity.class), 1);
                        return true;
                    }
                    break;
                case -1405959847:
                    if (key.equals("avatar")) {
                        // The crop box is a square the width of the screen, so a 1080 px wide
                        // screen asks for a 1080 × 1080 crop. Request code 2 marks the result as
                        // the avatar pick in onActivityResult.
                        int avatarSize = PreferenceUtils.getScreenWidth(getActivity());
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
                        // QR code, delete account and password share one shape: the
                        // parental-control Observable wrapped in doOnEach with an
                        // AccountNavClickHandler. Only the onNext handler is real; the empty
                        // consumer and actions leave error and completion unchanged.
                        Observable request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.MyQRCode);
                        FunctionAdapter handler = new FunctionAdapter(new AccountNavClickHandler(this, 1), 8);
                        new ObservableDoOnEach(request, handler, defaultConsumer, defaultAction, Functions.EMPTY_ACTION).subscribe();
                        return true;
                    }
                    break;
                case -936715367:
                    if (key.equals("delete_account")) {
                        Observable request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.DeleteAccount);
                        FunctionAdapter handler = new FunctionAdapter(new AccountNavClickHandler(this, 5), 10);
                        new ObservableDoOnEach(request, handler, defaultConsumer, defaultAction, Functions.EMPTY_ACTION).subscribe();
                        return true;
                    }
                    break;
                case 3373707:
                    if (key.equals("name")) {
                        Observable request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.EditName);
                        // Each approval is flatMapped through handler 3, and the results are
                        // turned into strings. Blank strings such as "" or "   " are filtered out,
                        // so handler 0 sees only non-blank names.
                        Observable mapped = request
                                .flatMap(new FunctionAdapter(new AccountNavClickHandler(this, 3), 1))
                                .map(String::valueOf);
                        Observable handled = mapped.filter(name -> !StringsKt.isBlank((String) name));
                        FunctionAdapter handler = new FunctionAdapter(new AccountNavClickHandler(this, 0), 7);
                        new ObservableDoOnEach(handled, handler, defaultConsumer, defaultAction, Functions.EMPTY_ACTION).subscribe();
                        return true;
                    }
                    break;
                case 96619420:
                    if (key.equals("email")) {
                        String emailAddress = JTProfileManager.getInstance().getUeEmail();
                        if (emailAddress != null && emailAddress.length() != 0) {
                            // Email screens are started on the grandparent fragment, which must be
                            // a JTSupportFragment. requireParentFragment throws
                            // IllegalStateException when this fragment has no parent.
                            Fragment parent = requireParentFragment().getParentFragment();
                            ((JTSupportFragment) parent).start(new EditEmailSupportFragment());
                        } else {
                            Fragment parent = requireParentFragment().getParentFragment();
                            JTSupportFragment placeholderFragment = (JTSupportFragment) parent;
                            InputEmailSupportFragment emailFragment = new InputEmailSupportFragment();
                            Integer arg = 1;
                            // With no email yet, the input screen opens with arg_type 1. An
                            // existing email opens EditEmailSupportFragment with no arguments.
                            emailFragment.setArguments(BundleKt.bundleOf(new Pair("arg_type", arg)));
                            placeholderFragment.start(emailFragment);
                        }
                        return true;
                    }
                    break;
                case 342048723:
                    if (key.equals("log_out")) {
                        Observable request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.Logout);
                        // Logout has no doOnEach step. Its work is done by the function given to
                        // flatMap for each approval.
                        request.flatMap(new FunctionAdapter(new AccountNavClickHandler(this, 2), 0)).subscribe();
                        return true;
                    }
                    break;
                case 1216985755:
                    if (key.equals("password")) {
                        Observable request = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.Password);
                        FunctionAdapter handler = new FunctionAdapter(new AccountNavClickHandler(this, 4), 9);
                        new ObservableDoOnEach(request, handler, defaultConsumer, defaultAction, Functions.EMPTY_ACTION).subscribe();
                        return true;
                    }
                    break;
                case 1538323718:
                    if (key.equals("parent_mobile_phone")) {
                        String cyvabexId = JTProfileManager.getInstance().getCyvabexId();
                        // A parent number cannot be set until a CyvaBex ID exists, so the user is
                        // sent to pick one first.
                        if (cyvabexId == null || cyvabexId.length() == 0) {
                            navigate(R.id.action_account_to_pick_cyvabex_id, null);
                        } else {
                            // The order of checks is: no ID leads to picking one; an ID without a
                            // parent number opens the verification dialog; both present opens the
                            // edit-phone screen.
                            String parentMobile = JTProfileManager.getInstance().getParentPhone();
                            if (parentMobile == null || parentMobile.length() == 0) {
                                FragmentManager childFragmentManager = getChildFragmentManager();
                                RxVerifyPhone.VerifyPhoneSubscriber dialog = new RxVerifyPhone.VerifyPhoneSubscriber(childFragmentManager, 1);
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
                        String cyvabexId = JTProfileManager.getInstance().getCyvabexId();
                        if (cyvabexId == null || cyvabexId.length() == 0) {
                            navigate(R.id.action_account_to_pick_cyvabex_id, null);
                        } else if (!isShareDisabled()) {
                            // Shares the app name as title and the app URL as text with no image,
                            // through InvitationUtils.onShare.
                            Context ctx = requireContext();
                            Context shareContext = requireContext();
                            String title = ShareContent.getAppName(shareContext);
                            String desc = ShareContent.getAppUrl(shareContext);
                            ShareContent content = new ShareContent(1);
                            content.title = title;
                            content.text = desc;
                            content.imageUrl = null;
                            InvitationUtils.onShare(ctx, new SnsShareConfig.Builder(2, new SnsShareContentConfig.Builder(content.title, content.text).build()).build()).subscribe();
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
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                CountryManager.Country country = (CountryManager.Country) IntentCompat.getParcelableExtra(data, "arg_country", CountryManager.Country.class);
                if (country != null) {
                    String countryCode = country.countryCode;
                    if (countryCode != null) {
                        // Only the profile is written here. The row's summary changes when
                        // refreshPreferences next runs.
                        JTProfileManager.getInstance().put(countryCode, "Basic.Country");
                    }
                }
            } else if (requestCode == 2) {
                Object uri = IntentCompat.getParcelableExtra(data, "out_media", ROMediaFile.class);
                // getClass throws a NullPointerException if the result has no out_media extra,
                // before the path is read.
                uri.getClass();
                String path = ((ROMediaFile) uri).getUri().getPath();
                // The picked file is uploaded off the main thread, and the row is redrawn on the
                // main thread with the new avatar; a failed upload leaves the old one.
                Observable<String> source = Observable.just(path).observeOn(Schedulers.io());
                Observable mapped = source.concatMap(MtcFileManager::uploadAvatar).observeOn(AndroidSchedulers.mainThread());
                Observable withError = mapped.doOnNext(friend -> mPreferenceAvatar.notifyChanged())
                        .onErrorResumeNext(Observable.empty());
                // The upload chain is disposed when the view is destroyed, so notifyChanged never
                // runs against a view that is gone.
                Observable disposedWhen = withError.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                disposedWhen.subscribe();
            }
        }
    }
}
