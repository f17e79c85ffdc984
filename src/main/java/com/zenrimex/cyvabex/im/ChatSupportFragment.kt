package com.zenrimex.cyvabex.im

import org.greenrobot.eventbus.EventBus
import unnamed.RecordManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zenrimex.cyvabex.event.ReEditTextEvent
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.profile.JTProfileManager
import kotlinx.coroutines.launch
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FileInfoBuilder
import unnamed.FileSizeDialogs
import unnamed.sizeLevelOf
import unnamed.FileUploadJob
import unnamed.LoadingDialogFragment
import unnamed.showLoading
import unnamed.speechToTextRetryCoroutine
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatBinding
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.at.AtManager
import com.zenrimex.cyvabex.at.AtTextChangeListener
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.bean.AtInfo
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.db.MessageChatHelpers
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.loader.ImageLoader
import io.realm.RealmResults
import unnamed.MessageChat
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.canSelect
import com.zenrimex.cyvabex.calllog.replyTo
import com.zenrimex.cyvabex.conf.bean.ConfQuery
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment
import com.zenrimex.cyvabex.location.JTIMLocationData
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.JTGMSAvailability
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.zenrimex.cyvabex.utils.TimeUtils
import unnamed.LocationPreviewFragment
import unnamed.ChatFragmentLambda
import unnamed.LocationFeatureSupport
import unnamed.LocationPermissionFlow
import unnamed.FileExtensionUtil
import com.zenrimex.cyvabex.oss.JTOSSManager
import io.reactivex.Observable
import com.zenrimex.cyvabex.manager.JTGlobalManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorder
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView.RecordState
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.rx.JTRxBus
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragment
import com.zenrimex.cyvabex.doodle.loader.DoodleGlide
import com.zenrimex.cyvabex.im.viewholder.DoodleMessageHolder
import com.zenrimex.cyvabex.im.viewholder.FileMessageHolder
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity
import unnamed.CallLogUtilsKt
import unnamed.FeatureFlags2
import unnamed.MediaFileManager
import com.zenrimex.cyvabex.imageviewer.chat.JTChatImageViewer
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView
import unnamed.ChatMessageSender
import unnamed.Clock
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.utils.ToastUtils
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import org.json.JSONObject
import java.io.File

/**
 * Assigned once, when the file is first loaded.
 */
internal var CHAT_ID = JTGlobalManager.getNewId()

/**
 * The chat screen of one person or group: the messages (MessageAdapter over the conversation's
 * call logs), the bottom action panel to write, and the handling of the events the message
 * holders post on JTRxBus. The person comes under "arg_person".
 */
class ChatSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat) {

    val binding: FragmentSupportChatBinding by FragmentViewDataBindingProperty()

    lateinit var person: Person

    var chatAdapter: MessageAdapter? = null

    /** Sum of the vertical scroll since the list last came to rest; its sign is the direction. */
    var fragmentScrollState = 0

    /** The conference running in this group chat, as RxConf.queryByGroupID last gave it; null when none. */
    @JvmField
    var confQuery: ConfQuery? = null

    /** A group chat's @-mentions in the input; null in a 1:1 chat. */
    private var atManager: AtManager? = null

    /** The chat's MessageChat row, live: its background is drawn behind the rows and redrawn when it changes. */
    private var messageChat: RealmResults<MessageChat>? = null

    /** The logs checked in multiple mode. */
    val checkedLogList = ArrayList<CallLog>()

