/*
 * Shows an avatar full screen and zoomable, animating in from the on-screen bounds of the view
 * that opened it, and closing by drag, tap or back. start packs an AvatarWrapper, an edit flag and
 * those bounds into the intent; onCreate reads them and loads the image. A delayed handler message
 * reveals a spinner only when loading is slow. The overflow menu offers saving the cached avatar
 * and, if editing is allowed, picking a new one, which is uploaded, stored in AccountManager and
 * displayed. Rx chains end at the DESTROY lifecycle event.
 */
package com.zenrimex.cyvabex.avatar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ActionMenuView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenrimex.cyvabex.AlertDialogs;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BaseHandler;
import com.zenrimex.cyvabex.download.AvatarDownloader;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.loader.ImageRequests;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.upload.AvatarUploader;
import com.zenrimex.cyvabex.utils.ActivityUtils;
import com.zenrimex.cyvabex.utils.DialogUtil;
import com.zenrimex.cyvabex.utils.ImageSaver;
import com.cyvabex.ui.PreferenceUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.drag.DragListenerAdapter;
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarPreviewActivity extends BaseActivity implements ActionMenuView.OnMenuItemClickListener {
    @BindView(com.cyvabex.R.id.drag_relative_layout)
    DragRelativeLayout dragRelativeLayout;
    @BindView(com.cyvabex.R.id.photo_view)
    PhotoView photoView;
    @BindView(com.cyvabex.R.id.view_failed)
    ViewGroup viewFailed;
    @BindView(com.cyvabex.R.id.tv_error)
    TextView tvError;
    @BindView(com.cyvabex.R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(com.cyvabex.R.id.menu_more)
    ActionMenuView menuMore;

    /**
     * Tag for the delayed show-spinner message; hideLoading and onDestroy cancel pending messages
     * by this value.
     */
    private static final int MSG_SHOW_LOADING = 1;

    private Handler handler;
    /**
     * Read from the intent; decides whether the options list includes the change-avatar entry,
     * which is option 1.
     */
    private boolean canEditPhoto;
    /**
     * Parcelled in by start under the avatarWrapper key; its getAvatarUrl feeds the initial
     * display, the cache check and saving.
     */
    private AvatarWrapper wrapper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avatar_preview;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected boolean needsToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupWindow(this, 82, 2);
        handler = new LoadingHandler(this);
        wrapper = getIntent().getParcelableExtra("avatarWrapper");
        canEditPhoto = getIntent().getBooleanExtra("canEditPhoto", false);
        // Adds one always-visible item with id 1; onMenuItemClick ignores which item was tapped
        // and opens the options list.
        menuMore.getMenu().add(0, 1, 0, "").setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_menu_more)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuMore.setOnMenuItemClickListener(this);
        // Any failure here, such as a missing or malformed avatarViewInfo extra, silently skips
        // the enter animation; absent keys default to 0.
        try {
            JSONObject avatarViewInfo = new JSONObject(getIntent().getStringExtra("avatarViewInfo"));
            int left = avatarViewInfo.optInt("left", 0);
            int top = avatarViewInfo.optInt("top", 0);
            int width = avatarViewInfo.optInt("width", 0);
            int height = avatarViewInfo.optInt("height", 0);
            dragRelativeLayout.setOriginBounds(left, top, width, height);
            dragRelativeLayout.startEnterAnimation();
        } catch (Throwable ignored) {
        }
        // The spinner appears only if the image has not loaded within 1500 ms, because both
        // listener callbacks call hideLoading, which cancels the pending message; a load finishing
        // at 400 ms never shows it.
        showLoadingDelayed(1500);
        // The request for getAvatarUrl is combined via d with a second request for fallbackUrl and
        // with a listener. Returning false from both callbacks leaves Glide's normal handling of
        // the target in place.
        ImageLoader.display(ImageRequests.with(this).load(ImageLoader.resolveUrl(wrapper.getAvatarUrl())).d(ImageLoader.applyOptions(ImageRequests.with(this).load(ImageLoader.resolveUrl(wrapper.fallbackUrl)), true)).d(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                viewFailed.setVisibility(View.VISIBLE);
                hideLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                hideLoading();
                return false;
            }
        }), true, new com.bumptech.glide.request.target.DrawableImageViewTarget(photoView));
        photoView.setOnClickListener(this::onPhotoClicked);
        photoView.setOnScaleChangeListener(this::onPhotoScaleChanged);

        // While dragging, zoom is disabled and the menu hidden. A cancel restores both, an end
        // keeps the menu hidden, and a dismiss finishes the activity.
        dragRelativeLayout.setOnDragListener(new DragListenerAdapter() {
            @Override
            public void onDragStart() {
                super.onDragStart();
                photoView.setZoomable(false);
                menuMore.setVisibility(View.GONE);
            }

            @Override
            public void onDragCancel() {
                super.onDragCancel();
                photoView.setZoomable(true);
                menuMore.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDragEnd() {
                super.onDragEnd();
                menuMore.setVisibility(View.GONE);
            }

            @Override
            public void onDragDismiss() {
                super.onDragDismiss();
                finish();
            }

            @Override
            public void onDragProgress(float progress) {
                super.onDragProgress(progress);
                // Background alpha follows the drag progress: progress 1.0 gives opaque black
                // (255) and 0.5 gives 127, so the screen behind shows through as the photo is
                // dragged away.
                getWindow().getDecorView().setBackgroundColor(Color.argb((int) (progress * 255), 0, 0, 0));
            }
        });
    }

    /**
     * Tapping the photo closes through the same exit animation as back.
     */
    private void onPhotoClicked(View v) {
        dragRelativeLayout.startExitAnimation();
    }

    private void onPhotoScaleChanged(float scaleFactor, float focusX, float focusY) {
        // Dragging is allowed only near unzoomed scale: scale 1.0 gives 10 and enables it, while
        // 1.2 gives 12 and disables it. Truncation means scales just under 1.1 still count as
        // unzoomed.
        dragRelativeLayout.setDragEnable((int) (photoView.getScale() * 10) <= 10);
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the default close transition, matching the zero transition start uses when
        // opening the activity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending spinner message so none is delivered after destruction.
        handler.removeMessages(MSG_SHOW_LOADING);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back runs the exit animation instead of calling super, so the activity is not finished
        // directly here.
        dragRelativeLayout.startExitAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the one onAvatarOptionSelected passes to MediaPickActivity.start;
            // requireNonNull throws if the result lacks out_media.
            case 1:
                loadFriendAvatar(((ROMediaFile) Objects.requireNonNull(data.getParcelableExtra("out_media"))).getFileUri().getPath());
                break;
        }
    }

    private void loadFriendAvatar(String path) {
        // Uploads the file, waits for fetchAvatarSources, stores the returned friend's URLs in
        // AccountManager, then shows the new image. Any error shows a toast and is swallowed by
        // onErrorResumeNext, so subscribe needs no error handler. The spinner is shown at
        // subscription with no delay, and doFinally hides it on success, on error or on disposal
        // at DESTROY.
        AvatarUploader.upload(this, path).flatMap(this::fetchAvatarSources).doOnNext(this::saveFriendInfo).doOnNext(this::showFriendAvatar).doOnError(this::showLoadError).onErrorResumeNext(Observable.empty()).doOnSubscribe(this::onLoadSubscribed).doFinally(this::hideLoading).compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    private ObservableSource<ServerFriend> fetchAvatarSources(final ServerFriend friend) throws Exception {
        // Both downloads run merged, each with errors replaced by an empty stream. lastOrError
        // yields the last item, or an error if neither emitted; either way the result becomes true
        // or false and is zipped with friend, and selectFriend discards the flag. So this emits
        // the uploaded friend once, after both downloads finish, whatever their outcome.
        return Observable.merge(Observable.just(AccountManager.getInstance(this)).flatMap(AvatarPreviewActivity::fetchPrimaryAvatar).onErrorResumeNext(Observable.empty()), Observable.just(AccountManager.getInstance(this)).flatMap(AvatarPreviewActivity::fetchSecondaryAvatar).onErrorResumeNext(Observable.empty())).lastOrError().toObservable().map(AvatarPreviewActivity::alwaysTrue).onErrorReturnItem(false).zipWith(Observable.just(friend), AvatarPreviewActivity::selectFriend);
    }

    private static ObservableSource<?> fetchPrimaryAvatar(AccountManager accountManager) throws Exception {
        // An empty key yields an empty stream, which merge treats as a finished source without
        // items.
        if (TextUtils.isEmpty(accountManager.getPrimaryAvatarKey())) {
            return Observable.empty();
        }
        return new AvatarDownloader().download(accountManager.getPrimaryAvatarKey());
    }

    private static ObservableSource<?> fetchSecondaryAvatar(AccountManager accountManager) throws Exception {
        if (TextUtils.isEmpty(accountManager.getSecondaryAvatarKey())) {
            return Observable.empty();
        }
        return new AvatarDownloader().download(accountManager.getSecondaryAvatarKey());
    }

    /**
     * Only the presence of an item is kept; the downloaded item itself is discarded.
     */
    private static Boolean alwaysTrue(Object o) throws Exception {
        return true;
    }

    /**
     * Runs before showFriendAvatar in the chain, so the account holds the new URLs even if display
     * fails.
     */
    private void saveFriendInfo(ServerFriend friend) throws Exception {
        AccountManager accountManager = AccountManager.getInstance(this);
        accountManager.setAvatarThumbUrl(friend.getAvatarThumbUrl());
        accountManager.setAvatarUrl(friend.getAvatarUrl());
    }

    private void showFriendAvatar(ServerFriend friend) throws Exception {
        // Same display as in onCreate, but the thumbnail URL goes into the second request without
        // resolveUrl. This listener does not touch the spinner; doFinally hides it.
        ImageLoader.display(ImageRequests.with(this).load(ImageLoader.resolveUrl(friend.getAvatarUrl())).d(ImageLoader.applyOptions(ImageRequests.with(this).load(friend.getAvatarThumbUrl()), true)).d(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                viewFailed.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }), true, new com.bumptech.glide.request.target.DrawableImageViewTarget(photoView));
    }

    private void showLoadError(Throwable e) throws Exception {
        ToastUtils.show(this, R.string.avatar_upload_failed);
    }

    /**
     * Delay 0 shows the spinner on the next handler turn as soon as the upload pipeline
     * subscribes.
     */
    private void onLoadSubscribed(Disposable t) throws Exception {
        showLoadingDelayed(0);
    }

    private void showLoadingDelayed(long delay) {
        // The ProgressBar rides in msg.obj, and LoadingHandler makes it visible on delivery.
        // Repeated calls queue more messages, and one hideLoading removes them all.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SHOW_LOADING, pbLoading), delay);
    }

    private void hideLoading() {
        // Removing the message first keeps a late delivery from showing the spinner again after it
        // is hidden.
        handler.removeMessages(MSG_SHOW_LOADING);
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AvatarHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void saveAvatar() {
        // Fetches the avatar file through the image loader and copies it to the gallery; any
        // failure is dropped by onErrorResumeNext without telling the user.
        Observable.just(true).map(this::resolveAvatarFile).compose(RxTransformers.applySchedulers()).doOnNext(this::saveImage).onErrorResumeNext(Observable.empty()).compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    void showPermissionDialog() {
        AlertDialogs.show(this, getString(R.string.permission_denied_title), getString(R.string.permission_denied_message)).compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    private String resolveAvatarFile(Boolean aBoolean) throws Exception {
        // submit().get() blocks until the request finishes and returns the loader's file, whose
        // path is handed to saveImage.
        return ((File) ImageRequests.with(this).o().load(ImageLoader.resolveUrl(wrapper.getAvatarUrl())).e(true).submit().get()).getPath();
    }

    private void saveImage(String fromPath) throws Exception {
        ImageSaver.saveToGallery(this, fromPath, true, "avatar");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any item opens the same options list, since only one item exists.
        showAvatarOptions();
        return true;
    }

    private void showAvatarOptions() {
        // The list is offered only when checkAvatarCached finds the avatar in the image cache;
        // otherwise filter drops the value and nothing appears.
        Observable.just(wrapper).map(this::checkAvatarCached).filter(AvatarPreviewActivity::isTrue).map(this::buildPermissions).compose(RxTransformers.applySchedulers()).doOnNext(this::requestPermissions).compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    private static boolean isTrue(Boolean value) throws Exception {
        return value;
    }

    private Boolean checkAvatarCached(AvatarWrapper wrapper) throws Exception {
        String key = ImageLoader.resolveUrl(wrapper.getAvatarUrl());
        // True only when the resolved key is non-empty, the cache contains it and getAvatarUrl is
        // non-empty. For example, an avatar not yet cached gives false, and tapping the menu then
        // does nothing.
        return !TextUtils.isEmpty(!TextUtils.isEmpty(key) && ImageLoader.getCache(this).contains(key) ? wrapper.getAvatarUrl() : null);
    }

    private List buildPermissions(Boolean aBoolean) throws Exception {
        // Index order matters: onAvatarOptionSelected treats 0 as save and 1 as change, and change
        // is listed only when canEditPhoto is set.
        return canEditPhoto ? com.google.common.collect.Lists.newArrayList(new String[]{getString(R.string.save_avatar), getString(R.string.change_avatar)}) : com.google.common.collect.Lists.newArrayList(new String[]{getString(R.string.save_avatar)});
    }

    private void requestPermissions(List itemKeys) throws Exception {
        DialogUtil.showListDialog(this, itemKeys, this::onAvatarOptionSelected);
    }

    private void onAvatarOptionSelected(int option) {
        switch (option) {
            case 0:
                AvatarHelper.saveAvatarWithPermissionCheck(this);
                break;
            case 1:
                // Requests a square crop as wide as the screen, so a 1080 px wide screen gives a
                // 1080x1080 crop. Request code 1 routes the result to loadFriendAvatar.
                int avatarSize = PreferenceUtils.getScreenWidth(this);
                MediaPickActivity.start(this, 1, true, new ImageCropActivity.CropParams().setWidth(avatarSize).setHeight(avatarSize));
                break;
        }
    }

    private static ServerFriend selectFriend(Boolean ignored, ServerFriend friend) throws Exception {
        return friend;
    }

    /**
     * The source view's screen position and size travel as a JSON string under avatarViewInfo,
     * which onCreate parses for the enter animation; a JSON failure just omits the extra. The
     * extra keys here must match those read in onCreate.
     */
    public static void start(Activity activity, View view, AvatarWrapper avatarWrapper, boolean canEditPhoto) {
        Intent intent = new Intent(activity, AvatarPreviewActivity.class);
        intent.putExtra("avatarWrapper", avatarWrapper);
        intent.putExtra("canEditPhoto", canEditPhoto);
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            JSONObject avatarViewInfo = new JSONObject();
            avatarViewInfo.put("left", location[0]);
            avatarViewInfo.put("top", location[1]);
            avatarViewInfo.put("width", view.getWidth());
            avatarViewInfo.put("height", view.getHeight());
            intent.putExtra("avatarViewInfo", avatarViewInfo.toString());
        } catch (JSONException ignored) {
        }
        activity.startActivity(intent);
        // Disables the default transition; the enter animation from the view's bounds takes its
        // place.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Carries a primary and a fallback avatar URL through the intent.
     */
    public static class AvatarWrapper implements Parcelable {
        String primaryUrl;
        String fallbackUrl;

        public AvatarWrapper(String primaryUrl, String fallbackUrl) {
            this.primaryUrl = primaryUrl;
            this.fallbackUrl = fallbackUrl;
        }

        public String getAvatarUrl() {
            // A missing primary, or the literal string "null", falls back. For example, primaryUrl
            // "null" returns fallbackUrl, which may itself be null.
            if (TextUtils.isEmpty(primaryUrl) || "null".equals(primaryUrl)) {
                return fallbackUrl;
            }
            return primaryUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor: primary, then
            // fallback.
            dest.writeString(primaryUrl);
            dest.writeString(fallbackUrl);
        }

        protected AvatarWrapper(Parcel source) {
            primaryUrl = source.readString();
            fallbackUrl = source.readString();
        }

        public static final Parcelable.Creator<AvatarWrapper> CREATOR = new Parcelable.Creator<AvatarWrapper>() {
            @Override
            public AvatarWrapper createFromParcel(Parcel source) {
                return new AvatarWrapper(source);
            }

            @Override
            public AvatarWrapper[] newArray(int size) {
                return new AvatarWrapper[size];
            }
        };
    }

    @Override
    public String getScreenName() {
        return "AvatarPreviewActivity";
    }

    @Override
    public String getPageName() {
        return "avatarPreview";
    }

    private static final class LoadingHandler extends BaseHandler<AvatarPreviewActivity> {
        LoadingHandler(AvatarPreviewActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg, AvatarPreviewActivity activity) {
            // Only a View payload is acted on, and the activity parameter is unused, so the
            // message carries everything needed.
            if (msg.obj instanceof View) {
                ((View) msg.obj).setVisibility(View.VISIBLE);
            }
        }
    }
}
