/*
 * Shows the moments timeline as a list drawn from Realm results, filtered by a moving lower time
 * bound `minTime`, and keeps that window in step with the server. Pull-to-refresh and Realm count
 * changes call `refresh`, and the list's load-more calls `loadMore`. Each reply can lower
 * `minTime`, and `setNewMinTime` then re-queries Realm and moves the change listener onto the new
 * results. Row clicks open profiles, previews, likes, comment keyboards or detail pages, and video
 * playback follows whichever attached movie view sits nearest the vertical centre once scrolling
 * stops. Listeners and subscriptions are set up in `onViewCreatedSupport` and torn down in
 * `onDestroyView`, so the view must exist in between.
 */
package com.zenrimex.cyvabex.moment.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.JTMomentSwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.BaseWebViewActivity
import com.zenrimex.cyvabex.base.verticalTransaction
import com.zenrimex.cyvabex.db.displayName
import com.zenrimex.cyvabex.db.isSelf
import com.zenrimex.cyvabex.db.RecentEmojiManager
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentImageViewer
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentOverlayView
import com.zenrimex.cyvabex.manager.JTFileLoadTimeoutManager
import com.zenrimex.cyvabex.manager.JTTimeoutStatusChanged
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.deleteMoment
import com.zenrimex.cyvabex.moment.deleteMomentComment
import com.zenrimex.cyvabex.moment.getMomentTimelineList
import com.zenrimex.cyvabex.moment.getMomentTimelineOlderList
import com.zenrimex.cyvabex.moment.likeMoment
import com.zenrimex.cyvabex.moment.selfEmoji
import com.zenrimex.cyvabex.moment.getMomentList
import com.zenrimex.cyvabex.moment.getMomentLogNotReadList
import com.zenrimex.cyvabex.moment.getMomentCommentNotReadList
import com.zenrimex.cyvabex.moment.onMomentMarkReadObservable
import com.zenrimex.cyvabex.moment.getCommentDraft
import com.zenrimex.cyvabex.moment.saveCommentDraft
import com.zenrimex.cyvabex.moment.analysis.newMomentsAction
import com.zenrimex.cyvabex.moment.analysis.newMomentsPage
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoad
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadOk
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadFail
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadCancel
import com.zenrimex.cyvabex.moment.analysis.newMomentsDeletePage
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayout
import com.zenrimex.cyvabex.moment.view.MomentLoadMoreView
import com.zenrimex.cyvabex.moment.view.MomentMoviePlayEvent
import com.zenrimex.cyvabex.moment.view.MomentMovieView
import com.zenrimex.cyvabex.moment.view.MomentPhotosView
import com.zenrimex.cyvabex.moment.view.RxMomentMorePopupMenu
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.profile.hasVipProps
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.JTRxBus
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.zenrimex.cyvabex.video.JTSwitchVideoUtils
import com.zenrimex.cyvabex.view.CenteredImageSpan
import com.zenrimex.cyvabex.view.JTKeyboard
import com.zenrimex.cyvabex.view.JTKeyboardRootViewDeferringInsetsCallback
import com.zenrimex.cyvabex.view.JTRecyclerView
import com.zenrimex.cyvabex.view.SpaceHeaderView
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.zenrimex.cyvabex.vip.isMembership
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.MomentListEmptyBinding
import com.cyvabex.databinding.MomentListNotificationBinding
import com.cyvabex.databinding.MomentListSupportFragmentBinding
import com.cyvabex.ui.MtcDelegate
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnDismissListener
import com.stfalcon.imageviewer.listeners.OnImageChangeListener

import io.reactivex.Observable
import io.realm.OrderedCollectionChangeSet
import io.realm.RealmResults
import io.realm.Sort

import java.util.regex.Pattern

