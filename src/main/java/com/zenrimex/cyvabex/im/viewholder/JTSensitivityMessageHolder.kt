/*
 * Binds a chat row that asks the user to allow or deny a sensitive message, photo, video or chat
 * history, reading all of it from the CallLog's userData JSON. setMessage parses that JSON into a
 * JTIMParentalControlUserDataBean, builds a sentence with a tappable name, shows either the allow
 * and deny buttons or the final status, then fills either a chat-history preview or a media
 * thumbnail. Tapping allow or deny opens a confirm dialog whose positive action runs
 * updateSensitivity. That call rejects a log that already has a decision, sends the updated JSON
 * through MtcUserManager, then writes allowed into the stored Realm log on an io thread and
 * returns to the main thread. Any failure ends in an error dialog, and the result is reported
 * through newSensitiveContentControlResult.
 */
package com.zenrimex.cyvabex.im.viewholder

import com.zenrimex.cyvabex.exception.JTException

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import com.zenrimex.cyvabex.oss.guessUrl

import com.bumptech.glide.Glide

import com.zenrimex.cyvabex.utils.getAttrColor

import com.zenrimex.cyvabex.utils.getAttrResId

import com.zenrimex.cyvabex.im.ChatHistorySupportFragment

import com.zenrimex.cyvabex.utils.LogUtils

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment

import com.zenrimex.cyvabex.bean.JSONHelper

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.events.newSensitiveContentControlResult
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean
import com.zenrimex.cyvabex.im.sensitivity.isChatHistory
import com.zenrimex.cyvabex.im.sensitivity.isSendMessage
import com.zenrimex.cyvabex.im.sensitivity.isVideo
import com.zenrimex.cyvabex.im.sensitivity.messageContentResId
import com.zenrimex.cyvabex.im.sensitivity.messageTypeString
import com.zenrimex.cyvabex.im.sensitivity.trackFrom
import com.zenrimex.cyvabex.im.sensitivity.trackType
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.pnikosis.materialishprogress.ProgressWheel
import com.zenrimex.cyvabex.manager.MtcUserManager
import unnamed.ChatMessageFormatter
import com.zenrimex.cyvabex.model.RatingManager
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.cyvabex.R
import org.json.JSONObject
import com.bumptech.glide.request.RequestListener
import io.reactivex.Observable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import io.reactivex.exceptions.Exceptions
import com.zenrimex.cyvabex.imageviewer.chat.JTChatImageViewer
import com.bumptech.glide.load.DataSource
import unnamed.DurationFormatter2
import com.bumptech.glide.load.engine.GlideException
import com.zenrimex.cyvabex.loader.getEncryptedContentUri

/**
 * context, fragment and person come from MessageHolder. The views below are looked up once per
 * holder and reused on every bind, so each bind has to set every visibility it depends on.
 */
class JTSensitivityMessageHolder(itemView: View, viewType: Int, fragment: ChatSupportFragment, recyclerView: RecyclerView) : MessageHolder(itemView, viewType, fragment, recyclerView) {

    private val messageText: AppCompatTextView = itemView.findViewById(R.id.tv_sensitivity_message)
    /**
     * The media area. bindMedia shows it and bindChatList hides it, and chatListContainer is
     * toggled the opposite way, so after a bind only one of the two is visible.
     */
    private val contentView = itemView.findViewById<View>(R.id.layout_sensitivity_media)
    private val thumbnailImage: AppCompatImageView = itemView.findViewById(R.id.iv_sensitivity_thumbnail)
    private val durationContainer = itemView.findViewById<View>(R.id.layout_sensitivity_duration)
    /**
     * The icon over the thumbnail. It is hidden while loading, shows the failed icon after a load
     * error, and shows the play icon once a video thumbnail is ready.
     */
    private val placeholderImage: AppCompatImageView = itemView.findViewById(R.id.iv_sensitivity_state)
    private val progressWheel: ProgressWheel = itemView.findViewById(R.id.progress_sensitivity)
    private val durationText: AppCompatTextView = itemView.findViewById(R.id.tv_sensitivity_duration)
    private val denyButton: AppCompatTextView = itemView.findViewById(R.id.tv_sensitivity_deny)
    private val allowButton: AppCompatTextView = itemView.findViewById(R.id.tv_sensitivity_allow)
    private val statusText: AppCompatTextView = itemView.findViewById(R.id.tv_sensitivity_result)
    private val chatListContainer: View = itemView.findViewById(R.id.layout_sensitivity_chat_list)
    private val chatListText: EmojiAppCompatTextView = itemView.findViewById(R.id.tv_sensitivity_chat_list)

