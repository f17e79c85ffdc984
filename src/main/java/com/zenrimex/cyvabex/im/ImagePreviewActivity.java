/*
 * Shows a full-screen pager of one conversation's photo and movie call logs, opening from the
 * thumbnail the user tapped and animating from its position. launch records each thumbnail's
 * screen rectangle as JSON, plus its view id, in the Intent. onCreate reads these back, queries
 * Realm for the uid's matching logs, and gives the adapter a list built from those rows together
 * with the rectangles. A Realm change listener refreshes the adapter when rows are inserted or
 * deleted, and a page callback pauses video when a drag begins. Both are registered in onCreate
 * and removed in onDestroy.
 */
package com.zenrimex.cyvabex.im;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.mediapreview.MediaPreviewAdapter;
import com.zenrimex.cyvabex.utils.SystemBarUtils;
import com.zenrimex.cyvabex.utils.ViewTreeObserverUtils;
import com.zenrimex.cyvabex.view.SuperVideoView;
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import com.cyvabex.R;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseActivity implements OrderedRealmCollectionChangeListener<RealmResults<CallLog>> {

    /**
     * Holds one entry per ViewEntry passed to launch, in the same order. Each entry is a four-item
     * list [left, top, width, height] in screen pixels; for example, a thumbnail at (40, 300)
     * sized 200 by 150 is stored as [40, 300, 200, 150].
     */
    private final List<List<Integer>> viewBounds = com.google.common.collect.Lists.newArrayList();

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    private RealmResults<CallLog> callLogResults;
    /**
     * Position in viewBounds of the tapped thumbnail, which picks the rectangle the enter
     * animation starts from. It is separate from index, which is the adapter position to open.
     */
    private int viewIndex;

    @Override
    public void onChange(RealmResults<CallLog> results, OrderedCollectionChangeSet changeSet) {
        updateAdapter(results, changeSet);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SystemBarUtils.setSystemBars(this, 82, 2);
        // Makes the hardware volume keys adjust media volume while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // index is the pager position to open, defaulting to 0, which is the earliest log in the
        // query's sort order.
        int index = getIntent().getIntExtra("index", 0);
        viewIndex = getIntent().getIntExtra("indexInViews", 0);
        boolean isGroup = getIntent().getBooleanExtra("isGroup", false);
        ArrayList<Integer> viewIdList = getIntent().getIntegerArrayListExtra("viewIdList");
        String uid = getIntent().getStringExtra("uid");

        // Selects this uid's Photo and Movie logs, excluding state 108. They are sorted by
        // timestamp and then logId, so rows with equal timestamps keep a fixed order; index refers
        // to a position in this order.
        callLogResults = realm.where(CallLog.class)
                .equalTo("uid", uid)
                .notEqualTo("state", Integer.valueOf(108))
                .in("type", new String[]{"Photo", "Movie"})
                .sort(new String[]{"timestamp", "logId"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING})
                .findAll();
        callLogResults.addChangeListener(this);

        // A JSON parse failure is swallowed, leaving viewBounds empty or partly filled; keys
        // missing from an entry default to 0.
        try {
            String viewBoundsStr = getIntent().getStringExtra("mediaViewInfo");
            JSONArray array = new JSONArray(viewBoundsStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                int left = object.optInt("left", 0);
                int top = object.optInt("top", 0);
                int width = object.optInt("width", 0);
                int height = object.optInt("height", 0);
                viewBounds.add(com.google.common.collect.Lists.newArrayList(new Integer[]{left, top, width, height}));
            }
        } catch (JSONException ignored) {
        }

        // The adapter receives the list built by toCallLogList rather than the live results, and
        // that list is replaced only through updateAdapter.
        viewPager.setAdapter(new MediaPreviewAdapter(this, toCallLogList(callLogResults), viewBounds, viewIdList, viewIndex, isGroup));
        // ViewPager2 holds its pages in a RecyclerView that is its first child. Setting the cache
        // to one item limits how many off-screen page views, including video pages, stay alive
        // beside the current one.
        RecyclerView pagerRecyclerView = (RecyclerView) viewPager.getChildAt(0);
        pagerRecyclerView.setItemViewCacheSize(1);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Passing false jumps straight to the tapped item instead of scrolling through the pages
        // before it.
        viewPager.setCurrentItem(index, false);
        // The current page's view exists only after the pager lays out. This listener therefore
        // returns early on every layout pass until that page is found, then removes itself so the
        // enter animation runs once.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DragRelativeLayout currentPageLayout = getCurrentPageLayout();
                if (currentPageLayout == null) {
                    return;
                }
                ViewTreeObserverUtils.removeOnGlobalLayoutListener(viewPager, this);
                // The page animates out from the tapped thumbnail's on-screen rectangle, read from
                // viewBounds at viewIndex.
                currentPageLayout.setOriginBounds(
                        viewBounds.get(viewIndex).get(0),
                        viewBounds.get(viewIndex).get(1),
                        viewBounds.get(viewIndex).get(2),
                        viewBounds.get(viewIndex).get(3)
                );
                currentPageLayout.startEnterAnimation();
                // Autoplay needs a video view, a CallLog tag on the page, info that parses as
                // JSON, and a videoLocalPath that MediaFileUtils reports as existing. If any check
                // fails, playback is simply skipped.
                SuperVideoView videoView = getCurrentVideoView();
                if (videoView == null || currentPageLayout.getTag() == null) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(((CallLog) currentPageLayout.getTag()).getInfo());
                } catch (Throwable e) {
                    return;
                }
                if (MediaFileUtils.exists(jsonObject.optString("videoLocalPath"))) {
                    videoView.startPlay();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "imagePreview";
    }

    @Override
    public String getClassName() {
        return "ImagePreviewActivity";
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation resources turns off the system's closing transition, as launch
        // does for opening, so only the page's own animations are shown.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed before the activity is torn down so neither fires against a
        // destroyed screen.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        if (callLogResults != null) {
            callLogResults.removeAllChangeListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back plays the page's exit animation instead of finishing right away; the default back
        // handling runs only when no page layout can be found.
        if (getCurrentPageLayout() != null) {
            getCurrentPageLayout().startExitAnimation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a new list, calling copy() on each row, so the adapter holds its own list object
     * rather than the RealmResults.
     */
    private List<CallLog> toCallLogList(RealmResults<CallLog> callLogs) {
        List<CallLog> callLogList = com.google.common.collect.Lists.newArrayList();
        for (CallLog callLog : callLogs) {
            callLogList.add(callLog.copy());
        }
        return callLogList;
    }

    /**
     * Asks the pager's internal RecyclerView layout manager for the view at the current item.
     * Returns null while that page is not laid out, or when the page has no drag_layout.
     */
    private DragRelativeLayout getCurrentPageLayout() {
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            View view = ((RecyclerView) child).getLayoutManager().findViewByPosition(viewPager.getCurrentItem());
            if (view != null) {
                return view.findViewById(R.id.drag_layout);
            }
        }
        return null;
    }

    private SuperVideoView getCurrentVideoView() {
        if (getCurrentPageLayout() != null) {
            return getCurrentPageLayout().findViewById(R.id.video_view);
        }
        return null;
    }

    /**
     * Only insertions or deletions rebuild the adapter's list; a change set made up only of
     * modifications leaves the adapter untouched.
     */
    public void updateAdapter(RealmResults<CallLog> results, OrderedCollectionChangeSet changeSet) {
        if (changeSet.getInsertions().length > 0 ||
                changeSet.getDeletions().length > 0) {
            MediaPreviewAdapter adapter = (MediaPreviewAdapter) viewPager.getAdapter();
            if (adapter != null) {
                adapter.setData(toCallLogList(results));
            }
        }
    }

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Pauses playback as soon as a drag starts, before any page change settles, so the
            // outgoing video stops while the user swipes.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                SuperVideoView videoView = getCurrentVideoView();
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pausePlay(true);
                }
            }
        }
    };

    /**
     * Must be called while the thumbnails are laid out, because getLocationOnScreen, getWidth and
     * getHeight read their current layout.
     */
    public static void launch(
            Activity activity,
            List<ViewEntry> views,
            int indexInViews,
            String uid,
            int index,
            boolean isGroup
    ) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("indexInViews", indexInViews);
        intent.putExtra("index", index);
        intent.putExtra("isGroup", isGroup);
        try {
            JSONArray array = new JSONArray();
            List<Integer> viewIds = com.google.common.collect.Lists.newArrayList();
            for (ViewEntry entry : views) {
                View view = entry.view;
                // getLocationOnScreen fills [x, y] in screen coordinates, the frame that
                // setOriginBounds receives on the preview side.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                JSONObject object = new JSONObject();
                object.put("left", location[0]);
                object.put("top", location[1]);
                object.put("width", view.getWidth());
                object.put("height", view.getHeight());
                array.put(object);
                viewIds.add(entry.viewId);
            }
            intent.putExtra("mediaViewInfo", array.toString());
            // The cast relies on Guava's Lists.newArrayList returning an ArrayList.
            intent.putIntegerArrayListExtra("viewIdList", (ArrayList<Integer>) viewIds);
        } catch (JSONException ignored) {
        }
        activity.startActivity(intent);
        // Turns off the system's opening transition so only the preview's enter animation is seen.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Pairs a thumbnail view with its id for launch; the bounds list and the id list both keep the
     * order of these entries.
     */
    public static class ViewEntry {
        int viewId;
        View view;

        public ViewEntry(int viewId, View view) {
            this.viewId = viewId;
            this.view = view;
        }

        public int getViewId() {
            return viewId;
        }
    }

    /**
     * These four overrides configure BaseActivity for this screen: full screen, an empty title, no
     * toolbar, and swipe-back disabled.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}
