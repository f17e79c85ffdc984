/*
 * Lets the user compose a moment from text, picked media files (up to nine) or a single link, then
 * publishes it and leaves for the moment list. Content arrives from the fragment arguments on
 * first creation, from onNewBundle, and from the media picker through onActivityResult. The shared
 * state is fileList, link and fetchTitleDisposable. Every change to it goes through addFileList,
 * removeFileList or updateLink, and these end in refreshViewState. That method toggles views and
 * invalidates the options menu, so onPrepareOptionsMenuSupport recomputes whether Post is enabled.
 */
package com.zenrimex.cyvabex.moment.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.android.material.appbar.MaterialToolbar
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.MomentPublishSupportFragmentBinding
import com.cyvabex.ui.MtcDelegate
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentPublishImageViewer
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentPublishOverlayView
import com.zenrimex.cyvabex.imageviewer.moment.JTMomentPublishOverlayViewOnClickAdapter
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostAction
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostPage
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostResultOk
import com.zenrimex.cyvabex.moment.calculateMomentSingleRatio
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.moment.onMomentPublishObservable
import com.zenrimex.cyvabex.moment.publishMoment
import com.zenrimex.cyvabex.realm.media.ROMediaFile as MediaFile
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.ioTransformer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.fetchTitleFromUrl
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getIconUrlFromUrl
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.lzy.ninegrid.NineGridViewAdapter
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import java.util.concurrent.TimeUnit

/**
 * 发布moment页面
 */
