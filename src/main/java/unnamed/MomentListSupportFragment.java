/*
 * Shows a feed of moments backed by a live Realm query, and fetches newer and older pages from a
 * timeline service. lastCreateTime is the shared cursor. The live query shows moments whose
 * serverCreateTime is at or after it, and the refresh and load-more handlers move it through
 * reloadMoments, which rebuilds the query and moves the change listener to the new results.
 * onViewCreatedSupport builds the adapter, the Realm listeners, the EventBus registration and the
 * speed-up button stream, and onDestroyView takes these down again. Taps on items reach
 * onChildClick and onCommentChildClick, which open detail pages or a comment keyboard that is
 * created once and kept in keyboardHolder. Start callbacks stamp requestStartTime, and the success
 * and error callbacks subtract from it to report durations.
 */
package unnamed;


import com.cyvabex.databinding.MomentListSupportFragmentBinding;
import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;



import com.zenrimex.cyvabex.db.JTOrg;
import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.moment.MomentBean;
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.moment.ui.MomentLikedSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentListAdapter;
import com.zenrimex.cyvabex.moment.ui.MomentLogSupportFragment;
import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.moment.view.MomentPhotosView;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.view.JTKeyboard;
import com.zenrimex.cyvabex.view.JTRecyclerView;
import com.zenrimex.cyvabex.view.SpaceHeaderView;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import io.realm.Case;
import io.realm.Sort;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.moment.db.MomentFile;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Pair;

/**
 * Acts as the adapter's load-more listener, so onLoadMoreRequested only runs after
 * ensureLoadMoreView has attached this fragment to the recycler view.
 */
