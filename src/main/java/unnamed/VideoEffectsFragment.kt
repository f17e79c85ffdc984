/*
 * Lets the user pick video effects, shown as a draggable bottom sheet or, when the
 * "is_full_screen" argument is true, as a full-screen dialog with a live preview and a done
 * button. Up to three grid lists (backgrounds, face effects and filters) share VideoEffectAdapter.
 * Each tap writes a new EffectSelectionState into CallLayoutState. CallLayoutState then calls back
 * through onEffectStateChanged, which re-syncs every list's contents and selection highlight. The
 * listener is added in onViewCreated and removed in onDestroyView, and CallMonitor is attached in
 * onStart and detached in onStop under this instance's sessionId. Unless opened from a call or
 * conference, the sheet closes itself when a session is in progress or a VideoEffectsEvent
 * arrives.
 */
package unnamed

import android.app.Dialog
import com.zenrimex.cyvabex.utils.ToastUtils
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.view.MtcZmfVideoView
import androidx.databinding.DataBindingUtil
import com.cyvabex.kids.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class VideoEffectsFragment : BaseBottomSheetFragment(), EffectSelectionListener {

    /**
     * Binds the fragment's current root view on every access, so it may only be read between
     * onViewCreated and onDestroyView; requireView() throws outside that window.
     */
    private val binding: VideoEffectsFragmentBinding get() = DataBindingUtil.bind<VideoEffectsFragmentBinding>(requireView())!!
    /**
     * Each fragment instance draws its own id from the shared counter, so attach and detach in
     * CallMonitor pair up per instance.
     */
    private val sessionId = GlobalSessionManager.idCounter.getAndIncrement()
    private lateinit var photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * Slot 0 is the background list, slot 1 the face list and slot 2 the filter list. Slot 2 stays
     * null below Android N. A null slot is skipped by refreshAdapters and notifyDataSetChanged.
     */
    private val adapters = arrayOfNulls<VideoEffectAdapter>(3)
    /**
     * Switch inside the background list's header, kept so that state changes arriving from
     * CallLayoutState can update its checked state.
     */
    private var blurSwitch: SwitchCompat? = null
    private var viewModel: androidx.lifecycle.ViewModel? = null

    override fun isSheetStyle(): Boolean = false

    /**
     * A full-screen dialog cannot be dragged; only the sheet form can.
     */
    override fun isSheetDraggable(): Boolean = !isFullScreen

    override fun getTrackFrom(): String = "effects"

    override fun getLayoutId(): Int = R.layout.fragment_video_effects

    /**
     * A missing arguments bundle or a missing key both read as false, giving the sheet form.
     */
    private val isFullScreen: Boolean get() = arguments?.getBoolean("is_full_screen") == true

    override fun createDialog(savedInstanceState: Bundle?): Dialog {
        return if (isFullScreen) {
            FullScreenDialog(requireContext(), R.style.VideoEffectsFullScreenDialogTheme)
        } else {
            super.createDialog(savedInstanceState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started; a later registration throws.
        photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onPhotoPicked(uri)
        }
        // Opening from "call" or "conf" exempts the sheet from closing itself; every other source,
        // including a null arguments bundle, is treated as outside a call.
        val isInCall = arguments?.getString("arg_from") == "call" ||
            arguments?.getString("arg_from") == "conf"
        if (!isInCall) {
            // Any VideoEffectsEvent on the bus closes the sheet on the main thread; the
            // subscription lasts until the fragment's DESTROY event.
            com.zenrimex.cyvabex.rx.RxBus.get().toObservable(VideoEffectsEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { dismissSheet() }
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY))
                .subscribe()
            val isFromCall = arguments?.getString("arg_from") == "call" ||
                arguments?.getString("arg_from") == "conf"
            // Opened outside a call while a session is already running, the sheet closes straight
            // away.
            if (!isFromCall && GlobalSessionManager.isInProgress(null)) {
                dismissSheet()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Passes the current display rotation on each start, so the monitor knows the orientation
        // before it is attached.
        CallMonitor.setRotation(requireActivity().windowManager.defaultDisplay.rotation)
        CallMonitor.attach(sessionId, null)
        // Full screen stretches both the root view and the dialog window to match the parent.
        // Otherwise the bottom sheet is sized from the activity window.
        if (isFullScreen) {
            val view = requireView()
            val params = view.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = params
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                val dm = resources.displayMetrics
                val window = requireActivity().window
                // The decor view can still measure 0 before its first layout, so the display
                // metrics size is used in its place.
                val contentWidth = window.decorView.width.takeIf { it > 0 } ?: dm.widthPixels
                val contentHeight = window.decorView.height.takeIf { it > 0 } ?: dm.heightPixels
                // The sheet's max width is the window width, capped at 680dp on a portrait tablet.
                // For example, on a 1600px-wide window at density 2 the cap is 1360px.
                var peekPx = contentWidth
                if (ThemeUtils.isTablet(requireContext()) && ThemeUtils.isPortrait(requireContext())) {
                    peekPx = minOf(peekPx, 680f.dpToPx())
                }
                // Share of window height the sheet takes: 0.891 on portrait tablets, 0.811 on
                // landscape tablets, 0.834 elsewhere. A 2000px phone window gives 1668px.
                val ratio = if (ThemeUtils.isTablet(requireContext()) && ThemeUtils.isPortrait(requireContext())) 0.891f
                else if (ThemeUtils.isTablet(requireContext())) 0.811f else 0.834f
                val expandedHeight = (contentHeight * ratio).roundToInt()
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                sheetBehavior.maxWidth = peekPx
                // Peek height equals the full sheet height, so the collapsed sheet already shows
                // all of it.
                sheetBehavior.peekHeight = expandedHeight
                sheetBehavior.skipCollapsed = false
                // The inner sheet layout gets the same height, so its content fills exactly the
                // peeked area.
                binding.bottomSheet.let {
                    val lp = it.layoutParams
                    lp.height = expandedHeight
                    it.layoutParams = lp
                }
            }
        }
    }

    override fun onStop() {
        // Detaches before super.onStop, matching the attach done after super.onStart.
        CallMonitor.detach(sessionId)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        val isInCall = arguments?.getString("arg_from") == "call" ||
            arguments?.getString("arg_from") == "conf"
        // Checked again on every resume, because a session may have started while the sheet was in
        // the background.
        if (!isInCall && GlobalSessionManager.isInProgress(null)) {
            dismissSheet()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Full-screen adjustments run before super.onViewCreated, on views from the same layout
        // that the sheet form uses.
        if (isFullScreen) {
            // The dark theme uses the sheet color as the page background; the light theme uses the
            // secondary background color.
            val bgAttr = if (TalkiePodsUtil.isDarkTheme(this)) R.attr.JTVideoEffectsSheetColor
            else R.attr.JTBackgroundColorSecondary
            view.setBackgroundColor(ThemeUtils.resolveColor(requireContext(), bgAttr))

            adjustPreviewLayout(view, resources.configuration.orientation)

            // There is nothing to drag in full screen, so the handle is hidden.
            view.findViewById<View>(R.id.video_effects_drag_handle).visibility = View.GONE

            // Pins the header's bottom edge 56dp from the top.
            view.findViewById<Guideline>(R.id.video_effects_header_bottom)
                .setGuidelineBegin(56f.dpToPx())

            // The close button becomes an up arrow labelled Back and moves 16dp down; it still
            // only closes the dialog.
            val closeBtn = view.findViewById<AppCompatImageButton>(R.id.video_effects_close)
            val closeParams = closeBtn.layoutParams as ViewGroup.MarginLayoutParams
            closeParams.topMargin = 16f.dpToPx()
            closeBtn.layoutParams = closeParams
            closeBtn.contentDescription = getString(R.string.Back)
            closeBtn.setImageResource(ThemeUtils.resolveResourceId(requireContext(), R.attr.homeAsUpIndicator))

            // The done button appears only in full screen, and it is the only path to
            // saveEffectSettings.
            view.findViewById<AppCompatImageButton>(R.id.video_effects_done)
                .let { done ->
                    done.visibility = View.VISIBLE
                    if (!TalkiePodsUtil.isDarkTheme(this)) {
                        done.imageTintList = ColorStateList.valueOf(TalkiePodsUtil.resolveColor(this, R.attr.themeColor))
                    }
                    done.setOnClickListener { saveEffectSettings() }
                }

            // Lets the preview's surface be layered over other media surfaces in the window.
            view.findViewById<MtcZmfVideoView>(R.id.video_effects_preview)
                .setZOrderMediaOverlay(true)
        }

        super.onViewCreated(view, savedInstanceState)

        binding.button.let { btn ->
            btn.setOnClickListener { dismissSheet() }
            // In the light theme the close icon takes the theme color; the dark theme keeps the
            // icon's own tint.
            if (!TalkiePodsUtil.isDarkTheme(this)) {
                btn.imageTintList = ColorStateList.valueOf(TalkiePodsUtil.resolveColor(this, R.attr.themeColor))
            }
        }

        binding.preview.attach(0, -2, "primary")

        val rvBackground = binding.listBackground
        setupRecyclerView(rvBackground, 0)
        val rvFace = binding.listFace
        setupRecyclerView(rvFace, 1)
        // The filter list is only built on Android N and later, so adapters[2] stays null below
        // that.
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
            val rvFilter = binding.listFilter
            setupRecyclerView(rvFilter, 2)
        }

        binding.tabs.let { tabs ->
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                // Tapping the current tab again scrolls its list back to the top. Plain selection
                // changes do nothing here.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // A tab whose tag is not 0, 1 or 2 is ignored.
                    val list = when (tab?.tag) {
                        0 -> binding.listBackground
                        1 -> binding.listFace
                        2 -> binding.listFilter
                        else -> return
                    }
                    list.scrollToPosition(0)
                }
            })
            // The tag holds the adapter index shown by the tab
            var tab = tabs.newTab()
            tab.setText(R.string.Video_effect_tab_background)
            tab.tag = 0
            tabs.addTab(tab)
            // On Android N and later the tab order is background (tag 0), Appearance (tag 2), then
            // filters (tag 1); below N only tags 0 and 1 exist.
            if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
                tab = tabs.newTab()
                tab.setText(R.string.Appearance)
                tab.tag = 2
                tabs.addTab(tab)
            }
            tab = tabs.newTab()
            tab.setText(R.string.Video_effect_tab_filters)
            tab.tag = 1
            tabs.addTab(tab)
        }

        binding.bottomSheet.let {
            ViewUtils4.applyWindowInsets(it, false, isFullScreen, false, true)
        }

        // Lists are filled from the current state before the listener is added, so later changes
        // only need to diff against that content.
        refreshAdapters(CallLayoutState.current())
        CallLayoutState.listeners.add(this)
    }

    override fun onDestroyView() {
        // Unregistering comes first, so no state change can reach refreshAdapters once the binding
        // and adapters are gone.
        CallLayoutState.listeners.remove(this)
        CallMonitor.previewSink?.listener = null
        binding.preview.detach(null)
        // Empty slots make any later refreshAdapters call do nothing.
        adapters.fill(null)
        blurSwitch = null
        // Effect choices that were never saved are discarded only when no session is in progress.
        // In full screen they survive a configuration change, so a recreated dialog after a
        // rotation keeps them.
        if (!GlobalSessionManager.isInProgress(null)) {
            if (isFullScreen) {
                val isChangingConfig = activity?.isChangingConfigurations == true
                if (!isChangingConfig) {
                    CallLayoutState.cachedState = null
                    CustomBackgrounds.customPath = null
                }
            } else {
                CallLayoutState.cachedState = null
                CustomBackgrounds.customPath = null
            }
        }
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CallMonitor.setRotation(requireActivity().windowManager.defaultDisplay.rotation)
        view?.let { adjustPreviewLayout(it, newConfig.orientation) }
        // Same column rule as setupRecyclerView: five on a landscape tablet, four otherwise.
        val spanCount = if (ThemeUtils.isTablet(requireContext()) && !ThemeUtils.isPortrait(requireContext())) 5 else 4
        // The filter list is included even below N. Its layout manager is then unset, so the safe
        // cast leaves it unchanged.
        for (list in listOf(binding.listBackground, binding.listFace, binding.listFilter)) {
            (list.layoutManager as? GridLayoutManager)?.spanCount = spanCount
            list.invalidateItemDecorations()
        }
        // Rebinds every row so items redraw for the new configuration.
        for (adapter in adapters) adapter?.notifyDataSetChanged()
    }

    private fun adjustPreviewLayout(view: View, orientation: Int) {
        // Only full-screen dialogs on tablets change their preview layout.
        if (!isFullScreen || !ThemeUtils.isTablet(requireContext())) return
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        view.findViewById<View>(R.id.video_effects_preview_container).let { container ->
            val lp = container.layoutParams as ConstraintLayout.LayoutParams
            // The preview box takes 53.2% of the width at 4:3 in landscape, and 45.3% at 3:4 in
            // portrait.
            lp.matchConstraintPercentWidth = if (isLandscape) 0.532f else 0.453f
            lp.dimensionRatio = if (isLandscape) "4:3" else "3:4"
            container.layoutParams = lp
        }
        view.findViewById<View>(R.id.video_effects_tabs).let { tabs ->
            val lp = tabs.layoutParams as ViewGroup.MarginLayoutParams
            // The tabs get side margins only in landscape; portrait resets them to zero.
            val margin = if (isLandscape) resources.getDimensionPixelSize(R.dimen.video_effects_content_margin) else 0
            lp.marginStart = margin
            lp.marginEnd = margin
            tabs.layoutParams = lp
        }
    }

    override fun onEffectStateChanged(state: EffectSelectionState) {
        refreshAdapters(state)
    }

    private fun refreshAdapters(state: EffectSelectionState) {
        blurSwitch?.isChecked = state.blurEnabled

        // Each list is checked against its freshly built item list. Equal lists only repaint the
        // old and new selected rows; changed lists go through a diff first.
        adapters.forEachIndexed { index, adapter ->
            if (adapter == null) return@forEachIndexed
            val items = when (index) {
                // Background list order: Original, the Add tile, each custom background numbered
                // from 1, then the Halloween, LUT and gradient entries. With two custom files they
                // sit at positions 2 and 3, labelled 1 and 2 of 2.
                0 -> {
                    val backgrounds = CustomBackgrounds.list()
                    buildList {
                        add(BuiltinEffectItem(BuiltinEffectType.ORIGINAL))
                        add(AddBackgroundItem)
                        backgrounds.forEachIndexed { i, file ->
                            add(CustomBackgroundItem(file, i + 1, backgrounds.size))
                        }
                        BuiltinEffectType.HALLOWEEN.forEach { add(BuiltinEffectItem(it)) }
                        LutEffectType.entries.forEach { add(LutEffectItem(it)) }
                        BuiltinEffectType.GRADIENT.forEach { add(BuiltinEffectItem(it)) }
                    }
                }
                1 -> {
                    effectItems
                }
                else -> {
                    lazyFilterItems.value
                }
            }

            // Read before selectionState is replaced, since isItemSelected judges items against
            // the adapter's current state.
            val oldSelectedIndex = adapter.data.indexOfFirst { adapter.isItemSelected(it) }
            val oldSelectedItem = adapter.data.getOrNull(oldSelectedIndex)

            adapter.selectionState = state
            // The adapter is given the current custom file only while a custom image is the active
            // type; any other type clears it.
            adapter.customBackgroundFile = if (state.type == BuiltinEffectType.CUSTOM_IMAGE) {
                CustomBackgrounds.currentFile()
            } else null

            if (adapter.data == items) {
                val newSelectedIndex = adapter.data.indexOfFirst { adapter.isItemSelected(it) }
                if (oldSelectedIndex != newSelectedIndex) {
                    // Adapter positions count header views, so data indexes are shifted by the
                    // header count. With one blur header, a selection moving from 2 to 5 repaints
                    // positions 3 and 6.
                    val headerCount = adapter.headerLayoutCount
                    if (oldSelectedIndex >= 0) {
                        // The Unit payload asks for a partial rebind of the row, not a full one.
                        adapter.notifyItemChanged(oldSelectedIndex + headerCount, Unit)
                    }
                    if (newSelectedIndex >= 0) {
                        adapter.notifyItemChanged(newSelectedIndex + headerCount, Unit)
                    }
                }
            } else {
                adapter.setNewDiffData(EffectDiffCallback(items), true)

                val headerCount = adapter.headerLayoutCount
                val newSelectedIndex = adapter.data.indexOfFirst { adapter.isItemSelected(it) }
                // The previously selected item is located again in the new list by equality; -1
                // means it was removed.
                val newOldSelectedIndex = oldSelectedItem?.let { adapter.data.indexOf(it) } ?: -1

                // The old row is repainted only if it still exists and is not also the new
                // selection, which is repainted just below.
                if (newOldSelectedIndex >= 0 && newOldSelectedIndex != newSelectedIndex) {
                    adapter.notifyItemChanged(newOldSelectedIndex + headerCount, Unit)
                }
                if (newSelectedIndex >= 0) {
                    adapter.notifyItemChanged(newSelectedIndex + headerCount, Unit)
                }
            }
        }
    }

    private fun setupRecyclerView(rv: RecyclerView, index: Int) {
        val items = arrayListOf<EffectItem>()
        // Light full-screen styling applies only outside the flat style and only when the isLight
        // resource is true.
        val isLightFullScreen = isFullScreen && !ThemeUtils.isFlatStyle(requireContext()) &&
            resources.getBoolean(R.bool.isLight)
        val adapter = VideoEffectAdapter(items, isLightFullScreen)
        adapters[index] = adapter

        // A click and a long click both choose the item; the long click also reports itself
        // handled.
        adapter.setOnItemClickListener { _, _, position -> onItemClick(adapter.data[position]) }
        adapter.setOnItemLongClickListener { _, _, position ->
            onItemClick(adapter.data[position])
            true
        }

        val columns = if (ThemeUtils.isTablet(requireContext()) && !ThemeUtils.isPortrait(requireContext())) 5 else 4
        rv.layoutManager = GridLayoutManager(rv.context, columns)

        val hSpacing = 12f.dpToPx()
        val topSpacing = 16f.dpToPx()
        val bottomSpacing = 8f.dpToPx()
        // Item spacing: 12dp horizontal, 16dp top and 8dp bottom, applied through EdgeDecoration.
        rv.addItemDecoration(EdgeDecoration(hSpacing, topSpacing, bottomSpacing, 1))
        rv.clipToPadding = false
        rv.itemAnimator = null
        rv.adapter = adapter

        // Only the background list gets the blur switch header. That is why only that adapter's
        // header count can be nonzero.
        if (index == 0) {
            val header = layoutInflater.inflate(R.layout.item_video_effects_blur, rv, false).apply {
                val ctx = requireContext()
                val switch = findViewById<SwitchCompat>(R.id.video_effects_background_blur)
                // The flat style gives the switch a fixed 76dp height and no foreground. The light
                // theme draws it on a rounded, shadowed card instead.
                if (ThemeUtils.isFlatStyle(ctx)) {
                    val lp = switch.layoutParams as ViewGroup.LayoutParams
                    lp.height = 76f.dpToPx()
                    switch.layoutParams = lp
                    switch.foreground = null
                } else if (ctx.resources.getBoolean(R.bool.isLight)) {
                    val density = Resources.getSystem().displayMetrics.density
                    // Eight radii of 20dp each round all four corners equally.
                    val shape = RoundRectShape(FloatArray(8) { density * 20f }, null, null)
                    val drawable = ShapeDrawable(shape).apply {
                        paint.color = ctx.getColor(R.color.video_effects_card_background)
                        paint.setShadowLayer(density * 4f, 0f, 0f, ctx.getColor(R.color.video_effects_card_shadow))
                    }
                    // A paint shadow layer on non-text drawing does not render with hardware
                    // acceleration, so the header uses a software layer.
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    // The card is inset 8dp on the left, top and right, and 20dp at the bottom,
                    // leaving room for the shadow.
                    background = InsetDrawable(drawable, 8f.dpToPx(), 8f.dpToPx(), 8f.dpToPx(), 20f.dpToPx())
                }
                // Starts from the current blur flag. Toggling writes the new flag straight to
                // CallLayoutState, which then calls back into refreshAdapters.
                switch.isChecked = CallLayoutState.current().blurEnabled
                switch.setOnCheckedChangeListener { _, isChecked ->
                    CallLayoutState.setBlur(isChecked)
                }
                blurSwitch = switch
            }
            adapter.addHeaderView(header)
        }
    }

    private fun onItemClick(item: EffectItem) {
        when (item) {
            is BuiltinEffectItem -> {
                // Picking a built-in effect clears any LUT. The second argument is true only in
                // the sheet form.
                CallLayoutState.updateState(
                    CallLayoutState.current().copy(
                        type = item.type,
                        lutType = null,
                    ),
                    !isFullScreen,
                )
            }
            is LutEffectItem -> {
                // Picking a LUT resets the built-in type to ORIGINAL, so the two are never active
                // together.
                CallLayoutState.updateState(
                    CallLayoutState.current().copy(
                        type = BuiltinEffectType.ORIGINAL,
                        lutType = item.lut,
                    ),
                    !isFullScreen,
                )
            }
            is EffectItemWithBitmap -> {
                // Only the bitmap key changes, and true is passed in both display modes.
                CallLayoutState.updateState(
                    CallLayoutState.current().copy(
                        bitmapKey = item.bitmapKey,
                    ),
                    true,
                )
            }
            is CustomBackgroundItem -> {
                // Custom backgrounds are selected by file name, not by the item's position.
                CallLayoutState.updateCustomBackground(item.file.name, !isFullScreen)
            }
            AddBackgroundItem -> {
                // Nine stored custom backgrounds is the limit. At nine a toast is shown instead of
                // the picker, which accepts images only.
                if (CustomBackgrounds.list().size >= 9) {
                    ToastUtils.show(getString(R.string.Video_effect_background_limit, 9))
                } else {
                    photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }
            is FaceEffectItem -> {
                // Below Android N a face effect cannot be applied, but choosing a null face to
                // clear it is always allowed.
                if (item.face != null && !SdkUtils.isSdkAtLeast(Build.VERSION_CODES.N)) return
                CallLayoutState.updateState(
                    CallLayoutState.current().copy(
                        face = item.face,
                    ),
                    true,
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun onPhotoPicked(uri: Uri?) {
        // The picker returns null when nothing was chosen, and that case does nothing.
        if (uri == null) return
        applyPickedImage(CallLayoutState.current(), PickedImage(uri))
    }

    private fun applyPickedImage(state: EffectSelectionState, image: PickedImage) {
        // Runs in the view's lifecycle scope, so the work is cancelled if the view is destroyed
        // first. The image is stored before the state switches to CUSTOM_IMAGE. The state used is
        // the one captured when the pick returned, not one read after the image is stored.
        viewLifecycleOwner.lifecycleScope.launch {
            CustomBackgrounds.add(image)
            CallLayoutState.updateState(state.copy(type = BuiltinEffectType.CUSTOM_IMAGE), !isFullScreen)
        }
    }

    private fun saveEffectSettings() {
        val state = CallLayoutState.current()
        // Each value is written under the profile key given as the second argument. The custom
        // background path is written only when one is set.
        JTProfileManager.getInstance().put(state.type.id, "videoEffectBackground")
        CallLayoutState.saveLutType(state.lutType)
        JTProfileManager.getInstance().put(state.blurEnabled, "videoEffectBackgroundBlurEnabled")
        CustomBackgrounds.customPath?.let { path ->
            JTProfileManager.getInstance().put(path, "videoEffectCustomBackground")
        }
        dismissSheet()
    }

    companion object {
        /**
         * Shared by every instance and used as the face list's contents; the first entry has no
         * bitmap key and stands for no effect.
         */
        private val effectItems = listOf(
            EffectItemWithBitmap(null, R.string.Video_effect_background_none),
            EffectItemWithBitmap(EffectBitmapKey.NOIR, R.string.Video_effect_filter_dark),
            EffectItemWithBitmap(EffectBitmapKey.MONOCHROME, R.string.Video_effect_filter_black_and_white),
            EffectItemWithBitmap(EffectBitmapKey.COMIC_BOOK, R.string.Video_effect_filter_comic_book),
            EffectItemWithBitmap(EffectBitmapKey.THERMAL, R.string.Video_effect_filter_thermal),
            EffectItemWithBitmap(EffectBitmapKey.X_RAY, R.string.Video_effect_filter_xray),
        )

        /**
         * Built once on first use, with no locking. The order matches the tail of the background
         * list: Halloween, then every LUT, then gradients.
         */
        private val lazyFilterItems = lazy(LazyThreadSafetyMode.NONE) {
            buildList {
                BuiltinEffectType.HALLOWEEN.forEach { type ->
                    add(BuiltinEffectItem(type))
                }
                LutEffectType.entries.forEach { type ->
                    add(LutEffectItem(type))
                }
                BuiltinEffectType.GRADIENT.forEach { type ->
                    add(BuiltinEffectItem(type))
                }
            }
        }
    }
}
