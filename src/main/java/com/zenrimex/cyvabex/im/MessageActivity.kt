package com.zenrimex.cyvabex.im

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.cyvabex.R
import com.cyvabex.databinding.LayoutSingleFragmentBinding
import com.zenrimex.cyvabex.base.BaseSupportActivity
import com.zenrimex.cyvabex.model.Person
import unnamed.setStatusBarTransparent

/**
 * The chat as a screen of its own (opened from the old main screen, search and sharing): it hosts
 * ChatSupportFragment for the person under "extra_person".
 */
class MessageActivity : BaseSupportActivity<LayoutSingleFragmentBinding>() {

    lateinit var person: Person

    override fun getPageName(): String = "MessageActivity"

    override fun getLayoutId(): Int = R.layout.layout_single_fragment

    override fun getTrackFrom(): String = "chat"

    override fun initRootFragment(savedInstanceState: Bundle?) {
        // Edge to edge, as MainSupportActivity: the chat and the pages started over it keep clear
        // of the bars from the window's insets, which a decor that fits them never hands down.
        setStatusBarTransparent(window, false)
        person = IntentCompat.getParcelableExtra(intent, EXTRA_PERSON, Person::class.java)!!
        // After a recreation the restored chat is reused.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fragment_container, ChatSupportFragment.getNewFragment(person))
        }
    }

    companion object {
        const val EXTRA_PERSON = "extra_person"
        const val EXTRA_SHARE_FROM_OTHER_APP = "extra_share_from_other_app"

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, person: Person, shareFromOtherApp: Boolean = false) {
            val intent = Intent(context, MessageActivity::class.java)
                .putExtra(EXTRA_PERSON, person)
                .putExtra(EXTRA_SHARE_FROM_OTHER_APP, shareFromOtherApp)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
