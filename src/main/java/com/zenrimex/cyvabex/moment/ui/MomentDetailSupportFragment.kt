/*
 * Shows one moment as a header view above a paged list of its comments, with a comment keyboard
 * pinned at the bottom. onCreate reads the moment id, and onViewCreatedSupport builds the adapter.
 * It then binds whatever Realm already holds through setNewMoment, and refresh asks the server for
 * the moment. If the server reports more comments, refresh starts fetchComments, which pages from
 * an anchor derived from loadCount. Realm change listeners on the moment and its comment results
 * patch the header and rows in place, while toComment chooses both the reply target and the draft
 * slot that is saved and restored. setNewMoment needs the adapter already built, and
 * refreshDisposable needs refresh to have run before onNewBundle disposes it.
 */
package com.zenrimex.cyvabex.moment.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.JTMomentDetailSwipeRefreshLayout
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.BaseWebViewActivity
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.db.RecentEmojiManager
import com.zenrimex.cyvabex.db.displayName
import com.zenrimex.cyvabex.db.isSelf as isOrgSelf
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentImageViewer
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.getCommentDraft
import com.zenrimex.cyvabex.moment.saveCommentDraft
import com.zenrimex.cyvabex.moment.onMomentLogMarkReadObservable
import com.zenrimex.cyvabex.moment.onMomentCommentPostObservable
import com.zenrimex.cyvabex.moment.getDisplayCommentList
import com.zenrimex.cyvabex.moment.calculateMomentSingleRatio
import com.zenrimex.cyvabex.moment.handleMomentLogPushData
import com.zenrimex.cyvabex.moment.getMomentDetailList
import com.zenrimex.cyvabex.moment.likeMoment
import com.zenrimex.cyvabex.moment.isValid
import com.zenrimex.cyvabex.moment.isSelf
import com.zenrimex.cyvabex.moment.selfEmoji
import com.zenrimex.cyvabex.moment.setDisplayCommentInfo
import com.zenrimex.cyvabex.moment.displayName
import com.zenrimex.cyvabex.moment.analysis.newMomentsAction
import com.zenrimex.cyvabex.moment.analysis.newMomentsPage
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoad
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadOk
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadFail
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadCancel
import com.zenrimex.cyvabex.moment.analysis.newMomentsDeletePage
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.view.MomentLikedFlexboxLayout
import com.zenrimex.cyvabex.moment.view.MomentLoadMoreView
import com.zenrimex.cyvabex.moment.view.MomentMovieView
import com.zenrimex.cyvabex.moment.view.MomentPhotosView
import com.zenrimex.cyvabex.moment.view.RxMomentMorePopupMenu
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.video.JTSwitchVideoUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.JTKeyboardRootViewDeferringInsetsCallback
import com.zenrimex.cyvabex.view.JTLinkedTextView
import com.zenrimex.cyvabex.view.JTNameTextView
import com.zenrimex.cyvabex.view.JTRecyclerView
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.MomentDetailErrorBinding
import com.cyvabex.databinding.MomentDetailNoPermissionBinding
import com.cyvabex.databinding.MomentDetailSupportFragmentBinding
import com.cyvabex.ui.MtcDelegate
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnDismissListener
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import java.lang.ref.WeakReference

/**
 * Detail page of a moment together with its comments.
 */
class MomentDetailSupportFragment : BaseSupportFragmentKt(R.layout.moment_detail_support_fragment), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, JTMomentDetailSwipeRefreshLayout.OnRefreshListener, JTRecyclerView.OnDispatchTouchEventListener {

    companion object {
        /**
         * arg_id is required, because onCreate reads it with !!. arg_uuid names a comment: it
         * becomes the scroll target when scrollToComment is true and the reply target otherwise.
         * showKeyboard opens the comment keyboard once the view is built.
         */
        fun newBundle(
            momentId: String,
            toCommentId: String? = null,
            scrollToComment: Boolean = false,
            showKeyboard: Boolean = false
        ) = bundleOf(
            "arg_id" to momentId,
            "arg_uuid" to toCommentId,
            "arg_scroll_to_comment" to scrollToComment,
            "arg_show_keyboard" to showKeyboard
        )
    }

    override fun getClassName(): String = "MomentDetailSupportFragment"
    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar
    override fun getSupportHideSoftInput() = true
    override fun getTrackFrom(): String = "momentDetail"
    override fun realmRequest() = true

    internal val binding: MomentDetailSupportFragmentBinding by FragmentViewDataBindingProperty()

    /**
     * Assigned in onViewCreatedSupport. commentRealmListener captures it lazily, so that listener
     * must not be touched before the adapter exists.
     */
    internal lateinit var adapter: MomentDetailAdapter

    /**
     * Set by every refresh call. onNewBundle disposes it unconditionally, which relies on the
     * refresh already started from onViewCreatedSupport.
     */
    lateinit var refreshDisposable: Disposable
    private var fetchCommentsDisposable: Disposable? = null

    /**
     * The moment currently bound to the page. It is null when Realm has no matching record or
     * after the server reports the moment invalid.
     */
    private var moment: Moment? = null
    private var momentId = ""
    /**
     * The header view built by createMomentView. The Realm listener and the load-more callbacks
     * update it in place instead of rebuilding it.
     */
    internal var momentView: View? = null
    private var loadMoreView: MomentLoadMoreView? = null

    /**
     * Inflated once and reused. Callers check its parent before adding it so it is never attached
     * twice.
     */
    private val noPermissionView by lazy {
        val view = DataBindingUtil.inflate<MomentDetailNoPermissionBinding>(layoutInflater, R.layout.moment_detail_no_permission, null, false).root
        return@lazy view
    }

