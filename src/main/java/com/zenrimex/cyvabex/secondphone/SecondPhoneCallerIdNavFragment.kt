package com.zenrimex.cyvabex.secondphone

import com.trello.rxlifecycle3.android.FragmentEvent

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import unnamed.BaseNavFragment
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSecondPhoneCallerIdBinding
import com.cyvabex.databinding.ItemSecondPhoneCallerIdBinding
import com.cyvabex.databinding.ItemSecondPhoneCallerIdRadioBinding

import unnamed.FragmentViewBindingDelegate

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import com.zenrimex.cyvabex.contact.Utils as PhoneNumberFormatter

import io.reactivex.Observable

import com.jakewharton.rxbinding2.view.RxView

import com.zenrimex.cyvabex.vip.RxOutCallVip as SubscribeFlow
import com.zenrimex.cyvabex.vip.isBindPhoneGranted

import com.cyvabex.ui.MtcDelegate

/**
 * Second Phone Caller ID selection interface
 * Allows users to choose which number is used as caller ID
 */
class SecondPhoneCallerIdNavFragment : BaseNavFragment(R.layout.fragment_nav_second_phone_caller_id),
    RadioGroup.OnCheckedChangeListener {

    val binding: FragmentNavSecondPhoneCallerIdBinding by FragmentViewBindingDelegate()

    lateinit var validNumbers: ArrayList<String>
    lateinit var validCyvaBexNumbers: ArrayList<String>
    lateinit var currentCallerID: String


    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)

        // Add phone number button
        RxView.clicks(binding.tvAddPhoneNumber).doOnNext {
            addPhoneNumber()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        // Add cyvabex number button
        RxView.clicks(binding.tvAddCyvaBexNumber).doOnNext {
            navigateToAddCyvaBexNumber()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        // Handle radio selection changes
        binding.rgNumbers.setOnCheckedChangeListener(this)

        // Load and display data
        loadCallerIds()
        updateViews()

        // Registration is paired with the unregister in onDestroyView, so each re-created view
        // registers exactly once.
        EventBus.getDefault().register(this)
    }

    fun loadCallerIds() {
        // Reset the list to ensure fresh data
        validCyvaBexNumbers = arrayListOf()
        validNumbers = arrayListOf()

        // Add local phone number if available
        if (null != JTProfileManager.getInstance().getPhone()?.takeIf { it.isNotEmpty() }) {
            // The literal "phone" stands for the profile's own number and is resolved to the real
            // number only when displayed. It is stored as the caller ID in that form, and index 0
            // keeps it first.
            validNumbers.add(0, "phone")
        }

        // Add second phone numbers
        val secondPhoneList = JTProfileManager.getInstance().getSecondPhoneList()
        secondPhoneList.filter { it.isActive }
            .filter { !it.phoneNumber.isNullOrEmpty() }
            .forEach {
                validCyvaBexNumbers.add(it.phoneNumber!!)
                // validNumbers holds every selectable number, while validCyvaBexNumbers holds only
                // the second numbers. The description and the add-CyvaBex row depend on the
                // difference between the two lists.
                validNumbers.add(it.phoneNumber)
            }

        // Get current caller ID from profile
        currentCallerID = JTProfileManager.getInstance().getCallerId()
    }

    fun updateViews() {
        // Update description text
        val decTitle = if (validNumbers.isEmpty()) {
            getString(
                R.string.caller_id_desc_no_number,
                getString(R.string.phone_number), MtcDelegate.getAppName(context)
            )
        } else if (JTProfileManager.getInstance().getPhone()
                ?.takeIf { it.isNotEmpty() } == null
        ) {
            getString(
                R.string.caller_id_desc_no_phone,
                getString(R.string.phone_number), getString(R.string.cyvabex_number)
            )
        } else if (validCyvaBexNumbers.size == 0) {
            getString(
                R.string.caller_id_desc_no_cyvabex_number,
                getString(R.string.cyvabex_number),
                getString(R.string.phone_number)
            )
        } else {
            getString(R.string.caller_id_desc, getString(R.string.cyvabex_number))
        }
        binding.tvSubTitle.text = decTitle

        // Show/hide sections based on available caller IDs
        binding.rgNumbers.isVisible = validNumbers.isNotEmpty()
        // The add-CyvaBex entry is shown only while no valid second number exists.
        binding.llAddCyvaBexNumber.isVisible = validCyvaBexNumbers.isEmpty()

        // Add radio buttons for each caller ID option
        if (validNumbers.isNotEmpty()) {
            // With a single number the rows are plain text, not radios, so nothing can be checked
            // and onCheckedChanged never updates the caller ID.
            val showSubtitle = validNumbers.size > 1

            validNumbers.forEachIndexed { index, number ->
                addCallerIdOption(number, index, showSubtitle)
            }

            // Add "Ask every time" option if multiple numbers available
            if (showSubtitle) {
                // This option takes id validNumbers.size, one past the last number. For example,
                // with ["phone", A, B] the radios get ids 0, 1, 2 and "Ask every time" gets id 3,
                // so each id equals its child index in rgNumbers.
                addCallerIdOption("askEveryTime", validNumbers.size, showSubtitle)

                // Set default selection
                if (binding.rgNumbers.checkedRadioButtonId == -1) {
                    // Reached only when no radio's tag matched the stored caller ID. A non-empty
                    // stored ID then falls back to the first CyvaBex number, found by its position
                    // in validNumbers because ids and child indexes are the same.
                    if (currentCallerID.isNotEmpty()) {
                        // Default to first CyvaBex number
                        binding.rgNumbers.check(binding.rgNumbers.getChildAt(validNumbers.indexOf(validCyvaBexNumbers[0])).id)
                    } else {
                        // Default to the first option
                        binding.rgNumbers.check(binding.rgNumbers.getChildAt(0).id)
                    }
                }
            }
        }
    }

    fun addCallerIdOption(tag: String, id: Int, showSubtitle: Boolean) {
        if (showSubtitle) {
            val item = DataBindingUtil.inflate<ItemSecondPhoneCallerIdRadioBinding>(
                layoutInflater, R.layout.item_second_phone_caller_id_radio, null, false
            )
            // The tag, not the id, is what onCheckedChanged saves. The id only identifies the
            // radio within the group.
            item.rbCallerId.id = id
            item.rbCallerId.tag = tag
            item.rbCallerId.text = when (tag) {
                "askEveryTime" -> getString(R.string.ask_every_time)
                "phone" -> PhoneNumberFormatter.getDisplayPhone(
                    requireContext(), JTProfileManager.getInstance().getPhone()
                )

                else -> PhoneNumberFormatter.getDisplayPhone(requireContext(), tag)
            }
            // The radio is marked checked before it is added, so the group picks up the saved
            // selection on its own and the default branch is skipped.
            item.rbCallerId.isChecked = tag == currentCallerID
            binding.rgNumbers.addView(
                item.root, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        } else {
            val item = DataBindingUtil.inflate<ItemSecondPhoneCallerIdBinding>(
                layoutInflater, R.layout.item_second_phone_caller_id, null, false
            )
            item.tvCallerId.tag = tag
            item.tvCallerId.text = PhoneNumberFormatter.getDisplayPhone(
                requireContext(), when (tag) {
                    "phone" -> JTProfileManager.getInstance().getPhone()
                    else -> tag
                }
            )

            binding.rgNumbers.addView(
                item.root, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    fun addPhoneNumber() {
        // Offers a subscription when not subscribed, then opens the account flow
        Observable.just(isBindPhoneGranted())
            .flatMap { isGranted ->
                if (isGranted) {
                    Observable.just("setPhone")
                } else {
                    RxBasicConfirmDialog.Builder(this)
                        .setTitle(getString(R.string.caller_id_subscribe_title))
                        .setMessage(getString(R.string.caller_id_subscribe_message))
                        .setPositiveButtonText(getString(R.string.caller_id_subscribe_button))
                        .build()
                        .request()
                        .filter { it }
                        .flatMap {
                            // This assumes the fragment sits two levels below
                            // SecondPhoneNavHostSupportFragment; the cast throws if it is placed
                            // anywhere else.
                            val host = requireParentFragment().requireParentFragment() as SecondPhoneNavHostSupportFragment
                            SubscribeFlow(host, "secondPhone", "callID", true).request()
                        }
                        .filter { it == true }
                        .map { "subscriptions" }
                }
            }
            .flatMap { RxVerifyPhone.request(this, 1) }
            .subscribe()
    }

    fun navigateToAddCyvaBexNumber() {
        // Navigate to CyvaBex number setup with back destination
        val args = Bundle().apply {
            // This tells the setup flow to return to this screen when it finishes.
            putInt("arg_back_destination_id", R.id.secondPhoneCallerIdNavFragment)
        }

        // The graph's way to a number: the country picker, then the purchase.
        navigate(R.id.secondPhoneSelectCountryNavFragment, args)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        group?.findViewById<RadioButton>(checkedId)?.let { radioButton ->
            currentCallerID = radioButton.tag as String
            // Update profile with selected caller ID
            JTProfileManager.getInstance().setCallerId(currentCallerID)
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (hasSecondPhoneChange(event.mChangedProperties)) {
            // updateViews only appends rows, so the old rows must be cleared before a reload to
            // avoid duplicates.
            binding.rgNumbers.clearCheck()
            binding.rgNumbers.removeAllViews()
            loadCallerIds()
            updateViews()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileRefreshedEvent(event: JTProfileManager.ProfileRefreshedEvent) {
        if (hasSecondPhoneChange(event.mRefreshedProperties)) {
            binding.rgNumbers.clearCheck()
            binding.rgNumbers.removeAllViews()
            loadCallerIds()
            updateViews()
        }
    }

    fun hasSecondPhoneChange(obj: JSONObject): Boolean {
        // A change to either the own phone or the second-phone list alters the options, so either
        // one triggers a rebuild.
        return obj.has("secondPhoneList") || obj.has("phone")
    }

    override fun getClassName(): String = "SecondPhoneCallerIdNavFragment"
    override fun getTrackFrom(): String = "secondPhoneCallID"
    override fun getToolbar(): Toolbar = binding.toolbar

}
