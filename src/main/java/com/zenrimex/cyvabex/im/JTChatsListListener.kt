/*
 * Routes taps and long presses on rows of the chat message list to actions, choosing by the tapped
 * child view id and the CallLog's type string. Taps on the content view go through
 * onItemChildClickMessage; all other child taps go through dispatchChildClick. Long presses on
 * sensitivity and kids-control rows raise a one-item delete popup. Most handlers parse the log's
 * content or userData JSON before opening a card, link, map, group, schedule, history, media
 * viewer or parental-control dialog. The parental-control path chains Rx steps that check Realm,
 * send to the kid, then write the decision back.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.base.BaseSupportFragmentKt

import com.zenrimex.cyvabex.base.JTSupportFragment

import com.zenrimex.cyvabex.utils.AppLinkUtils

import com.zenrimex.cyvabex.exception.JTException

import com.zenrimex.cyvabex.utils.ChannelHelper

import com.zenrimex.cyvabex.utils.LogUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import com.zenrimex.cyvabex.utils.MtcExtUtils

import com.zenrimex.cyvabex.http.ApiTimestamp

import com.zenrimex.cyvabex.db.ServerGroupHelpers

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment

import com.trello.rxlifecycle3.android.FragmentEvent

import io.reactivex.exceptions.Exceptions

import io.reactivex.Observable

import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.db.ROLink

import analytics.SystemMessageTracker
import android.view.View
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.manager.MtcUserManager
import chat.KidsPreviewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo
import com.zenrimex.cyvabex.bean.ImSystemInfo
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogHelper
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.events.newSensitiveContentControlResult
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean
import com.zenrimex.cyvabex.im.sensitivity.getDisplayName
import com.zenrimex.cyvabex.im.sensitivity.isVideo
import com.zenrimex.cyvabex.im.sensitivity.trackFrom
import com.zenrimex.cyvabex.im.sensitivity.trackType
import com.zenrimex.cyvabex.im.viewholder.JTKidsFriendControlMessageHolder
import com.zenrimex.cyvabex.im.viewholder.JTKidsParentControlMessageHolder
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView
import com.zenrimex.cyvabex.location.JTIMLocationData
import unnamed.LocationPreviewFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.popup.RxPopupFlexView
import com.zenrimex.cyvabex.ui.group.GroupJoinPreviewActivity
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.vip.model.JTVipDiscountMessageInfo
import com.zenrimex.cyvabex.base.BaseWebViewActivity
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers
import unnamed.VipDiscountPurchaseFragment
import org.json.JSONObject
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.zenrimex.cyvabex.model.RatingManager
import com.zenrimex.cyvabex.popup.PopupItem
import com.zenrimex.cyvabex.imageviewer.chat.JTChatImageViewer
import com.cyvabex.R
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.zenrimex.cyvabex.utils.JTGMSAvailability
import com.stfalcon.imageviewer.StfalconImageViewer

/**
 * The held fragment supplies context, strings, navigation and lifecycle binding for every action.
 * Some handlers cast it, or its activity, to more specific types, so those handlers assume the
 * host is of that type.
 */
