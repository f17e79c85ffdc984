/*
 * Shows the discover tab as a web page in a JS-bridge web view inside a pull-to-refresh layout.
 * initViews registers four bridge handlers before loading either a remote page or a bundled asset
 * page, chosen by AdvancedSettingsActivity.k(). The page triggers native actions through
 * clickEvent, whose numeric type picks sharing, QR scanning, a new web screen, finding contacts or
 * adding friends. RxBus events switch the main tab or hide the page's red dot. These
 * subscriptions, the refresh chain and the dialogs are bound to DESTROY_VIEW, and onDestroyView
 * releases the web view.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zenrimex.cyvabex.AlertDialogs;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.analytics.EventTracker;
import com.zenrimex.cyvabex.event.FriendsChangedEvent;
import com.zenrimex.cyvabex.event.WebViewTabEvent;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.TargetOnSubscribe;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.ShareConstants;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.snsshare.SnsShareInfo;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsActivity;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsActivity;
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.utils.WebInfoUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.ThemeColors;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverWebFragment extends BaseDiscoverFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by DiscoverWebFragment_ViewBinding. Bridge calls, refresh, back navigation and release
     * all go through this field.
     */
    @BindView(com.cyvabex.AppResourceIds.id.web_view)
    com.zenrimex.cyvabex.view.SuperJsWebView mWebView;

    @BindView(com.cyvabex.AppResourceIds.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.fragment_discover_web;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        // Only tab-switch events whose web view id matches this fragment's web view are acted on.
        // Their tab index is then passed to selectTab.
        RxBus.getInstance().toObservable(WebViewTabEvent.class)
                .filter(this::matchesWebUrl)
                .map(WebViewTabEvent::getTabIndex)
                .doOnNext(this::selectTab)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        RxBus.getInstance().toObservable(FriendsChangedEvent.class)
                .doOnNext(this::onRedDotChanged)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    private boolean matchesWebUrl(WebViewTabEvent event) throws Exception {
        // Matches on the web view's toString value, so the event's id must have been produced the
        // same way from this web view for a match.
        return mWebView.toString().equals(event.getWebViewId());
    }

    private void onRedDotChanged(FriendsChangedEvent event) throws Exception {
        // Passes the event's data unchanged to the page's hideRedDot bridge function.
        mWebView.call("hideRedDot", event.getData());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Handlers are registered before load, so the page can reach them from its first script
        // calls.
        mWebView.register("initWeb", this::handleGetDeviceInfo);
        mWebView.register("clickEvent", this::handleClickEvent);
        mWebView.register("writeLog", this::handleWriteLog);
        mWebView.register("track", this::handleTrack);
        mWebView.load(AdvancedSettingsActivity.k() ? "http://h5.test.example/discover/" : "file:///android_asset/discover/index.html");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first. The release is skipped when the views were never initialized, since
        // mWebView may then never have been bound.
        if (!isViewInitialized()) return;
        mWebView.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DiscoverWebFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onBackPressed() {
        // Web history is consumed first, and true tells the caller the back press was handled.
        // Only a page with no history to go back to falls through to the base behaviour.
        if (mWebView != null && mWebView.canNavigateBack()) {
            mWebView.navigateBack();
            return true;
        }
        return super.onBackPressed();
    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeColors(ThemeColors.getThemeColor(getContext()));
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Trace: progress 80 makes checkLoaded throw, so the error is logged, swallowed as an empty
     * completion, and the spinner stops. At progress 100 the page's refresh must call back within
     * 5 seconds; otherwise the timeout error takes the same logged path. In both cases
     * doOnTerminate stops the spinner.
     */
    @Override
    public void onRefresh() {
        // only a fully loaded page is asked to refresh; give up after five seconds
        Observable.just(Integer.valueOf(mWebView.getProgress()))
                .map(DiscoverWebFragment::checkLoaded)
                .flatMap(this::refreshWeb)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(DiscoverWebFragment::logRefreshError)
                .onErrorResumeNext(Observable.empty())
                .doOnTerminate(this::stopRefreshing)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    private static Boolean checkLoaded(Integer progress) throws Exception {
        // Exceptions.propagate turns JTException into an unchecked throwable so that map can fail
        // the stream with it.
        if (progress < 100) {
            throw Exceptions.propagate(new JTException("not loaded:" + progress));
        }
        return Boolean.TRUE;
    }

    private ObservableSource refreshWeb(Boolean aBoolean) throws Exception {
        // Wraps the web view as the subscribe target. The stream emits true and completes only
        // when the page's refresh handler answers; the returned string is ignored.
        return Observable.create(new TargetOnSubscribe<Boolean, com.zenrimex.cyvabex.view.SuperJsWebView, Void>(mWebView) {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                getTarget().call("refresh", "", value -> onRefreshed(emitter, value));
            }

            private void onRefreshed(ObservableEmitter emitter, String value) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            }
        });
    }

    private static void logRefreshError(Throwable throwable) throws Exception {
        LogUtils.log("DiscoverWebFragment", "onRefresh fail", throwable);
    }

    private void stopRefreshing() throws Exception {
        // Called from doOnTerminate on the main thread, after the chain either completes or has
        // its error swallowed.
        refreshLayout.setRefreshing(false);
    }

    void openScanQR() {
        // Opens the QR scanner activity from this fragment's context.
        startActivity(new Intent(requireContext(), JTScanQRActivity.class));
    }

    void showConfirmDialog() {
        // Shows the permission dialog with a subscription bound to DESTROY_VIEW.
        AlertDialogs.show(
                requireActivity(), getString(AppResourceIds.string.permission_dialog_title), getString(AppResourceIds.string.permission_dialog_message))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    private void selectTab(int tabIndex) {
        Activity activity = getActivity();
        // Ignores the event when there is no host activity, the activity is finishing, or it is
        // not MainActivity.
        if (activity == null || activity.isFinishing()) return;
        if (!(activity instanceof MainActivity)) return;
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.switchTab(tabIndex);
    }

    private void handleGetDeviceInfo(String data, CallBackFunction callback) {
        try {
            // Replies with the init info as a JSON string. A JSONException is swallowed, and then
            // the callback is never answered.
            callback.onCallBack(WebInfoUtils.getInitInfo(requireContext()).toString());
        } catch (JSONException ignored) {

        }
    }

    private void handleClickEvent(String data, CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(data);
            // optInt gives 0 when "type" is absent, and no case matches 0 or any value outside
            // 1–5, so those requests do nothing.
            int type = json.optInt("type");
            String value = json.optString("value");
            switch (type) {
                case 1:
                    ShareConstants.ShareTarget shareTarget = new ShareConstants.ShareTarget(ShareConstants.getPrimaryChannels(), ShareConstants.getSecondaryChannels()).build();
                    SnsShareConfig.ShareContent shareContent = new SnsShareConfig.ShareContent(2, "discoverBannerAddFriends", shareTarget).build();
                    new RxSnsShareDialog.Builder(this, requireContext().getString(AppResourceIds.string.add_friends_share_title), shareContent).build().request().cast(SnsShareInfo.class)
                            .compose(RxSnsShareDialog.Companion.snsShareTransformer(requireActivity()))
                            .subscribe();
                    break;
                case 2:
                    DiscoverWebFragmentPermissionsDispatcher.openScanQRWithPermissionCheck(this);
                    break;
                case 3:
                    // Opens the page's "value" string in a new bridge web view screen. barsHidden
                    // falls back to 0 when absent.
                    BridgeWebViewActivity.start(requireContext(), value, getFrom(), json.optInt("barsHidden"), null);
                    break;
                case 4:
                    openFindContacts();
                    break;
                case 5:
                    openAddFriends();
                    break;
            }
        } catch (JSONException exception) {
            // Only malformed JSON reaches this catch, which logs it and sends no reply to the
            // page.
            LogUtils.log("DiscoverWebFragment", "onClickEvent failed", exception);
        }
    }

    private void openFindContacts() {
        startActivity(new Intent(requireContext(), FindContactsActivity.class));
    }

    private void openAddFriends() {
        // The intent comes from AddFriendsActivity's createIntent with this fragment's getFrom
        // value.
        startActivity(AddFriendsActivity.Companion.createIntent(requireContext(), getFrom()));
    }

    private void handleWriteLog(String data, CallBackFunction callback) {
        // Writes the page's raw string to the app log under the "discover web" tag.
        LogUtils.log("discover web", data);
    }

    private void handleTrack(String data, CallBackFunction callback) {
        // Passes the page's raw data string straight to EventTracker, with an empty string as the
        // second argument.
        EventTracker.track(getContext(), "", data);
    }

    @Override
    protected int getEmptyLayoutId() {
        return 0;
    }

    @Override
    protected int getErrorLayoutId() {
        return 0;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getTabId() {
        return MainActivity.mineTabIndex;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }
}
