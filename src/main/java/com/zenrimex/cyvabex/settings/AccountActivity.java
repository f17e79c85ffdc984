/*
 * Shows and edits the signed-in user's account settings. The activity hosts one preference
 * fragment and finishes the avatar flow; the fragment fills each row from AccountManager and sends
 * taps to pickers, dialogs and other screens. The fragment's avatar row starts the media picker
 * with request code 3 on the host activity, so the activity's onActivityResult receives the picked
 * image, uploads it, saves the returned URLs to AccountManager and downloads the images, all under
 * a progress dialog. The fragment registers on EventBus when its preferences are created and
 * unregisters in onDestroy, and profile events re-run refreshAccountPreferences so the summaries
 * follow AccountManager. Most actions are RxJava chains bound to the fragment view or activity
 * lifecycle, so they are disposed when the screen goes away.
 */
package com.zenrimex.cyvabex.settings;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.zenrimex.cyvabex.CountryListActivity;
import com.zenrimex.cyvabex.PickCyvaBexIdActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.RxConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxInputDialog;
import com.zenrimex.cyvabex.dialog.rx.RxShareDialogs;
import com.zenrimex.cyvabex.download.AvatarDownloader;
import com.zenrimex.cyvabex.event.LogoutEvent;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ApiClientHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.login.PasswordActivity;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.model.AppLauncher;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.plus.PlusHelper;
import com.zenrimex.cyvabex.plus.PremiumDialog;
import com.zenrimex.cyvabex.plus.PremiumPurchaseFlow;
import com.zenrimex.cyvabex.plus.checker.PlusChecker;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.snsshare.ShareConstants;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.upload.AvatarUploader;
import com.zenrimex.cyvabex.utils.DateUtils;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.ConfDatePickerDialog;
import com.cyvabex.R;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.LocaleUtils;
import com.cyvabex.ui.PreferenceUtils;
import com.cyvabex.view.CustomAvatarPreference;
import com.cyvabex.view.CustomListPreference;
import com.cyvabex.view.CustomPreference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号修改页面
 */

public class AccountActivity extends BaseActivity {

    @Override
    protected int getThemeResId() {
        return R.style.AppTheme_ActionBar_Transparent;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_layout, new AccountSettingsFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only successful results get here. Request code 3 is the one the fragment's avatar row
        // passes to MediaPickActivity.start with this activity, and the result carries the picked
        // MediaFile under "out_media", whose URI path is uploaded.
        if (requestCode == 3) {
            MediaFile media = data.getParcelableExtra("out_media");
            uploadAvatar(media.getUri().getPath());
        }
    }