    /**
     * Opens the photo strip's media preview (BottomActionPanel.onShareImageItemClick), whose Send hands back the picks
     * ("out_media_list", PreviewClickListener): they are sent and the picks cleared, as the strip's own Send does.
     */
    val mediaPreviewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                onActivityResult(REQUEST_MEDIA, it.resultCode, it.data)
                MediaFileManager.clearData()
            }
        }

    /** The picked images come back to the sticker panel's own listeners, not to this screen. */
    val customStickerMediaPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    val customStickerSystemPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * The "file" tool of the panel: the picked file is sent as a file message, as a file shared into the app is
     * (MainSupportActivity.handleShareIntent): its size judged, uploaded under the loading dialog, sent with its record.
     */
    @JvmField
    val selectFileLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            val file = DocumentFile.fromSingleUri(requireContext(), uri ?: return@registerForActivityResult)!!
            if (!FileSizeDialogs.confirmSend(sizeLevelOf(file), requireContext(), childFragmentManager)) return@registerForActivityResult
            val to = person
            showLoading(this)
            lifecycleScope.launch {
                val fileUrl = try {
                    withContext(Dispatchers.IO, FileUploadJob(file))
                } catch (e: Throwable) {
                    ToastUtils.fail(requireContext(), R.string.File_send_failed)
                    null
                } finally {
                    (childFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.name) as? LoadingDialogFragment)?.dismissLoading()
                } ?: return@launch
                val log = CallLog.create(to, "File", fileUrl.fileName)
                log.userData = FileInfoBuilder.createInfo(fileUrl)
                log.fileUrl = fileUrl
                MtcUserManager.sendImInfo(log)
            }
        }

    /**
     * A tool button of the panel, before the panel toggles its own tools: true when the screen
     * handles it itself. The doodle button opens the doodle screen, whose drawing comes back in
     * onFragmentResult; the other tools are left to the panel.
     */
    fun handleClick(view: View): Boolean {
        if (view.id != R.id.iv_doodle) return false
        startForResult(ChatDoodleSupportFragment(), REQUEST_DOODLE)
        return true
    }

    override fun getClassName(): String = "ChatSupportFragment"

    override fun getSupportToolbar(): Toolbar? = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getTrackFrom(): String = "chat"

    override fun realmRequest(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        person = BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!
    }

    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        val newPerson = args?.let { BundleCompat.getParcelable(it, "arg_person", Person::class.java) } ?: return
        person = newPerson
        binding.toolbar.title = person.displayName
        binding.bottomActionPanel.setPerson(person)
        chatAdapter?.updatePerson(person)
        setForegroundUid(person.uid, person.uri)
        showBackground()
    }

    /** Follows the person's MessageChat (MessageChatHelpers), drawing its background now and on each change. */
    private fun showBackground() {
        messageChat?.removeAllChangeListeners()
        @Suppress("UNCHECKED_CAST")
        val chats = MessageChatHelpers.query(realm, person.uid) as RealmResults<MessageChat>
        chats.addChangeListener { results: RealmResults<MessageChat> -> setBackground(results.firstOrNull()?.background) }
        messageChat = chats
        setBackground(chats.firstOrNull()?.background)
    }

    /**
     * Draws the chat's background beneath the rows, as ChatHistorySupportFragment places its own: a photo by its uri,
     * a wallpaper by its drawable's name (ChooseWallpaperSupportFragment); none leaves the theme's.
     */
    private fun setBackground(background: String?) {
        val root = binding.clRoot
        val view = root.getChildAt(0) as? ImageView ?: ImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            root.addView(this, 0, ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = R.id.rl_chat
                startToStart = R.id.rl_chat
                endToEnd = R.id.rl_chat
                bottomToBottom = R.id.rl_chat
            })
        }
        GlideApp.with(view).clear(view)
        if (background.orEmpty().contains("://")) {
            ImageLoader.loadFullScreenFileUri(Uri.parse(background), view.width, view.height, view)
        } else {
            view.setImageResource(background?.let { resources.getIdentifier(it, "drawable", requireContext().packageName) } ?: 0)
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // The doodle rows' pictures and replays load through DoodleGlide while the page is shown.
        DoodleGlide.get().register(requireContext())
        binding.toolbar.title = person.displayName

        val panel = binding.bottomActionPanel
        panel.chatFragment = this
        panel.chatHost = this
        panel.setPerson(person)
        if (person.isGroup) {
            // A group's input takes @-mentions: a typed '@' picks a member (AtManager on the panel's input).
            val at = AtManager()
            at.setTextChangeListener(object : AtTextChangeListener {
                override fun onAddText(ss: String, startPos: Int, endPos: Int) {
                    panel.inputEdit.text.insert(startPos, ss)
                }

                override fun onDeleteText(startPos: Int, endPos: Int) {
                    panel.inputEdit.text.delete(startPos, startPos + endPos)
                }
            })
            at.setAtChoosePersonListener {
                RxPickUser.Builder(childFragmentManager, "type_members_at").setGroupId(person.uid).setMultipleMode(false)
                    .build().request()
                    .cast(JTPickUserResult::class.java)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe { result ->
                        // A member is mentioned by the name the group shows (AtManager takes a user's alias).
                        result.people.firstOrNull()?.let { it.alias = it.alias ?: it.displayName; at.handleInsertAtPerson(it, -1) }
                    }
            }
            panel.setAtTextWatcher(at)
            atManager = at
        }

        // Newest first, drawn from the bottom up.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        val adapter = MessageAdapter(realm, this, binding.recyclerView, person, checkedLogList)
        chatAdapter = adapter
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(ChatSupportListener(this))
        showBackground()

        // The bus is shared by every open chat: each takes the events of its own rows only.
        JTRxBus.toObservable(ChatItemClickEvent::class.java)
            .filter { isOwnRow(it.view) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { onItemClick(it.position) }
        JTRxBus.toObservable(ChatItemChildClickEvent::class.java)
            .filter { isOwnRow(it.view) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { onItemChildClick(it.view, it.position) }
        JTRxBus.toObservable(IMItemLongClickEvent::class.java)
            .filter { it.callLog.uid == person.uid }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { onItemLongClick(it.callLog) }
        JTRxBus.toObservable(IMItemRetryEvent::class.java)
            .filter { it.callLog.uid == person.uid }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { resend(it.callLog) }
        JTRxBus.toObservable(JTChatsMultipleCheckEvent::class.java)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                if (it.isChecked) {
                    if (!checkedLogList.contains(it.callLog)) checkedLogList.add(it.callLog)
                } else {
                    checkedLogList.remove(it.callLog)
                }
                updateSelectionMenu()
            }
        // The recorder's limit (a minute) stopped this chat's recording: the panel shows it ended, to send or discard.
        JTRxBus.toObservable(SoundRecorder.OnVoiceRecorderLimitReached::class.java)
            .filter { RecordManager.findRecord(person.uid)?.isRecording() == true }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { panel.updateVoiceState(RecordState.END) }
        if (requireActivity() is ChatHistoryPickSupportActivity) {
            adapter.setMultipleMode(true)
            updateSelectionMenu()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        setForegroundUid(person.uid, person.uri)
        JTMessager.markChatsAsRead(realm, person.uid)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        clearForegroundUid()
        stopRecording(true, false)
        SoundRecorderManager.getInstance().stopPlay()
    }

    /** Back closes what the bottom panel has open first (a tool's panel, the keyboard, the GIF search); then it leaves the chat. */
    override fun onBackPressedSupport(): Boolean = binding.bottomActionPanel.handleBack(false) || super.onBackPressedSupport()

    override fun onDestroyView() {
        messageChat?.removeAllChangeListeners()
        binding.recyclerView.adapter = null
        chatAdapter = null
        EventBus.getDefault().unregister(this)
        DoodleGlide.get().unregister()
        super.onDestroyView()
    }

    /** A recalled text message tapped for re-editing goes back into the input. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReEditText(event: ReEditTextEvent) {
        binding.bottomActionPanel.setInputText(event.text)
    }

    /** The panel opened over the list: its reminder label (tv_remind) is hidden. */
    fun clearRemind() {
        binding.bottomActionPanel.mTvRemind?.visibility = View.GONE
    }

    /** The image panel's camera and album buttons; what comes back is sent in onActivityResult. */
    fun handleInputClick(view: View) {
        if (view.id == R.id.iv_camera) {
            JTCameraActivity.launch(this, JTCameraActivity.FLAG_CLICK or JTCameraActivity.FLAG_LONG_CLICK, true, false, REQUEST_MEDIA)
        } else {
            MediaPickActivity.launch(this, REQUEST_MEDIA, 3, false, false, true, false, null, 3, true)
        }
    }

    /** The camera returns "out_media", the picker "out_media" or "out_media_list": each is sent. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_MEDIA || resultCode != Activity.RESULT_OK || data == null) return
        val files = IntentCompat.getParcelableExtra(data, "out_media", ROMediaFile::class.java)?.let { listOf(it) }
            ?: IntentCompat.getParcelableArrayListExtra(data, "out_media_list", ROMediaFile::class.java).orEmpty()
        for (file in files) {
            val uri = Uri.fromFile(File(file.data))
            if (file.mediaType == 3) MtcUserManager.sendVideo(CallLog.create(person, "Movie", ""), uri)
            else MtcUserManager.sendPhoto(CallLog.create(person, "Photo", ""), uri, file.width, file.height)
        }
    }

    /**
     * The location picker (request 2, started by the panel's "location" tool) hands back the point, the doodle screen
     * its drawing (a doodle message: its data file, thumbnail and canvas length): each is sent. The live-location guide
     * (request 4, where a live-location card's tap found its permissions missing) opens the page once done.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) startLiveLocationSupportFragment(this)
        if (requestCode == REQUEST_DOODLE && resultCode == Activity.RESULT_OK && data != null) {
            // Its type travels in the user data ("infoType"), as a sticker's does: the receiver takes it from there.
            val info = JSONObject().put("infoType", "Doodle").put("size", data.getInt("arg_canvas_length"))
                .put("localPath", data.getString("arg_json_path")).put("imagePath", data.getString("arg_thumbnail_path"))
            MtcUserManager.sendText(CallLog.create(person, "Doodle", "").apply { userData = info.toString() })
        }
        if (requestCode != 2 || resultCode != Activity.RESULT_OK || data == null) return
        val location = BundleCompat.getParcelable(data, "key_data", JTIMLocationData::class.java) ?: return
        MtcUserManager.sendLocation(CallLog.create(person, "Location", ""), location.latitude, location.longitude,
            location.name.orEmpty(), location.address.orEmpty())
    }

    private fun isOwnRow(view: View): Boolean = binding.recyclerView.findContainingItemView(view) != null

    private fun logAt(position: Int): CallLog? = chatAdapter?.getItem(position) as CallLog?

    private fun onItemClick(position: Int) {
        val log = logAt(position) ?: return
        if ("Voice" == log.type) {
            playAudioMessage(log, false, 0)
        } else if ("ChatHistory" == log.type) {
            // A forwarded chat history opens its messages, as JTChatsListListener.showChatHistory does.
            val json = try { JSONObject(log.content).getJSONArray("chatList") } catch (tr: Throwable) { return }
            ChatHistorySupportFragment.startNewChatHistory(this, json)
        } else if ("Location" == log.type) {
            // As the chat lists open it (JTChatsListListener): the preview where maps are available, else a map app.
            val json = JSONObject(log.content)
            val data = JTIMLocationData(json.optString("name"), json.optString("address"), json.optDouble("latitude"), json.optDouble("longitude"))
            if (!ChannelHelper.isKids() && JTGMSAvailability.isAvailable()) {
                start(LocationPreviewFragment().apply { arguments = bundleOf("key_data" to data) })
            } else {
                ThirdPartAppUtils.jump2MapApp(requireContext(), data.latitude, data.longitude)
            }
        } else if ("Doodle" == log.type) {
            // As the chat lists do (JTChatsListListener's showDoodle): the row's drawing replays; a tap while it plays stops it (DoodleGlide.play).
            (binding.recyclerView.findViewHolderForAdapterPosition(position) as? DoodleMessageHolder)?.playDoodle(false)
        } else if ("LiveLocation" == log.type) {
            // As the first commit's tap handler (ChatLogClickHandler) opens it: on a device that can share its location, the
            // live-location check (kids: members only), then the page, once its permissions are held (ChatFragmentLambda's case 6).
            if (!LocationFeatureSupport.isSupported()) return
            @Suppress("UNCHECKED_CAST")
            (LocationPermissionFlow.requestPermissionFlow(JTLiveLocationSupportFragment.Companion, this, "im", person, 8) as Observable<Any>)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe { ChatFragmentLambda(this, 6).invoke(it) }
        } else if ("File" == log.type) {
            // As the first commit's tap handler (ChatLogClickHandler) does: a file on this phone opens in an app that views it;
            // an expired one can't be had; another downloads, its row showing how far.
            val fileUrl = log.fileUrl
            val file = fileUrl.localUriString?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it).path }?.let { File(it) }
            if (file != null) {
                try {
                    FileExtensionUtil.openFile(requireContext(), file, log.content)
                } catch (tr: Throwable) {
                    ToastUtils.show(R.string.No_application_found_to_handle_this_action)
                }
            } else if (fileUrl.isExpired) {
                ToastUtils.show(R.string.File_download_failed_expired)
            } else {
                JTOSSManager.downloadFile(fileUrl, "fileMsg", true)
                (binding.recyclerView.findViewHolderForAdapterPosition(position) as? FileMessageHolder)?.showDownload(fileUrl)
            }
        }
    }

    private fun onItemChildClick(view: View, position: Int) {
        val log = logAt(position) ?: return
        when (view.id) {
            R.id.iv_failed -> resend(log)
            R.id.iv_avatar -> {
                val sender = chatAdapter?.getCallLogPerson(log) ?: return
                val target = JTRelationDetailsSupportFragment()
                val bundle = bundleOf("key_relation" to sender)
                target.arguments = bundle
                target.putNewBundle(bundle)
                start(target, 2)
            }
            R.id.cl_reply -> {
                // As the first commit's tap handler (ChatLogClickHandler) does: the message replied to opens, a chat
                // history its messages, a photo or video in the viewer from the reply's thumbnail; a notice opens
                // nothing, nor in the kids edition a recalled message.
                val reply = log.replyCallLog?.callLog ?: return
                if (CallLogUtilsKt.isSystemStatus(reply) || (FeatureFlags2.enabled && CallLogUtilsKt.isRecallType(reply))) return
                if ("ChatHistory" == reply.type) {
                    val json = try { JSONObject(reply.content).getJSONArray("chatList") } catch (tr: Throwable) { return }
                    ChatHistorySupportFragment.startNewChatHistory(this, json)
                } else if ("Photo" == reply.type || "Movie" == reply.type) {
                    // (its overlay as a row's own photo or video sets it, MessageHolder)
                    val overlay = JTChatOverlayView(requireContext())
                    val movie = CallLogUtilsKt.isMovieLog(reply)
                    val viewer = JTChatImageViewer(this, listOf(reply), view.findViewById(R.id.iv_reply_thumbnail), 0, movie, overlay)
                    viewer.onShowListener = {
                        if (movie) overlay.setExitVisible(true) else overlay.setBottomMaskVisible(true)
                        overlay.showMoreButton()
                    }
                    val shown = viewer.show()
                    overlay.setExitClickListener { shown.close() }
                    overlay.setMoreClickListener { viewer.showMoreMenu() }
                }
            }
        }
    }

    /**
     * The menu of a message, with the actions TextSelectionHelper's menu offers for it: reply (a
     * message shown in the chat), forward, recall (an own message; delete too once two minutes old), else
     * delete, select (a selectable message) and copy (text messages).
     */
    private fun onItemLongClick(log: CallLog) {
        val actions = ArrayList<Pair<Int, Int>>()
        if (CallLogUtilsKt.isShownInChat(log)) actions.add(1 to R.string.Reply)
        actions.add(2 to R.string.Forward)
        if (CallLogUtilsKt.isVisibleCall(log)) {
            actions.add(5 to R.string.Recall)
            if (Math.abs(Clock.now() - log.timestamp) > 120000L) actions.add(6 to R.string.Delete)
        } else {
            actions.add(6 to R.string.Delete)
        }
        if (log.canSelect()) actions.add(8 to R.string.Select)
        if ("Text" == log.type) actions.add(10 to R.string.Copy)
        // Speech to text of a voice message (the newer chat's menu item 13, MultiCaseContinuation), on 64-bit arm64 phones.
        if ("Voice" == log.type && log.fileUrl != null && log.state !in setOf(100, 109, 110, 111, 112, 113, 114) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Process.is64Bit() && Build.SUPPORTED_ABIS.firstOrNull() == "arm64-v8a"
        ) {
            actions.add(13 to if (CallLogUtilsKt.hasTranscript(log)) R.string.speech_to_text_retry else R.string.speech_to_text_action)
        }
        AlertDialog.Builder(requireContext())
            .setItems(actions.map { getString(it.second) }.toTypedArray()) { _, which -> onCallLogAction(log, actions[which].first) }
            .show()
    }

    /** An action of the message menu on log (the menu's item ids): 1 reply, 5 recall, 6 delete, 10 copy, 13 speech to text. */
    fun onCallLogAction(log: CallLog, action: Int) {
        when (action) {
            1 -> {
                val panel = binding.bottomActionPanel
                panel.replyCallLog = log
                panel.replySection.visibility = View.VISIBLE
            }
            2 -> RxPickUser.Builder(childFragmentManager, "type_share_forward").build().request()
                .cast(JTPickUserResult::class.java)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe { ForwardManager.forward(it.people, log) }
            5 -> ChatMessageSender.recall(log)
            6 -> JTMessager.markChatsAsDeleted(realm, log.logId)
            8 -> {
                checkedLogList.clear()
                checkedLogList.add(log)
                chatAdapter?.setMultipleMode(true)
                updateSelectionMenu()
            }
            10 -> {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("message", log.content))
            }
            13 -> {
                val from = JTProfileManager.getInstance().ueUid
                val language = log.transcribeLanguage
                val retry = CallLogUtilsKt.hasTranscript(log)
                val uid = log.uid
                val imdnId = log.imdnId
                lifecycleScope.launch {
                    // The row follows the stored outcome itself (the adapter's change listener).
                    speechToTextRetryCoroutine(from, language, retry, uid, imdnId) { _, _, _ -> }
                }
            }
        }
    }

    /**
     * While messages are selected (the menu's Select), the toolbar offers to forward them as one
     * chat history (ForwardManager.forwardChats) to chats picked in the forward picker, at most 100
     * (forward_too_many_message_hint), and to leave the selection. Opened to pick a chat history
     * for a web page (ChatHistoryPickSupportActivity), it selects from the start and hands the
     * history back as "extra_history_json" instead.
     */
    private fun updateSelectionMenu() {
        val menu = binding.toolbar.menu
        menu.clear()
        if (chatAdapter?.multipleMode != true) return
        val picking = requireActivity() is ChatHistoryPickSupportActivity
        menu.add(if (picking) R.string.Done else R.string.Forward).setEnabled(checkedLogList.isNotEmpty())
            .setOnMenuItemClickListener {
                if (checkedLogList.size > 100) {
                    ToastUtils.show(getString(R.string.forward_too_many_message_hint, 100))
                } else if (picking) {
                    requireActivity().setResult(Activity.RESULT_OK,
                        Intent().putExtra("extra_history_json", ForwardManager.chatHistoryJson(*checkedLogList.toTypedArray())))
                    requireActivity().finish()
                } else {
                    val logs = checkedLogList.toTypedArray()
                    RxPickUser.Builder(childFragmentManager, "type_share_forward").build().request()
                        .cast(JTPickUserResult::class.java)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe { ForwardManager.forwardChats(it.people, *logs) }
                    endSelection()
                }
                true
            }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(R.string.Cancel).setOnMenuItemClickListener { endSelection(); true }
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    private fun endSelection() {
        if (requireActivity() is ChatHistoryPickSupportActivity) requireActivity().finish()
        checkedLogList.clear()
        chatAdapter?.setMultipleMode(false)
        updateSelectionMenu()
    }

    /** Sends a failed message again: an unmanaged copy, through the sender of its kind (as ChatLogClickHandler does). */
    private fun resend(log: CallLog) {
        ChatMessageSender.sendByContentType(realm.copyFromRealm(log))
    }

    /**
     * Sends text as a message to the person, as a reply to the log the panel holds if any; blank
     * text is not sent.
     */
    fun sendText(text: String) {
        if (text.isBlank()) return
        val at = atManager
        val log = if (at != null && at.hasValidAtBlock()) {
            // The mentions go as the message's user data (AtInfo), which members read as AtSelf or AtAll.
            val mentions = AtInfo()
            for (segment in at.atSegmentInfoList) {
                mentions.data.add(AtInfo.DataBean().setName(segment.name).setUid(segment.uid).setBeginIndex(segment.start.toString()))
            }
            at.reset()
            CallLog.create(person, "At", text).setUserData(JSONHelper.toJson(mentions))
        } else CallLog.create(person, "Text", text)
        val panel = binding.bottomActionPanel
        panel.replyCallLog?.let {
            log.replyTo(it)
            panel.hideReplySection()
        }
        MtcUserManager.sendText(log)
    }

    /**
     * Plays a voice message from progressMillis; a tap on the one playing from its start stops
     * it instead. The file is the "localPath" of the log's content.
     */
    fun playAudioMessage(log: CallLog, stopIfPlaying: Boolean, progressMillis: Int) {
        val manager = SoundRecorderManager.getInstance()
        if (manager.playingCallLogId == log.logId && (stopIfPlaying || progressMillis == 0)) {
            manager.stopPlay()
            return
        }
        val localPath = JSONObject(log.content).optString("localPath")
        if (localPath.isEmpty()) return
        manager.startPlay(log.logId, Uri.parse(localPath), progressMillis)
    }

    /** The file of the recording in progress, as the panel last reported it. */
    private var recordFile: File? = null

    fun onRecordUpdated(file: Any?) {
        recordFile = SoundRecorderManager.getInstance().sampleFile
    }

    /** Starts recording a voice message; false when the recorder did not start. */
    fun startRecording(): Boolean {
        val manager = SoundRecorderManager.getInstance()
        manager.stopPlay()
        manager.startRecord()
        // The conversation's recording is known to RecordManager while it runs.
        if (manager.state == 1) RecordManager.begin(person.uid)
        // The recorder shows it runs: its tip, the time, discard and pause.
        if (manager.state == 1) binding.bottomActionPanel.updateVoiceState(RecordState.RECORDING)
        return manager.state == 1
    }

    /**
     * Ends a recording in progress, or the paused (or ended) one the recorder shows: deleted when
     * discard is set, else sent as a voice message when send is set, else kept paused.
     */
    fun stopRecording(discard: Boolean, send: Boolean) {
        val manager = SoundRecorderManager.getInstance()
        if (manager.state != 1 && !binding.bottomActionPanel.isRecording()) return
        val duration = manager.sampleLength
        val file = manager.sampleFile
        manager.stopRecord(discard)
        RecordManager.end(person.uid, duration, discard)
        recordFile = null
        binding.bottomActionPanel.updateVoiceState(if (discard || send) RecordState.IDLE else RecordState.PAUSED)
        if (!discard && send && file != null) {
            val log = CallLog.create(person, "Voice", "")
            binding.bottomActionPanel.replyCallLog?.let {
                log.replyTo(it)
                binding.bottomActionPanel.hideReplySection()
            }
            // The message's "duration" is in seconds (VoiceMessageHolder), the recorder's length in ms.
            MtcUserManager.sendVoice(log, file, TimeUtils.milli2Secs(duration))
        }
    }

    class ChatItemClickEvent(val view: View, val position: Int)

    class ChatItemChildClickEvent(val view: View, val position: Int)

    class ChatReactCallLogClickEvent(val view: View, val callLog: CallLog)

    companion object {
        private const val REQUEST_MEDIA = 1
        private const val REQUEST_DOODLE = 3

        /** Uid and uri of the chat in the foreground, or null. */
        @JvmStatic
        var foregroundUid: String? = null
            private set
        private var foregroundUri: String? = null

        /** Messages received in the foreground chat since it was opened or last written in. */
        @JvmStatic
        var newMessageCount = 0

        @JvmStatic
        fun setForegroundUid(uid: String?, uri: String? = null) {
            foregroundUid = uid
            foregroundUri = uri
            newMessageCount = 0
        }

        @JvmStatic
        fun clearForegroundUid() {
            foregroundUid = null
            foregroundUri = null
        }

        @JvmStatic
        fun currentChatUid(): String? = foregroundUid

        @JvmStatic
        fun supportUri(): String? = foregroundUri

        @JvmStatic
        fun onReceiveMessage(callLog: CallLog) = onCallLogReceived(callLog)

        @JvmStatic
        fun onCallLogReceived(callLog: CallLog) {
            if (foregroundUid != null && foregroundUid == callLog.uid) newMessageCount++
        }

        @JvmStatic
        fun onCallLogSent(callLog: CallLog) {
            if (foregroundUid != null && foregroundUid == callLog.uid) newMessageCount = 0
        }

        @JvmStatic
        fun getNewBundle(person: Person): Bundle = bundleOf("arg_person" to person)

        @JvmStatic
        fun getNewFragment(person: Person) = ChatSupportFragment().also {
            val newBundle = getNewBundle(person)
            it.arguments = newBundle
            it.putNewBundle(newBundle)
        }

        /** Opens the live location map from the chat on top (request 4 of HomeSupportFragment). */
        @JvmStatic
        fun startLiveLocationSupportFragment(fragment: JTSupportFragment) {
            fragment.start(JTLiveLocationSupportFragment())
        }
    }
}
