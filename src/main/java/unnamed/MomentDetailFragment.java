/*
 * Shows one moment in detail: a header built from the local Moment record, its comments as a paged
 * RecyclerView list, and an input view for writing a comment or a reply. onCreate reads the moment
 * id. onViewCreatedSupport creates the adapter, binds whatever Realm already holds through
 * bindMoment, then starts loadMoment. Scrolling to the end pages further comments through
 * fetchComments. The fields currentMoment, comments, adapter, targetComment, loadedCommentCount
 * and the two disposables are shared by all of these paths. Listeners and callbacks added while
 * the view exists are removed again in onDestroyView. Refresh timing runs from loadStartTime,
 * which onRefreshStart stamps and the success, cancel and error hooks read.
 */
package unnamed;

import com.zenrimex.cyvabex.loader.GlideApp;



import com.bumptech.glide.RequestBuilder;
import com.cyvabex.databinding.MomentDetailSupportFragmentBinding;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;


import io.reactivex.Observable;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.ui.MomentLogSupportFragment;
import com.zenrimex.cyvabex.moment.view.MomentLikedFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.moment.view.MomentPhotosView;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTLinkedTextView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.JTRecyclerView;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import io.realm.Case;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.realm.RealmObject;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KProperty;

/**
 * The fragment is its own item click, child click, long-click, load-more and refresh listener, so
 * every adapter and refresh-layout callback lands in the methods below.
 */
public final class MomentDetailFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, RefreshListener {
    /**
     * Holds the single KProperty for "binding"; getBinding passes it to viewBindingDelegate on
     * every access.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final MomentDetailCompanion Companion;
    public LoadMoreFooterView loadMoreView;
    /**
     * Set by bindMoment to the id of the first display comment, not its text; null when there are
     * no comments or no moment.
     */
    public String firstCommentText;
    /**
     * Set by bindMoment to the id of the last display comment; null when the list is empty or no
     * moment is bound.
     */
    public String lastCommentText;
    /**
     * Set only when the arguments carry arg_uuid together with arg_scroll_to_comment. When
     * non-empty, a runnable is posted 500 ms after view creation, and onDestroyView removes it
     * under the same check.
     */
    public String scrollToCommentUuid;
    /**
     * Size of the display comment list at the last bindMoment; reset to 0 when no local moment
     * exists.
     */
    public int commentCount;
    /**
     * Stamped with SystemClock.elapsedRealtime in onRefreshStart. Each later hook reports
     * elapsedRealtime minus this value, so the durations are in milliseconds on a clock that is
     * not affected by wall-clock changes.
     */
    public long loadStartTime;
    /**
     * Computed once in onCreate. It decides whether updateHeaderLayout touches backgrounds and
     * whether a configuration change rebuilds the header.
     */
    public boolean isWideLayout;
    /**
     * The Realm record currently shown, or null when the local database has no row for momentId.
     * Its change listener is attached in bindMoment and removed on rebind and in onDestroyView.
     */
    public Moment currentMoment;
    /**
     * Live display comment results of currentMoment, also handed to the adapter as its data; null
     * when no moment is bound.
     */
    public CommentResults comments;
    /**
     * Assigned in onViewCreatedSupport. Every reader checks it and throws
     * UninitializedPropertyAccessException when it is still null, so nothing that uses it may run
     * before the view is created.
     */
    public MomentCommentAdapter adapter;
    /**
     * Subscription of the latest loadMoment. onNewBundle disposes it before loading another moment
     * and throws if no load has been started yet.
     */
    public ConnectionDisposable refreshDisposable;
    /**
     * The comment the input currently replies to; null means a top-level comment. Together with
     * the moment, it is the key under which drafts are saved and restored.
     */
    public MomentComment targetComment;
    /**
     * Number of comments already paged in. fetchComments takes its cursor from the comment at
     * index min(this, size) - 1. A refresh start or a switch to another moment resets it to 0,
     * which means paging starts again with no cursor.
     */
    public int loadedCommentCount;
    /**
     * Subscription of the running comment page request; disposed on refresh start, on switching
     * moments and in onDestroyView, so a stale page cannot arrive afterwards.
     */
    public ConnectionDisposable loadMoreDisposable;
    /**
     * Last header built by createHeaderView; updateHeaderLayout restyles it when the comment list
     * becomes empty.
     */
    public View headerView;
    public final ViewBindingProperty viewBindingDelegate = new ViewBindingProperty(3);
    /**
     * Empty until onCreate copies arg_id into it; onNewBundle replaces it when a different moment
     * is requested.
     */
    public String momentId = "";
    /**
     * Server update time for which a mark-read was last issued. bindMoment issues a new one only
     * when the moment's time differs from this value, and onNewBundle resets it to -1 so the next
     * moment's time compares as different.
     */
    public long momentSequence = -1L;
    /**
     * Each of these Kotlin lazy delegates builds its object on the first getValue() and returns
     * that same instance afterwards. That is what lets onDestroyView remove exactly the listener
     * or runnable that was added earlier.
     */
    public final Lazy refreshAction$delegate;
    public final Lazy bindMomentAction$delegate;
    public final Lazy momentListener$delegate;
    public final Lazy commentsListener$delegate;
    /**
     * Created eagerly. It is added to the RecyclerView in onViewCreatedSupport and removed in
     * onDestroyView.
     */
    public final MomentScrollListener scrollListener;
    public final Lazy layoutChangeListener$delegate;
    public final Lazy headerClearRunnable$delegate;
    public final Lazy scrollToCommentRunnable$delegate;

