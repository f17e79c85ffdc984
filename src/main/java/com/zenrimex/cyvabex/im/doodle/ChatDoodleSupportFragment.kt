/*
 * Lets the user draw a doodle for a chat and send it. The doodle layout's listener passes each
 * draw, undo, redo and clear to a DoodleDelegate, which records them, and a flag set from those
 * callbacks turns the Send menu item on or off. On send, the layout's state is saved. The cached
 * bitmap is written as a JPEG thumbnail and the delegate's record as a JSON file on the IO thread.
 * Back on the main thread, both paths and the canvas length become the fragment result before the
 * fragment pops.
 */
package com.zenrimex.cyvabex.im.doodle

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Matrix
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.doodle.DoodleData
import com.zenrimex.cyvabex.doodle.DoodleDelegate
import com.zenrimex.cyvabex.doodle.DoodleDelegateData
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.view.doodle.ColorSelectPagerAdapter
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatDoodleBinding

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import java.io.File
import java.util.Random

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ChatDoodleSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat_doodle) {

    companion object {
    }

    val binding by FragmentViewDataBindingProperty<FragmentSupportChatDoodleBinding>()
    /**
     * Built lazily on first access, because it needs a context and so cannot be made before the
     * fragment is attached.
     */
    val delegate by lazy { DoodleDelegate(requireContext(), -1) }

    /**
     * Set true when a stroke ends or an object is added, and false only when the canvas is
     * cleared; onPrepareOptionsMenuSupport reads it to enable Send.
     */
    private var doodleDraw = false

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getSupportHideSoftInput() = false

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Touches on the toolbar are passed to the doodle layout, and the layout's result decides
        // whether the toolbar consumes them.
        binding.toolbar.setOnTouchListener { _, event -> binding.doodleLayout.dispatchTouchEvent(event) }
        binding.doodleLayout.apply {
            setUndoButtonVisible(true)
            setRedoButtonVisible(true)
            setShapeButtonVisible(true)
            setTextButtonVisible(true)
            // Random start color; the first two colors of group 0 are never picked
            var group = Random().nextInt(2)
            val child = Random().nextInt(9)
            // group is 0 or 1 and child is 0 to 8, so a draw of group 0, child 1 becomes group 1,
            // child 1, while group 0, child 5 stays as drawn.
            if (group == 0 && child < 2) {
                group = 1
            }
            val color = ContextCompat.getColor(requireContext(), ColorSelectPagerAdapter.COLORS[group][child])
            setDoodleColor(color)
            setDoodleListener(object : DoodleListenerAdapter() {

                override fun onDelegateDrawStart() {
                    delegate.drawDoodleStart()
                }

                override fun onDelegateDrawAttr(mode: Int, strokeWidth: Float, color: Int) {
                    delegate.drawBrushAttr(mode, strokeWidth, color)
                }

                override fun onDelegateDrawPath(x: Float, y: Float, matrix: Matrix?) {
                    delegate.drawDoodlePath(x, y, matrix)
                }

                // Each finished stroke marks the canvas as drawn and rebuilds the menu, so Send
                // becomes enabled.
                override fun onDelegateDrawEnd() {
                    delegate.drawDoodleEnd()
                    doodleDraw = true
                    invalidateOptionsMenuSupport()
                }

                override fun onDelegateDrawDoodleObject(data: DoodleData) {
                    delegate.drawDoodleObject(data)
                    doodleDraw = true
                    invalidateOptionsMenuSupport()
                }

                // Clearing is the only callback that disables Send again.
                override fun onDelegateCleanCanvas() {
                    delegate.cleanCanvas()
                    doodleDraw = false
                    invalidateOptionsMenuSupport()
                }

                // The layout reads the recorded strokes back from the delegate, so the two share
                // one history.
                override fun onDelegateGetData(): DoodleDelegateData = delegate.doodleData

                override fun onDelegateCanUndo() = delegate.canUndo()

                // The count is passed to the delegate unchanged, and the layout receives the
                // delegate's result.
                override fun onDelegateUndo(pow: Int) = delegate.undo(pow)

                override fun onDelegateCanRedo() = delegate.canRedo()

                override fun onDelegateRedo(pow: Int) = delegate.redo(pow)

                // The layout decides when the toolbar is shown, for example while it shows its own
                // controls.
                override fun onSetCustomUIVisibility(visibility: Boolean) {
                    binding.toolbar.visibility = if (visibility) View.VISIBLE else View.GONE
                }
            })
        }
    }

    /**
     * Up navigation calls the base back handling directly and skips the layout's chance to handle
     * back first.
     */
    override fun onHomeUpPressedSupport() {
        super.onBackPressedSupport()
    }

    /**
     * The layout handles back first; only when it returns false does the fragment handle it.
     */
    override fun onBackPressedSupport() = binding.doodleLayout.onBackPressed() || super.onBackPressedSupport()

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Id 1 is the id onPrepareOptionsMenuSupport looks up.
        val actionMenuItem = menu.add(Menu.NONE, 1, Menu.NONE, R.string.Send)
        actionMenuItem.setIcon(getAttrResId(R.attr.icIMSend))
        actionMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        clicksMenuItem(actionMenuItem) {
            didSend()
        }
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        val item = menu.findItem(1)
        // The item is only changed when its state differs from the flag, so the helper is not
        // called on every menu refresh.
        if (item.isEnabled != doodleDraw) {
            item.isEnabled = doodleDraw
            ProHelper.getInstance().enableMenuItem(requireContext(), item, doodleDraw)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.doodleLayout.onOrientationChanged()
    }

    override fun onDestroyView() {
        // Runs before super so the binding is still usable, and drops the listeners that hold this
        // fragment.
        binding.doodleLayout.cleanView()
        binding.doodleLayout.setDoodleListener(null)
        binding.toolbar.setOnTouchListener(null)
        super.onDestroyView()
    }

    override fun getClassName() = "ChatDoodleSupportFragment"

    fun didSend() {
        // Created before the chain, so the path the delegate writes to is the same one put into
        // the result.
        val jsonPath = MediaUtils.createDoodleJsonPath()
        Observable.just(binding.doodleLayout)
                .doOnNext { binding.doodleLayout.saveState() }
                .flatMap {
                    // A missing bitmap becomes an error, which ends in the failure toast.
                    Observable.just(it).map { it.doodleCachedBitmap ?: throw Exceptions.propagate(JTException("get doodle bitmap failed")) }
                            .map {
                                val path = FileUtils.saveBitmap(
                                        MediaUtils.createImageThumbnailPath("", System.currentTimeMillis().toString() + ".jpg"),
                                        it)
                                // The bitmap is recycled once written, so it must not be used
                                // after this point.
                                it.recycle()
                                path
                            }.doOnNext {
                                // Written only after the thumbnail is saved; if it throws, nothing
                                // is sent.
                                delegate.saveDoodleFile(File(jsonPath))
                            }.subscribeOn(RxSchedulers.ioThread())
                }.observeOn(RxSchedulers.mainThread()).doOnNext {
                    setFragmentResult(Activity.RESULT_OK, bundleOf(
                            "arg_thumbnail_path" to it,
                            "arg_json_path" to jsonPath,
                            "arg_canvas_length" to binding.doodleLayout.canvasLength
                    ))
                    pop()
                }.doOnError {
                    ToastUtils.fail(requireContext(), R.string.im_send_failed)
                }.onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun getTrackFrom() = "doodlePreview"

    override fun realmRequest() = false
}
