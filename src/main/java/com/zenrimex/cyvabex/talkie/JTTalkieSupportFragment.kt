/*
 * Runs the walkie-talkie screen: a snapping carousel of relations on top and a paged conversation
 * list below. Both lists are backed by one live RealmResults query, and each list's scroll
 * listener scrolls the other by the ratio of their item widths. When the carousel settles,
 * onSnapped stores the selection and tells TalkieManager who is current. TalkieManager callbacks
 * then feed record states, play tasks and new relations back into the views. Position 0 in both
 * lists is a header, so data index i sits at adapter position i + 1 throughout. The nested
 * JTTalkieSupportActivity hosts the fragment as its root when it is opened on a pad.
 */
package com.zenrimex.cyvabex.talkie

import com.trello.rxlifecycle3.android.FragmentEvent

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.media.AudioManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.talkie.PlayState
import com.zenrimex.cyvabex.talkie.PlayTask
import com.zenrimex.cyvabex.talkie.RecordState
import com.zenrimex.cyvabex.talkie.CallLauncher
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.base.BaseSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.JTSupportFragment as SupportFragment
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment
import com.zenrimex.cyvabex.talkie.JTTalkieConversationAdapter.Companion.isFailed
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.cyvabex.R
import com.cyvabex.databinding.ActivityTalkieSupportBinding
import com.cyvabex.databinding.FragmentSupportTalkieBinding
import com.cyvabex.databinding.LayoutTalkieConversationHeaderBinding
import com.cyvabex.databinding.LayoutTalkieRelationHeaderBinding
import com.zenrimex.cyvabex.realm.RealmHelper as DatabaseManager
import org.cyvabex.kotlin.stdlib.context.getActivity as findActivity
import com.zenrimex.cyvabex.talkie.TalkieGuideDialog
import com.zenrimex.cyvabex.talkie.applySystemWindows
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LocaleHelper
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import com.zenrimex.cyvabex.calllog.Conversation as Talkie
import com.zenrimex.cyvabex.talkie.TalkieRecorder
import com.zenrimex.cyvabex.db.JTOrg as Relation
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.talkie.TalkieTracker
import com.zenrimex.cyvabex.utils.JTPermissions
import unnamed.RuntimePermissions
import com.zenrimex.cyvabex.utils.ToastUtils as ToastUtil
import com.zenrimex.cyvabex.utils.getAudioManager
import com.zenrimex.cyvabex.talkie.bindMenuItemClick
import com.zenrimex.cyvabex.utils.SettingsCompat
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.talkie.getAttrDrawable
import com.zenrimex.cyvabex.talkie.isDefaultTheme
import com.zenrimex.cyvabex.talkie.isTablet
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.talkie.startFragment
import com.zenrimex.cyvabex.talkie.tintImageView
import unnamed.FragmentViewBindingDelegate

class JTTalkieSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_talkie),
    View.OnTouchListener,
    TalkieManager.Listener,
    JTTalkieRelationLayoutManager.OnSnapListener,
    OrderedRealmCollectionChangeListener<RealmResults<Talkie>>,
    FragmentResultListener {

    internal val binding: FragmentSupportTalkieBinding by FragmentViewBindingDelegate()
    /**
     * Live query shared by both adapters. The fragment registers as its change listener in
     * onViewCreatedSupport and removes itself in onDestroyView, so onChange keeps both adapters in
     * step with Realm updates while the view exists.
     */
    private val relations: RealmResults<Talkie> by lazy {
        TalkieManager.queryRelations()
    }
    private val relationLayoutManagerLazy = lazy {
        createLayoutManager()
    }
    private val audioManagerLazy = lazy {
        createAudioManager()
    }
    private val headerHolderLazy = lazy {
        createHeaderHolder()
    }
    /**
     * Shared by the carousel and its layout manager, which is built with it, so scrollToSnap can
     * ask it for the distance to any child.
     */
    private val snapHelper = PagerSnapHelper()
    /**
     * Main-thread handler used only for the delayed carousel/card swap in updateRecordingState.
     * Its queue is cleared before each post and again in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var relationAdapter: JTTalkieRelationAdapter
    private lateinit var conversationAdapter: JTTalkieConversationAdapter

    /**
     * Adapter position of the settled carousel item. 0 is the header, so the selected data index
     * is selectedPosition - 1.
     */
    private var selectedPosition = 0
    /**
     * Null while the header is selected. It is a Realm object that can be deleted underneath, so
     * several callers check isValid before reading it.
     */
    private var selectedItem: Talkie? = null
    /**
     * Non-null while a recording countdown runs. updateRecordingState uses it to avoid starting a
     * second timer and cancels it once recording stops.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Read by TalkieGestureListener to swallow swipes on the conversation list while recording.
     */
    internal var isRecording = false
    private var hintView: View? = null
    /**
     * Cached permission results, assumed granted until refreshPermissions reads them.
     * hasAllPermissions only reads this cache, and onRecordPermissionResult sets the mic flag
     * directly.
     */
    private var hasNotificationPermission = true
    private var hasOverlayPermission = true
    private var hasMicPermission = true
    /**
     * Set when Talkie is disabled after the state is saved. onStart performs the deferred
     * popToPrevious and clears it.
     */
    private var pendingPopBack = false

    /**
     * Registers the fragment for snap callbacks, which arrive in onSnapped.
     */
    private fun createLayoutManager(): JTTalkieRelationLayoutManager {
        return JTTalkieRelationLayoutManager(requireContext(), snapHelper).also {
            it.setSnapListener(this)
        }
    }

    private fun createAudioManager(): AudioManager {
        return requireContext().getAudioManager()
    }

    /**
     * Wraps the current-relation card that is shown in place of the carousel while recording;
     * onSnapped binds the selected item into it. Non-default themes tint the icon white and the
     * continue icon with the secondary text colour.
     */
    private fun createHeaderHolder(): BaseViewHolder {
        val holder = BaseViewHolder(binding.layoutCurrentRelation.root)
        if (!isDefaultTheme()) {
            holder.getView<AppCompatImageView>(R.id.iv_icon).imageTintList = ColorStateList.valueOf(Color.WHITE)
            holder.getView<VectorCompatTextView>(R.id.tv_continue).setIconColor(getAttrColor(android.R.attr.textColorSecondary))
        }
        JTTalkieRelationLayoutManager.applyCarouselTransform(holder.itemView, 0f)
        return holder
    }

    /**
     * Builds the lower list over the same relations query, with its own header so its positions
     * line up with the carousel's. The header opens the new-chat picker. A row or its avatar opens
     * the user's info, the message bubble plays that row's log, and the status view acts on failed
     * logs.
     */
    private fun createConversationAdapter(toUid: String?): JTTalkieConversationAdapter {
        return JTTalkieConversationAdapter(relations, toUid).also {
            val header = DataBindingUtil.inflate<LayoutTalkieConversationHeaderBinding>(LayoutInflater.from(requireContext()), R.layout.layout_talkie_conversation_header, null, false).root
            header.setOnClickListener {
                JTNewChatFriendsSupportFragment.start(this, 4)
            }
            header.background = RippleDrawable(
                ColorStateList.valueOf(getAttrColor(R.attr.talkieHeaderRippleColor)),
                ColorDrawable(getAttrColor(R.attr.talkieHeaderBackgroundColor)),
                null
            )
            val height = resources.getDimensionPixelSize(R.dimen.talkie_conversation_header_height)
            it.addHeaderView(header)
            // The height is set on both the adapter's header container and the header view, so the
            // header row ends up at the configured dimension.
            it.headerLayout.updateLayoutParams {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = height
            }
            header.updateLayoutParams {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = height
            }
            it.setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as Talkie?)?.let { item ->
                    InfoActivity.launchUser(requireContext(), Person.create(item))
                }
            }
            it.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // Warns about low volume only when this peer is not already playing, then
                    // hands the log to the player.
                    R.id.tv_message -> {
                        (adapter as JTTalkieConversationAdapter).getCallLog(position)?.let { log ->
                            if (!TalkieManager.player().isPlaying(log.peerUid)) {
                                warnLowVolume()
                            }
                            TalkieManager.player().play(log, null)
                        }
                    }
                    R.id.v_msg -> {
                        (adapter as JTTalkieConversationAdapter).getCallLog(position)?.let { log ->
                            if (isFailed(log)) {
                                // For a failed log, state 109 calls back using a detached
                                // copyFromRealm copy, and state 117 retries playback. Other failed
                                // states do nothing here.
                                if (log.state == 109) {
                                    CallLauncher.callBack(DatabaseManager.getInstance().copyFromRealm(log) as CallLog)
                                } else if (log.state == 117) {
                                    TalkieManager.player().retry(log, null)
                                }
                            }
                        }
                    }
                    R.id.v_avatar -> {
                        (adapter.getItem(position) as Talkie?)?.let { item ->
                            InfoActivity.launchUser(requireContext(), Person.create(item))
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the carousel over the relations query. Tapping the header snaps to it when it is not
     * centred, and opens the new-chat picker when it is.
     */
    private fun createRelationAdapter(toUid: String?): JTTalkieRelationAdapter {
        return JTTalkieRelationAdapter(relations, toUid).also {
            val header = DataBindingUtil.inflate<LayoutTalkieRelationHeaderBinding>(LayoutInflater.from(requireContext()), R.layout.layout_talkie_relation_header, null, false).root
            header.setOnClickListener {
                if (selectedPosition != 0) {
                    // header.parent is the adapter's header container, the actual RecyclerView
                    // child that the snap helper measures.
                    scrollToSnap(header.parent as View)
                } else {
                    JTNewChatFriendsSupportFragment.start(this, 4)
                }
            }
            it.addHeaderView(header, -1, 0)
            header.updateLayoutParams<ViewGroup.LayoutParams> {
                width = resources.getDimensionPixelSize(R.dimen.talkie_relation_item_width)
                height = resources.getDimensionPixelSize(R.dimen.talkie_relation_item_height)
            }
            // The click position is a data index, while selectedPosition counts the header.
            // position == selectedPosition - 1 therefore means the centred relation was tapped,
            // which opens its details; any other relation is snapped to.
            it.setOnItemClickListener { adapter, view, position ->
                if (position == selectedPosition - 1) {
                    (adapter.getItem(position) as Talkie?)?.let { item ->
                        JTRelationDetailsSupportFragment.start(this, Person.create(item))
                    }
                } else {
                    scrollToSnap(view)
                }
            }
        }
    }

    /**
     * Redraws the recording controls from the selected relation's RecordState. Null means idle.
     * isRecording means a live recording. A non-recording state with a result shows send and
     * discard with the record button dimmed. manual is true for snap-driven calls, which skips
     * tracking. The first step undoes hideRecordingViews by marking recording available again.
     */
    private fun updateRecordingState(record: RecordState?, manual: Boolean) {
        TalkieManager.setRecordAvailable(true)
        val lastRecording = isRecording
        isRecording = record != null && record.isRecording
        val playbackPaused = !isRecording && record?.result != null
        if (isRecording && !manual) {
            selectedItem?.let {
                TalkieTracker.trackRecord(Person.create(it))
            }
        }
        // Swaps the carousel and the current-relation card only when the recording flag changes:
        // at once when recording starts, 200 ms later when it stops. Any swap still pending is
        // cancelled first.
        if (isRecording != lastRecording) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ refreshRecordingVisibility() }, if (isRecording) 0L else 200L)
        }

        val shown = isRecording || playbackPaused
        val visibility = if (shown) View.VISIBLE else View.GONE

        binding.tvTips.visibility = View.VISIBLE
        binding.ivDiscard.visibility = visibility
        binding.ivSend.visibility = visibility
        binding.btnRecord.apply {
            isEnabled = !playbackPaused
            alpha = if (playbackPaused) 0.4f else 1f
        }
        binding.ivRecord.apply {
            isActivated = isRecording
            alpha = if (playbackPaused) 0.4f else 1f
        }

        // With no state, the controls return to the press-and-hold tip and any countdown stops.
        if (record == null) {
            isRecording = false
            binding.pulseView.visibility = View.INVISIBLE
            binding.clRecordingContainer.visibility = View.INVISIBLE
            binding.tvTips.setTextColor(getAttrColor(R.attr.talkieTipsTextColor))
            binding.tvTips.setText(R.string.com_tip_press_and_hold)
            countDownTimer?.cancel()
            countDownTimer = null
        } else {
            binding.pulseView.visibility = if (isRecording) View.VISIBLE else View.INVISIBLE
            binding.clRecordingContainer.visibility = View.VISIBLE
            binding.tvTips.setTextColor(getAttrColor(R.attr.talkieRecordingTipsTextColor))
            if (!isRecording) {
                binding.tvTips.setText(R.string.without_network_status_sending)
                binding.tvRecordingStatus.setText(R.string.without_network_status_sending)
                binding.tvRecordingDuration.text = formatElapsed(record.elapsed)
                countDownTimer?.cancel()
                countDownTimer = null
            } else {
                // A countdown that is already running keeps updating the texts itself. This return
                // also skips the text resets below, so they happen only once per recording.
                if (countDownTimer != null) {
                    return
                }
                binding.tvTips.text = null
                // LOADING_DOTS[3] replaces the ellipsis so this first frame matches the timer's
                // dot animation.
                binding.tvRecordingStatus.text = getString(R.string.without_network_status_transcribing).replace("…", LOADING_DOTS[3])
                binding.tvRecordingDuration.text = formatElapsed(record.elapsed)
                // 倒计时到最长录音时长，期间刷新录音时长与剩余秒数提示
                val millisInFuture = TalkieRecorder.maxDuration - record.elapsed / 1000 * 1000
                // elapsed is truncated to whole seconds before subtracting. With elapsed 2,350 ms
                // the countdown lasts maxDuration minus 2,000 ms, ticking every 500 ms.
                countDownTimer = UnreadCountDownTimer(millisInFuture, this, record).start()
            }
        }
    }

    /**
     * Mirrors the Realm change set into both adapters, keeps the selection on the same item, and
     * closes the screen when the list is empty and Talkie is no longer running.
     */
    override fun onChange(t: RealmResults<Talkie>, changeSet: OrderedCollectionChangeSet) {
        // 列表第 0 项是 header，所以下标都要加 1
        val deletions = changeSet.deletionRanges
        // Deletion ranges are applied from last to first, so removing a later range never shifts
        // the indices of an earlier one still to be applied.
        for (index in deletions.indices.reversed()) {
            val range = deletions[index]
            relationAdapter.notifyItemRangeRemoved(range.startIndex + 1, range.length)
            conversationAdapter.notifyItemRangeRemoved(range.startIndex + 1, range.length)
        }
        for (range in changeSet.insertionRanges) {
            relationAdapter.notifyItemRangeInserted(range.startIndex + 1, range.length)
            conversationAdapter.notifyItemRangeInserted(range.startIndex + 1, range.length)
        }
        for (range in changeSet.changeRanges) {
            relationAdapter.notifyItemRangeChanged(range.startIndex + 1, range.length)
            conversationAdapter.notifyItemRangeChanged(range.startIndex + 1, range.length)
        }
        // The selection moved if a whole deletion range ends before it, or an insertion starts at
        // or before it. Example: selectedPosition 5 with 2 items deleted at index 1 (positions
        // 2–3): 5 > 3, so the list rescrolls to indexOf + 1. A deleted selection gives indexOf -1,
        // which is the header.
        val selectionMoved = changeSet.deletionRanges.any { selectedPosition > it.startIndex + 1 + it.length - 1 } ||
            changeSet.insertionRanges.any { selectedPosition >= it.startIndex + 1 }
        if (selectionMoved) {
            scrollToPosition(t.indexOf(selectedItem) + 1)
        } else {
            updateUnreadButtons()
        }
        if (!TalkieManager.isRunning() && t.isEmpty()) {
            close()
        }
    }

    /**
     * Acts only while a relation is selected, and does nothing if the new relation is already the
     * valid selection. An unknown uid gives index -1 and therefore position 0, the header.
     */
    override fun onNewRelation(newRelation: Relation) {
        if (selectedPosition != 0) {
            if (selectedItem?.isValid == true && newRelation.uid == selectedItem?.uid) {
                return
            }
            val index = relationAdapter.data.indexOfFirst { it.uid == newRelation.uid }
            scrollToPosition(index + 1)
        }
    }

    /**
     * When Talkie is turned off, the activity host finishes. Otherwise the fragment pops back,
     * deferred to onStart if the state is already saved.
     */
    override fun onTalkieStateChanged(enabled: Boolean) {
        if (!enabled) {
            val activity = requireActivity()
            if (activity is JTTalkieSupportActivity) {
                activity.finish()
            } else if (isStateSaved) {
                pendingPopBack = true
            } else {
                popToPrevious()
            }
        }
    }

    override fun onSnapped(position: Int) {
        // Position 0 maps to no item; any other position maps to conversation item position - 1.
        val item = if (position == 0) null else conversationAdapter.getItem(position - 1)
        val isSameSelection = if (item == null && selectedItem == null) {
            true
        } else {
            selectedItem?.isValid == true && item == selectedItem
        }
        // Same position and same valid item: only refresh the recording controls, or hide them on
        // the header.
        if (position == selectedPosition && isSameSelection) {
            if (item != null) {
                updateRecordingState(TalkieManager.recordStates()[item.uid], true)
            } else {
                hideRecordingViews()
            }
            return
        }
        selectedPosition = position
        selectedItem = item
        relationAdapter.setSelectedUid(selectedItem?.uid)
        conversationAdapter.setSelectedUid(selectedItem?.uid)
        if (selectedPosition == 0) {
            // On the header, the first relation becomes TalkieManager's current person. With an
            // empty list this returns before the notification, recording views and unread buttons
            // are updated.
            val first = conversationAdapter.getItem(0) ?: return
            TalkieManager.setCurrentPerson(Person.create(first))
            updatePlayingNotification(null)
            hideRecordingViews()
            updateUnreadButtons()
        } else {
            TalkieManager.setCurrentPerson(Person.create(selectedItem))
            // Passing the selected uid hides the playing notification when the playing task
            // belongs to this relation.
            updatePlayingNotification(selectedItem!!.uid)
            JTTalkieRelationAdapter.bindItem(requireContext(), headerHolder, selectedItem!!, true)
            updateRecordingState(TalkieManager.recordStates()[selectedItem!!.uid], true)
            updateUnreadButtons()
        }
    }

    override fun onPlayTaskChanged(task: PlayTask) {
        // A deleted selected item counts as no selection, so its uid is never read.
        val uid = if (selectedItem?.isValid == true) selectedItem!!.uid else null
        updatePlayingNotification(uid, task)
        conversationAdapter.updatePlayTask(task)
    }

    override fun onRecordStateChanged(uid: String, state: RecordState?) {
        if (selectedItem?.uid == uid) {
            updateRecordingState(state, false)
        }
    }

    /**
     * Does nothing without a task. The default argument reads TalkieManager's current task on each
     * call, which is what onSnapped relies on.
     */
    private fun updatePlayingNotification(uid: String?, task: PlayTask? = TalkieManager.currentPlayTask()) {
        if (task == null) {
            return
        }
        // 正在播放的不是当前选中的联系人时才显示播放通知
        if (uid != task.relation.uid && task.state == PlayState.PLAYING) {
            binding.playingNotificationView.show(task)
        } else {
            binding.playingNotificationView.hide(task)
        }
    }

    /**
     * Each arrow shows only if findUnreadIndex finds an unread relation on its side of the
     * selection.
     */
    private fun updateUnreadButtons() {
        binding.clBtnUnreadStart.visibility = if (findUnreadIndex(false) != -1) View.VISIBLE else View.GONE
        binding.clBtnUnreadEnd.visibility = if (findUnreadIndex(true) != -1) View.VISIBLE else View.GONE
    }

    /**
     * Returns a data index, or -1 if none is found; callers add 1 for the header. Example:
     * selectedPosition 3 (data index 2) searches forward from index 3 and backward from index 1
     * down to 0. On the header (position 0), forward scans the whole list and backward returns -1.
     */
    private fun findUnreadIndex(next: Boolean): Int {
        var index = selectedPosition - 1
        if (next) {
            index++
            if (index >= relationAdapter.data.size) {
                return -1
            }
            for (i in index until relationAdapter.data.size) {
                if (relationAdapter.data[i].unreadCount > 0) {
                    return i
                }
            }
        } else {
            if (index <= 0) {
                return -1
            }
            for (i in index - 1 downTo 0) {
                if (relationAdapter.data[i].unreadCount > 0) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Applies only when the talkie_scrollable_layout resource is true. It moves the background,
     * relation card, recording container and bottom container out of clRoot into a new
     * ConstraintLayout, and wraps that layout in a NestedScrollView below the toolbar.
     */
    private fun setupRecordingLayout() {
        if (!resources.getBoolean(R.bool.talkie_scrollable_layout)) {
            return
        }
        // Detaches the view from clRoot first, because a view can have only one parent, then adds
        // it to the receiver with the new params.
        fun ConstraintLayout.lp(view: View, params: ConstraintLayout.LayoutParams) {
            binding.clRoot.removeView(view)
            this@lp.addView(view, params)
        }

        val cl = ConstraintLayout(requireContext())
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = R.id.barrier_square
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }.also {
            cl.lp(binding.ivBackground, it)
        }
        val w = dp2px(10f)
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            this.setMarginStart(w)
            this.setMarginEnd(w)
            topMargin = resources.getDimensionPixelSize(R.dimen.talkie_card_margin_top)
        }.also {
            cl.lp(binding.cardRelation, it)
        }
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.card_relation
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            this.setMarginStart(w)
            this.setMarginEnd(w)
            topMargin = dp2px(20f)
        }.also {
            cl.lp(binding.clRecordingContainer, it)
            // Starts hidden; updateRecordingState shows it once there is a record state.
            binding.clRecordingContainer.visibility = View.INVISIBLE
        }
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.barrier_square
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            val h = dp2px(16f)
            this.setMarginStart(h)
            this.setMarginEnd(h)
            // Caps the bottom container at 680 dp wide on large screens.
            matchConstraintMaxWidth = dp2px(680f)
        }.also {
            cl.lp(binding.clBottomContainer, it)
        }
        val sv = NestedScrollView(requireContext())
        sv.addView(cl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // fillViewport stretches the inner layout to the viewport height, so its bottom
        // constraints still hold when the content is short.
        sv.isFillViewport = true
        binding.clRoot.addView(
            sv,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = R.id.toolbar
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        )
    }

    /**
     * Smoothly scrolls the carousel by the distance the snap helper computes to centre the view.
     * If the helper returns no distance, nothing scrolls.
     */
    private fun scrollToSnap(view: View) {
        val scrollArray = snapHelper.calculateDistanceToFinalSnap(layoutManager, view)
        if (scrollArray != null) {
            binding.recyclerView.smoothScrollBy(scrollArray[0], scrollArray[1])
        }
    }

    private fun scrollToNextUnread() {
        val unreadIndex = findUnreadIndex(true)
        if (unreadIndex != -1) {
            scrollToPosition(unreadIndex + 1)
        }
    }

    private fun scrollToPreviousUnread() {
        val unreadIndex = findUnreadIndex(false)
        if (unreadIndex != -1) {
            scrollToPosition(unreadIndex + 1)
        }
    }

    /**
     * Jumps both lists without animation; index is an adapter position. The width-ratio sync does
     * not run for these jumps, because the listeners act only while their list's scroll state is
     * not idle.
     */
    private fun scrollToPosition(index: Int) {
        binding.recyclerView.scrollToPosition(index)
        binding.recyclerViewConversation.scrollToPosition(index)
    }

    /**
     * Does nothing for an unknown uid or for the relation already selected.
     */
    private fun scrollToUid(uid: String) {
        val index = relationAdapter.data.indexOfFirst { it.uid == uid }
        val position = if (index != -1) index + 1 else null
        if (position != null && position != selectedPosition) {
            scrollToPosition(position)
        }
    }

    /**
     * While recording, the current-relation card replaces the carousel so the selection cannot be
     * swiped away.
     */
    private fun refreshRecordingVisibility() {
        binding.layoutCurrentRelation.root.visibility = if (!isRecording) View.INVISIBLE else View.VISIBLE
        binding.recyclerView.visibility = if (!isRecording) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Called while either list scrolls and when the header is selected. It marks recording
     * unavailable in TalkieManager and dims the controls; updateRecordingState reverses this.
     */
    private fun hideRecordingViews() {
        TalkieManager.setRecordAvailable(false)
        binding.clRecordingContainer.visibility = View.INVISIBLE
        binding.tvTips.visibility = View.GONE
        binding.ivDiscard.visibility = View.GONE
        binding.ivSend.visibility = View.GONE
        binding.btnRecord.isEnabled = false
        binding.btnRecord.alpha = 0.4f
        binding.ivRecord.alpha = 0.4f
    }

    override fun getSupportToolbar(): MaterialToolbar {
        return binding.toolbar
    }

    override fun getClassName(): String {
        return "JTTalkieSupportFragment"
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun getTrackFrom(): String {
        return ""
    }

    /**
     * Only on a first creation with checkLowVolume set, the volume warning runs after 200 ms, so
     * recreation does not repeat it. The coroutine is cancelled with the fragment's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null && arguments?.getBoolean("checkLowVolume") == true) {
            lifecycleScope.launch {
                delay(200L)
                warnLowVolume()
            }
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Runs first, so every later step finds the views in their final parents.
        setupRecordingLayout()

        view.applySystemWindows { _, insets ->
            binding.toolbar.updatePadding(top = insets.top)
            binding.clBottomContainer.updatePadding(bottom = insets.bottom)
            binding.playingNotificationView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The notification sits 2 dp above the status-bar inset and 2 dp inside the
                // configured horizontal margin.
                this.topMargin = insets.top - dp2px(2f)
                val margin = resources.getDimensionPixelSize(R.dimen.talkie_playing_notification_margin_horizontal) - dp2px(2f)
                marginStart = margin
                marginEnd = margin
            }
        }

        val uid = arguments?.getString(ARGUMENT_STRING_SNAP_UID)
        // An unknown or absent uid gives position 0 (indexOfFirst -1 plus 1), the header.
        val scrollIndex = if (uid != null) relations.indexOfFirst { it.uid == uid } + 1 else 0

        val rc = binding.recyclerView
        snapHelper.attachToRecyclerView(rc)
        rc.layoutManager = layoutManager
        relationAdapter = createRelationAdapter(uid)
        relationAdapter.bindToRecyclerView(rc)
        // 按两个列表的条目宽度比例同步滚动会话列表
        rc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isScrolling = false
            private var itemWidth = 0f
            private var otherItemWidth = 0f
            private var remainder = 0f

            // Any scroll hides the recording controls. When scrolling stops, the fractional carry
            // is reset and the layout manager is asked to schedule a snap.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                if (isScrolling) {
                    hideRecordingViews()
                } else {
                    remainder = 0f
                    layoutManager.scheduleSnap()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isScrolling && dx != 0) {
                    if (itemWidth == 0f) {
                        itemWidth = recyclerView.getChildAt(0)?.measuredWidth?.toFloat() ?: 0f
                    }
                    if (otherItemWidth == 0f) {
                        otherItemWidth = binding.recyclerViewConversation.getChildAt(0)?.measuredWidth?.toFloat() ?: 0f
                    }
                    if (itemWidth > 0f && otherItemWidth > 0f) {
                        // Scales the carousel's dx to the conversation list's item width and
                        // carries the fraction forward. Example: widths 200 and 360 with dx 7 give
                        // 12.6, so it scrolls 12 and keeps 0.6. The next dx 7 gives 13.2, so it
                        // scrolls 13 and keeps 0.2.
                        val distance = otherItemWidth / itemWidth * dx + remainder
                        val scroll = distance.toInt()
                        remainder = distance - scroll
                        binding.recyclerViewConversation.scrollBy(scroll, 0)
                    }
                }
            }
        })
        if (rc.isLaidOut && !rc.isLayoutRequested) {
            // Centres one item in the carousel. Example: width 1080 with a 300 px item gives 390
            // px of padding on each side.
            val paddingHorizontal = (rc.measuredWidth - resources.getDimensionPixelSize(R.dimen.talkie_relation_item_width)) / 2
            rc.updatePadding(left = paddingHorizontal, right = paddingHorizontal)
        } else {
            // If the carousel has not been laid out yet, RelationLayoutChangeListener applies the
            // same padding after its first layout.
            rc.addOnLayoutChangeListener(RelationLayoutChangeListener(rc, this))
        }

        val rc2 = binding.recyclerViewConversation
        conversationAdapter = createConversationAdapter(uid)
        conversationAdapter.bindToRecyclerView(rc2)
        // A separate pager helper makes the conversation list settle one page at a time.
        PagerSnapHelper().also {
            it.attachToRecyclerView(rc2)
        }
        // 按两个列表的条目宽度比例同步滚动联系人列表
        rc2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isScrolling = false
            private var itemWidth = 0f
            private var otherItemWidth = 0f
            private var remainder = 0f

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                if (isScrolling) {
                    hideRecordingViews()
                } else {
                    remainder = 0f
                    layoutManager.scheduleSnap()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isScrolling && dx != 0) {
                    if (itemWidth == 0f) {
                        itemWidth = recyclerView.getChildAt(0)?.measuredWidth?.toFloat() ?: 0f
                    }
                    if (otherItemWidth == 0f) {
                        otherItemWidth = binding.recyclerView.getChildAt(0)?.measuredWidth?.toFloat() ?: 0f
                    }
                    if (itemWidth > 0f && otherItemWidth > 0f) {
                        // Same arithmetic as the carousel listener with the widths swapped, so
                        // dragging either list moves the other.
                        val distance = otherItemWidth / itemWidth * dx + remainder
                        val scroll = distance.toInt()
                        remainder = distance - scroll
                        binding.recyclerView.scrollBy(scroll, 0)
                    }
                }
            }
        })
        // 录音时拦截会话列表的滑动
        rc2.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // onScroll returns isRecording, so a drag is intercepted and swallowed while recording
            // and passes through otherwise.
            private val gestureDetector = GestureDetector(requireContext(), TalkieGestureListener(this@JTTalkieSupportFragment))

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return gestureDetector.onTouchEvent(e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                gestureDetector.onTouchEvent(e)
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        // Posted so the initial jump happens after the lists have had a layout pass.
        rc.post {
            scrollToPosition(scrollIndex)
        }
        // Registered only after both adapters exist, because onChange notifies them.
        relations.addChangeListener(this)

        // isPortraitLow is true when the is_light_theme resource is false; it selects between the
        // colour pairs below.
        val isPortraitLow = !resources.getBoolean(R.bool.is_light_theme)

        if (isDefaultTheme()) {
            val type = Color.parseColor(
                if (isPortraitLow) {
                    "#FF5EDB64"
                } else {
                    "#FFB4FF43"
                }
            )
            binding.tvRecordingStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.talkie_recording_text))
            binding.tvRecordingDuration.setTextColor(ContextCompat.getColor(requireContext(), R.color.talkie_recording_text))
            // The default theme gets a solid pill; other themes get a filled pill with a 1 dp
            // stroke.
            binding.clRecordingContainer.background = MaterialShapeDrawable().also {
                it.fillColor = ColorStateList.valueOf(type)
                it.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(ShapeAppearanceModel.PILL)
                    .build()
            }
        } else {
            val type = Color.parseColor(
                if (isPortraitLow) {
                    "#40D9A3FF"
                } else {
                    "#FFEFD8FF"
                }
            )
            val fill = Color.parseColor(
                if (isPortraitLow) {
                    "#FF211C20"
                } else {
                    "#FFFBF5FF"
                }
            )
            binding.clRecordingContainer.background = MaterialShapeDrawable().also {
                it.fillColor = ColorStateList.valueOf(fill)
                it.setStroke(dp2px(1f).toFloat(), type)
                it.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(ShapeAppearanceModel.PILL)
                    .build()
            }
        }

        // Every click stream below is disposed at DESTROY_VIEW, so none touches the binding after
        // the view is gone.
        val event = FragmentEvent.DESTROY_VIEW
        RxView.clicks(binding.ivDiscard)
            .doOnNext {
                selectedItem?.uid?.let { uid -> TalkieManager.discardRecord(uid) }
            }
            .compose(bindUntilEvent(event))
            .subscribe()
        tintImageView(binding.ivDiscard, Color.parseColor("#FF6E6E6E"), Color.parseColor("#FFF0F0F0"), false)
        // onTouch only animates scale and returns false, so the click streams still fire.
        binding.ivDiscard.setOnTouchListener(this)

        RxView.clicks(binding.ivSend)
            .doOnNext {
                selectedItem?.let { Person.create(it) }?.let { person ->
                    TalkieManager.sendRecord(person, "talkie.interface")
                }
            }
            .compose(bindUntilEvent(event))
            .subscribe()
        val iconColor = Color.parseColor(
            if (isPortraitLow) {
                "#FF2596DB"
            } else {
                "#FF0177BE"
            }
        )
        tintImageView(binding.ivSend, iconColor, Color.parseColor("#FFCAF6FF"), false)
        binding.ivSend.setOnTouchListener(this)

        // 录制权限
        RxView.clicks(binding.btnRecord)
            .flatMap {
                // Each click requests the record-audio permission; only a granted result toggles
                // recording.
                JTPermissions.requestForRecordAudio(this)
            }
            .filter { permission ->
                permission.granted
            }
            .doOnNext {
                onRecordPermissionResult()
            }
            .compose(bindUntilEvent(event))
            .subscribe()
        binding.btnRecord.setOnTouchListener(this)

        RxView.clicks(binding.playingNotificationView)
            .filter {
                // Ignored while recording, so the lists are not moved mid-recording.
                !isRecording
            }
            .doOnNext {
                binding.playingNotificationView.currentTask?.relation?.uid?.let { uid -> scrollToUid(uid) }
            }
            .compose(bindUntilEvent(event))
            .subscribe()

        // 跳到上一个未读
        RxView.clicks(binding.clBtnUnreadStart)
            .doOnNext {
                scrollToPreviousUnread()
            }
            .compose(bindUntilEvent(event))
            .subscribe()

        // 跳到下一个未读
        RxView.clicks(binding.clBtnUnreadEnd)
            .doOnNext {
                scrollToNextUnread()
            }
            .compose(bindUntilEvent(event))
            .subscribe()

        TalkieManager.addListener(this)
        // The result listener is registered before the guide is shown, so the guide's result
        // reaches onFragmentResult.
        if (!JTProfileManager.getInstance().isTalkieGuideShown()) {
            childFragmentManager.setFragmentResultListener(CF_GUIDE, this, this)
            TalkieGuideDialog.show(this, CF_GUIDE)
        }
    }

    /**
     * Toggles recording for whichever relation is recording. An active recording shorter than
     * minDuration is stopped via stop(true) with a too-short toast; a longer one via stop(). With
     * none active, a new recording starts.
     */
    private fun onRecordPermissionResult() {
        hasMicPermission = true
        if (hasAllPermissions()) {
            removeHintView()
        }
        val recording = TalkieManager.recordStates().values.firstOrNull { it.isRecording }
        if (recording != null) {
            if (recording.elapsed < TalkieRecorder.minDuration) {
                TalkieRecorder.stop(true)
                ToastUtil.show(R.string.talkie_record_too_short)
            } else {
                TalkieRecorder.stop()
            }
        } else {
            TalkieRecorder.start(true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).setInterpolator(AccelerateDecelerateInterpolator()).start()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                v.animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(AccelerateDecelerateInterpolator()).start()
            }
        }
        return false
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // The exit item either closes the screen or, if any permission is missing, opens the
        // permission dialog first.
        val item = menu.add(0, 1, 0, R.string.com_navigation_done).setIcon(getAttrDrawable(R.attr.talkieExitIcon))
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        bindMenuItemClick(item) {
            onMenuExit()
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    private fun onMenuExit() {
        if (hasAllPermissions()) {
            close()
            return
        }
        requestPermissions()
    }

    override fun onHomeUpPressedSupport() {
        // Up asks for confirmation; only a positive answer calls TalkieManager.exit.
        RxBasicConfirmDialog.Builder(this)
            .setCuteTopIconRes(getAttrResId(R.attr.talkieExitDialogIcon))
            .setTitle(getString(R.string.need_send_data_email))
            .setPositiveButtonText(getString(R.string.com_dialog_need_send_data_email))
            .setNegativeButtonText(getString(R.string.com_dialog_message_discard))
            .build()
            .request()
            .filter { exit ->
                exit
            }
            .doOnNext {
                TalkieManager.exit()
            }
            .subscribe()
    }

    /**
     * The guide result either starts Talkie for the selected person or closes the screen.
     * Finishing the guide marks it shown; if TalkieManager.start fails or the guide was not
     * completed, close runs.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == CF_GUIDE) {
            if (result.getBoolean("arg_result_key_guide_complete", false)) {
                JTProfileManager.getInstance().markTalkieGuideShown()
                val person = Person.create(selectedItem)
                if (TalkieManager.start(this, person!!)) {
                    TalkieManager.setCurrentPerson(person)
                    warnLowVolume()
                    // hintAdded is checked first, so refreshPermissions, which also updates the
                    // cached flags, runs only when the hint could still be added.
                    if (!hintAdded && !refreshPermissions()) {
                        addUnreadHint()
                    }
                    return
                }
            }
            close()
            return
        }
        // The other registered key is the permission dialog's: reread the permissions and drop the
        // hint once all are granted.
        if (refreshPermissions()) {
            removeHintView()
        }
    }

    /**
     * A new bundle for the already-open fragment only moves the lists to the requested relation.
     */
    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        args?.getString(ARGUMENT_STRING_SNAP_UID)?.let { uid ->
            scrollToUid(uid)
        }
    }

    /**
     * Stops keeping the screen on. While Talkie runs, recording is made available and the current
     * person cleared. With all permissions, TalkieManager's invisible handling takes over; without
     * them, any live recording is stopped.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (TalkieManager.isRunning()) {
            TalkieManager.setRecordAvailable(true)
            TalkieManager.setCurrentPerson(null)
            if (hasAllPermissions()) {
                TalkieManager.onTalkieInvisible(requireContext())
            } else {
                if (TalkieManager.recordStates().values.any { it.isRecording }) {
                    TalkieRecorder.stop()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (pendingPopBack) {
            pendingPopBack = false
            popToPrevious()
        }
    }

    /**
     * Detaches from TalkieManager and Realm before clearing the adapters, so no callback reaches
     * views being torn down. The pending swap and the countdown are cancelled because both write
     * to the binding.
     */
    override fun onDestroyView() {
        TalkieManager.removeListener(this)
        removeHintView()
        relations.removeChangeListener(this)
        binding.recyclerView.adapter = null
        binding.recyclerViewConversation.adapter = null
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    /**
     * Keeps the screen on while visible. With Talkie running, recording is available only when a
     * relation, not the header, is selected, and the hint follows the freshly read permissions.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (TalkieManager.isRunning()) {
            TalkieManager.onTalkieVisible()
            selectedItem?.let {
                TalkieManager.setCurrentPerson(Person.create(it))
            }
            TalkieManager.setRecordAvailable(selectedPosition > 0)
            if (refreshPermissions()) {
                removeHintView()
            } else if (!hintAdded) {
                addUnreadHint()
            }
        }
    }

    /**
     * Rereads all three permissions into the cache and reports whether all are granted.
     */
    private fun refreshPermissions(): Boolean {
        hasNotificationPermission = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        hasOverlayPermission = SettingsCompat.canDrawOverlays(requireContext())
        hasMicPermission = RuntimePermissions.hasPermissions(requireContext(), "android.permission.RECORD_AUDIO")
        return hasNotificationPermission && hasOverlayPermission && hasMicPermission
    }

    private fun hasAllPermissions(): Boolean {
        return hasNotificationPermission && hasOverlayPermission && hasMicPermission
    }

    /**
     * Stays true after removeHintView, so through its checking callers the hint is added at most
     * once per fragment instance.
     */
    private var hintAdded = false

    /**
     * Adds a dismissible hint over the carousel, pinned to its top and sides. A no-op while a hint
     * already exists.
     */
    private fun addUnreadHint() {
        if (hintView == null) {
            val container = binding.recyclerView.parent as ConstraintLayout
            val view = VectorCompatTextView(requireContext())
            val padding = dp2px(16f)
            view.setPadding(padding, padding, padding, padding)
            view.setTextAppearance(R.style.TextAppearance_MaterialComponents_Button)
            view.setMovementMethod(LinkMovementMethod.getInstance())
            view.highlightColor = Color.TRANSPARENT
            val text = String.format(LocaleHelper.getLocale(), "%1\$s %2\$s", getString(R.string.swipe_to_reply_new), getString(R.string.com_tab_talkie))
            val spanText = SpannableStringBuilder(text)
            val link = getString(R.string.com_tab_talkie)
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    requestPermissions()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = this@JTTalkieSupportFragment.getAttrColor(R.attr.talkieHintLinkColor)
                    ds.isUnderlineText = true
                }
            }
            // The span covers the first occurrence of the link text inside the joined string, so
            // only that part opens the permission dialog.
            spanText.setSpan(span, text.indexOf(link), text.indexOf(link) + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = spanText
            view.compoundDrawablePadding = dp2px(8f)
            view.setDrawableSize(dp2px(24f), dp2px(24f))
            view.setDrawableEnd(getAttrDrawable(R.attr.talkieHintCloseIcon))
            view.elevation = dp2px(10f).toFloat()
            // The close icon at the end removes the hint.
            view.setOnDrawableClickListener { removeHintView() }
            view.setBackgroundResource(R.drawable.bg_talkie_hint)
            if (!requireContext().resources.getBoolean(R.bool.is_light_theme)) {
                view.background.setTint(getAttrColor(R.attr.talkieHintBackgroundColor))
            }
            hintView = view
            val params = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                val id = binding.recyclerView.id
                it.startToStart = id
                it.topToTop = id
                it.endToEnd = id
                it.matchConstraintMaxWidth = requireContext().resources.getDimensionPixelSize(R.dimen.talkie_hint_max_width)
                val m = dp2px(if (!isTablet()) 12f else 16f)
                it.setMargins(m, m, m, m)
            }
            container.addView(view, params)
            hintAdded = true
        }
    }

    /**
     * Detaches the hint from its parent and forgets it. A no-op if there is none.
     */
    private fun removeHintView() {
        hintView?.also {
            (it.parent as ViewGroup).removeView(it)
            hintView = null
        }
    }

    /**
     * Warns when the music stream is below 10% of its maximum. Example: 1 of 15 is 0.067, so the
     * toast shows.
     */
    private fun warnLowVolume() {
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) < 0.1f) {
            ToastUtil.showWithIcon(R.string.mail_audio_playing_volume_low, getAttrResId(R.attr.talkieLowVolumeIcon))
        }
    }

    /**
     * Hosted in JTTalkieSupportActivity, back handling there finishes the activity when only this
     * fragment is on the stack. Otherwise the fragment pops itself.
     */
    private fun close() {
        val activity = requireActivity()
        if (activity is JTTalkieSupportActivity) {
            activity.onBackPressed()
        } else {
            pop()
        }
    }

    /**
     * Pops back to the previous fragment, keeping it, or pops itself if there is none.
     */
    private fun popToPrevious() {
        val preFragment = getPreFragment()
        if (preFragment != null) {
            popTo(preFragment.javaClass, false)
            return
        }
        pop()
    }

    /**
     * Code 2 is requested for a missing mic permission and code 3 for a missing notification or
     * overlay permission. The result comes back to onFragmentResult under CF_PERMISSION.
     */
    private fun requestPermissions() {
        childFragmentManager.setFragmentResultListener(CF_PERMISSION, this, this)
        mutableListOf<Int>().also {
            if (!hasMicPermission) {
                it += 2
            }
            if (!hasNotificationPermission || !hasOverlayPermission) {
                it += 3
            }
        }.also {
            TalkieGuideDialog.showPermissions(this, CF_PERMISSION, it.toIntArray())
        }
    }

    /**
     * These properties delegate to the lazies above, so each object is created on first read,
     * which needs the fragment attached to a context.
     */
    private val layoutManager: JTTalkieRelationLayoutManager by relationLayoutManagerLazy
    private val audioManager: AudioManager by audioManagerLazy
    private val headerHolder: BaseViewHolder by headerHolderLazy

    companion object {

        private const val CF_PERMISSION = "requestPermissions"
        private const val CF_GUIDE = "startTalkieGuide"
        private const val ARGUMENT_STRING_SNAP_UID = "arg_snap_uid"

        /**
         * Frames cycled modulo 4 by UnreadCountDownTimer.
         */
        internal val LOADING_DOTS = arrayOf("", ".", "..", "...")

        /**
         * Formats milliseconds as minutes and zero-padded seconds, dropping the remainder.
         * Example: 75,500 ms gives s = 75, so "1:15".
         */
        internal fun formatElapsed(ms: Long): String {
            val s = ms / 1000
            val m = s / 60
            val s2 = s % 60
            return String.format(Locale.US, "%d:%02d", m, s2)
        }

        fun createArguments(uid: String?, checkLowVolume: Boolean): Bundle {
            return bundleOf(
                ARGUMENT_STRING_SNAP_UID to uid,
                "checkLowVolume" to checkLowVolume
            )
        }

        fun newInstance(uid: String?, checkLowVolume: Boolean): JTTalkieSupportFragment {
            return JTTalkieSupportFragment().apply {
                arguments = createArguments(uid, checkLowVolume)
            }
        }

        /**
         * Phones open the fragment in place; pads open JTTalkieSupportActivity.
         */
        fun start(context: Context, uid: String?) {
            if (!JTApp.isPad) {
                context.startFragment(
                    JTTalkieSupportFragment::class.java,
                    createArguments(uid, false)
                )
            } else {
                JTTalkieSupportActivity.start(context, uid)
            }
        }

        /**
         * On a pad outside JTTalkieSupportActivity, the activity is started instead. Otherwise the
         * fragment is started with request code 2.
         */
        fun startForResult(
            supportFragment: SupportFragment,
            uid: String?,
            checkLowVolume: Boolean = false
        ) {
            if (JTApp.isPad) {
                val fragment = supportFragment as Fragment
                if (fragment.activity !is JTTalkieSupportActivity) {
                    JTTalkieSupportActivity.start(fragment.requireContext(), uid)
                    return
                }
            }
            supportFragment.start(newInstance(uid, checkLowVolume), 2)
        }
    }

    /**
     * Pad host that loads the fragment as its root and routes new intents to it.
     */
    class JTTalkieSupportActivity : BaseSupportActivity<ActivityTalkieSupportBinding>() {

        companion object {

            fun start(context: Context, uid: String?) {
                val intent = Intent(context, JTTalkieSupportActivity::class.java).apply {
                    putExtra(ARGUMENT_STRING_SNAP_UID, uid)
                }
                // A context with no activity behind it needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                if (context.findActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }

        }

        override fun getLayoutId(): Int {
            return R.layout.activity_talkie_support
        }

        override fun getClassName(): String {
            return "JTTalkieSupportActivity"
        }

        override fun getPageName(): String {
            return ""
        }

        override fun getTrackFrom(): String {
            return ""
        }

        override fun onCreateFragmentAnimator(): DefaultVerticalAnimator {
            return DefaultVerticalAnimator()
        }

        override fun initView(savedInstanceState: Bundle?) {
            super.initView(savedInstanceState)
            // The root is loaded only on a fresh start; after recreation the restored fragment is
            // reused. start never puts checkLowVolume, so it reads false for those intents.
            if (savedInstanceState == null) {
                loadRootFragment(R.id.fl_content, newInstance(intent.getStringExtra(ARGUMENT_STRING_SNAP_UID), intent.getBooleanExtra("checkLowVolume", false)))
            }
        }

        override fun onBackPressed() {
            // Pops inner fragments first and finishes once only the root remains.
            if (supportFragmentManager.backStackEntryCount > 1) {
                super.onBackPressed()
            } else {
                finish()
            }
        }

        override fun onNewIntent(intent: Intent) {
            super.onNewIntent(intent)
            startFragment(JTTalkieSupportFragment::class.java, false)
            // The snap is applied to the last talkie fragment whose view exists, so a fragment
            // without a view is never scrolled.
            intent.getStringExtra(ARGUMENT_STRING_SNAP_UID)?.let { uid ->
                supportFragmentManager.fragments.filterIsInstance<JTTalkieSupportFragment>().lastOrNull()
                    ?.takeIf { it.view != null }
                    ?.scrollToUid(uid)
            }
        }
    }
}
