/*
 * Hosts the app's main screen: it installs or restores a single HomeSupportFragment and routes
 * incoming intents (tab switches, navigation requests, deep links, shared text or files, pending
 * friend requests) into it. onPreCreate gates entry by sending users to the splash or launch
 * screen, and stores any "extra_from_uri" in the shared pendingUri. initView and onNewIntent then
 * start handleShareIntent, which consumes that URI or an ACTION_SEND share. Process-wide flags in
 * the companion (isRunning, purchaseQueried, pendingUri) carry state between instances and calls.
 * Later callbacks handle one-time prompts: family plan, Play services errors, the subscription
 * query and the friend-waiting dialog.
 */
package com.zenrimex.cyvabex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.login.LaunchActivity
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.splash.SplashActivity
import com.cyvabex.kids.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import org.cyvabex.inapppurchase.IAPProductType
import com.zenrimex.cyvabex.account.AccountManager
import com.trello.rxlifecycle3.android.ActivityEvent as ActivityLifecycleEvent
import io.reactivex.android.schedulers.AndroidSchedulers as AndroidMainScheduler
import com.zenrimex.cyvabex.JTApp
import androidx.databinding.ViewDataBinding
import com.zenrimex.cyvabex.base.BaseSupportActivity
import unnamed.BusEventFilter
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.utils.secondaryNavToChat
import unnamed.FamilyPlanHelper
import unnamed.FamilyPlanPageAction
import unnamed.FamilyPlanState
import unnamed.FileInfoBuilder
import unnamed.FileSizeDialogs
import unnamed.sizeLevelOf
import unnamed.FileUploadJob
import com.trello.rxlifecycle3.android.FragmentEvent as FragmentLifecycleEvent
import me.yokeyword.fragmentation.SupportHelper
import com.zenrimex.cyvabex.ui.friends.JTAddFriendWaitingDialog
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment
import unnamed.IapServices
import com.zenrimex.cyvabex.model.VersionChecker
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.JTGMSAvailability
import com.google.android.gms.common.GoogleApiAvailability
import unnamed.LoadingDialogFragment
import unnamed.Logger
import unnamed.MainBusEvent
import unnamed.MainEventHandler
import com.zenrimex.cyvabex.rx.RxBus
import io.reactivex.Completable
import kotlinx.coroutines.rx2.awaitFirstOrNull
import io.reactivex.Observable as RxObservable
import io.reactivex.schedulers.Schedulers
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import unnamed.StatusViewModel
import unnamed.SubsPurchaseCallback
import com.zenrimex.cyvabex.talkie.TalkieManager
import com.zenrimex.cyvabex.utils.ToastUtils
import androidx.documentfile.provider.DocumentFile
import unnamed.DeepLinkHandler
import unnamed.VideoInfoJob
import unnamed.VideoLengthDialog
import androidx.core.content.IntentCompat
import unnamed.setStatusBarTransparent
import unnamed.showLoading
import java.util.concurrent.TimeUnit
import java.lang.ref.WeakReference

class MainSupportActivity : BaseSupportActivity<ViewDataBinding>() {

    /**
     * Its openTalkieEvent is raised by handleShareIntent when the talkie URI arrives while talkie
     * is off.
     */
    private val viewModel: StatusViewModel by viewModels()
    // A lateinit's backing field is as visible as the property, so Java reads it as a field too.
    lateinit var homeFragment: HomeSupportFragment