    /**
     * Nothing is returned to the caller: the chain subscribes itself, errors end in a toast
     * instead of reaching subscribe, and the progress dialog shown on subscribe is hidden by
     * doFinally on success, on failure and on disposal when the activity is destroyed.
     */
    private void uploadAvatar(String path) {
        // Order matters: the URLs are saved before the images are downloaded, and the failure is
        // reported before onErrorResumeNext swallows it.
        AvatarUploader.upload(this, path)
                .doOnNext(this::saveAvatarUrls)
                .flatMap(this::downloadAvatars)
                .doOnError(this::onUploadFailed)
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(this::showUploadProgress)
                .doFinally(this::hideUploadProgress)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    // Downloads the new avatar images, then passes the friend on even if that fails.
    private ObservableSource<ServerFriend> downloadAvatars(ServerFriend friend) throws Exception {
        // Each download swallows its own error, so the merge just completes early when a URL is
        // empty or a download fails. lastOrError turns "no image at all" into an error, and
        // onErrorReturnItem maps that to false. So this always emits exactly one value and the zip
        // always forwards the friend. Without that, the friend would be dropped whenever
        // neither image downloaded.
        return Observable.merge(
                Observable.just(AccountManager.getInstance(this))
                        .flatMap(AccountActivity::downloadAvatarThumb)
                        .onErrorResumeNext(Observable.empty()),
                Observable.just(AccountManager.getInstance(this))
                        .flatMap(AccountActivity::downloadAvatar)
                        .onErrorResumeNext(Observable.empty()))
                .lastOrError()
                .toObservable()
                .map(AccountActivity::toTrue)
                .onErrorReturnItem(false)
                .zipWith(Observable.just(friend), AccountActivity::keepFriend);
    }

    /**
     * Reads the thumbnail URL back from AccountManager, which saveAvatarUrls has just set. An
     * empty URL gives an empty stream, so the merge in downloadAvatars gets nothing from this
     * side.
     */
    private static ObservableSource<?> downloadAvatarThumb(AccountManager accountManager) throws Exception {
        if (TextUtils.isEmpty(accountManager.getAvatarThumbUrl())) {
            return Observable.empty();
        }
        return new AvatarDownloader().download(accountManager.getAvatarThumbUrl());
    }

    /**
     * Same as downloadAvatarThumb but for the full-size avatar URL, so each image is fetched by
     * its own AvatarDownloader.
     */
    private static ObservableSource<?> downloadAvatar(AccountManager accountManager) throws Exception {
        if (TextUtils.isEmpty(accountManager.getAvatarUrl())) {
            return Observable.empty();
        }
        return new AvatarDownloader().download(accountManager.getAvatarUrl());
    }

    /**
     * Maps whatever the downloader emits to true; the value only gives lastOrError an item, and
     * keepFriend ignores it.
     */
    private static Boolean toTrue(Object o) throws Exception {
        return true;
    }

    /**
     * Must run before downloadAvatars, because the download helpers read the URLs from
     * AccountManager and not from the friend passed along the chain.
     */
    private void saveAvatarUrls(ServerFriend friend) throws Exception {
        AccountManager accountManager = AccountManager.getInstance(this);
        accountManager.setAvatarUrl(friend.getAvatarUrl());
        accountManager.setAvatarThumbUrl(friend.getAvatarThumbUrl());
    }

    /**
     * Shows the toast only; uploadAvatar then drops the error with onErrorResumeNext, so nothing
     * reaches subscribe.
     */
    private void onUploadFailed(Throwable error) throws Exception {
        ToastUtils.show(this, R.string.avatar_upload_failed);
    }

    /**
     * Takes the Disposable only because doOnSubscribe needs that signature.
     */
    private void showUploadProgress(Disposable disposable) throws Exception {
        ProgressDialogFragment.Companion.show(this);
    }

    /**
     * Runs from doFinally, so the dialog also closes when the chain is disposed at activity
     * destroy.
     */
    private void hideUploadProgress() throws Exception {
        ProgressDialogFragment.Companion.hide(this);
    }

    /**
     * Zip combiner that drops the download flag, so downloadAvatars emits the same ServerFriend it
     * received.
     */
    private static ServerFriend keepFriend(Boolean downloaded, ServerFriend friend) throws Exception {
        return friend;
    }

    @Override
    public String getLogTag() {
        return "AccountActivity";
    }

    @Override
    public String getTrackFrom() {
        return "account";
    }

    @Override
    protected boolean showToolbarShadow() {
        return false;
    }

    /**
     * Preference screen behind AccountActivity. It handles clicks on most rows, value changes on
     * the gender list and date picks from the birthday dialog, and refreshAccountPreferences
     * writes each row's summary from AccountManager.
     */
    public static class AccountSettingsFragment extends BasePreferenceFragment implements DatePickerDialog.OnDateSetListener, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        /**
         * Row references are looked up once in onCreatePreferences. refreshAccountPreferences
         * writes into all of them, so they must be set before it first runs.
         */
        private CustomAvatarPreference avatarPreference;
        private CustomPreference namePreference;
        private CustomPreference cyvabexIdPreference;
        private CustomPreference mobilePhonePreference;
        private CustomPreference parentMobilePreference;
        private CustomPreference parentOutCallPreference;
        private CustomPreference socialAccountsPreference;
        private CustomPreference qrCodePreference;
        private CustomPreference birthdayPreference;
        private CustomListPreference genderPreference;
        private CustomPreference passwordPreference;
        private CustomPreference countryCodePreference;
        /**
         * Medium date format in the app locale. It is created before the first refresh because
         * refreshAccountPreferences and saveBirthday both format with it.
         */
        private DateFormat dateFormat;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Paired with the unregister in onDestroy, so profile events keep refreshing the rows
            // for the whole fragment lifetime.
            EventBus.getDefault().register(this);
            addPreferencesFromResource(R.xml.account);

            // The casts expect account.xml to declare each key with these custom types; if a key
            // is missing, findPreference returns null and the listener call here fails.
            countryCodePreference = (CustomPreference) findPreference("countrycode");
            countryCodePreference.setOnPreferenceClickListener(this);

            passwordPreference = (CustomPreference) findPreference("password");
            passwordPreference.setOnPreferenceClickListener(this);

            avatarPreference = (CustomAvatarPreference) findPreference("avatar");
            avatarPreference.setOnPreferenceClickListener(this);

            namePreference = (CustomPreference) findPreference("name");
            namePreference.setOnPreferenceClickListener(this);

            cyvabexIdPreference = (CustomPreference) findPreference("justalkid");
            cyvabexIdPreference.setOnPreferenceClickListener(this);

            mobilePhonePreference = (CustomPreference) findPreference("mobile_phone");
            mobilePhonePreference.setOnPreferenceClickListener(this);
            mobilePhonePreference.setIconPosition(3);

            parentMobilePreference = (CustomPreference) findPreference("parent_mobile_phone");
            parentMobilePreference.setOnPreferenceClickListener(this);
            parentMobilePreference.setIconPosition(3);

            parentOutCallPreference = (CustomPreference) findPreference("parent_out_call");
            parentOutCallPreference.setOnPreferenceClickListener(this);
            parentOutCallPreference.setIconPosition(3);

            socialAccountsPreference = (CustomPreference) findPreference("social_accounts");
            socialAccountsPreference.setOnPreferenceClickListener(this);

            qrCodePreference = (CustomPreference) findPreference("qrcode");
            qrCodePreference.setOnPreferenceClickListener(this);

            birthdayPreference = (CustomPreference) findPreference("birthday");
            birthdayPreference.setOnPreferenceClickListener(this);
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleUtils.getLocale());

