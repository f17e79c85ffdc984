/*
 * Shows the user's second-phone summary: the avatar, the number used as caller ID, the first
 * active second number and a summary of call-minute plans, all read from JTProfileManager. Three
 * throttled click streams either navigate through the parent SecondPhoneMainNavFragment or start a
 * call-minutes request, and each stream is bound to the DESTROY_VIEW event. The fragment registers
 * with EventBus once its view is set up and unregisters in onDestroyView. Profile refreshed or
 * changed events rerun only the refresh methods whose keys appear in the event's JSON.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.vip.RxOutCallVip
import com.zenrimex.cyvabex.vip.isSecondPhoneVip
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSecondPhoneMeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SecondPhoneMeFragment : BaseFragmentKt(R.layout.fragment_second_phone_me) {

    val binding by FragmentViewDataBindingProperty<FragmentSecondPhoneMeBinding>()

    override fun getTrackFrom(): String {
        return "secondPhoneMe"
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avatar.load(JTProfileManager.getInstance().ueUid, JTProfileManager.getInstance().avatarSmall)

        // A tap on the header opens the caller ID screen and passes this screen's track path under
        // arg_def_from_path.
        JTRxView.throttleClicks(binding.cvHeader)
            .doOnNext {
                (parentFragment as SecondPhoneMainNavFragment).navigate(
                    R.id.action_second_phone_main_to_set_caller_id,
                    bundleOf("arg_def_from_path" to trackFromPath)
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.cvCyvaBexNumber)
            .doOnNext {
                (parentFragment as SecondPhoneMainNavFragment).let {
                    // When isSecondPhoneVip() holds, the number screen opens; otherwise the
                    // country selection screen opens.
                    if (isSecondPhoneVip()) {
                        it.navigate(
                            R.id.action_second_phone_main_to_cyvabex_number,
                            bundleOf("arg_def_from_path" to trackFromPath)
                        )
                    } else {
                        it.navigate(
                            R.id.action_second_phone_main_to_second_phone_select_country,
                            bundleOf("arg_def_from_path" to trackFromPath)
                        )
                    }
                }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.cvSubscription)
            .flatMap {
                // Climbs three parent levels to reach the SecondPhoneNavHostSupportFragment that
                // RxOutCallVip needs. flatMap subscribes to the request made for each throttled
                // click.
                RxOutCallVip(this.requireParentFragment().requireParentFragment().requireParentFragment() as SecondPhoneNavHostSupportFragment, "secondPhone", "getCallMinutes").request()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // Registration is paired with the unregister in onDestroyView, so the handlers that write
        // to binding only run while a view exists. The three calls after it fill the views with
        // the current profile values.
        EventBus.getDefault().register(this)
        refreshCallerID()
        refreshCyvaBexNumber()
        refresh2ndPhoneVip()
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so no later event reaches a binding that has
        // no view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Runs on the main thread because it writes views. Each refresh runs only if its keys are
     * among the refreshed properties.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileRefreshedEvent(event: JTProfileManager.ProfileRefreshedEvent) {
        if (checkPropToRefreshCallerID(event.mRefreshedProperties)) {
            refreshCallerID()
        }

        if (checkPropToRefreshCyvaBexNumber(event.mRefreshedProperties)) {
            refreshCyvaBexNumber()
        }

        if (checkPropToRefreshVip(event.mRefreshedProperties)) {
            refresh2ndPhoneVip()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (checkPropToRefreshCallerID(event.mChangedProperties)) {
            refreshCallerID()
        }

        if (checkPropToRefreshCyvaBexNumber(event.mChangedProperties)) {
            refreshCyvaBexNumber()
        }

        if (checkPropToRefreshVip(event.mChangedProperties)) {
            refresh2ndPhoneVip()
        }
    }

    /**
     * Picks the number to show as caller ID. Example: with an own phone and callerId "phone", the
     * own phone is shown. With callerId equal to an active second number, that number is shown.
     * With any other custom callerId, the first active second number is shown.
     */
    fun refreshCallerID() {
        val baseNumber = JTProfileManager.getInstance().phone
        val callerID = JTProfileManager.getInstance().callerId
        var callerIdNumber = baseNumber

        // Without an own number, or with a custom caller ID, an active second phone number is shown instead
        if (baseNumber.isNullOrEmpty() || (callerID!!.isNotEmpty() && callerID != "phone" && callerID != "askEveryTime")) {
            // Only active entries that have a phone number count, and they keep the profile list's
            // order.
            val secondPhoneNumbers = JTProfileManager.getInstance().secondPhoneList.filter { it.isActive && !it.phoneNumber.isNullOrEmpty() }.map {
                it.phoneNumber
            }
            if (secondPhoneNumbers.isNotEmpty()) {
                // If the list is empty, callerIdNumber stays as the own phone, which may be null
                // or empty.
                callerIdNumber = if (secondPhoneNumbers.contains(callerID)) callerID else secondPhoneNumbers[0]
            }
        }

        // A null or empty result shows the prompt to set a number; any other number is formatted
        // by Utils.getDisplayPhone.
        binding.tvCallerId.text = if (callerIdNumber.isNullOrEmpty()) getString(R.string.Set_your_number) else Utils.getDisplayPhone(
            requireContext(), callerIdNumber
        )
    }

    /**
     * Uses the same active-and-has-number filter as refreshCallerID and shows the first match.
     * When there is no match, it shows the prompt to get a second number.
     */
    fun refreshCyvaBexNumber() {
        val secondPhoneList = JTProfileManager.getInstance().secondPhoneList.filter {
            it.isActive && !it.phoneNumber.isNullOrEmpty()
        }
        binding.tvCyvaBexNumber.text = if (secondPhoneList.isEmpty()) getString(R.string.Get_a_second_phone_number) else Utils.getDisplayPhone(
            requireContext(), secondPhoneList[0].phoneNumber
        )
    }

    /**
     * Summarises the active call-minute plans. Each recognised plan type adds one to countryCount
     * and overwrites text with its own label, so exactly one plan leaves that plan's label.
     * Example: outCall500_us plus outCall60_ae gives countryCount 2 and the subscriptions_format
     * text with 2. outCallFreeTime only sets hasFreeTime, and types not listed change nothing.
     */
    fun refresh2ndPhoneVip() {
        val outCallList = JTProfileManager.getInstance().outCallList.filter { it.isActive }
        var countryCount = 0
        var text = ""
        var hasFreeTime = false
        outCallList.forEach {
            when (it.vipType) {
                "outCall500_us" -> {
                    countryCount++
                    text = getString(R.string.US_Unlimited_mins)
                }
                "outCall30_eg" -> {
                    countryCount++
                    text = getString(R.string.Egypt_30_mins)
                }
                "outCall500" -> {
                    countryCount++
                    text = getString(R.string.World_500_mins)
                }
                "outCall60_ae" -> {
                    countryCount++
                    text = getString(R.string.UAE_60_mins)
                }
                "outCall400_in" -> {
                    countryCount++
                    text = getString(R.string.India_400_mins)
                }
                "outCall200_gb" -> {
                    countryCount++
                    text = getString(R.string.United_Kingdom_200_mins)
                }
                "outCall60_ru" -> {
                    countryCount++
                    text = getString(R.string.Russia_60_mins)
                }
                "outCall100_sa" -> {
                    countryCount++
                    text = getString(R.string.Saudi_Arabia_100_mins)
                }
                "outCall60_ph" -> {
                    countryCount++
                    text = getString(R.string.Philippines_60_mins)
                }
                "outCall60_ma" -> {
                    countryCount++
                    text = getString(R.string.Morocco_60_mins)
                }
                "outCall60_np" -> {
                    countryCount++
                    text = getString(R.string.Nepal_60_mins)
                }
                "outCall30_es" -> {
                    countryCount++
                    text = getString(R.string.Spain_30_mins)
                }
                "outCall30_ss" -> {
                    countryCount++
                    text = getString(R.string.South_Sudan_30_mins)
                }
                "outCall60_sy" -> {
                    countryCount++
                    text = getString(R.string.Syria_60_mins)
                }
                "outCall30_ye" -> {
                    countryCount++
                    text = getString(R.string.Yemen_30_mins)
                }
                "outCallFreeTime" -> {
                    hasFreeTime = true
                }
            }
        }

        // Two or more plans replace the label with a count. Zero plans show the free call text if
        // a free time entry was seen, and otherwise show the prompt to get call minutes.
        if (countryCount > 1) {
            text = getString(R.string.subscriptions_format, countryCount)
        } else if (countryCount == 0) {
            text = getString(if (hasFreeTime) R.string.Free_call else R.string.Get_your_call_minutes)
        }

        binding.tvToPhone.text = text
    }

    /**
     * The caller ID depends on the own phone, the callerID choice and the second phone list, so a
     * change to any of these three keys redraws it.
     */
    fun checkPropToRefreshCallerID(jsonObject: JSONObject): Boolean {
        return jsonObject.has("callerID") || jsonObject.has("secondPhoneList") || jsonObject.has("phone")
    }

    /**
     * The number row reads only the second phone list.
     */
    fun checkPropToRefreshCyvaBexNumber(jsonObject: JSONObject): Boolean {
        return jsonObject.has("secondPhoneList")
    }

    /**
     * The plan summary reads only the out-call list.
     */
    fun checkPropToRefreshVip(jsonObject: JSONObject): Boolean {
        return jsonObject.has("outCallList")
    }

}