import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class MomentListSupportFragment : BaseSupportFragmentKt(R.layout.moment_list_support_fragment),
    JTMomentSwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    MomentListAdapter.OnMomentListClickListener,
    JTRecyclerView.OnDispatchTouchEventListener {

    companion object

    /**
     * View binding tied to the fragment's view; only valid between view creation and destruction.
     */
    val binding: MomentListSupportFragmentBinding by FragmentViewDataBindingProperty()

    override fun getSupportToolbar(): MaterialToolbar {
        return binding.toolbar
    }

    /**
     * Count listener shared by every `momentList` instance; `setNewMinTime` re-attaches it when
     * the results object is replaced.
     */
    private lateinit var realmListener: RealmAdapterListener
    private lateinit var momentList: RealmResults<Moment>
    private lateinit var momentLogList: RealmResults<MomentLog>
    private lateinit var unreadCommentLogList: RealmResults<MomentLog>
    private lateinit var adapter: MomentListAdapter
    private var loadMoreView: MomentLoadMoreView? = null
    /**
     * Lower bound on `serverCreateTime` for rows shown in the list. It starts at the current time,
     * is lowered from local data in `onViewCreatedSupport`, and is moved by `refresh`, `loadMore`
     * and `setNewMinTime`. `loadMore` also sends it as the older-page cursor.
     */
    private var minTime = ApiTimestamp.getCurrentTimeMillis()
    /**
     * Elapsed-realtime start mark shared by `refresh` and `loadMore`, so the tracked durations
     * measure from whichever load subscribed last.
     */
    private var refreshStartTime = 0L
    private var keyboardHelper: JTKeyboard.JTKeyboardHelper? = null
    /**
     * Target moment and reply comment of the inline keyboard, held until the keyboard hides so the
     * typed text can be saved as their draft.
     */
    private var draftMoment: Moment? = null
    private var draftComment: MomentComment? = null
    private var notificationView: View? = null
    /**
     * Every movie view seen during binding. Recycled rows are not removed here, so
     * `handlePositionToMovies` must filter it on each call.
     */
    private var movieViewList = mutableListOf<MomentMovieView>()
    /**
     * One shared instance so the same runnable can be posted repeatedly and removed in
     * `onDestroyView`.
     */
    private val moviePlayRunnable = Runnable { handlePositionToMovies() }
    /**
     * Passed to the adapter and kept index-for-index equal to the momentIds of
     * `unreadCommentLogList`, so Realm change ranges can be applied to it directly.
     */
    private val unreadCommentLogMomentIdList = mutableListOf<String>()

    override fun getClassName() = "MomentListSupportFragment"

    override fun getSupportHideSoftInput() = false

    override fun getTrackFrom() = "momentList"

    override fun realmRequest() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newMomentsPage(trackFromPath, getTrackFrom())
    }

    /**
     * Shows, updates or removes the floating notification bar for unread moment logs. When the bar
     * is added, a placeholder header is also added so the first row is not hidden under the bar.
     */
    fun onMomentLogCountChanged(cnt: Int) {
        if (cnt == 0) {
            if (notificationView != null) {
                binding.refreshLayout.removeView(notificationView)
                notificationView = null
            }
            // The space header added in `onViewCreatedSupport` is child 0, so a second child can
            // only be the notification placeholder added below.
            if (adapter.headerLayout.childCount == 2) {
                adapter.headerLayout.removeViewAt(1)
            }
            return
        }
        // The bar and its placeholder are created only once, when none exists. Later calls with a
        // non-zero count only refresh the avatar and text.
        var logView = notificationView
        if (logView == null) {
            val logBinding =
                DataBindingUtil.inflate<MomentListNotificationBinding>(layoutInflater, R.layout.moment_list_notification, null, false)
            logBinding.llNotifications.setOnClickListener {
                newMomentsAction(trackFromPath, getTrackFrom(), "notifications")
                if (ChannelHelper.isFamily() && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                    (requireActivity() as MainSupportActivity).homeFragment.secondaryStart(MomentLogSupportFragment())
                } else {
                    // Narrow family layouts open the log page in the home fragment's secondary
                    // stack; every other layout pushes it onto this fragment's stack.
                    start(MomentLogSupportFragment())
                }
            }
            logView = logBinding.root
            notificationView = logView
            // Added to the refresh layout rather than the list so the bar stays fixed while rows
            // scroll beneath it.
            binding.refreshLayout.addView(logView)

            // 在列表头部为通知栏占位
            val placeholderView = View.inflate(context, R.layout.moment_list_notification_placeholder, null)
            if (ChannelHelper.isFamily()) {
                val paddingBottom = getAttrDp(R.attr.JTRecyclerViewCardStyleEdgeInsetsVertical).toInt()
                placeholderView.setPadding(placeholderView.paddingLeft, placeholderView.paddingTop, placeholderView.paddingRight, paddingBottom)
                placeholderView.background = ContextCompat.getDrawable(requireContext(), getAttrResId(android.R.attr.windowBackground))
            }
            adapter.addHeaderView(placeholderView)
        }

        // The bar was inflated through data binding, so its binding can be recovered from the root
        // view on later calls.
        val logBinding = DataBindingUtil.findBinding<ViewDataBinding>(logView)!! as MomentListNotificationBinding
        // The avatar reflects the first unread log. This path is reached only when the count is
        // non-zero.
        logBinding.avatarMomentLog.bindMoment(momentLogList.first()!!)

        // Plural text chosen by count, for example "3 notifications" for cnt = 3, depending on the
        // resource.
        logBinding.tvMomentLogCount.text = resources.getQuantityString(R.plurals.Notification_format, cnt, cnt)
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // The post button appears only outside the family channel or in the wide home layout,
        // matching where this fragment shows its own toolbar.
        if (!ChannelHelper.isFamily() || ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            val moment = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.moment_post)).apply {
                icon = AppCompatResources.getDrawable(
                    requireContext(),
                    getAttrResId(R.attr.icMomentNew)
                )
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            clicksMenuItem(moment) {
                newMomentsAction(trackFromPath, getTrackFrom(), "add")
                verticalTransaction().start(MomentPublishSupportFragment())
            }
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so size-dependent layouts pick up the new configuration.
        adapter.notifyDataSetChanged()
    }

    /**
     * Detaches the bus, Realm listeners, scroll listener, pending movie runnable and adapter
     * before the view goes. This stops later Realm or bus callbacks from touching a destroyed
     * binding.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        momentList.removeAllChangeListeners()
        momentLogList.removeAllChangeListeners()
        unreadCommentLogList.removeAllChangeListeners()
        binding.recyclerView.removeOnScrollListener(recyclerScrollListener)
        binding.recyclerView.removeCallbacks(moviePlayRunnable)
        binding.recyclerView.adapter = null
        GSYVideoManager.releaseAllVideos()
        super.onDestroyView()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        updateSpeedUpBtn()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        keyboardHelper?.hide()
    }

    /**
     * Wide family layouts use default handling and narrow family layouts leave the event
     * unconsumed. Other channels pop the secondary stack back to the discover tab and consume the
     * press.
     */
    override fun onBackPressedSupport(): Boolean {
        return if (ChannelHelper.isFamily()) {
            if (ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                super.onBackPressedSupport()
            } else {
                false
            }
        } else {
            secondaryPopToRoot(MainSupportActivity.TAB_DISCOVER)
            true
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        JTFileLoadTimeoutManager.reset()
        
        if (ChannelHelper.isFamily()) {
            view.background = null
            binding.recyclerView.background = ContextCompat.getDrawable(requireContext(), getAttrResId(R.attr.momentItemBackground))
            binding.recyclerView.setPadding(binding.recyclerView.paddingLeft, 0, binding.recyclerView.paddingRight, binding.recyclerView.paddingBottom)
            if (ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                binding.toolbar.setNavigationIcon(getAttrResId(R.attr.icClose))
            } else {
                binding.toolbar.isVisible = false
            }
        }

        // Sets the first window from local data. With 25 stored moments, `limit(10)` keeps ten
        // rows in `getMomentList`'s order, and the tenth row's `serverCreateTime` becomes
        // `minTime`.
        val lastMoment = getMomentList(realm)
            .where()
            .limit(10)
            .findAll()
            .last(null)
        // With no local moments, `minTime` keeps the current time, so the initial list holds only
        // rows created from now on.
        minTime = lastMoment?.serverCreateTime ?: minTime

        // Asynchronous query; its first delivery reaches `realmListener` and triggers the initial
        // count handling.
        momentList = getMomentList(realm)
            .where()
            .greaterThanOrEqualTo("serverCreateTime", minTime)
            .sort("createTime", Sort.DESCENDING)
            .findAllAsync()
        // The trailing lambda runs per bound holder and lets the fragment collect the movie views
        // of video rows.
        adapter = MomentListAdapter(momentList, requireContext(), unreadCommentLogMomentIdList, this) { holder: BaseViewHolder ->
            // 2: 视频类型
            if (holder.itemViewType == 2) {
                val movieView = holder.getView<MomentMovieView>(R.id.movieView)
                // Rebinding a recycled holder hands back the same view, so the contains check
                // keeps the list free of duplicates.
                if (!movieViewList.contains(movieView)) {
                    movieViewList.add(movieView)
                }
                // Playback is re-evaluated only when the list is idle; during scrolling the scroll
                // listener does it once scrolling stops.
                if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.recyclerView.post(moviePlayRunnable)
                }
            }
        }.apply {
            // Keeps header views visible together with the empty view when the list has no rows.
            setHeaderAndEmpty(true)

            val spaceView = View.inflate(this@MomentListSupportFragment.context, R.layout.row_item_space, null)
            if (ChannelHelper.isFamily()) {
                spaceView.isVisible = true
                spaceView.background = ContextCompat.getDrawable(requireContext(), getAttrResId(android.R.attr.windowBackground))
                (spaceView as SpaceHeaderView).measuredWidth1 = false
            }
            // The space header is always the first header child; `onMomentLogCountChanged` relies
            // on this when it counts header children.
            addHeaderView(spaceView)
            setOnItemChildClickListener(this)
            bindToRecyclerView(binding.recyclerView)
        }

        // Gap under each row: 1 dp in the family channel, 8 dp otherwise. In the family channel
        // the gap is painted with the list background colour.
        val itemSpace = dp2px(if (ChannelHelper.isFamily()) 1f else 8f)
        val itemSpaceColor = if (ChannelHelper.isFamily()) ContextCompat.getColor(requireContext(), R.color.moment_list_background_color) else null
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint()

            // Applies to every child, headers included.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = itemSpace
            }

            // Without a colour (non-family) the gap stays transparent. Otherwise a rectangle the
            // row's width and `itemSpace` tall is filled under each visible child.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                val color = itemSpaceColor ?: return
                paint.color = color
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + itemSpace).toFloat(), paint)
                }
            }
        })

        realmListener = object : RealmAdapterListener(adapter, 1, "Moment") {
            override fun onDataCountChanged(cnt: Int, cntChanged: Boolean) {
                // A count change installs the load-more footer once enough rows exist and starts a
                // server refresh with the spinner shown. The same `refresh` call runs when the
                // count changes after a refresh writes new rows.
                if (cntChanged) {
                    initLoadMoreIfNeeded(cnt)
                    binding.refreshLayout.isRefreshing = true
                    refresh()
                }
                // The empty view is created only once, the first time the list becomes empty.
                if (cnt == 0) {
                    if (this@MomentListSupportFragment.adapter.emptyViewCount == 0) {
                        this@MomentListSupportFragment.adapter.setEmptyView(createEmptyView())
                    }
                }
            }
        }
        momentList.addChangeListener(realmListener)

        // Unread log results; their count drives the notification bar.
        momentLogList = getMomentLogNotReadList(realm, true)
        momentLogList.addChangeListener(object : RealmAdapterListener() {
            override fun onDataCountChanged(cnt: Int, cntChanged: Boolean) {
                onMomentLogCountChanged(cnt)
            }
        })

        // 保存有未读评论的moment id列表
        unreadCommentLogList = getMomentCommentNotReadList(realm)
        // Keeps the mirror list in step with the results and redraws only the rows whose moment
        // gained or lost an unread comment. Modifications are not looked at, only insertions and
        // deletions.
        unreadCommentLogList.addChangeListener { results, changeSet ->
            val idList = mutableListOf<String>()
            // The first delivery copies every momentId. `idList` gets each id once, so each
            // affected row is notified a single time.
            if (changeSet.state == OrderedCollectionChangeSet.State.INITIAL) {
                unreadCommentLogMomentIdList.addAll(results.mapTo(mutableListOf()) { it.momentId })
                idList.addAll(unreadCommentLogMomentIdList.distinct())
            } else {
                // Deletions are applied from the highest range down so earlier start indices stay
                // valid. For mirror [a, b, c] and a deletion range at index 1 of length 1, b is
                // removed and added to `idList`.
                changeSet.deletionRanges.reversed().forEach { range ->
                    repeat(range.length) {
                        val momentId = unreadCommentLogMomentIdList.removeAt(range.startIndex)
                        if (!idList.contains(momentId)) {
                            idList.add(momentId)
                        }
                    }
                }
                // Insertions are applied in ascending order after the deletions, at the indices
                // Realm reports for the new results, so the mirror again matches `results` item
                // for item.
                changeSet.insertionRanges.forEach { range ->
                    for (i in range.startIndex until range.startIndex + range.length) {
                        val momentId = results[i]!!.momentId
                        unreadCommentLogMomentIdList.add(i, momentId)
                        if (!idList.contains(momentId)) {
                            idList.add(momentId)
                        }
                    }
                }
            }

            // Nothing visible changed, so no row is redrawn.
            if (idList.isEmpty()) {
                return@addChangeListener
            }
            // Adapter positions include header views, so data indices are shifted by the header
            // count.
            val offset = adapter.headerLayoutCount
            val list = adapter.data.mapTo(mutableListOf()) { moment -> moment.momentId }
            idList.forEach { momentId ->
                val i = list.indexOf(momentId)
                if (i < 0) {
                    return@forEach
                }
                // Partial update with the "ViewAllComment" payload. Moments not in the current
                // window were skipped above.
                adapter.notifyItemChanged(i + offset, "ViewAllComment")
            }
        }

        binding.refreshLayout.setOnRefreshListener(this)

        // toolbar双击滚到顶部
        val toolbarGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Double tap scrolls to the top. From far down, the list first jumps to the fifth data
            // row so the smooth scroll covers only a few rows; for example, at data row 40 it
            // jumps to row 5 and then animates to 0.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val lm = binding.recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = lm.findFirstVisibleItemPosition() - adapter.headerLayoutCount
                if (firstVisibleItemPosition >= 5) {
                    binding.recyclerView.scrollToPosition(5 + adapter.headerLayoutCount)
                }
                binding.recyclerView.smoothScrollToPosition(0)
                return super.onDoubleTap(e)
            }
        })
        // Feeds every toolbar touch to the detector and consumes it, so the toolbar itself does
        // not handle these touches.
        binding.toolbar.setOnTouchListener { _, event ->
            toolbarGestureDetector.onTouchEvent(event)
            true
        }

        binding.recyclerView.addOnScrollListener(recyclerScrollListener)
        binding.recyclerView.setOnDispatchTouchEventListener(this)

        // Throttled taps on the speed-up card start the purchase flow. The subscription ends with
        // the view.
        JTRxView.throttleClicks(binding.cvSpeedUp)
            .flatMap {
                JTRxVipPurchase(this)
                    .launchPurchaseFlow(PurchaseTracker.formatFrom("speedUp", "moments"))
                    .doOnSubscribe {
                    }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // Registration pairs with the unregister in `onDestroyView` and enables the two
        // `@Subscribe` handlers below.
        EventBus.getDefault().register(this)

        // Insets are handled here only where this fragment can show the inline comment keyboard;
        // narrow family layouts use the detail page instead.
        if (!ChannelHelper.isFamily() || ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            val callback = JTKeyboardRootViewDeferringInsetsCallback(
                deferredInsetTypes = 0
            )
            ViewCompat.setWindowInsetsAnimationCallback(binding.root, callback)
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, callback)
        }
    }

    /**
     * Installs the load-more footer once. It needs at least 20 rows from the first refresh or at
     * least 10 from a Realm count, so a 15-row refresh adds nothing but a later count of 12 does.
     */
    fun initLoadMoreIfNeeded(dataCount: Int, isFirstLoad: Boolean = false) {
        if (loadMoreView == null && dataCount >= (if (isFirstLoad) 20 else 10)) {
            loadMoreView = MomentLoadMoreView().apply {
                adapter.setLoadMoreView(this)
                adapter.setOnLoadMoreListener(this@MomentListSupportFragment, binding.recyclerView)
            }
        }
    }

    /**
     * Builds the empty-state view, where each "+" in the welcome text is drawn as the tinted
     * new-moment icon.
     */
    fun createEmptyView(): View {
        val emptyBinding = DataBindingUtil.inflate<MomentListEmptyBinding>(layoutInflater, R.layout.moment_list_empty, null, false)
        val emptyStr = getString(R.string.Welcome_to_moments).let {
            val spannableString = SpannableStringBuilder(it)
            val regex = """\+"""
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(it)
            // A new drawable is fetched for each match so every `+` gets its own bounded, tinted
            // span.
            while (matcher.find()) {
                val drawable = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_moment_new
                )!!
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val tintedDrawable = DrawableUtils.tintColor(drawable, getAttrColor(R.attr.momentListEmptyTextColor))
                spannableString.setSpan(CenteredImageSpan(tintedDrawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannableString
        }
        emptyBinding.tvEmpty.text = emptyStr
        val view = emptyBinding.root
        if (ChannelHelper.isFamily()) {
            view.background = ContextCompat.getDrawable(requireContext(), getAttrResId(android.R.attr.windowBackground))
        }
        return view
    }

    /**
     * Pull-to-refresh; the `true` flag makes the tracking events report the "scroll" source.
     */
    override fun onRefresh() {
        refresh(true)
    }

    override fun onLoadMoreRequested() {
        loadMore()
    }

    /**
     * Fetches the newest 20 timeline items. The load-more footer is disabled while the request
     * runs and re-enabled on success or failure. A non-empty reply can lower `minTime`, and unread
     * state is then marked read.
     */
    fun refresh(isPull: Boolean = false) {
        val count = 20L

        getMomentTimelineList(count)
            .doOnError {
                // Only failures while logged in and not reconnecting carry the error message and
                // send feedback; all others are tracked as "not_connected".
                val errMsg = if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) {
                    LogUtils.feedback("refresh_moment_fail", "refresh_moment_fail")
                    it.message.checkNullToNone()
                } else {
                    "not_connected"
                }
                newMomentsLoadFail(
                    SystemClock.elapsedRealtime() - refreshStartTime,
                    0,
                    errMsg,
                    trackFromPath,
                    if (isPull) "scroll" else null
                )

                binding.refreshLayout.isRefreshing = false
                // The error is swallowed just below, so the spinner and load-more footer must be
                // reset here.
                adapter.setEnableLoadMore(true)
            }
            .onErrorResumeNext(Observable.empty())
            .doOnNext {
                newMomentsLoadOk(
                    SystemClock.elapsedRealtime() - refreshStartTime,
                    it.size,
                    trackFromPath,
                    if (isPull) "scroll" else null
                )

                // `isFirstLoad` raises the footer threshold to 20 rows.
                initLoadMoreIfNeeded(it.size, true)
                adapter.setEnableLoadMore(true)
                binding.refreshLayout.isRefreshing = false

                // The oldest returned `createTime` lowers `minTime` but never raises it. With
                // `minTime` 1000 and an oldest item at 800, the new bound is 800; with 1200 it
                // stays 1000. An empty reply yields 0, which widens the window to every stored
                // moment.
                val newMinTime = it.lastOrNull()?.createTime?.let {
                    if (minTime == 0L) it else min(minTime, it)
                } ?: 0L
                if (newMinTime != minTime) {
                    setNewMinTime(newMinTime)
                }

                // Fewer than 20 returned items ends load-more; a full page leaves it available.
                setLoadMoreState(it.size, true)
            }
            .flatMap {
                // Runs only after a successful fetch, because errors were already turned into an
                // empty stream.
                onMomentMarkReadObservable(realm)
            }
            .doOnSubscribe {
                adapter.setEnableLoadMore(false)

                newMomentsLoad(
                    trackFromPath,
                    if (isPull) "scroll" else null
                )

                // Set at subscription so the success, failure and cancel events measure from this
                // moment.
                refreshStartTime = SystemClock.elapsedRealtime()
            }
            .doOnDispose {
                newMomentsLoadCancel(
                    SystemClock.elapsedRealtime() - refreshStartTime,
                    0,
                    trackFromPath,
                    if (isPull) "scroll" else null
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Fetches 20 items older than `minTime`. Pull-to-refresh is disabled while the request runs so
     * the two loads do not overlap.
     */
    fun loadMore() {
        val count = 20L

        // `doOnError` sits before `onErrorResumeNext`, so the fallback runs on failure before the
        // error is swallowed.
        getMomentTimelineOlderList(minTime, count)
            .doOnError {
                val errMsg = if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) {
                    it.message.checkNullToNone()
                } else {
                    "not_connected"
                }
                newMomentsLoadFail(
                    SystemClock.elapsedRealtime() - refreshStartTime,
                    0,
                    errMsg,
                    trackFromPath,
                    "scroll"
                )

                binding.refreshLayout.isEnabled = true
                // Offline fallback that pages through local data instead: up to 20 stored moments
                // older than `minTime`, newest first. The last of them becomes the new bound, and
                // zero rows marks the load as failed.
                getMomentList(realm).where().lessThan("serverCreateTime", minTime)
                    .sort("serverCreateTime", Sort.DESCENDING)
                    .limit(count).findAll().let {
                        val newMinTime = it.last(null)?.serverCreateTime ?: minTime
                        if (newMinTime != minTime) {
                            setNewMinTime(newMinTime)
                        }
                        setLoadMoreState(it.size, false)
                    }
            }
            .doOnNext {
                newMomentsLoadOk(
                    SystemClock.elapsedRealtime() - refreshStartTime,
                    it.size,
                    trackFromPath,
                    "scroll"
                )

                binding.refreshLayout.isEnabled = true
                // An empty reply keeps `minTime` unchanged, so the window is not rebuilt.
                val newMinTime = it.lastOrNull()?.createTime ?: minTime
                if (newMinTime != minTime) {
                    setNewMinTime(newMinTime)
                }
                // Success uses the refresh rule: fewer than 20 items ends paging.
                setLoadMoreState(it.size, true)
            }
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe {
                binding.refreshLayout.isEnabled = false

                newMomentsLoad(
                    trackFromPath,
                    "scroll"
                )
                refreshStartTime = SystemClock.elapsedRealtime()
            }
            .doOnDispose {
                newMomentsLoadCancel(
                    SystemClock.elapsedRealtime() - refreshStartTime,
                    0,
                    trackFromPath,
                    "scroll"
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Rebuilds the list window for a new bound. `realm.refresh()` first brings in writes from the
     * fetch so the synchronous query sees them. The adapter gets a diff against the new rows, then
     * the count listener moves from the old results to the new ones.
     */
    fun setNewMinTime(newMinTime: Long) {
        minTime = newMinTime
        realm.refresh()
        val newMomentList = getMomentList(realm).where()
            .greaterThanOrEqualTo("serverCreateTime", minTime)
            .sort("createTime", Sort.DESCENDING)
            .findAll()
        adapter.setNewDiffData(MomentListAdapter.MomentListDiff(newMomentList), true)
        // Old listeners are removed before the reference is replaced; otherwise the discarded
        // results would keep calling `realmListener`.
        momentList.removeAllChangeListeners()
        momentList = newMomentList
        momentList.addChangeListener(realmListener)
    }

    /**
     * Sets the footer state from the size of the last page.
     */
    fun setLoadMoreState(returnCurCount: Int, isRefresh: Boolean) {
        if (isRefresh) {
            // A page smaller than 20 means the server has nothing older, so the footer shows its
            // end state.
            if (returnCurCount < 20) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        } else {
            // Used by the local fallback: zero rows shows the footer's failure/retry state, and
            // any rows let paging continue.
            if (returnCurCount == 0) {
                adapter.loadMoreFail()
            } else {
                adapter.loadMoreComplete()
            }
        }
    }

    /**
     * Called from `moviePlayRunnable` after a video row binds while idle, and from the scroll
     * listener when scrolling stops.
     */
    fun handlePositionToMovies() {
        // movieViewList never shrinks because rows are recycled, so detached views are filtered
        // out here. The remaining views are ordered by distance from the middle of the screen. The
        // fold keeps the id of the first view in that order that can play, or -1 when none can, and
        // that id is posted as the play target.
        movieViewList.filter {
            it.isAttachedToWindowOverride()
        }.sortedBy {
            // The reference line is half of the adapter's `heightPixels`.
            it.calculateDistanceToCenter(adapter.heightPixels / 2)
        }.fold(-1L) { acc, movie ->
            return@fold if (acc == -1L && movie.canPlay()) movie.momentFileId!! else acc
        }.also {
            // The event is posted even when the fold result stays -1.
            JTRxBus.post(MomentMoviePlayEvent(it))
        }
    }

    /**
     * Dispatches clicks on parts of a moment row by view id; position is the tapped photo index
     * for `viewPhotos`.
     */
    override fun onMomentChildClicked(view: View, moment: Moment, position: Int) {
        when (view.id) {
            R.id.avatar -> {
                newMomentsAction(trackFromPath, getTrackFrom(), "avatar")
                val person = Person.create(moment).putUserInfoAddFrom("moments")
                InfoActivity.launchUser(this, person)
            }
            R.id.movieView -> {
                newMomentsAction(trackFromPath, getTrackFrom(), "tap")

                val movieView = view as MomentMovieView
                val gsyVideoView = movieView.gsyVideoView
                // The inline player's state is saved before the full-screen preview takes over, so
                // it can resume when the preview closes.
                JTSwitchVideoUtils.saveOriginalPlayState(gsyVideoView)

                // Declared before the viewer is built so the overlay's exit button can close the
                // viewer that is assigned later.
                var preview: StfalconImageViewer<*>? = null
                val previewBinding = JTMomentOverlayView(requireContext()).apply {
                    initExitBtn {
                        preview!!.close()
                    }
                }
                // Video moments preview only their first file.
                val uriList = arrayListOf<MomentFile>(moment.fileList[0]!!)
                preview = JTMomentImageViewer<MomentFile>(
                    context = this@MomentListSupportFragment,
                    images = uriList,
                    transitionImage = view,
                    isVideo = true,
                    overlayView = previewBinding,
                    previewCallback = {
                        gsyVideoView.onVideoPause()
                    },
                    onDismissListener = OnDismissListener {
                        // Restores the inline player and releases the switch helper when the
                        // preview is dismissed.
                        gsyVideoView.startPlayWhenExitPreview()
                        JTSwitchVideoUtils.release()
                    }
                ).show()
            }
            R.id.fblLike -> {
                MomentLikedSupportFragment.startPage(this, moment.momentId)
            }
            R.id.linkView -> {
                WebViewActivity.launch(
                    requireContext(), BaseWebViewActivity.getSecurityUrl(moment.link.url),
                    moment.link.title, "moments"
                )
            }
            R.id.moment_view_all_comments -> {
                val detailFragment = MomentDetailSupportFragment()
                // The detail page opens with the last visible comment of the tapped flexbox as its
                // anchor and the `true` flag set.
                detailFragment.arguments = MomentDetailSupportFragment.newBundle(
                    moment.momentId,
                    (view.parent as MomentCommentFlexboxLayout).commentList?.lastOrNull()?.commentUuid,
                    true
                )
                if (ChannelHelper.isFamily() && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                    (requireActivity() as MainSupportActivity).homeFragment.secondaryStart(detailFragment)
                } else {
                    start(detailFragment)
                }
            }
            R.id.viewPhotos -> {
                var preview: StfalconImageViewer<*>? = null
                val previewBinding = JTMomentOverlayView(requireContext()).apply {
                    initMaskView()
                }
                val uriList = moment.fileList
                preview = JTMomentImageViewer(
                    context = this@MomentListSupportFragment,
                    images = uriList,
                    transitionImage = (view as MomentPhotosView).getChildAt(position),
                    startPosition = position,
                    overlayView = previewBinding,
                    imageChangeListener = OnImageChangeListener { newPos ->
                        val newTransitionImage = (view as MomentPhotosView).getChildAt(newPos)
                        // When the new page has no matching thumbnail child, the old transition
                        // image is kept.
                        if (newTransitionImage != null) {
                            preview!!.updateTransitionImage(newTransitionImage, newPos)
                        }
                    },
                    previewCallback = {
                        previewBinding.bindMoment(moment)
                    }
                ).show()
            }
            // Opens the like/comment/delete popup for the moment.
            R.id.ivMore -> {
                newMomentsAction(trackFromPath, getTrackFrom(), "more")
                showPopupMenu(view, moment)
            }
        }
    }

    override fun onMomentCommentChildClicked(view: View, momentComment: MomentComment) {
        when (view.id) {
            R.id.commentItemView -> {
                // Tapping one's own comment does nothing; other comments open a reply keyboard,
                // but only while the comment still links to a moment.
                if (momentComment.fromUser.isSelf) {
                    return
                } else {
                    momentComment.realmMoment?.let {
                        showCommentKeyboard(it, momentComment)
                    }
                }
            }
            R.id.avatarView -> {
                newMomentsAction(trackFromPath, getTrackFrom(), "avatar")
                val person = Person.create(momentComment.fromUser).putUserInfoAddFrom("moments")
                InfoActivity.launchUser(this, person)
            }
        }
    }

    override fun onMomentCommentLongClicked(view: View, momentComment: MomentComment) {
        // Comments not linked to a moment get no menu.
        val momentRealm = momentComment.realmMoment ?: return
        RxMomentMorePopupMenu(view, momentRealm, momentComment)
            .flatMap { result ->
                result.popupWindow.dismiss()
                // The popup is dismissed before any branch runs. Each branch returns an Observable
                // so the chain stays bound to the view's lifetime.
                when (result.type) {
                    4 -> {
                        // 回复
                        Observable.just(true)
                            .doOnSubscribe {
                                showCommentKeyboard(momentRealm, momentComment)
                            }
                    }
                    // Deletes only when the dialog emits true; errors from the delete are dropped
                    // so the menu subscription does not fail.
                    6 -> {
                        // 删除
                        RxBasicConfirmDialog.Builder(this)
                            .setMessage(getString(R.string.Delete_comment))
                            .setPositiveButtonText(getString(R.string.Delete))
                            .setNegativeButtonText(getString(R.string.Cancel))
                            .build()
                            .request()
                            .filter { it }
                            .flatMap {
                                deleteMomentComment(momentComment)
                                    .onErrorResumeNext(Observable.empty())
                            }
                    }
                    else -> {
                        // 复制
                        Observable.just(true)
                            .doOnNext {
                                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("moment comment", momentComment.commentInfo))
                            }
                            .doOnNext {
                                newMomentsAction(trackFromPath, getTrackFrom(), "copy")
                            }
                    }
                }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Shows the moment's popup menu and turns the picked entry into a like, comment, delete or
     * emoji-picker flow. Each branch dismisses the popup itself.
     */
    fun showPopupMenu(v: View, moment: Moment) {
        RxMomentMorePopupMenu(v, moment)
            .flatMap { result ->
                when (result.type) {
                    // Likes with the emoji carried in the popup result.
                    1 -> {
                        result.popupWindow.dismiss()
                        rxMomentLike(moment, result.content!!)
                    }
                    3 -> {
                        result.popupWindow.dismiss()
                        Observable.just(true)
                            .doOnSubscribe {
                                showCommentKeyboard(moment)
                            }
                    }
                    // The dialog result is tracked before filtering, so both confirm and cancel
                    // are recorded; only a confirm deletes.
                    6 -> {
                        result.popupWindow.dismiss()
                        newMomentsDeletePage(getTrackFrom())
                        RxBasicConfirmDialog.Builder(this)
                            .setMessage(getString(R.string.Delete_this_moment))
                            .setPositiveButtonText(getString(R.string.Delete))
                            .setNegativeButtonText(getString(R.string.Cancel))
                            .build()
                            .request()
                            .doOnNext {
                                MomentListDeleteTrackAction(this@MomentListSupportFragment)(it)
                            }
                            .filter { it }
                            .flatMap {
                                deleteMoment(moment)
                                    .onErrorResumeNext(Observable.empty())
                            }
                    }
                    else -> {
                        // The popup stays open until an emoji is picked, then it is dismissed and
                        // the like is sent.
                        EmojiPickerDialogFragment.requestPicker(this, "moment")
                            .flatMap { emoji ->
                                result.popupWindow.dismiss()
                                rxMomentLike(moment, emoji)
                            }
                    }
                }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Toggles or changes a like. A moment not yet liked, or liked with another emoji, is liked
     * with `content` and the emoji is stored as recent. Choosing the emoji already set sends an
     * unlike with empty content: liked with A and A picked again, `isLike` is false.
     */
    fun rxMomentLike(moment: Moment, content: String): Observable<*> {
        newMomentsAction(trackFromPath, getTrackFrom(), "like")
        val isLike = !moment.isLiked || moment.selfEmoji() != content
        if (isLike) {
            RecentEmojiManager.addEmoji("moment", content)
        }
        // Errors become an empty stream so one failed like does not end the calling popup
        // subscription.
        return likeMoment(moment, isLike, if (isLike) content else "")
            .onErrorResumeNext(Observable.empty())
    }

    fun showCommentKeyboard(moment: Moment, comment: MomentComment? = null) {
        // Narrow family layouts open the detail page with the keyboard shown instead of the inline
        // keyboard below.
        if (ChannelHelper.isFamily() && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            (requireActivity() as MainSupportActivity).homeFragment.secondaryStart(MomentDetailSupportFragment().apply {
                arguments = MomentDetailSupportFragment.newBundle(
                    moment.momentId,
                    comment?.commentUuid,
                    showKeyboard = true
                )
            })
            return
        }

        // Kept until `onSoftInputHide` so the draft is saved for the right target even if fields
        // change.
        draftMoment = moment
        draftComment = comment
        // Replies hint "@name:" with the author's display name; new comments use the generic
        // prompt.
        val hint = comment?.fromUser?.displayName()?.let {
            "@$it:"
        } ?: getString(R.string.Add_a_comment)

        // The helper is created lazily and reused for later keyboards.
        if (keyboardHelper == null) {
            keyboardHelper = JTKeyboard.JTKeyboardHelper()
        }
        keyboardHelper!!.show(
            rootView = requireView() as ConstraintLayout,
            text = getCommentDraft(moment, comment),
            hint = hint,
            callback = { text ->
                MomentListSendCommentAction(moment, comment)(text)
            },
            onSoftInputShow = {
                MtcDelegate.sMainHandler.post {
                    // Posted to the main handler so the scroll runs after the layout change from
                    // the keyboard.
                    scrollToMoment(moment)
                }
            },
            onSoftInputHide = { text ->
                draftMoment?.let {
                    // Saves whatever text remains, then clears the target so a later keyboard
                    // starts fresh.
                    saveCommentDraft(it, draftComment, text)
                }
                draftMoment = null
                draftComment = null
            })
    }

    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                // When scrolling stops, the scroll is tracked and playback is re-evaluated for the
                // newly centred video.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    newMomentsAction(trackFromPath, getTrackFrom(), "scroll")
                    handlePositionToMovies()
                }
            }
        }
    }

    /**
     * 将moment滚动到键盘上方
     */
    fun scrollToMoment(moment: Moment) {
        // Adapter position is the data index plus the header count. Nothing happens if that row is
        // not currently laid out.
        val itemPosition = adapter.data.indexOf(moment) + adapter.headerLayoutCount
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        layoutManager.findViewByPosition(itemPosition)?.also {
            val curHeightOffset = binding.recyclerView.height - it.height
            val imeHeight = keyboardHelper?.height() ?: 0
            // Places the row's bottom edge on the keyboard's top. With a list 2000 px high, a row
            // of 600, a keyboard of 800 and no top padding, the offset is 600, so the row spans
            // 600–1200, and 1200 = 2000 − 800.
            layoutManager.scrollToPositionWithOffset(itemPosition, curHeightOffset - imeHeight - binding.recyclerView.paddingTop)
        }
    }

    override fun onDispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any touch-down in the list hides the inline keyboard. The helper's result decides
        // whether the touch is consumed, and without a helper it is not.
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            keyboardHelper?.hide() ?: false
        } else {
            false
        }
    }

    /**
     * Plain touch events are never intercepted by this listener.
     */
    override fun onTouchEvent(ev: MotionEvent) = false

    /**
     * Only profile changes touching VIP properties can change the speed-up button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (event.hasVipProps()) {
            updateSpeedUpBtn()
        }
    }

    /**
     * Timeout state changes always refresh the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutStatusChangedEvent(event: JTTimeoutStatusChanged) {
        updateSpeedUpBtn()
    }

    /**
     * The speed-up card is shown only while file loading has timed out. Members see a disabled
     * "speeding up" state; others get an enabled card whose click starts the purchase flow set up
     * in `onViewCreatedSupport`.
     */
    fun updateSpeedUpBtn() {
        if (!JTFileLoadTimeoutManager.isTimeout()) {
            binding.cvSpeedUp.visibility = View.GONE
            return
        }
        binding.cvSpeedUp.visibility = View.VISIBLE

        if (isMembership()) {
            binding.cvSpeedUp.isEnabled = false
            binding.tvSpeedUp.setVectorDrawableStart(R.drawable.ic_premium_24)
            binding.tvSpeedUp.text = getString(R.string.Speeding_up)
            binding.tvSpeedUp.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.speed_up_btn_bg_color))
        } else {
            binding.cvSpeedUp.isEnabled = true
            binding.tvSpeedUp.setVectorDrawableStart(R.drawable.ic_premium_white_24)
            binding.tvSpeedUp.text = getString(R.string.Premium_speed_up)
            binding.tvSpeedUp.setBackgroundResource(R.drawable.bg_btn_premium)
        }
    }
}
