/*
 * Shows a bottom-sheet dialog that lists a group call's participants and lets the user join the
 * call. The ConfQuery passed in the arguments by show drives the title, the participant list and
 * the join flow. A live Realm query on the call's server group dismisses the dialog once that
 * query returns no rows. initData must run before initView, because the view reads confQuery.
 * onDestroyView detaches the listener and closes the Realm instance that was opened lazily.
 */
package com.zenrimex.cyvabex.conf.calling

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.conf.bean.ConfParticipant
import com.zenrimex.cyvabex.conf.bean.ConfQuery
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.BaseDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.manager.ConfManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.utils.ViewUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentConfCallingDialogBinding
import com.cyvabex.ui.JTCallDelegate
import io.realm.RealmResults
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class JTConfCallingDialogFragment : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener {
    val binding: FragmentConfCallingDialogBinding by FragmentViewDataBindingProperty()

    override fun getLayoutId() = R.layout.fragment_conf_calling_dialog

    /**
     * Created on first use in initData and closed in onDestroyView; because it is lazy, it is not
     * created again after being closed.
     */
    private val realm by lazy { RealmHelper.getInstance() }

    private lateinit var confQuery: ConfQuery
    /**
     * Kept only so onDestroyView can detach the change listener; as a lateinit, it relies on
     * initData having run first.
     */
    private lateinit var serverGroupResults: RealmResults<*>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    override fun onDestroyView() {
        // Listeners are removed before the Realm is closed, since these results belong to that
        // instance.
        serverGroupResults.removeAllChangeListeners()
        realm.close()
        super.onDestroyView()
    }

    private fun initData() {
        // The argument is required; a missing ConfQuery throws here rather than showing an empty
        // dialog.
        confQuery = BundleCompat.getParcelable(requireArguments(), KEY_CONF_QUERY, ConfQuery::class.java)!!
        val results = ServerGroupHelpers.getGroupResultsById(realm, confQuery.serverGroupId, true)
        serverGroupResults = results
        results.addChangeListener { t ->
            // Close once the group query no longer returns anything
            if (t.isEmpty()) dismiss()
        }
    }

    private fun initView() {
        ViewUtils.setJTDialogWidth(binding.cardView)
        if (!isCuteTheme) {
            binding.dialogHeader.ivClose.let {
                TintUtils.tintImageIcon(it, ContextCompat.getColor(requireContext(), R.color.participants_close_color))
            }
        }
        // The video or voice format is chosen by isVideo, and the participant count fills it, so a
        // list of three participants gives the format filled with "3".
        binding.dialogHeader.tvTitle.text = getString(if (confQuery.isVideo)
            R.string.people_in_group_video_call_format
        else
            R.string.people_in_group_call_format, confQuery.participantList.size.toString())
        ConfCallingAdapter(confQuery.participantList).apply {
            onItemClickListener = this@JTConfCallingDialogFragment
            bindToRecyclerView(binding.recyclerView)
        }
        // Each click stream is bound to DESTROY_VIEW, so its subscription ends together with the
        // view.
        JTRxView.throttleClicks(binding.dialogHeader.ivClose)
            .doOnNext { dismiss() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        JTRxView.throttleClicks(binding.btnJoin)
            .doOnNext {
                showJoinDialog()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // A tap on the root view dismisses the dialog, just as the close icon does.
        JTRxView.throttleClicks(binding.root)
            .doOnNext { dismiss() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun getTrackFrom() = "meetingCalling"

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item at this position ends the handler without opening anything.
        val item = adapter.getItem(position) as ConfParticipant? ?: return
        // The person's info is tagged with its group, meeting-members and chats origins before the
        // profile is opened with the call's group id.
        val from = item.person.putUserInfoAddFrom("Group")
            .putUserInfoFromPage("meetingMembers")
            .putUserInfoPreviousPage("chats")
        InfoActivity.launchUserCompatGroup(requireContext(), from, confQuery.serverGroupId)
    }

    /**
     * Each step gates the next: a declined confirmation, denied permissions or an existing call
     * reported by checkAnyCallingWithPrompt stops the chain. Only when all three checks pass does
     * ConfManager join the call and the dialog close.
     */
    private fun showJoinDialog() {
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(if (confQuery.isVideo)
                R.string.Join_the_group_video_call
            else
                R.string.Join_the_group_call))
            .setPositiveButtonText(getString(R.string.Join))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build()
            .request()
            .filter { it }
            .flatMap { if (confQuery.isVideo) JTPermissions.requestForVideoCall(this) else JTPermissions.requestForVoiceCall(this) }
            .filter { it.granted }
            .filter {
                !JTCallDelegate.checkAnyCallingWithPrompt(requireContext(), confQuery.serverGroupId)
            }
            .doOnNext {
                ConfManager.getInstance().join(confQuery)
                dismiss()
            }
            .subscribe()
    }

    override fun isBottomSheetDialog() = true

    companion object {
        private const val KEY_CONF_QUERY = "key_conf_query"

        /**
         * The query is put into the arguments bundle rather than a field, and the dialog is shown
         * under a fixed tag.
         */
        fun show(fm: FragmentManager, confQuery: ConfQuery) {
            JTConfCallingDialogFragment().apply {
                arguments = bundleOf(
                    KEY_CONF_QUERY to confQuery
                )
            }.show(fm, "JTConfCallingDialogFragment")
        }
    }
}
