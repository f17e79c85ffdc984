package unnamed

import com.trello.rxlifecycle3.android.FragmentEvent
import com.jakewharton.rxbinding2.view.RxView
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.http.model.GetQRCodeBody
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.zenrimex.cyvabex.utils.JTPermissions
import com.cyvabex.kids.android.R

import java.util.concurrent.TimeUnit

/**
 * Base screen that shows the parent account QR code together with the guide
 * steps supplied by the subclass.
 */
abstract class BaseParentAccountQrCodeFragment<VM : QrScanViewModel> :
    BaseNavFragment(R.layout.fragment_nav_parent_account_qr_code_base) {

    protected val binding: QrCodeBinding by FragmentViewBindingDelegate()

    /**
     * Read once on first use, then fixed for the fragment's lifetime.
     */
    private val fromPath: String by lazy { trackFromPath }

    protected abstract val viewModelInstance: VM

    protected val viewModel: VM
        get() = viewModelInstance

    protected abstract val guideGroups: List<GuideGroup>

    /** Source reported with the QR code; null falls back to the default source. */
    protected open val subtitleOverride: String?
        get() = null

    protected open val processingStatusLabel: String?
        get() = null

    protected open val talkiePods: ROTalkiePods?
        get() = null

    protected open val isQrCodeVisible: Boolean
        get() = false

    protected open val shouldShowTutorialOnFragmentResume: Boolean?
        get() = null

    final override fun getToolbar(): Toolbar = binding.toolbar

    final override fun onNavViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        observeViewModel()
        loadQrCode()
        val btnComplete = binding.actionText
        // Each click maps to the button, throttled over a 500 ms window.
        val clicks = RxView.clicks(btnComplete).map { btnComplete }.throttleFirst(500L, TimeUnit.MILLISECONDS)
        // The subscription is bound to DESTROY_VIEW, so clicks stop being handled once the view is
        // gone.
        clicks.doOnNext { setResultAndFinish(true) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    final override fun getTrackFrom(): String = "parentAccountQRCode"

    /**
     * True gives RESULT_OK and false gives RESULT_CANCELED, and the track path is attached in both
     * cases.
     */
    fun setResultAndFinish(withBackRequest: Boolean) {
        setResult(
            if (withBackRequest) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent().putExtra("arg_from_path", trackFromPath)
        )
        finish()
    }

    open fun onStateChanged(state: QrBindState) {}

    /** Swaps the QR code for the prompt to confirm on the parent's device. */
    open fun showConfirmingState(person: Person?) {
        binding.groupSelfAvatar.visibility = View.GONE
        binding.groupParentAvatar.visibility = View.VISIBLE
        binding.subTitleText.visibility = View.GONE
        binding.qrCodeMaskView.visibility = View.VISIBLE
        binding.qrCodeScannedText.visibility = View.VISIBLE
        binding.qrCodeScannedText.text = getString(R.string.Please_confirm_on_format, getString(R.string.CyvaBex))
        // The QR code stays faintly visible at 20% behind the confirm prompt.
        binding.qrCodeView.alpha = 0.2f
        // The avatar is always drawn with the parent role, whatever role the given person had.
        binding.avatarParent.loadAvatar(Person.copy(person).apply { memberRole = "parent" })
    }

    open fun canRecordAudio(): Boolean {
        val userName = JTProfileManager.getInstance().getNickName() ?: ""
        // Needs both a non-empty user name and granted audio permission.
        return userName.length > 0 && JTPermissions.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
    }

    open fun observeViewModel() {
        viewModel.resultData.observe(viewLifecycleOwner) { result ->
            onStateChanged(result as QrBindState)
        }
        viewModel.bitmapData.observe(viewLifecycleOwner) { state ->
            binding.qrCodeView.setImageBitmap(state as Bitmap?)
            binding.qrCodeView.isVisible = state != null
        }
        viewModel.scannedParent.observe(viewLifecycleOwner) { person ->
            showConfirmingState(person as Person?)
        }
    }

    fun loadQrCode() {
        val inApp = MainSupportActivity.isRunning
        val source = subtitleOverride
            ?: if (inApp) "parent.inApp" else "parent.signup"
        // The code's type is the pages' type (arg_type: parentAccountAdd, parentAccountForgotPasscode, ...), which the
        // parent's scanner reads back; fromPath is only the page's track path.
        viewModel.loadQrCode(
            requireArguments().getString("arg_type", GetQRCodeBody.TYPE_PARENT_ACCOUNT_ADD),
            canRecordAudio(),
            isQrCodeVisible,
            inApp,
            source,
            talkiePods,
            shouldShowTutorialOnFragmentResume,
            processingStatusLabel
        )
    }

    /** Called for each inflated guide group before it is added to the layout. */
    open fun onGuideItemAdded(view: View) = Unit

    /**
     * The scan status card shows once the QR step is past its idle code (scanned, confirming,
     * adding, verifying), as the status line under the code does.
     */
    private fun View.bind(status: androidx.lifecycle.LiveData<Any?>) {
        status.observe(viewLifecycleOwner) { state ->
            visibility = if (state == null || state === NotScanState || state === ScanningState) View.GONE else View.VISIBLE
        }
    }

    open fun setupViews() {
        binding.titleText.text = getString(R.string.Parent_account)
        binding.subTitleText.text = getString(
            R.string.Scan_the_QR_code_with_on_parents_device_format,
            getString(R.string.CyvaBex)
        )
        binding.contentScrollView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The width percent comes from a string resource so it can vary per configuration, and
            // toFloat throws if the string is not a number.
            matchConstraintPercentWidth = getString(R.string.parent_account_qr_code_root_view_width_percent).toFloat()
        }

        binding.mcvScanStatusBackground.bind(viewModel.scanStatus)

        // One group per guide group: an optional title followed by its steps.
        guideGroups.forEach { guideGroup ->
            val guideGroupView = layoutInflater.inflate(
                R.layout.view_parent_account_qr_code_guide_group,
                binding.guideContainer,
                false
            )
            val guideGroupLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Guide margins are given in dp and rounded to pixels here.
                topMargin = (guideGroup.topMargin * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                bottomMargin = (guideGroup.bottomMargin * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            }

            // Subclasses see each group before it is attached and before its title and steps are
            // added.
            onGuideItemAdded(guideGroupView)

            binding.guideContainer.addView(guideGroupView, guideGroupLayoutParams)

            (guideGroupView as ViewGroup).apply {
                // A title, when present, is added first and so becomes child 0.
                guideGroup.title?.also { groupTitle ->
                    val tvTitle =
                        layoutInflater.inflate(
                            R.layout.view_parent_account_qr_code_guide_item_title,
                            guideGroupView,
                            false
                        ) as AppCompatTextView
                    tvTitle.text = groupTitle
                    addView(tvTitle)
                }

                val interval = (30f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

                guideGroup.items.forEach { guideItem ->
                    val itemView = layoutInflater.inflate(
                        R.layout.view_parent_account_qr_code_guide_item_step,
                        this,
                        false
                    ) as ViewGroup
                    itemView.findViewById<AppCompatTextView>(R.id.tvGuide).text =
                        guideItem.text
                    itemView.findViewById<AppCompatImageView>(R.id.ivGuide)
                        .setImageResource(guideItem.iconRes)
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Only the first child gets no top margin, and every later step is spaced 30
                    // dp. When a title exists, the first step is spaced too.
                    if (childCount == 0) {
                        params.topMargin = 0
                    } else {
                        params.topMargin = interval
                    }
                    addView(itemView, params)
                }
            }
        }
    }
}

/**
 * Fetches the QR code and polls its scan state (ParentalQrCodeFetcher) as the view model's job,
 * replacing a running one. The fetcher waits for the server's answers, which are delivered on the
 * main thread, and posts its states from where it runs: it runs on an io thread.
 */
fun QrScanViewModel.loadQrCode(
    codeType: String,
    isVip: Boolean,
    needPremiumFamily: Boolean,
    inApp: Boolean,
    trackFrom: String,
    talkiePods: ROTalkiePods?,
    skipVip: Boolean?,
    funcName: String?
) {
    cancelJob()
    job = viewModelScope.launch(Dispatchers.IO) {
        ParentalQrCodeFetcher(codeType, this@loadQrCode, isVip, needPremiumFamily, inApp, trackFrom, talkiePods, skipVip, funcName).fetch()
    }
}
