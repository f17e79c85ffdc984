/*
 * Shows a settings screen with one row each for Facebook, Google and Huawei: tapping a row links
 * that provider, or unlinks it after two confirmations. The activity only hosts
 * SocialAccountsFragment. The fragment marks each row linked or not from the ids stored in
 * AccountManager, and a click reads that marking back to choose between link and unlink. Linking
 * runs a provider login and then a server link call; on an error with code 0 it offers a forced
 * relink that reuses the account kept in selectedAccount. Unlinking calls SocialAccountSync, then
 * clears the stored id and signs out of the provider, while row states are redrawn at creation and
 * whenever a profile event names one of the three social keys.
 */
package com.zenrimex.cyvabex.settings;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.facebook.FacebookFriendRepository;
import com.zenrimex.cyvabex.facebook.FacebookLoginTask;
import com.zenrimex.cyvabex.google.signin.GoogleLoginTask;
import com.zenrimex.cyvabex.google.signin.GoogleSignInManager;
import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.SocialAccountSync;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.social.SocialAccountInfo;
import com.zenrimex.cyvabex.social.SocialAccountLinker;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.ui.PreferenceUtils;
import com.cyvabex.view.CustomPreference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialAccountsSettingsActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_social_accounts;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.social_accounts);
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it here as well would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SocialAccountsFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getScreenName() {
        return "SocialAccountsSettingsActivity";
    }

    @Override
    public String getPageId() {
        return "socialAccounts";
    }

    /**
     * Preference list that also listens for clicks on all three rows; each Rx chain it starts is
     * bound to DESTROY_VIEW, so RxLifecycle ends it when the view is destroyed.
     */
    public static class SocialAccountsFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {
        private CustomPreference facebookPreference;
        private CustomPreference googlePreference;
        private CustomPreference huaweiPreference;
        /**
         * Account from the most recent login that emitted, kept so the forced relink after an
         * error code 0 can reuse it without logging in again; null until a login emits.
         */
        private SocialAccountInfo selectedAccount;

        @Override
        public void onCreatePreferences(Bundle bundle, String s) {
            // Registered here and released in onDestroy, because the profile handlers below call
            // refreshAccountStates, which touches the preferences and requireContext.
            EventBus.getDefault().register(this);
            addPreferencesFromResource(R.xml.social_accounts_preferences);
            // Each key must exist in social_accounts_preferences, since the listeners below are
            // set without a null check.
            facebookPreference = (CustomPreference) findPreference("facebook");
            googlePreference = (CustomPreference) findPreference("google");
            huaweiPreference = (CustomPreference) findPreference("huawei");
            facebookPreference.setOnPreferenceClickListener(this);
            googlePreference.setOnPreferenceClickListener(this);
            huaweiPreference.setOnPreferenceClickListener(this);
            refreshAccountStates();
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        /**
         * Refreshes only when the refreshed properties include one of the three social keys, so
         * unrelated profile updates leave the rows alone; MAIN delivery is needed because the
         * handler updates preference views.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onProfileRefreshedEvent(JTProfileManager.ProfileRefreshedEvent event) {
            if (event.mRefreshedProperties.has("Ue.Facebook") || event.mRefreshedProperties.has("Ue.Google") || event.mRefreshedProperties.has("Ue.Huawei")) {
                refreshAccountStates();
            }
        }

        /**
         * Same key filter and main-thread delivery as onProfileRefreshedEvent, applied to change
         * events.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onProfileChangedEvent(JTProfileManager.ProfileChangedEvent event) {
            if (event.mChangedProperties.has("Ue.Facebook") || event.mChangedProperties.has("Ue.Google") || event.mChangedProperties.has("Ue.Huawei")) {
                refreshAccountStates();
            }
        }

        /**
         * Derives each row's state from whether its stored id is empty: a null or empty id gives
         * the not-linked summary and colour, any other value the linked ones. onPreferenceClick
         * later compares the summary text with account_not_linked, so this summary is what the
         * click logic reads.
         */
        private void refreshAccountStates() {
            String facebookId = AccountManager.getInstance(getContext()).getFacebookId();
            String googleId = AccountManager.getInstance(getContext()).getGoogleId();
            String huaweiId = AccountManager.getInstance(getContext()).getHuaweiId();
            facebookPreference.setSummary(TextUtils.isEmpty(facebookId) ? R.string.account_not_linked : R.string.account_linked);
            googlePreference.setSummary(TextUtils.isEmpty(googleId) ? R.string.account_not_linked : R.string.account_linked);
            huaweiPreference.setSummary(TextUtils.isEmpty(huaweiId) ? R.string.account_not_linked : R.string.account_linked);
            facebookPreference.setSummaryColor(ContextCompat.getColor(requireContext(),
                    TextUtils.isEmpty(facebookId) ? R.color.unlinked_account_summary : R.color.linked_account_summary));
            googlePreference.setSummaryColor(ContextCompat.getColor(requireContext(),
                    TextUtils.isEmpty(googleId) ? R.color.unlinked_account_summary : R.color.linked_account_summary));
            huaweiPreference.setSummaryColor(ContextCompat.getColor(requireContext(),
                    TextUtils.isEmpty(huaweiId) ? R.color.unlinked_account_summary : R.color.linked_account_summary));
            // When HuaweiLoginHelper reports no support, the row is taken out of the
            // social_accounts group; this check runs on every refresh, after the Huawei summary
            // has already been set.
            if (!HuaweiLoginHelper.getInstance().isSupport(getContext())) {
                PreferenceUtils.removePreference(findPreference("social_accounts"), "huawei");
            }
        }

        /**
         * Links one provider in this order: login, show progress and remember the account, then
         * the server link with force false. On an error, progress is hidden and the recovery
         * function takes over; the trailing doFinally hides progress again for the success path.
         * The chain is subscribed with no handlers, so each outcome is handled only by the side
         * effects inside it.
         */
        private void connectAccount(String accountType) {
            // Display name handed to the RxFunction; any type other than google or huawei, for
            // example facebook, gets the Facebook name.
            String title = "google".equals(accountType) ? getString(R.string.google) :
                    "huawei".equals(accountType) ? getString(R.string.huawei) :
                            getString(R.string.facebook);
            // A login stream that completes without emitting skips every later step, so no
            // progress dialog appears and nothing is linked.
            Observable.just(accountType)
                    .flatMap(this::createLoginObservable)
                    .doOnNext(accountInfo -> showLinkProgress(accountInfo))
                    .doOnNext(accountInfo -> saveAccountInfo(accountInfo))
                    .compose(RxTransformers.applySchedulers())
                    .flatMap(accountInfo -> syncAccountInfo(accountInfo))
                    .doOnError(throwable -> hideProgressOnError(throwable))
                    .onErrorResumeNext(new RxFunction(title) {
                        @Override
                        public Object apply(Object error) throws Exception {
                            // Casts because the RxFunction is untyped here; the value
                            // onErrorResumeNext passes in is the stream's Throwable.
                            return recoverFromError((Throwable) error);
                        }

                        // Always returns a stream that ends without error, so the outer subscribe
                        // never receives onError. Any failure except JTException code 0 ends with
                        // the link-failed toast.
                        public ObservableSource<Boolean> recoverFromError(Throwable throwable) {
                            // Error code 0: ask first, then link again with the force flag set
                            if (throwable instanceof JTException && ((JTException) throwable).getCode() == 0) {
                                // The Boolean answer from the dialog drives the relink. The inner
                                // onErrorResumeNext turns a decline, a missing account or a failed
                                // relink into a quiet completion; a failed relink has already
                                // shown its own toast in linkAccount, and a decline shows none.
                                return new RxBasicConfirmDialog.Builder(SocialAccountsFragment.this.requireActivity())
                                        .setMessage((getString(R.string.account_linked_elsewhere, getTitle())))
                                        .setPositiveButtonText((getString(R.string.confirm)))
                                        .setNegativeButtonText((getString(R.string.cancel)))
                                        .build().request()
                                        .map(this::checkLinkResult)
                                        .flatMap(this::linkAccount)
                                        .onErrorResumeNext(Observable.<Boolean>empty());
                            }
                            // For any other error, completes at once and shows the link-failed
                            // toast when the empty stream terminates.
                            return Observable.<Boolean>empty()
                                    .doFinally(this::showLinkErrorToast);
                        }

                        // Turns a negative answer, or a null selectedAccount, into an error thrown
                        // through Exceptions.propagate; the empty fallback above swallows it, so
                        // cancelling ends without a toast.
                        private Boolean checkLinkResult(Boolean confirm) throws Exception {
                            if (!confirm || selectedAccount == null) {
                                throw Exceptions.propagate(new JTException());
                            }
                            return true;
                        }

                        // Relinks the remembered account with force true. Progress shows on
                        // subscribe and hides in doFinally on success, error or disposal; an error
                        // first shows the link-failed toast and then reaches the empty fallback.
                        private ObservableSource linkAccount(Boolean confirm) throws Exception {
                            return SocialAccountLinker.link(SocialAccountsFragment.this.requireContext(), selectedAccount, true)
                                    .doOnError(this::showLinkError)
                                    .doOnSubscribe(this::showProgress)
                                    .doFinally(this::hideLinkProgress);
                        }

                        private void showLinkError(Throwable throwable) throws Exception {
                            ToastUtils.show(SocialAccountsFragment.this.requireContext(), R.string.link_failed);
                        }

                        private void showProgress(Disposable disposable) throws Exception {
                            ProgressDialogFragment.Companion.show(SocialAccountsFragment.this, getString(R.string.loading));
                        }

                        private void hideLinkProgress() throws Exception {
                            ProgressDialogFragment.Companion.hide(SocialAccountsFragment.this);
                        }

                        private void showLinkErrorToast() throws Exception {
                            ToastUtils.show(getContext(), R.string.link_failed);
                        }
                    })
                    .doFinally(this::hideProgress)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }

        /**
         * Each branch returns a provider login stream of SocialAccountInfo; an unrecognised type
         * such as "twitter" falls through to the Facebook branch.
         */
        private ObservableSource<SocialAccountInfo> createLoginObservable(String accountType) throws Exception {
            if ("google".equals(accountType)) {
                return new GoogleLoginTask(this).login();
            } else if ("huawei".equals(accountType)) {
                return HuaweiLoginHelper.getInstance().login(this);
            } else {
                return new FacebookLoginTask(this).login();
            }
        }

        /**
         * Shows the loading dialog once login has produced an account, so it covers the server
         * link call that follows.
         */
        private void showLinkProgress(SocialAccountInfo accountInfo) throws Exception {
            ProgressDialogFragment.Companion.show(this, getString(R.string.loading));
        }

        private void saveAccountInfo(SocialAccountInfo accountInfo) throws Exception {
            // Overwritten on every login that emits, so a later forced relink uses the newest
            // account.
            selectedAccount = accountInfo;
        }

        private ObservableSource syncAccountInfo(SocialAccountInfo accountInfo) throws Exception {
            // Uses force false on the first attempt; the forced variant is tried only from the
            // error-0 recovery, after the user confirms.
            return SocialAccountLinker.link(requireContext(), accountInfo, false);
        }

        private void hideProgressOnError(Throwable throwable) throws Exception {
            // Hides the dialog before recovery may show a confirm dialog or a toast; the final
            // doFinally calls hide again.
            ProgressDialogFragment.Companion.hide(this);
        }

        private void hideProgress() throws Exception {
            ProgressDialogFragment.Companion.hide(this);
        }

        /**
         * Chooses between link and unlink by comparing the row's summary text with
         * account_not_linked, as set by refreshAccountStates. A linked row goes through two
         * confirm dialogs, each gated by a filter, before the provider's unlink chain runs.
         * Returns true for every key, marking the click as handled.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            switch (preference.getKey()) {
                // Declining either dialog makes its filter drop the false value, so the chain
                // completes without unlinking; an unlink error shows its toast inside
                // unlinkFacebook and then ends quietly through onErrorResumeNext.
                case "facebook":
                    if (getString(R.string.account_not_linked).equals(preference.getSummary().toString())) {
                        connectAccount("facebook");
                    } else {
                        new RxBasicConfirmDialog.Builder(requireActivity())
                                .setMessage((getString(R.string.unlink_account_prompt, getString(R.string.facebook))))
                                .setPositiveButtonText(getString(R.string.unlink))
                                .setNegativeButtonText((getString(R.string.cancel)))
                                .build().request()
                                .filter(SocialAccountsFragment::isFacebookConfirmed)
                                .flatMap(this::confirmFacebookUnlink)
                                .filter(SocialAccountsFragment::isFacebookUnlinkConfirmed)
                                .flatMap(this::unlinkFacebook)
                                .onErrorResumeNext(Observable.empty())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribe();
                    }
                    break;
                case "google":
                    if (getString(R.string.account_not_linked).equals(preference.getSummary().toString())) {
                        connectAccount("google");
                    } else {
                        new RxBasicConfirmDialog.Builder(requireActivity())
                                .setMessage((getString(R.string.unlink_account_prompt, getString(R.string.google))))
                                .setPositiveButtonText(getString(R.string.unlink))
                                .setNegativeButtonText((getString(R.string.cancel)))
                                .build().request()
                                .filter(SocialAccountsFragment::isGoogleConfirmed)
                                .flatMap(this::confirmGoogleUnlink)
                                .filter(SocialAccountsFragment::isGoogleUnlinkConfirmed)
                                .flatMap(this::unlinkGoogle)
                                .onErrorResumeNext(Observable.empty())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribe();
                    }
                    break;
                case "huawei":
                    if (getString(R.string.account_not_linked).equals(preference.getSummary().toString())) {
                        connectAccount("huawei");
                    } else {
                        new RxBasicConfirmDialog.Builder(requireActivity())
                                .setMessage((getString(R.string.unlink_account_prompt, getString(R.string.huawei))))
                                .setPositiveButtonText(getString(R.string.unlink))
                                .setNegativeButtonText((getString(R.string.cancel)))
                                .build().request()
                                .filter(SocialAccountsFragment::isHuaweiConfirmed)
                                .flatMap(this::confirmHuaweiUnlink)
                                .filter(SocialAccountsFragment::isHuaweiUnlinkConfirmed)
                                .flatMap(this::unlinkHuawei)
                                .onErrorResumeNext(Observable.empty())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                .subscribe();
                    }
                    break;
            }
            return true;
        }

        /**
         * Filter predicate that passes the answer through unchanged, so only a positive button
         * press continues.
         */
        private static boolean isFacebookConfirmed(Boolean confirmed) throws Exception {
            return confirmed;
        }

        /**
         * Second prompt, shown only after the first was accepted; its answer goes to
         * isFacebookUnlinkConfirmed.
         */
        private ObservableSource<Boolean> confirmFacebookUnlink(Boolean confirmed) throws Exception {
            return new RxBasicConfirmDialog.Builder(requireActivity())
                    .setMessage((getString(R.string.unlink_account_confirm_prompt, getString(R.string.facebook))))
                    .setPositiveButtonText((getString(R.string.confirm_unlink)))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .build().request();
        }

        private static boolean isFacebookUnlinkConfirmed(Boolean confirmed) throws Exception {
            return confirmed;
        }

        /**
         * Sends the unlink with the Facebook id stored when the chain is built. Each emission,
         * whatever its Boolean value, first clears the stored id and then logs out of the Facebook
         * friend repository. Progress shows on subscribe and hides on any end.
         */
        private ObservableSource unlinkFacebook(Boolean confirmed) throws Exception {
            return SocialAccountSync.unlink("facebook", AccountManager.getInstance(getContext()).getFacebookId())
                    .doOnNext(this::clearFacebookAccount)
                    .doOnNext(SocialAccountsFragment::logoutFacebook)
                    .doOnError(this::showFacebookUnlinkError)
                    .doOnSubscribe(this::showFacebookProgress)
                    .doFinally(this::hideFacebookProgress);
        }

        private void clearFacebookAccount(Boolean unlinked) throws Exception {
            // Writes an empty id, which refreshAccountStates reads as not linked; the row changes
            // only when that method runs again.
            AccountManager.edit(getContext()).setFacebookId("").apply();
        }

        private static void logoutFacebook(Boolean unlinked) throws Exception {
            FacebookFriendRepository.getInstance().logout();
        }

        private void showFacebookUnlinkError(Throwable throwable) throws Exception {
            ToastUtils.show(requireContext(), R.string.unlink_failed);
        }

        private void showFacebookProgress(Disposable disposable) throws Exception {
            // Shows the dialog without the loading text that the link flow passes.
            ProgressDialogFragment.Companion.show(this);
        }

        private void hideFacebookProgress() throws Exception {
            ProgressDialogFragment.Companion.hide(this);
        }

        private static boolean isGoogleConfirmed(Boolean confirmed) throws Exception {
            return confirmed;
        }

        private ObservableSource<Boolean> confirmGoogleUnlink(Boolean confirmed) throws Exception {
            return new RxBasicConfirmDialog.Builder(requireActivity())
                    .setMessage((getString(R.string.unlink_account_confirm_prompt, getString(R.string.google))))
                    .setPositiveButtonText((getString(R.string.confirm_unlink)))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .build().request();
        }

        private static boolean isGoogleUnlinkConfirmed(Boolean confirmed) throws Exception {
            return confirmed;
        }

        /**
         * Same shape as unlinkFacebook, using the stored Google id; the id is cleared before
         * signing out of Google sign-in.
         */
        private ObservableSource unlinkGoogle(Boolean confirmed) throws Exception {
            return SocialAccountSync.unlink("google", AccountManager.getInstance(getContext()).getGoogleId())
                    .doOnNext(this::clearGoogleAccount)
                    .doOnNext(this::signOutGoogle)
                    .doOnError(this::showGoogleUnlinkError)
                    .doOnSubscribe(this::showGoogleProgress)
                    .doFinally(this::hideGoogleProgress);
        }

        private void signOutGoogle(Boolean unlinked) throws Exception {
            // requireContext throws if the fragment is no longer attached when the value arrives.
            GoogleSignInManager.getInstance().signOut(requireContext());
        }

        private void clearGoogleAccount(Boolean unlinked) throws Exception {
            AccountManager.edit(getContext()).setGoogleId("").apply();
        }

        private void showGoogleUnlinkError(Throwable throwable) throws Exception {
            ToastUtils.show(requireContext(), R.string.unlink_failed);
        }

        private void showGoogleProgress(Disposable disposable) throws Exception {
            ProgressDialogFragment.Companion.show(this);
        }

        private void hideGoogleProgress() throws Exception {
            ProgressDialogFragment.Companion.hide(this);
        }

        private static boolean isHuaweiConfirmed(Boolean confirmed) throws Exception {
            return confirmed;
        }

        private ObservableSource<Boolean> confirmHuaweiUnlink(Boolean confirmed) throws Exception {
            return new RxBasicConfirmDialog.Builder(requireActivity())
                    .setMessage((getString(R.string.unlink_account_confirm_prompt, getString(R.string.huawei))))
                    .setPositiveButtonText((getString(R.string.confirm_unlink)))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .build().request();
        }

        private static boolean isHuaweiUnlinkConfirmed(Boolean confirmed) throws Exception {
            return confirmed;
        }

        /**
         * Same shape, using the stored Huawei id and ending in a logout through HuaweiLoginHelper.
         */
        private ObservableSource unlinkHuawei(Boolean confirmed) throws Exception {
            return SocialAccountSync.unlink("huawei", AccountManager.getInstance(getContext()).getHuaweiId())
                    .doOnNext(this::clearHuaweiAccount)
                    .doOnNext(SocialAccountsFragment::signOutHuawei)
                    .doOnError(this::showHuaweiUnlinkError)
                    .doOnSubscribe(this::showHuaweiProgress)
                    .doFinally(this::hideHuaweiProgress);
        }

        private void clearHuaweiAccount(Boolean unlinked) throws Exception {
            AccountManager.edit(getContext()).setHuaweiId("").apply();
        }

        private static void signOutHuawei(Boolean unlinked) throws Exception {
            HuaweiLoginHelper.getInstance().logout();
        }

        private void showHuaweiUnlinkError(Throwable throwable) throws Exception {
            ToastUtils.show(requireContext(), R.string.unlink_failed);
        }

        private void showHuaweiProgress(Disposable disposable) throws Exception {
            ProgressDialogFragment.Companion.show(this);
        }

        private void hideHuaweiProgress() throws Exception {
            ProgressDialogFragment.Companion.hide(this);
        }
    }
}