    static {
        // Describes the "binding" property with its getter signature, so the view-binding delegate
        // receives a real KProperty when it resolves the value.
        PropertyReference1Impl reference = new PropertyReference1Impl(MomentDetailFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/MomentDetailSupportFragmentBinding;", 0);
        ReflectionFactory.factory.getClass();
        $$delegatedProperties = new KProperty[]{reference};
        // Single companion instance, created once when the class is loaded.
        Companion = new MomentDetailCompanion();
    }

    /**
     * Hands the layout resource to BaseFragment2, which inflates it. Each lazy delegate below only
     * stores its initializer; nothing is built until first use.
     */
    public MomentDetailFragment() {
        super(R.layout.moment_detail_support_fragment);
        LazyInitializer refreshActionInitializer = new LazyInitializer(this, 0);
        refreshAction$delegate = LazyKt.lazy(refreshActionInitializer);
        LazyInitializer bindMomentActionInitializer = new LazyInitializer(this, 1);
        bindMomentAction$delegate = LazyKt.lazy(bindMomentActionInitializer);
        LazyInitializer momentListenerInitializer = new LazyInitializer(this, 2);
        momentListener$delegate = LazyKt.lazy(momentListenerInitializer);
        LazyInitializer commentsListenerInitializer = new LazyInitializer(this, 3);
        commentsListener$delegate = LazyKt.lazy(commentsListenerInitializer);
        scrollListener = new MomentScrollListener(this, 2);
        LazyInitializer layoutChangeListenerInitializer = new LazyInitializer(this, 4);
        layoutChangeListener$delegate = LazyKt.lazy(layoutChangeListenerInitializer);
        LazyInitializer headerClearRunnableInitializer = new LazyInitializer(this, 5);
        headerClearRunnable$delegate = LazyKt.lazy(headerClearRunnableInitializer);
        LazyInitializer scrollToCommentRunnableInitializer = new LazyInitializer(this, 6);
        scrollToCommentRunnable$delegate = LazyKt.lazy(scrollToCommentRunnableInitializer);
    }

    /**
     * Opens the moment's video full screen. The inline player is flagged as handed off and its
     * parameters are cloned into a new player, which is parked in VideoViewHolder.videoView. The
     * viewer then shows the first file of the moment with an overlay whose exit button is visible.
     */
    public static void openMovie(MomentDetailFragment fragment, MomentMovieView view, Moment moment) {
        String trackFromPath = fragment.trackFromPath;
        trackFromPath.getClass();
        MomentTracker.trackClick(trackFromPath, "momentDetail", "tap");
        // Hand the playing video over to a new view that the full-screen viewer shows.
        JTGSYVideoView gsyVideoView = view.getGsyVideoView();
        gsyVideoView.getClass();
        // Marks the inline player before the clone is made, so the inline view knows that playback
        // now belongs to the viewer.
        gsyVideoView.isHandedOff = true;
        Context applicationContext = gsyVideoView.getContext().getApplicationContext();
        applicationContext.getClass();
        // The viewer's player is created on the application context rather than on the fragment's
        // context.
        JTGSYVideoView viewerVideoView = new JTGSYVideoView(applicationContext, null, 2, null);
        gsyVideoView.cloneParams(gsyVideoView, viewerVideoView);
        VideoViewHolder.videoView = viewerVideoView;
        // An empty holder is created first so that the exit listener can be wired before the
        // viewer exists; it is filled with the value returned from show().
        ViewerRef viewerRef = new ViewerRef(0);
        Context context = fragment.requireContext();
        context.getClass();
        JTMomentOverlayView overlayView = new JTMomentOverlayView(context, null, 6, 0);
        ViewerClickListener exitListener = new ViewerClickListener(viewerRef, 6);
        View exitView = overlayView.findViewById(R.id.ivExit);
        exitView.getClass();
        exitView.setVisibility(0);
        exitView.setOnClickListener(exitListener);
        // Only the first entry of the file list goes to the viewer; get(0) on an empty list
        // throws, so a movie moment must have at least one file.
        Object[] files = new MomentFile[1];
        Object file = moment.getFileList().get(0);
        file.getClass();
        files[0] = file;
        ArrayList list = CollectionsKt.arrayListOf(files);
        VideoViewerCallback viewerCallback = new VideoViewerCallback(gsyVideoView, 4);
        VideoViewerDismissCallback dismissCallback = new VideoViewerDismissCallback(gsyVideoView, 0);
        // show() returns the value stored in viewerRef, which is how the exit listener created
        // above reaches the open viewer.
        viewerRef.value = new MomentMediaViewer(fragment, list, view, 0, overlayView, null, viewerCallback,
                dismissCallback, 72).show();
    }

    /**
     * Stops the spinner and reports the load duration. For example, a start at 10000 ms and a
     * success at 10350 ms report 350. The source tag is "scroll" for a scroll-triggered load and
     * null otherwise.
     */
    public static void onRefreshSuccess(MomentDetailFragment fragment, boolean fromScroll) {
        fragment.getBinding().refreshLayout.setRefreshing(false);
        long elapsed = SystemClock.elapsedRealtime() - fragment.loadStartTime;
        String trackFromPath = fragment.trackFromPath;
        trackFromPath.getClass();
        MomentTracker.trackLoadSuccess(elapsed, trackFromPath, 1, fromScroll ? "scroll" : null);
    }

    /**
     * Reports the "more" tap, then shows the moment's popup menu with no comment attached. Each
     * emitted selection is flat-mapped into MomentMenuHandler, and bindUntilEvent ends the chain
     * when the view is destroyed.
     */
    public static void showMomentMenu(MomentDetailFragment fragment, Moment moment, View view) {
        view.getClass();
        String trackFromPath = fragment.trackFromPath;
        trackFromPath.getClass();
        MomentTracker.trackClick(trackFromPath, "momentDetail", "more");
        Observable menu = new MomentPopupMenu(view, moment, null);
        MomentMenuHandler handler = new MomentMenuHandler(fragment, moment, 0);
        menu.flatMap(new IndexedFunction(handler, 26)).compose(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Reports how long a cancelled load ran; unlike the success and error paths, the refresh
     * spinner is left unchanged.
     */
    public static void onRefreshCancel(MomentDetailFragment fragment, boolean fromScroll) {
        long elapsed = SystemClock.elapsedRealtime() - fragment.loadStartTime;
        String trackFromPath = fragment.trackFromPath;
        trackFromPath.getClass();
        MomentTracker.trackLoadCancel(elapsed, trackFromPath, 1, fromScroll ? "scroll" : null);
    }

    /**
     * Prepares a fresh load. Paging is switched off and the paged count is reset to 0, any running
     * page request is disposed, the spinner is shown and old messages are cleared. The load start
     * is reported, and only then is loadStartTime stamped.
     */
    public static void onRefreshStart(MomentDetailFragment fragment, boolean fromScroll) {
        BaseQuickAdapter adapter = fragment.adapter;
        String from = null;
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.setEnableLoadMore(false);
        fragment.loadedCommentCount = 0;
        ConnectionDisposable loadMoreDisposable = fragment.loadMoreDisposable;
        if (loadMoreDisposable != null) {
            Disposables.dispose(loadMoreDisposable);
        }
        fragment.getBinding().refreshLayout.setRefreshing(true);
        fragment.getBinding().messageContainer.removeAllViews();
        String trackFromPath = fragment.trackFromPath;
        trackFromPath.getClass();
        MomentTracker.trackLoadStart(trackFromPath, fromScroll ? "scroll" : from);
        fragment.loadStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Stops the spinner and reports the failure with a reason. When the network is up and the
     * client is not reconnecting, the reason is the error's message, or "none" when that message
     * is null. Otherwise the reason is "not_connected", whatever the error was.
     */
    public static void onRefreshError(MomentDetailFragment fragment, boolean fromScroll, Throwable error) {
        fragment.getBinding().refreshLayout.setRefreshing(false);
        long elapsed = SystemClock.elapsedRealtime() - fragment.loadStartTime;
        String message;
        if (NetworkState.isConnected() && !MtcCli.Mtc_CliIsReconning()) {
            message = error.getMessage();
            if (message == null) {
                message = "none";
            }
        } else {
            message = "not_connected";
        }
        String trackFromPath = fragment.trackFromPath;
        trackFromPath.getClass();
        MomentTracker.trackLoadFailure(elapsed, message, trackFromPath, fromScroll ? "scroll" : null);
    }

    /**
     * Static accessor for the tracking path, used by code outside this class.
     */
    public static final String getTrackFromPath(MomentDetailFragment fragment) {
        return fragment.trackFromPath;
    }

    /**
     * Flushes queued like ids. The set is copied into a list and cleared at once, before anything
     * is subscribed, so ids queued after this point wait for the next call. The list is emitted
     * once through two doOnNext consumers in order and then switched with ioToMain.
     * onErrorReturnItem(false) turns any failure into a normal false result, so the subscription
     * never receives an error.
     */
    public static void syncPendingActions() {
        LinkedHashSet pendingIds = MomentQueries.pendingLikeIds;
        ArrayList list = new ArrayList<>();
        Set pending = MomentQueries.pendingLikeIds;
        list.addAll(pending);
        pending.clear();
        Observable source = Observable.just(list);
        PendingActionFunction syncFunction = new PendingActionFunction(7);
        PendingConsumer syncConsumer = new PendingConsumer(syncFunction, 24);
        Consumer emptyConsumer;
        Action emptyAction;
        ObservableDoOnEach synced = new ObservableDoOnEach(source, syncConsumer,
                emptyConsumer = Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        PendingActionFunction clearFunction = new PendingActionFunction(9);
        PendingConsumer clearConsumer = new PendingConsumer(clearFunction, 25);
        ObservableDoOnEach cleared = new DoOnNextOperator(synced, clearConsumer, emptyConsumer, emptyAction);
        LinkedHashMap entries = RequestCache.entries;
        Observable request = CommonUtils.ioToMain(cleared);
        MomentResponseFunction resultFunction = new MomentResponseFunction(21);
        request.map(new SwitchFunction(16, resultFunction)).onErrorReturnItem(Boolean.FALSE).subscribe();
    }

    /**
     * Shows or hides the like strip and fills it. With friendLikesOnly on, a like is kept when it
     * is the user's own, or when its server friend is non-null and isFriend(); a like whose friend
     * record is null is dropped. With the flag off, the full like list is used.
     */
    public static void bindLikeList(View view, Moment moment) {
        AbstractList list;
        if (FeatureFlags2.friendLikesOnly) {
            // Only likes from the current user or from friends are shown.
            RealmBackedList likes = moment.getLikeList();
            likes.getClass();
            ArrayList filtered = new ArrayList<>();
            list = filtered;
            for (Object object : likes) {
                MomentLikeItem likeItem = (MomentLikeItem) object;
                likeItem.getClass();
                boolean visible;
                if (!NameUtils.isSelf(likeItem)) {
                    ServerFriend friend = likeItem.getServerFriend();
                    if (friend != null ? !friend.isFriend() : true) {
                        visible = false;
                    } else {
                        visible = true;
                    }
                } else {
                    visible = true;
                }
                if (visible) {
                    filtered.add(object);
                }
            }
        } else {
            list = moment.getLikeList();
        }
        View likeListView = view.findViewById(R.id.llLikeList);
        likeListView.getClass();
        list.getClass();
        // 0 and 8 are View.VISIBLE and View.GONE, so an empty list hides the strip.
        likeListView.setVisibility(!list.isEmpty() ? 0 : 8);
        ViewGroup.LayoutParams layoutParams = likeListView.getLayoutParams();
        layoutParams.getClass();
        ConstraintLayoutParams params = (ConstraintLayoutParams) layoutParams;
        // Both bottom margins are zeroed, and the params are reassigned only when one of them is
        // non-zero, which avoids a needless layout request on every bind.
        if (params.bottomMargin != 0 || params.goneBottomMargin != 0) {
            params.bottomMargin = 0;
            params.goneBottomMargin = 0;
            likeListView.setLayoutParams(params);
        }
        // The flexbox is filled only when there is something to show; a hidden strip keeps its old
        // content.
        if (!list.isEmpty()) {
            ((MomentLikedFlexboxLayout) view.findViewById(R.id.fblLike)).setMomentLikes(list);
        }
    }

    /**
     * A moment whose id is null or blank has not been confirmed by the server, so it shows the
     * "posting" text; otherwise the creation time is shown relative to now.
     */
    public static void bindPostTime(View view, Moment moment) {
        TextView timeView = (TextView) view.findViewById(R.id.tvTime);
        timeView.getClass();
        timeView.setVisibility(0);
        String sid = moment.getMomentId();
        timeView.setText(sid != null && !StringUtil.isBlank(sid)
                ? ChatMessageFormatter.formatRelativeTime(view.getContext(), moment.getCreateTime(), false)
                : view.getContext().getString(R.string.moment_posting));
    }

    /**
     * Inflates the header layout chosen by item type: 1 is photos, 2 is a movie, 4 is a link, and
     * any other value is text-only. Avatar, name, time, likes, background, margins and description
     * are then bound, and the type-specific content is bound last.
     */
    public final View createHeaderView(Moment moment) {
        int itemType = moment.getItemType();
        View view;
        if (itemType != 1) {
            if (itemType != 2) {
                if (itemType != 4) {
                    view = View.inflate(requireContext(), R.layout.moment_detail_header_text, null);
                } else {
                    view = View.inflate(requireContext(), R.layout.moment_detail_header_link, null);
                }
            } else {
                view = View.inflate(requireContext(), R.layout.moment_detail_header_movie, null);
            }
        } else {
            view = View.inflate(requireContext(), R.layout.moment_detail_header_photo, null);
        }
        // Stored before binding so updateHeaderLayout can restyle this header later.
        this.headerView = view;
        view.getClass();
        ((AvatarView) view.findViewById(R.id.avatar)).loadAvatar(moment);
        JTNameTextView nameView = (JTNameTextView) view.findViewById(R.id.tvName);
        nameView.setText(NameUtils.getName(moment));
        nameView.setStatusObject(moment);
        bindPostTime(view, moment);
        // Must run before updateLikeMargins, which reads the like strip's visibility that this
        // call sets.
        bindLikeList(view, moment);
        ResultsCollection comments = this.comments;
        // Background and margins use the current comment count, or 0 when no comment list exists
        // yet.
        updateItemBackground(view, comments != null ? comments.size() : 0);
        ResultsCollection comments1 = this.comments;
        updateLikeMargins(view, comments1 != null ? comments1.size() : 0);
        View descriptionLayout = view.findViewById(R.id.layout_description);
        descriptionLayout.getClass();
        String description = moment.getDescription();
        // The description block is shown only when the text is non-null and not blank.
        descriptionLayout.setVisibility(description != null && !StringUtil.isBlank(description) ? 0 : 8);
        ((JTLinkedTextView) view.findViewById(R.id.tvDescription)).setLinkedText(moment.getDescription());
        ((AvatarView) view.findViewById(R.id.avatar)).setOnClickListener(new HeaderClickListener(this, moment, 0));
        view.findViewById(R.id.fblLike).setOnClickListener(new HeaderClickListener(this, moment, 1));
        view.findViewById(R.id.ivMore).setOnClickListener(new HeaderClickListener(this, moment, 2));
        int headerType = moment.getItemType();
        if (headerType != 1) {
            if (headerType != 2) {
                if (headerType != 4) {
                    return view;
                }
                // Link header: the icon loads through Glide on the main-thread executor, and the
                // themed link icon drawable serves both as placeholder and as error image.
                ImageView iconView = (ImageView) view.findViewById(R.id.ivLinkIcon);
                Drawable drawable = SdkUtils.getDrawable(view.getContext(),
                        TalkiePodsUtil.resolveResId(this, R.attr.JTMomentLinkIcon));
                RequestBuilder request = GlideApp.with(iconView).load(moment.getLink().getIconUrl()).centerCrop()
                        .placeholder(drawable).error(drawable);
                request.into(new IconTarget(iconView, 1), null, request, ImageExecutors.MAIN_THREAD);
                TextView titleView = (TextView) view.findViewById(R.id.tvLinkTitle);
                String title = moment.getLink().realmGet$title();
                // Falls back to the raw URL when the link has no title.
                titleView.setText(title == null ? moment.getLink().getUrl() : title);
                view.findViewById(R.id.linkView).setOnClickListener(new HeaderClickListener(this, moment, 3));
                return view;
            }
            // Movie header: the view's aspect ratio comes from the first file's width and height.
            // It is written into a ConstraintSet cloned from the parent and applied back, so the
            // other constraints in the parent stay as they were.
            MomentMovieView movieView = (MomentMovieView) view.findViewById(R.id.movieView);
            ViewParent parent = movieView.getParent();
            parent.getClass();
            ConstraintLayout layout = (ConstraintLayout) parent;
            ConstraintSetWrapper constraintSet = new ConstraintSetWrapper();
            constraintSet.clone(layout);
            Object file = moment.getFileList().get(0);
            file.getClass();
            int width = ((MomentFile) file).getWidth();
            Object file1 = moment.getFileList().get(0);
            file1.getClass();
            String ratio = String.valueOf(MomentUtilsKt.calculateMomentSingleRatio(width, ((MomentFile) file1).getHeight()));
            constraintSet.getConstraint(R.id.movieView).layout.dimensionRatio = ratio;
            constraintSet.applyTo(layout);
            Object file2 = moment.getFileList().get(0);
            file2.getClass();
            movieView.setMomentFile((MomentFile) file2);
            movieView.setOnClickListener(new MovieClickListener(this, movieView, moment, 4));
            return view;
        }
        // Photo header: the full file list goes to the photos view along with a click listener for
        // opening a photo.
        MomentPhotosView photosView = (MomentPhotosView) view.findViewById(R.id.viewPhotos);
        RealmBackedList files = moment.getFileList();
        files.getClass();
        photosView.setPhotos(files, new PhotoClickListener(this, moment, photosView, 7));
        return view;
    }

    @Override
    public final String getClassName() {
        // Fixed name reported to the base class, independent of the Java class name.
        return "MomentDetailSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return true;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        // The toolbar from the binding is what the base class treats as this page's toolbar.
        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "momentDetail";
    }

    /**
     * Requests the next page of comments. The cursor is the id of the comment at index
     * min(loadedCommentCount, size) - 1. For example, 20 loaded out of 35 picks index 19, while 0
     * loaded gives -1 and therefore a null cursor.
     */
    public final void fetchComments(String momentId) {
        ResultsCollection comments = this.comments;
        int loadedCount = this.loadedCommentCount;
        // Throws NullPointerException when no comment list is bound, so paging needs a bound
        // moment.
        comments.getClass();
        int lastIndex = Math.min(loadedCount, comments.size()) - 1;
        String lastSid = null;
        if (lastIndex >= 0) {
            MomentComment comment = (MomentComment) comments.get(lastIndex);
            if (comment != null) {
                lastSid = comment.getCommentId();
            }
        }
        Observable source = Observable.just(Boolean.TRUE);
        CommentPageFunction pageFunction = new CommentPageFunction(momentId, lastSid, 4);
        // The request is built inside flatMap at subscribe time. It is retried up to two more
        // times on any error, which makes three attempts at most.
        RetryingSource request = source.flatMap(new IndexedFunction(pageFunction, 25)).retry(2L, Functions.alwaysTrue());
        FragmentCallback loadedCallback = new FragmentCallback(this, 3);
        SwitchConsumer loadedConsumer = new SwitchConsumer(29, loadedCallback);
        Observable loaded = new ObservableDoOnEach(request, loadedConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        FragmentCallback failedCallback = new FragmentCallback(this, 4);
        // After the failure callback runs, the error is replaced by an empty completion so the
        // subscription ends quietly. The disposable is kept so refreshes and moment switches can
        // cancel it.
        loadMoreDisposable = loaded.doOnError(new IndexedConsumer(0, failedCallback)).onErrorResumeWith(EmptySource.INSTANCE)
                .subscribe();
    }

    /**
     * Resolves the view binding through the delegate; it is only valid while the view exists.
     */
    public final MomentDetailSupportFragmentBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (MomentDetailSupportFragmentBinding) viewBindingDelegate.getValue(this, property);
    }

    /**
     * Reports the avatar tap and tags the person as coming from "moments". A uid that matches the
     * service-account check opens the service variant of the relation details page, and any other
     * uid opens the regular one.
     */
    public final void openPersonDetail(Person person) {
        String trackFromPath = this.trackFromPath;
        trackFromPath.getClass();
        MomentTracker.trackClick(trackFromPath, "momentDetail", "avatar");
        person.setFrom("moments");
        JTRelationDetailsSupportFragment fragment;
        if (AccountIds.isServiceAccountHyphen(person.uid)) {
            fragment = new ServiceRelationDetailsSupportFragment();
        } else {
            fragment = new JTRelationDetailsSupportFragment();
        }
        Bundle bundle = BundleUtil.bundleOf(new KeyValuePair("key_relation", person));
        fragment.setArguments(bundle);
        // The same bundle is passed both as arguments and as a new bundle, so the target fragment
        // sees the person either way.
        fragment.putNewBundle(bundle);
        start(fragment, 2);
    }

    /**
     * Keeps the header's look in step with the comment list. With no comments, an existing header
     * gets margins for zero comments and, in wide layout only, the standalone background. With
     * comments in wide layout, the last comment row is redrawn. With comments in a narrow layout,
     * nothing happens.
     */
    public final void updateHeaderLayout() {
        BaseQuickAdapter adapter = this.adapter;
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (adapter.getData().isEmpty()) {
            View headerView = this.headerView;
            if (headerView != null) {
                if (isWideLayout) {
                    updateItemBackground(headerView, 0);
                }
                updateLikeMargins(headerView, 0);
                return;
            }
        } else if (isWideLayout) {
            MomentCommentAdapter commentAdapter = this.adapter;
            if (commentAdapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            if (commentAdapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            int lastIndex = commentAdapter.getData().size() - 1;
            BaseQuickAdapter headerAdapter = this.adapter;
            if (headerAdapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The adapter position counts header rows. For example, one header and five comments
            // give 1 + 4 = 5.
            commentAdapter.notifyItemChanged(headerAdapter.getHeaderLayoutCount() + lastIndex);
            return;
        }
    }

    /**
     * Loads the moment from the server as one chain. The single-id request is switched with
     * RequestUtils.ioToMain, its response is flat-mapped and mapped to moments, then saved, and
     * the bind callback and comments callback run on each result. The result is mapped, errors
     * pass through both error callbacks, and onErrorReturnItem(false) ends the stream normally.
     */
    public final void loadMoment(boolean fromScroll) {
        Observable request = AccountApi.getMomentDetail(CollectionsKt.arrayListOf(new String[]{momentId}));
        LinkedHashMap entries = RequestCache.entries;
        Observable scheduled = RequestUtils.ioToMain(request);
        MomentResponseFunction responseFunction = new MomentResponseFunction(3);
        Observable responses = scheduled.flatMap(new IndexedFunction(responseFunction, 14));
        MomentResponseFunction momentsFunction = new MomentResponseFunction(10);
        Observable moments = responses.map(new IndexedFunction(momentsFunction, 22));
        FragmentCallback saveCallback = new FragmentCallback(this, 1);
        Observable saved = moments.flatMap(new IndexedFunction(saveCallback, 23));
        RefreshCallback bindCallback = new RefreshCallback(this, fromScroll, 1);
        SwitchConsumer bindConsumer = new SwitchConsumer(27, bindCallback);
        Consumer emptyConsumer;
        Action emptyAction;
        ObservableDoOnEach bound = new ObservableDoOnEach(saved, bindConsumer,
                emptyConsumer = Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        FragmentCallback commentsCallback = new FragmentCallback(this, 2);
        SwitchConsumer commentsConsumer = new SwitchConsumer(28, commentsCallback);
        Observable withComments = new DoOnNextOperator(bound, commentsConsumer, emptyConsumer, emptyAction);
        MomentResponseFunction resultFunction = new MomentResponseFunction(4);
        Observable results = withComments.map(new IndexedFunction(resultFunction, 24));
        RefreshCallback errorCallback = new RefreshCallback(this, fromScroll, 2);
        Observable tracked = results.doOnError(new IndexedConsumer(13, errorCallback));
        FragmentCallback failureCallback = new FragmentCallback(this, 0);
        FallbackSource fallback = tracked.doOnError(new SwitchConsumer(25, failureCallback)).onErrorReturnItem(Boolean.FALSE);
        RefreshCallback startCallback = new RefreshCallback(this, fromScroll, 0);
        SwitchConsumer startConsumer = new SwitchConsumer(26, startCallback);
        // The two LifecycleOperator wrappers attach the start consumer and the cancel action, with
        // the cancel wrapper outermost. bindUntilEvent(DESTROY_VIEW) ends the subscription
        // together with the view.
        LifecycleOperator started = new LifecycleOperator(fallback, startConsumer, emptyAction, 2);
        RefreshCancelAction cancelAction = new RefreshCancelAction(this, fromScroll, 0);
        refreshDisposable = new LifecycleOperator(started, emptyConsumer, cancelAction, 2)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * Toggles a reaction and returns the request, or an empty observable when the moment has no
     * server id yet (null or empty). The same reaction on an already-liked moment unlikes it with
     * reaction "". Any other reaction likes it and is recorded among recent reactions. For
     * example, liked with A and tapping A unlikes, while tapping B switches to B. Request errors
     * end the observable empty instead of failing.
     */
    public final Observable likeMoment(Moment moment, String reaction) {
        String trackFromPath = this.trackFromPath;
        trackFromPath.getClass();
        MomentTracker.trackClick(trackFromPath, "momentDetail", "like");
        String sid = moment.getMomentId();
        EmptySource empty = EmptySource.INSTANCE;
        if (sid != null && sid.length() != 0) {
            boolean like;
            if (moment.isLiked() && kotlin.jvm.internal.Intrinsics.areEqual(NameUtils.getLikeType(moment), reaction)) {
                like = false;
            } else {
                like = true;
            }
            if (like) {
                RecentReactions.add(reaction, "moment");
            } else {
                reaction = "";
            }
            return MomentActions.like(moment, like, reaction).onErrorResumeWith(empty);
        }
        return empty;
    }

    /**
     * Binds the local record for id. It returns early when that moment is already bound, which
     * also keeps listeners from being registered twice. Otherwise it refreshes Realm to see the
     * latest writes and takes the first matching moment.
     */
    public final void bindMoment(String id) {
        Moment current = this.currentMoment;
        if (kotlin.jvm.internal.Intrinsics.areEqual(current != null ? current.getMomentId() : null, id)) {
            return;
        }
        RealmHelper.getInstance().refresh();
        Moment moment = (Moment) CollectionsKt.firstOrNull(MomentUtilsKt.getMomentDetailList(RealmHelper.getInstance(), id));
        // Listeners on the old moment and its comment results are removed before the fields are
        // replaced, so change events from the previous moment stop arriving.
        RealmObject previous = this.currentMoment;
        if (previous != null) {
            previous.removeAllChangeListeners();
        }
        this.currentMoment = moment;
        CommentResults comments = this.comments;
        if (comments != null) {
            comments.removeAllListeners();
        }
        // No local record: all comment state is cleared, the list is emptied, and the list and
        // input are hidden so nothing can be typed against a missing moment.
        if (moment == null) {
            this.comments = null;
            firstCommentText = null;
            lastCommentText = null;
            commentCount = 0;
            BaseQuickAdapter adapter = this.adapter;
            if (adapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            adapter.removeAllHeaderView();
            BaseQuickAdapter adapter1 = this.adapter;
            if (adapter1 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            adapter1.setNewData(null);
            View recyclerView = getBinding().recyclerView;
            recyclerView.getClass();
            recyclerView.setVisibility(8);
            getBinding().inputView.hidePanel();
            View inputView = getBinding().inputView;
            inputView.getClass();
            inputView.setVisibility(8);
            return;
        }
        View inputView = getBinding().inputView;
        inputView.getClass();
        inputView.setVisibility(0);
        View recyclerView = getBinding().recyclerView;
        recyclerView.getClass();
        recyclerView.setVisibility(0);
        // The lazy delegate yields the same listener instance each time, which is the one later
        // removed.
        moment.addChangeListener((MomentChangeListener) momentListener$delegate.getValue());
        // Mark-read is sent only when the server update time has changed since the last one sent.
        // The moment id is required here, and a null id throws.
        if (moment.getServerUpdateTime() != this.momentSequence) {
            this.momentSequence = moment.getServerUpdateTime();
            MomentDatabase realm = RealmHelper.getInstance();
            String sid = moment.getMomentId();
            sid.getClass();
            MomentUtilsKt.onMomentLogMarkReadObservable(realm, sid, moment.getServerUpdateTime()).subscribe();
        }
        RealmResults results = MomentUtilsKt.getDisplayCommentList(moment);
        this.comments = results;
        MomentComment first = (MomentComment) CollectionsKt.firstOrNull(results);
        firstCommentText = first != null ? first.getCommentId() : null;
        MomentComment last = (MomentComment) CollectionsKt.lastOrNull(results);
        lastCommentText = last != null ? last.getCommentId() : null;
        commentCount = results.size();
        CommentResults comments1 = this.comments;
        comments1.getClass();
        // Registered after comments is reassigned, so the listener is attached to the new result
        // set.
        comments1.addListener((CommentsChangeListener) commentsListener$delegate.getValue());
        BaseQuickAdapter adapter = this.adapter;
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The header is built after comments is set, so its background and margins use the new
        // comment count.
        adapter.setHeaderView(createHeaderView(moment));
        BaseQuickAdapter adapter1 = this.adapter;
        if (adapter1 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter1.setNewData(this.comments);
        BaseQuickAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Paging stays off after a bind; it is switched on elsewhere.
        adapter2.setEnableLoadMore(false);
    }

    /**
     * Back handling in order of priority. An open input panel is closed first. With main
     * navigation on a layout narrower than w600dp, back pops when a MomentLogSupportFragment is in
     * the stack and otherwise switches to the moments tab. Elsewhere, back pops to an existing
     * moment list, or starts a new list while popping this fragment. Every path returns true, so
     * back is always consumed here.
     */
    @Override
    public final boolean onBackPressedSupport() {
        if (getBinding().inputView.hidePanel()) {
            return true;
        }
        if (FeatureFlags2.useMainNavigation && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            if (findFragment(MomentLogSupportFragment.class) != null) {
                pop();
                return true;
            }
            boolean isRunning = MainSupportActivity.isRunning;
            NavUtils.switchTab(this, R.id.main_navigation_moments);
            return true;
        }
        if (findFragment(MomentListSupportFragment.class) != null) {
            pop();
            return true;
        }
        startWithPopTo(new MomentListSupportFragment(), MomentDetailFragment.class, true);
        return true;
    }

    /**
     * Only in wide layout with a bound moment, the header is inflated again so its layout and
     * theme values are resolved anew, and every row is redrawn.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        configuration.getClass();
        super.onConfigurationChanged(configuration);
        if (isWideLayout) {
            Moment moment = this.currentMoment;
            if (moment != null) {
                BaseQuickAdapter adapter = this.adapter;
                if (adapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                moment.getClass();
                adapter.setHeaderView(createHeaderView(moment));
                BaseQuickAdapter adapter1 = this.adapter;
                if (adapter1 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter1.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * arg_id is required, and a missing id throws. The wide-layout flag is fixed here for the
     * fragment's lifetime.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String id = requireArguments().getString("arg_id");
        id.getClass();
        momentId = id;
        isWideLayout = TalkiePodsUtil.isWideLayout(this);
        String trackFromPath = this.trackFromPath;
        trackFromPath.getClass();
        MomentTracker.trackPageShow(trackFromPath, "momentDetail");
    }

    /**
     * Tears down everything bound to the view before super runs, while the binding can still be
     * reached. That covers Realm listeners, the page request, the input layout listener and
     * runnable, the posted scroll runnable, the scroll listener and the adapter. The scroll
     * runnable is removed under the same non-empty check that posted it.
     */
    @Override
    public final void onDestroyView() {
        RealmObject moment = this.currentMoment;
        if (moment != null) {
            moment.removeAllChangeListeners();
        }
        CommentResults comments = this.comments;
        if (comments != null) {
            comments.removeAllListeners();
        }
        ConnectionDisposable loadMoreDisposable = this.loadMoreDisposable;
        if (loadMoreDisposable != null) {
            Disposables.dispose(loadMoreDisposable);
        }
        getBinding().inputView.removeOnLayoutChangeListener(
                (View.OnLayoutChangeListener) layoutChangeListener$delegate.getValue());
        getBinding().inputView.removeCallbacks((Runnable) headerClearRunnable$delegate.getValue());
        String uuid = scrollToCommentUuid;
        if (uuid != null && uuid.length() != 0) {
            getBinding().recyclerView.removeCallbacks((Runnable) scrollToCommentRunnable$delegate.getValue());
        }
        getBinding().recyclerView.removeOnScrollListener(scrollListener);
        getBinding().recyclerView.setAdapter(null);
        ViewPool.clear();
        super.onDestroyView();
    }

    /**
     * Any child click on a comment row opens the profile of that comment's author.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        adapter.getClass();
        view.getClass();
        Object item = adapter.getData().get(position);
        item.getClass();
        openPersonDetail(Person.fromRecord(((MomentComment) item).getFromUser()));
    }

    /**
     * Tapping someone else's comment starts a reply to it; taps on your own comments, or with no
     * bound moment, do nothing.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        adapter.getClass();
        view.getClass();
        Object item = adapter.getData().get(position);
        item.getClass();
        MomentComment comment = (MomentComment) item;
        CommentUser user = comment.getFromUser();
        user.getClass();
        if (!UserUtils.isSelf(user)) {
            Moment moment = this.currentMoment;
            if (moment != null) {
                replyToComment(moment, comment);
                return;
            }
        }
    }

    /**
     * Returns false with no bound moment, so the long press is not consumed. Otherwise it shows
     * the comment's popup menu, routed to CommentMenuHandler until the view is destroyed.
     */
    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        adapter.getClass();
        view.getClass();
        Moment moment = this.currentMoment;
        if (moment == null) {
            return false;
        }
        Object item = adapter.getData().get(position);
        item.getClass();
        MomentComment comment = (MomentComment) item;
        Observable menu = new MomentPopupMenu(view, moment, comment);
        CommentMenuHandler handler = new CommentMenuHandler(this, comment, moment);
        menu.flatMap(new SwitchFunction(0, handler)).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        return true;
    }

    /**
     * Restyles the header first, then requests the next page for the current moment.
     */
    @Override
    public final void onLoadMoreRequested() {
        updateHeaderLayout();
        fetchComments(momentId);
    }

    /**
     * Reacts to a new request for this fragment. A different arg_id switches the whole page to
     * that moment. The same id only reloads, and only when no refresh is already running. A bundle
     * with no arg_id is ignored. In both handled cases, pending likes are flushed.
     */
    @Override
    public final void onNewBundle(Bundle bundle) {
        super.onNewBundle(bundle);
        if (bundle != null) {
            String id = bundle.getString("arg_id");
            if (id != null) {
                if (!kotlin.jvm.internal.Intrinsics.areEqual(momentId, id)) {
                    momentId = id;
                    momentSequence = -1L;
                    Moment moment = this.currentMoment;
                    if (moment != null) {
                        // The draft is saved under the old moment and old target before anything
                        // changes, so the text typed so far is kept.
                        MomentUtilsKt.saveCommentDraft(moment, targetComment, getBinding().inputView.getText());
                    }
                    loadedCommentCount = 0;
                    ConnectionDisposable loadMoreDisposable = this.loadMoreDisposable;
                    if (loadMoreDisposable != null) {
                        Disposables.dispose(loadMoreDisposable);
                    }
                    // Rebinds from Realm first, so the target comment below is looked up among the
                    // new moment's comments.
                    bindMoment(momentId);
                    String uuid = bundle.getString("arg_uuid");
                    if (uuid != null) {
                        CommentResults comments = this.comments;
                        MomentComment comment;
                        if (comments != null) {
                            RealmQuery query = comments.where();
                            // Matches the comment uuid exactly, case-sensitive; an unknown uuid,
                            // or no comment list at all, leaves the target null.
                            query.equalTo("commentUuid", uuid, Case.SENSITIVE);
                            comment = (MomentComment) query.findFirst();
                        } else {
                            comment = null;
                        }
                        targetComment = comment;
                    } else {
                        targetComment = null;
                    }
                    updateCommentHint(targetComment);
                    Moment current = this.currentMoment;
                    if (current != null) {
                        getBinding().inputView.setText(MomentUtilsKt.getCommentDraft(current, targetComment));
                    } else {
                        getBinding().inputView.clearText();
                    }
                    getBinding().inputView.hidePanel();
                    ConnectionDisposable refresh = refreshDisposable;
                    if (refresh == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("refreshDisposable");
                        throw null;
                    }
                    // The old load is cancelled before a new one starts, so its results cannot
                    // bind over the new moment.
                    Disposables.dispose(refresh);
                    loadMoment(false);
                } else if (!getBinding().refreshLayout.refreshing) {
                    loadMoment(false);
                }
                syncPendingActions();
            }
        }
    }

    /**
     * Saves the draft whenever the page is hidden, keyed by the current moment and reply target.
     */
    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();
        Moment moment = this.currentMoment;
        if (moment != null) {
            MomentUtilsKt.saveCommentDraft(moment, targetComment, getBinding().inputView.getText());
        }
    }

    /**
     * Sets up the page. The adapter must be assigned before bindMoment, which reads it. Local data
     * is bound before loadMoment starts the network load.
     */
    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        view.getClass();
        int background = TalkiePodsUtil.resolveResId(this, R.attr.JTRecyclerViewLoadMoreBackground);
        loadMoreView = new LoadMoreFooterView(background);
        MomentCommentAdapter commentAdapter = new MomentCommentAdapter(this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.bindToRecyclerView(getBinding().recyclerView);
        commentAdapter.setLoadMoreView(loadMoreView);
        commentAdapter.setOnLoadMoreListener(this, getBinding().recyclerView);
        adapter = commentAdapter;
        bindMoment(momentId);
        getBinding().refreshLayout.setOnRefreshListener(this);
        syncPendingActions();
        loadMoment(false);
        JTRecyclerView recyclerView = getBinding().recyclerView;
        MomentComment comment = null;
        // No item animator, so comment rows are replaced without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnDispatchTouchEventListener(new TouchDispatchListener(9, this, recyclerView));
        getBinding().inputView.setTextCallback(new FragmentCallback(this, 5));
        // With arg_uuid and the scroll flag, the page scrolls to that comment and the reply target
        // stays unset. Without the flag, the uuid picks the reply target among the bound comments,
        // and it stays null when none matches.
        String uuid = requireArguments().getString("arg_uuid");
        if (uuid != null) {
            if (requireArguments().getBoolean("arg_scroll_to_comment")) {
                scrollToCommentUuid = uuid;
            } else {
                CommentResults comments = this.comments;
                if (comments != null) {
                    RealmQuery query = comments.where();
                    query.equalTo("commentUuid", uuid, Case.SENSITIVE);
                    comment = (MomentComment) query.findFirst();
                }
                this.targetComment = comment;
            }
        } else {
            this.targetComment = null;
        }
        MomentComment target = this.targetComment;
        CommentUser user;
        String hint;
        // Same hint rule as updateCommentHint: "@name:" when replying to a comment with an author,
        // the default prompt otherwise.
        if (target != null && (user = target.getFromUser()) != null) {
            hint = CommonUtils.concat("@", UserUtils.getDisplayName(user), ":");
        } else {
            hint = getString(R.string.Add_a_comment);
            hint.getClass();
        }
        getBinding().inputView.setHint(hint);
        Moment moment = this.currentMoment;
        if (moment != null) {
            getBinding().inputView.setText(MomentUtilsKt.getCommentDraft(moment, this.targetComment));
        }
        getBinding().inputView.addOnLayoutChangeListener(
                (View.OnLayoutChangeListener) layoutChangeListener$delegate.getValue());
        String scrollUuid = scrollToCommentUuid;
        if (scrollUuid != null && scrollUuid.length() != 0) {
            // Posted with a 500 ms delay; onDestroyView removes it under the same condition.
            getBinding().recyclerView.postDelayed((Runnable) scrollToCommentRunnable$delegate.getValue(), 500L);
        }
        if (requireArguments().getBoolean("arg_show_keyboard", false)) {
            Moment moment1 = this.currentMoment;
            if (moment1 != null) {
                // arg_show_keyboard opens the input straight away, replying to the target chosen
                // above, or to the moment when the target is null.
                replyToComment(moment1, this.targetComment);
            }
        }
        // One callback instance serves both as insets listener and as insets animation callback on
        // the root layout.
        InsetsCallback insetsCallback = new InsetsCallback();
        WindowInsetsHelper.setInsetsListener(getBinding().rootLayout, insetsCallback);
        InsetsAnimationHelper.setAnimationCallback(getBinding().rootLayout, insetsCallback);
    }

    /**
     * Switches the reply target and shows the keyboard. Drafts are swapped only when the author
     * uid changes, where no target counts as a null uid. The current text is saved under the old
     * target and the new target's draft is loaded. Picking another comment by the same author
     * keeps the typed text but still updates the target.
     */
    public final void replyToComment(Moment moment, MomentComment comment) {
        MomentComment current = this.targetComment;
        String newUid = null;
        CommentUser currentUser;
        String currentUid;
        if (current != null && (currentUser = current.getFromUser()) != null) {
            currentUid = currentUser.getUid();
        } else {
            currentUid = null;
        }
        if (comment != null) {
            CommentUser newUser = comment.getFromUser();
            if (newUser != null) {
                newUid = newUser.getUid();
            }
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(currentUid, newUid)) {
            updateCommentHint(comment);
            // This has to run before targetComment is reassigned below, or the draft would be
            // stored under the new target.
            MomentUtilsKt.saveCommentDraft(moment, this.targetComment, getBinding().inputView.getText());
            getBinding().inputView.setText(MomentUtilsKt.getCommentDraft(moment, comment));
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.targetComment, comment)) {
            this.targetComment = comment;
        }
        getBinding().inputView.showKeyboard();
    }

    public final void updateCommentHint(MomentComment comment) {
        CommentUser user;
        String hint;
        if (comment != null && (user = comment.getFromUser()) != null) {
            hint = CommonUtils.concat("@", UserUtils.getDisplayName(user), ":");
        } else {
            hint = getString(R.string.Add_a_comment);
            hint.getClass();
        }
        getBinding().inputView.setHint(hint);
    }

    /**
     * The top-rounded item background is used when comments follow the header, and the full item
     * background when the header stands alone.
     */
    public final void updateItemBackground(View view, int commentCount) {
        int background = commentCount > 0 ? TalkiePodsUtil.resolveResId(this, R.attr.JTRecyclerViewItemBackgroundTop)
                : TalkiePodsUtil.resolveResId(this, R.attr.JTRecyclerViewItemBackground);
        view.setBackground(SdkUtils.getDrawable(view.getContext(), background));
    }

    /**
     * Sets bottom margins for the time row and the like strip. With any comments, both are 0. With
     * no comments and a visible like strip, the strip gets the liked-list margin. With no comments
     * and a hidden strip, the time row gets the gone margin. Params are reassigned only when a
     * value changes, to avoid extra layout passes.
     */
    public final void updateLikeMargins(View view, int commentCount) {
        View timeLikeView = view.findViewById(R.id.layout_time_like);
        View likeListView = view.findViewById(R.id.llLikeList);
        int timeLikeMargin = 0;
        int likeListMargin;
        if (commentCount > 0) {
            likeListMargin = 0;
        } else {
            likeListView.getClass();
            if (likeListView.getVisibility() == 0) {
                likeListMargin = (int) TalkiePodsUtil.resolveDimension(this, R.attr.JTMomentListItemLikedListMarginBottom);
            } else {
                timeLikeMargin = (int) TalkiePodsUtil.resolveDimension(this, R.attr.JTMomentListItemLikedGoneMarginBottom);
                likeListMargin = 0;
            }
        }
        ViewGroup.LayoutParams layoutParams = timeLikeView.getLayoutParams();
        layoutParams.getClass();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        if (params.bottomMargin != timeLikeMargin) {
            params.bottomMargin = timeLikeMargin;
            timeLikeView.setLayoutParams(params);
        }
        ViewGroup.LayoutParams layoutParams1 = likeListView.getLayoutParams();
        layoutParams1.getClass();
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) layoutParams1;
        if (params1.bottomMargin != likeListMargin) {
            params1.bottomMargin = likeListMargin;
            likeListView.setLayoutParams(params1);
        }
    }
}
