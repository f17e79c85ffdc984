/*
 * Shows a forwarded chat history as a list of call logs, in the reverse of the order
 * toCallLogChatList gives. The companion keeps each opened history's JSONArray in one shared list,
 * locked on itself. startNewChatHistory appends an entry and opens a fragment that carries the
 * entry's position as "key_index"; the fragment builds its list from that entry.
 * updateParentalControl rewrites entries on the thread handler. For each index that changed, it
 * posts a JTChatHistoryUpdatedEvent on the main handler, and the open fragment with that index
 * reloads and diffs its adapter. clearNewChatHistory empties the list, so indexes handed out
 * before the clear no longer resolve.
 */
package com.zenrimex.cyvabex.im

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.toCallLogChatList
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.manager.updateCallLogParentalControl
import com.zenrimex.cyvabex.rx.JTRxBus
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.theme.ThemeManager
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatHistoryBinding
import com.cyvabex.ui.MtcDelegate
import org.json.JSONArray
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import org.cyvabex.kotlin.stdlib.view.applyVerticalTranslation

class ChatHistorySupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat_history) {

    val binding: FragmentSupportChatHistoryBinding by FragmentViewDataBindingProperty()

    override fun getSupportToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        setBackground()
        ProHelper.getInstance().apply {
            addMessageActivityForeground(this@ChatHistorySupportFragment.requireContext(), binding.clRoot, R.id.toolbar)
        }
        binding.recyclerView.applyVerticalTranslation()
        // This is the position startNewChatHistory stored. After clearNewChatHistory it can point
        // past the list, and getChatList then returns an empty list.
        val index = requireArguments().getInt("key_index")
        val chatList = getChatList(index)
        val adapter = JTChatsListAdapter(chatList, realm, showName = true, showHangup = false)
        adapter.applyListener(this)
        adapter.bindToRecyclerView(binding.recyclerView)

        // Events name a history index, and only this screen's index reloads. The subscription ends
        // at DESTROY_VIEW, so a destroyed view's adapter is never updated.
        JTRxBus.toObservable(JTChatHistoryUpdatedEvent::class.java)
            .filter {
                it.index == index
            }
            .map {
                getChatList(index)
            }
            .doOnNext {
                adapter.setNewDiffData(JTChatsListAdapter.ChatListDiff(it), false)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Reads under the same lock the writers take. An out-of-range index gives an empty list
     * instead of throwing. For example, with two histories stored, index 1 resolves and index 2
     * gives an empty list.
     */
    fun getChatList(index: Int) = synchronized(chatHistoryList) { if (index >= 0 && index < chatHistoryList.size) {
        toCallLogChatList(chatHistoryList[index]).reversed()
    } else emptyList<CallLog>() }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setBackground()
        // Only the cute theme insets the chat area and the foreground view. The margin attribute
        // is read again so it fits the new configuration.
        if (isCuteTheme) {
            val margin = getAttrDp(R.attr.imChatMarginHorizontal).toInt()
            binding.rlChat.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = margin
                marginEnd = margin
            }
            binding.clRoot.findViewById<View>(R.id.ivImForeground).updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = margin
                marginEnd = margin
            }
        }
    }

    fun setBackground() {
        if (!isCuteTheme) return
        // A resource id of 0 or less means the theme has no chat background, and no view is
        // created or changed.
        ThemeManager.getInstance().getActivityTheme(requireContext()).imBackgroundResource.takeIf { it > 0 }?.let {
            getOrCreateBackgroundView().setImageResource(it)
        }
    }

    /**
     * Reuses clRoot's first child when it is an ImageView, so repeated calls, such as one per
     * configuration change, don't stack backgrounds. Otherwise it inserts a new view at index 0,
     * behind the other children, with a 0x0 size that the four constraints stretch over rl_chat.
     */
    fun getOrCreateBackgroundView() = (binding.clRoot.getChildAt(0).takeIf {
        it is ImageView
    } ?: ImageView(requireContext()).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        // An id, as the cute theme's frame (addMessageActivityForeground) clones clRoot's ConstraintSet.
        id = View.generateViewId()
        binding.clRoot.addView(this, 0, ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = R.id.rl_chat
            startToStart = R.id.rl_chat
            endToEnd = R.id.rl_chat
            bottomToBottom = R.id.rl_chat
        })
    }) as ImageView

    override fun realmRequest(): Boolean {
        return true
    }

    override fun getClassName(): String {
        return "ChatHistorySupportFragment"
    }

    override fun getTrackFrom(): String {
        return "im"
    }

    override fun getSupportHideSoftInput(): Boolean {
        return true
    }

    /**
     * Names the chatHistoryList index whose contents changed.
     */
    class JTChatHistoryUpdatedEvent(val index: Int)

    companion object {
        private val chatHistoryList = arrayListOf<JSONArray>()
        var chatHistoryLogId = 0
        var chatHistoryLogImdnId: String = ""
        fun clearNewChatHistory() {
            synchronized(chatHistoryList) { chatHistoryList.clear() }
            chatHistoryLogId = 0
            chatHistoryLogImdnId = ""
        }

        fun startNewChatHistory(fragment: JTSupportFragment, chatListJSONArray: JSONArray) {
            synchronized(chatHistoryList) { chatHistoryList.add(chatListJSONArray) }
            ChatHistorySupportFragment().apply {
                // The index of the entry just appended: for example, 0 for the first history after
                // a clear.
                arguments = bundleOf("key_index" to chatHistoryList.size - 1)
                fragment.start(this, 0)
            }
        }

        fun updateParentalControl(id: Int, fileKey: String) {
            // Returns early when no history is held. The walk itself runs on the thread handler,
            // under the lock.
            if (chatHistoryList.isEmpty()) return
            MtcDelegate.sThreadHandler.post { synchronized(chatHistoryList) {
                // Walks from the last entry to the first, and posts a separate event for each
                // history that updateCallLogParentalControl reports as changed.
                var i = chatHistoryList.size - 1
                while (i >= 0) {
                    if (updateCallLogParentalControl(chatHistoryList[i], id, fileKey)) {
                        // Copied to a val so the posted lambda keeps this iteration's index rather
                        // than the decremented i.
                        val chatHistoryId = i
                        // Posted on the main handler so subscribers touch their adapter on the UI
                        // thread.
                        MtcDelegate.sMainHandler.post {
                            JTRxBus.post(JTChatHistoryUpdatedEvent(chatHistoryId))
                        }
                    }
                    i--
                }
            } }
        }
    }

}
