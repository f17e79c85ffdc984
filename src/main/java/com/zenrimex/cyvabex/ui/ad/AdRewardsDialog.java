/*
 * Shows a dialog that offers a rewarded ad in exchange for time-limited access to the item named
 * by extraKey, which may be a plus key or start with "ringtone#" or "theme#". onViewCreated picks
 * the texts and starts listening for ad-close events. Tapping OK runs loadAd, which loads an ad
 * from RewardAdLoader or GoogleAdLoader, shows it, and waits on RxBus for a reward event followed
 * by a close event. The fields closed and disposable are shared by the two subscriptions: a close
 * before the reward aborts loading, while a close after it completes the grant.
 */
package com.zenrimex.cyvabex.ui.ad;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.ads.reward.RewardAdLoader;
import com.zenrimex.cyvabex.analytics.AdAnalytics;
import com.zenrimex.cyvabex.call.dialog.common.DialogLauncher;
import com.zenrimex.cyvabex.config.RemoteConfig;
import com.zenrimex.cyvabex.dialog.BaseDialog;
import com.zenrimex.cyvabex.event.AdEvent;
import com.zenrimex.cyvabex.google.ads.GoogleAdLoader;
import com.zenrimex.cyvabex.plus.PlusUtils2;
import com.zenrimex.cyvabex.rx.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeColors;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class AdRewardsDialog extends BaseDialog {
    @BindView(com.cyvabex.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.cyvabex.R.id.tv_summary)
    TextView tvSummary;
    @BindView(com.cyvabex.R.id.tv_ok)
    ProgressLoadingButton tvOk;

    /**
     * Read once in onCreate from the arguments set by show. It selects the texts, gives the reward
     * tag passed to the loaders, and names the entry whose reward time is stored.
     */
    private String extraKey;

    /**
     * Set true once a reward event (type 2) arrives in loadAd, so the close listener in
     * onViewCreated no longer treats a later close as a failure.
     */
    private boolean closed;
    /**
     * The running loadAd subscription, null until the first tap. Disposing it also stops the
     * button spinner through doOnDispose.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad_rewards;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the dialog was created without the Bundle that show builds.
        extraKey = requireArguments().getString(EXTRA_KEY);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.applyThemeColor(tvOk, ThemeColors.getThemeColor(getContext()));

        String title = "";
        String summary = "";
        // Keys are checked in this order and the first match wins; a key matching none leaves both
        // texts empty. A positive stored reward time means a reward was granted before, so the
        // "again" summary is used.
        if (PlusUtils2.isPlusKey(extraKey)) {
            title = getString(R.string.ad_rewards_plus_title);
            if (AccountManager.getInstance(getContext()).getRewardTime(extraKey) > 0) {
                summary = getString(R.string.ad_rewards_plus_summary_again);
            } else {
                summary = getString(R.string.ad_rewards_plus_summary);
            }
        } else if (extraKey.startsWith("ringtone#")) {
            title = getString(R.string.ad_rewards_ringtone_title);
            if (AccountManager.getInstance(getContext()).getRewardTime(extraKey) > 0) {
                summary = getString(R.string.ad_rewards_ringtone_summary_again);
            } else {
                summary = getString(R.string.ad_rewards_ringtone_summary);
            }
        } else if (extraKey.startsWith("theme#")) {
            title = getString(R.string.ad_rewards_theme_title);
            if (AccountManager.getInstance(getContext()).getRewardTime(extraKey) > 0) {
                summary = getString(R.string.ad_rewards_theme_summary_again);
            } else {
                summary = getString(R.string.ad_rewards_theme_summary);
            }
        }
        tvTitle.setText(title);
        tvSummary.setText(summary);

        // An ad closed (type 3) before the reward arrived while loading is still running
        RxBus.getDefault().toObservable(AdEvent.class)
                .filter(event -> event.getType() == 3)
                .filter(event -> !closed)
                .filter(event -> disposable != null && !disposable.isDisposed())
                .doOnNext(event -> disposable.dispose()).doOnNext(event -> AdAnalytics.trackRewardFail(requireContext(), extraKey, "adCloseWithoutRewarded"))
                .doOnSubscribe(disposable -> AdAnalytics.trackShow(requireContext(), extraKey))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * Also ends a load still in progress when the view goes away; the close listener from
     * onViewCreated is released at the same point by bindUntilEvent(DESTROY_VIEW).
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public String getPageName() {
        return "adRewards";
    }

    /**
     * The reward stream emits only after a type 2 event and then a type 3 event, and zipWith pairs
     * it with the load-and-show result, so the grant needs both. The merged loaders swallow their
     * own errors, and firstOrError keeps whichever loads first; if neither is enabled or both
     * fail, the error stops the spinner, shows ad_load_failed and logs "adLoadFail". On success
     * the reward time becomes now plus PlusUtils2.REWARD_DURATION, a success toast appears and the
     * dialog dismisses.
     */
    @OnClick
    void loadAd() {
        // Waits for the reward event (type 2) and then the close event (type 3) while the ad is loaded and shown
        disposable = RxBus.getDefault().toObservable(AdEvent.class)
                .filter(event -> event.getType() == 2)
                .doOnNext(event -> closed = true)
                .flatMap(event ->
                        RxBus.getDefault().toObservable(AdEvent.class)
                                .filter(closeEvent -> closeEvent.getType() == 3))
                .map(event -> true)
                .zipWith(Observable.merge(RewardAdLoader.isEnabled(requireContext()).filter(loaded -> loaded).flatMap(loaded -> RewardAdLoader.init(requireContext()))
                                .flatMap(adId -> RewardAdLoader.load(requireContext(), RemoteConfig.getInstance().getRewardAdUnitId(), PlusUtils2.getRewardTag(extraKey)))
                                .onErrorResumeNext(Observable.empty()),
                        GoogleAdLoader.isEnabled().filter(enabled -> enabled).flatMap(enabled -> GoogleAdLoader.init(requireContext()))
                                .flatMap(adId -> GoogleAdLoader.load(requireContext(), RemoteConfig.getInstance().getGoogleRewardAdUnitId(), PlusUtils2.getRewardTag(extraKey)))
                                .onErrorResumeNext(Observable.empty())).firstOrError().toObservable()
                                .flatMap(loaded -> RewardAdLoader.show(requireContext(), PlusUtils2.getRewardTag(extraKey))
                                        .onErrorResumeNext(throwable -> {
                                            // RewardAdLoader.show is tried first, whichever loader
                                            // finished first. Any error from it falls back to
                                            // GoogleAdLoader, which is given the activity instead
                                            // of a context.
                                            return GoogleAdLoader.show(requireActivity(), PlusUtils2.getRewardTag(extraKey));
                                        })),
                        (t1, t2) -> true)
                .doOnNext(uploaded -> AccountManager.getInstance(getContext()).setRewardTime(extraKey, System.currentTimeMillis() + PlusUtils2.REWARD_DURATION))
                .doOnNext(uploaded -> {
                    // Uses the same key order as the summary in onViewCreated; a key matching none
                    // shows an empty toast.
                    String toast = "";
                    if (PlusUtils2.isPlusKey(extraKey)) {
                        toast = getString(R.string.ad_rewards_plus_success);
                    } else if (extraKey.startsWith("ringtone#")) {
                        toast = getString(R.string.ad_rewards_ringtone_success);
                    } else if (extraKey.startsWith("theme#")) {
                        toast = getString(R.string.ad_rewards_theme_success);
                    }
                    ToastUtils.show(getContext(), toast);
                })
                .doOnNext(reward -> AdAnalytics.trackRewarded(requireContext(), extraKey))
                .doOnNext(reward -> dismiss())
                .doOnSubscribe(disposable -> tvOk.startLoading())
                .doOnError(throwable -> tvOk.stopLoading())
                .doOnError(throwable -> ToastUtils.showTextRes(requireContext(), R.string.ad_load_failed))
                .doOnError(throwable -> AdAnalytics.trackRewardFail(requireContext(), extraKey, "adLoadFail"))
                .onErrorResumeNext(Observable.empty())
                .doOnDispose(() -> tvOk.stopLoading())
                .subscribe();
    }

    /**
     * Logs the cancel itself because dismiss does not trigger onCancel, so a button tap is counted
     * once.
     */
    @OnClick
    void cancel() {
        AdAnalytics.trackCancel(requireContext(), extraKey);
        dismiss();
    }

    /**
     * Runs when the system cancels the dialog, such as on a back press, which is a path the cancel
     * button does not take.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        AdAnalytics.trackCancel(requireContext(), extraKey);
    }

    private static final String EXTRA_KEY = "extra_key";

    /**
     * Packs extraKey under EXTRA_KEY so onCreate can read it, then hands the class and arguments
     * to DialogLauncher.
     */
    public static void show(FragmentActivity activity, String extraKey) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY, extraKey);
        DialogLauncher.show(activity, AdRewardsDialog.class, activity.getSupportFragmentManager(), args);
    }
}
