/*
 * Shows a two-page bottom-sheet guide for adding friends, where a tab picks one of two animations
 * on each page, giving four guide items that each track their own download. The page and tab flags
 * select the current item. refreshPage sets the texts and starts the page's downloads,
 * loadCurrentImage shows the placeholder or the animation, and updateControls drives the mask,
 * spinner and reload button from the download state. Download-state callbacks and the asset pack
 * observer re-run loadCurrentImage. The sheet height is recomputed after layout so that it fits
 * the taller of the two pages.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.zenrimex.cyvabex.loader.GlideApp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.clicks
import com.zenrimex.cyvabex.format.JTFormatter
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import unnamed.DialogFragmentAddFriendGuideBinding
import com.cyvabex.kids.android.R
import com.trello.rxlifecycle3.android.FragmentEvent
import kotlin.math.min

class AddFriendGuideDialog : BaseBottomSheetFragment() {

    companion object

    // Placeholder drawable resource ids paired with the size of each animation file
    private val guideItems = listOf(
        Pair(2131233515, 2075714L),
        Pair(2131233514, 4016392L),
        Pair(2131233517, 6259536L),
        Pair(2131233516, 8439842L)
    ).let { pairs ->
        ProHelper.getInstance().getAddFriendGuideResources().mapIndexed { index, resource ->
            val (placeholderRes, size) = pairs[index]
            // Each guide resource at index i takes the i-th pair above, so the order of the
            // resources from ProHelper decides which placeholder and size belong to which
            // animation.
            DownloadStateHolder(
                resource,
                placeholderRes,
                size
            )
        }
    }

    /**
     * Download progress of one guide item, read by updateControls and loadCurrentImage to choose
     * between the placeholder, the spinner and the reload button.
     */
    enum class DownloadState {
        WAITING, DOWNLOADING, FAILED, READY
    }

    /**
     * Whether the second guide page is shown; saved under "secondPage" and restored in
     * onViewCreated.
     */
    var secondPage = false
    /**
     * Whether the tab at position 1 is selected, which picks the other animation on each page;
     * saved under "scanMode".
     */
    var scanMode = false
    private val binding by Binding(DialogFragmentAddFriendGuideBinding::bind)
    /**
     * Maps the two flags to an index: the first page gives 0 or 1 and the second page 2 or 3, so
     * the second page with the scan tab gives 2 + 1 = 3.
     */
    private val currentItem get() = guideItems[(if (secondPage) 2 else 0) + (if (scanMode) 1 else 0)]

    private val pagerListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0, so only the tab at position 1 turns scan mode
                // on.
                scanMode = (tab?.position ?: 0) == 1
                loadCurrentImage()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        }
    }

    override fun getTrackFrom() = ""
    override fun getLayoutId() = R.layout.dialog_fragment_add_friend_guide

    /**
     * Sizes the sheet to the taller page, so switching pages does not change its height.
     */
    private fun adjustDialogHeight() {
        val root = binding.root
        // Zero width means the root is not laid out yet, so measuring would give nothing usable; a
        // later layout runs this again through the doOnLayout callbacks.
        if (root.width == 0) return
        val title = binding.vTitle.text
        val description = binding.vDescription.text
        val nextText = binding.vNext.text
        val widthSpec = View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY)
        val nextWidthSpec = View.MeasureSpec.makeMeasureSpec(binding.vNext.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measure both pages and keep the taller one
        val contentHeight = listOf(false, true).maxOf { second ->
            binding.vTitle.setText(
                if (second) R.string.Add_friend_guide_back_title else R.string.Add_friend_guide_title
            )
            binding.vDescription.setText(
                if (second) R.string.Add_friend_guide_back_description else R.string.Add_friend_guide_description
            )
            // Content is measured at the exact root width with unbounded height, so the measured
            // height is what the texts need.
            binding.vContent.measure(widthSpec, heightSpec)
            binding.vNext.text =
                if (second) "${getString(R.string.Got_it)} (2/2)" else "${getString(R.string.Next)} (1/2)"
            // The button keeps its current width, so its label wraps as it would on screen.
            binding.vNext.measure(nextWidthSpec, heightSpec)
            binding.vContent.measuredHeight + binding.vNext.measuredHeight
        }
        // Measuring overwrote the texts, so those of the page on screen are put back.
        binding.vTitle.text = title
        binding.vDescription.text = description
        binding.vNext.text = nextText
        val bodyParams = binding.vBody.layoutParams as ViewGroup.MarginLayoutParams
        val nextParams = binding.vNext.layoutParams as ViewGroup.MarginLayoutParams
        // Height is the close button's bottom, plus the body margins, the tallest content and
        // button, plus the button's bottom margin.
        val targetHeight = binding.vClose.bottom + bodyParams.topMargin + contentHeight +
                bodyParams.bottomMargin + nextParams.bottomMargin
        val barInset = ViewCompat.getRootWindowInsets(root)
            ?.getInsets(WindowInsetsCompat.Type.systemBars())
            ?.bottom ?: 0
        // Caps the height at both the container two levels up and the window height minus the
        // bottom system bar inset; a target of 1800 with limits 1600 and 1700 gives 1600.
        val maxHeight = min(((root.parent as View).parent as View).height, root.rootView.height - barInset)
        root.updateLayoutParams {
            height = min(targetHeight, maxHeight)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without saved state the guide starts on the first page with the first tab.
        secondPage = savedInstanceState?.getBoolean("secondPage") ?: false
        scanMode = savedInstanceState?.getBoolean("scanMode") ?: false
        dialog?.setCanceledOnTouchOutside(false)

        ViewUtils.applyButtonStyle(binding.vNext)
        // Recomputes the height once the button has a size, since adjustDialogHeight reads its
        // width.
        binding.vNext.doOnLayout {
            adjustDialogHeight()
        }

        val initialScanMode = scanMode
        binding.tabs.apply {
            repeat(tabCount) { index ->
                getTabAt(index)?.let { tab ->
                    tab.customView = AppCompatTextView(requireContext()).apply {
                        setTextAppearance(R.style.JTTextAppearanceTitleMediumBold16)
                        gravity = Gravity.CENTER
                        text = tab.text
                    }
                }
            }

            // The tab is selected before the listener is added, so restoring it does not trigger a
            // load; refreshPage below does that.
            getTabAt(if (initialScanMode) 1 else 0)?.select()
            addOnTabSelectedListener(pagerListener)
        }

        // Only a state change of the item on screen redraws; callbacks for the other three items
        // are ignored.
        guideItems.forEach { item ->
            item.onStateChanged = {
                if (item === currentItem) {
                    loadCurrentImage()
                }
            }
        }

        // When a pack manager exists, changes in the asset pack state re-run loadCurrentImage so a
        // newly cached file is shown; refresh is called after the observer is attached.
        CachedFileLocator.packManager?.let { packManager ->
            CachedFileLocator.packStates.getOrPut("padKidsAssets") { MutableLiveData() }
                .observe(viewLifecycleOwner) {
                    loadCurrentImage()
                }
            packManager.refresh()
        }

        refreshPage()

        // Each click stream ends at DESTROY_VIEW, so no handler touches the binding of a destroyed
        // view; reload restarts the current item's download whatever its state.
        binding.vReload.clicks()
            .doOnNext {
                currentItem.startDownload(requireContext(), true)
            }
            .compose(bindUntilEvent<Unit>(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        binding.vClose.clicks()
            .doOnNext {
                // On the second page the close button acts as back to the first page; otherwise it
                // closes the sheet.
                if (secondPage) {
                    secondPage = false
                    refreshPage()
                } else {
                    dismissAllowingStateLoss()
                }
            }
            .compose(bindUntilEvent<Unit>(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        binding.vSkip.clicks()
            .doOnNext {
                dismissAllowingStateLoss()
            }
            .compose(bindUntilEvent<Unit>(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        binding.vNext.clicks()
            .doOnNext {
                // Next moves to page two, and on page two it finishes the guide.
                if (secondPage) {
                    dismissAllowingStateLoss()
                } else {
                    secondPage = true
                    refreshPage()
                }
            }
            .compose(bindUntilEvent<Unit>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun refreshPage() {
        binding.vClose.apply {
            // The second page shows the theme's up arrow as a back control, the first page a close
            // icon.
            setImageResource(
                getAttrResId(
                    if (secondPage) {
                        R.attr.homeAsUpIndicator
                    } else {
                        R.attr.icClose
                    }
                )
            )

            // In dark mode the icon keeps its own colors; otherwise it is tinted with the theme
            // color.
            imageTintList = if (TalkiePodsUtil.isDarkMode(this@AddFriendGuideDialog)) {
                null
            } else {
                ColorStateList.valueOf(
                    getAttrColor(R.attr.themeColor)
                )
            }

            contentDescription =
                getString(if (secondPage) R.string.Back else R.string.Close)
        }

        binding.vTitle.setText(
            if (secondPage) {
                R.string.Add_friend_guide_back_title
            } else {
                R.string.Add_friend_guide_title
            }
        )
        binding.vDescription.setText(
            if (secondPage) {
                R.string.Add_friend_guide_back_description
            } else {
                R.string.Add_friend_guide_description
            }
        )
        // The label is the Next or Got it string followed by " (1/2)" or " (2/2)".
        binding.vNext.text = "${getString(if (secondPage) R.string.Got_it else R.string.Next)}${
            if (secondPage) {
                " (2/2)"
            } else {
                " (1/2)"
            }
        }"

        // Start downloading both animations of the current page
        val pageStart = if (secondPage) 2 else 0
        // Both items of the page are started, so switching tabs often finds the other animation
        // already under way; items that already have a download task are left alone.
        for (index in pageStart..pageStart + 1) {
            val item = guideItems[index]
            if (item.downloadTask == null) {
                item.startDownload(requireContext(), true)
            }
        }

        loadCurrentImage()
    }

    private fun loadCurrentImage() {
        val item = currentItem

        // A cached file counts as downloaded even when the item's state is not READY.
        val isDownloaded = CachedFileLocator.findCachedFile(item.resource) != null

        updateControls(isDownloaded)

        // Cancels any earlier load into the view, so a late result for another item cannot replace
        // this one.
        Glide.with(this).clear(binding.vAnim)
        binding.vAnim.setImageResource(item.placeholderRes)

        // Until the file is cached or READY, only the placeholder is shown, with the controls set
        // by updateControls.
        if (!isDownloaded && item.state != DownloadState.READY) {
            return
        }
        // Loads the resource path's official file URL through PadResourceRequests, keeping the
        // placeholder while loading and on error.
        PadResourceRequests.resolveRequest(
            GlideApp.with(this).`as`(Drawable::class.java),
            AccountApi.getOfficialFileUrl(item.resource.path)
        )
            .placeholder(item.placeholderRes)
            .error(item.placeholderRes)
            .addListener(object : RequestListener<Drawable> {
                // Both callbacks return false, so Glide still puts the result or error drawable
                // into the view.
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ) = false

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(binding.vAnim)
    }

    private fun updateControls(isDownloaded: Boolean) {
        val item = currentItem
        val state = item.state
        // For example, FAILED and not cached shows the mask and the reload button with the retry
        // icon and the size, with no spinner; DOWNLOADING shows only the mask and the spinner.
        val isReady = isDownloaded || state == DownloadState.READY
        val showReload = !isReady && state != DownloadState.DOWNLOADING
        binding.vMask.isVisible = !isReady
        binding.vLoading.isVisible = !isReady && state == DownloadState.DOWNLOADING
        binding.vReload.isVisible = showReload
        binding.vReload.apply {
            setImageResource(
                getAttrResId(
                    if (state == DownloadState.FAILED) {
                        R.attr.icNetworkErrorRetry
                    } else {
                        R.attr.JTMediaPlayIcon28
                    }
                )
            )

            imageTintList = if (TalkiePodsUtil.isDarkMode(this@AddFriendGuideDialog)) {
                null
            } else {
                ColorStateList.valueOf(Color.WHITE)
            }

            contentDescription =
                getString(if (state == DownloadState.FAILED) R.string.Retry else R.string.speech_to_text_download)
        }
        binding.vTvSize.isVisible = showReload
        // The size text is set every time but is visible only together with the reload button.
        binding.vTvSize.text = JTFormatter.formatFileSize(item.size)
    }

    override fun onStart() {
        // Once started, the sheet width is capped at 728 dp in pixels, rounded: at density 2.0
        // that is 728 * 2 + 0.5 = 1456.5, truncated to 1456. The container behind the root is made
        // transparent.
        super.onStart()
        (requireDialog() as BottomSheetDialog).behavior.maxWidth =
            (728f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        (binding.root.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // Height is recomputed after layout, since the cap depends on the container's height.
        binding.root.doOnLayout {
            adjustDialogHeight()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match those read in onViewCreated.
        outState.putBoolean("secondPage", secondPage)
        outState.putBoolean("scanMode", scanMode)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Dropping the callbacks keeps downloads that finish after the view is gone from calling
        // loadCurrentImage on a destroyed binding.
        guideItems.forEach {
            it.onStateChanged = null
        }
        Glide.with(this).clear(binding.vAnim)
        super.onDestroyView()
    }

    override fun isEmbedded() = true
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Margins and the animation's max width are reread from resources for the new
        // configuration, then the height is recomputed after the next layout because text wrapping
        // may change.
        val margin = resources.getDimensionPixelSize(R.dimen.margin_horizontal)
        listOf(binding.vTitle, binding.vDescription, binding.vSkip).forEach {
            it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = margin
                marginEnd = margin
            }
        }
        binding.vAnim.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintMaxWidth = resources.getDimensionPixelSize(R.dimen.add_friend_guide_animation_width)
        }
        binding.root.doOnNextLayout {
            adjustDialogHeight()
        }
    }
}