    companion object {
        /**
         * Exposed as a plain static field to Java; set in initView and cleared in onDestroy only
         * by the instance recorded in runningActivity.
         */
        @JvmField
        var isRunning = false

        /**
         * Held weakly so the companion does not keep a destroyed activity alive; onDestroy
         * compares against it.
         */
        private var runningActivity: WeakReference<MainSupportActivity>? = null

        /**
         * Deep-link URI waiting to be handled: written by onPreCreate and onNewIntent from
         * "extra_from_uri", read and set back to null by handleShareIntent.
         */
        var pendingUri: Uri? = null

        /**
         * The tab the main screen opens on when no "extra_tab" is given.
         */
        const val DEFAULT_TAB = R.id.main_navigation_chats
        /**
         * Tab ids are the bottom navigation item ids, passed as "extra_tab" and to switchTab.
         */
        const val TAB_CHATS = R.id.main_navigation_chats
        const val TAB_CALLS = R.id.main_navigation_calls
        const val TAB_FRIENDS = R.id.main_navigation_friends
        const val TAB_DISCOVER = R.id.main_navigation_discover
        const val TAB_MOMENTS = R.id.main_navigation_moments

        /**
         * Set once purchases were queried in this process.
         */
        var purchaseQueried = false

        /**
         * Brings the main screen to the front (the one running is reused, with what is above it
         * removed); tab -1 keeps the selected tab.
         */
        @JvmStatic
        @JvmOverloads
        fun getShowIntent(context: Context, tab: Int = -1): Intent {
            return Intent(context, MainSupportActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("extra_tab", tab)
        }

        /**
         * Starts the main screen afresh in a new task, as after a change of theme.
         */
        @JvmStatic
        fun getRestartIntent(context: Context): Intent {
            return Intent(context, MainSupportActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }


    override fun getClassName(): String {
        return "MainSupportActivity"
    }

    private fun setFragmentAnimator() {
        fragmentAnimator(DefaultHorizontalAnimator())
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        isRunning = true
        runningActivity = WeakReference(this)
        setStatusBarTransparent(window, false)
        setFragmentAnimator()

        // A fragment found here was restored by the fragment manager, so a new one is built only
        // when none exists.
        var homeFragment = SupportHelper.findFragment(supportFragmentManager, HomeSupportFragment::class.java)
        if (homeFragment != null) this.homeFragment = homeFragment
        if (homeFragment == null) {
            Logger.log(Log.DEBUG, "MainSupportActivity", "create HomeSupportFragment when null")
            val extraTab = intent.getIntExtra("extra_tab", DEFAULT_TAB)
            val w600dp = ProHelper.getInstance().isHomeLayoutW600dp(this)
            val extras = intent.extras
            // Intent extras are copied after the two keys, so an intent extra with the same key
            // overwrites the computed value; the capacity 2 is only an initial size hint.
            val args = Bundle(2).apply {
                putInt("extra_tab", extraTab)
                putBoolean("arg_w600dp", w600dp)
                extras?.let { putAll(it) }
            }
            homeFragment = HomeSupportFragment().apply {
                arguments = args
            }
            this.homeFragment = homeFragment
            loadRootFragment(R.id.fragment_container, homeFragment)
        } else if (savedInstanceState != null) {
            val w600dp = ProHelper.getInstance().isHomeLayoutW600dp(this)
            if (w600dp != homeFragment.requireArguments().getBoolean("arg_w600dp")) {
                Logger.log(Log.DEBUG, "MainSupportActivity", "create HomeSupportFragment when w600dp changed")
                val extraTab = intent.getIntExtra("extra_tab", DEFAULT_TAB)
                val extras = intent.extras
                val args = Bundle(2).apply {
                    putInt("extra_tab", extraTab)
                    putBoolean("arg_w600dp", w600dp)
                    extras?.let { putAll(it) }
                }
                val newHomeFragment = HomeSupportFragment().apply {
                    arguments = args
                }
                homeFragment.replaceFragment(newHomeFragment, true)
                this@MainSupportActivity.homeFragment = newHomeFragment
            } else {
                Logger.log(Log.DEBUG, "MainSupportActivity", "restore HomeSupportFragment when savedInstanceState is not null")
            }
        } else {
            Logger.log(Log.DEBUG, "MainSupportActivity", "restore HomeSupportFragment when savedInstanceState is null")
        }

        // The subscription is disposed at the activity's DESTROY event, so bus events stop
        // reaching this instance once it is destroyed.
        RxBus.getInstance().toObservable(MainBusEvent::class.java).filter(BusEventFilter(26))
            .flatMap(MainEventHandler(this, 1))
            .doOnNext(MainEventHandler(this, 2))
            .compose(bindUntilEvent(ActivityLifecycleEvent.DESTROY)).subscribe()

        // talkieStarting is set only when a guide is present, before start is called.
        if (TalkieManager.talkieOn) {
            if (TalkieManager.talkieGuide != null) {
                TalkieManager.talkieStarting = true
            }
            TalkieManager.start(this)
        }

        // Runs in lifecycleScope because handleShareIntent suspends while the user picks
        // recipients; the coroutine is cancelled with the activity.
        lifecycleScope.launch {
            handleShareIntent()
        }
    }

    /**
     * Each early exit starts another screen and returns false; the URI handling below runs only
     * when the user is logged in and no forced update is needed.
     */
    override fun onPreCreate(savedInstanceState: Bundle?): Boolean {
        super.onPreCreate(savedInstanceState)
        // The app was not started through the launcher flow, so restart from the splash screen
        if (JTApp.initState == -1) {
            val intent = Intent()
            intent.setClass(this, SplashActivity::class.java)
            intent.setAction("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.LAUNCHER")
            intent.putExtra("extra_from_track", null as String?)
            startActivity(intent)
            finish()
            return false
        }
        // Login state 0 or a required update both go to LaunchActivity with launch type "launch",
        // which also finishes this activity.
        if (AccountManager.getLoginState() == 0 || VersionChecker.needForcedUpdate(this)) {
            startLaunchActivity("launch")
            return false
        }
        // The extra is removed once copied to pendingUri, so it is not read again from this
        // intent.
        val uri = IntentCompat.getParcelableExtra(intent, "extra_from_uri", Uri::class.java)
        if (uri != null) {
            pendingUri = uri
            intent.removeExtra("extra_from_uri")
        }
        return true
    }

    /**
     * Handles either a pending deep link or an ACTION_SEND share, never both in one call; a
     * non-share intent returns after the URI step.
     */
    private suspend fun handleShareIntent() {
        if (intent.action != "android.intent.action.SEND") {
            val uri = pendingUri
            if (uri != null) {
                // The talkie URI is not passed to DeepLinkHandler; when talkie is already on it is
                // simply dropped.
                if (uri != TalkieManager.TALKIE_URI) {
                    DeepLinkHandler.handleAppLink(this, pendingUri, "main", null, null)
                } else if (!TalkieManager.talkieOn) {
                    viewModel.openTalkieEvent.value = true
                }
                pendingUri = null
            }
            return
        }

        val text: String?
        val streamUri: Uri?
        if (intent.hasExtra("android.intent.extra.TEXT")) {
            // Text takes precedence over a stream; an empty or missing value returns before the
            // intent is cleared.
            text = intent.getStringExtra("android.intent.extra.TEXT")?.takeIf { it.isNotEmpty() } ?: return
            streamUri = null
        } else {
            streamUri = IntentCompat.getParcelableExtra(intent, "android.intent.extra.STREAM", Uri::class.java) ?: return
            text = null
        }

        // A cancelled picker or a result without people gives null, which is handled below
        // together with an empty list.
        val persons = (RxPickUser.Builder(supportFragmentManager, "type_share", 1).build().request().awaitFirstOrNull() as JTPickUserResult?)?.people
        // The share is consumed once the picker has returned, so a recreated activity does not
        // open it again.
        intent.action = null
        intent.removeExtra("android.intent.extra.TEXT")
        intent.removeExtra("android.intent.extra.STREAM")
        if (persons.isNullOrEmpty()) {
            Logger.log(Log.DEBUG, "MainSupportActivity", "share cancelled, no user was selected")
            return
        }

        // The MIME type stays on the intent even after the action and extras are cleared, so it
        // still decides the branch here.
        val isVideo = intent.type?.startsWith("video/") == true
        val isImage = intent.type?.startsWith("image/") == true
        var fileUrl: ROFileUrl? = null
        if (isVideo) {
            // Only length is checked for video; a missing duration counts as 0 and so passes
            // showIfTooLong, while an exception ends the share silently apart from the log.
            val duration = try {
                withContext(Dispatchers.IO, VideoInfoJob(this, streamUri)) ?: 0L
            } catch (e: Throwable) {
                Logger.error("MainSupportActivity", "share video fail", e)
                return
            }
            if (VideoLengthDialog.showIfTooLong(duration, supportFragmentManager)) {
                return
            }
        } else if (!isImage && text == null) {
            if (streamUri == null) {
                return
            }
            val file = DocumentFile.fromSingleUri(this, streamUri)!!
            if (!FileSizeDialogs.confirmSend(sizeLevelOf(file), this, supportFragmentManager)) {
                return
            }
            showLoading(this)
            // The loading dialog is dismissed in finally, so it also closes when the upload throws
            // or the coroutine is cancelled.
            fileUrl = try {
                withContext(Dispatchers.IO, FileUploadJob(file))
            } catch (e: Throwable) {
                ToastUtils.fail(this@MainSupportActivity, R.string.File_send_failed)
                return
            } finally {
                (supportFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.name) as? LoadingDialogFragment)
                    ?.dismissLoading()
            }
            if (fileUrl == null) {
                return
            }
        }

        // One message per recipient; text, uploaded file, video and photo are tried in that order,
        // so images and videos, which leave fileUrl null, fall through to the stream branch.
        for (person in persons) {
            if (text != null) {
                MtcUserManager.sendText(CallLog.create(person, "Text", text))
                continue
            }
            if (fileUrl != null) {
                // The name is the part after the last slash, or the whole path when there is none:
                // "docs/report.pdf" gives "report.pdf", "report.pdf" stays "report.pdf".
                val log = CallLog.create(person, "File", fileUrl.filePath.substringAfterLast("/", fileUrl.filePath))
                log.userData = FileInfoBuilder.createInfo(fileUrl)
                log.fileUrl = fileUrl
                MtcUserManager.sendImInfo(log)
                continue
            }
            if (streamUri != null) {
                if (isVideo) {
                    MtcUserManager.sendVideo(CallLog.create(person, "Movie", ""), streamUri)
                    continue
                }
                MtcUserManager.sendPhoto(CallLog.create(person, "Photo", ""), streamUri, 0, 0)
            }
        }
        // Shown whenever the loop completes, which this code reaches only after every earlier
        // check passed.
        ToastUtils.success(this, R.string.has_bean_sent)
        // With exactly one recipient the user is taken straight to that chat.
        if (persons.size == 1) {
            secondaryNavToChat(persons.first())
        }
    }

    /**
     * setIntent makes the new intent the one handleShareIntent and onPostResume read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.log(Log.DEBUG, "JTApp", "onActivityNewIntent:MainSupportActivity")
        val homeFragment = homeFragment ?: return
        setIntent(intent)
        // A missing extra means the chats tab, while -1, which getShowIntent puts by default,
        // keeps the current tab: getShowIntent(ctx) changes nothing, a bare intent switches to
        // chats.
        val extraTab = intent.getIntExtra("extra_tab", DEFAULT_TAB)
        if (extraTab != -1) {
            val fragment = homeFragment.primaryFragment
            if (fragment != null && fragment.isAdded) {
                fragment.switchTab(extraTab)
            }
        }

        // The navigation extras are removed in finally so they are not applied again later, even
        // if setNavigation throws.
        try {
            val navClass = intent.getSerializableExtra("arg_nav_class") as Class<*>?
            val navData = intent.getBundleExtra("arg_nav_data")
            val arguments = Bundle().apply {
                putSerializable("arg_nav_class", navClass)
                putBundle("arg_nav_data", navData)
            }
            homeFragment.setNavigation(arguments)
        } finally {
            intent.removeExtra("arg_nav_class")
            intent.removeExtra("arg_nav_data")
        }

        val fromUri = IntentCompat.getParcelableExtra(intent, "extra_from_uri", Uri::class.java)
        if (fromUri != null) {
            intent.removeExtra("extra_from_uri")
            pendingUri = fromUri
        }

        lifecycleScope.launch {
            handleShareIntent()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The requested flag is set before the action is scheduled, so later creations skip the
        // family plan page.
        if (AccountManager.getLoginState() > 0 && FamilyPlanHelper.shouldRequestJoinFamilyPlanPage() && !FamilyPlanState.isShowFamilyPlanPageRequested) {
            FamilyPlanState.isShowFamilyPlanPageRequested = true
            Completable.fromAction(FamilyPlanPageAction(this, 3)).subscribe()
        }
        // Offer the Play services error dialog at most once per app version
        if (ChannelHelper.isGooglePlay() && !MMKVUtils.isGooglePlayServiceErrorDialogShowed(this)) {
            val availability = GoogleApiAvailability.getInstance()
            val code = JTGMSAvailability.availableCode
            // Only these four availability codes lead to the dialog; any other code ends
            // onPostCreate here.
            if (code != 1 && code != 2 && code != 3 && code != 9) {
                return
            }
            // The version is marked only if the dialog was actually shown, so a failed attempt is
            // retried on a later creation.
            if (availability.showErrorDialogFragment(this, JTGMSAvailability.availableCode, 7, null)) {
                MMKVUtils.setGooglePlayServiceErrorShowedThisVersion(this)
            }
        }
    }

    override fun getSubtitleText(): String {
        return ""
    }

    override fun getTrackFrom(): String {
        return "main"
    }

    /**
     * Runs the subscription purchase query once per process, for a logged-in user on the Play
     * channel.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val mainAccountId = MMKVUtils.getLoggedUser()
            if (ChannelHelper.isGooglePlay() && !purchaseQueried && mainAccountId.isNotEmpty()) {
                val decorView = window.decorView
                // 确保 isFinishing=false 且生命周期至少处于 RESUMED 状态
                if (!isFinishing && !isDestroyed && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && decorView.isAttachedToWindow && decorView.windowToken != null && decorView.hasWindowFocus()) {
                    // The flag is set before querying, so the query is not repeated in this
                    // process even if it fails or returns nothing.
                    purchaseQueried = true
                    val manager = IapServices.getIapManager()
                    manager?.queryPurchase(IAPProductType.Subs, this, SubsPurchaseCallback(0, mainAccountId, this, manager))
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_single_fragment
    }

    /**
     * When the app returns to the foreground on a visible tab other than chats, with the bottom
     * bar visible, it is reset to chats, but only if that tab gets through waitForLifecycle for
     * START within 5 seconds.
     */
    override fun onBackToForeground() {
        if (isBackToForeground()) {
            val homeFragment = homeFragment
            if (homeFragment != null) {
                val tabFragment = homeFragment.primaryFragment
                if (tabFragment != null && tabFragment.isSupportVisible) {
                    if (tabFragment.getBottomNavigationView().visibility == View.VISIBLE &&
                        tabFragment.getBottomNavigationView().selectedItemId != R.id.main_navigation_chats
                    ) {
                        // Whichever comes first: the tab reaching START, or a 5 second timeout
                        val started = RxObservable.just(false)
                            .compose(tabFragment.waitForLifecycle(FragmentLifecycleEvent.START))
                        // The timeout emits true on the computation scheduler and is moved to the
                        // main thread, so switchTab runs there.
                        val timeout = RxObservable.just(true)
                            .delay(5000L, TimeUnit.MILLISECONDS, Schedulers.computation())
                        // Example: if the tab gets through after 1 second, false wins and the tab
                        // switches to chats; if 5 seconds pass first, true wins and is filtered
                        // out.
                        val first = RxObservable.merge(started, timeout.observeOn(AndroidMainScheduler.mainThread()))
                            .firstElement().toObservable()
                        // The subscription ends with the tab's view, so HomeTabReset cannot run on
                        // a destroyed view.
                        // Only a tab that started (false) is reset to the chats tab.
                        first.filter { !it }
                            .doOnNext { tabFragment.switchTab(R.id.main_navigation_chats) }
                            .compose(tabFragment.bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW)).subscribe()
                    }
                }
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // The extra is removed before the checks, so the dialog is offered once; if the activity
        // is finishing or its state is saved, the request is dropped.
        val friendWaitingPerson = IntentCompat.getParcelableExtra(intent, "extra_friend_waiting_person", Person::class.java)
        if (friendWaitingPerson != null) {
            intent.removeExtra("extra_friend_waiting_person")
            if (!isFinishing && !supportFragmentManager.isStateSaved) {
                lifecycleScope.launch { JTAddFriendWaitingDialog.show(this@MainSupportActivity, friendWaitingPerson) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Another instance may already have registered itself, so an older instance being
        // destroyed does not clear isRunning for the live one.
        if (runningActivity?.get() === this) {
            isRunning = false
        }
    }

    /**
     * Forwards this activity's extras to LaunchActivity together with the launch type, then
     * finishes, so the main screen is not left behind.
     */
    fun startLaunchActivity(launchType: String) {
        val intent = Intent(this@MainSupportActivity, LaunchActivity::class.java)
        val extras = getIntent().extras
        if (extras != null) {
            intent.putExtras(extras)
        }
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        intent.putExtra("extra_launch_type", launchType)
        startActivity(intent)
        finish()
    }

}
