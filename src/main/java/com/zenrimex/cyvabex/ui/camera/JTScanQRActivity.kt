/*
 * Runs a QR scanning screen: a camera preview driven by a ScanController, an animated scan line
 * over the scan frame, and an optional album button for decoding a picked photo. A scanned string
 * goes to handleBarcode, which picks one of three routes: a friend lookup for cyvabex.com links
 * carrying a "u" parameter, a family-invite check, or a general web link. Any route that is
 * handled sets RESULT_OK and finishes the activity. handlingBarcode marks a scan as in progress,
 * and playBeep reuses one lazily built MediaPlayer. onDestroy releases the preview controller,
 * executor, decoder and player.
 */
package com.zenrimex.cyvabex.ui.camera

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.avatar.MediaPickIntents
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.cyvabex.kids.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.internal.closeQuietly
import com.cyvabex.databinding.ActivityScanQrBinding
import com.zenrimex.cyvabex.exception.JTException
import unnamed.AwaitHelper
import com.zenrimex.cyvabex.base.BaseActivityKt
import unnamed.DeepLinkHandler
import com.zenrimex.cyvabex.utils.DrawableUtils
import unnamed.showLoading
import androidx.core.view.WindowCompat
import unnamed.KeepTipsRebindCallback
import com.trello.rxlifecycle3.android.ActivityEvent
import unnamed.LoadingDialogFragment
import unnamed.Logger
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import unnamed.PickPhotoCallback
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.QrCodeDecoder
import unnamed.FunctionAdapter
import io.reactivex.internal.functions.Functions
import unnamed.ScanController
import unnamed.ScanLineAnimationListener
import unnamed.ScanTipsAction
import kotlin.text.isBlank
import kotlin.text.contains
import android.os.Vibrator
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.ToastUtils
import unnamed.UserRepository
import unnamed.ViewUtils4
import unnamed.WebLinkHelper
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Also listens for beep completion so that the one shared MediaPlayer can be started again from
 * the beginning.
 */
class JTScanQRActivity : BaseActivityKt<ActivityScanQrBinding>(), MediaPlayer.OnCompletionListener {

