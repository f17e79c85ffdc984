/*
 * Shows a fixed set of countries, each with flag, name and dial code, in a list under a header,
 * and on tap navigates on with the chosen country. The fragment itself is the item click listener
 * and forwards two back-navigation arguments it received, so the next screen knows where to
 * return.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.model.CountryManager
import unnamed.FragmentViewBindingDelegate
import nh.IdRes
import nh.LayoutRes
import nh.StringRes
import com.cyvabex.databinding.FragmentNavSecondPhoneSelectCountryBinding

class SecondPhoneSelectCountryNavFragment : BaseNavFragment(LayoutRes.fragment_nav_second_phone_select_country),
    BaseQuickAdapter.OnItemClickListener {

    val binding: FragmentNavSecondPhoneSelectCountryBinding by FragmentViewBindingDelegate()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        CountryAdapter(getCountries()).apply {
            addHeaderView(
                View.inflate(
                    requireContext(),
                    LayoutRes.header_select_country,
                    null
                )
            )
            setOnItemClickListener(this@SecondPhoneSelectCountryNavFragment)
            bindToRecyclerView(binding.recyclerView)
        }
    }

    fun getCountries(): List<CountryManager.Country> {
        // The order of this list is the display order; each code is looked up in the full country
        // list, and first throws if no country carries that code.
        return listOf("US", "CA", "FR", "BE", "NL", "GB", "AU", "DE", "FI", "MX", "PR", "ZA").map { countryCode ->
            CountryManager.getCountries(context).first { it.countryCode == countryCode }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        val country = item as CountryManager.Country
        // The back destination and back tab default to 0 when this screen was opened without them.
        navigate(
            IdRes.action_country_selected, bundleOf(
                "arg_country" to country,
                "arg_back_destination_id" to requireArguments().getInt("arg_back_destination_id", 0),
                "arg_back_to_tab" to requireArguments().getInt("arg_back_to_tab", 0)
            )
        )
    }

    /**
     * Inner so bindCountry can call the fragment's getString for the dial code text.
     */
    inner class CountryAdapter(data: List<CountryManager.Country>)
        : BaseQuickAdapter<CountryManager.Country, BaseViewHolder>(
        LayoutRes.item_select_country,
        data
    ) {
        override fun convert(helper: BaseViewHolder, item: CountryManager.Country) {
            bindCountry(helper, item)
        }

        fun bindCountry(
            helper: BaseViewHolder,
            item: CountryManager.Country
        ) {
            // The formatted dial code is appended straight after the display name, with no
            // separator added here.
            helper.setImageResource(IdRes.country_flag, item.flagResId).setText(
                IdRes.country_name,
                item.displayName + getString(StringRes.country_dial_code_format, item.dialCode)
            )
        }
    }

    override fun getNavToolbar(): Toolbar = binding.toolbar

    override fun getClassName() = "SecondPhoneSelectCountryNavFragment"

    override fun getTrackFrom() = "secondPhoneSelectCountry"
}