            genderPreference = (CustomListPreference) findPreference("gender");
            genderPreference.setOnPreferenceChangeListener(this);
            // Entries and values use the same array, so the stored value is the displayed label;
            // onPreferenceChange maps that label back to "F" or "M".
            genderPreference.setEntries(R.array.gender_entries);
            genderPreference.setEntryValues(R.array.gender_entries);

            findPreference("log_out").setOnPreferenceClickListener(this);
            findPreference("delete_account").setOnPreferenceClickListener(this);

            // Runs before rows are removed below. The fields keep their references, so later
            // refreshes still write to removed rows without failing.
            refreshAccountPreferences();

            PreferenceScreen screen = (PreferenceScreen) findPreference("account_screen");
            // Which rows show depends on the build. Social accounts show only on the full CyvaBex
            // build. OEM builds get no ID, QR code or account deletion. Parent rows show only on
            // Kids, and the out-call row is also dropped on Lite. The own phone row is hidden on
            // Kids when no phone is set.
            if (DeviceUtils2.isLiteBuild() || !DeviceUtils2.isCyvaBex()) {
                PreferenceUtils.removePreference(screen, "social_accounts");
            }
            if (DeviceUtils2.isOemBuild()) {
                PreferenceUtils.removePreference(screen, "justalkid");
                PreferenceUtils.removePreference(screen, "qrcode");
                PreferenceUtils.removePreference(screen, "delete_account");
            }
            if (DeviceUtils2.isKids() && TextUtils.isEmpty(AccountManager.getInstance().getPhone())) {
                PreferenceUtils.removePreference(screen, "mobile_phone");
            }
            if (!DeviceUtils2.isKids()) {
                PreferenceUtils.removePreference(screen, "parent_mobile_phone");
            }
            if (!DeviceUtils2.isKids() || DeviceUtils2.isLiteBuild()) {
                PreferenceUtils.removePreference(screen, "parent_out_call");
            }
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        /**
         * Dispatches on the row key, and true marks the click as handled. The ID row returns true
         * only when it opens the picker, and the social accounts row, the phone row on Kids and
         * any unknown key fall through to false.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            final String key = preference.getKey();

            if ("avatar".equals(key)) {
                // Crops to a square as wide as the screen. The host activity, not this fragment,
                // receives the result for request code 3.
                final int size = PreferenceUtils.getScreenWidth(getActivity());
                MediaPickActivity.start(getActivity(), 3, true,
                        new ImageCropActivity.CropParams()
                                .setWidth(size).setHeight(size));
                return true;
            } else if ("log_out".equals(key)) {
                confirmLogOut();
                return true;
            } else if ("countrycode".equals(key)) {
                // Request code 1 is matched in this fragment's onActivityResult, which saves the
                // picked country code.
                BaseActivity.launchForResult(this, CountryListActivity.class, 1);
                return true;
            } else if ("password".equals(key)) {
                BaseActivity.launch(requireContext(), PasswordActivity.class);
                return true;
            } else if ("birthday".equals(key)) {
                showBirthdayPicker();
                return true;
            } else if ("name".equals(key)) {
                // The dialog emits the entered text, at most 32 characters. validateName turns an
                // empty or unchanged name into an error, which is logged as a cancel and then
                // swallowed, so only a new non-empty name is saved and logged as ok.
                new RxInputDialog.RxInputDialogBuilder(requireActivity())
                        .setTitle(getString(R.string.up_setting_account_01)).setHint(getString(R.string.acc_sigup_01appname)).setPositiveText(getString(R.string.up_setting_account_04))
                        .setNegativeText(getString(R.string.sm_account_5_cancelbutton)).setMaxLength(32).setText(AccountManager.getInstance().getName())
                        .build()
                        .show()
                        .map(AccountSettingsFragment::validateName)
                        .doOnNext(AccountSettingsFragment::saveName)
                        .doOnNext(this::logNameSetOk)
                        .doOnError(this::logNameSetCancel)
                        .onErrorResumeNext(Observable.empty())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
                return true;
            } else if ("justalkid".equals(key)) {
                // A non-zero validate result means the stored ID is not valid, so the picker
                // opens. A valid ID leaves the click unhandled, because the row then carries a
                // share icon instead.
                String jid = AccountManager.getInstance().getCyvaBexId();
                if (CyvaBexIdUtils.validate(getContext(), jid, false) != 0) {
                    BaseActivity.launch(requireActivity(), PickCyvaBexIdActivity.class);
                    return true;
                }
            } else if ("qrcode".equals(key)) {
                MyQRActivity.Companion.start(requireContext());
                return true;
            } else if ("delete_account".equals(key)) {
                BridgeWebViewActivity.start(requireContext(), BaseWebViewActivity.getDeleteAccountUrl(),
                        getString(R.string.delete_account));
                return true;
            } else if ("mobile_phone".equals(key) && !DeviceUtils2.isKids()) {
                if (!TextUtils.isEmpty(AccountManager.getInstance().getPhone())) {
                    BaseActivity.launch(requireContext(), EditPhoneActivity.class);
                } else {
                    Observable.just(PlusHelper.isPremium(requireContext()))
                            .flatMap(this::checkMembership3)
                            .doOnNext(this::startPhoneVerify)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                }
                return true;
            } else if ("parent_mobile_phone".equals(key)) {
                // A CyvaBex ID has to exist before a parent phone can be bound. After that, an
                // existing parent phone opens the editor, premium users go to verification, and
                // everyone else to the Kids purchase flow.
                if (TextUtils.isEmpty(AccountManager.getInstance().getCyvaBexId())) {
                    BaseActivity.launch(requireActivity(), PickCyvaBexIdActivity.class);
                } else if (!TextUtils.isEmpty(AccountManager.getInstance().getParentPhone())) {
                    BaseActivity.launch(requireContext(), EditPhoneActivity.class);
                } else if (PlusHelper.isPremium(requireContext())) {
                    VerifyPhoneActivity.start(this, 2, 6);
                } else {
                    String trackFrom = PurchaseTracker.formatFrom("phone", "settings");
                    ProHelper.getInstance().launchRxKidsPurchase(this, trackFrom, "/welcome/bindParentPhone")
                            .subscribe();
                }
                return true;
            } else if ("parent_out_call".equals(key)) {
                BridgeWebViewActivity.start(requireActivity(), BaseWebViewActivity.getParentOutCallUrl());
                return true;
            } else if ("social_accounts".equals(key)) {
                BaseActivity.launch(requireContext(), SocialAccountsSettingsActivity.class);
            }
            return false;
        }

        /**
         * Returns the name as entered when it is non-empty and differs from the stored name;
         * otherwise it throws through Exceptions.propagate so the stream errors. For example,
         * entering exactly the stored name gives the same-name error and nothing is saved.
         */
        private static String validateName(String name) throws Exception {
            if (TextUtils.isEmpty(name)) {
                throw Exceptions.propagate(new JTException("set name canceled"));
            }
            if (TextUtils.equals(name, AccountManager.getInstance().getName())) {
                throw Exceptions.propagate(new JTException("Same name, ignore it"));
            }
            return name;
        }