    private val closeableHolder: QrCodeDecoder by lazy { QrCodeDecoder() }
    /**
     * Null when the launching intent has no "key_source" extra. That value selects the tips
     * behaviour in initView and hides the album item in onCreateOptionsMenu.
     */
    private val sourceParam: String? by lazy { this.intent.getStringExtra("key_source") }
    private val userRepository: UserRepository by lazy { UserRepository() }
    /**
     * Built on the first playBeep call only when the ringer is in normal mode. It is released in
     * onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set to true for the whole of handleBarcode and cleared one second after it ends, on every
     * exit path.
     */
    private var handlingBarcode: Boolean = false
    /**
     * Created on first access and shut down in onDestroy.
     */
    private val executorHolder: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val scanController: ScanController by lazy { ScanController(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_qr
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)!!
        insetsController.systemBarsBehavior = 1
        // Passing false asks for light status bar icons, which stay visible on the black window
        // background set in onPreCreate.
        insetsController.setAppearanceLightStatusBars(false)
        setVolumeControlStream(AudioManager.STREAM_MUSIC)
        ViewUtils4.applyInsets(binding.toolbar, false, false, false, false, 55)
        ViewUtils4.applyInsets(binding.tvTips, false, false, false, false, 61)
        // The scan line distance comes from scanFrame.measuredHeight, which is 0 before layout.
        // Waiting for layout gives the line a real distance to travel.
        binding.scanFrame.doOnLayout {
            startScanLineAnimation(this)
        }
        // In the add-kids flow the tips show fixed text, and the rebind callback is added along
        // with it. In every other flow the tips view reacts to taps instead.
        if (sourceParam == "decoration_family_add_kids") {
            binding.addOnRebindCallback(KeepTipsRebindCallback())
            binding.tvTips.setText(R.string.family_add_kids_scan_tips)
        } else {
            val tips = binding.tvTips
            // Only the first tap in any 500 ms window passes through. For example, taps at 0, 200
            // and 600 ms give two events. The stream is disposed when the activity is destroyed.
            val throttled = com.jakewharton.rxbinding2.view.RxView.clicks(tips)
                .map { tips }
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
            val filtered = throttled.filter(FunctionAdapter(ScanTipsAction(this, 0), 5))
            val onNext = FunctionAdapter(ScanTipsAction(this, 1), 25)
            ObservableDoOnEach(filtered, onNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe()
        }
        lifecycleScope.launch {
            binding.previewView.setController(scanController)
        }
    }

    /**
     * Sets the black window background before the base class continues creating the screen.
     */
    override fun onPreCreate(savedInstanceState: Bundle?): Boolean {
        super.onPreCreate(savedInstanceState)
        defaultFlags(this)
        return true
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun getPageName(): String {
        return PAGE_NAME
    }

    override fun getTrackFrom(): String {
        return "QR"
    }

    /**
     * Rewinds after each play so that the next start in playBeep plays the beep from the
     * beginning.
     */
    override fun onCompletion(mp: MediaPlayer) {
        mp.seekTo(0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // When any non-empty source is given, the menu stays empty and the album picker cannot be
        // reached.
        if(sourceParam?.isNotEmpty() == true) {
            return true
        }
        menu.add(Menu.NONE, MENU_ID_ALBUM, Menu.NONE, getString(R.string.Album))
            .setIcon(DrawableUtils.getDrawable(this, getAttrResId(R.attr.icMenuActionAlbum)))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    /**
     * Detaches the preview controller first and calls super last, after the executor, decoder and
     * player are released.
     */
    override fun onDestroy() {
        binding.previewView.setController(null)
        executorHolder.shutdown()
        this.closeableHolder.closeQuietly()
        mediaPlayer?.run {
            stop()
            reset()
            release()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            MENU_ID_ALBUM -> {
                val contract = ActivityResultContracts.StartActivityForResult()
                val callback = PickPhotoCallback(this, 1)
                // The callback is registered directly on the registry under the fixed key
                // "JTPickPhoto". This lets it be set up at tap time, and each tap registers again
                // under the same key.
                activityResultRegistry.register("JTPickPhoto", contract, callback).launch(
                    MediaPickIntents.createIntent(MediaPickActivity.intentHelper,
                        this,
                        0,
                        false,
                        false,
                        false,
                        false,
                        null,
                        0,
                        false,
                        0,
                        8190), null)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val MENU_ID_ALBUM = 1
        const val PAGE_NAME = "JTScanQRActivity"

        private fun defaultFlags(jtScanQRActivity: JTScanQRActivity) {
            jtScanQRActivity.window.setBackgroundDrawable(ColorDrawable(jtScanQRActivity.getColor(android.R.color.black)))
        }

        /**
         * The loading indicator shows for the whole call. Every exit, including the early returns
         * below, passes through the finally block, which dismisses it and clears handlingBarcode
         * one second later.
         */
        suspend fun handleBarcode(jtScanQRActivity: JTScanQRActivity, text: String) {
            Logger.log(Log.DEBUG, "JTScanQRActivity", "handleBarcode:$text")
            jtScanQRActivity.handlingBarcode = true
            showLoading(jtScanQRActivity)
            try {
                val parse = Uri.parse(text)
                val host = parse.host
                // Only links on the cyvabex.com host carry a user id in the "u" parameter
                val queryParameter = (if (host != null && (host == "cyvabex.com" || host.endsWith(".cyvabex.com"))) parse else null)
                    ?.getQueryParameter("u")
                    ?.takeIf { !it.isBlank() }
                if (queryParameter != null) {
                    // If the lookup fails, a toast is shown and the method returns without setting
                    // a result, so the screen stays open for another scan.
                    val friend: ServerFriend = try {
                        AwaitHelper.await(jtScanQRActivity.userRepository.queryFriend(queryParameter))
                    } catch (e2: Throwable) {
                        Logger.error("JTScanQRActivity", "scan failed", e2)
                        ToastUtils.show(R.string.Scan_failed)
                        return
                    }
                    val relation = Person.fromServerFriend(friend)
                    // Tags the relation as added from a QR code before it is handed to the details
                    // screen.
                    relation.putUserInfoAddFrom("QR Code")
                    jtScanQRActivity.startActivity(Intent(jtScanQRActivity, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity::class.java).apply {
                        putExtra("key_relation", relation)
                    })
                    jtScanQRActivity.setResult(Activity.RESULT_OK)
                    jtScanQRActivity.finish()
                } else {
                    // Runs for every text without a usable "u" value, including non-link text.
                    val checkFamilyInviteLink: Boolean = try {
                        AwaitHelper.await(DeepLinkHandler.checkFamilyInviteLink(jtScanQRActivity, text)) as Boolean
                    } catch (e3: Throwable) {
                        // A JTException with code -150 and any other kind of throwable return
                        // without a toast. Only other JTException codes show "Scan failed".
                        if (e3 is JTException && e3.code != -150) {
                            ToastUtils.show(R.string.Scan_failed)
                        }
                        return
                    }
                    // openLink is tried only when the invite check returns false. When neither
                    // route handles the text, the activity stays open with no result set.
                    if (checkFamilyInviteLink || WebLinkHelper.openLink(jtScanQRActivity, text, null, "QR", null, null, 84)) {
                        jtScanQRActivity.setResult(Activity.RESULT_OK)
                        jtScanQRActivity.finish()
                        // Only the web-link route suppresses the closing transition. The invite
                        // route keeps the default one.
                        if(!checkFamilyInviteLink) jtScanQRActivity.overridePendingTransition(0,0)
                    }
                }
            } finally {
                dismissLoading(jtScanQRActivity)
                // Delays clearing handlingBarcode by one second after the loading dialog is gone.
                delay(1000L)
                jtScanQRActivity.handlingBarcode = false
            }
        }

        private fun dismissLoading(jtScanQRActivity: JTScanQRActivity) {
            (jtScanQRActivity.supportFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.name) as? LoadingDialogFragment)?.dismissLoading()
        }

        /**
         * The line moves down by the frame's full measured height over 2000 ms. A fade from opaque
         * to transparent starts 1000 ms in and lasts 500 ms, so the line is fully faded about 1500
         * ms in. Neither part repeats on its own, and the listener passed with argument 1 receives
         * the set's events.
         */
        fun startScanLineAnimation(jtScanQRActivity: JTScanQRActivity) {
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
            alphaAnimation.startOffset = 1000
            alphaAnimation.duration = 500
            alphaAnimation.repeatCount = 0
            alphaAnimation.repeatMode = Animation.RESTART
            alphaAnimation.interpolator = LinearInterpolator()

            val translateAnimation = TranslateAnimation(0f, 0f, 0f, jtScanQRActivity.binding.scanFrame.measuredHeight.toFloat())
            translateAnimation.duration = 2000
            translateAnimation.repeatCount = 0
            translateAnimation.repeatMode = Animation.RESTART
            translateAnimation.interpolator = LinearInterpolator()

            val animationSet = AnimationSet(true)
            animationSet.addAnimation(alphaAnimation)
            animationSet.addAnimation(translateAnimation)
            animationSet.setAnimationListener(ScanLineAnimationListener(jtScanQRActivity, 1))
            jtScanQRActivity.binding.scanLine.startAnimation(animationSet)
        }

        fun playBeep(jtScanQRActivity: JTScanQRActivity) {
            // After the first successful build, the stored player is reused. While the ringer is
            // silent or vibrate-only and no player exists yet, mp stays null and only the
            // vibration runs.
            val mp = jtScanQRActivity.mediaPlayer ?: run {
                val audioService = jtScanQRActivity.getSystemService(AudioManager::class.java)
                if ((if (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL) null else audioService) != null) {
                    MediaPlayer().apply {
                        setAudioStreamType(AudioManager.STREAM_MUSIC)
                        setOnCompletionListener(jtScanQRActivity)
                        // The raw resource is read through an offset and length within its file
                        // descriptor. The descriptor is closed after preparing, whether or not
                        // setDataSource or prepare throws an IOException.
                        val fileDescriptor = jtScanQRActivity.resources.openRawResourceFd(R.raw.beep)
                        try {
                            setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
                            setVolume(0.1f, 0.1f)
                            prepare()
                        } catch (ignored: IOException) {
                        } finally {
                            fileDescriptor.closeQuietly()
                        }
                        jtScanQRActivity.mediaPlayer = this
                    }
                } else {
                    null
                }
            }
            // Failures from start are swallowed so that the vibration below still runs.
            try {
                mp?.start()
            } catch (ignored: Throwable) {
            }
            jtScanQRActivity.getSystemService(Vibrator::class.java).vibrate(200L)
        }
    }
}
