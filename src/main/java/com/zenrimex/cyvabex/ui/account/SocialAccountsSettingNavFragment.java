/*
 * Settings screen listing linked social sign-in accounts (Google, and Huawei where supported),
 * with a summary showing whether each one is linked. Link state is read from JTProfileManager on
 * every refresh: a non-blank ID shows "verified" in the secondary text color, and anything else
 * shows "verify now" in the failure color. Clicking an unlinked entry runs verifyAccount's Rx
 * chain, and clicking a linked one opens a removal dialog that feeds a similar chain. The fragment
 * registers on EventBus in setupPreferences and unregisters in onDestroy; in between, profile
 * events that touch either account key re-run refreshVerifyStatus. All three Rx chains are
 * disposed at the DESTROY_VIEW lifecycle event.
 */
package com.zenrimex.cyvabex.ui.account;

import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralPreference;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.BackClickListener;
import unnamed.BaseSettingsNavFragment;
import unnamed.DialogBuilderKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ErrorConsumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FunctionWrapper;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import unnamed.LifecycleProvider;
import unnamed.LifecycleTransformers;
import unnamed.AlertDialogBuilder;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;
import unnamed.OperatorObservable;
import unnamed.FunctionAdapter;
import unnamed.PreferenceProvider;
import com.cyvabex.ui.PreferenceUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileRefreshedEvent;
import unnamed.ResultFunction;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.rx.RxTransformers;
import unnamed.SocialAccountsBinding;
import unnamed.SocialAccountsNavigator;
import unnamed.StreamLambda;
import unnamed.StringFunction;
import kotlin.text.StringsKt;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import unnamed.TrackedPage;
import androidx.databinding.DataBindingUtil;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class SocialAccountsSettingNavFragment extends BaseSettingsNavFragment implements TrackedPage {

    public SocialAccountsNavigator navController;

    /**
     * Both lazies are built in the constructor but first read in refreshVerifyStatus, which
     * setupPreferences calls only after addPreferencesFromResource, so the preference tree exists
     * by then.
     */
    public final Lazy googleVerifyPreference;
    public final Lazy huaweiVerifyPreference;

    public SocialAccountsSettingNavFragment() {
        PreferenceProvider googleProvider = new PreferenceProvider(this, 0);
        googleVerifyPreference = LazyKt.lazy(googleProvider);
        PreferenceProvider huaweiProvider = new PreferenceProvider(this, 1);
        huaweiVerifyPreference = LazyKt.lazy(huaweiProvider);
    }

    @Override
    public final void setupPreferences() {
        addPreferencesFromResource(R.xml.social_accounts);
        // When HuaweiLoginHelper reports no support for this context, the Huawei entry is removed
        // from the social_accounts group; this is why refreshVerifyStatus null-checks the Huawei
        // preference and not the Google one.
        if (!HuaweiLoginHelper.getInstance().isSupport(getContext())) {
            PreferenceUtils.removePreference((PreferenceGroup) findPreference("social_accounts"), "huawei");
        }
        // Summaries are set once here from the current profile; later updates come through the
        // EventBus handlers registered on the next line and unregistered in onDestroy.
        refreshVerifyStatus();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void setupHeader(View headerView) {
        // Only a LinearLayout header gets the toolbar; any other view is left untouched, and the
        // inherited toolbar field keeps its previous value.
        if (headerView instanceof LinearLayout) {
            // The header is inflated with no parent and attachToRoot false, then added at index 0,
            // so the toolbar becomes the header's first child.
            SocialAccountsBinding binding = (SocialAccountsBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_social_accounts_setting, null, false);
            Toolbar headerToolbar = binding.toolbar;
            toolbar = headerToolbar;
            headerToolbar.setNavigationOnClickListener(new BackClickListener(this, 21));
            Menu menu = headerToolbar.getMenu();
            onCreateMenu(menu);
            headerToolbar.getMenu();
            headerToolbar.setTitle("");
            View root = binding.root;
            ((LinearLayout) headerView).addView(root, 0);
        }
    }

    /**
     * Links one platform through a single chain: the platform string is flatMapped into a sign-in
     * step, each emitted item reaches a save callback, the stream passes RxTransformers.ioToMain,
     * is flatMapped again and is checked in doOnNext before the error handling below.
     */
    public final void verifyAccount(String platform) {
        // Only the exact string "huawei" selects the Huawei label; any other value, including
        // "google", shows Google.
        String platformName = getString(platform.equals("huawei") ? R.string.Huawei : R.string.Google);
        Observable source = Observable.just(platform);
        ActionCallback signInCallback = new ActionCallback(this, 2);
        Observable signedIn = source.flatMap(new ResultFunction(signInCallback, 18));
        ActionCallback saveCallback = new ActionCallback(this, 3);
        FunctionWrapper onSignedIn = new FunctionWrapper(saveCallback, 28);
        Observable saved = new ObservableDoOnEach(signedIn, onSignedIn, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(RxTransformers.ioToMain());
        StreamLambda refreshLambda = new StreamLambda(9);
        Observable refreshed = saved.flatMap(new ResultFunction(refreshLambda, 19));
        ActionCallback resultCallback = new ActionCallback(this, 4);
        ObservableDoOnEach checked = (ObservableDoOnEach) refreshed.doOnNext(new FunctionWrapper(resultCallback, 29));
        StringFunction resultHandler = new StringFunction(4, this, platformName);
        // With allowFatal false, any Throwable, not only Exceptions, goes to the handler, which
        // also receives the display name resolved above.
        Observable handled = new ObservableOnErrorNext(checked, resultHandler, false);
        ErrorConsumer errorConsumer = new ErrorConsumer(this, 0);
        Observable finished = new OperatorObservable(handled, errorConsumer, 2);
        FragmentEvent event = LifecycleEvent.DESTROY_VIEW;
        // The subscription is not kept; bindUntilEvent ends the chain at DESTROY_VIEW, so a
        // sign-in still running when the view is torn down is disposed.
        finished.compose(LifecycleTransformers.bindUntilEvent(lifecycle, event)).subscribe();
    }

    /**
     * Re-derives both summaries and colors from the profile on each call. Example: getUeGoogle
     * returns "  ", isBlank is true, so the summary is verify_now in conditionFailTextColor; a
     * non-blank ID gives verified in textColorSecondary.
     */
    public final void refreshVerifyStatus() {
        String googleId = JTProfileManager.getInstance().getUeGoogle();
        String huaweiId = JTProfileManager.getInstance().getUeHuawei();
        Lazy googlePreference = this.googleVerifyPreference;
        Preference googleValue = (CustomGeneralPreference) googlePreference.getValue();
        int verifyNow = R.string.verify_now;
        googleValue.setSummary(googleId != null && !StringsKt.isBlank(googleId) ? R.string.verified : R.string.verify_now);
        Lazy huaweiPreference = this.huaweiVerifyPreference;
        Preference huaweiValue = (CustomGeneralPreference) huaweiPreference.getValue();
        if (huaweiValue != null) {
            huaweiValue.setSummary(huaweiId != null && !StringsKt.isBlank(huaweiId) ? R.string.verified : verifyNow);
        }
        CustomGeneralPreference googleCustom = (CustomGeneralPreference) googlePreference.getValue();
        int failColor = R.attr.conditionFailTextColor;
        googleCustom.summaryColor = ExtendFragmentKt.getAttrColor(this,
                googleId != null && !StringsKt.isBlank(googleId) ? android.R.attr.textColorSecondary : R.attr.conditionFailTextColor);
        // summaryColor is assigned as a plain field, which by itself triggers nothing, so
        // notifyChanged asks for the row to be rebound.
        googleCustom.notifyChanged();
        CustomGeneralPreference huaweiCustom = (CustomGeneralPreference) huaweiPreference.getValue();
        if (huaweiCustom != null) {
            huaweiCustom.summaryColor = ExtendFragmentKt.getAttrColor(this, huaweiId != null && !StringsKt.isBlank(huaweiId) ? android.R.attr.textColorSecondary : failColor);
            huaweiCustom.notifyChanged();
        }
    }

    /**
     * Never calls super and always returns true, reporting every click as handled, including keys
     * other than "google" and "huawei".
     */
    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        boolean isGoogle = Intrinsics.areEqual(key, "google");
        LifecycleProvider lifecycle = this.lifecycle;
        // Shared fallback for both removal chains: a failure anywhere ends the chain quietly with
        // no items, instead of reaching a subscribe that has no error handler.
        Observable empty = Observable.empty();
        if (isGoogle) {
            String googleId = JTProfileManager.getInstance().getUeGoogle();
            if (googleId != null && !StringsKt.isBlank(googleId)) {
                // Already linked: ask for confirmation before removing the account.
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.message = getString(R.string.account_format, getString(R.string.Google));
                builder.positiveText = getString(R.string.conf_remove);
                builder.negativeText = getString(R.string.Cancel);
                Observable dialog = DialogBuilderKt.toObservable(builder);
                StreamLambda confirmLambda = new StreamLambda(13);
                FunctionAdapter confirmFilter = new FunctionAdapter(26, confirmLambda);
                // The dialog's emissions are filtered before the removal flatMap, and the
                // removal's results are filtered again before the final flatMap; an item dropped
                // at either filter ends the chain with no further step.
                Observable confirmed = new ObservableFilter(dialog, confirmFilter);
                ActionCallback removeCallback = new ActionCallback(this, 0);
                Observable removed = confirmed.flatMap(new ResultFunction(removeCallback, 16));
                StreamLambda resultLambda = new StreamLambda(7);
                FunctionAdapter resultFilter = new FunctionAdapter(27, resultLambda);
                Observable succeeded = new ObservableFilter(removed, resultFilter);
                ActionCallback doneCallback = new ActionCallback(this, 1);
                succeeded.flatMap(new ResultFunction(doneCallback, 17)).onErrorResumeNext(empty).compose(LifecycleTransformers.bindUntilEvent(lifecycle, LifecycleEvent.DESTROY_VIEW)).subscribe();
            } else {
                // A null or blank Google ID starts the linking flow instead of the removal dialog.
                verifyAccount("google");
            }
        } else if (Intrinsics.areEqual(key, "huawei")) {
            String huaweiId = JTProfileManager.getInstance().getUeHuawei();
            if (huaweiId != null && !StringsKt.isBlank(huaweiId)) {
                // Already linked: ask for confirmation before removing the account.
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.message = getString(R.string.account_format, getString(R.string.Huawei));
                builder.positiveText = getString(R.string.conf_remove);
                builder.negativeText = getString(R.string.Cancel);
                // Same chain shape as the Google branch, with its own callbacks and filters.
                Observable dialog = DialogBuilderKt.toObservable(builder);
                StreamLambda confirmLambda = new StreamLambda(8);
                FunctionAdapter confirmFilter = new FunctionAdapter(28, confirmLambda);
                Observable confirmed = new ObservableFilter(dialog, confirmFilter);
                ActionCallback removeCallback = new ActionCallback(this, 9);
                Observable removed = confirmed.flatMap(new ResultFunction(removeCallback, 22));
                StreamLambda resultLambda = new StreamLambda(17);
                FunctionAdapter resultFilter = new FunctionAdapter(29, resultLambda);
                Observable succeeded = new ObservableFilter(removed, resultFilter);
                ActionCallback doneCallback = new ActionCallback(this, 13);
                succeeded.flatMap(new ResultFunction(doneCallback, 23)).onErrorResumeNext(empty).compose(LifecycleTransformers.bindUntilEvent(lifecycle, LifecycleEvent.DESTROY_VIEW)).subscribe();
            } else {
                verifyAccount("huawei");
            }
        }
        return true;
    }

    @Override
    public final String getClassName() {
        return "SocialAccountsSettingNavFragment";
    }

    @Override
    public final void onDestroy() {
        // Pairs with the register call in setupPreferences; after this, no profile events reach
        // the fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Refreshes only when the changed properties include "Ue.Google" or "Ue.Huawei"; a change that
     * carries neither key returns early. ThreadMode.MAIN delivers on the main thread, where the
     * preferences are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        JSONObject data = event.mChangedProperties;
        if (!data.has("Ue.Google") && !data.has("Ue.Huawei")) {
            return;
        }
        refreshVerifyStatus();
    }

    /**
     * Same key filter as onProfileChangedEvent, applied to the refreshed properties.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileRefreshedEvent(ProfileRefreshedEvent event) {
        JSONObject data = event.mRefreshedProperties;
        if (!data.has("Ue.Google") && !data.has("Ue.Huawei")) {
            return;
        }
        refreshVerifyStatus();
    }

    @Override
    public final String getTrackFrom() {
        return "socialAccounts";
    }
}
