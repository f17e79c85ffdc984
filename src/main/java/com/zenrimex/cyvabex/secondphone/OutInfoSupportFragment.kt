/*
 * A bottom dialog that shows one Person's details by putting OutInfoChildFragment into its
 * container. newInstance stores the Person in the arguments bundle, and onViewCreatedSupport reads
 * it back to build the child. The dialog must therefore be created through newInstance, or with
 * that argument set, before its view is created.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.dialog.BottomDialogSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.cyvabex.R

class OutInfoSupportFragment : BottomDialogSupportFragment() {

    override val childLayoutId: Int get() {
        return R.layout.fragment_out_info_support
    }

    override fun getClassName(): String {
        return "OutInfoSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "personInfo"
    }

    override fun getSupportToolbar(): Toolbar? {
        return null
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        // The !! throws if the arguments hold no Person under ARG_PERSON. commitAllowingStateLoss
        // lets the replace run even after the host's state has been saved.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                OutInfoChildFragment.createInstance(BundleCompat.getParcelable(requireArguments(), ARG_PERSON, Person::class.java)!!)
            )
            .commitAllowingStateLoss()
    }

    companion object {
        private const val ARG_PERSON = "arg_person"

        fun newInstance(person: Person): OutInfoSupportFragment {
            return OutInfoSupportFragment()
                .apply {
                    arguments = bundleOf(ARG_PERSON to person)
                }
        }
    }

}