class MomentPublishSupportFragment : BaseSupportFragmentKt(R.layout.moment_publish_support_fragment),
    TextWatcher {

    override fun getClassName(): String = "MomentPublishSupportFragment"

    override fun getTrackFrom(): String = "momentPublish"

    override fun getSupportHideSoftInput() = true

    private val binding: MomentPublishSupportFragmentBinding by FragmentViewDataBindingProperty()

    /**
     * Created on the first call to createOrUpdateAdapter and reused afterwards; it stays null
     * while no file has been added.
     */
    private var adapter: MediaFilesAdapter? = null

    /**
     * Ordered list of picked media that the grid adapter, the full-screen viewer and the post all
     * read; at most nine entries, because the picker is given 9 - size slots and the add button
     * hides at nine.
     */
    private val fileList = mutableListOf<MediaFile>()

    /**
     * Non-null and not disposed while a link title fetch is running; onPrepareOptionsMenuSupport
     * keeps Post disabled for a link post during that time.
     */
    private var fetchTitleDisposable: Disposable? = null
    /**
     * When non-null the post is a link post: the grid is hidden and the scene becomes Moment.Link,
     * even if files exist.
     */
    private var link: MomentLink? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newMomentsPostPage(trackFromPath)
    }

    override fun realmRequest(): Boolean = false

    override fun getSupportToolbar(): MaterialToolbar {
        return binding.toolbar
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        // The fragment is its own TextWatcher, so each edit re-evaluates the Post item; the
        // listener is removed in onDestroyView.
        binding.etContent.addTextChangedListener(this)

        // Throttled clicks on the add button open the picker; the subscription ends at
        // DESTROY_VIEW so it does not outlive the view.
        JTRxView.throttleClicks(binding.layoutAdd.btnAddBackground)
            .doOnNext { onMomentAddClick() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // Arguments are applied only when there is no saved state, so they are not read again when
        // the view is recreated from saved state.
        if (savedInstanceState == null) {
            val args = requireArguments()

            val arg_description = args.getString(ARG_DESCRIPTION)
            if (!arg_description.isNullOrEmpty()) {
                binding.etContent.setText(arg_description)
            }

            val fileList = BundleCompat.getParcelableArrayList(
                args,
                ARG_FILE_LIST,
                MediaFile::class.java
            )

            val link = BundleCompat.getParcelable(args, ARG_LINK, MomentLink::class.java)

            // addFileList also rebuilds the grid adapter and refreshes view state; an empty or
            // missing list is skipped.
            if (!fileList.isNullOrEmpty()) {
                addFileList(fileList)
            }

            if (link != null) {
                updateLink(link)
            }
        }
    }

    /**
     * Replaces the current draft with the content of an incoming bundle instead of merging into
     * it.
     */
    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)

        if (args == null) {
            return
        }

        val arg_description = args.getString(ARG_DESCRIPTION)
        val fileList = BundleCompat.getParcelableArrayList(
            args,
            ARG_FILE_LIST,
            MediaFile::class.java
        )
        val link = BundleCompat.getParcelable(args, ARG_LINK, MomentLink::class.java)

        // A bundle with no description, no files and no link leaves the current draft untouched.
        if (arg_description.isNullOrBlank() && fileList.isNullOrEmpty() && link == null) {
            return
        }

        // A null description clears the text. fileList is cleared first so the incoming files
        // replace the old ones, and a null link clears any previous link.
        binding.etContent.setText(arg_description)
        this.fileList.clear()
        addFileList(fileList.orEmpty())
        updateLink(link)
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Item id 1 is the id that onPrepareOptionsMenuSupport looks up.
        val item = menu.add(0, 1, 0, R.string.moment_post)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        clicksMenuItem(item) {
            postMoment()
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        menu.findItem(1)?.let {
            // For a link post, Post is enabled once no title fetch is pending. Otherwise it needs
            // at least one file or non-blank text, so text of only spaces with no files leaves it
            // disabled.
            val canClick = if (link != null) {
                fetchTitleDisposable == null || fetchTitleDisposable?.isDisposed == true
            } else {
                fileList.size > 0 || !binding.etContent.text.toString().isBlank()
            }
            it.isEnabled = canClick
        }
    }

    private fun postMoment() {

        // Only the first file's duration is checked. The configured maximum is multiplied by 60 ×
        // 1000, so a value of 5 gives 300000; a video with a duration of 300001 is rejected with a
        // toast and nothing is posted.
        if (fileList.isNotEmpty() && fileList.first().isVideo && (fileList.first().duration > (JTConfigManager.getMomentMovieMaxLength()
                .toLong() * 60 * 1000)) // 发送视频超过max时长不应该发出
        ) {
            ToastUtils.fail(
                context,
                getString(
                    R.string.Cannot_post_video_longer_than,
                    JTConfigManager.getMomentMovieMaxLength()
                )
            )
            return
        }

        // Order matters: a link wins over files, an empty list means text only, and otherwise the
        // first file decides between movie and photo.
        val scene = when {
            link != null -> "Moment.Link"
            fileList.isEmpty() -> "Moment.Text"
            fileList.first().isVideo -> "Moment.Movie"
            else -> "Moment.Photo"
        }

        val observable =
            onMomentPublishObservable(
                scene, fileList, link,
                binding.etContent.text.toString().trim()
            )
                .flatMap { publishMoment(it, trackFromPath) }
        // A failure is reported to feedback only when logged in and not reconnecting; it is then
        // swallowed, so the bare subscribe() never receives an error.
        observable.doOnError {
            if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) {
                LogUtils.feedback("publish_moment_fail", "publish_moment_fail")
            }
        }
            .onErrorResumeNext(Observable.empty())
            .subscribe()

        // Navigation happens right after subscribing, without waiting for the publish result.
        hideSoftInput()
        jumpToMomentList()
    }

    private fun jumpToMomentList() {
        // On the family channel with a narrow home layout, pop to root on the moments tab.
        // Otherwise return to an existing MomentListSupportFragment in the stack, or start a new
        // one that pops this fragment, inclusive.
        if (ChannelHelper.isFamily() && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            secondaryPopToRoot(MainSupportActivity.TAB_MOMENTS)
        } else {
            if (findFragment(MomentListSupportFragment::class.java) != null) {
                popTo(MomentListSupportFragment::class.java, false)
            } else {
                val fragment = MomentListSupportFragment()
                startWithPopTo(
                    fragment,
                    MomentPublishSupportFragment::class.java,
                    true
                )

            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Runs on every keystroke so the Post item follows the text.
        invalidateOptionsMenuSupport()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    private fun onMomentAddClick() {
        newMomentsPostAction(trackFromPath, "addPhoto")
        newMomentsPostResultOk(trackFromPath, "addPhoto")
        // Passes 3 when nothing is picked yet and 1 otherwise. The maximum length uses the same ×
        // 60 × 1000 scaling as postMoment, and the remaining slots are 9 - size, so with 4 files
        // the picker allows 5 more.
        MediaPickActivity.launchMomentPick(
            this,
            REQ_PICK_MEDIA,
            if (fileList.size == 0) 3 else 1,
            (JTConfigManager.getMomentMovieMaxLength() * 60 * 1000).toInt(),
            9 - fileList.size
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handled only for a successful result with this fragment's request code and non-null
        // data.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_PICK_MEDIA && data != null) {
            // Prefers the multi-select list. Without it, the single out_media extra is wrapped in
            // a list, and !! throws if that extra is also absent.
            val mediaList = IntentCompat.getParcelableArrayListExtra(
                data,
                "out_media_list",
                MediaFile::class.java
            )
                ?: mutableListOf(
                    IntentCompat.getParcelableExtra(
                        data,
                        "out_media",
                        MediaFile::class.java
                    )!!
                )
            addFileList(mediaList)
        }
    }

    /**
     * Looser than the Post rule: any link counts as content, even while its title is still
     * loading.
     */
    private val hasContent: Boolean
        get() = fileList.size > 0 || link != null || !binding.etContent.text.toString().isBlank()

    /**
     * Returning true consumes the back press. The fragment pops only when the dialog emits true,
     * and the cancel events are tracked first.
     */
    override fun onBackPressedSupport(): Boolean {
        if (!hasContent) return super.onBackPressedSupport()
        val observable: Observable<Boolean> = RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.Discard_post))
            .setPositiveButtonText(getString(R.string.Discard))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build()
            .request()
        observable
            .filter { it }
            .doOnNext {
                newMomentsPostAction(
                    trackFromPath,
                    "cancel"
                )
                newMomentsPostResultOk(trackFromPath, "cancel")
            }
            .doOnNext { pop() }
            .subscribe()
        return true
    }

    override fun onDestroyView() {
        // Detached before super so no text callback reaches the fragment while its view is torn
        // down.
        binding.etContent.removeTextChangedListener(this)
        super.onDestroyView()
    }

    /**
     * The index must be within fileList; the viewer's delete handler checks this before calling.
     */
    private fun removeFileList(index: Int) {
        fileList.removeAt(index)
        binding.nineGridView.adapter = createOrUpdateAdapter()
        refreshViewState()
    }

    private fun addFileList(elements: List<MediaFile>) {
        fileList.addAll(elements)
        binding.nineGridView.adapter = createOrUpdateAdapter()
        refreshViewState()
    }

    private fun createOrUpdateAdapter(): MediaFilesAdapter {
        // A copy is given to the adapter so later changes to fileList do not change the adapter's
        // list until it is rebuilt.
        val snapshot = fileList.toList()
        val adapter = adapter
        if (adapter != null) {
            adapter.setImageInfoList(snapshot)
        } else {
            this.adapter = MediaFilesAdapter(snapshot)
        }
        // With a single file the grid uses a ratio from its dimensions. Orientation 90 or 270
        // swaps them, so a 1920×1080 file with orientation 90 is measured as 1080×1920.
        if (snapshot.size == 1) {
            val onlyFile = snapshot.first()
            val width: Int
            val height: Int
            when (onlyFile.orientation) {
                90, 270 -> {
                    width = onlyFile.height
                    height = onlyFile.width
                }

                else -> {
                    width = onlyFile.width
                    height = onlyFile.height
                }
            }
            binding.nineGridView.setSingleImageRatio(calculateMomentSingleRatio(width, height))
        }
        // Never null here, because it either existed already or was just assigned above.
        return this.adapter!!
    }

    private fun refreshViewState() {
        invalidateOptionsMenuSupport()
        // In link mode the link card is shown and the grid hidden. The video badge shows only for
        // a single video without a link, and the add button hides for that video, for nine files,
        // or for a link.
        binding.linkView.visibility = if (link == null) View.GONE else View.VISIBLE
        binding.nineGridView.visibility = if (link == null) View.VISIBLE else View.GONE
        val isVideo =
            fileList.size == 1 && fileList.first().isVideo && link == null
        binding.ivVideoFlag.visibility = if (isVideo) View.VISIBLE else View.GONE
        val addBtnVisibility =
            if (isVideo || fileList.size == 9 || link != null) View.GONE else View.VISIBLE
        binding.layoutAdd.btnAddBackground.visibility =
            addBtnVisibility
        binding.layoutAdd.btnAddIcon.visibility = addBtnVisibility
    }

    /**
     * Sets or clears the link. A non-null link fills in its icon and title, fetching the title
     * from the URL when it is missing.
     */
    private fun updateLink(link: MomentLink?) {
        this.link = link
        if (link != null) {
            if (link.iconUrl.isNullOrEmpty()) {
                // A missing icon URL is derived from the page URL before loading.
                link.iconUrl = getIconUrlFromUrl(link.url)
            }
            // The theme's link icon serves as both placeholder and error image.
            val placeholder = AppCompatResources.getDrawable(
                requireContext(), requireContext().getAttrResId(
                    R.attr.JTMomentLinkIcon
                )
            )
            GlideApp.with(binding.ivLinkIcon)
                .load(link.iconUrl)
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .into(DrawableImageViewTarget(binding.ivLinkIcon))
            if (link.title.isNullOrEmpty()) {
                // Any earlier fetch is disposed before a new one starts. The fetched title is
                // written into the same MomentLink object that post later sends.
                fetchTitleDisposable?.dispose()
                fetchTitleDisposable = fetchTitleFromUrl(url = link.url)
                    .timeout(30, TimeUnit.SECONDS)
                    .compose(ioTransformer())
                    .doOnNext {
                        // update link
                        link.title = it
                    }
                    .onErrorResumeNext(Observable.empty())
                    .doFinally {
                        // Runs on success, error or timeout; the URL is shown when no title
                        // arrived, and the menu re-evaluates once the disposable is finished.
                        binding.pbLoading.visibility = View.GONE
                        binding.tvLinkTitle.text = link.title ?: link.url
                        invalidateOptionsMenuSupport()
                    }.doOnSubscribe {
                        // Shows the spinner and invalidates the menu so Post is disabled while the
                        // fetch runs.
                        binding.pbLoading.visibility = View.VISIBLE
                        invalidateOptionsMenuSupport()
                    }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            } else {
                binding.tvLinkTitle.text = link.title
            }
        }
        // Keep a running title fetch alive; otherwise drop any stale one
        if (link == null || !link.title.isNullOrEmpty()) {
            fetchTitleDisposable?.dispose()
            fetchTitleDisposable = null
        }
        refreshViewState()
    }

    /**
     * After a deletion the grid lays out again. This one-shot listener then points the viewer at
     * the matching grid child, stepping back one when the deleted item was last: with 3 items,
     * deleting index 2 leaves 2 children, so the target is 1.
     */
    private fun updateViewList(currentPosition: Int, viewer: StfalconImageViewer<MediaFile>) {
        binding.nineGridView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed at once so only the next layout pass is handled.
                v.removeOnLayoutChangeListener(this)
                val childCount = binding.nineGridView.childCount
                if (childCount > 0) {
                    val targetPosition = if (childCount > currentPosition) {
                        currentPosition
                    } else {
                        currentPosition - 1
                    }
                    val child = binding.nineGridView.getChildAt(targetPosition)
                    viewer.updateTransitionImage(child, targetPosition)
                    viewer.setCurrentItem(targetPosition, false)
                }
            }
        })
    }

    /**
     * Grid adapter over the snapshot list; each cell loads the file's URI with center crop once
     * the view has been laid out.
     */
    private inner class MediaFilesAdapter(mediaFiles: List<MediaFile>) :
        NineGridViewAdapter<MediaFile>(this@MomentPublishSupportFragment.context, mediaFiles) {

        override fun onImageItemBind(imageView: ImageView, index: Int, list: List<MediaFile?>) {
            GlideApp.with(imageView)
                .load(list[index]!!.uri)
                .centerCrop()
                .into(DrawableImageViewTarget(imageView).waitForLayout())
        }

        /**
         * Opens the full-screen viewer on fileList at the tapped index. viewer and overlayView
         * start as null vars because the overlay callbacks and the viewer callbacks refer to each
         * other; the callbacks read them with !!.
         */
        override fun onImageItemClick(imageView: ImageView, index: Int, list: List<MediaFile?>) {
            val fragment = this@MomentPublishSupportFragment
            var viewer: StfalconImageViewer<MediaFile>? = null
            var overlayView: JTMomentPublishOverlayView? = null
            overlayView = JTMomentPublishOverlayView(fragment.requireContext(), object :
                JTMomentPublishOverlayViewOnClickAdapter() {
                override fun onBackPressed() {
                    viewer!!.close()
                }

                override fun onDeleteClick() {
                    val currentPosition = viewer!!.currentItem
                    // Deletes only when the viewer position is still inside fileList. The viewer
                    // then reloads from fileList, resyncs with the grid, and the bottom bar is
                    // removed once one file or none is left.
                    if (currentPosition < fileList.size) {
                        removeFileList(currentPosition)
                        viewer!!.updateImages(fileList)
                        updateViewList(currentPosition, viewer!!)
                        if (fileList.size <= 1) {
                            overlayView!!.removeBottomBar()
                        } else {
                            overlayView!!.invalidateBottomBar()
                        }

                    }
                }
            })
            // The video flag comes from the first file only.
            viewer = JTMomentPublishImageViewer(
                fragment,
                fileList,
                imageView,
                index,
                fileList.first().isVideo,
                overlayView,
                OnImageChangeListener { position ->
                    if (position < fragment.binding.nineGridView.childCount) {
                        viewer!!.updateTransitionImage(
                            fragment.binding.nineGridView.getChildAt(position),
                            position
                        )
                    }
                },
                { rootView ->
                    overlayView.initToolbar()
                    // A bottom bar bound to the viewer's pager is added only when there is more
                    // than one file.
                    if (fileList.size > 1) {
                        overlayView.initBottomBar(JTMomentPublishImageViewer.getViewPager(rootView))
                    }
                }
            ).show()
        }
    }

    companion object {

        /**
         * Keys shared by newBundle and by the readers in onViewCreatedSupport and onNewBundle.
         */
        const val ARG_DESCRIPTION = "arg_description"
        const val ARG_FILE_LIST = "arg_file_list"
        const val ARG_LINK = "arg_link"

        /**
         * Matched in onActivityResult to recognise the picker result.
         */
        private const val REQ_PICK_MEDIA = 1

        /**
         * Any value may be null. Readers treat a null or empty description, a null or empty list
         * and a null link as absent.
         */
        fun newBundle(
            description: String?,
            fileList: List<MediaFile?>?,
            link: MomentLink?
        ): Bundle {
            return bundleOf(
                ARG_DESCRIPTION to description,
                ARG_FILE_LIST to fileList,
                ARG_LINK to link
            )
        }
    }
}
