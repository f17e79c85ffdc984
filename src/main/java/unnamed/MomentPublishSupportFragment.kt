/*
 * Runs a screen for composing and posting a moment made of text, up to nine picked media files, or
 * a link. The starting arguments, or a later bundle, seed the description, the media and the link.
 * Picker results are appended to selectedMedia, which feeds the reused adapter. The shared fields
 * link, linkDisposable and selectedMedia, together with the description text, drive updateViews,
 * the enabled state of the Post item and the discard prompt. Post calls publish, which starts post
 * creation and upload on background schedulers and navigates away at once, without waiting for the
 * upload to finish.
 */
package unnamed


import com.cyvabex.databinding.MomentPublishSupportFragmentBinding
import com.jakewharton.rxbinding2.view.RxView

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent

import com.zenrimex.cyvabex.utils.ToastUtils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.moment.ui.MomentShareActivity
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.cyvabex.kids.android.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class MomentPublishSupportFragment :
    BaseFragment2(R.layout.moment_publish_support_fragment), TextWatcher {

    private val binding: MomentPublishSupportFragmentBinding by FragmentViewBindingDelegate(3)

    /**
     * Picked files in picker order. The first element decides whether the post is a movie or a
     * photo post, and pickPhotos caps the list at nine by asking for at most 9 minus the current
     * size.
     */
    private val selectedMedia = arrayListOf<ROMediaFile>()
    /**
     * Created on the first refresh and reused after that. Later refreshes only replace its data.
     */
    private var adapter: PublishMediaAdapter? = null

    /**
     * A non-null link puts the screen in link mode: the media grid and the add icon are hidden,
     * and Post is enabled only while no title fetch is running.
     */
    private var link: MomentLink? = null
    /**
     * Handle of the running link-info fetch. When it is non-null and not disposed, a fetch is in
     * progress and Post stays disabled.
     */
    private var linkDisposable: Disposable? = null

    override fun getClassName(): String = "MomentPublishSupportFragment"
    override fun getTrackFrom(): String = "momentPublish"
    override fun getSupportToolbar(): Toolbar = binding.toolbar
    override fun getSupportHideSoftInput(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing source is logged as "none" so the page event is still sent.
        val from = ListLookup.lookup(trackFromPath, MomentTracker.SOURCE_KEY) as String?
        if (from == null) {
            Analytics.logEvent("newMomentsPost_page", "from", "none", "type", "moments")
        } else {
            Analytics.logEvent("newMomentsPost_page", "from", from, "type", "moments")
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        binding.description.addTextChangedListener(this)

        val ivAdd = binding.mToolbar.ivAdd as AppCompatImageView
        // throttleFirst drops further taps for 500 ms after the first one, so a double tap opens
        // the picker once. The subscription ends at DESTROY_VIEW.
        RxView.clicks(ivAdd)
            .map { ivAdd }
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext { pickPhotos() }
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe()

        // Arguments are applied only when there is no saved state, so they seed the draft just
        // once.
        if (savedInstanceState == null) {
            val args = requireArguments()
            args.getString(KEY_DESCRIPTION)?.let {
                if (it.isNotEmpty()) {
                    binding.description.setText(it)
                }
            }

            BundleUtils.getList(args, KEY_FILE_LIST, ROMediaFile::class.java)?.takeIf { it.isNotEmpty() }?.let {
                addMedia(it)
            }

            BundleUtils.getParcelable(args, KEY_LINK, MomentLink::class.java)?.let {
                bindLink(it)
            }
        }
    }

    override fun onNewBundle(bundle: Bundle?) {
        super.onNewBundle(bundle)
        bundle?.let { args ->
            val description = args.getString(KEY_DESCRIPTION)
            val files = BundleUtils.getList(args, KEY_FILE_LIST, ROMediaFile::class.java)
            val link = BundleUtils.getParcelable(args, KEY_LINK, MomentLink::class.java)

            // A bundle that carries none of the three values leaves the current draft alone.
            // Otherwise the bundle replaces text, media and link together; for example, a bundle
            // with only a link clears the text and the media.
            if (description.isNullOrBlank() && files.isNullOrEmpty() && link == null) {
                return
            }
            binding.description.setText(description)

            selectedMedia.clear()
            if (!files.isNullOrEmpty()) {
                addMedia(files)
            } else {
                // With no files, the adapter is still refreshed so the grid shows the cleared
                // list.
                binding.multipleContainer.setAdapter(refreshAdapter())
            }
            // Passing null also drops any earlier link and cancels its title fetch.
            bindLink(link)
        }
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        val menuItem = menu.add(0, MENU_ITEM_POST, 0, R.string.moment_post)
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        TalkiePodsUtil.bindItem(this, menuItem) { publish() }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        // In link mode, Post waits for the title fetch to end. Otherwise it needs at least one
        // file or non-blank text.
        menu.findItem(MENU_ITEM_POST)?.isEnabled = if (link != null) {
            linkDisposable == null || linkDisposable!!.isDisposed
        } else {
            selectedMedia.size > 0 || binding.description.text.toString().isNotBlank()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // If anything has been entered, a discard dialog is shown, and the cancel report and the
        // pop happen only when the user confirms. Back is consumed in every case.
        if (selectedMedia.size > 0 || link != null || binding.description.text.toString().isNotBlank()) {
            ConfirmDialogBuilder(this).apply {
                message = getString(R.string.Discard_post)
                positiveText = getString(R.string.Discard)
                negativeText = getString(R.string.Cancel)
            }.confirm()
                .filter { it }
                .doOnNext { reportCancel() }
                .doOnNext { pop() }
                .subscribe()
        } else {
            pop()
        }
        return true
    }

    override fun onDestroyView() {
        // Removed here so that text changes after the view is gone do not invalidate the menu.
        binding.description.removeTextChangedListener(this)
        super.onDestroyView()
    }

    private fun reportCancel() {
        MomentTracker.trackClick(trackFromPath, "cancel")
        MomentTracker.trackExposure(trackFromPath, "cancel")
    }

    private fun publishMoment(post: MomentPost): Observable<Unit> {
        val from: String = trackFromPath
        // fromCallable defers the publish call until subscription, so it runs on the scheduler
        // chosen upstream in publish.
        return Observable.fromCallable { MomentObservable.publish(post, from) }
    }

    private suspend fun publish() {
        // Only the first file is checked for length, and only when it is a video.
        if (selectedMedia.isNotEmpty() && selectedMedia[0].isVideo) {
            // A true result means the video is too long and the user was told so
            if (VideoLengthDialog.showIfExceeded(requireContext(), selectedMedia[0].duration, childFragmentManager)) {
                return
            }
        }
        // A link takes priority over media, so a draft with both a link and photos is posted as
        // Moment.Link. A draft with no link and no files is Moment.Text.
        val type = when {
            link != null -> "Moment.Link"
            selectedMedia.isEmpty() -> "Moment.Text"
            selectedMedia[0].isVideo -> "Moment.Movie"
            else -> "Moment.Photo"
        }
        val text = binding.description.text.toString().trim()
        // Errors are printed and then swallowed, and the result is ignored. The navigation below
        // runs right away, not after the upload completes.
        MomentObservable.createPost(text, type, selectedMedia, link)
            .compose(RxSchedulerHelper.subscribeOnIo())
            .flatMap { publishMoment(it) }
            .doOnError { it.printStackTrace() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })

        hideSoftInput()

        // With the flag unset, the user sees the Shared toast and simply leaves. With it set, the
        // user is sent on to the moment list.
        if (!requireArguments().getBoolean("arg_auto_jump_to_moment_list")) {
            ToastUtils.show(R.string.Shared)
            if (activity !is MomentShareActivity) {
                pop()
                return
            }
            activity?.finish()
        } else {
            if (activity !is MomentShareActivity) {
                // With bottom navigation and a layout that is not the wide one, the moments tab is
                // selected. Otherwise the app pops back to an existing MomentListFragment, or
                // starts a new one while removing this fragment.
                if (AppConfig.hasBottomNavigation && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                    FragmentNavigator.switchMainTab(this, R.id.main_navigation_moments)
                    return
                }
                if (findFragment(MomentListFragment::class.java) != null) {
                    popTo(MomentListFragment::class.java, false)
                    return
                }
                startWithPopTo(MomentListFragment(), MomentPublishSupportFragment::class.java, true)
                return
            }
            // Inside MomentShareActivity, the moment list is opened in a new screen before the
            // activity finishes.
            if (AppConfig.hasBottomNavigation && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                startActivity(MainIntents.create(R.id.main_navigation_moments, requireContext(), null, "momentPublish"))
            } else {
                FragmentNavigator.startFragment(requireContext(), MomentListFragment::class.java, null)
            }
            activity?.finish()
        }
    }

    private fun bindLink(link: MomentLink?) {
        this.link = link
        if (link != null) {
            // An empty display text is filled from the URL.
            if (link.text.isNullOrEmpty()) {
                link.text = LinkUtils.getDisplayText(link.url)
            }
            val linkIcon = SdkUtils.loadDrawable(requireContext(), themeAttr(requireContext(), R.attr.JTMomentLinkIcon))
            GlideUtil.load(binding.ivLinkCover)
                .load(link.cover)
                .centerCrop()
                .placeholder(linkIcon)
                .error(linkIcon)
                .into(ImageLoadCallback(binding.ivLinkCover, 1))

            // Link info is fetched only when the title is missing. Any earlier fetch is disposed
            // first, so only one fetch runs at a time.
            if (link.title.isNullOrEmpty()) {
                linkDisposable?.dispose()
                linkDisposable = LinkUtils.fetchLinkInfo(link.url)
                    .timeout(30, TimeUnit.SECONDS)
                    .compose(RxSchedulerHelper.subscribeOnNetwork())
                    .doOnNext { (title, description, cover) ->
                        link.title = title
                        link.desc = description
                        link.cover = cover
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // doFinally runs on the main thread after success, an error or the
                        // 30-second timeout. It shows whatever title is known and refreshes the
                        // views and the Post state.
                        binding.tvTitle.text = link.title
                        updateViews()
                    }
                    .doOnSubscribe { linkDisposable = it }
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                    .subscribe({ }, { })
            } else {
                binding.tvTitle.text = link.title
            }
        }
        // Keep the running title request while the link still has no title
        if (link != null && link.title.isNullOrEmpty()) {
            updateViews()
            return
        }
        // Reached when the link is null or already has a title, so any pending fetch is no longer
        // needed.
        linkDisposable?.dispose()
        linkDisposable = null
        updateViews()
    }

    fun addMedia(list: ArrayList<ROMediaFile>) {
        // Files are appended with no duplicate check, and the grid is rebuilt from the whole list.
        selectedMedia.addAll(list)
        binding.multipleContainer.setAdapter(refreshAdapter())
        updateViews()
    }

    private fun refreshAdapter(): PublishMediaAdapter {
        // The adapter gets a copy, so later changes to selectedMedia do not reach it until the
        // next refresh.
        val data = selectedMedia.toList()
        var result = adapter
        if (result != null) {
            result.data = data
        } else {
            result = PublishMediaAdapter(this, data)
            adapter = result
        }
        // For a single item, the ratio uses the displayed size. An orientation of 90 or 270 swaps
        // the sides, so a 1920x1080 file rotated 90 becomes 1080 wide by 1920 high.
        if (data.size == 1) {
            val file = data[0]
            val width = if (file.orientation == 90 || file.orientation == 270) file.height else file.width
            val height = if (file.orientation == 90 || file.orientation == 270) file.width else file.height
            val ratio = MomentObservable.calculateRatio(width, height)
            binding.multipleContainer.setSingleImageRatio(ratio)
        }
        return result
    }

    private fun updateViews() {
        invalidateOptionsMenuSupport()
        binding.linkLayout.visibility = if (link != null) View.VISIBLE else View.GONE
        binding.multipleContainer.visibility = if (link == null) View.VISIBLE else View.GONE

        // The video marker shows only for exactly one video file with no link.
        val isMovie = selectedMedia.size == 1 && selectedMedia[0].isVideo && link == null
        binding.ivVideo.visibility = if (isMovie) View.VISIBLE else View.GONE
        // When this is true, the back and add icons are hidden: for a single video, for nine
        // files, or for a link.
        val isShowAdd = isMovie || selectedMedia.size == 9 || link != null
        (binding.mToolbar.ivBack as AppCompatImageView).visibility =
            if (isShowAdd) View.GONE else View.VISIBLE
        (binding.mToolbar.ivAdd as AppCompatImageView).visibility =
            if (isShowAdd) View.GONE else View.VISIBLE
    }

    private fun pickPhotos() {
        MomentTracker.trackClick(trackFromPath, "addPhoto")
        MomentTracker.trackExposure(trackFromPath, "addPhoto")
        // The maximum is 9 minus the current count; for example, with four files selected the
        // picker allows five more.
        MediaPickActivity.startForResult(
            this@MomentPublishSupportFragment,
            REQUEST_PICK_MEDIA,
            null,
            if (selectedMedia.size == 0) 3 else 1,
            9 - selectedMedia.size,
            REQUEST_PIC_SIZE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from the media picker are handled.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_PICK_MEDIA) return

        data?.let { intent ->
            val list = MediaResultUtil.getMediaList(intent) ?: arrayListOf(
                MediaResultUtil.getMedia(
                    intent,
                    "out_media",
                    ROMediaFile::class.java
                )!!
            )
            // When the intent holds no list, the single file under "out_media" is used. The !!
            // throws if that is missing as well.
            addMedia(list)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Post's enabled state depends on the text, so the menu is refreshed on every edit.
        invalidateOptionsMenuSupport()
    }

    companion object {
        private const val REQUEST_PICK_MEDIA = 1

        private const val REQUEST_PIC_SIZE = 1112

        private const val KEY_FILE_LIST = "arg_file_list"
        private const val KEY_DESCRIPTION = "arg_description"
        private const val KEY_LINK = "arg_link"

        private const val MENU_ITEM_POST = 1
    }
}