    /**
     * Inflated once. Its retry button runs a plain, non-pull refresh.
     */
    private val refreshFailView by lazy {
        DataBindingUtil.inflate<MomentDetailErrorBinding>(layoutInflater, R.layout.moment_detail_error, null, false).apply {
            tvTryAgain.setOnClickListener { refresh() }
        }.root
    }

    /**
     * Snapshot of the first and last comment uuids and of the list size, taken when setNewMoment
     * binds a moment. They are reset to null and 0 when no moment is found.
     */
    internal var firstCommentUuid: String? = null
    internal var lastCommentUuid: String? = null
    internal var lastCommentListSize = 0
    internal var commentList: RealmResults<MomentComment>? = null
    /**
     * The last serverUpdateTime that was marked read. -1 means none yet, so the first moment bound
     * after onCreate or onNewBundle triggers a mark-read call.
     */
    internal var updateTime: Long = -1
    /**
     * Number of comments paged so far. fetchComments turns it into the anchor for the next page,
     * and resetFetchComments sets it back to 0.
     */
    private var loadCount = 0

    /**
     * The comment being replied to, or null when commenting on the moment itself. It also selects
     * which draft getCommentDraft and saveCommentDraft use.
     */
    internal var toComment: MomentComment? = null
    private var refreshStartTime = 0L

    /**
     * Set only when the arguments ask to scroll to a comment. It is read by
     * scrollToPositionRunnable and gates posting and removing that runnable.
     */
    private var scrollToCommentUuid: String? = null

    internal var isCuteTheme: Boolean = false

    /**
     * Reacts to each changed field separately. The serverUpdateTime branch compares against
     * updateTime so mark-read runs once per new server time, even though setNewMoment and refresh
     * also write updateTime. After a likeList change, updateLikeList zeroes the like-list margins,
     * so updateMomentViewBottomMargin reapplies them from the current row count. A momentId change
     * switches the time label from the posting text to a formatted time.
     */
    private val momentRealmListener by lazy {
        RealmObjectChangeListener<Moment> { t, changeSet ->
            changeSet?.changedFields?.forEach {
                when (it) {
                    "serverFriend" -> momentView?.updateServerFriend(t)
                    "serverUpdateTime" -> {
                        if (t.serverUpdateTime != updateTime) {
                            updateTime = t.serverUpdateTime
                            onMomentLogMarkReadObservable(realm, t.momentId, t.serverUpdateTime).subscribe()
                            momentView?.updateTime(t)
                        }
                    }
                    "likeList" -> {
                        momentView?.let {
                            it.updateLikeList(t)
                            it.updateMomentViewBottomMargin(adapter.data.size)
                        }
                    }
                    "momentId" -> momentView?.updateTime(t)
                }
            }
        }
    }