        private static void saveName(String name) throws Exception {
            AccountManager.getInstance().setName(name);
        }

        /**
         * Runs after saveName in the chain, so if saving throws, logNameSetCancel records the
         * failure instead.
         */
        private void logNameSetOk(String o) throws Exception {
            Analytics.track(getContext(), "setName", new String[]{"from", "account", "result", "ok"});
        }

        private void logNameSetCancel(Throwable t) throws Exception {
            Analytics.track(getContext(), "setName", new String[]{"from", "account", "result", "cancel"});
        }

        /**
         * Premium users pass at once. Otherwise the server membership check runs with a spinner on
         * the phone row, which is hidden on each result or on error. Errors go to
         * handleMembershipError, which can still end in true after a purchase.
         */
        private ObservableSource<Boolean> checkMembership3(Boolean pass) throws Exception {
            if (pass) {
                return Observable.just(true);
            }
            return ApiClientHelper.Companion.getINSTANCE().checkMembership(requireContext(),
                    AccountManager.getInstance(requireContext()).getUid(),
                    4)
                    .doOnNext(this::onMembershipChecked)
                    .doOnError(this::onMembershipFailed)
                    .onErrorResumeNext(this::handleMembershipError)
                    .doOnSubscribe(disposable -> mobilePhonePreference.showLoading());
        }

