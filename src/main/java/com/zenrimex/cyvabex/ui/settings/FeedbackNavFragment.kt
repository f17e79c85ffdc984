/*
 * Collects a feedback message and up to three photo or video attachments, with a send item in the
 * toolbar. Each edit of the text box refreshes a length counter and enables the send item only
 * while the trimmed text is non-empty. Attachments live in mediaItems, and every removal and every
 * restore is followed by refreshMediaViews, which rebuilds the whole attachment strip from that
 * list. The list goes into the saved-state bundle and is read back in onViewReady, replacing
 * whatever it held.
 */
package com.zenrimex.cyvabex.ui.settings

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.cyvabex.kids.android.R
import kotlinx.coroutines.withContext
import unnamed.ActionClickListener3
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.utils.getAttrColor
import unnamed.BaseNavFragment
import androidx.core.os.BundleCompat
import unnamed.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import unnamed.FeedbackAction
import unnamed.FragmentNavFeedbackBinding
import unnamed.FragmentViewBindingDelegate
import com.bumptech.glide.Glide
import org.cyvabex.kotlin.stdlib.view.applyWindowInsets
import unnamed.MediaFiles
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.MediaPreviewClickListener
import unnamed.MediaResultCallback
import androidx.core.view.MenuItemCompat
import com.cyvabex.ui.LanguageUtil
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.Job
import androidx.core.widget.doAfterTextChanged
import unnamed.ThemeUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.ToastUtils
import unnamed.ViewFeedbackMediaAddBinding
import unnamed.ViewFeedbackMediaItemBinding

class FeedbackNavFragment : BaseNavFragment(R.layout.fragment_nav_feedback) {
    override fun getClassName(): String = "FeedbackNavFragment"
    override fun getTrackFrom(): String = "feedback"
    override fun realmRequest(): Boolean = false

    val binding: FragmentNavFeedbackBinding by FragmentViewBindingDelegate()
    val mediaItems = mutableListOf<ROMediaFile>()
    var disposable: Job? = null