public final class MomentListSupportFragment extends BaseFragment2
        implements SupportPage, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds the one property reference built in the static block; getBinding always reads element
     * 0.
     */
    public static final BindingProperty[] $kProperty;

    /**
     * getBinding resolves the view binding through this delegate, passing the fragment and the
     * $kProperty entry.
     */
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();

    public final MomentListSupportFragmentBinding getBinding() {
        BindingProperty property = $kProperty[0];
        return (MomentListSupportFragmentBinding) bindingDelegate.getValue(this, property);
    }

    /**
     * The layout resource goes to the base class, and getBinding later reads views from that
     * layout.
     */
    public MomentListSupportFragment() {
        super(R.layout.moment_list_support_fragment);
    }

    public View anchorView;

    /**
     * Live async results shown by the adapter. reloadMoments replaces this reference, so listeners
     * must be re-added to each new instance.
     */
    public RealmResults momentList;
    /**
     * Unread moment log entries, observed by a MomentRealmListener created in
     * onViewCreatedSupport.
     */
    public RealmResults momentLogList;
    /**
     * Unread comment logs sorted by momentId, observed by UnreadCommentListener; its listeners are
     * removed in onDestroyView.
     */
    public RealmResults unreadCommentLogList;

    public MomentListAdapter adapter;
    /**
     * Stays null until a page is big enough for ensureLoadMoreView. Once set, it is never
     * replaced, so the adapter listener is attached at most once.
     */
    public LoadMoreFooterView loadMoreView;

    /**
     * One listener instance that is shared by the first momentList and by every result set that
     * reloadMoments swaps in.
     */
    public MomentRealmListener realmListener;

    /**
     * Starts at the clock value at construction. onViewCreatedSupport replaces it with the
     * createTime of the first local moment, when one exists.
     */
    public long lastCreateTime = Clock.now(); // the top timestamp of momentList

    /**
     * Set to elapsedRealtime when a refresh or load-more starts. Tracking subtracts it from the
     * time when the request ends.
     */
    public long requestStartTime;

    /**
     * Set together with replyComment by showCommentInput on the non-tablet path; they name the
     * target of the open comment input.
     */
    public Moment replyMoment;  // @nullable
    public MomentComment replyComment; // @nullable

    /**
     * Created on the first showCommentInput. Its value holds the JTKeyboard that is added to the
     * root layout, so later calls reuse the same keyboard.
     */
    public ItemHolder keyboardHolder;

    /**
     * Candidates that autoPlayVisibleMovie scans; only entries whose playable flag is set are
     * considered.
     */
    public final ArrayList<MomentMovieView> movieViews = new ArrayList<>();
    /**
     * onDestroyView removes this task from the recycler view's queue so it cannot run after the
     * view is gone.
     */
    public final FragmentTask visibilityRunnable = new FragmentTask(this, 0);

    /**
     * Handed to the adapter constructor, so the adapter and fragment share the same list instance.
     */
    public final ArrayList moments = new ArrayList<>();

    /**
     * Added to the recycler view in onViewCreatedSupport and removed in onDestroyView.
     */
    public final FragmentScrollListener scrollListener = new FragmentScrollListener(this, 3);

    @Override
    public final String getClassName() {
        return "MomentListSupportFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "momentList";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    /**
     * Chooses one movie to autoplay and posts its file id. Playable views are sorted with
     * IndexedComparator and each is checked in turn, so a later match overrides an earlier one.
     * Example: a view with a measured height of 500 and a visible rect height of 420 qualifies
     * (420 ≥ 400), while one showing 390 does not.
     */
    public final void autoPlayVisibleMovie() {
        ArrayList<MomentMovieView> playableMovies = new ArrayList<>();
        int size = movieViews.size();
        int index = 0;
        while (index < size) {
            MomentMovieView movieView = movieViews.get(index);
            index++;
            if (movieView.playable) {
                playableMovies.add(movieView);
            }
        }
        // Stays -1 when no playable view passes the visibility test, and the event still carries
        // it.
        long momentFileId = -1L;
        for (MomentMovieView movieView : (List<MomentMovieView>) CollectionsKt.sortedWith(playableMovies,
                new IndexedComparator(this, 6))) {
            Rect rect = new Rect();
            // the last movie shown at least 80% of its height wins
            if (movieView.getGlobalVisibleRect(rect) && rect.height() >= movieView.getMeasuredHeight() * 0.8F) {
                Long fileId = movieView.getMomentFileId();
                momentFileId = fileId;
            }
        }
        // Posted on every call, including when nothing qualifies, so listeners always learn the
        // current choice.
        AutoPlayMovieEvent deselectVideoEvent = new AutoPlayMovieEvent(momentFileId);
        EventBusProvider.bus.post(deselectVideoEvent);
    }

    /**
     * Installs the load-more footer only once and only for a large enough page: at least 20 items
     * when recursive is true, otherwise at least 10. Example: pageSize 15 installs nothing with
     * recursive true, but installs the footer with recursive false.
     */
    public final void ensureLoadMoreView(int pageSize, boolean recursive) {
        if (this.loadMoreView != null) return;
        if (pageSize < (recursive ? 20L : 10L)) return;
        LoadMoreFooterView loadMoreView = new LoadMoreFooterView(-1);
        this.adapter.setLoadMoreView(loadMoreView);
        // Registering this fragment together with the recycler view makes the adapter call
        // onLoadMoreRequested when the footer is reached.
        this.adapter.setOnLoadMoreListener(this, getBinding().recyclerView);
        this.loadMoreView = loadMoreView;
    }

    /**
     * Builds a like or unlike request for the moment and returns it already moved onto the main
     * scheduler. The caller must subscribe; nothing is sent until then.
     */
    public final ScheduledPipeline toggleLike(Moment moment, String from) {
        String targetUid = from;
        MomentTracker.trackEvent(trackFromPath, "momentList", "like");
        // Unlikes only when the moment is already liked and the owner uid from MomentUtils equals
        // from. In every other case it likes, and the event is logged with from.
        boolean like = !(moment.isLiked() && ObjectChecks.areEqual(MomentUtils.getOwnUid(moment), targetUid));
        if (like) {
            EventLogger.log(targetUid, "moment");
        } else {
            // An unlike sends an empty uid instead of from.
            targetUid = "";
        }
        return MomentLikeRequest
                .request(moment, like, targetUid)
                .observeOn(MainScheduler.INSTANCE);
    }

    /**
     * Records the add action, then pushes the publish screen through the fragment manager helper.
     */
    public static void openPostMoment(MomentListSupportFragment fragment) {
        MomentTracker.trackEvent(fragment.trackFromPath, "momentList", "add");
        FragmentUtilsKt.fragmentManager(fragment).start(new MomentPublishSupportFragment(), 0);
    }

    /**
     * Keeps the speed-up card in step with PendingMomentStore. The card is shown only while
     * speed-up tasks exist. Premium users get a disabled card with the speeding-up text, and
     * others get an enabled card with the premium upsell. It runs on visibility, on timeout events
     * and on relevant profile changes.
     */
    public final void updateSpeedUpButton() {
        if (!PendingMomentStore.speedUpTasks.isEmpty()) {
            getBinding().speedUpCard.setVisibility(View.VISIBLE);
            if (SupportUtils.isPremium()) {
                getBinding().speedUpCard.setEnabled(false);
                getBinding().speedUpText.setVectorDrawableStart(R.drawable.ic_premium_24);
                getBinding().speedUpText.setText(getString(R.string.Speeding_up));
                getBinding().speedUpText.setBackgroundColor(requireContext().getColor(R.color.speed_up_btn_bg_color));
            } else {
                getBinding().speedUpCard.setEnabled(true);
                getBinding().speedUpText.setVectorDrawableStart(R.drawable.ic_premium_white_24);
                getBinding().speedUpText.setText(getString(R.string.Premium_speed_up));
                getBinding().speedUpText.setBackgroundResource(R.drawable.bg_btn_premium);
            }
        } else {
            getBinding().speedUpCard.setVisibility(View.GONE);
        }
    }

    /**
     * 显示输入框
     *
     * @param momentRealm 要回复/评论的moment
     */
    public final void showCommentInput(Moment momentRealm, MomentComment commentRealm) {
        // On a tablet whose home layout is not w600dp, the reply opens as a MomentDetailFragment
        // in the home fragment, carrying the comment content or null. It returns before
        // replyMoment, replyComment or the keyboard are touched.
        if (FeatureFlags2.isTablet
                && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            HomeSupportFragment airFragment =
                    ((MainSupportActivity) requireActivity()).homeFragment;
            MomentDetailFragment fragment = new MomentDetailFragment();
            MomentDetailCompanion companion = MomentDetailFragment.Companion;
            String id = momentRealm.getId();
            fragment.setArguments(MomentDetailCompanion.createArguments(companion, id,
                    commentRealm != null ? commentRealm.getContent() : null, 4));
            airFragment.startFragmentSafely(fragment);
            return;
        }

        // These record the target before the keyboard shows, whether the keyboard is new or
        // reused.
        replyMoment = momentRealm;
        replyComment = commentRealm;
        // The draft is looked up per moment and comment pair, so switching targets restores the
        // text typed earlier for that target.
        CharSequence draft = MomentUtilsKt.getCommentDraft(momentRealm, commentRealm);
        JTOrg author;
        final String hint;
        // Replies to a comment with a known author get a hint built from "@", the author's display
        // name and ":". Otherwise, including when the author is null, the generic add-comment
        // string is used.
        if (commentRealm != null && (author = commentRealm.getAuthor()) != null) {
            final String replyTo = RingtoneHelper.getDisplayName(author);
            hint = StringFormatter.format("@", replyTo, ":");
        } else {
            hint = getString(R.string.Add_a_comment);
        }
        // The holder is created once per fragment instance and reused on every later call.
        if (keyboardHolder == null) {
            keyboardHolder = new ItemHolder(8, false);
        }
        ItemHolder holder = keyboardHolder;
        ConstraintLayout root = (ConstraintLayout) requireView();
        KeyboardTextCallback callback = new KeyboardTextCallback(15, momentRealm, commentRealm);
        KeyboardSendCallback sendCallback = new KeyboardSendCallback(7, this, momentRealm);
        MomentFragmentCallback cancelCallback = new MomentFragmentCallback(this, 2);
        JTKeyboard existingKeyboard = (JTKeyboard) holder.value;
        // 已经创建过，则更新UI
        if (existingKeyboard != null) {
            existingKeyboard.setText(draft);
            existingKeyboard.setHint(hint);
            existingKeyboard.show();
        } else {
            // First use: the keyboard is built on the root's context, given an id so the
            // constraint set can refer to it, wired with the send and cancel callbacks, and stored
            // in the holder before it is added to the layout.
            JTKeyboard keyboard = new JTKeyboard(Objects.requireNonNull(root.getContext()),
                    null, 0, true,
                    6, null);
            keyboard.setId(R.id.keyboard);
            keyboard.onSendCallback = sendCallback;
            keyboard.onCancelCallback = cancelCallback;
            keyboard.setTextCallback(callback);
            keyboard.setText(draft);
            keyboard.setHint(hint);
            // The detach listener receives the holder, so detaching the keyboard can act on what
            // the holder keeps.
            keyboard.addOnAttachStateChangeListener(new HolderDetachListener(holder, 7));
            holder.value = keyboard;
            // Added with a width of 0 and a wrap-content height (-2); the constraints applied
            // below set its horizontal span.
            root.addView(keyboard, new LinearLayout.LayoutParams(0, -2));
            LayoutConstraints set = new LayoutConstraints();
            // Copies the root's current constraints first, so applying the set keeps the existing
            // children's constraints alongside the new keyboard ones.
            set.clone(root);
            // pin start, end and bottom of the keyboard to the parent
            View keyboard1 = (JTKeyboard) holder.value;
            set.connect(keyboard1.getId(), 6, 0, 6);
            View keyboard2 = (JTKeyboard) holder.value;
            set.connect(keyboard2.getId(), 7, 0, 7);
            View keyboard3 = (JTKeyboard) holder.value;
            set.connect(keyboard3.getId(), 4, 0, 4);
            set.applyTo(root);

        }
    }

    /**
     * 点击评论相关
     */
    public final void onCommentChildClick(View view, MomentComment commentRealm) {
        // Handles taps inside a comment row. Tapping the row opens a reply, and tapping the avatar
        // opens the author's relation details; other ids do nothing.
        switch (view.getId()) {
            case R.id.commentItemView: {
                JTOrg author = commentRealm.getAuthor();
                // Anonymous authors cannot be replied to, so their rows ignore the tap.
                if (!RingtoneHelper.isAnonymousRelation(author)) {
                    // 回复评论
                    Moment momentRealm = (Moment) commentRealm.getMomentRef().get();
                    if (momentRealm != null) {
                        showCommentInput(momentRealm, commentRealm);
                    }
                }
                break;
            }
            case R.id.avatarView: {
                MomentTracker.trackEvent(trackFromPath, "momentList", "avatar");
                Person person = Person.fromRecord(commentRealm.getAuthor());
                person.setFrom("moments");
                // Narrow tablet layouts open the details in the home fragment, while other layouts
                // push them with start. Special accounts get the special details fragment in both
                // cases.
                if (FeatureFlags2.isTablet
                        && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                    HomeSupportFragment airFragment =
                            ((MainSupportActivity) requireActivity()).homeFragment;
                    JTRelationDetailsSupportFragment fragment;
                    if (RelationTypes.isSpecialAccount(person.uid)) {
                        fragment = new SpecialRelationDetailsSupportFragment();
                    } else {
                        fragment = new JTRelationDetailsSupportFragment();
                    }
                    Bundle bundle = BundleUtil.createBundle(new Pair("key_relation", person));
                    fragment.setArguments(bundle);
                    // The same bundle is set as arguments and also passed to putNewBundle, both
                    // under "key_relation".
                    fragment.putNewBundle(bundle);
                    airFragment.startFragmentSafely(fragment);
                    break;
                } else {
                    JTRelationDetailsSupportFragment fragment;
                    if (RelationTypes.isSpecialAccount(person.uid)) {
                        fragment = new SpecialRelationDetailsSupportFragment();
                    } else {
                        fragment = new JTRelationDetailsSupportFragment();
                    }
                    Bundle bundle = BundleUtil.createBundle(new Pair("key_relation", person));
                    fragment.setArguments(bundle);
                    fragment.putNewBundle(bundle);
                    start(fragment, 2);
                    break;
                }
            }
            default:
                break;
        }
    }

    /**
     * 点赞、评论、更多、查看照片
     */
    public final void onChildClick(View view, Moment momentRealm, int position) {
        // Sends taps on moment-item children to their actions by view id: avatar, movie, like
        // list, link, view-all-comments, photos and the more menu. Unknown ids fall through with
        // no effect.
        Moment itemMoment = momentRealm;
        int i = view.getId();
        if (i == R.id.avatar) {
            MomentTracker.trackEvent(trackFromPath, "momentList", "avatar");
            // The person is built from the moment's contact data rather than from a comment
            // author, then takes the same special-account and tablet routing as a comment avatar.
            Person person = Person.fromContactInfo(itemMoment);
            person.setFrom("moments");
            if (FeatureFlags2.isTablet
                    && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                HomeSupportFragment airFragment =
                        ((MainSupportActivity) requireActivity()).homeFragment;
                JTRelationDetailsSupportFragment fragment;
                if (RelationTypes.isSpecialAccount(person.uid)) {
                    fragment = new SpecialRelationDetailsSupportFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                Bundle bundle = BundleUtil.createBundle(new Pair("key_relation", person));
                fragment.setArguments(bundle);
                fragment.putNewBundle(bundle);
                airFragment.startFragmentSafely(fragment);
            } else {
                JTRelationDetailsSupportFragment fragment;
                if (RelationTypes.isSpecialAccount(person.uid)) {
                    fragment = new SpecialRelationDetailsSupportFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                Bundle bundle = BundleUtil.createBundle(new Pair("key_relation", person));
                fragment.setArguments(bundle);
                fragment.putNewBundle(bundle);
                start(fragment, 2);
            }
        } else if (i == R.id.movieView) {
            MomentTracker.trackEvent(trackFromPath, "momentList", "tap");
            // The cast relies on the tapped view being the movie view, as matched by its id.
            MomentMovieView movieView = (MomentMovieView) view;
            JTGSYVideoView gsyVideoView = movieView.getGsyVideoView();
            // The inline player is flagged and linked to a fresh JTGSYVideoView built on the
            // application context. That view is then stored in VideoHolder.videoView for the
            // viewer to use.
            gsyVideoView.ignoreViewHide = true;
            Context applicationContext = gsyVideoView.getContext().getApplicationContext();
            JTGSYVideoView jTGSYVideoView = new JTGSYVideoView(Objects.requireNonNull(applicationContext), null, 2, null);
            gsyVideoView.attachVideoView(gsyVideoView, jTGSYVideoView);
            VideoHolder.videoView = jTGSYVideoView;

            // An empty holder is created before the viewer exists, so the exit button listener can
            // reach the viewer once createImageViewer fills the holder below.
            BitmapRef viewerHolder = new BitmapRef(0);
            Context context = requireContext();
            JTMomentOverlayView overlayView = new JTMomentOverlayView(Objects.requireNonNull(context), null, 6, 0);
            ExitClickListener onClickListener = new ExitClickListener(viewerHolder, 7);
            View closeButton = overlayView.findViewById(R.id.ivExit);
            closeButton.setVisibility(0);
            closeButton.setOnClickListener(onClickListener);

            // Only the moment's first file goes to the viewer, as a one-element list, with start
            // position 0.
            Object[] files = new MomentFile[1];
            Object obj = itemMoment.getPhotos().get(0);
            files[0] = obj;
            ArrayList photoList = CollectionUtils.toArrayList(files);
            VideoClickCallback videoClickCallback = new VideoClickCallback(gsyVideoView, 5);
            VideoStopCallback videoStopCallback = new VideoStopCallback(gsyVideoView, 1);
            viewerHolder.value = new MomentImageViewerController(this, photoList,
                    view, 0,
                    overlayView,
                    null,
                    videoClickCallback,
                    videoStopCallback, 72).createImageViewer();
        } else if (i == R.id.fblLike) {
            // The liked-users page receives the moment id under "arg_id" and follows the same
            // tablet or start routing as the other pages.
            MomentLikedSupportFragment fragment = new MomentLikedSupportFragment();
            String itemId = itemMoment.getId();
            fragment.setArguments(BundleUtil.createBundle(new Pair("arg_id", itemId)));
            if (FeatureFlags2.isTablet
                    && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                HomeSupportFragment airFragment =
                        ((MainSupportActivity) requireActivity()).homeFragment;
                airFragment.startFragmentSafely(fragment);
            } else {
                start(fragment);
            }
        } else if (i == R.id.linkView) {
            // A link tap first goes through the parental-control request for the moment owner's
            // uid. Each emitted Boolean is passed to MomentItemCallback, and the error and
            // completion slots are empty callbacks.
            Pipeline<Boolean> request = ProHelper
                    .getInstance().requestParentalControl(this,
                            JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink,
                            itemMoment.getOwner().getUid());
            MomentItemCallback onSuccess = new MomentItemCallback(this, itemMoment, 1);
            SubscriberWrapper wrapper = new SubscriberWrapper(25, onSuccess);
            NoOpConsumer emptyConsumer = EmptyCallbacks.EMPTY_CONSUMER;
            NoOpAction emptyAction = EmptyCallbacks.EMPTY_ACTION;
            new EachCallbackPipeline(request, wrapper, emptyConsumer, emptyAction).subscribe();
        } else if (i == R.id.moment_view_all_comments) {
            // The detail page gets the moment id plus the content of the first comment shown in
            // the parent flexbox. The content stays null when the comment list is null or its
            // first entry is null.
            MomentDetailFragment fragment = new MomentDetailFragment();
            MomentDetailCompanion companion = MomentDetailFragment.Companion;
            String id = itemMoment.getId();
            String content = null;
            ViewParent parent = view.getParent();
            List<MomentComment> comments = ((MomentCommentFlexboxLayout) parent).getCommentList();
            if (comments != null) {
                MomentComment firstComment = (MomentComment) CollectionsKt.first(comments);
                if (firstComment != null) {
                    content = firstComment.getContent();
                }
            }
            fragment.setArguments(MomentDetailCompanion.createArguments(companion, id,
                    content,
                    8));
            if (FeatureFlags2.isTablet
                    && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                HomeSupportFragment airFragment =
                        ((MainSupportActivity) requireActivity()).homeFragment;
                airFragment.startFragmentSafely(fragment);
            } else {
                start(fragment);
            }
        } else if (i == R.id.viewPhotos) {
            // Opens the photo viewer at the tapped position. The child at that position is used as
            // the target view, and the overlay's bottom mask is made visible only on this path.
            BitmapRef viewerHolder = new BitmapRef(0);
            Context context = requireContext();
            JTMomentOverlayView overlayView = new JTMomentOverlayView(Objects.requireNonNull(context), null, 6, 0);
            View mask = overlayView.findViewById(R.id.viewBottomMask);
            mask.setVisibility(0);
            RecordList photos = itemMoment.getPhotos();
            View targetView = ((MomentPhotosView) view).getChildAt(position);
            DispatchTask gestureCallback = new DispatchTask(27, view, viewerHolder);
            OverlayUpdater overlayUpdater = new OverlayUpdater(itemMoment, overlayView, 1);
            viewerHolder.value = new MomentImageViewerController(this, photos, targetView,
                    position, overlayView,
                    gestureCallback,
                    overlayUpdater,
                    null, 272
            ).createImageViewer();
        } else if (i == R.id.ivMore) {
            // The more button opens an action dialog whose result is flat-mapped into
            // MomentItemCallback. The stream ends when the view is destroyed, so a pending dialog
            // cannot call back into a dead view.
            MomentTracker.trackEvent(trackFromPath, "momentList", "more");
            Pipeline dialog = new MomentActionDialog(view, itemMoment, null);
            MomentItemCallback onAction = new MomentItemCallback(this, itemMoment, 0);
            dialog.flatMap(new PendingMomentAction(6, onAction))
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    /**
     * Static accessor for trackFromPath, used from outside the fragment.
     */
    public static final String getTrackFromPath(MomentListSupportFragment fragment) {
        return fragment.trackFromPath;
    }


    /**
     * Pull-to-refresh: asks the timeline for items before the current clock value with "0" as the
     * second argument, and filters results against that same time. The start, success and error
     * callbacks all carry fromScroll, the success flatMaps through a pending-moment action, and
     * the final action runs on completion or error. The whole chain is disposed at DESTROY_VIEW.
     */
    public final void refreshMoments(boolean fromScroll) {
        final long preCreateTime = Clock.now();
        Pipeline timeline = AccountApi.getMomentTimeline(String.valueOf(preCreateTime), "0");
        LinkedHashMap cache = RequestCache.entries;
        Pipeline mapped = timeline.compose(new MultiTaskHandler(29));
        TimeFilterFn filter = new TimeFilterFn(preCreateTime, 1);
        Pipeline filtered = mapped.flatMap(new MappingFunction(filter, 10));
        // The start callback runs at subscription, before the request is sent; the callbacks after
        // observeOn run on the main scheduler.
        LoadCallback onStart = new LoadCallback(this, fromScroll, 0);
        ScheduledPipeline scheduled = filtered.doOnSubscribe(new SubscriberWrapper(17, onStart))
                .observeOn(MainScheduler.INSTANCE);
        LoadCallback onSuccess = new LoadCallback(this, fromScroll, 1);
        SubscriberWrapper successWrapper = new SubscriberWrapper(18, onSuccess);
        NoOpConsumer emptyConsumer;
        NoOpAction emptyAction;
        Pipeline withSuccess = new EachCallbackPipeline(scheduled, successWrapper,
                emptyConsumer = EmptyCallbacks.EMPTY_CONSUMER, emptyAction = EmptyCallbacks.EMPTY_ACTION);
        MomentActionFunction actionFunction = new MomentActionFunction(11);
        Pipeline withAction = withSuccess.flatMap(new PendingMomentAction(5, actionFunction));
        LoadCallback onError = new LoadCallback(this, fromScroll, 2);
        SubscriberWrapper errorWrapper = new SubscriberWrapper(19, onError);
        EventCallbackPipeline withError = new EventCallbackPipeline(withAction, errorWrapper, emptyAction, 2);
        FragmentFlagAction onFinally = new FragmentFlagAction(this, fromScroll, 1);
        new EventCallbackPipeline(withError, emptyConsumer, onFinally, 2)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Reports the elapsed time since requestStartTime with a size of 0, tagged "scroll" when z is
     * true and untagged otherwise.
     */
    public static void trackScrollDone(MomentListSupportFragment fragment, boolean z) {
        long currentTime = SystemClock.elapsedRealtime();
        long use = currentTime - fragment.requestStartTime;
        String logText = fragment.trackFromPath;
        String currentSource = z ? "scroll" : null;
        int size = 0;
        MomentTracker.trackDone(use, logText, size, currentSource);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports page creation once per fragment instance, before any view exists.
        MomentTracker.trackPageCreated(trackFromPath, "momentList");
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // A new view starts with no pending or speed-up tasks: a scheduled check is cancelled
        // before both lists are cleared, so the speed-up card stays hidden until tasks arrive
        // again.
        if (PendingMomentStore.scheduled) {
            PendingMomentStore.handler.removeCallbacks(PendingMomentStore.checkRunnable);
            PendingMomentStore.scheduled = false;
        }
        PendingMomentStore.pendingTasks.clear();
        PendingMomentStore.speedUpTasks.clear();
        // On tablets the background moves from the root to the recycler view and the top padding
        // is removed. The toolbar shows a close icon in the w600dp home layout and is hidden (8,
        // GONE) otherwise.
        if (FeatureFlags2.isTablet) {
            view.setBackground(null);
            getBinding().recyclerView.setBackground(
                    SdkUtils.loadDrawable(requireContext(),
                            ContextUtilsKt.resolveThemeAttr(this,
                                    R.attr.momentItemBackground)));
            View recyclerView = getBinding().recyclerView;
            recyclerView.setPadding(recyclerView.getPaddingLeft(),
                    0,
                    recyclerView.getPaddingRight(),
                    recyclerView.getPaddingBottom());
            if (ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                getBinding().toolbar.setNavigationIcon(
                        ContextUtilsKt.resolveThemeAttr(this, R.attr.icClose));
            } else {
                View toolbar = getBinding().toolbar;
                toolbar.setVisibility(8);
            }
        }

        // The cursor comes from the first of up to 10 moments that MomentQueries returns. With no
        // local moments it keeps the clock value from construction.
        RealmQuery query = MomentQueries.forRealm(RealmHelper.getInstance()).query();
        query.limit(10L);
        Moment lastMoment = (Moment) query.findAll().first(null);
        this.lastCreateTime = lastMoment != null ? lastMoment.getCreateTime() : this.lastCreateTime;
        // The live list filters on serverCreateTime at or after the cursor but orders by
        // createTime, newest first. It loads asynchronously, so it is empty until Realm delivers
        // the first result.
        RealmQuery query1 = MomentQueries.forRealm(RealmHelper.getInstance()).query();
        query1.greaterThanOrEqualTo("serverCreateTime", this.lastCreateTime);
        query1.sort("createTime", Sort.DESCENDING);
        RealmResults results = query1.findAllAsync();
        this.momentList = results;

        Context context = requireContext();
        MomentFragmentCallback onPlayableChanged = new MomentFragmentCallback(this, 3);
        // The adapter reads the Realm results directly, and MomentFragmentCallback is told when
        // playability changes.
        MomentListAdapter adapter = new MomentListAdapter(results,
                context, moments, this, onPlayableChanged);
        adapter.setHeaderAndEmpty(true);

        // A spacer header is always added. On tablets it is made visible and painted with the
        // window background.
        View headerView = View.inflate(getContext(), R.layout.row_item_space, null);
        if (FeatureFlags2.isTablet) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setBackground(
                    SdkUtils.loadDrawable(requireContext(),
                            ContextUtilsKt.resolveThemeAttr(this,
                                    android.R.attr.windowBackground)));
            ((SpaceHeaderView) headerView).setMeasuredWidth1(false);
        }
        adapter.addHeaderView(headerView);
        adapter.setOnItemChildClickListener(adapter);
        adapter.bindToRecyclerView(getBinding().recyclerView);
        this.adapter = adapter;

        RecyclerView decoratedView = getBinding().recyclerView;
        // Spacing is converted from dp to pixels by rounding dp × density + 0.5. Example: 8 dp at
        // density 2.75 gives 22.5, which truncates to 22 px, and 1 dp at density 2.0 gives 2 px.
        // Only tablets pass a spacing color.
        decoratedView.addItemDecoration(
                new ItemSpacingDecoration(
                        (int) ((FeatureFlags2.isTablet ? 1.0f : 8.0f)
                                * Resources.getSystem().getDisplayMetrics().density + 0.5f),
                        FeatureFlags2.isTablet
                                ? Integer.valueOf(requireContext().getColor(R.color.moment_list_background_color))
                                : null,
                        true, 1));

        // realm listener
        this.realmListener = new MomentRealmListener(this, this.adapter);
        this.momentList.addChangeListener(this.realmListener);
        RealmResults logResults = MomentUtilsKt.getMomentLogNotReadList(RealmHelper.getInstance(), true);
        logResults.addChangeListener(new MomentRealmListener(this));
        this.momentLogList = logResults;
        // Unread comment logs: read is false and the type matches "Moment.Comment.*" with
        // case-sensitive matching, where * stands for any characters. Results are sorted by
        // momentId and loaded asynchronously.
        RealmQuery commentLogQuery = RealmHelper.getInstance().where(MomentLog.class);
        commentLogQuery.equalTo("read", Boolean.FALSE);
        commentLogQuery.like("type", "Moment.Comment.*", Case.SENSITIVE);
        commentLogQuery.and();
        commentLogQuery.sort("momentId", Sort.ASCENDING);
        RealmResults commentLogResults = commentLogQuery.findAllAsync();
        commentLogResults.addChangeListener(new UnreadCommentListener(this, 12));
        this.unreadCommentLogList = commentLogResults;

        // The fragment itself is the refresh listener, so swipe gestures reach this class.
        getBinding().swipeRefreshLayout.setOnRefreshListener(this);
        // Touches on the toolbar are fed to a GestureDetector, whose callbacks are handled by
        // ToolbarGestureListener.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new ToolbarGestureListener(this, 7));
        getBinding().toolbar.setOnTouchListener(new GestureTouchListener(gestureDetector));
        JTRecyclerView recyclerView = getBinding().recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        // The recycler view reports its dispatched touch events to DispatchTouchHandler before
        // normal handling.
        recyclerView.setOnDispatchTouchEventListener(
                new DispatchTouchHandler(11, this, recyclerView));

        MaterialCardView speedUpCard = getBinding().speedUpCard;
        // Speed-up clicks pass a filter and are then delayed 500 ms before the action runs. The
        // subscription ends at DESTROY_VIEW.
        Pipeline clicks = new ViewClickPipeline(speedUpCard, 14)
                .filter(new ViewClickMapper(speedUpCard, 3))
                .delay(500L, TimeUnit.MILLISECONDS);
        clicks.flatMap(
                        new PendingMomentAction(8,
                                new MomentFragmentCallback(this, 4)))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        // Registration here pairs with unregister at the start of onDestroyView; the two annotated
        // handlers below receive events only in between.
        EventBus.getDefault().register(this);

        // Narrow tablet layouts skip the window-insets listener on the content container, while
        // every other layout installs it.
        if (FeatureFlags2.isTablet && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            return;
        }
        InsetsListener insetsListener = new InsetsListener();
        InsetsDispatcher.setListener(getBinding().contentContainer, insetsListener);
        ViewInsetsHelper.applyInsets(getBinding().contentContainer, insetsListener);
    }

    /**
     * Tells the adapter whether more pages exist. On a first page, fewer than 20 items ends
     * loading and 20 or more completes it. On a later page, 0 items marks a failure and any other
     * count completes it. Example: a first page of 12 calls loadMoreEnd, and a later page of 0
     * calls loadMoreFail.
     */
    public final void updateLoadMoreState(int pageSize, boolean isFirstPage) {
        if (isFirstPage) {
            if ((long) pageSize < 20L) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else if (pageSize == 0) {
            adapter.loadMoreFail();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Fetches older moments, passing lastCreateTime as the cursor with a null second argument,
     * where a refresh passes "0". The same cursor goes to the time filter. Start, success and
     * error go through MomentFragmentCallback, and ResultHandler runs when the stream ends. The
     * chain is disposed at DESTROY_VIEW.
     */
    @Override
    public final void onLoadMoreRequested() {
        long l = this.lastCreateTime;

        Pipeline timeline = AccountApi.getMomentTimeline(String.valueOf(l), null);
        LinkedHashMap cache = RequestCache.entries;
        Pipeline mapped = timeline.compose(new MultiTaskHandler(29));
        TimeFilterFn filter = new TimeFilterFn(l, 3);
        Pipeline filtered = mapped.flatMap(new MappingFunction(filter, 17));
        MomentFragmentCallback onStart = new MomentFragmentCallback(this, 5);
        EachCallbackPipeline subscribed = filtered.doOnSubscribe(new SubscriberWrapper(29, onStart));
        MomentFragmentCallback onSuccess = new MomentFragmentCallback(this, 0);
        SubscriberWrapper successWrapper = new SubscriberWrapper(15, onSuccess);
        NoOpConsumer emptyConsumer;
        NoOpAction emptyAction;
        ScheduledPipeline scheduled = new EachCallbackPipeline(subscribed, successWrapper,
                emptyConsumer = EmptyCallbacks.EMPTY_CONSUMER, emptyAction = EmptyCallbacks.EMPTY_ACTION)
                .observeOn(MainScheduler.INSTANCE);
        MomentFragmentCallback onError = new MomentFragmentCallback(this, 1);
        SubscriberWrapper errorWrapper = new SubscriberWrapper(16, onError);
        EventCallbackPipeline withError = new EventCallbackPipeline(scheduled, errorWrapper, emptyAction, 2);
        ResultHandler onFinally = new ResultHandler(this, 2);
        new EventCallbackPipeline(withError, emptyConsumer, onFinally, 2)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Moves the cursor, refreshes Realm and runs the query synchronously, so the adapter's diff
     * sees current data. The shared listener moves from the old results to the new ones, so only
     * one result set notifies the adapter.
     */
    public final void reloadMoments(long preCreateTime) {
        this.lastCreateTime = preCreateTime;
        RealmHelper.getInstance().refresh();
        RealmQuery query = MomentQueries.forRealm(RealmHelper.getInstance()).query();
        query.greaterThanOrEqualTo("serverCreateTime", preCreateTime);
        query.sort("createTime", Sort.DESCENDING);
        RealmResults loadMoments = query.findAll();
        adapter.setNewDiffData(new ResultsDiffCallback(loadMoments, 4), true);
        // Old results must lose their listeners before the reference is replaced, or they would
        // keep pushing changes into the adapter.
        momentList.removeAllChangeListeners();
        momentList = loadMoments;
        loadMoments.addChangeListener(realmListener);
    }

    /**
     * Handles a page that was fetched. A first item with a different createTime reloads the list
     * from that time. The page is judged as a first page. Example: an empty list keeps the cursor,
     * and its size 0 is below 20, so loading ends.
     */
    public static void onLoadMoreFetched(MomentListSupportFragment fragment, List list) {
        long use = SystemClock.elapsedRealtime() - fragment.requestStartTime;
        int size = list.size();
        MomentTracker.trackLoadSuccess(use, fragment.trackFromPath, size, "scroll");
        fragment.getBinding().swipeRefreshLayout.setEnabled(true);
        MomentBean firstLoadMore = (MomentBean) CollectionsKt.firstOrNull(list);
        long createTime;
        if (firstLoadMore != null) {
            createTime = firstLoadMore.getCreateTime();
        } else {
            createTime = fragment.lastCreateTime;
        }
        if (createTime != fragment.lastCreateTime) {
            fragment.reloadMoments(createTime);
        }
        fragment.updateLoadMoreState(list.size(), true);
    }

    /**
     * Sets the failure reason: the exception message, or "none" when it is null, while online and
     * not reconnecting, which is also reported as a stat. Otherwise the reason is "not_connected".
     * It then stops the refresh spinner and re-enables load-more, which onRefreshStart disabled.
     */
    public static void onRefreshError(MomentListSupportFragment fragment, boolean fromScroll, Throwable e) {
        String message;
        if (FeatureFlags.isOnline() && !MtcCli.Mtc_CliIsReconning()) {
            StatReporter.report("refresh_moment_fail", "refresh_moment_fail", false);
            message = e.getMessage();
            if (message == null) {
                message = "none";
            }
        } else {
            message = "not_connected";
        }
        long use = SystemClock.elapsedRealtime() - fragment.requestStartTime;
        MomentTracker.trackLoadError(use, message, fragment.trackFromPath, fromScroll ? "scroll" : null);
        fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
        fragment.adapter.setEnableLoadMore(true);
    }

    /**
     * Disables pull-to-refresh while an older page loads, so the two requests do not overlap; the
     * load-more success and error paths enable it again.
     */
    public static void onLoadMoreStart(MomentListSupportFragment fragment) {
        fragment.getBinding().swipeRefreshLayout.setEnabled(false);
        MomentTracker.trackStart(fragment.trackFromPath, "scroll");
        fragment.requestStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Narrow tablet layouts open the notification log in the home fragment; every other layout
     * pushes it with start.
     */
    public static void openMomentLogs(MomentListSupportFragment fragment) {
        MomentTracker.trackEvent(fragment.trackFromPath, "momentList", "notifications");
        if (FeatureFlags2.isTablet
                && !ProHelper.getInstance().isHomeLayoutW600dp(fragment.requireContext())) {
            HomeSupportFragment airFragment =
                    ((MainSupportActivity) fragment.requireActivity()).homeFragment;
            airFragment.startFragmentSafely(new MomentLogSupportFragment());
            return;
        }
        fragment.start(new MomentLogSupportFragment());
    }

    /**
     * Records an empty load-more result with a size of 0, timed from requestStartTime.
     */
    public static void trackLoadMoreEmpty(MomentListSupportFragment fragment) {
        long use = SystemClock.elapsedRealtime() - fragment.requestStartTime;
        MomentTracker.trackLoadSuccess(use, fragment.trackFromPath, 0, "scroll");
    }

    /**
     * Disables load-more while a refresh runs and stamps the start time that the later tracking
     * calls measure from.
     */
    public static void onRefreshStart(MomentListSupportFragment fragment, boolean fromScroll) {
        fragment.adapter.setEnableLoadMore(false);
        MomentTracker.trackStart(fragment.trackFromPath, fromScroll ? "scroll" : null);
        fragment.requestStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Sets the failure reason the same way as onRefreshError, then falls back to local data. It
     * takes up to 20 stored moments older than the cursor, newest serverCreateTime first, and
     * moves the cursor to the first one's createTime when that differs. Example: no local older
     * moments leaves the cursor unchanged, and a size of 0 on a later page calls loadMoreFail.
     */
    public static void onLoadMoreError(MomentListSupportFragment fragment, Throwable e) {
        long currentTime = SystemClock.elapsedRealtime();
        long use = currentTime - fragment.requestStartTime;
        String str;
        if (FeatureFlags.isOnline() && !MtcCli.Mtc_CliIsReconning()) {
            str = e.getMessage();
            if (str == null) {
                str = "none";
            }
        } else {
            str = "not_connected";
        }
        String trackFromPath = fragment.trackFromPath;
        MomentTracker.trackLoadError(use, str, trackFromPath, "scroll");
        fragment.getBinding().swipeRefreshLayout.setEnabled(true);
        RealmQuery query = MomentQueries.forRealm(RealmHelper.getInstance()).query();
        query.lessThan("serverCreateTime", fragment.lastCreateTime);
        query.sort("serverCreateTime", Sort.DESCENDING);
        query.limit(20L);
        RealmResults fetchMoments = query.findAll();
        long firstMomentCreateTime;
        Moment firstMoment = (Moment) fetchMoments.delegate.firstOrNull();
        if (firstMoment != null) {
            firstMomentCreateTime = firstMoment.getCreateTime();
        } else {
            firstMomentCreateTime = fragment.lastCreateTime;
        }
        if (firstMomentCreateTime != fragment.lastCreateTime) {
            fragment.reloadMoments(firstMomentCreateTime);
        }
        fragment.updateLoadMoreState(fetchMoments.size(), false);
    }

    /**
     * Handles a refresh result. It installs the footer for a large page, re-enables load-more,
     * stops the spinner and picks the new cursor. With a first item, the cursor becomes the
     * smaller of the old cursor and its createTime, or its createTime when the cursor is 0. An
     * empty list gives 0.
     */
    public static void onLoadMoreSuccess(MomentListSupportFragment fragment, boolean fromScroll, List list) {
        long currentTime = SystemClock.elapsedRealtime();
        long use = currentTime - fragment.requestStartTime;
        int size = list.size();
        String trackFromPath = fragment.trackFromPath;
        MomentTracker.trackLoadSuccess(use, trackFromPath, size, fromScroll ? "scroll" : null);
        fragment.ensureLoadMoreView(list.size(), true);
        fragment.adapter.setEnableLoadMore(true);
        fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
        MomentBean firstLoadMore =
                (MomentBean) CollectionsKt.firstOrNull(list);
        long firstMomentCreateTime = 0L;
        long preCreateTime;
        if (firstLoadMore != null) {
            preCreateTime = firstLoadMore.getCreateTime();
        } else {
            preCreateTime = 0L;
        }
        // Example: with a cursor of 1000, a first item at 800 gives 800 and reloads, while one at
        // 1200 gives 1000 and only refreshes Realm. An empty list gives 0, which differs from any
        // nonzero cursor and reloads from 0.
        if (preCreateTime != 0L) {
            if (fragment.lastCreateTime == 0L) {
                firstMomentCreateTime = preCreateTime;
            } else {
                firstMomentCreateTime = Math.min(fragment.lastCreateTime, preCreateTime);
            }
        }
        if (firstMomentCreateTime != fragment.lastCreateTime) {
            fragment.reloadMoments(firstMomentCreateTime);
        } else {
            RealmHelper.getInstance().refresh();
        }
        // Always judged as a first page, so fewer than 20 items ends further loading.
        fragment.updateLoadMoreState(list.size(), true);
    }

    /**
     * A visible comment keyboard consumes back. On tablets the w600dp home layout pops this page
     * and consumes back, while other tablet layouts return false. Phones navigate to the discover
     * destination and consume it.
     */
    @Override
    public final boolean onBackPressedSupport() {
        ItemHolder keyboardPopupWindowHolder = keyboardHolder;
        if (keyboardPopupWindowHolder != null) {
            JTKeyboard keyboard = (JTKeyboard) keyboardPopupWindowHolder.value;
            if (keyboard != null && keyboard.isKeyboardVisible()) {
                return true;
            }
        }

        if (FeatureFlags2.isTablet) {
            if (ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                pop();
                return true;
            } else {
                return false;
            }
        }

        final boolean z = MainSupportActivity.isRunning;
        NavigationUtilsKt.navigateTo(this, R.id.main_navigation_discover);
        return true;
    }

    @Override
    public final void onSupportVisible() {
        super.onSupportVisible();
        // Re-checks the speed-up card each time the page becomes visible, because tasks may have
        // changed while it was hidden.
        updateSpeedUpButton();
    }

    @Override
    public final void onSupportInvisible() {
        super.onSupportInvisible();
        ItemHolder keyboardPopupWindowHolder = keyboardHolder;
        if (keyboardPopupWindowHolder != null) {
            JTKeyboard keyboard = (JTKeyboard) keyboardPopupWindowHolder.value;
            if (keyboard != null) {
                keyboard.isKeyboardVisible();
            }
        }
    }

    /**
     * The post item is added on phones and on w600dp tablet layouts, and omitted on narrow tablet
     * layouts. It uses id 1 and showAsAction 2 (MenuItem.SHOW_AS_ACTION_ALWAYS).
     */
    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        if (!FeatureFlags2.isTablet
                || ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            MenuItem menuItemClick =
                    menu.add(0, 1, 0, getString(R.string.moment_post))
                            .setIcon(SdkUtils.loadDrawable(requireContext(),
                                    ContextUtilsKt.resolveThemeAttr(this,
                                            R.attr.icMomentNew)));
            MenuItem menuItemClick1 = menuItemClick;
            menuItemClick1.setShowAsAction(2);
            ContextUtilsKt.bindMenuItemClick(this, menuItemClick1,
                    new DispatchSupplier(this, 24));
        }
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row after a configuration change, so item layouts pick up the new
        // configuration.
        adapter.notifyDataSetChanged();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Tears down in reverse of setup. It stops EventBus delivery, then the three Realm
        // listeners, then the scroll listener and the pending task. Detaching the adapter comes
        // before the base class destroys the view.
        EventBus.getDefault().unregister(this);
        momentList.removeAllChangeListeners();
        momentLogList.removeAllChangeListeners();
        unreadCommentLogList.removeAllChangeListeners();
        getBinding().recyclerView.removeOnScrollListener(scrollListener);
        getBinding().recyclerView.removeCallbacks(visibilityRunnable);
        getBinding().recyclerView.setAdapter(null);
        MomentTaskCleaner.clear();
        super.onDestroyView();
    }

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public final void onTimeoutStatusChangedEvent(TimeoutStatusEvent timeoutEvent) {
        updateSpeedUpButton();
    }

    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        // Only events that ProfileChecker finds relevant redraw the card.
        if (ProfileChecker.isRelevant(event)) {
            updateSpeedUpButton();
        }
    }

    static {
        // The single property reference that getBinding uses as the key for the binding delegate.
        BindingPropertyRef propertyReference =
                new BindingPropertyRef("binding",
                        "getBinding()Lcom/cyvabex/databinding/MomentListSupportFragmentBinding;",
                        MomentListSupportFragment.class);
        $kProperty =
                new BindingProperty[]{propertyReference};
    }
}