        private void onMembershipChecked(Boolean bool) throws Exception {
            mobilePhonePreference.hideLoading();
        }

        private void onMembershipFailed(Throwable error) throws Exception {
            mobilePhonePreference.hideLoading();
        }

        private ObservableSource<Boolean> handleMembershipError(Throwable error) throws Exception {
            // Errors that carry no code, such as network errors, end the chain quietly; otherwise
            // the code picks which dialog comes next.
            if (!(error instanceof JTException)) {
                return Observable.empty();
            }
            int errcode = ((JTException) error).getCode();
            // showUpgradeDialog emits only for codes 3004 and 3005, so the premium dialog follows
            // only those; any other code shows a notice and ends the chain there.
            return Observable.just(errcode).flatMap(this::showUpgradeDialog)
                    .flatMap(this::showPremiumDialog);
        }

        /**
         * Codes 3004 and 3005 skip straight to the premium dialog. Any other code shows a notice
         * whose text depends on whether purchases are forbidden, and whichever button is pressed,
         * flatMap to empty ends the chain with nothing emitted.
         */
        private ObservableSource<Boolean> showUpgradeDialog(Integer errcode) throws Exception {
            if (errcode == 3004 || errcode == 3005) {
                return Observable.just(true);
            } else {
                return new RxConfirmDialog.ConfirmDialogBuilder(requireActivity())
                        .setMessage(getString(AppUtils.isPurchaseForbidden(requireContext()) ?
                                R.string.tip_membership3_forbidden : R.string.tip_membership3))
                        .setPositiveText(getString(R.string.upgrade))
                        .build().show()
                        .flatMap(ret -> Observable.empty());
            }
        }

        /**
         * Opens the premium purchase dialog with the phone/settings tracking source and passes on
         * only true results, so a declined or dismissed purchase never starts verification.
         */
        private ObservableSource<Boolean> showPremiumDialog(Boolean aBoolean) throws Exception {
            String trackFrom = PurchaseTracker.formatFrom("phone", "settings");
            return new PremiumPurchaseFlow<>(getActivity(), PremiumDialog.class,
                    requireActivity().getSupportFragmentManager(),
                    PremiumDialog.newArguments(6, trackFrom)).show()
                    .filter(AccountSettingsFragment::isConfirmed);
        }

        /**
         * Identity predicate for filter: it keeps only a true dialog result.
         */
        private static boolean isConfirmed(Boolean dialogResult) throws Exception {
            return dialogResult;
        }

