/*
 * Shows a person's chat list in a RecyclerView backed by a live Realm query. A change listener
 * keeps the list in sync; it is attached when the view is created and removed when the view is
 * destroyed. While the fragment is visible, the person's uid is registered as the foreground chat
 * and their chats are marked read; becoming invisible clears that uid. Under the cute theme it
 * also inserts a themed background image behind the chat area and reapplies horizontal margins
 * after configuration changes.
 */
package com.zenrimex.cyvabex.im

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf

import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.theme.ThemeManager
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatHistoryBinding

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import org.cyvabex.kotlin.stdlib.view.applyVerticalTranslation

class JTChatPublicAccountSupportFragment :
    BaseSupportFragmentKt(R.layout.fragment_support_chat_history) {
    private val binding: FragmentSupportChatHistoryBinding by FragmentViewDataBindingProperty()
    /**
     * Requires a Person under arg_person in the arguments; the first access throws if it is
     * missing.
     */
    private val person by lazy {
        BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!
    }
    /**
     * Created on first access in onViewCreatedSupport and kept for the life of the fragment
     * instance, across view recreations. This is why its listeners are cleared in onDestroyView.
     */
    private val callLogList by lazy {
        JTConversationManager.getCallLogs(realm, person, true)
    }

    override fun getSupportToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        setBackground()

        ProHelper.getInstance()
            .addMessageActivityForeground(requireContext(), binding.clRoot, R.id.toolbar)

        binding.recyclerView.applyVerticalTranslation()

        binding.toolbar.title = person.displayName

        val adapter = JTChatsListAdapter(callLogList, realm, false, false)
        adapter.applyListener(this)
        adapter.bindToRecyclerView(binding.recyclerView)
        // RealmAdapterListener passes query changes to the adapter. Without the removal in
        // onDestroyView, each recreated view would add another listener to the same list.
        callLogList.addChangeListener(RealmAdapterListener(adapter))
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        ChatSupportFragment.setForegroundUid(person.uid)
        // Marking read on every visibility change, not only at creation, also covers chats that
        // arrived while the fragment was hidden.
        JTMessager.markChatsAsRead(realm, person.uid)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        ChatSupportFragment.clearForegroundUid()
    }

    override fun onDestroyView() {
        // Listeners are detached before the adapter is released, so no change callback reaches an
        // adapter whose view is gone.
        callLogList.removeAllChangeListeners()
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setBackground()

        // Only CuteTheme

        if (!isCuteTheme) {
            return
        }

        // The margin is read again from the theme attribute and applied to both rlChat and the
        // foreground view, so the two stay aligned.
        val margin = getAttrDp(R.attr.imChatMarginHorizontal).toInt()

        binding.rlChat.apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = margin
            lp.marginEnd = margin
            layoutParams = lp
        }

        binding.clRoot.findViewById<View>(R.id.ivImForeground).apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = margin
            lp.marginEnd = margin
            layoutParams = lp
        }
    }

    private fun setBackground() {
        // Only CuteTheme

        if (!isCuteTheme) {
            return
        }

        val background =
            ThemeManager.getInstance().getActivityTheme(requireContext()).imBackgroundResource
        // A resource id of zero or less means the theme has no chat background, so no view is
        // created or changed.
        if (background > 0) {
            getOrCreateBackgroundView().setImageResource(background)
        }
    }

    private fun getOrCreateBackgroundView(): ImageView {
        val parentView = binding.clRoot
        // Reusing an ImageView at index 0 stops repeated calls from onConfigurationChanged from
        // stacking extra background views.
        parentView.getChildAt(0)?.let {
            if (it is ImageView) {
                return it
            }
        }

        return ImageView(requireContext())
            // An id, as the cute theme's frame (addMessageActivityForeground) clones clRoot's ConstraintSet.
            .apply { scaleType = ImageView.ScaleType.CENTER_CROP; id = View.generateViewId() }
            .also {
                // MATCH_CONSTRAINT with all four edges tied to rl_chat makes the image fill
                // exactly the chat area. Inserting it at index 0 draws it beneath every other
                // child of clRoot.
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                )
                lp.topToTop = R.id.rl_chat
                lp.startToStart = R.id.rl_chat
                lp.endToEnd = R.id.rl_chat
                lp.bottomToBottom = R.id.rl_chat

                parentView.addView(it, 0, lp)
            }
    }

    override fun getClassName(): String {
        return "JTChatPublicAccountSupportFragment"
    }

    override fun realmRequest(): Boolean {
        return true
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun getTrackFrom(): String {
        return ""
    }

    companion object {
        fun getNewBundle(person: Person): Bundle =
            bundleOf(
                "arg_person" to person
            )

        /**
         * The arguments come from ChatSupportFragment.getNewBundle, and the same bundle is also
         * handed to putNewBundle.
         */
        fun getNewFragment(person: Person) = JTChatPublicAccountSupportFragment()
            .also {
                val newBundle = ChatSupportFragment.getNewBundle(person)
                val arguments: Bundle = newBundle
                it.arguments = arguments
                it.putNewBundle(newBundle)
            }
    }
}