    /**
     * Lazy so that it is created only after adapter exists. setNewMoment is the first place that
     * reads it.
     */
    private val commentRealmListener by lazy {
        CommentRealmListener(this, adapter)
    }

    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {

        // Reports one "scroll" action each time scrolling comes to rest, not on every scroll
        // offset.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                newMomentsAction(trackFromPath, trackFrom, "scroll")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arg_id throws here.
        momentId = requireArguments().getString("arg_id")!!
        // Cached once per fragment instance. Header rebuilding on configuration change and the
        // comment row backgrounds both branch on this value.
        isCuteTheme = isCuteTheme()
        newMomentsPage(trackFromPath, trackFrom)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        val loadMoreBackground = getAttrResId(R.attr.JTRecyclerViewLoadMoreBackground)
        loadMoreView = MomentLoadMoreView(loadMoreBackground)
        // The adapter must be fully wired before setNewMoment, which sets its header, data and
        // load-more state.
        adapter = MomentDetailAdapter().apply {
            setOnItemClickListener(this@MomentDetailSupportFragment)
            setOnItemChildClickListener(this@MomentDetailSupportFragment)
            setOnItemLongClickListener(this@MomentDetailSupportFragment)
            bindToRecyclerView(binding.recyclerView)
            setLoadMoreView(loadMoreView)
            setOnLoadMoreListener(this@MomentDetailSupportFragment, binding.recyclerView)
        }
        // Shows the locally stored copy right away. The refresh started below then brings in the
        // server copy.
        setNewMoment(momentId)

        binding.refreshLayout.setOnRefreshListener(this)
        handlePush()
        refresh()

        binding.recyclerView.let {
            // With no item animator, updates pushed by the Realm listeners appear without change
            // animations.
            it.itemAnimator = null
            it.addOnScrollListener(recyclerScrollListener)
            // Lets onDispatchTouchEvent collapse the keyboard when a touch lands on the list.
            it.setOnDispatchTouchEventListener(this)
        }

        // Posts the typed text as a comment on the bound moment, addressed to toComment's author
        // if there is one. doOnSubscribe clears the text, collapses the keyboard and resets
        // toComment when the post is subscribed. The Person argument has already been built by
        // then. Errors are swallowed, the post is tied to the view lifecycle, and nothing is sent
        // while moment is null.
        binding.keyboard.setTextCallback { commentText ->
            moment?.let { momentData ->
                onMomentCommentPostObservable(momentData.momentId, commentText, toComment?.let { Person.create(it.fromUser) }).doOnNext {
                    newMomentsAction(trackFromPath, trackFrom, "send")
                }
                    .flatMap { Observable.just(it) }
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .onErrorResumeNext(Observable.empty())
                    .doOnSubscribe {
                        binding.keyboard.setText("")
                        binding.keyboard.collapse()
                        toComment = null
                    }.subscribe()
            }
        }

        // commentList was filled by setNewMoment above. If the uuid is not among the stored
        // comments, toComment stays null and the generic hint is used.
        if (requireArguments().getString("arg_uuid") != null) {
            if (requireArguments().getBoolean("arg_scroll_to_comment")) {
                scrollToCommentUuid = requireArguments().getString("arg_uuid")
            } else {
                toComment = commentList?.where()?.equalTo("commentUuid", requireArguments().getString("arg_uuid"))?.findFirst()
            }
        } else {
            toComment = null
        }
        // For a reply to a user displayed as Ann, the hint reads "@Ann:". Without a reply target
        // it is the Add_a_comment string.
        val hint = toComment?.fromUser?.displayName()?.let { "@$it:" } ?: getString(R.string.Add_a_comment)
        binding.keyboard.setHint(hint)
        moment?.run {
            // Restores the draft saved for this moment and this reply target.
            binding.keyboard.setText(getCommentDraft(this, toComment))
        }

        // Keeps the newest comment in view while the keyboard grows. onDestroyView removes this
        // listener.
        binding.keyboard.addOnLayoutChangeListener(keyboardLayoutChangeListener)

        if (scrollToCommentUuid.isNullOrEmpty().not()) {
            // The scroll waits 500 ms. The same condition gates removing the runnable in
            // onDestroyView.
            binding.recyclerView.postDelayed(scrollToPositionRunnable, 500)
        }

        if (requireArguments().getBoolean("arg_show_keyboard", false)) {
            moment?.run {
                showCommentKeyboard(this, toComment)
            }
        }

        // One callback object acts as both the insets animation callback and the apply-insets
        // listener for the root view.
        val insetsCallback = JTKeyboardRootViewDeferringInsetsCallback()
        ViewCompat.setWindowInsetsAnimationCallback(binding.root, insetsCallback)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, insetsCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the cute theme rebuilds the header, which also reassigns momentView.
        // notifyDataSetChanged then rebinds every comment row so their backgrounds are recomputed.
        if (isCuteTheme && (moment != null)) {
            adapter.setHeaderView(createMomentView(moment!!))
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Listeners and pending runnables are removed before the adapter is detached, so Realm
        // callbacks and delayed scrolls cannot reach views of the destroyed layout.
        moment?.removeAllChangeListeners()
        commentList?.removeAllChangeListeners()
        fetchCommentsDisposable?.dispose()
        binding.keyboard.removeOnLayoutChangeListener(keyboardLayoutChangeListener)
        binding.keyboard.removeCallbacks(scrollToBottomRunnable)
        // Mirrors the condition under which scrollToPositionRunnable was posted.
        if (scrollToCommentUuid.isNullOrEmpty().not()) {
            binding.recyclerView.removeCallbacks(scrollToPositionRunnable)
        }
        binding.recyclerView.removeOnScrollListener(recyclerScrollListener)
        binding.recyclerView.adapter = null
        // Stops any player started from a movie header.
        GSYVideoManager.releaseAllVideos()
        super.onDestroyView()
    }

    /**
     * Saves the unsent text under the current moment and reply target each time the page becomes
     * invisible.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        moment?.run {
            saveCommentDraft(this, toComment, binding.keyboard.text)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // In the family channel on a narrow home layout, back returns to the moment log when it is
        // in the stack, and otherwise pops to the root of the moments tab.
        if (ChannelHelper.isFamily() && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            if (findFragment(MomentLogSupportFragment::class.java) != null) {
                pop()
            } else {
                secondaryPopToRoot(MainSupportActivity.TAB_MOMENTS)
            }
            return true
        }

        // Elsewhere, back pops to an existing moment list, or starts a new list and removes this
        // detail page. Back is consumed on every path.
        if (findFragment(MomentListSupportFragment::class.java) != null) {
            pop()
        } else {
            startWithPopTo(MomentListSupportFragment(), MomentDetailSupportFragment::class.java, true)
        }
        return true
    }

    override fun onRefresh() {
        // isPull only changes the source reported in analytics, which becomes "scroll".
        refresh(true)
    }

    /**
     * Fetches the moment by id and keeps the first element. An empty result makes first() throw,
     * so it takes the error path. The method marks the moment read, binds it or shows an error
     * view, and starts comment paging when the server reports more comments. onErrorReturnItem
     * turns failures into false, so the stream never ends in an error. It is bound to
     * DESTROY_VIEW.
     */
    private fun refresh(isPull: Boolean = false) {
        refreshDisposable = getMomentDetailList(arrayListOf(momentId))
            .map { it.first() }
            .flatMap { bean ->
                if (bean.showStatus != 0 && updateTime != bean.updateTime) {
                    onMomentLogMarkReadObservable(realm, bean.momentId, bean.updateTime).map { bean }.doOnSubscribe {
                        updateTime = bean.updateTime
                    }
                } else {
                    Observable.just(bean)
                }
            }
            .doOnNext {
                binding.refreshLayout.isRefreshing = false
                // Reports the elapsed time measured from refreshStartTime, which doOnSubscribe
                // set.
                newMomentsLoadOk(SystemClock.elapsedRealtime() - refreshStartTime, 1, trackFromPath, if (isPull) "scroll" else null)
            }
            .doOnNext {
                // For an invalid moment, setNewMoment is called with an empty id. That clears the
                // page unless the bound moment already has an empty id. The no-permission view is
                // then shown, but only once.
                if (!it.isValid()) {
                    setNewMoment("")
                    if (noPermissionView.parent == null) {
                        showErrorView(noPermissionView)
                    }
                    return@doOnNext
                }
                // If nothing could be bound earlier, the page tries binding from Realm again now.
                if (moment == null) {
                    setNewMoment(momentId)
                }
                // 包含更多评论： 开始加载评论
                if (it.comment?.moreComment == true) {
                    adapter.setEnableLoadMore(true)
                    // Comments delivered with the detail count as already loaded, so the first
                    // page fetched starts after them.
                    loadCount = it.comment.commentList.size
                    fetchComments(momentId)
                }
            }
            .map { true }
            .doOnError {
                binding.refreshLayout.isRefreshing = false
                // The reported reason is the error message while logged in and not reconnecting,
                // and "not_connected" otherwise.
                newMomentsLoadFail(SystemClock.elapsedRealtime() - refreshStartTime, 0, if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) checkNullToNone(it.message) else "not_connected", trackFromPath, if (isPull) "scroll" else null)
            }
            .doOnError {
                // The retry view appears only when no moment is bound. A cached moment stays
                // visible after a failed refresh.
                if (moment == null && refreshFailView.parent == null) {
                    showErrorView(refreshFailView)
                }
            }
            .onErrorReturnItem(false)
            .doOnSubscribe {
                // Each refresh first turns paging off and cancels any running page fetch. Paging
                // is enabled again only if this refresh finds more comments.
                adapter.setEnableLoadMore(false)
                resetFetchComments()
                binding.refreshLayout.isRefreshing = true
                clearErrorView()
                newMomentsLoad(trackFromPath, if (isPull) "scroll" else null)
                refreshStartTime = SystemClock.elapsedRealtime()
            }
            .doOnDispose {
                // Logs a cancellation whenever the refresh is disposed, for example by onNewBundle
                // or by view destruction.
                newMomentsLoadCancel(SystemClock.elapsedRealtime() - refreshStartTime, 1, trackFromPath, if (isPull) "scroll" else null)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * For a different id, the method resets updateTime and saves the old moment's draft before
     * rebinding, so the draft is stored under the old moment. It then cancels paging, binds the
     * new moment, resolves the reply target, restores or clears the text, and restarts refresh.
     * For the same id, it refreshes only when no refresh is in progress. Arguments without arg_id
     * are ignored entirely.
     */
    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        args?.getString("arg_id")?.let {
            if (momentId != it) {
                momentId = it
                // Resetting to -1 ensures the newly bound moment gets marked read.
                updateTime = -1

                moment?.run {
                    saveCommentDraft(this, toComment, binding.keyboard.text)
                }
                resetFetchComments()
                setNewMoment(momentId)

                if (args.getString("arg_uuid") != null) {
                    toComment = commentList?.where()?.equalTo("commentUuid", args.getString("arg_uuid"))?.findFirst()
                } else {
                    toComment = null
                }
                updateKeyboardHint(toComment)
                moment?.run {
                    binding.keyboard.setText(getCommentDraft(this, toComment))
                } ?: run {
                    binding.keyboard.clear()
                }
                binding.keyboard.collapse()

                // Cancels the old moment's refresh so its result cannot bind over the new one.
                refreshDisposable.dispose()
                refresh()
            } else {
                if (binding.refreshLayout.isRefreshing.not()) {
                    refresh()
                }
            }
            handlePush()
        }
    }

    private fun handlePush() {
        // Failures become false. The subscription is not tied to the view lifecycle.
        handleMomentLogPushData().onErrorReturnItem(false).subscribe()
    }

    private fun setNewMoment(id: String) {
        if (moment?.momentId == id) {
            // 说明数据无变化无需更新
            return
        }
        // Refreshing Realm first lets the query see the latest committed data.
        realm.refresh()
        val newMoment = getMomentDetailList(realm, id).firstOrNull()
        // Listeners are detached from the old moment and its comments before the fields are
        // replaced, so stale objects stop updating this page.
        moment?.removeAllChangeListeners()
        moment = newMoment
        commentList?.removeAllChangeListeners()

        // No local record: the page clears the comment snapshot, header and rows, and hides both
        // the list and the keyboard.
        if (newMoment == null) {
            commentList = null
            firstCommentUuid = null
            lastCommentUuid = null
            lastCommentListSize = 0
            adapter.removeAllHeaderView()
            adapter.setNewData(null)
            binding.recyclerView.visibility = View.GONE
            binding.keyboard.collapse()
            binding.keyboard.visibility = View.GONE
            return
        }
        binding.keyboard.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        newMoment.addChangeListener(momentRealmListener)
        if (newMoment.serverUpdateTime != updateTime) {
            updateTime = newMoment.serverUpdateTime
            onMomentLogMarkReadObservable(realm, newMoment.momentId, newMoment.serverUpdateTime).subscribe()
        }

        // The snapshot fields are taken before the listener is attached, so the listener starts
        // from this state.
        commentList = getDisplayCommentList(newMoment)
        firstCommentUuid = commentList?.firstOrNull()?.commentUuid
        lastCommentUuid = commentList?.lastOrNull()?.commentUuid
        lastCommentListSize = commentList?.size ?: 0
        commentList?.addChangeListener(commentRealmListener)
        adapter.setHeaderView(createMomentView(newMoment))
        adapter.setNewData(commentList)
        // Paging stays off until refresh learns that the server has more comments.
        adapter.setEnableLoadMore(false)
    }

    /**
     * Rebinds the avatar, name text and name status from the moment.
     */
    private fun View.updateServerFriend(momentData: Moment) {
        findViewById<AvatarView>(R.id.avatar).bindUser(momentData)
        val tvName = findViewById<JTNameTextView>(R.id.tvName)
        tvName.text = momentData.displayName
        tvName.setStatusObject(momentData)
    }

    private fun View.updateLikeList(momentData: Moment) {
        // The kids channel shows only likes from the user or from friends. For example, likes from
        // self, a friend and a stranger show two chips.
        val likeList = if (ChannelHelper.isKids()) momentData.likeList.filter { it.isSelf || it.serverFriend?.isFriendPeople == true } else momentData.likeList

        val llLikeList = findViewById<View>(R.id.llLikeList)
        llLikeList.visibility = if (likeList.isNotEmpty()) View.VISIBLE else View.GONE
        val lp = llLikeList.layoutParams as ConstraintLayout.LayoutParams
        // The margins are zeroed here and updateMomentViewBottomMargin sets them again.
        // layoutParams are written back only when a margin actually changes.
        if (lp.bottomMargin != 0 || lp.goneBottomMargin != 0) {
            lp.bottomMargin = 0
            lp.goneBottomMargin = 0
            llLikeList.layoutParams = lp
        }
        if (likeList.isNotEmpty()) {
            findViewById<MomentLikedFlexboxLayout>(R.id.fblLike).setMomentLikes(likeList)
        }
    }

    private fun View.updateTime(momentData: Moment) {
        val tvTime = findViewById<TextView>(R.id.tvTime)
        tvTime.visibility = View.VISIBLE
        // A moment without an id shows the posting label instead of its creation time.
        tvTime.text = if (momentData.momentId.isNullOrBlank()) {
            context.getString(R.string.moment_posting)
        } else {
            CallLogUtils.getTimeStringX(context, momentData.createTime, false)
        }
    }

    /**
     * Targets the last comment's adapter position, which is data.size - 1 plus the header count: 5
     * comments and 1 header give position 5. The large negative offset lines the list up with the
     * bottom of that row. With no comments the position resolves to the header.
     */
    internal val scrollToBottomRunnable = Runnable {
        (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(adapter.data.size - 1 + adapter.headerLayoutCount, -10000)
    }

    private val scrollToPositionRunnable = Runnable {
        commentList?.let {
            // An unknown uuid gives -1 here, so with one header the list scrolls to position 0,
            // the header.
            val position = it.indexOfFirst { comment -> comment.commentUuid == scrollToCommentUuid }
            binding.recyclerView.smoothScrollToPosition(position + adapter.headerLayoutCount)
        }
    }

    /**
     * Fires when the keyboard is not first laid out, is no shorter than before, and its top moved
     * up. For example, top 800 and bottom 1000 becoming top 500 and bottom 1000 fires. Removing
     * and re-posting with a 50 ms delay merges bursts of layout passes into one scroll.
     */
    private val keyboardLayoutChangeListener = View.OnLayoutChangeListener { v, _, top, _, bottom, _, oldTop, _, oldBottom ->
        val oldHeight = oldBottom - oldTop
        val newHeight = bottom - top
        if (oldHeight != 0 && newHeight >= oldHeight && (top - oldTop) < 0) {
            v.removeCallbacks(scrollToBottomRunnable)
            v.postDelayed(scrollToBottomRunnable, 50)
        }
    }

    private fun isLoadMoreViewShown(): Boolean {
        // True for two loadMoreStatus values. The adapter uses it to decide whether the last
        // comment row gets the bottom background.
        return loadMoreView?.loadMoreStatus == 2 ||
                loadMoreView?.loadMoreStatus == 3
    }

    /**
     * Picks the header layout from itemType (1, 2 and 4, with any other value using the text
     * layout) and fills in the shared parts. It then wires the type-specific photo, movie or link
     * content.
     */
    private fun createMomentView(momentData: Moment): View {
        val momentView = when (momentData.itemType) {
            1 -> View.inflate(requireContext(), R.layout.moment_detail_header_photo, null)
            2 -> View.inflate(requireContext(), R.layout.moment_detail_header_movie, null)
            4 -> View.inflate(requireContext(), R.layout.moment_detail_header_link, null)
            else -> View.inflate(requireContext(), R.layout.moment_detail_header_text, null)
        }
        // Stored before the updates below so the Realm listener and the load-more callbacks work
        // on this new header.
        this.momentView = momentView
        momentView.updateServerFriend(momentData)
        momentView.updateTime(momentData)
        momentView.updateLikeList(momentData)
        // The background and bottom margins depend on whether comments follow the header.
        momentView.updateMomentViewBackground(commentList?.size ?: 0)
        momentView.updateMomentViewBottomMargin(commentList?.size ?: 0)

        momentView.findViewById<View>(R.id.layout_description).visibility = if (momentData.description.isNullOrBlank().not()) View.VISIBLE else View.GONE
        momentView.findViewById<JTLinkedTextView>(R.id.tvDescription).setLinkedText(momentData.description)
        momentView.findViewById<AvatarView>(R.id.avatar).setOnClickListener {
            onAvatarClick(Person.create(momentData))
        }
        momentView.findViewById<View>(R.id.fblLike).setOnClickListener { MomentLikedSupportFragment.startPage(this, momentData.momentId) }
        momentView.findViewById<View>(R.id.ivMore).setOnClickListener { it.onMoreClick(momentData) }

        when (momentData.itemType) {
            1 -> {
                momentView.findViewById<MomentPhotosView>(R.id.viewPhotos).apply {
                    setMomentFileList(momentData.fileList, object : MomentPhotosView.OnImageItemClickListener {
                        override fun onImageItemClicked(position: Int) {
                            // viewer is declared before it is built so the image-change listener
                            // can refer to it. On each page change, that listener points the
                            // transition image at the matching thumbnail and skips positions that
                            // have no child view.
                            var viewer: StfalconImageViewer<*>? = null
                            val overlayView = JTMomentOverlayView(requireContext()).apply {
                                initMaskView()
                            }
                            viewer = JTMomentImageViewer(this@MomentDetailSupportFragment, momentData.fileList, getChildAt(position), position, false, overlayView, OnImageChangeListener {
                                getChildAt(it)?.let { child ->
                                    viewer!!.updateTransitionImage(child, it)
                                }
                            }, InitMomentIndicatorAction(momentData, overlayView)).show()
                        }
                    })
                }
            }
            2 -> {
                momentView.findViewById<MomentMovieView>(R.id.movieView).apply {
                    // Sets the movie view's aspect ratio on its parent ConstraintLayout from the
                    // first file's width and height. This requires the file list to have at least
                    // one entry.
                    val constraintLayoutCompat = parent as ConstraintLayout
                    val set = ConstraintSet()
                    set.clone(constraintLayoutCompat)
                    set.setDimensionRatio(R.id.movieView, calculateMomentSingleRatio(momentData.fileList[0].width, momentData.fileList[0].height).toString())
                    set.applyTo(constraintLayoutCompat)

                    setMomentFile(momentData.fileList[0])
                    setOnClickListener {
                        newMomentsAction(trackFromPath, trackFrom, "tap")

                        val gsyVideoPlayer = this.gsyVideoView
                        // The inline player's state is saved before the full-screen viewer opens.
                        // When the viewer closes, playback resumes and the switch utility is
                        // released.
                        JTSwitchVideoUtils.saveOriginalPlayState(gsyVideoPlayer)
                        var viewer: StfalconImageViewer<*>? = null
                        val overlayView = JTMomentOverlayView(requireContext()).apply {
                            initExitBtn {
                                viewer!!.close()
                            }
                        }

                        viewer = JTMomentImageViewer(this@MomentDetailSupportFragment, arrayListOf(momentData.fileList[0]), this, 0, true, overlayView, null, ResetVideoPlayStateAction(gsyVideoPlayer), OnDismissListener {
                            gsyVideoPlayer.startPlayWhenExitPreview()
                            JTSwitchVideoUtils.release()
                        }).show()
                    }
                }
            }
            4 -> {
                val ivLinkIcon = momentView.findViewById<ImageView>(R.id.ivLinkIcon)
                val linkIconPlaceHolder = AppCompatResources.getDrawable(momentView.context, getAttrResId(R.attr.JTMomentLinkIcon))
                // The themed link icon serves as both placeholder and error image.
                GlideApp.with(ivLinkIcon).load(momentData.link.iconUrl).centerCrop().placeholder(linkIconPlaceHolder).error(linkIconPlaceHolder).into(DrawableImageViewTarget(ivLinkIcon))
                // The link URL is shown when the link has no title.
                momentView.findViewById<TextView>(R.id.tvLinkTitle).text = momentData.link.title ?: momentData.link.url
                momentView.findViewById<View>(R.id.linkView).setOnClickListener {
                    // The link opens in the in-app web view after passing through getSecurityUrl.
                    WebViewActivity.launch(it.context, BaseWebViewActivity.getSecurityUrl(momentData.link.url), momentData.link.title, "moments")
                }
            }
        }

        return momentView
    }

    internal fun View.updateMomentViewBackground(commentSize: Int) {
        // The "top" background is used when comment rows follow the header. Otherwise the header
        // gets the standalone background.
        val backgroundResId = if (commentSize > 0) {
            getAttrResId(R.attr.JTRecyclerViewItemBackgroundTop)
        } else {
            getAttrResId(R.attr.JTRecyclerViewItemBackground)
        }
        background = AppCompatResources.getDrawable(context, backgroundResId)
    }

    /**
     * Adds bottom spacing only when there are no comments. The like list gets its margin if it is
     * visible, and the time/like row gets its gone margin if not. With comments, both margins are
     * 0. layoutParams are reassigned only when a value changes.
     */
    internal fun View.updateMomentViewBottomMargin(commentSize: Int) {
        val likedLayoutView = findViewById<View>(R.id.layout_time_like)
        val likeListView = findViewById<View>(R.id.llLikeList)
        var likedLayoutMarginBottom = 0
        var likeListMarginBottom = 0
        if (commentSize <= 0) {
            if (likeListView.visibility == View.VISIBLE) {
                likeListMarginBottom = getAttrDp(R.attr.JTMomentListItemLikedListMarginBottom).toInt()
            } else {
                likedLayoutMarginBottom = getAttrDp(R.attr.JTMomentListItemLikedGoneMarginBottom).toInt()
            }
        }
        (likedLayoutView.layoutParams as ViewGroup.MarginLayoutParams).run {
            if (bottomMargin != likedLayoutMarginBottom) {
                bottomMargin = likedLayoutMarginBottom
                likedLayoutView.layoutParams = this
            }
        }
        (likeListView.layoutParams as ViewGroup.MarginLayoutParams).run {
            if (bottomMargin != likeListMarginBottom) {
                bottomMargin = likeListMarginBottom
                likeListView.layoutParams = this
            }
        }
    }

    private fun onLoadMoreViewVisibilityChanged() {
        // With no comments, the header takes over the standalone background and margins.
        // Otherwise, in the cute theme, the last comment row is rebound so its background follows
        // isLoadMoreViewShown. For example, 3 comments and 1 header rebind position 3.
        if (adapter.data.isEmpty()) {
            if (isCuteTheme) {
                momentView?.updateMomentViewBackground(0)
            }
            momentView?.updateMomentViewBottomMargin(0)
        } else {
            if (isCuteTheme) {
                adapter.notifyItemChanged(adapter.data.size - 1 + adapter.headerLayoutCount)
            }
        }
    }

    private fun resetFetchComments() {
        // Disposing stops a page fetch still in flight, so its result cannot move loadCount after
        // the reset.
        loadCount = 0
        fetchCommentsDisposable?.dispose()
    }

    private fun fetchComments(momentId: String) {
        // Requires commentList to be non-null, since it is read with !!.
        val commentList = commentList!!
        // The anchor is the comment at index min(loadCount, size) - 1. For example, loadCount 10
        // with 8 stored comments gives index 7. loadCount 0 gives index -1, a null anchor.
        val anchorCommentUuid = commentList.getOrNull(minOf(loadCount, commentList.size) - 1)?.commentUuid
        fetchCommentsDisposable = Observable.just(true)
            .flatMap(FetchMomentCommentsAction(momentId, anchorCommentUuid))
            .retry(2)
            .doOnNext {
                loadCount += it.commentList.size
                // The adapter's load-more state changes only while it is in a loading state. After
                // that, the header or last row is refreshed for the new footer state.
                if (adapter.isLoading) {
                    if (it.moreComment) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                    onLoadMoreViewVisibilityChanged()
                }
                // Paging is switched off as soon as the server reports no further comments,
                // whether or not the adapter was loading.
                if (!it.moreComment) {
                    adapter.setEnableLoadMore(false)
                }
            }
            .doOnError {
                if (adapter.isLoading) {
                    adapter.loadMoreFail()
                }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    override fun onLoadMoreRequested() {
        // Updates the header or last row for the newly shown footer before requesting the next
        // page.
        onLoadMoreViewVisibilityChanged()
        fetchComments(momentId)
    }

    private fun onAvatarClick(person: Person) {
        newMomentsAction(trackFromPath, trackFrom, "avatar")

        // Opens the user's info page, tagged as coming from moments.
        InfoActivity.launchUser(this@MomentDetailSupportFragment, person.putUserInfoAddFrom("moments"))
    }

    private fun View.onMoreClick(data: Moment) {
        newMomentsAction(trackFromPath, trackFrom, "more")
        // Each menu result type maps to one action. Type 1 likes with the chosen content, type 3
        // copies the description, and type 6 asks for confirmation before deleting. Any other type
        // opens the emoji picker and likes with the picked emoji. The whole chain is bound to
        // DESTROY_VIEW.
        RxMomentMorePopupMenu(this, data).flatMap {
            when (it.type) {
                1 -> {
                    it.popupWindow.dismiss()
                    rxMomentLike(data, it.content!!)
                }
                3 -> {
                    it.popupWindow.dismiss()
                    Observable.just(true).doOnSubscribe {
                        newMomentsAction(trackFromPath, trackFrom, "copy")
                        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, data.description))
                    }
                }
                6 -> {
                    it.popupWindow.dismiss()
                    newMomentsDeletePage(trackFrom)
                    RxBasicConfirmDialog.Builder(this@MomentDetailSupportFragment).setMessage(getString(R.string.Delete_this_moment)).setPositiveButtonText(getString(R.string.Delete))
                        .setNegativeButtonText(getString(R.string.Cancel)).build().request().doOnNext {
                            newMomentsDeletePage(trackFrom)
                        }.filter { it }.flatMap {
                            // Runs only when the dialog returns true. Delete errors are swallowed.
                            MomentDeleteAction(data, this@MomentDetailSupportFragment)(it).onErrorResumeNext(Observable.empty())
                        }
                }
                else -> {
                    EmojiPickerDialogFragment.requestPicker(
                        this@MomentDetailSupportFragment,
                        "moment"
                    ).flatMap { emoji ->
                        it.popupWindow.dismiss()
                        rxMomentLike(data, emoji)
                    }
                }
            }
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    /**
     * Toggles or switches the user's reaction. If the moment is not liked, or is liked with
     * another emoji, the new emoji is sent and recorded as recent. The same emoji sent again is
     * sent as "" with isLike false. For example, liked with A: tapping A unlikes, and tapping B
     * switches to B. A moment without an id returns an empty observable, though the "like" action
     * is still logged first.
     */
    internal fun rxMomentLike(data: Moment, emoji: String): Observable<*> {
        newMomentsAction(trackFromPath, trackFrom, "like")
        val momentId = data.momentId
        if (momentId.isNullOrEmpty()) {
            return Observable.empty<Any>()
        }
        var finalEmoji = emoji
        val isLike = data.isLiked.not() || data.selfEmoji() != emoji
        if (isLike) {
            RecentEmojiManager.addEmoji("moment", emoji)
        } else {
            finalEmoji = ""
        }
        return likeMoment(data, isLike, finalEmoji).onErrorResumeNext(Observable.empty())
    }

    /**
     * Binds comment rows. The avatar is registered as a child click, which onItemChildClick
     * handles.
     */
    inner class MomentDetailAdapter(
        data: MutableList<MomentComment>? = null
    ) : BaseQuickAdapter<MomentComment, BaseViewHolder>(R.layout.moment_list_item_comment, data) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                addOnClickListener(R.id.avatarView)
            }
        }

        /**
         * Weak references to the views last bound as first and last rows. When another view takes
         * over one of those positions, the old view is reset: its comment icon is hidden, or its
         * background is set to center.
         */
        private var firstItemView: WeakReference<View>? = null
        private var lastItemView: WeakReference<View>? = null

        val backgroundResId by lazy {
            getAttrResId(R.attr.JTRecyclerViewItemBackground)
        }
        val backgroundResIdCenter by lazy {
            getAttrResId(R.attr.JTRecyclerViewItemBackgroundCenter)
        }
        val backgroundResIdBottom by lazy {
            getAttrResId(R.attr.JTRecyclerViewItemBackgroundBottom)
        }

        override fun convert(holder: BaseViewHolder, item: MomentComment) {
            // Only the first comment shows the comment icon. data.indexOf runs once per bind.
            val isFirst = data.indexOf(item) == 0
            // A commentId of -1 shows the posting label instead of a time.
            holder.setText(R.id.tvTime, if ((item.commentId == -1L)) mContext.getString(R.string.moment_posting) else CallLogUtils.getTimeStringX(mContext, item.createTime, false))
                .setVisible(R.id.ivCommentIcon, isFirst)
                .setVisible(R.id.tvTime, true)
            holder.getView<AvatarView>(R.id.avatarView).bindContactWrapper(item)

            val tvName = holder.getView<JTNameTextView>(R.id.tvName)
            tvName.text = item.fromUser.displayName()
            tvName.setStatusObject(item)

            val tvComment = holder.getView<TextView>(R.id.tvComment)
            item.setDisplayCommentInfo(tvComment)

            if (isFirst) {
                val firstView = firstItemView?.get()
                if (firstView != null) {
                    if (holder.itemView != firstView) {
                        firstView.findViewById<View>(R.id.ivCommentIcon).visibility = View.INVISIBLE
                        firstItemView = WeakReference(holder.itemView)
                    }
                } else {
                    firstItemView = WeakReference(holder.itemView)
                }
            }

            if (isCuteTheme) {
                val isLast = data.lastOrNull() == item
                if (isLast) {
                    val lastView = lastItemView?.get()
                    if (lastView != null) {
                        if (holder.itemView != lastView) {
                            lastView.setBackgroundResource(backgroundResIdCenter)
                            lastItemView = WeakReference(holder.itemView)
                        }
                    } else {
                        lastItemView = WeakReference(holder.itemView)
                    }
                }
                // The last row gets the bottom background only while the load-more footer is not
                // showing. Every other row gets the center background.
                holder.itemView.setBackgroundResource(if (isLast && !isLoadMoreViewShown()) backgroundResIdBottom else backgroundResIdCenter)
            } else {
                holder.itemView.setBackgroundResource(backgroundResId)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as MomentComment

        // Tapping your own comment does nothing. Tapping another comment opens the keyboard as a
        // reply to it, unless no moment is bound.
        if (item.fromUser.isOrgSelf) {
            return
        }
        showCommentKeyboard(moment ?: return, item)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as MomentComment
        // Only the avatar view is registered for child clicks, so this always opens the
        // commenter's info page.
        onAvatarClick(Person.create(item.fromUser))
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Without a bound moment the long click is not consumed and no menu opens.
        val moment = moment ?: return false
        val item = adapter.data[position] as MomentComment
        view.onCommentLongClick(moment, item)
        return true
    }

    private fun View.onCommentLongClick(moment: Moment, momentComment: MomentComment) {
        // The popup is dismissed before any action. Type 4 edits by opening the keyboard for this
        // comment, type 6 deletes after confirmation, and any other type copies commentInfo to the
        // clipboard.
        RxMomentMorePopupMenu(this, moment, momentComment).flatMap {
            it.popupWindow.dismiss()
            when (it.type) {
                4 -> {
                    Observable.just(true).doOnSubscribe {
                        newMomentsAction(trackFromPath, trackFrom, "edit")
                        showCommentKeyboard(moment, momentComment)
                    }
                }
                6 -> {
                    RxBasicConfirmDialog.Builder(this@MomentDetailSupportFragment).setMessage(getString(R.string.Delete_comment)).setPositiveButtonText(getString(R.string.Delete))
                        .setNegativeButtonText(getString(R.string.Cancel)).build().request()
                        .filter { it }
                        .flatMap {
                            MomentCommentDeleteAction(momentComment)(it)
                        }
                }
                else -> {
                    Observable.just(true).doOnNext {
                        val clipboard = this@MomentDetailSupportFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, momentComment.commentInfo))
                    }.doOnNext {
                        newMomentsAction(trackFromPath, trackFrom, "copy_comment")
                    }
                }
            }
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    internal fun showCommentKeyboard(moment: Moment, toComment: MomentComment? = null) {
        // Drafts are swapped only when the target user's uid changes. The draft for the old target
        // is saved before the text is replaced. Two comments by the same user therefore share the
        // same text in the box, although toComment still moves to the newly chosen comment.
        if (this.toComment?.fromUser?.uid != toComment?.fromUser?.uid) {
            // 切换了回复对象
            updateKeyboardHint(toComment)
            saveCommentDraft(moment, this.toComment, binding.keyboard.text)
            binding.keyboard.setText(getCommentDraft(moment, toComment))
        }

        if (this.toComment != toComment) {
            this.toComment = toComment
        }

        binding.keyboard.showSoftKey()
    }

    internal fun updateKeyboardHint(momentComment: MomentComment?) {
        // Shows "@name:" for a reply target and the Add_a_comment string otherwise.
        binding.keyboard.setHint(momentComment?.fromUser?.displayName()?.let { "@$it:" } ?: getString(R.string.Add_a_comment))
    }

    private fun showErrorView(view: View) {
        // Error views fill the container, and clearErrorView removes every one of them.
        binding.errorViewContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun clearErrorView() {
        binding.errorViewContainer.removeAllViews()
    }

    override fun onDispatchTouchEvent(event: MotionEvent): Boolean {
        // A touch-down anywhere in the list collapses the keyboard and returns the result of
        // collapse(). Other events return false.
        if (event.action == MotionEvent.ACTION_DOWN) {
            return binding.keyboard.collapse()
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