        /**
         * Ignores the value; any emission that gets this far starts verification.
         */
        private void startPhoneVerify(Boolean o) throws Exception {
            VerifyPhoneActivity.start(this, 2, 6);
        }

        /**
         * Shows the chosen label at once and stores "F" or "M" when it matches a known label. A
         * label that matches neither updates the summary but stores nothing. Returning true lets
         * the list accept the new value.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String key = preference.getKey();
            if ("gender".equals(key)) {
                String text = (String) newValue;
                genderPreference.setSummary(text);
                if (getString(R.string.female).equals(text)) {
                    AccountManager.getInstance().setGender("F");
                } else if (getString(R.string.male).equals(text)) {
                    AccountManager.getInstance().setGender("M");
                }
                return true;
            }
            return false;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the country picker's request code 1 is handled. A cancelled pick or an empty
            // code leaves the stored code unchanged.
            if (requestCode == 1) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                CountryManager.Country country = data.getParcelableExtra("extra_country");
                String code = country.code;
                if (!TextUtils.isEmpty(code)) {
                    AccountManager.getInstance().setCountryCode(code);
                }
            }
        }

        /**
         * Both profile events re-read every value from AccountManager. MAIN thread mode is needed
         * because the refresh updates views.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onProfileRefreshedEvent(JTProfileManager.ProfileRefreshedEvent event) {
            refreshAccountPreferences();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onProfileChangedEvent(JTProfileManager.ProfileChangedEvent event) {
            refreshAccountPreferences();
        }

        /**
         * DatePicker months are zero-based, which is what Calendar.set expects. Only year, month
         * and day change, so the time of day stays at the current time.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar day = Calendar.getInstance();
            day.set(year, month, dayOfMonth);

            Date newDate = day.getTime();
            int days = DateUtils.getAge(newDate.getTime());

            // The picked birthday goes to a dialog instead of being saved when it doesn't fit this
            // app. On Kids that is an age above KIDS_AGE_LIMIT, on CyvaBex an age at or below it,
            // so the limit itself counts as a kids age.
            if ((DeviceUtils2.isKids() && days > DateUtils.KIDS_AGE_LIMIT) ||
                    (DeviceUtils2.isCyvaBex() && days <= DateUtils.KIDS_AGE_LIMIT)) {
                showKidsBirthdayDialog(newDate);
                return;
            }
            // Reached when the age fits the build. On a build that is neither Kids nor CyvaBex the
            // date is always saved.
            saveBirthday(newDate);
        }

        /**
         * Updates the summary directly instead of waiting for a profile event, then stores the
         * date as epoch milliseconds.
         */
        private void saveBirthday(Date newDate) {
            birthdayPreference.setSummary(dateFormat.format(newDate));
            AccountManager.getInstance().setBirthday(newDate.getTime());
        }

