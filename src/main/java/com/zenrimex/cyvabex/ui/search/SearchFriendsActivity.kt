package com.zenrimex.cyvabex.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyvabex.R
import com.cyvabex.databinding.LayoutSingleFragmentBinding
import com.zenrimex.cyvabex.base.BaseSupportActivity

/**
 * The friend search as a screen of its own (AddFriendsActivity's search button): it hosts
 * SearchFriendsSupportFragment with the caller's from.
 */
class SearchFriendsActivity : BaseSupportActivity<LayoutSingleFragmentBinding>() {

    override fun getLayoutId(): Int = R.layout.layout_single_fragment

    override fun initRootFragment(savedInstanceState: Bundle?) {
        // A restored stack already holds the fragment.
        if (findFragment(SearchFriendsSupportFragment::class.java) == null) {
            loadRootFragment(R.id.fragment_container, SearchFriendsSupportFragment.newInstance(intent.getStringExtra(ARG_FROM)))
        }
    }

    companion object {
        private const val ARG_FROM = "arg_from"

        @JvmStatic
        fun start(context: Context, from: String) {
            context.startActivity(Intent(context, SearchFriendsActivity::class.java).putExtra(ARG_FROM, from))
        }
    }
}
