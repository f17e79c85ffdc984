/*
 * Shows media files from the shared Realm as a snapping horizontal pager with a strip of selected
 * thumbnails, and is opened for a result from an activity or a fragment. buildIntent packs the
 * options, each source view's window bounds as a JSON string, and the matching item ids. initView
 * unpacks them, picks the pager query by previewMode, and binds both adapters with Realm change
 * listeners. currentFile is the shared state: setCurrentFile changes it and refreshes the affected
 * thumbnail rows, and updateBottomBar reads it, so it must be set first. A file waiting for the
 * video clipper survives recreation by its mediaId and is written back in onActivityResult.
 */
package com.zenrimex.cyvabex.ui.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.view.NoScrollRecyclerView;
import com.zenrimex.cyvabex.view.SuperVideoView;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackPressedCallback;
import com.zenrimex.cyvabex.base.BaseActivity;
import unnamed.BaseObserver;
import unnamed.TaggedDispatcher;
import unnamed.AwaitHelper;
import io.realm.Sort;
import unnamed.CardStyleUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.Analytics2;
import io.realm.RealmResults;
import unnamed.MomentScrollListener;
import unnamed.PreviewClickListener;
import unnamed.PreviewAdapter;
import unnamed.ThumbnailAdapter;
import unnamed.ViewUtils4;
import unnamed.ViewKey;
import unnamed.MediaFileManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import unnamed.PreviewLayoutListener;