        private void showBirthdayPicker() {
            // Without a saved birthday, start from the default one.
            long date = AccountManager.getInstance().getBirthday();
            if (date == -1) {
                date = AccountManager.DEFAULT_BIRTHDAY;
            }

            Calendar day = Calendar.getInstance();
            day.clear();
            day.setTimeInMillis(date);

            ConfDatePickerDialog dialog = new ConfDatePickerDialog(requireContext(),
                    this, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            // The latest selectable date is the largest of a fixed epoch-millisecond constant, the
            // current time and the picker's own minimum, so the maximum can never fall below the
            // minimum.
            dialog.getDatePicker().setMaxDate(
                    Math.max(1546272000000L,
                            Math.max(System.currentTimeMillis(),
                                    dialog.getDatePicker().getMinDate())));
            dialog.show();
        }

        /**
         * Asks for confirmation before logging out. Errors from the dialog chain are swallowed,
         * and the chain is disposed with the fragment view.
         */
        private void confirmLogOut() {
            new RxConfirmDialog.ConfirmDialogBuilder(requireActivity())
                    .setMessage(getString(R.string.tip_logout))
                    .setPositiveText(getString(R.string.log_out))
                    .setNegativeText(getString(R.string.sm_account_5_cancelbutton))
                    .setButtonClickFunction(new ConfirmDialogButtonClickFunction() {
                        // Zip subscribes to its sources in order, so the RxBus subscription
                        // already exists when the fragment chain makes the dialog non-cancelable,
                        // shows its progress and calls AppUtils.logout on the main thread. The
                        // dialog then gets true once a LogoutEvent arrives.
                        @Override
                        public Observable<Boolean> apply(BasicConfirmDialogFragment fragment) {
                            // Completes once the logout event arrives after logging out from the dialog.
                            return RxBus.getInstance().toObservable(LogoutEvent.class)
                                    .zipWith(Observable.just(fragment)
                                                    .doOnNext(dialog -> dialog.setCancelable(false))
                                                    .doOnNext(BasicConfirmDialogFragment::showProgress)
                                                    .compose(RxTransformers.observeOnMain())
                                                    .doOnNext(dialog -> AppUtils.logout()),
                                            (event, dialog) -> event)
                                    .map(event -> true);
                        }
                    })
                    .build()
                    .show()
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }

        /**
         * Rewrites every row from AccountManager. It runs on creation and on each profile event,
         * so it has to handle empty values: an unset name or ID shows the unset string, a missing
         * birthday (-1) shows an empty summary, and a gender other than "F" or "M" is shown as
         * stored.
         */
        private void refreshAccountPreferences() {
            AccountManager accountManager = AccountManager.getInstance(requireContext());

            String name = accountManager.getName();
            avatarPreference.setAvatar(accountManager.getUid(), accountManager.getAvatarUrl(),
                    accountManager.getAvatarThumbUrl(), name);

            if (!TextUtils.isEmpty(name)) {
                namePreference.setSummary(name);
                namePreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
            } else {
                namePreference.setSummary(R.string.unset);
                namePreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_hint));
            }

            String jid = accountManager.getCyvaBexId();
            // Zero from validate means the ID is valid. Only then is it shown with a share icon
            // wired to shareCyvaBexId; otherwise the icon and its listener are cleared.
            if (CyvaBexIdUtils.validate(getContext(), jid, false) == 0) {
                cyvabexIdPreference.setSummary(jid);
                cyvabexIdPreference.setEndIcon(R.drawable.ic_share_svg, this::shareCyvaBexId);
            } else {
                cyvabexIdPreference.setSummary(R.string.unset);
                cyvabexIdPreference.setEndIcon(0, null);
            }

