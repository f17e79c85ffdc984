/*
 * Bottom-sheet dialog that lists share targets and forwards each pick to a PublishSubject
 * installed by setPublishSubject. Each pick is paired with the shared config held in
 * RxSnsShareDialog.shareConfig. Picks go out through onNextSafely, and dismissing the dialog
 * completes the subject, so subscribers see zero or more picks followed by completion.
 */
package com.zenrimex.cyvabex.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.snsshare.SnsShareInfo
import com.zenrimex.cyvabex.snsshare.SnsShareUtils
import com.cyvabex.R
import io.reactivex.subjects.PublishSubject

class SnsShareDialogFragment : BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.layout_sns_share_dialog
    override fun getTrackFrom(): String = "snsShare"
    override fun isBottomSheetDialog(): Boolean = true
    private lateinit var tvTitle: TextView
    private lateinit var recyclerView: RecyclerView
    /**
     * Null until setPublishSubject is called; until then the Safely methods drop events instead of
     * failing.
     */
    private var subject: PublishSubject<SnsShareInfo>? = null
    private lateinit var title: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it the subject field, across configuration changes.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.rootView).setOnClickListener { dismiss() }
        tvTitle = view.findViewById(R.id.tvTitle)
        recyclerView = view.findViewById(R.id.recyclerView)
        // Without a shared config there is nothing to share, so the dialog closes at once, which
        // also completes the subject through onDismiss.
        if (RxSnsShareDialog.shareConfig == null) {
            dismiss(); return
        }
        val shareConfig = RxSnsShareDialog.shareConfig!!
        title = requireArguments().getString("arg_title")!!
        val shareType = shareConfig.shareType
        val showSaveLocal = shareConfig.imageConfig?.isShowSaveLocal ?: false
        // Share type 3 gets the image list, whose save-to-local entry depends on imageConfig; a
        // missing imageConfig counts as false.
        val list = when (shareType) {
            3 -> SnsShareUtils.getShareImageList(showSaveLocal)
            else -> SnsShareUtils.getCommonList()
        }
        // A single target with id 1 is shared right away without showing the dialog
        if (list.size == 1 && list[0].id == 1) {
            onNextSafely(SnsShareInfo(1, shareConfig))
            dismiss(); return
        }

        tvTitle.text = title
        recyclerView.setHasFixedSize(true)
        val adapter = SnsShareUtils.SnsMessageRecyclerViewAdapter(
            requireContext(),
            list
        )
        // Each click emits one pick and does not dismiss, so several taps emit several items. The
        // view tag must be an SnsMessageItem or the cast throws.
        adapter.setOnClickListener { v: View ->
            val dis = v.tag as SnsShareUtils.SnsMessageRecyclerViewAdapter.SnsMessageItem
            val id = dis.id
            onNextSafely(SnsShareInfo(id, shareConfig))
        }
        recyclerView.adapter = adapter
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onCompleteSafely()
    }

    fun onNextSafely(item: SnsShareInfo) {
        subject?.onNext(item)
    }

    fun onCompleteSafely() {
        subject?.onComplete()
    }

    fun getPublishSubject(): PublishSubject<SnsShareInfo>? = subject

    fun setPublishSubject(subject: PublishSubject<SnsShareInfo>) {
        this.subject = subject
    }
}