public class MediaPreviewActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Keys of the extras written by buildIntent and read in initView; the output path and pending
     * media id keys are also used for the saved instance state.
     */
    private static final String EXTRA_INDEX = "extra_index";
    private static final String EXTRA_INDEX_IN_VIEWS = "extra_index_in_views";
    private static final String EXTRA_MEDIA_PICK_MODE = "extra_media_pick_mode";
    private static final String EXTRA_PREVIEW_MODE = "extra_preview_mode";
    private static final String EXTRA_MEDIA_TYPES = "extra_media_types";
    private static final String EXTRA_BUCKET_ID = "extra_bucket_id";
    private static final String EXTRA_VIEW_ID_LIST = "extra_view_id_list";
    private static final String EXTRA_SELECT_WIDTH = "extra_select_width";
    private static final String EXTRA_SELECT_HEIGHT = "extra_select_height";
    private static final String EXTRA_DONE_BUTTON_TEXT = "extra_done_button_text";
    private static final String EXTRA_OUTPUT_FILE_PATH = "extra_output_file_path";
    private static final String EXTRA_SKIP_LONG_VIDEO_LIMIT = "extra_skip_long_video_limit";
    private static final String EXTRA_MEDIA_VIEW_INFO = "mediaViewInfo";
    private static final String EXTRA_PENDING_MEDIA_ID = "extra_pending_media_id";

    /**
     * onActivityResult handles only this request code, and it reads pendingFile and
     * outputFilePath, which must already be set when the result arrives.
     */
    private static final int RC_SYSTEM_VIDEO_CLIPPER = 1;

    /**
     * Parallel lists with one entry per source view, in the same order as viewIdList, holding the
     * window left, top, width and height parsed in initView; an entry missing a key holds 0.
     */
    public final ArrayList<Integer> leftList = new ArrayList<>();
    public final ArrayList<Integer> topList = new ArrayList<>();
    public final ArrayList<Integer> widthList = new ArrayList<>();
    public final ArrayList<Integer> heightList = new ArrayList<>();

    public NoScrollRecyclerView mediaRecycler;
    public PreviewAdapter previewAdapter;
    public RealmResults previewList;
    /**
     * File treated as current in the pager; updateBottomBar dereferences it, so it must be set
     * through setCurrentFile before the bar is updated.
     */
    public ROMediaFile currentFile;

    public ViewGroup thumbnailLayout;
    public ThumbnailAdapter thumbnailAdapter;
    /**
     * Files whose selectedIndex is above 0, in ascending order; its size drives the Send/Done
     * count and whether the strip is shown.
     */
    public RealmResults thumbnailList;

    public ViewGroup toolbarLayout;
    public ViewGroup operateLayout;

    public TextView sendButton;
    public TextView editButton;
    public ViewGroup indexButtonLayout;
    public TextView indexText;

    // The ButterKnife binding's fields (MediaPreviewActivity_ViewBinding).
    public NoScrollRecyclerView recyclerView;
    public androidx.appcompat.widget.Toolbar toolbar;
    public TextView tvEdit, tvSend, tvIndex;
    public ViewGroup layoutIndex, layoutThumbnail, layoutToolbar, layoutOperate;
    public RecyclerView thumbnailRecyclerView;
    public androidx.constraintlayout.widget.Guideline navigationBarGuideline;

    /**
     * These run the same click handlers that initView attaches, with codes 0, 1 and 2, so they
     * only work after initView has found the buttons.
     */
    public void onEdit() {
        new PreviewClickListener(this, 0).onClick(editButton);
    }

    public void onSend() {
        new PreviewClickListener(this, 1).onClick(sendButton);
    }

    public void onSelectItem() {
        new PreviewClickListener(this, 2).onClick(indexButtonLayout);
    }

    /**
     * Copied from the launch extras in initView; missing extras fall back to index 0, pickMode 1,
     * previewMode 1 and select sizes of -1.
     */
    public long[] viewIdList;
    public long index;
    public int indexInViews;
    public int pickMode;
    public int previewMode;
    public boolean doneButtonText;
    public String outputFilePath;
    public boolean skipLongVideoLimit;
    public int selectWidth;
    public int selectHeight;

    /**
     * File waiting for the video clipper result; it is kept across recreation by its mediaId and
     * cleared in onActivityResult before use, so one result is applied once.
     */
    public ROMediaFile pendingFile;

    /**
     * Kept in a field so onDestroy removes the same instance that initView added.
     */
    public final MomentScrollListener scrollListener = new MomentScrollListener(this, 1);

    /**
     * host must be an Activity or a Fragment; any other type fails at the Fragment cast.
     */
    public static void start(Object host, ArrayList<ViewKey> viewIdList, int indexInViews,
                             long index, int selectWidth, int selectHeight, int pickMode, int previewMode,
                             int mediaTypes, int bucketId,
                             boolean doneButtonText, boolean skipLongVideoLimit) {
        if (host instanceof Activity) {
            activityStart((Activity) host, viewIdList, indexInViews, index, selectWidth, selectHeight,
                    pickMode, previewMode, mediaTypes, bucketId, doneButtonText, skipLongVideoLimit);
        } else {
            Fragment fragment = (Fragment) host;
            activityStart(fragment, viewIdList, indexInViews, index, selectWidth, selectHeight,
                    pickMode, previewMode, mediaTypes, bucketId, doneButtonText, skipLongVideoLimit);
        }
    }

    private static void activityStart(Activity activity, ArrayList<ViewKey> viewIdList, int indexInViews,
                                      long index, int selectWidth, int selectHeight, int pickMode, int previewMode,
                                      int mediaTypes, int bucketId,
                                      boolean doneButtonText, boolean skipLongVideoLimit) {
        Intent intent = buildIntent(activity, viewIdList, indexInViews, index, selectWidth,
                selectHeight, pickMode, previewMode, mediaTypes, bucketId, doneButtonText, skipLongVideoLimit);
        // The caller receives the result under request code 3; the zero animations make the screen
        // appear without a transition, matching finish.
        activity.startActivityForResult(intent, 3);
        activity.overridePendingTransition(0, 0);
    }

    private static void activityStart(Fragment fragment, ArrayList<ViewKey> viewIdList, int indexInViews,
                                      long index, int selectWidth, int selectHeight, int pickMode, int previewMode,
                                      int mediaTypes, int bucketId,
                                      boolean doneButtonText, boolean skipLongVideoLimit) {
        Intent intent = buildIntent(fragment.requireContext(), viewIdList, indexInViews, index,
                selectWidth, selectHeight, pickMode, previewMode, mediaTypes,
                bucketId, doneButtonText, skipLongVideoLimit);
        // Started through the fragment so the result reaches the fragment's own onActivityResult;
        // the transition override still needs the host activity.
        fragment.startActivityForResult(intent, 3);
        fragment.requireActivity().overridePendingTransition(0, 0);
    }

    public static Intent buildIntent(Context context, List<ViewKey> viewIdList, int indexInViews,
                                     long index, int selectWidth, int selectHeight, int pickMode, int previewMode,
                                     int mediaTypes, int bucketId,
                                     boolean doneButtonText, boolean skipLongVideoLimit) {
        Intent intent = new Intent();
        intent.setClass(context, MediaPreviewActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_INDEX_IN_VIEWS, indexInViews);
        intent.putExtra(EXTRA_MEDIA_PICK_MODE, pickMode);
        intent.putExtra(EXTRA_PREVIEW_MODE, previewMode);
        intent.putExtra(EXTRA_MEDIA_TYPES, mediaTypes);
        intent.putExtra(EXTRA_BUCKET_ID, bucketId);

        intent.putExtra(EXTRA_SELECT_WIDTH, selectWidth);
        intent.putExtra(EXTRA_SELECT_HEIGHT, selectHeight);

        intent.putExtra(EXTRA_DONE_BUTTON_TEXT, doneButtonText);
        intent.putExtra(EXTRA_SKIP_LONG_VIDEO_LIMIT, skipLongVideoLimit);

        // The bounds array and the id array are built together; if a JSONException is thrown, the
        // intent goes out with neither, and initView then reads a null id list.
        try {
            JSONArray a = new JSONArray();
            long[] ids = new long[viewIdList.size()];
            for (int i = 0; i < viewIdList.size(); i++) {
                ViewKey key = viewIdList.get(i);
                View view = key.adParentView;

                int[] location = new int[2];
                // 获取距离活动左顶的位置
                view.getLocationInWindow(location);
                // Example: a 200 by 150 view whose top-left corner sits at 40, 300 in the window
                // becomes left 40, top 300, width 200, height 150; a view not yet laid out reports
                // width and height 0.
                JSONObject o = new JSONObject();
                o.put("left", location[0]);
                o.put("top", location[1]);
                o.put("width", view.getWidth());
                o.put("height", view.getHeight());
                a.put(o);

                // The id at slot i pairs with the bounds object at slot i.
                ids[i] = key.itemId;
            }
            intent.putExtra(EXTRA_MEDIA_VIEW_INFO, a.toString());
            intent.putExtra(EXTRA_VIEW_ID_LIST, ids);
            return intent;
        } catch (JSONException e) {
            return intent;
        }
    }

    @Override
    public final String getPageName() {
        return "MediaPreviewActivity";
    }

    @Override
    public final int getDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_media_preview;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        AwaitHelper.setLightStatusBar(this, false);
        mediaRecycler = findViewById(R.id.recyclerView);

        // Back presses go to a BackPressedCallback tied to this activity's lifecycle, so it is
        // removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 9));

        editButton = findViewById(R.id.tv_edit);
        editButton.setOnClickListener(new PreviewClickListener(this, 0));

        sendButton = findViewById(R.id.tv_send);
        sendButton.setOnClickListener(new PreviewClickListener(this, 1));

        indexText = findViewById(R.id.tv_index);

        indexButtonLayout = findViewById(R.id.rl_index_btn);
        indexButtonLayout.setOnClickListener(new PreviewClickListener(this, 2));

        thumbnailLayout = findViewById(R.id.layout_thumbnail);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        toolbarLayout = findViewById(R.id.layout_toolbar);
        operateLayout = findViewById(R.id.layout_operate);

        viewIdList = getIntent().getLongArrayExtra(EXTRA_VIEW_ID_LIST);
        index = getIntent().getLongExtra(EXTRA_INDEX, 0);
        indexInViews = getIntent().getIntExtra(EXTRA_INDEX_IN_VIEWS, 0);
        pickMode = getIntent().getIntExtra(EXTRA_MEDIA_PICK_MODE, 1);
        previewMode = getIntent().getIntExtra(EXTRA_PREVIEW_MODE, 1);
        doneButtonText = getIntent().getBooleanExtra(EXTRA_DONE_BUTTON_TEXT, false);
        skipLongVideoLimit = getIntent().getBooleanExtra(EXTRA_SKIP_LONG_VIDEO_LIMIT, false);

        int mediaQueryType = getIntent().getIntExtra(EXTRA_MEDIA_TYPES, 1);
        int bucketId = getIntent().getIntExtra(EXTRA_BUCKET_ID, -1);
        selectWidth = getIntent().getIntExtra(EXTRA_SELECT_WIDTH, -1);
        selectHeight = getIntent().getIntExtra(EXTRA_SELECT_HEIGHT, -1);

        // Only the output path and the pending file are restored. The pending file is looked up
        // again by mediaId because the Realm object itself is not stored in the Bundle, and it
        // stays null if no row matches.
        if (savedInstanceState != null) {
            outputFilePath = savedInstanceState.getString(EXTRA_OUTPUT_FILE_PATH);
            if (savedInstanceState.containsKey(EXTRA_PENDING_MEDIA_ID)) {
                pendingFile = MediaFileManager.INSTANCE.getRealm().where(ROMediaFile.class)
                        .equalTo("mediaId", savedInstanceState.getLong(EXTRA_PENDING_MEDIA_ID)).findFirst();
            }
        }

        CardStyleUtil.applyTouchFeedback(sendButton);
        indexText.setBackground(ProHelper.getInstance().getSelectIndexBackground(this));

        ViewUtils4.applyInsets(toolbarLayout, true, true, false);
        ViewUtils4.applyBottomInset(operateLayout);

        // Only modes 1, 2 and 3 assign previewList. Mode 2 shows files with
        // selectedIndexForPreview above 0 in that order, mode 1 shows the query for the requested
        // type and bucket, and mode 3 shows the one file whose id equals index.
        if (previewMode == 2) {
            RealmQuery query = MediaFileManager.INSTANCE.getRealm().where(ROMediaFile.class);
            query.greaterThan("selectedIndexForPreview", 0);
            query.and();
            query.sort("selectedIndexForPreview", Sort.ASCENDING);
            // findAllAsync returns an empty, unloaded result at first; its rows reach the pager
            // later, through the change listener added below.
            previewList = query.findAllAsync();
        } else if (previewMode == 1) {
            // A bucket id of -2 overrides the requested media type with 2.
            if (bucketId == -2) {
                mediaQueryType = 2;
            }
            previewList = MediaFileManager.INSTANCE.queryMediaFiles(mediaQueryType, bucketId, false, true);
        } else if (previewMode == 3) {
            // 单个预览
            RealmQuery query = MediaFileManager.INSTANCE.getRealm().where(ROMediaFile.class);
            query.equalTo("id", index);
            previewList = query.findAllAsync();
        }
        // Change animations are off, so an item updated in place redraws without a cross-fade.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mediaRecycler.setItemAnimator(itemAnimator);
        mediaRecycler.addOnScrollListener(scrollListener);

        // The snap helper settles each fling on a single page.
        PagerSnapHelper snap = new PagerSnapHelper();
        snap.attachToRecyclerView(mediaRecycler);

        previewAdapter = new PreviewAdapter(this, previewList);
        previewAdapter.setOnItemChildClickListener(this);
        previewAdapter.bindToRecyclerView(mediaRecycler);
        // Realm updates to previewList go to a TaggedDispatcher built with the adapter; onDestroy
        // removes it again.
        previewList.addChangeListener(new TaggedDispatcher(this, previewAdapter));

        DefaultItemAnimator thumbnailItemAnimator = new DefaultItemAnimator();
        thumbnailItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(thumbnailItemAnimator);
        RealmQuery thumbnailQuery = MediaFileManager.INSTANCE.getRealm().where(ROMediaFile.class);
        thumbnailQuery.greaterThan("selectedIndex", 0);
        thumbnailQuery.and();
        thumbnailQuery.sort("selectedIndex", Sort.ASCENDING);
        // findAll runs synchronously, so thumbnailList.size() is already valid when
        // updateBottomBar first runs.
        thumbnailList = thumbnailQuery.findAll();
        thumbnailAdapter = new ThumbnailAdapter(this, this, thumbnailList);
        thumbnailAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(thumbnailAdapter);
        thumbnailList.addChangeListener(new BaseObserver(thumbnailAdapter));

        // A malformed string stops the loop, and the lists keep whatever entries were added before
        // the exception.
        String mediaViewInfoStr = getIntent().getStringExtra(EXTRA_MEDIA_VIEW_INFO);
        try {
            JSONArray jsonArray = new JSONArray(mediaViewInfoStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                int left = object.optInt("left", 0);
                int top = object.optInt("top", 0);
                int width = object.optInt("width", 0);
                int height = object.optInt("height", 0);
                leftList.add(left);
                topList.add(top);
                widthList.add(width);
                heightList.add(height);
            }
        } catch (JSONException e) {
            // ignore
        }

        // Added last, so the bounds lists and both adapters exist before the first layout pass
        // this listener observes.
        mediaRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this, 4));
    }

    /**
     * Takes the first attached child of the pager and maps it back to its adapter position.
     */
    public final int getFirstVisiblePosition() {
        View firstVisibleItem = mediaRecycler.getLayoutManager().getChildAt(0);
        return mediaRecycler.getChildAdapterPosition(firstVisibleItem);
    }

    @Override
    public final boolean onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        setTheme(com.zenrimex.cyvabex.theme.ThemeManager.getInstance().getActivityTheme(this).themeResId);
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_OUTPUT_FILE_PATH, outputFilePath);
        // Only a still-valid pending file is saved, because reading getMediaId from a deleted
        // Realm row throws.
        if (pendingFile != null && pendingFile.isValid()) {
            outState.putLong(EXTRA_PENDING_MEDIA_ID, pendingFile.getMediaId());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Listeners are removed so Realm stops calling into the adapters of this destroyed
        // activity.
        previewList.removeAllChangeListeners();
        thumbnailList.removeAllChangeListeners();
        mediaRecycler.removeOnScrollListener(scrollListener);
    }

    public final void updateBottomBar() {
        // INVISIBLE rather than GONE keeps the edit button's space, so the bar does not shift for
        // videos.
        editButton.setVisibility(currentFile.isVideo() ? View.INVISIBLE : View.VISIBLE);

        // Single pick mode and single-file preview have no selection UI, so the index badge and
        // the thumbnail strip are hidden and the button always reads Done.
        if (pickMode == 1 || previewMode == 3) {
            indexButtonLayout.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.GONE);
            sendButton.setText(R.string.Done);
        } else {
            // The badge shows selectedIndex, which is above 0 only for selected files; otherwise
            // it is blank and unselected.
            if (currentFile.getSelectedIndex() > 0) {
                indexText.setText(String.valueOf(currentFile.getSelectedIndex()));
                indexText.setSelected(true);
            } else {
                indexText.setText("");
                indexText.setSelected(false);
            }

            // Counts refresh only while the bars are showing. Example: pickMode 2, doneButtonText
            // false and three selected files give the Send_format text with 3 and a visible strip.
            // With none selected it reads Send, and the strip turns invisible but keeps its space.
            if (toolbarLayout.getVisibility() == View.VISIBLE) {
                int size = thumbnailList.size();
                boolean done = pickMode == 3 || doneButtonText;
                if (size > 0) {
                    sendButton.setText(getString(done ? R.string.Done_format : R.string.Send_format,
                            size));
                    thumbnailLayout.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setText(done ? R.string.Done : R.string.Send);
                    thumbnailLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public final void setToolbarVisible(boolean visible) {
        toolbarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        operateLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Only pick modes 2 and 3 touch the strip, and it appears only when the bars are shown and
        // at least one file is selected.
        if (pickMode == 2 || pickMode == 3) {
            thumbnailLayout.setVisibility(visible && !thumbnailList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 点击item会切换播放/暂停
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A position whose item view is not laid out is ignored. On a video item, a playing video
        // is reset and the bars return, while a stopped one gets its URI set again before play and
        // the bars hide. Other items just toggle the bars.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mediaRecycler.getLayoutManager();
        if (layoutManager != null) {
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null) {
                SuperVideoView superVideoView = itemView.findViewById(R.id.superVideoView);
                if (superVideoView != null) {
                    if (superVideoView.videoView.isPlaying()) {
                        superVideoView.resetPlayback();
                        setToolbarVisible(true);
                    } else {
                        superVideoView.videoView.setVideoURI(superVideoView.videoUri);
                        superVideoView.play(false);
                        setToolbarVisible(false);
                    }
                } else {
                    setToolbarVisible(toolbarLayout.getVisibility() == View.GONE);
                }
            }
        }
    }

    /**
     * 点击的是底部缩略图
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped thumbnail moves the pager only if it is in previewList and is not already
        // current; otherwise nothing changes.
        ROMediaFile file = (ROMediaFile) adapter.getItem(position);
        if (previewList.contains(file) && setCurrentFile(file)) {
            updateBottomBar();

            // The index is taken from currentFile, which setCurrentFile has just made the tapped
            // file.
            int indexInPreview = previewList.indexOf(currentFile);
            if (indexInPreview != -1) {
                // 滚动到指定位置
                mediaRecycler.scrollToPosition(indexInPreview);
            }
        }
    }

    /**
     * Returns true and redraws the old and new thumbnail rows when the file's mediaId differs from
     * a valid currentFile; a null or invalid currentFile always counts as different. Example: with
     * current mediaId 7, a file with mediaId 7 returns false, while mediaId 9 notifies the rows of
     * 7 and 9 where they appear in the strip.
     */
    public final boolean setCurrentFile(ROMediaFile file) {
        if (currentFile == null || !currentFile.isValid() || currentFile.getMediaId() != file.getMediaId()) {
            ROMediaFile lastFile = currentFile;
            currentFile = file;

            int lastIndex = -1;
            // An old file whose Realm row is gone is not looked up.
            if (lastFile != null && lastFile.isValid()) {
                lastIndex = thumbnailList.indexOf(lastFile);
            }
            if (lastIndex != -1) {
                thumbnailAdapter.notifyItemChanged(lastIndex);
            }

            int index = thumbnailList.indexOf(file);
            if (index != -1) {
                thumbnailAdapter.notifyItemChanged(index);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so that closing has no animation, matching the launch.
        overridePendingTransition(0, 0);
    }

    @Override
    public final String getTrackFrom() {
        return "mediaPreview";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the clipper is handled. pendingFile and outputFilePath are cleared
        // first, so a repeated delivery finds nothing to apply.
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_SYSTEM_VIDEO_CLIPPER) {
                ROMediaFile selectedFile = pendingFile;
                String path = outputFilePath;
                pendingFile = null;
                outputFilePath = null;

                if (selectedFile != null && selectedFile.isValid()) {
                    // The clipper's output path becomes a file URI string, which is stored as the
                    // file's edit URI.
                    String uri = Uri.fromFile(new File(path)).toString();
                    // 更新数据
                    try {
                        // The id is read on this thread and the row is fetched again inside the
                        // async transaction, because a Realm object cannot be used on the
                        // transaction's background thread. Any failure to start the write is
                        // dropped.
                        long mediaId = selectedFile.getMediaId();
                        MediaFileManager.INSTANCE.getRealm().executeTransactionAsync(realm -> {
                            ROMediaFile file = realm.where(ROMediaFile.class).equalTo("mediaId", mediaId).findFirst();
                            if (file != null) file.setEditUri(uri);
                        }, null, null);
                    } catch (Throwable e) {
                        // ignore
                    }

                    // The file is passed to deleteMediaFile only when it is not selected and fewer
                    // than nine files are selected.
                    if (selectedFile.getSelectedIndex() == 0 && thumbnailList.size() < 9) {
                        MediaFileManager.INSTANCE.deleteMediaFile(selectedFile);
                    }
                }
            }
        }
    }
}