    /**
     * Both launchers are created as property initializers because registerForActivityResult must
     * be called before the fragment is created; they differ only in the number passed to
     * MediaResultCallback.
     */
    val mediaPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MediaResultCallback(this, 0)
    )

    val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MediaResultCallback(this, 1)
    )

    override fun onCreateOptionsMenu(menu: Menu) {
        // updateSendButton finds this item again by MENU_ID_SEND, so that ID must stay unique
        // within the toolbar menu.
        val item = menu.add(Menu.NONE, MENU_ID_SEND, Menu.NONE, getString(R.string.Send))
            .setIcon(getAttrResId(R.attr.JTSendStateIcon24))
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        clicksMenuItem(item, FeedbackAction(this, 0))
        super.onCreateOptionsMenu(menu)
        // Sets the initial enabled state from the current text, so a screen recreated with text
        // already typed starts with send enabled.
        updateSendButton(getFeedbackText().isNotEmpty())
    }

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        binding.root.applyWindowInsets()
        binding.feedbackText.hint = getString(R.string.Please_describe_your_feedback_hint_format, getMinDescriptionLength())
        // Each edit refreshes the counter and the send item, both on the trimmed text.
        binding.feedbackText.doAfterTextChanged {
            // The counter shows the trimmed length, so "  hi  " reads 2/500.
            binding.textCount.text = "${getFeedbackText().length}/500"
            updateSendButton(getFeedbackText().isNotEmpty())
        }

        if (savedInstanceState != null) {
            // Saved items replace whatever mediaItems already holds.
            BundleCompat.getParcelableArrayList(savedInstanceState, STATE_MEDIA_ITEMS, ROMediaFile::class.java)?.let {
                mediaItems.clear()
                mediaItems.addAll(it)
            }
        }

        binding.textCount.text = "${getFeedbackText().length}/500"
        refreshMediaViews()
    }

    /**
     * Runs MediaFiles.prepare on the IO dispatcher and suspends the caller until it returns; the
     * result comes back untyped.
     */
    suspend fun processMediaFile(file: ROMediaFile): Any =
        withContext(Dispatchers.IO) {
            MediaFiles.prepare(file)
        }

    fun refreshMediaViews() {
        val container = binding.mediaContainer
        container.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        // 12dp spacing between media tiles
        val gap = (12f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        mediaItems.forEachIndexed { index, roFile ->
            val itemBinding = ViewFeedbackMediaItemBinding.inflate(inflater, container, false)
            val view = itemBinding.root
            Glide.with(this)
                .load(roFile.uri)
                .centerCrop()
                .placeholder(getAttrResId(R.attr.imagePlaceholder))
                .into(itemBinding.mediaImage)
            itemBinding.playIcon.isVisible = roFile.isVideo()
            itemBinding.videoOverlay.isVisible = roFile.isVideo()
            itemBinding.mediaImage.setOnClickListener(MediaPreviewClickListener(this, itemBinding, index, 1))
            // Removing by the captured index works only because the strip is rebuilt right after,
            // re-capturing every index; without the rebuild a second removal could hit the wrong
            // item or go out of range.
            itemBinding.removeButton.setOnClickListener {
                mediaItems.removeAt(index)
                refreshMediaViews()
            }
            // Only tiles after the first get a leading gap, so the strip starts flush.
            if (index > 0) {
                (view.layoutParams as LinearLayout.LayoutParams).marginStart = gap
            }
            container.addView(view)
        }

        // The add tile disappears once three items are attached; with no items it is the only tile
        // and gets no gap.
        if (mediaItems.size < 3) {
            val addBinding = ViewFeedbackMediaAddBinding.inflate(inflater, container, false)
            val addView = addBinding.root
            addView.setOnClickListener(ActionClickListener3(1, this, addBinding))
            if (mediaItems.isNotEmpty()) {
                (addView.layoutParams as LinearLayout.LayoutParams).marginStart = gap
            }
            container.addView(addView)
        }

        binding.mediaCount.text = "${mediaItems.size}/3"
    }

    /**
     * Looks the send item up in the toolbar's menu and does nothing if it is not there. In day
     * mode an enabled item is tinted with the theme color and a disabled one has its tint cleared;
     * in night mode only the enabled flag changes.
     */
    fun updateSendButton(enabled: Boolean) {
        val menuItem = binding.toolbar.menu.findItem(MENU_ID_SEND)
        menuItem?.let {
            it.isEnabled = enabled
            if (!ThemeUtils.isNightMode(requireContext())) {
                val color = if (enabled) {
                    ColorStateList.valueOf(requireContext().getAttrColor(R.attr.themeColor))
                } else {
                    null
                }
                MenuItemCompat.setIconTintList(menuItem, color)
            }
        }
    }

    fun showErrorDialog(message: String, onOk: FeedbackAction) {
        val builder = RxBasicConfirmDialog.Builder(this)
        builder.setMessage(message)
        builder.setPositiveButtonText(getString(R.string.OK))
        val dialog = builder.build().request()
        // Each item the dialog's observable emits goes to onOk through FunctionAdapter; the error,
        // completion and termination hooks do nothing.
        val onNext = FunctionAdapter(onOk, 15)
        ObservableDoOnEach(dialog, onNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe()
    }

    /**
     * Trimmed, and empty rather than null when the box has no text, so callers can test isNotEmpty
     * directly.
     */
    fun getFeedbackText(): String = binding.feedbackText.text?.toString()?.trim().orEmpty()

    override fun onBackPressed(): Boolean {
        ToastUtils.cancel(context)
        return navigateUp()
    }

    override fun onPause() {
        super.onPause()
        disposable?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copied into an ArrayList because the Bundle call takes that type; onViewReady reads it
        // back.
        outState.putParcelableArrayList(STATE_MEDIA_ITEMS, ArrayList(mediaItems))
    }

    companion object {
        private const val MENU_ID_SEND = 1
        private const val STATE_MEDIA_ITEMS = "media_items"

        @JvmStatic
        fun getMinDescriptionLength(): Int {
            return when (LanguageUtil.getAppLocale().language) {
                "ja", "ko", "zh" -> 5
                else -> 20
            }
        }
    }
}