class JTChatsListListener(val fragment: BaseFragment) :
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemChildLongClickListener,
    JTChatsListAdapter.OnPersonClickListener {

    /**
     * Content taps are handled by message type and never reach dispatchChildClick, so a new
     * content action belongs in onItemChildClickMessage.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.content) {
            onItemChildClickMessage(adapter, view, position)
            return
        }

        dispatchChildClick(adapter, view, position)
    }

    private fun onItemChildClickMessage(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item at the position ends the tap silently; the cast assumes the adapter holds
        // CallLog items.
        val log = adapter.getItem(position) as CallLog? ?: return

        // Listed types are matched first. For any other type, only photo and video logs open the
        // media viewer. Non-media Link and GuideFixed rows open their own targets, and every
        // remaining type does nothing.
        when (log.type) {
            "NameCard" -> {
                openNameCard(log)
            }
            "Doodle" -> {
                openDoodle(adapter, position)
            }
            "Location" -> {
                openLocationMessage(log)
            }
            "GroupShare" -> {
                openGroupShare(log)
            }
            "ConfSchedule" -> {
                openConfSchedule(log)
            }
            "ChatHistory" -> {
                showChatHistory(log)
            }
            else -> {
                if (!log.isPhoto && !log.isVideo) {
                    if (log.type == "Link") {
                        openLinkMessage(log)
                    } else if (log.type == "GuideFixed") {
                        openGuide(log)
                    }
                    return
                }
                showSensitiveOverlayForList(log, adapter, view, position)
            }
        }
    }

    override fun onItemChildLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        // A menu is produced only for SensitivityControl, kidsFriendControl and kidsParentControl
        // rows; any other type or child id returns false, leaving the long press unconsumed.
        val callLog = adapter.getItem(position) as CallLog? ?: return false
        if (callLog.type == "SensitivityControl") {
            if (view.id == R.id.sensitivityContent) {
                // The menu anchors on an ancestor of the pressed child, climbing a fixed number of
                // parents that matches the row's nesting, so layout changes to these rows would
                // move the anchor.
                val parent = view.parent.parent as View
                return showLongClickMenu(adapter, parent, position)
            } else if (view.id == R.id.preview) {
                // The preview child sits two levels deeper than sensitivityContent, hence four
                // parent hops instead of two.
                val parent = view.parent.parent.parent.parent as View
                return showLongClickMenu(adapter, parent, position)
            } else if (view.id == R.id.chatHistory) {
                val parent = view.parent.parent as View
                return showLongClickMenu(adapter, parent, position)
            } else if (view.id == R.id.content) {
                return showLongClickMenu(adapter, view, position)
            }
        }
        if (callLog.type == "kidsFriendControl" || callLog.type == "kidsParentControl") {
            if (view.id == R.id.requestContent) {
                val parent = view.parent.parent as View
                return showLongClickMenu(adapter, parent, position)
            } else if (view.id == R.id.content) {
                return showLongClickMenu(adapter, view, position)
            }
        }
        return false
    }

    private fun showLongClickMenu(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        // Returning true marks the long press as consumed once the popup has been requested.
        val log = adapter.getItem(position) as CallLog? ?: return false
        showPopupMenu(log, view)
        return true
    }

    private fun showPopupMenu(log: CallLog, view: View) {
        // Delete is the only entry, with item id 6; that id is what the popup emits and what
        // handlePopupItemSelected compares against.
        val popup = RxPopupFlexView(view, arrayListOf(
            PopupItem(6, R.string.delete, R.drawable.ic_delete)
        ), true)
        // Each emitted selection is cast to an Int id and passed to handlePopupItemSelected
        // together with the pressed log.
        popup.doOnNext { handlePopupItemSelected(log, it as Int) }.subscribe()
    }

    private fun handlePopupItemSelected(log: CallLog, position: Int) {
        if (position == 6) {
            // Deletion goes through JTMessager by logId on the shared Realm instance; the adapter
            // is not touched here.
            JTMessager.markChatsAsDeleted(RealmHelper.getInstance(), log.logId)
        }
    }

    private fun dispatchChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val log = adapter.getItem(position) as CallLog? ?: return
        // Avatar and failed-status taps are checked before the type, so they act the same for
        // every message type.
        if (view.id == R.id.avatar) {
            (adapter as JTChatsListAdapter).getPerson(log).let(this::onPersonSelected)
            return
        }
        if (view.id == R.id.failed) {
            // copyFromRealm gives resend an unmanaged copy, which Realm lets code use apart from
            // the managed instance and its thread.
            RealmHelper.getInstance().copyFromRealm(log).let(MessageManager::resend)
            return
        }
        // From here the handler is chosen by type first, then by child id; an id not listed for
        // the type is ignored. The allow, reject and accept ids lead to different handlers
        // depending on the type.
        if (log.type == "SensitivityControl") {
            when (view.id) {
                R.id.allow -> showSensitiveDialog(log, true)
                R.id.reject -> showSensitiveDialog(log, false)
                R.id.preview -> showSensitivePreview(log, view)
                R.id.chatHistory -> showChatListFromLog(log)
            }
        } else if (log.type == "kidsFriendControl") {
            when (view.id) {
                R.id.reject -> setKidsFriendControl(log, false)
                R.id.accept -> setKidsFriendControl(log, true)
            }
        } else if (log.type == "kidsParentControl") {
            when (view.id) {
                R.id.reject -> setKidsParentControl(log, false)
                R.id.accept -> setKidsParentControl(log, true)
            }
        } else if (log.type == "Link") {
            if (view.id == R.id.action) {
                openLinkMessage(log)
            }
        } else if (log.type == "Discount") {
            if (view.id == R.id.action) {
                openDiscount(log)
            }
        } else if (log.type == "Link.Photo") {
            if (view.id == R.id.action) {
                openPhotoLink(log)
            }
        }
    }

    private fun openPhotoLink(log: CallLog) {
        // The stored link first, else the one the message keeps in its user data (as the chat screen reads it).
        val chatMessage = log.link ?: JSONHelper.fromJson(log.userData, ROLink::class.java) ?: return
        // Only uids starting with 9999~ are tracked. activityId is null when linkInfo is absent or
        // is not valid JSON, and it is an empty string when the JSON lacks that key.
        if (log.uid.startsWith("9999~")) {
            val extra = chatMessage.linkInfo
            val activityId = if (extra != null) {
                try { JSONObject(extra).optString("activityId") } catch (tr: Throwable) { null }
            } else null
            SystemMessageTracker.track(log.uid, "click", activityId)
        }
        // The link opens whether or not tracking ran.
        JTSystemInfoHelper.openLink(fragment.requireContext(), chatMessage)
    }

    private fun showSensitivePreview(log: CallLog, view: View) {
        // If userData does not parse into the bean, the !! throws a NullPointerException on the
        // tap.
        val bean = JSONHelper.fromJson(log.userData, JTIMParentalControlUserDataBean::class.java)!!
        val isVideo = bean.isVideo
        val type = if (isVideo) "Movie" else "Photo"
        val overlay = JTChatOverlayView(fragment.requireContext())
        // The viewer gets a one-item list starting at page 0: a new log for this log's person,
        // typed Movie or Photo and carrying the bean re-serialized as JSON.
        val previewer = JTChatImageViewer(
            fragment,
            arrayListOf(CallLog.newInstance(Person.create(log), type, JSONHelper.toJson(bean))),
            view,
            0,
            isVideo,
            overlay,
            false
        )
        val controller = previewer.show()
        if (isVideo) {
            // Only video previews wire the exit button to dismiss; image previews leave it unset.
            overlay.setExitClickListener { controller.dismiss() }
        }
        // The show listener is attached after show() returns; it turns on the control set matching
        // the media type.
        previewer.onShowListener = {
            if (isVideo) {
                overlay.setVideoControlsVisible(true)
            } else {
                overlay.setImageControlsVisible(true)
            }
        }
    }

    private fun showSensitiveOverlayForList(
        log: CallLog,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // In the kids channel, KidsPreviewHelper may take over the preview using the history log
        // and imdn ids that showChatListFromLog stored; a true result ends here without the
        // viewer.
        if (ChannelHelper.isKids()) {
            if (KidsPreviewHelper.interceptPreview(
                    log,
                    fragment,
                    ChatHistorySupportFragment.chatHistoryLogId,
                    ChatHistorySupportFragment.chatHistoryLogImdnId,
                    KidsPreviewHelper.parseMediaInfo(log.content, log.type)
                )
            ) {
                return
            }
        }

        // Looks up the item at [index] of [source] in [target] by identity.
        fun itemIndexOf(index: Int, source: List<CallLog>, target: List<CallLog>, defaultIndex: Int = 0): Int {
            // Matching uses === identity, so target must hold the same CallLog instances, as the
            // filtered list does for the adapter data; an equal but distinct object returns the
            // default. Example: data [text, photoA, photoB] and logs [photoA, photoB]; index 2 in
            // data maps to 1 in logs, and page 0 maps back to 1.
            val item = source[index]
            var i = 0
            for (candidate in target) {
                if (candidate === item) {
                    return i
                }
                i++
            }
            return defaultIndex
        }

        val data = adapter.data as List<CallLog>
        // Keeps only photo and video logs that CallLogHelper does not report as unavailable, so
        // the viewer pages through every viewable media item in the list, not only the tapped one.
        val logs = data.filter {
            !((!it.isPhoto && !it.isVideo) || CallLogHelper.isUnavailable(it))
        }.toMutableList()
        // Both start null because the overlay listeners are built before the viewer exists. They
        // are assigned at the end, and the !! in the listeners relies on no listener firing before
        // show() has returned.
        var controller: StfalconImageViewer<CallLog>? = null
        var previewer: JTChatImageViewer? = null
        val overlay = JTChatOverlayView(fragment.requireContext())
        overlay.setExitClickListener { controller!!.dismiss() }
        overlay.setMoreClickListener { previewer!!.showMoreMenu() }
        // If the tapped log was filtered out, for example as unavailable, this falls back to page
        // 0.
        val index = itemIndexOf(position, data, logs)
        val mediaPreviewer = JTChatImageViewer(
            fragment,
            logs,
            view,
            index,
            overlayView = overlay,
            changeListener = OnImageChangeListener { page ->
                val isVideo = logs[page].isVideo
                // On each page change the controls follow that page's media type.
                overlay.setVideoControlsVisible(isVideo)
                overlay.setImageControlsVisible(!isVideo)
                // The page is mapped back to its adapter row, or -1 when absent, so the transition
                // image can track the row's content view; when getViewByPosition returns null the
                // transition image is left unchanged.
                val adapterPosition = itemIndexOf(page, logs, data, -1)
                if (adapterPosition != -1) {
                    val itemView = adapter.getViewByPosition(adapterPosition, R.id.content)
                    if (itemView != null) {
                        controller!!.updateTransitionImage(itemView, page)
                    }
                }
            },
            onShowListener = { _: View ->
                if (log.isVideo) {
                    overlay.setVideoControlsVisible(true)
                } else {
                    overlay.setImageControlsVisible(true)
                }
                overlay.setTitleVisible(true)
            }
        )
        previewer = mediaPreviewer
        controller = mediaPreviewer.show()
    }

    private fun showSensitiveDialog(log: CallLog, isFriend: Boolean) {
        // Builds the chain that runs after confirmation. It checks Realm for an earlier decision,
        // sets allowed on the bean and serializes it, then sends to the kid and fails if the send
        // reports false. Finally, on the io scheduler, it re-checks and writes allowed into the
        // stored userData. Each failure becomes a JTException error, logged after the switch to
        // the main thread.
        fun updateSensitiveControlResult(
            logId: Int,
            allowed: Boolean,
            person: Person,
            bean: JTIMParentalControlUserDataBean
        ): Observable<Boolean> {
            return Observable.just(bean)
                .doOnNext {
                    // use closes this Realm instance when the block ends. A non-empty allowed
                    // value means a decision already exists, so the chain errors before anything
                    // is sent.
                    RealmHelper.getInstance().use { realm ->
                        val callLog = realm.where(CallLog::class.java).equalTo("logId", logId).findFirst()
                            ?: throw Exceptions.propagate(JTException("call log not found"))
                        val current = JSONHelper.fromJson(callLog.userData, JTIMParentalControlUserDataBean::class.java).allowed
                        if (!current.isNullOrEmpty()) {
                            throw Exceptions.propagate(JTException("duplicate set allow"))
                        }
                    }
                }
                .map {
                    // The passed bean is mutated: allowed becomes "true" or "false" before
                    // serialization.
                    bean.allowed = allowed.toString()
                    JSONHelper.toJson(bean)
                }
                .flatMap { userData ->
                    if (bean.infoType == "Sensitivity") {
                        MtcUserManager.sendParentalControl2Kid(person, userData)
                    } else {
                        MtcUserManager.sendParentalControl2Kid(person, userData)
                    }
                }
                .doOnNext {
                    // A false send result is turned into an error, so nothing is written to Realm.
                    if (!it) {
                        throw Exceptions.propagate(JTException("send call log fail"))
                    }
                }
                .observeOn(Schedulers.io())
                .doOnNext {
                    RealmHelper.getInstance().use { realm ->
                        val callLog = realm.where(CallLog::class.java).equalTo("logId", logId).findFirst()
                            ?: throw Exceptions.propagate(JTException("call log not found"))
                        // Edits the stored userData as raw JSON and adds only allowed, keeping the
                        // other keys exactly as stored instead of re-serializing the bean.
                        val json = JSONObject(callLog.userData)
                        if (json.optString("allowed").isNotEmpty()) {
                            throw Exceptions.propagate(JTException("duplicate set allow"))
                        }
                        json.put("allowed", allowed.toString())
                        val userData = json.toString()
                        // On a failed commit, the open transaction is cancelled before rethrowing,
                        // so use does not close the Realm while a transaction is open.
                        realm.beginTransaction()
                        try {
                            callLog.userData = userData
                            realm.commitTransaction()
                        } catch (e: Throwable) {
                            if (realm.isInTransaction) {
                                realm.cancelTransaction()
                            }
                            throw Exceptions.propagate(JTException("commit call log fail"))
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { LogUtils.e("JTSensitivityMessageHolder", "updateSensitiveControlResult fail", it) }
        }

        // infoType picks the sensitivity or parental strings, isFriend picks allow or deny text,
        // and the bean's display name fills the message.
        val bean = JSONHelper.fromJson(log.userData, JTIMParentalControlUserDataBean::class.java)!!
        val dialog = RxBasicConfirmDialog.Builder(fragment)
        if ((bean.infoType == "Sensitivity")) {
            dialog.setTitle(fragment.getString(if (isFriend) R.string.sensitivity_allow_title else R.string.sensitivity_deny_title))
            dialog.setMessage(fragment.getString(if (isFriend) R.string.sensitivity_allow_message else R.string.sensitivity_deny_message, bean.getDisplayName(fragment.requireContext())))
        } else {
            dialog.setTitle(fragment.getString(if (isFriend) R.string.parental_allow_title else R.string.parental_deny_title))
            dialog.setMessage(fragment.getString(if (isFriend) R.string.parental_allow_message else R.string.parental_deny_message, bean.getDisplayName(fragment.requireContext())))
        }
        dialog.setPositiveButtonText(fragment.getString(if (isFriend) R.string.allow else R.string.deny))
            .setNegativeButtonText(fragment.getString(R.string.cancel))
            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                    // Loading starts and the dialog becomes non-cancelable before the update chain
                    // runs, so it cannot be dismissed mid-request.
                    return Observable.just(fragment)
                        .doOnNext { fragment.startLoading() }
                        .doOnNext {
                            fragment.setCancelable(false)
                        }
                        .flatMap { _ ->
                            updateSensitiveControlResult(log.logId, isFriend, Person.create(log), bean)
                        }
                }
            }).build().request()
            .doOnNext {
                // Tracks the outcome: a false emission is recorded as none, and a true one as
                // allow or deny according to isFriend.
                newSensitiveContentControlResult(
                    bean.trackType(),
                    bean.trackFrom(),
                    if (!it) "none" else if (isFriend) "allow" else "deny"
                )
            }
            .doOnNext {
                if (it) {
                    // Only a true result marks the sensitive-control rating prompt.
                    RatingManager.setShowRateSensitiveControl()
                }
            }
            .onErrorResumeNext { _: Throwable ->
                RxBasicConfirmDialog.Builder(fragment)
                    .setMessage(fragment.getString(R.string.send_failed))
                    .setPositiveButtonText(fragment.getString(R.string.ok))
                    .build()
                    .request()
            }
            .subscribe()
    }

    private fun setKidsFriendControl(log: CallLog, isFriend: Boolean) {
        // Approval calls approve directly, while rejecting friend control goes through the
        // holder's deny dialog; parent control below calls deny directly.
        return if (isFriend) {
            JTKidsFriendControlMessageHolder.approve(fragment, log)
        } else {
            JTKidsFriendControlMessageHolder.showDenyDialog(fragment, log)
        }
    }

    private fun setKidsParentControl(log: CallLog, isParent: Boolean) {
        return if (isParent) {
            JTKidsParentControlMessageHolder.approve(fragment, log)
        } else {
            JTKidsParentControlMessageHolder.deny(fragment, log)
        }
    }

    private fun openLinkMessage(log: CallLog) {
        // Link fields come from content. A null parse or a blank link ends the tap before any
        // parental check.
        val bean = JSONHelper.fromJson(log.content, ImSystemInfo.MtcImParametersKeyBean::class.java)
        if (bean == null) {
            return
        }
        val link = bean.link
        if (link.isBlank()) {
            return
        }
        // The parental-control request runs first, then AppLinkUtils tries the link in the app.
        // Only when it reports not handled, or errors (turned into false), does the web view open
        // the getSecurityUrl result. The chain is bound to the fragment until DESTROY_VIEW.
        ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink)
            .flatMap {
                (AppLinkUtils.handleLink2(fragment.requireActivity(), bean.link) as Observable<Boolean>).onErrorReturnItem(false)
            }
            .filter { appLinkHandled: Boolean ->
                !appLinkHandled
            }
            .doOnNext {
                WebViewActivity.launch(fragment.requireContext(), BaseWebViewActivity.getSecurityUrl(bean.link), bean.title)
            }
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    private fun openLocationMessage(log: CallLog) {
        // Each emission of the parental-control request opens the location. Missing name or
        // address give empty strings, missing coordinates give NaN from optDouble, and content
        // that is not JSON makes JSONObject throw inside doOnNext.
        ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlManager.JTKidsParentControlFrom.Location).doOnNext {
            val json = JSONObject(log.content)
            val data = JTIMLocationData(
                json.optString("name"),
                json.optString("address"),
                json.optDouble("latitude"),
                json.optDouble("longitude")
            )
            // The in-app preview needs a non-kids channel, GMS availability and a
            // MainSupportActivity host; otherwise the coordinates go to an external map app.
            if (!ChannelHelper.isKids() && JTGMSAvailability.isAvailable()) {
                val homeFragment = (fragment.requireActivity() as MainSupportActivity).homeFragment
                homeFragment.start(LocationPreviewFragment().apply {
                    arguments = bundleOf(
                        "key_data" to data
                    )
                })
            } else {
                ThirdPartAppUtils.jump2MapApp(fragment.requireContext(), data.latitude, data.longitude)
            }
        }.subscribe()
    }

    private fun openGroupShare(log: CallLog) {
        // A group already stored locally opens its details. Otherwise, an invite past expiredDate
        // by ApiTimestamp's clock shows an expired notice, and any other invite opens the join
        // preview with the log.
        val info = JSONHelper.fromJson(log.userData, ServerGroupInviteInfo::class.java)
        val relation = ServerGroupHelpers.getGroupById(RealmHelper.getInstance(), info.groupId)
        if (relation != null) {
            JTRelationDetailsSupportFragment.start(fragment, Person.create(null, info.groupId, info.groupName))
        } else if (ApiTimestamp.getCurrentTimeMillis() > info.expiredDate) {
            RxBasicConfirmDialog.Builder(fragment)
                .setMessage(fragment.getString(R.string.group_invite_expired))
                .setPositiveButtonText(fragment.getString(R.string.ok))
                .build()
                .request().subscribe()
        } else {
            GroupJoinPreviewActivity.launch(fragment.requireContext(), log)
        }
    }

    private fun openConfSchedule(log: CallLog) {
        val msgInfo = JSONHelper.fromJson(log.userData, ImConfScheduleInfo::class.java)
        // The message info is converted to a schedule log; the cast requires the host to be a
        // BaseSupportFragmentKt.
        val schedule = ConfScheduledUtils.info2Log(msgInfo)
        ConfScheduledInfoSupportFragment.start(fragment as BaseSupportFragmentKt, schedule, false)
    }

    private fun openDoodle(adapter: BaseQuickAdapter<*, *>, position: Int) {
        (adapter as JTChatsListAdapter).showDoodle(position, false)
    }

    private fun showChatHistory(log: CallLog) {
        // chatList is read from content; content that is not JSON or lacks that array ends the tap
        // silently.
        val json = try { JSONObject(log.content).getJSONArray("chatList") } catch (tr: Throwable) { return }
        ChatHistorySupportFragment.startNewChatHistory(fragment as JTSupportFragment, json)
    }

    private fun showChatListFromLog(log: CallLog) {
        // Unlike showChatHistory, the list is read from userData, and a parse failure likewise
        // returns silently.
        val json = try { JSONObject(log.userData).getJSONArray("chatList") } catch (tr: Throwable) { return }
        // The log id and imdn id set here are what showSensitiveOverlayForList later passes
        // to KidsPreviewHelper, so they must be set before the history is shown.
        ChatHistorySupportFragment.clearNewChatHistory()
        ChatHistorySupportFragment.chatHistoryLogId = log.logId
        ChatHistorySupportFragment.chatHistoryLogImdnId = log.imdnId
        ChatHistorySupportFragment.startNewChatHistory(fragment as JTSupportFragment, json)
    }

    private fun openNameCard(log: CallLog) {
        // A name card opens as CallLogViewHolder does it: from "Name Card", page and previous page "im".
        val person = MtcUserManager.nameCardJson2Person(log.content).also {
            it.putUserInfoAddFrom("Name Card").putUserInfoFromPage("im").putUserInfoPreviousPage("im")
        }
        JTRelationDetailsSupportFragment.start(fragment, person)
    }

    override fun onPersonSelected(person: Person) {
        // A group id opens details only when the group is stored locally; otherwise the tap is
        // ignored. Any other uid is tagged as a Stranger from im on the chats page, mutating the
        // passed person, before opening.
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(person.uid)) {
            if (ServerGroupHelpers.getGroupById(RealmHelper.getInstance(), person.uid) == null) {
                return
            }
        } else {
            person.putUserInfoAddFrom("Stranger").putUserInfoSource("im").putUserInfoFromPage("chats")
        }
        JTRelationDetailsSupportFragment.start(fragment, person)
    }

    private fun openDiscount(log: CallLog) {
        // userData that does not parse skips the purchase screen; startTime is passed as
        // arg_start_time.
        val json = JSONHelper.fromJson(log.userData, JTVipDiscountMessageInfo::class.java)
        json?.let {
            (fragment.requireActivity() as MainSupportActivity).homeFragment.start(VipDiscountPurchaseFragment().apply { arguments = bundleOf("arg_start_time" to it.startTime) })
        }
    }

    private fun openGuide(log: CallLog) {
        // The guide is looked up by the message content, and its button action runs with the
        // fragment.
        GuideFixedHelpers.findByType(log.content).doButtonClicked(fragment)
    }
}
