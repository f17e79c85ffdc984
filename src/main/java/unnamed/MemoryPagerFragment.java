/*
 * Shows a swipeable pager of the doodle, video and voice items that belong to the record matching
 * the "uri" argument, and drives the host's call-view title from the selected item. onViewCreated
 * queries the record, clamps the start index, builds the adapter and registers the fragment as the
 * page listener. onPageSelected then stops work left from the old page, preloads the neighbouring
 * pages and refreshes the title. The overflow popup offers send, save, share and delete for the
 * item at currentIndex, and deletion is confirmed through a dialog turned into an Observable.
 * releaseResources, cancelPendingTasks and pauseDoodle are the shared cleanup steps, used on page
 * changes, onStop and onDestroyView.
 */
package unnamed;

import com.cyvabex.ui.LanguageUtil;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import androidx.databinding.DataBindingUtil;


import io.realm.RealmResults;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

import io.realm.RealmQuery;

import java.io.File;
import java.text.DateFormat;
import java.util.Objects;
import io.realm.Case;
import io.realm.RealmList;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public class MemoryPagerFragment extends BaseFragment implements PageChangeListener {

    /**
     * Item list of the first matching record. It stays null when the query finds no record, so the
     * cleanup paths check for null and isLoaded before indexing it.
     */
    public RealmList<MemoryItem> items;
    public MemoryPagerAdapter adapter;

    /**
     * Page in focus. It starts from the "index" argument, falls back to 0 when out of range, and
     * is then moved by onPageSelected; every menu action reads the item at this index.
     */
    public int currentIndex;

    public ViewPager pager;

    public boolean autoHide = true;
    /**
     * Live query results; their change listener is removed again in onDestroyView.
     */
    public RealmResults memoryResults;
    public DualTextViewHolder titleBinding;
    /**
     * Serves save and doodle-share requests; its pending request is cancelled, with a reason text,
     * whenever the page changes or the fragment stops.
     */
    public DoodleVideoRequest shareHelper;
    /**
     * Idle handler on the looper's queue; cancelPendingTasks removes it and clears the field.
     */
    public IdleHandlerTask idleHandler;
    /**
     * Subscription of the current doodle load; it is disposed before another load starts and on
     * every cleanup.
     */
    public ConnectionDisposable playbackDisposable;
    public DateFormat dateFormat;
    /**
     * Latest pager scroll state, as reported by onPageScrollStateChanged.
     */
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public final HideUiTask hideTask = new HideUiTask(this, 20);
    /**
     * Last overflow popup shown, kept so that onPause and releaseResources can dismiss it.
     */
    public ActionPopupMenu popupMenu;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_image_pager;
    }

    @Override
    public final String getTrackFrom() {
        return "recollectionPager";
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds one always-visible overflow item. Its actions are shown in a popup built in
        // onOptionsItemSelected, not in this menu.
        MenuItem kidsView = menu.add(Menu.NONE, R.id.action_more, Menu.NONE, R.string.More).setIcon(ThemeUtils.getThemedDrawable(requireContext(), R.attr.JTOverflowIcon24));
        kidsView.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // On dark themes the icon is tinted white. mutate() comes first so that the tint does not
        // change the drawable state shared by other users of the same resource.
        if (!ThemeUtils.isLightTheme(requireContext())) {
            Drawable icon = kidsView.getIcon();
            Drawable kidsNameBind = icon.mutate();
            kidsNameBind.setTint(Color.WHITE);
        }
    }

    @Override
    public final void onDestroyView() {
        // Cleanup runs before super, while the pager and its page views still exist.
        releaseResources();
        memoryResults.removeAllChangeListeners();
        // Guards against three cases before indexing: no record found, a list no longer loaded, or
        // a list that shrank below the current page.
        if (items != null && items.isLoaded() && pager.getCurrentItem() < items.size()) {
            MemoryItem item = items.get(pager.getCurrentItem());
            if ("doodle".equals(item.realmGet$type())) {
                DoodleLayout doodleView = findDoodleLayout(item.realmGet$filePath());
                if (doodleView != null) {
                    // Playback is stopped only if it is running; the layers are cleared either
                    // way.
                    if (doodleView.playbackRunning) {
                        doodleView.stopPlayback();
                    }
                    doodleView.clearAllLayers();
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_more) {
            // With nothing to act on, the click is reported as handled and no popup opens.
            if (items == null || !items.isLoaded() || currentIndex >= items.size()) {
                return true;
            }
            ActionPopupMenu popupMenu = new ActionPopupMenu(requireContext(), requireView().findViewById(R.id.action_more));
            popupMenu.inflate(R.menu.menu_recollection);
            popupMenu.prepare();
            MenuBuilderRef menu = popupMenu.menu;
            PopupMenuHelper.forceShowIcons(menu);
            // Send and save apply only to doodles, so they are hidden for video and voice items.
            boolean isDoodle = "doodle".equals(items.get(currentIndex).realmGet$type());
            menu.findItem(R.id.action_send_to_chat).setVisible(isDoodle);
            menu.findItem(R.id.action_save).setVisible(isDoodle);
            // 应用图标着色
            for (int i = 0; i < menu.items.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                // The delete entry takes the failure text colour; every other entry takes the
                // primary text colour.
                int colorRes = menuItem.getItemId() == R.id.action_delete ? R.attr.conditionFailTextColor : android.R.attr.textColorPrimary;
                MenuItemTinter.tint(menuItem, requireContext(), ThemeUtils.getThemeColor(requireContext(), colorRes));
            }
            // Item clicks and dismissal of the popup are routed back through FileDeleteHandler,
            // with codes 2 and 3.
            popupMenu.itemClickListener = new FileDeleteHandler(this, 2);
            popupMenu.dismissListener = new FileDeleteHandler(this, 3);
            this.popupMenu = popupMenu;
            popupMenu.show();
        } else {
            // Every action other than the overflow first stops pending loads and any playing
            // doodle on the current page.
            pauseDoodle();
            if (itemId == R.id.action_send_to_chat) {
                ChatSender.send(this, new File(items.get(currentIndex).realmGet$filePath()), null);
                return true;
            } else if (itemId == R.id.action_save) {
                // Save and doodle share both go through requestFile and differ only in the boolean
                // flag: true here, false for share.
                shareHelper.requestFile(new File(items.get(currentIndex).realmGet$filePath()), 0, true, null);
                return true;
            } else if (itemId == R.id.action_share) {
                MemoryItem item2 = items.get(currentIndex);
                if ("doodle".equals(item2.realmGet$type())) {
                    shareHelper.requestFile(new File(item2.realmGet$filePath()), 0, false, null);
                } else if ("video".equals(item2.realmGet$type())) {
                    Context context = requireContext();
                    String url = ShareContent.getDefaultUrl(requireContext());
                    String source = requireContext().getString(R.string.invite_via_share_url_source_format, "mm");
                    ShareContent content = new ShareContent(1);
                    content.url = url;
                    content.source = source;
                    content.title = null;
                    ShareParam param = new ShareParam(10, false);
                    param.attachment = null;
                    param.file = null;
                    param.voice = null;
                    param.type = 1;
                    param.content = content;
                    ShareFile shareFile = new ShareFile(4);
                    shareFile.path = "";
                    shareFile.path = item2.realmGet$filePath();
                    param.file = shareFile;
                    ShareLauncher.launch(context, param);
                } else if ("voice".equals(item2.realmGet$type())) {
                    Context context = requireContext();
                    String url = ShareContent.getDefaultUrl(requireContext());
                    String source = requireContext().getString(R.string.invite_via_share_url_source_format, "mm");
                    ShareContent content = new ShareContent(1);
                    content.url = url;
                    content.source = source;
                    content.title = null;
                    ShareParam param = new ShareParam(10, false);
                    param.attachment = null;
                    param.file = null;
                    param.voice = null;
                    param.type = 1;
                    param.content = content;
                    ShareVoice shareVoice = new ShareVoice(4);
                    shareVoice.path = "";
                    shareVoice.path = item2.realmGet$filePath();
                    param.voice = shareVoice;
                    ShareLauncher.launch(context, param);
                }
                // Returns true even when the item type matches none of the three branches.
                return true;
            } else if (itemId == R.id.action_delete) {
                MemoryItem item = items.get(currentIndex);
                if ("doodle".equals(item.realmGet$type())) {
                    ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this);
                    dialog.message = getString(R.string.Delete_doodle);
                    dialog.positiveText = getString(R.string.Delete);
                    dialog.negativeText = getString(R.string.Cancel);
                    // The dialog becomes an Observable filtered by MultiTaskOperator(3) and zipped
                    // with the item. Each zipped result reaches FileDeleteHandler with code 0.
                    new ObservableDoOnEach(Observable.zip(new ObservableFilter(DialogBuilderKt.toSingle(dialog), new MultiTaskOperator(3)), Observable.just(item), new MultiTaskOperator(4)), new FileDeleteHandler(this, 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                    return true;
                } else if ("video".equals(item.realmGet$type()) || "voice".equals(item.realmGet$type())) {
                    ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this);
                    // Voice and video items set a title chosen by type, whereas the doodle dialog
                    // sets a message. Here the filter uses code 2 and the handler code 1.
                    dialog.title = getString("voice".equals(item.realmGet$type()) ? R.string.Delete_voice : R.string.Delete_video);
                    dialog.positiveText = getString(R.string.Delete);
                    dialog.negativeText = getString(R.string.Cancel);
                    new ObservableDoOnEach(Observable.zip(new ObservableFilter(DialogBuilderKt.toSingle(dialog), new MultiTaskOperator(2)), Observable.just(item), new MultiTaskOperator(4)), new FileDeleteHandler(this, 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                    return true;
                }
            } else {
                // Unknown ids return false so that the default menu handling can take them. A
                // delete on an unknown type falls through to the true below.
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        // Dismissed here so the popup does not outlive the visible fragment.
        if (popupMenu != null) popupMenu.dismiss();
        super.onPause();
    }

    @Override
    public final void onStop() {
        // Leaving the screen cancels share requests and pending loads and stops doodle playback.
        releaseResources();
        pauseDoodle();
        super.onStop();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public final void onPageSelected(int position) {
        // Cleanup must run while currentIndex still points at the old page, because pauseDoodle
        // uses it to find the doodle to stop.
        releaseResources();
        pauseDoodle();
        currentIndex = position;
        // Preloads only the pages that exist. For example, with 3 pages, position 0 preloads page
        // 1 and position 2 preloads page 1.
        if (position > 0) preloadPage(position - 1);
        if (position + 1 < adapter.getCount()) preloadPage(position + 1);
        updateTitle();
        // Doodles begin loading as soon as their page is selected.
        if ("doodle".equals(items.get(position).realmGet$type())) {
            loadDoodle();
        }
    }

    /**
     * Cleanup shared by page changes, onStop and onDestroyView: it dismisses the popup, cancels
     * the share request and stops pending tasks.
     */
    public final void releaseResources() {
        if (popupMenu != null) popupMenu.dismiss();
        if (shareHelper != null) shareHelper.cancel("doodle memories page changed or stopped");
        cancelPendingTasks();
    }

    /**
     * Looper.myQueue() is the queue of the calling thread, so the removal only works on the thread
     * whose queue holds the handler.
     */
    public final void cancelPendingTasks() {
        if (idleHandler != null) {
            Looper.myQueue().removeIdleHandler(idleHandler);
            idleHandler = null;
        }
        if (playbackDisposable != null) {
            DisposableHelper.dispose(playbackDisposable);
        }
    }

    /**
     * Warms Glide's cache for a neighbouring page. For doodles, the stored path is first mapped
     * through DoodleFileResolver to the file that is loaded.
     */
    public final void preloadPage(int index) {
        MemoryItem item = items.get(index);
        File file = new File(item.realmGet$filePath());
        if ("doodle".equals(item.realmGet$type())) {
            file = DoodleFileResolver.resolve(file);
        }
        GlideUtil.with(this).load(file).preload();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments holding "uri" and "index"; a missing bundle makes the next line
        // throw.
        Bundle rawArgs = getArguments();
        String uri = rawArgs.getString("uri");
        currentIndex = rawArgs.getInt("index");
        RealmQuery query = RealmHelper.getRealm().where(MemoryRecord.class);
        // The uri must match exactly, with case-sensitive comparison.
        query.equalTo("uri", uri, Case.SENSITIVE);
        memoryResults = query.findAll();
        memoryResults.addChangeListener(new MemoryResultsListener(this, 5));
        if (!memoryResults.isEmpty()) {
            // Only the first matching record is used.
            MemoryRecord record = (MemoryRecord) memoryResults.get(0);
            Objects.requireNonNull(record);
            items = record.realmGet$items();
            // An out-of-range index falls back to the first page. For example, index 5 with a
            // 3-item list becomes 0.
            if (currentIndex < 0 || currentIndex >= items.size()) {
                currentIndex = 0;
            }
        }
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, LanguageUtil.getAppLocale());
        shareHelper = new DoodleVideoRequest(this, "memory");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.drawable.bg_recollection_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);

        // The toolbar's original layout height is captured and handed to the insets listener
        // together with the toolbar.
        int toolbarHeight = toolbar.getLayoutParams().height;
        ViewUtils4.applyInsets(toolbar, new ToolbarInsetListener(toolbar, toolbarHeight, 2));

        // The host must be a HostActivity, or the cast throws.
        HostActivity activity = (HostActivity) requireActivity();
        activity.setSupportActionBar(toolbar);

        // All title wiring below needs the call-view controller. Without it, titleBinding stays
        // null, and updateTitle then skips its work because it checks the same controller.
        CallViewController controller = activity.getCallViewController();
        if (controller != null) {
            controller.endCall();
            controller.setVideoOn(true);
            // items is null when no record matched, so the title is left unset.
            if (items != null) {
                MemoryItem item = items.get(currentIndex);
                controller.setTitle(dateFormat.format(item.getTimestamp()));
            }
            Drawable nav = toolbar.getNavigationIcon();
            if (!ThemeUtils.isLightTheme(requireContext()) && nav != null) {
                nav.mutate().setTint(Color.WHITE);
            }
            titleBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_doodle_memories_title, null, false);
            View titleView = titleBinding.getRoot();
            TitleLayoutParams titleParams = new TitleLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            controller.bindView(titleView, titleParams);
        }

        // Runs after titleBinding exists, so the doodle subtitle texts can be filled in.
        updateTitle();
        adapter = new MemoryPagerAdapter(this, getContext());
        pager = view.findViewById(R.id.pager);
        scrollState = ViewPager.SCROLL_STATE_IDLE;
        pager.setAdapter(adapter);
        // The listener is added after setCurrentItem, so this initial jump is not reported to
        // onPageSelected.
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(this);
        hideSystemUi();
        setHasOptionsMenu(true);
        ViewClickHelper.bind(view, new PagerClickListener(this, 0));
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void hideSystemUi() {
        // Returns early when the fragment is not attached to an activity.
        if (getActivity() == null) return;
        autoHide = false;
        HostActivity activity = (HostActivity) getActivity();

        CallViewController callViewController = activity.getCallViewController();
        if (callViewController != null) {
            callViewController.refreshLayout();
        }

        WindowInsetsController4 windowController = AwaitHelper.of(activity);
        windowController.setEnabledState(false);
        ((InsetsControllerImpl) windowController.impl).controller.hide(519);
    }

    public final void loadDoodle() {
        MemoryItem item = items.get(currentIndex);
        String path = item.realmGet$filePath();
        // Finds the page view whose tag equals the item's file path; it is null when that page
        // view does not exist.
        View pageView = pager.findViewWithTag(path);
        if ("doodle".equals(item.realmGet$type()) && pageView != null) {
            FrameLayout doodleContainer = pageView.findViewById(R.id.doodle_container);
            File doodleFile = new File(path);
            if (doodleFile.exists()) {
                // Any earlier load is cancelled first, so at most one doodle load is live at a
                // time.
                cancelPendingTasks();
                // Reads the file through a callable source and maps the result with
                // GroupSyncTask(4). DoodleLoadHandler then receives each result together with the
                // doodle container.
                Observable loadTask = new CallableSource(new FileCallable(doodleFile, 6)).map(new GroupSyncTask(4));
                DoodleLoadHandler success = new DoodleLoadHandler(5, this, doodleContainer);
                // Errors go to MultiTaskOperator(5), and the stream is bound to end when the view
                // is destroyed.
                playbackDisposable = new ObservableDoOnEach(loadTask, success, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .doOnError(new MultiTaskOperator(5))
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
                // A missing doodle file falls past this return and does nothing.
                return;
            }
        } else {
            CircleButton playButton = null;
            String path2 = item.realmGet$filePath();
            View pageView2 = pager.findViewWithTag(path2);
            if (pageView2 instanceof ViewGroup) {
                playButton = pageView2.findViewById(R.id.button_play);
            }
            if (playButton != null && playButton.isShown()) {
                playButton.performClick();
            }
        }
    }

    /**
     * Returns the first child of the page's doodle container only when that child is a
     * DoodleLayout; otherwise it returns null.
     */
    public final DoodleLayout findDoodleLayout(String path) {
        View pageView = pager.findViewWithTag(path);
        if (pageView instanceof ViewGroup) {
            FrameLayout container = pageView.findViewById(R.id.doodle_container);
            if (container.getChildCount() > 0) {
                View child = container.getChildAt(0);
                if (child instanceof DoodleLayout) {
                    return (DoodleLayout) child;
                }
            }
        }
        return null;
    }

    /**
     * Cancels pending loads, then stops, rewinds and hides the current page's doodle. It returns
     * early when items are missing, not loaded, or currentIndex is out of range.
     */
    public final void pauseDoodle() {
        cancelPendingTasks();
        if (items == null || !items.isLoaded()) return;
        if (currentIndex < 0 || currentIndex >= items.size()) return;
        DoodleLayout doodleView = findDoodleLayout(items.get(currentIndex).realmGet$filePath());
        if (doodleView != null) {
            doodleView.stopPlayback();
            doodleView.resetPlayback();
            doodleView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the playback activity for the video with autostart on and empty thumbnail extras. The
     * second path is null when selfFile is null.
     */
    public static void openVideoPlayback(FragmentActivity activity, File videoFile, File selfFile) {
        String videoPath = videoFile.getAbsolutePath();
        String selfPath = (selfFile != null) ? selfFile.getAbsolutePath() : null;
        Intent intent = new Intent();
        intent.setClass(activity, RecollectionVideoPlaybackActivity.class);
        intent.putExtra("extra_video_path", videoPath);
        intent.putExtra("extra_video_path_self", selfPath);
        intent.putExtra("extra_video_thumbnail_path", "");
        intent.putExtra("extra_video_thumbnail_with", 0);
        intent.putExtra("extra_video_thumbnail_height", 0);
        intent.putExtra("extra_video_start", true);
        activity.startActivity(intent);
    }

    /**
     * Marks the controller as screen-shared for doodles and as ringing for other items, and sets
     * the short date-time title. For doodles it also fills the two-line title with the long date
     * and the short time.
     */
    public final void updateTitle() {
        HostActivity hostActivity = (HostActivity) requireActivity();
        CallViewController controller = hostActivity.getCallViewController();
        if (controller != null && items != null) {
            MemoryItem item = items.get(currentIndex);
            boolean isDoodle = "doodle".equals(item.realmGet$type());
            controller.setScreenShared(isDoodle);
            controller.setRinging(!isDoodle);
            controller.setTitle(dateFormat.format(item.getTimestamp()));
            if (isDoodle) {
                titleBinding.primaryText.setText(DateFormat.getDateInstance(DateFormat.LONG, LanguageUtil.getAppLocale()).format(item.getTimestamp()));
                titleBinding.secondaryText.setText(DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getAppLocale()).format(item.getTimestamp()));
            }
        }
    }
}