    init {
        // Taps on the media are handled by the thumbnail's listener in bindMedia, not by this
        // container.
        contentView?.isClickable = false
    }

    override fun setMessage(callLog: CallLog, multipleMode: Boolean) {
        super.setMessage(callLog, multipleMode)
        // If userData does not parse, the method returns after the base bind and leaves this
        // holder's views as the previous bind left them.
        val bean = JSONHelper.fromJson(callLog.userData, JTIMParentalControlUserDataBean::class.java) ?: return

        val uid: String
        val name: String
        // The name shown is the other party: the receiver for a sent message, the sender for a
        // received one. The !! operator throws if that uid or name is missing from the JSON.
        if (bean.isSendMessage) {
            uid = bean.receiverUid!!
            name = bean.receiverName!!
        } else {
            uid = bean.senderUid!!
            name = bean.senderName!!
        }
        // The format arguments are, in order, the log's display name, the message type text and
        // the other party's name. The code below relies on the same argument order.
        val content = context.getString(bean.messageContentResId(), callLog.displayName, bean.messageTypeString(context), name)
        val ssb = SpannableStringBuilder(content)
        // Format again with markers to locate where the name is placed
        val content2 = context.getString(bean.messageContentResId(), "@@", bean.messageTypeString(context), "##")
        val prefixIndex = content2.indexOf("@@")
        val suffixIndex = content2.indexOf("##")
        // If the name comes before the display name in the template, the text before it is
        // identical in both formats. Otherwise the 2-character marker is replaced by the display
        // name. Example: "@@ sent a photo to ##" gives suffixIndex 19, and with displayName "Amy"
        // the span starts at 19 - 2 + 3 = 20.
        val spanStart = if (suffixIndex < prefixIndex) suffixIndex else suffixIndex - 2 + callLog.displayName.length
        ssb.setSpan(ContactClickSpan(uid, name, this), spanStart, spanStart + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        messageText.text = ssb
        // A ClickableSpan gets taps only when LinkMovementMethod is set. The long-click listener
        // keeps the row's long-press action working on the text.
        messageText.movementMethod = LinkMovementMethod.getInstance()
        messageText.setOnLongClickListener { onLongClickContent() }
        // A null or empty allowed means no decision has been made yet, so both buttons are
        // offered. Any other value shows a fixed status instead.
        if (bean.allowed.isNullOrEmpty()) {
            statusText.visibility = View.GONE
            denyButton.visibility = View.VISIBLE
            denyButton.setOnClickListener { showConfirmDialog(false, bean) }
            allowButton.visibility = View.VISIBLE
            allowButton.setOnClickListener { showConfirmDialog(true, bean) }
        } else {
            denyButton.visibility = View.GONE
            allowButton.visibility = View.GONE
            statusText.visibility = View.VISIBLE
            // parseBoolean is true only for "true" in any letter case. Every other non-empty value
            // shows the denied text.
            val allowed = java.lang.Boolean.parseBoolean(bean.allowed)
            if (bean.isSendMessage) {
                statusText.setText(if (allowed) R.string.sensitivity_sent_allowed else R.string.sensitivity_sent_denied)
            } else {
                statusText.setText(if (allowed) R.string.sensitivity_received_allowed else R.string.sensitivity_received_denied)
            }
        }
        if (bean.isChatHistory) {
            bindChatList(callLog)
        } else {
            bindMedia(bean, callLog)
        }
    }

    /**
     * Shows up to the entries CallLogUtils.parseChatList returns for the "chatList" array in
     * userData, one line each as name, separator and message text.
     */
    private fun bindChatList(callLog: CallLog) {
        contentView.visibility = View.GONE
        chatListContainer.visibility = View.VISIBLE
        // If userData has no "chatList" array or is not valid JSON, the preview is left blank and
        // without a click action, but the container stays visible.
        val chatListArray = try {
            JSONObject(callLog.userData).getJSONArray("chatList")
        } catch (e: Throwable) {
            chatListText.text = ""
            chatListContainer.setOnClickListener(null)
            return
        }
        val callLogs = CallLogUtils.parseChatList(chatListArray, 4)
        val builder = StringBuilder()
        for (i in callLogs.indices) {
            val log = callLogs[i]
            builder.append(log.displayName)
                .append(context.getString(R.string.chat_list_separator))
                .append(ChatMessageFormatter.getMessageContentText(context, log))
            // Lines are joined with no trailing newline. For example, three entries give two "\n"
            // characters.
            if (i < callLogs.size - 1) builder.append("\n")
        }
        chatListText.text = builder.toString()
        // The shared ChatHistorySupportFragment state is cleared first. Then this log's id and
        // imdn id are set, and then the full unparsed array is opened.
        chatListContainer.setOnClickListener {
            ChatHistorySupportFragment.apply {
                clearNewChatHistory()
                chatHistoryLogId = callLog.logId
                chatHistoryLogImdnId = callLog.imdnId
                startNewChatHistory(fragment, chatListArray)
            }
        }
        chatListContainer.setOnLongClickListener { onLongClickContent() }
    }

    private fun bindMedia(bean: JTIMParentalControlUserDataBean, callLog: CallLog) {
        chatListContainer.visibility = View.GONE
        contentView.visibility = View.VISIBLE
        val isVideo = bean.isVideo
        durationContainer.visibility = if (isVideo) View.VISIBLE else View.GONE
        durationText.visibility = if (isVideo) View.VISIBLE else View.GONE
        if (isVideo) {
            // bean.duration is multiplied by 1000 before formatting, so 75 is passed as 75000. A
            // duration of zero or less falls back to the movieTime text as stored.
            durationText.text = if (bean.duration > 0L) {
                DurationFormatter2.formatDuration(context, bean.duration * 1000)
            } else {
                bean.movieTime
            }
        }
        val url = if (!bean.encryptedUrl.isNullOrEmpty()) {
            // An encrypted url loads through its content uri, as the chat's image messages do.
            getEncryptedContentUri(bean.encryptedUrl!!)
        } else {
            guessUrl(bean.fileUrl)
        }
        // The same plain color fills the thumbnail while loading and after an error.
        val placeholderDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.sensitivity_thumbnail_background))
        // The wheel spins and the state icon is hidden from the start of every load. One of the
        // listener methods below then settles them.
        progressWheel.visibility = View.VISIBLE
        progressWheel.spin()
        placeholderImage.visibility = View.GONE
        Glide.with(thumbnailImage)
            .load(url)
            .centerCrop()
            .placeholder(placeholderDrawable)
            .error(placeholderDrawable)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide still put the error drawable into the target.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    progressWheel.stopSpinning()
                    progressWheel.visibility = View.GONE
                    placeholderImage.visibility = View.VISIBLE
                    placeholderImage.setImageResource(context.getAttrResId(R.attr.sensitivity_load_failed_icon))
                    return false
                }

                // For a video, the wheel stays visible at full progress under the play icon. For a
                // photo, both the wheel and the icon are removed.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    progressWheel.stopSpinning()
                    if (isVideo) {
                        progressWheel.setInstantProgress(1f)
                        placeholderImage.visibility = View.VISIBLE
                        placeholderImage.setImageResource(context.getAttrResId(R.attr.sensitivity_play_icon))
                    } else {
                        progressWheel.visibility = View.GONE
                        placeholderImage.visibility = View.GONE
                    }
                    return false
                }
            })
            .into(DrawableImageViewTarget(thumbnailImage))
        // Taps open the full preview and long presses go to the shared long-click handling, just
        // as on the text.
        thumbnailImage.setOnClickListener { showMediaPreview(bean) }
        thumbnailImage.setOnLongClickListener { onLongClickContent() }
    }

    private fun showMediaPreview(bean: JTIMParentalControlUserDataBean) {
        val isVideo = bean.isVideo
        // Wraps the bean in a one-item CallLog typed "Movie" or "Photo", with the bean's JSON as
        // userData, so the chat viewer can show it.
        val callLog = CallLog.create(person, if (isVideo) "Movie" else "Photo", JSONHelper.toJson(bean))
        val overlayView = JTChatOverlayView(context)
        // Opens the viewer on item 0 of that single-item list, with thumbnailImage as the view it
        // opens from.
        val dialog = JTChatImageViewer(fragment, arrayListOf(callLog), thumbnailImage, 0, isVideo, overlayView, false)
        val popupController = dialog.show()
        if (isVideo) {
            // The overlay's close button dismisses the video preview.
            overlayView.setExitClickListener { popupController.dismiss() }
        }
        // When shown, a video exposes only the exit control, while a photo makes the whole overlay
        // visible.
        dialog.onShowListener = {
            if (isVideo) {
                overlayView.setExitVisible(true)
            } else {
                overlayView.makeVisible(true)
            }
        }
    }

    /**
     * The title and message depend on the direction (sent or received) and the choice. The
     * positive button repeats the choice and the negative button cancels.
     */
    private fun showConfirmDialog(allowed: Boolean, bean: JTIMParentalControlUserDataBean) {
        RxBasicConfirmDialog.Builder(fragment)
            .also {
                if (bean.isSendMessage) {
                    it.setTitle(context.getString(if (allowed) R.string.sensitivity_sent_allow_title else R.string.sensitivity_sent_deny_title))
                        .setMessage(context.getString(if (allowed) R.string.sensitivity_sent_allow_message else R.string.sensitivity_sent_deny_message, bean.messageTypeString(context)))
                        .setPositiveButtonText(context.getString(if (allowed) R.string.sensitivity_allow else R.string.sensitivity_deny))
                        .setNegativeButtonText(context.getString(R.string.cancel))
                } else {
                    it.setTitle(context.getString(if (allowed) R.string.sensitivity_received_allow_title else R.string.sensitivity_received_deny_title))
                        .setMessage(context.getString(if (allowed) R.string.sensitivity_received_allow_message else R.string.sensitivity_received_deny_message, bean.messageTypeString(context)))
                        .setPositiveButtonText(context.getString(if (allowed) R.string.sensitivity_allow else R.string.sensitivity_deny))
                        .setNegativeButtonText(context.getString(R.string.cancel))
                }
            }
            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                // The dialog is dismissed and made non-cancelable before the update starts. Its
                // result comes from updateSensitivity.
                override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                    return Observable.just(fragment)
                        .doOnNext { fragment.dismissAllowingStateLoss() }
                        .doOnNext { fragment.isCancelable = false }
                        .flatMap {
                            // This expects itemView.tag to hold a CallLog. The cast throws
                            // otherwise.
                            val callLog = itemView.tag as CallLog
                            updateSensitivity(callLog.logId, allowed, person, bean)
                        }
                }
            })
            .build()
            .request()
            .doOnNext { newSensitiveContentControlResult(bean.trackType(), bean.trackFrom(), if (!it) "none" else if (allowed) "allow" else "deny") }
            .doOnNext { if (it) RatingManager.setShowRateSensitiveControl() }
            .onErrorResumeNext { _: Throwable -> buildErrorDialog() }
            .subscribe()
    }

    /**
     * Emits true once the choice has been sent and stored. It fails with a JTException if the log
     * is missing, already decided, not sent, or not committed.
     */
    private fun updateSensitivity(logId: Int, allowed: Boolean, person: Person, bean: JTIMParentalControlUserDataBean): Observable<Boolean> {
        return Observable.just(bean)
            .doOnNext {
                // A pre-check against the stored log, so nothing is sent for a log that already
                // has a decision.
                RealmHelper.getInstance().use { realm ->
                    val log = realm.where(CallLog::class.java).equalTo("logId", logId).findFirst()
                        ?: throw Exceptions.propagate(JTException("call log not found"))
                    if (!JSONHelper.fromJson(log.userData, JTIMParentalControlUserDataBean::class.java).allowed.isNullOrEmpty()) {
                        throw Exceptions.propagate(JTException("duplicate set allow"))
                    }
                }
            }
            .map {
                // This changes the same bean the row was bound with, before the send result is
                // known.
                bean.allowed = allowed.toString()
                JSONHelper.toJson(bean)
            }
            .flatMap { userData ->
                if (bean.infoType == "Sensitivity") {
                    // Both infoType branches make the same call. A false result is turned into a
                    // "send call log fail" error by the next step.
                    MtcUserManager.sendParentalControl2Kid(person, userData)
                } else {
                    MtcUserManager.sendParentalControl2Kid(person, userData)
                }
            }
            .doOnNext { if (!it) throw Exceptions.propagate(JTException("send call log fail")) }
            .observeOn(Schedulers.io())
            .doOnNext {
                // The stored log is read and checked again on the io thread before the write. This
                // time the raw JSON is edited, so only the allowed key is added to the stored
                // userData.
                RealmHelper.getInstance().use { realm ->
                    val log = realm.where(CallLog::class.java).equalTo("logId", logId).findFirst()
                        ?: throw Exceptions.propagate(JTException("call log not found"))
                    val json = JSONObject(log.userData)
                    if (json.optString("allowed").isNotEmpty()) {
                        throw Exceptions.propagate(JTException("duplicate set allow"))
                    }
                    json.put("allowed", allowed.toString())
                    val userData = json.toString()
                    // If the commit fails, the transaction is cancelled so the realm does not
                    // close with it open. The error is rethrown as a JTException.
                    realm.beginTransaction()
                    try {
                        log.userData = userData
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

    private fun buildErrorDialog(): Observable<Boolean> {
        return RxBasicConfirmDialog.Builder(fragment)
            .setMessage(context.getString(R.string.sensitivity_update_failed))
            .setPositiveButtonText(context.getString(R.string.ok))
            .build()
            .request()
    }

    /**
     * Styles the other party's name and opens that person's relation details when the name is
     * tapped.
     */
    private class ContactClickSpan(private val receiverUid: String, private val receiverName: String, private val holder: JTSensitivityMessageHolder) : ClickableSpan() {

        override fun onClick(view: View) {
            val member = Person.create(null, receiverUid, receiverName)
            if (member.isContactPeople) {
                // For a contact, nothing opens unless ServerFriendManager finds the friend. Only
                // that null check uses the result.
                RealmHelper.getInstance().use { realm -> ServerFriendManager.getFriend(realm, member, false) } ?: return
            } else {
                // A person who is not a contact is tagged as a stranger reached from im chats
                // before the details open.
                member.putUserInfoAddFrom("Stranger").putUserInfoSource("im").putUserInfoFromPage("chats")
            }
            JTRelationDetailsSupportFragment.start(holder.fragment, member!!)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The name takes its color from the theme attribute and has no link underline.
            ds.color = holder.context.getAttrColor(R.attr.sensitivity_name_color)
            ds.isUnderlineText = false
        }
    }
}