            // The phone number goes into the summary only in the last branch. With no phone, or
            // when the full CyvaBex build requires membership for it, the row gets the membership
            // icon and hint colour instead.
            if (TextUtils.isEmpty(AccountManager.getInstance().getPhone())) {
                mobilePhonePreference.setEndIcon(R.drawable.ic_membership_1, null);
                mobilePhonePreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_hint));
            } else if (DeviceUtils2.isCyvaBex() && PlusHelper.isPhoneMembershipRequired(getContext()) && !DeviceUtils2.isLiteBuild()) {
                mobilePhonePreference.setEndIcon(R.drawable.ic_membership_1, null);
                mobilePhonePreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_hint));
            } else {
                mobilePhonePreference.setEndIcon(0, null);
                mobilePhonePreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
                mobilePhonePreference.setSummary(AccountManager.getInstance().getPhone());
            }

            // Mirrors the phone row, but the membership rule comes from PlusChecker and holds on
            // every build. The parent number is shown only when it is set and no membership is
            // required.
            if (TextUtils.isEmpty(AccountManager.getInstance().getParentPhone())) {
                parentMobilePreference.setEndIcon(R.drawable.ic_membership_1, null);
                parentMobilePreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_hint));
            } else if (PlusChecker.isParentPhoneMembershipRequired(getContext())) {
                parentMobilePreference.setEndIcon(R.drawable.ic_membership_1, null);
                parentMobilePreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_hint));
            } else {
                parentMobilePreference.setEndIcon(0, null);
                parentMobilePreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
                parentMobilePreference.setSummary(AccountManager.getInstance().getParentPhone());
            }

            String fbId = accountManager.getFacebookId();
            String wechatId = accountManager.getWechatId();
            String googleId = accountManager.getGoogleId();
            // The membership icon appears only when none of the three linked IDs is set; a single
            // linked account gives the normal look.
            if (TextUtils.isEmpty(fbId) && TextUtils.isEmpty(wechatId) && TextUtils.isEmpty(googleId)) {
                socialAccountsPreference.setEndIcon(R.drawable.ic_membership_1, null);
                socialAccountsPreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_hint));
            } else {
                socialAccountsPreference.setEndIcon(0, null);
                socialAccountsPreference.setSummaryColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
            }

            long date = accountManager.getBirthday();
            // -1 marks an unset birthday, the same marker showBirthdayPicker checks.
            String birthday = date != -1 ? dateFormat.format(date) : "";
            birthdayPreference.setSummary(birthday);

            // Turns the stored code into the same localized label the list uses as its entry
            // values, so setValue selects the matching entry.
            String gender = accountManager.getGender();
            if ("F".equals(gender)) {
                gender = getString(R.string.female);
            } else if ("M".equals(gender)) {
                gender = getString(R.string.male);
            }
            genderPreference.setSummary(gender);
            genderPreference.setValue(gender);

            // Whether a password exists picks both the dot and the row title, create or edit.
            if (PasswordActivity.isPasswordUnset(getContext())) {
                passwordPreference.setDotVisible(true);
                passwordPreference.setTitle(R.string.create);
            } else {
                passwordPreference.setDotVisible(false);
                passwordPreference.setTitle(R.string.edit);
            }

            // Uses the stored country code when there is one, otherwise the code CountryManager
            // derives from the login account, and shows its display name.
            countryCodePreference.setSummary(CountryManager.getDisplayName(!TextUtils.isEmpty(accountManager.getCountryCode())
                    ? accountManager.getCountryCode() : CountryManager.getCountryCode(getContext(),
                    AccountManager.getInstance(getContext()).getLoginAccount())));
        }

        /**
         * Takes a View so it can serve as the end-icon click callback set in
         * refreshAccountPreferences. The dialog is tied to the activity lifecycle through
         * RxDialogLifecycle, not to the fragment view.
         */
        private void shareCyvaBexId(View v) {
            new RxShareDialogs.RxShareDialog(this, getString(R.string.share_jid_content),
                    new SnsShareConfig.ShareContent(2, "accountCyvaBexId",
                            new ShareConstants.ShareTarget(ShareConstants.getDefaultTitle(), ShareConstants.getDefaultUrl()).build()).build())
                    .build()
                    .show()
                    .compose(RxShareDialogs.RxDialogLifecycle.forActivity(requireActivity()))
                    .subscribe();
        }

        /**
         * The app names swap places with the build: on Kids the message names Kids as the current
         * app and the confirm button offers the main app, and on the main app it is the other way
         * round. The pressed button is zipped with the date into an RxPair for
         * onKidsBirthdayResult.
         */
        private void showKidsBirthdayDialog(Date newDate) {
            new RxConfirmDialog.ConfirmDialogBuilder(requireActivity())
                    .setMessage(getString(R.string.up_account_of_age_are, DeviceUtils2.isKids() ? "CyvaBex Kids" : "CyvaBex",
                            DeviceUtils2.isKids() ? "CyvaBex" : "CyvaBex Kids"))
                    .setPositiveText(getString(R.string.up_account_change_age_to,
                            DeviceUtils2.isKids() ? "CyvaBex" : "CyvaBex Kids"))
                    .setNegativeText(getString(R.string.sm_account_5_cancelbutton))
                    .build()
                    .show()
                    .zipWith(Observable.just(newDate), RxPair::new)
                    .doOnNext(this::onKidsBirthdayResult)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }

        /**
         * getFirst holds the dialog's Boolean button result and getSecond the Date zipped in by
         * showKidsBirthdayDialog.
         */
        private void onKidsBirthdayResult(RxPair rxPair) throws Exception {
            // Confirming on CyvaBex opens the market page for the Kids app without saving.
            // Cancelling on Kids keeps the user there and saves the birthday. Confirming on Kids
            // and cancelling on CyvaBex save nothing.
            if (((Boolean) rxPair.getFirst()) && !DeviceUtils2.isKids()) {
                AppLauncher.openAppMarket(getActivity(), "com.cyvabex.kids.android");
            } else if (!((Boolean) rxPair.getFirst()) && DeviceUtils2.isKids()) {
                saveBirthday((Date) rxPair.getSecond());
            }
        }
    }
}
