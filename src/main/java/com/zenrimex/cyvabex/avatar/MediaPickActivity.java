/*
 * Shows the device's photos and videos in a grid, lets the user pick one or several of them, and
 * returns the picks to the caller as an activity result. The media come from Realm queries on
 * ROMediaFile through MediaFileManager. loadFolder binds a folder's results to MediaAdapter and
 * keeps the grid updated through a change listener. The title opens a FolderPopupWindow whose
 * entries come from buildFolderList, and choosing an entry leads to switchFolder. initView sets up
 * the screen and runs a permission Observable through a chain of steps on this activity, and that
 * chain ends when the activity is destroyed. Camera, crop and preview results return through
 * onActivityResult, which either finishes with "out_media" or "out_media_list" or starts a crop
 * first. The launch options come from intent extras written by MediaPickIntents and are read once
 * through the Lazy fields.
 */
package com.zenrimex.cyvabex.avatar;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.zenrimex.cyvabex.mediafolder.MediaFolderAdapter;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityMediaPickBinding;
import androidx.activity.OnBackPressedCallback;
import unnamed.BaseBindingActivity;
import unnamed.BaseObserver;
import unnamed.CardStyleUtil;
import unnamed.ChildClickAction;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.DefaultValueProvider;
import unnamed.DialogBuilderKt;
import unnamed.DismissHandler;
import unnamed.DispatchingFunction;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.FolderPopupWindow;
import unnamed.GlobalSessionManager;
import unnamed.ViewUtils4;
import androidx.core.content.IntentCompat;
import unnamed.ItemClickAction;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.CollectionsKt;
import unnamed.MediaFileManager;
import unnamed.CallLogActions2;
import com.zenrimex.cyvabex.mediafolder.MediaFolder;
import io.realm.RealmResults;
import unnamed.MediaPickClickListener;
import unnamed.MultiCallback2;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import unnamed.PageTracker;
import unnamed.PermissionChecker;
import com.zenrimex.cyvabex.utils.JTPermissions;
import unnamed.RuntimePermissions;
import com.tbruyelle.rxpermissions2.Permission;
import io.realm.RealmResults;
import java.util.Iterator;
import java.util.Iterator;
import unnamed.ResultMapper;
import unnamed.SdkUtils;
import io.realm.Sort;
import unnamed.SourceFactory;
import unnamed.ViewKey;
import unnamed.VipCallbackFunction;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.Observable;
import kotlin.text.StringsKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class MediaPickActivity extends BaseBindingActivity
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener {
    /**
     * Shared helper instance that each static launcher below passes as the first argument of
     * MediaPickIntents.createIntent.
     */
    public static final MediaPickIntents intentHelper = new MediaPickIntents();

    /**
     * The picker's launch intent with the picker's own argument order (as createIntent without
     * its helper); up to the default 9 items where the pick mode allows several.
     */
    public static Intent getLaunchIntent(android.content.Context context, int mediaTypes, boolean showCamera, boolean frontCamera,
                                         boolean preview, boolean crop, ImageCropActivity.CropParams cropParams, int pickMode,
                                         boolean clearDataWhenFinish) {
        // The defaults value 1024 replaces the 0 passed for maxPickImageNum with 9. Bits 2048 and
        // 4096 are clear, so "done_button_text" and "skip_long_video_limit" are both written as
        // true.
        return MediaPickIntents.createIntent(intentHelper, context, mediaTypes, showCamera, frontCamera, preview, crop,
                cropParams, pickMode, clearDataWhenFinish, 0, 1024);
    }

    /** Opens the picker from an activity; the picked media come back to onActivityResult. */
    public static void start(android.app.Activity activity, int requestCode, int mediaTypes, boolean showCamera, boolean frontCamera,
                             boolean preview, boolean crop, ImageCropActivity.CropParams cropParams, int pickMode, boolean clearDataWhenFinish) {
        activity.startActivityForResult(MediaPickIntents.createIntent(intentHelper, activity, mediaTypes, showCamera, frontCamera,
                preview, crop, cropParams, pickMode, clearDataWhenFinish, 0, 1024), requestCode);
    }

    /** The same from a fragment. */
    public static void launch(androidx.fragment.app.Fragment fragment, int requestCode, int mediaTypes, boolean showCamera, boolean frontCamera,
                              boolean preview, boolean crop, ImageCropActivity.CropParams cropParams, int pickMode, boolean clearDataWhenFinish) {
        fragment.startActivityForResult(MediaPickIntents.createIntent(intentHelper, fragment.requireContext(), mediaTypes, showCamera,
                frontCamera, preview, crop, cropParams, pickMode, clearDataWhenFinish, 0, 1024), requestCode);
    }

    /** Picks one image, cropped to cropParams when crop is set (the avatar); the other options keep their defaults. */
    public static void start(android.app.Activity activity, int requestCode, boolean crop, ImageCropActivity.CropParams cropParams) {
        // The mask adds up to 1438, which sets mediaTypes to 1 (photos), pickMode to 1 and the
        // limit to 9, and turns off camera, front camera, preview and data clearing. Bits 32 and
        // 64 are clear, so crop and cropParams are passed through as given.
        activity.startActivityForResult(MediaPickIntents.createIntent(intentHelper, activity, 0, false, false, false, crop,
                cropParams, 0, false, 0, 2 | 4 | 8 | 16 | 128 | 256 | 1024), requestCode);
    }

    /**
     * Picks the media of a moment: mediaTypes as MomentPublishSupportFragment asks (photos and
     * videos while nothing is picked), up to maxPickImageNum items, videos up to maxDuration ms.
     */
    public static void launchMomentPick(androidx.fragment.app.Fragment fragment, int requestCode, int mediaTypes, int maxDuration, int maxPickImageNum) {
        // With defaults 0, every argument is used exactly as written: no camera, preview on, pick
        // mode 2 and the caller's own limit.
        android.content.Intent intent = MediaPickIntents.createIntent(intentHelper, fragment.requireContext(), mediaTypes, false, false,
                true, false, null, 2, false, maxPickImageNum, 0);
        // Overwrites the fixed 300000 that createIntent stored. The long cast matters because
        // maxFileSizeLazy reads the extra with getLongExtra, which would ignore an int extra and
        // return its 300000 default instead.
        intent.putExtra("max_duration", (long) maxDuration);
        fragment.startActivityForResult(intent, requestCode);
    }
    // The ButterKnife binding's fields (MediaPickActivity_ViewBinding).
    public com.google.android.material.appbar.AppBarLayout mToolbarLayout;
    public RecyclerView recyclerView;
    public android.view.ViewGroup llNoPermission, llOperate;
    public TextView tvSettings, tvPreview, tvEdit, tvSend;
    public android.widget.ImageView mIvArrowDown;

    /** Opens this app's system settings page, where the storage permission is granted. */
    public void onStartSettingsActivity() {
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", getPackageName(), null)));
    }

    public void onPreviewBtnClick() {
        // Uses the same listener type as the back button (code 0) and the done and Send buttons
        // (code 2), but with code 1.
        new MediaPickClickListener(this, 1).onClick(tvPreview);
    }

    /** Edits the first picked file in ImageCropActivity (request 2, whose result onActivityResult returns). */
    public void onEditBtnClick() {
        // initialList is sorted by selectedIndex, so this opens the earliest pick. If nothing is
        // picked, or initView has not run yet, nothing opens.
        ROMediaFile file = initialList == null ? null : (ROMediaFile) CollectionsKt.firstOrNull(initialList);
        if (file != null) {
            startActivityForResult(new Intent(this, ImageCropActivity.class).putExtra("media", file)
                    .putExtra("params", (ImageCropActivity.CropParams) cropParamsLazy.getValue()), 2);
        }
    }

    public void onSendImageBtnClick() {
        // Code 2 is the same listener that initView attaches to doneButton, so Send and done
        // behave the same way.
        new MediaPickClickListener(this, 2).onClick(tvSend);
    }

    /** The source the picked media is tracked under: the crop's own, the camera's, or the picker's. */
    public String trackFrom = "mediaPick";
    /**
     * Created by the first loadFolder call and reused for every later folder, which only swaps its
     * data.
     */
    public MediaAdapter mediaAdapter;
    /**
     * Live query of the current picks. Its change listeners are removed in onDestroy.
     */
    public RealmResults initialList;
    public RealmResults previousList;
    public int recycleCount;
    /**
     * Built together with the adapter and added as a change listener to every folder's results in
     * loadFolder.
     */
    public BaseObserver resultsObserver;
    /**
     * Built the first time the title is clicked and reused after that.
     */
    public FolderPopupWindow folderPopup;
    /**
     * Starts as the all-media folder (bucketId -1) built in initView. switchFolder compares its
     * bucketId to decide whether anything changes.
     */
    public MediaFolder currentFolder;
    /**
     * Reads the same "show_camera" extra as showCameraLazy. Its value becomes hasCamera on the
     * all-media folders, and loadFolder passes that on to queryMediaFiles.
     */
    public final Lazy selectEnabledLazy = LazyKt.lazy(() -> getIntent().getBooleanExtra("show_camera", false));
    public final Lazy showCameraLazy = LazyKt.lazy(() -> getIntent().getBooleanExtra("show_camera", false));
    public final Lazy frontCameraLazy = LazyKt.lazy(() -> getIntent().getBooleanExtra("front_camera", false));
    public final Lazy cropEnabledLazy = LazyKt.lazy(() -> getIntent().getBooleanExtra("crop", false));
    /**
     * Bit flags: 1 selects photos and 2 selects videos. The default 1 means photos only.
     */
    public final Lazy mediaTypesLazy = LazyKt.lazy(() -> getIntent().getIntExtra("media_types", 1));
    /**
     * Modes 2 and 3 show the bottom bar. Mode 3 or single choice labels the done button "Done"
     * instead of "Send".
     */
    public final Lazy pickModeLazy = LazyKt.lazy(() -> getIntent().getIntExtra("mode", 1));
    public final Lazy clearCacheOnDestroyLazy = LazyKt.lazy(() -> getIntent().getBooleanExtra("clear_data_when_finish", false));
    /**
     * Only an exact limit of 1 counts as single choice. The default of 9 allows several picks.
     */
    public final Lazy singleChoiceLazy = LazyKt.lazy(() -> getIntent().getIntExtra("max_pick_image_num", 9) == 1);
    public final Lazy previewEnabledLazy = LazyKt.lazy(() -> getIntent().getBooleanExtra("preview", false));
    /**
     * Null when the extra is missing or when createIntent was given a null cropParams.
     */
    public final Lazy cropParamsLazy = LazyKt.lazy(() -> IntentCompat.getParcelableExtra(getIntent(), "crop_params", ImageCropActivity.CropParams.class));
    /**
     * Each instance takes a new number from a shared counter, and onStart and onStop pass it to
     * PageTracker so its start and stop calls match up.
     */
    public final int instanceId = GlobalSessionManager.idCounter.getAndIncrement();
    /**
     * Optional path prefix. When it is non-empty, buildFolderList recognises the camera folder by
     * this prefix instead of by a /DCIM/<bucket>/ segment.
     */
    public final Lazy cameraDirOverrideLazy = LazyKt.lazy(new DefaultValueProvider(22));
    /**
     * The same kind of prefix, used to recognise the Screenshots folder instead of by a
     * /Pictures/<bucket>/ segment.
     */
    public final Lazy screenshotDirOverrideLazy = LazyKt.lazy(new DefaultValueProvider(23));
    /**
     * Read from "max_duration" in milliseconds, where 300000 ms is five minutes, and handed to
     * MediaAdapter.
     */
    public final Lazy maxFileSizeLazy = LazyKt.lazy(() -> getIntent().getLongExtra("max_duration", 300000L));
    public final Lazy maxPickImageNumLazy = LazyKt.lazy(() -> getIntent().getIntExtra("max_pick_image_num", 9));
    /**
     * Starts disabled so that Back leaves the screen normally. onClick enables it while the folder
     * popup shows, and it disables itself after closing the popup so the next Back press leaves.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            dismissFolderPopup();
            setEnabled(false);
        }
    };

    @Override
    public final String getPageName() {
        return "MediaPickActivity";
    }

    @Override
    public final void initView(Bundle bundle) {
        super.initView(bundle);
        // Registering with this activity as lifecycle owner removes the callback automatically
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // Has the same bucketId and name as the first entry of buildFolderList, so choosing "all"
        // from the popup right away is a no-op in switchFolder.
        MediaFolder folder = new MediaFolder();
        folder.bucketId = -1;
        folder.name = getSubtitleText();
        folder.hasCamera = (Boolean) selectEnabledLazy.getValue();
        currentFolder = folder;
        ((ActivityMediaPickBinding) getBinding()).titleText.setText(folder.name);
        View titleLayout = ((ActivityMediaPickBinding) getBinding()).titleLayout;
        titleLayout.setOnClickListener(this);
        CardStyleUtil.applyTouchFeedback(titleLayout);
        ((ActivityMediaPickBinding) getBinding()).backButton.setOnClickListener(new MediaPickClickListener(this, 0));
        // The picks (a cell's index button sets selectedIndex), in pick order: what Send returns and preview/edit open.
        initialList = MediaFileManager.INSTANCE.getRealm().where(ROMediaFile.class).greaterThan("selectedIndex", 0).sort("selectedIndex").findAll();
        TextView tvDone = ((ActivityMediaPickBinding) getBinding()).doneButton;
        tvDone.setOnClickListener(new MediaPickClickListener(this, 2));
        CardStyleUtil.applyTouchFeedback(tvDone);
        // For example, mode 2 with a limit of 9 shows "Send", while mode 3 or a limit of 1 shows
        // "Done".
        tvDone.setText(getPickMode() != 3 && !isSingleChoice()
                ? R.string.Send : R.string.Done);
        AppBarLayout appBar = ((ActivityMediaPickBinding) getBinding()).appBar;
        ViewUtils4.applyInsets(appBar, false, false, false, false, 55);
        View actionBox = ((ActivityMediaPickBinding) getBinding()).bottomBar;
        ViewUtils4.applyInsets(actionBox, false, false, false, false, 45);
        // The bar is visible only in pick modes 2 and 3 and is gone in every other mode.
        actionBox.setVisibility(getPickMode() != 2 && getPickMode() != 3 ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = ((ActivityMediaPickBinding) getBinding()).recyclerView;
        recyclerView.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Without change animations, a cell whose pick state changes is redrawn in place instead
        // of cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        ((ActivityMediaPickBinding) getBinding()).permissionTip.setText(getString(R.string.Request_album_permission,
                getString(R.string.app_name), getString(R.string.Permission_storage)));
        Observable single;
        // The counter is shared, so the first check in the process always takes the request path.
        // After that, on Android 14 and later, when only partial access is held, a granted
        // Permission is emitted without asking the user again.
        if (PermissionChecker.requestCount.getAndIncrement() > 0 && SdkUtils.isAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                && !RuntimePermissions.hasPermissions(this, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                && RuntimePermissions.hasPermissions(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
            // Only partial access to user-selected media has been granted before
            single = Observable.just(new Permission(
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                    true, false));
        } else {
            String[] perms = JTPermissions.readMediaPermission;
            // The request gets its own copy, so the shared JTPermissions.readMediaPermission array is
            // not handed out.
            String[] permsCopy = Arrays.copyOf(perms, perms.length);
            String rationale = getString(R.string.Permission_read_storage);
            // Asks for the shared read-media permission set, with a rationale text, and emits the
            // result as a Permission.
            single = RuntimePermissions.requestPermissionsWithRationale(this, permsCopy, rationale, false, null);
        }
        // Passes the permission result through SourceFactory step 0, step 1, a filter built on
        // VipCallbackFunction(29), and step 2 on this activity. Step 2 runs only for results that
        // pass the filter.
        SourceFactory firstStep = new SourceFactory(this, 0);
        MultiCallback2 firstCallback = new MultiCallback2(firstStep, 0);
        Consumer emptyConsumer;
        Action emptyAction;
        ObservableDoOnEach firstStage = new ObservableDoOnEach(single, firstCallback,
                emptyConsumer = Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        SourceFactory secondStep = new SourceFactory(this, 1);
        MultiCallback2 secondCallback = new MultiCallback2(secondStep, 1);
        ObservableDoOnEach secondStage = new ObservableDoOnEach(firstStage, secondCallback, emptyConsumer, emptyAction, emptyAction);
        VipCallbackFunction transformFunction = new VipCallbackFunction(29);
        MultiCallback2 transformCallback = new MultiCallback2(transformFunction, 2);
        ObservableFilter transformStage = new ObservableFilter(secondStage, transformCallback);
        SourceFactory lastStep = new SourceFactory(this, 2);
        MultiCallback2 lastCallback = new MultiCallback2(lastStep, 1);
        // bindUntilEvent(DESTROY) ends the chain when the activity is destroyed, so a late
        // permission result cannot reach the later steps.
        new ObservableDoOnEach(transformStage, lastCallback, emptyConsumer, emptyAction, emptyAction)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_media_pick;
    }

    @Override
    public final String getSubtitleText() {
        // 1 gives "Photos" and 2 gives "Video". Any other value, such as 3 for both, gives "Photos
        // and videos".
        if (getMediaTypes() == 1) {
            String photos = getString(R.string.Photos);
            return photos;
        }
        if (getMediaTypes() == 2) {
            String video = getString(R.string.Video);
            return video;
        }
        String photosAndVideos = getString(R.string.Photos_and_videos);
        return photosAndVideos;
    }

    public final boolean isSingleChoice() {
        return (Boolean) singleChoiceLazy.getValue();
    }

    @Override
    public final String getTrackFrom() {
        return trackFrom;
    }

    /**
     * Builds the folder popup's entries in this order: an all-media entry, then an "All videos"
     * entry when both types are shown, then one entry per bucket in the order set by the sort
     * below.
     */
    public final ArrayList buildFolderList() {
        ArrayList result = new ArrayList<>();
        int mediaTypes = getMediaTypes();
        // Maps the flag bits to stored mediaType values: bit 1 maps to 1 and bit 2 maps to 3. For
        // example, mediaTypes 3 gives the filter [1, 3].
        ArrayList mediaTypeFilter = new ArrayList<>();
        if ((mediaTypes & 1) == 1) {
            mediaTypeFilter.add(Integer.valueOf(1));
        }
        if ((mediaTypes & 2) == 2) {
            mediaTypeFilter.add(Integer.valueOf(3));
        }
        RealmQuery realmQuery = MediaFileManager.INSTANCE.getRealm().where(ROMediaFile.class);
        realmQuery.in("mediaType", (Integer[]) mediaTypeFilter.toArray(new Integer[0]));
        // Sorting by bucket and then newest first means the first file of each bucket is its
        // newest, so that file supplies the folder's cover and date.
        realmQuery.sort(new String[]{"bucketId", "dateAdded"}, new Sort[]{Sort.ASCENDING, Sort.DESCENDING});
        RealmResults allFiles = realmQuery.findAll();
        Iterator it = allFiles.iterator();
        MediaFolder latestFolder = null;
        // Files are sorted by bucket, so consecutive files of one bucket make up one folder
        while (it.hasNext()) {
            ROMediaFile file = (ROMediaFile) it.next();
            if (latestFolder != null && latestFolder.bucketId == file.getBucketId()) {
                latestFolder.count++;
                continue;
            }
            latestFolder = new MediaFolder();
            latestFolder.bucketId = file.getBucketId();
            boolean isCameraDir;
            // A bucket named "Camera" counts as the camera folder only if its path matches the
            // override prefix or, without one, contains a segment like /DCIM/Camera/. Any other
            // "Camera" bucket keeps its own name.
            if (!"Camera".equalsIgnoreCase(file.getBucketDisplayName())) {
                isCameraDir = false;
            } else {
                Lazy cameraDirOverride = this.cameraDirOverrideLazy;
                String overrideDir = (String) cameraDirOverride.getValue();
                if (overrideDir != null && overrideDir.length() != 0) {
                    String path = file.getData();
                    String overrideDir2 = (String) cameraDirOverride.getValue();
                    isCameraDir = StringsKt.startsWith(path, overrideDir2, false);
                } else {
                    String path = file.getData();
                    String fs = File.separator;
                    isCameraDir = StringsKt.contains(path,
                            fs + Environment.DIRECTORY_DCIM + fs + file.getBucketDisplayName() + fs, false);
                }
            }
            String item;
            if (isCameraDir) {
                item = getString(R.string.Directory_camera);
            } else {
                boolean isScreenshotDir;
                // "Screenshots" follows the same rule, using the Pictures directory in place of
                // DCIM.
                if (!"Screenshots".equalsIgnoreCase(file.getBucketDisplayName())) {
                    isScreenshotDir = false;
                } else {
                    Lazy screenshotDirOverride = this.screenshotDirOverrideLazy;
                    String overrideDir = (String) screenshotDirOverride.getValue();
                    if (overrideDir != null && overrideDir.length() != 0) {
                        String screenshotPath = file.getData();
                        String overrideDir2 = (String) screenshotDirOverride.getValue();
                        isScreenshotDir = StringsKt.startsWith(screenshotPath, overrideDir2, false);
                    } else {
                        String screenshotPath = file.getData();
                        String fs = File.separator;
                        isScreenshotDir = StringsKt.contains(screenshotPath,
                                fs + Environment.DIRECTORY_PICTURES + fs + file.getBucketDisplayName() + fs, false);
                    }
                }
                item = isScreenshotDir ? getString(R.string.Directory_screenshots) : file.getBucketDisplayName();
            }
            latestFolder.name = item;
            latestFolder.firstMediaUri = file.getFileUri();
            // Takes dateModified from the bucket's newest file, where newest is judged by
            // dateAdded.
            latestFolder.latestMediaDateAdded = file.getDateModified();
            latestFolder.count = 1;
            result.add(latestFolder);
        }
        if (!result.isEmpty()) {
            // The folders are reordered by the comparator from DispatchingFunction(25). An empty
            // list skips the sort.
            DispatchingFunction sortKey = new DispatchingFunction(25);
            CollectionsKt.sortWith(result, (a, b) -> ((Number) sortKey.invoke(a, b)).intValue());
        }
        MediaFolder allFolder = new MediaFolder();
        allFolder.hasCamera = (Boolean) selectEnabledLazy.getValue();
        allFolder.bucketId = -1;
        allFolder.name = getSubtitleText();
        // Counts every file that matches the type filter, and borrows its cover from whichever
        // bucket sorts first.
        allFolder.count = allFiles.size();
        MediaFolder firstFolder = (MediaFolder) CollectionsKt.firstOrNull(result);
        if (firstFolder != null) {
            Uri coverUri = firstFolder.firstMediaUri;
            if (coverUri != null) {
                allFolder.firstMediaUri = coverUri;
            }
        }
        // Only when both photos and videos are shown: the "All videos" entry (bucketId -2) is
        // inserted in front, and the all-media entry then goes in front of it.
        if ((getMediaTypes() & 1) == 1 && (getMediaTypes() & 2) == 2) {
            RealmResults videoFiles = MediaFileManager.INSTANCE.queryMediaFiles(2, -2, false, false);
            if (!videoFiles.isEmpty()) {
                MediaFolder videoFolder = new MediaFolder();
                videoFolder.bucketId = -2;
                videoFolder.name = getString(R.string.All_videos);
                videoFolder.count = videoFiles.size();
                Object videoItem = videoFiles.get(0);
                videoFolder.firstMediaUri = ((ROMediaFile) videoItem).getFileUri();
                result.add(0, videoFolder);
            }
        }
        // Index 0 is always the all-media entry, even when no files match.
        result.add(0, allFolder);
        return result;
    }

    public final int getMediaTypes() {
        return ((Number) mediaTypesLazy.getValue()).intValue();
    }

    public final int getPickMode() {
        return ((Number) pickModeLazy.getValue()).intValue();
    }

    public final boolean isPreviewEnabled() {
        return (Boolean) previewEnabledLazy.getValue();
    }

    /**
     * Returns true only when a popup was showing and has been closed. onClick uses this to toggle
     * the popup, and the back callback uses it to close it.
     */
    public final boolean dismissFolderPopup() {
        PopupWindow fp = folderPopup;
        if (fp != null && fp.isShowing()) {
            FolderPopupWindow fp2 = folderPopup;
            if (fp2 != null) {
                fp2.dismiss();
            }
            return true;
        }
        return false;
    }

    public final void finishWithMedia(ROMediaFile file) {
        // With crop enabled, the file first goes to ImageCropActivity under request 2.
        // onActivityResult then finishes with the cropped media instead of this file.
        if ((Boolean) cropEnabledLazy.getValue()) {
            ImageCropActivity.CropParams params = (ImageCropActivity.CropParams) cropParamsLazy.getValue();
            Intent intent = new Intent();
            intent.setClass(this, ImageCropActivity.class);
            intent.putExtra("media", file);
            intent.putExtra("params", params);
            startActivityForResult(intent, 2);
            return;
        }
        // Reuses the launch intent as the result, so the result also carries all of the launch
        // extras.
        getIntent().putExtra("out_media", file);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public final void openPreview(ROMediaFile file, boolean fromRealm) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) ((ActivityMediaPickBinding) getBinding()).recyclerView.getLayoutManager();
        BaseQuickAdapter adapter = mediaAdapter;
        // Adapter positions include the header views. With the single spacer header added in
        // loadFolder, visible positions 1 to 12 become data indices 0 to 11.
        int headerCount = adapter.getHeaderLayoutCount();
        int firstVisible = layoutManager.findFirstVisibleItemPosition() - headerCount;
        int lastVisible = layoutManager.findLastVisibleItemPosition() - headerCount;
        ArrayList imageList = new ArrayList<>();
        // Collect the shared-element views of the visible items for the preview transition
        if (firstVisible <= lastVisible) {
            while (true) {
                // A negative index, for example the header itself, is skipped and gets no
                // shared-element view.
                if (firstVisible >= 0) {
                    BaseQuickAdapter adapter2 = mediaAdapter;
                    ROMediaFile itemFile = (ROMediaFile) adapter2.getItem(firstVisible);
                    // Items with media id -1 get no shared-element entry.
                    if (itemFile != null && itemFile.getMediaId() != -1L) {
                        long mediaId = itemFile.getMediaId();
                        View view = layoutManager.findViewByPosition(firstVisible + headerCount);
                        View itemView = view.findViewById(R.id.media);
                        imageList.add(new ViewKey(mediaId, itemView));
                    }
                }
                if (firstVisible == lastVisible) {
                    break;
                }
                firstVisible++;
            }
        }
        int size = imageList.size();
        int startPos = 0;
        // startPos is the clicked file's index among the collected views, or 0 if its cell is not
        // visible. The last match wins.
        for (int i = 0; i < size; i++) {
            if (((ViewKey) imageList.get(i)).itemId == file.getMediaId()) {
                startPos = i;
            }
        }
        // The Realm path passes 2 and the current media types. The other path passes 1 and narrows
        // the type to photos (1) in pick mode 3.
        if (fromRealm) {
            try {
                MediaFileManager.INSTANCE.getRealm().executeTransactionAsync(new CallLogActions2(2), null, null);
            } catch (Throwable e) {
                // the preview opens even if the transaction cannot be started
            }
            long mediaId = file.getMediaId();
            int itemSize = MediaAdapter.itemSize;
            int pickMode = getPickMode();
            int filterType = getMediaTypes();
            MediaPreviewActivity.start(this, imageList, startPos, mediaId, itemSize, itemSize,
                    pickMode, 2, filterType, currentFolder.bucketId, isSingleChoice(), isPreviewEnabled());
            return;
        }
        long mediaId = file.getMediaId();
        int itemSize = MediaAdapter.itemSize;
        int pickMode = getPickMode();
        int filterType = getPickMode() == 3 ? 1 : getMediaTypes();
        MediaPreviewActivity.start(this, imageList, startPos, mediaId, itemSize, itemSize,
                pickMode, 1, filterType, currentFolder.bucketId, isSingleChoice(), isPreviewEnabled());
    }

    public final void switchFolder(MediaFolder folder) {
        MediaFolder currentFolder = this.currentFolder;
        // Choosing the folder already shown does nothing, not even a reload or scroll.
        if (currentFolder.bucketId == folder.bucketId) {
            return;
        }
        this.currentFolder = folder;
        // The title changes only when the binding has a contentLayout.
        if (((ActivityMediaPickBinding) getBinding()).contentLayout != null) {
            ((ActivityMediaPickBinding) getBinding()).titleText.setText(folder.name);
        }
        // Loads the new folder's results into the existing adapter, then jumps back to the top of
        // the grid.
        loadFolder(folder);
        ((ActivityMediaPickBinding) getBinding()).recyclerView.scrollToPosition(0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts RESULT_OK and the codes 101 and 102, but only when data is present. Every other
        // result is ignored.
        if ((resultCode == RESULT_OK || resultCode == 101 || resultCode == 102) && data != null) {
            if (requestCode != 1) {
                // Request 2 is the crop screen started from finishWithMedia or onEditBtnClick, and
                // its media becomes "out_media".
                if (requestCode == 2) {
                    trackFrom = data.getStringExtra("arg_from_path");
                    getIntent().putExtra("out_media",
                            (Parcelable) IntentCompat.getParcelableExtra(data, "media", ROMediaFile.class));
                    setResult(RESULT_OK, getIntent());
                    finish();
                    return;
                }
                // Request 3 returns "out_media_list". In pick mode 1, a single item goes through
                // finishWithMedia, which may crop it first. A missing list leaves the screen open.
                if (requestCode == 3) {
                    ArrayList parcels = data.getParcelableArrayListExtra("out_media_list");
                    if (parcels != null) {
                        if (getPickMode() == 1 && parcels.size() == 1) {
                            Object singleFinishParcel = parcels.get(0);
                            finishWithMedia((ROMediaFile) singleFinishParcel);
                            return;
                        }
                        getIntent().putParcelableArrayListExtra("out_media_list", parcels);
                        setResult(RESULT_OK, getIntent());
                        finish();
                        return;
                    }
                }
            } else {
                // Request 1 returns the camera's "output_file". A missing file leaves the screen
                // open.
                trackFrom = "takePhoto";
                ROMediaFile file = (ROMediaFile) IntentCompat.getParcelableExtra(data, "output_file", ROMediaFile.class);
                if (file != null) {
                    finishWithMedia(file);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        PopupWindow shownPopup = this.folderPopup;
        // A click while the popup shows closes it instead of reopening it.
        if (shownPopup != null && shownPopup.isShowing()) {
            dismissFolderPopup();
            return;
        }
        // Builds the popup and its folder adapter only once. The popup's own background click and
        // the host's dismiss handler stay attached across later openings.
        if (this.folderPopup == null) {
            FolderPopupWindow fp = new FolderPopupWindow();
            View contentView = LayoutInflater.from(this).inflate(R.layout.window_media_folder, null);
            fp.contentView = contentView;
            fp.setContentView(contentView);
            fp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            fp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            fp.setAnimationStyle(R.style.PictureThemeWindowStyle);
            fp.setFocusable(true);
            fp.setOutsideTouchable(true);
            fp.update();
            (fp.folderAdapter = new MediaFolderAdapter()).setOnItemClickListener(fp);
            RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.folder_list);
            rv.setItemAnimator(new DefaultItemAnimator());
            rv.setAdapter(fp.folderAdapter);
            (fp.backgroundView = contentView.findViewById(R.id.rootViewBg)).setOnClickListener(view -> fp.dismiss());
            this.folderPopup = fp;
            fp.anchorView = ((ActivityMediaPickBinding) getBinding()).contentLayout;
            FolderPopupWindow fp2 = this.folderPopup;
            if (fp2 != null) {
                fp2.host = this;
            }
            if (fp2 != null) {
                fp2.setOnDismissListener(new DismissHandler(this, 3));
            }
        }
        FolderPopupWindow fp3 = this.folderPopup;
        if (fp3 != null) {
            // Rebuilds the folder list each time the popup opens, so the counts and covers follow
            // the current Realm data.
            ArrayList folderList = buildFolderList();
            fp3.folderAdapter.setNewData(folderList);
        }
        FolderPopupWindow fp4 = this.folderPopup;
        if (fp4 != null) {
            fp4.showAsDropDown(((ActivityMediaPickBinding) getBinding()).appBar);
        }
        // Must follow showing the popup, so that Back closes the popup before it leaves the
        // screen.
        backCallback.setEnabled(true);
    }

    @Override
    public final void onDestroy() {
        // Removes the listeners from every result set it holds before the activity goes, and
        // clears the media data only if the caller asked for it.
        RealmResults initialList = this.initialList;
        if (initialList != null) {
            initialList.removeAllChangeListeners();
        }
        BaseQuickAdapter adapter = this.mediaAdapter;
        if (adapter != null) {
            List dataList = adapter.getData();
            if (dataList != null && dataList instanceof RealmResults) {
                ((RealmResults) dataList).removeAllChangeListeners();
            }
        }
        RealmResults previousList = this.previousList;
        if (previousList != null) {
            previousList.removeAllChangeListeners();
        }
        if ((Boolean) clearCacheOnDestroyLazy.getValue()) {
            MediaFileManager.clearData();
        }
        // Closes a still-showing popup so its window does not outlive the activity.
        dismissFolderPopup();
        super.onDestroy();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ROMediaFile file = (ROMediaFile) DialogBuilderKt.getClickedItem(adapter, view, position);
        if (file == null) {
            return;
        }
        // Runs in the lifecycle scope, so the work is cancelled if the activity is destroyed
        // before it completes.
        BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ChildClickAction(file, this, null, 5));
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ROMediaFile file = (ROMediaFile) DialogBuilderKt.getClickedItem(adapter, view, position);
        if (file == null) {
            return;
        }
        BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ItemClickAction(this, file, position, view, null));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Page start and stop are reported under the same instanceId.
        PageTracker.INSTANCE.onPageStart(this, instanceId);
    }

    @Override
    public final void onStop() {
        super.onStop();
        PageTracker.INSTANCE.onPageStop(this, instanceId);
    }

    public final void loadFolder(MediaFolder folder) {
        // The "All videos" entry (bucketId -2) forces type 2. Every other folder uses the launch
        // media types.
        int mediaType = folder.bucketId == -2 ? 2 : getMediaTypes();
        boolean includeCamera = folder.hasCamera;
        RealmResults newList = MediaFileManager.INSTANCE.queryMediaFiles(mediaType, folder.bucketId, includeCamera, false);
        BaseQuickAdapter adapter = mediaAdapter;
        if (adapter != null) {
            // The old results lose their listeners before the swap, so only the folder currently
            // shown updates the adapter.
            List dataList = adapter.getData();
            ((RealmResults) dataList).removeAllChangeListeners();
            adapter.setNewData(newList);
        } else {
            (this.mediaAdapter = new MediaAdapter(this, newList, getPickMode(),
                    ((Number) maxFileSizeLazy.getValue()).longValue(), isPreviewEnabled()))
                    .addHeaderView(View.inflate(this, R.layout.row_item_space, null), -1, 1);
            BaseQuickAdapter adapter1 = mediaAdapter;
            if (adapter1 != null) {
                adapter1.setEmptyView(View.inflate(this, R.layout.layout_empty_media_pick, null));
            }
            BaseQuickAdapter adapter2 = mediaAdapter;
            if (adapter2 != null) {
                adapter2.setOnItemClickListener(this);
            }
            BaseQuickAdapter adapter3 = mediaAdapter;
            if (adapter3 != null) {
                adapter3.setOnItemChildClickListener(this);
            }
            BaseQuickAdapter adapter4 = mediaAdapter;
            if (adapter4 != null) {
                adapter4.bindToRecyclerView(((ActivityMediaPickBinding) getBinding()).recyclerView);
            }
            resultsObserver = new BaseObserver(this.mediaAdapter, 1, 4);
        }
        // Runs for both the first and every later folder, so each newly shown result set notifies
        // the adapter.
        newList.addChangeListener(resultsObserver);
    }
}
