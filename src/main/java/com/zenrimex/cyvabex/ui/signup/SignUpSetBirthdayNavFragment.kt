/*
 * Lets a user pick a birthday during sign-up and then chooses the next sign-up step from it. Until
 * a date is picked, a default date 30 or 17 years before now is used, both to seed the picker and
 * in onContinue. onContinue first offers users at or under the kids age limit a switch to the kids
 * app and stops there. Otherwise it passes the birthday millis to the shared SignUpViewModel. It
 * then either goes to phone sign-up or queries the server for available IDs, and the answer
 * decides between suggesting an ID and manual ID entry.
 */
package com.zenrimex.cyvabex.ui.signup

import alert.AlertDialogs
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.http.ApiClientHelper
import config.RemoteConfig
import databinding.FragmentNavSignUpSetBirthdayBinding
import gf.b_2
import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import market.MarketHelper
import picker.KirsDatePickerDialog
import io.reactivex.Observable
import platform.AgeUtils
import platform.AppPlatform
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import rx.RxSchedulers
import rx.RxView
import track.SignUpTracker
import util.AudioHelper
import util.LocaleHelper
import unnamed.FragmentViewBindingDelegate
import viewmodel.SignUpViewModel

class SignUpSetBirthdayNavFragment : BaseFragment(LayoutRes.fragment_nav_sign_up_set_birthday) {

    /**
     * Stays null until the user picks a date. onContinue falls back to defaultDate while it is
     * null.
     */
    private var selectedDate: Calendar? = null
    private val binding: FragmentNavSignUpSetBirthdayBinding by FragmentViewBindingDelegate()
    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance;
     * onContinue reads name from it and hands it the birthday.
     */
    private val viewModel: SignUpViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SignUpViewModel::class.java)
    }
    /**
     * Computed once, when the fragment is created, from the current date and time with only the
     * year lowered. For example, year N becomes N-30 with the adult default, or N-17 otherwise.
     */
    private val defaultDate = Calendar.getInstance().apply {
        val years = if (AppPlatform.useAdultDefaultAge()) 30 else 17
        set(Calendar.YEAR, get(Calendar.YEAR) - years)
    }

    override val className: String
        get() = "SignUpSetBirthdayNavFragment"

    override val trackFrom: String
        get() = "signUpSetBirthday"

    override fun provideToolbar(): Toolbar = binding.toolbar

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        updateBirthdayText()
        RxView.clicks(binding.tvBirthday)
            .T { openDatePicker() }
            .s(bindUntilEvent(b_2.DESTROY_VIEW))
            .f1()
        RxView.clicks(binding.tvContinue).T {
            onContinue()
        }.s(bindUntilEvent(b_2.DESTROY_VIEW)).f1()
    }

    /**
     * Writes nothing while no date is picked, so on first show the field keeps the text the layout
     * gives it.
     */
    private fun updateBirthdayText() {
        selectedDate?.let { binding.tvBirthday.text = DateFormat.getDateInstance(DateFormat.MEDIUM, LocaleHelper.currentLocale()).format(it.timeInMillis) }
    }

    private fun openDatePicker() {
        // A fresh Calendar holding a copy of the picked or default millis, so the picker's seed
        // never changes either stored value.
        val unpacked = Calendar.getInstance().apply {
            timeInMillis = selectedDate?.timeInMillis ?: defaultDate.timeInMillis
        }
        KirsDatePickerDialog.Builder()
            .setYear(unpacked[Calendar.YEAR])
            .setMonth(unpacked[Calendar.MONTH])
            .setDay(unpacked[Calendar.DAY_OF_MONTH])
            .setOnDateSetListener { _, year, month, dayOfMonth ->
                val date = Calendar.getInstance().apply {
                    // Starting from the seed's millis keeps its time of day, so only year, month
                    // and day change.
                    timeInMillis = unpacked.timeInMillis
                    set(year, month, dayOfMonth)
                }
                selectedDate = date
                updateBirthdayText()
            }
            .show(childFragmentManager)
    }

    private fun onContinue() {
        val currentSelectedDate = selectedDate ?: defaultDate
        val timeInMillis = currentSelectedDate.timeInMillis
        val age = AgeUtils.getAge(timeInMillis)
        // Young users are offered the kids app instead of signing up here
        if (!AppPlatform.isKidsApp() && age <= AgeUtils.KIDS_MAX_AGE) {
            AlertDialogs.Builder(this)
                .setMessage(getString(StringRes.kids_alert_message, AudioHelper.getAppName(requireContext()), "CyvaBex Kids"))
                .setPositiveButton(getString(StringRes.kids_alert_positive, "CyvaBex Kids"))
                .setNegativeButton(getString(StringRes.kids_alert_negative))
                .build()
                .showAsObservable()
                .T { SignUpTracker.trackKidsAlertResult(it) }
                .c0 { goMarket -> goMarket }
                .T { MarketHelper.openMarket(activity, "com.cyvabex.kids.android") }
                .U { SignUpTracker.trackBirthdaySource("alert") }
                .f1()
            // This branch never continues into the normal sign-up flow, whatever the user answers.
            return
        }
        // An untouched default has equal millis and is logged as auto. Picking exactly the default
        // day also yields equal millis, because the time of day is kept, so it counts as auto too.
        SignUpTracker.trackBirthdaySource(if (timeInMillis == defaultDate.timeInMillis) "auto" else "custom")

        // The kids app never takes the phone path.
        val isPhoneSignUp = !AppPlatform.isKidsApp() && AppPlatform.isPhoneSignUp()

        Observable.just(isPhoneSignUp)
            .flatMap { isPhoneSignUp ->
                if (isPhoneSignUp) {
                    return@flatMap Observable.just(true)
                        .doOnNext {
                            viewModel.setUserId(timeInMillis)
                            navigateBack(IdRes.action_phone_sign_up)
                        }
                } else {
                    // The birthday millis as a decimal string is the userId sent with the name,
                    // and name must already hold a value or the !! throws.
                    val userId = timeInMillis.toString()
                    return@flatMap ApiClientHelper.INSTANCE
                        .getAvailableCyvaBexIds(userId, viewModel.name.value!!)
                        .timeout(RemoteConfig.getRequestTimeout(), TimeUnit.SECONDS)
                        .compose(RxSchedulers.networkTransformer())
                        .doOnError {
                            if (it is TimeoutException) {
                                SignUpTracker.trackIdQueryTimeout()
                            } else {
                                SignUpTracker.trackIdQueryFailed()
                            }
                        }
                        .doOnNext {
                            SignUpTracker.trackIdQueryResult(it.size)
                        }
                        .map { result ->
                            if (result.isNotEmpty()) result[0] else ""
                        }
                        .onErrorReturnItem("")
                        .compose(RxSchedulers.mainThreadTransformer())
                        .doOnNext {
                            viewModel.setUserId(timeInMillis)
                            if (it.isNotEmpty()) {
                                navigateTo(
                                    IdRes.action_suggest_cyvabex_id,
                                    bundleOf("arg_cyvabex_id" to it)
                                )
                            } else {
                                navigateBack(IdRes.action_set_cyvabex_id)
                            }
                        }
                        .doOnSubscribe {
                            SignUpTracker.trackIdQueryStart()
                        }
                        .doOnSubscribe {
                            binding.tvBirthday.isEnabled = false
                            binding.tvContinue.startLoading()
                        }
                }
            }
            .compose(bindUntilEvent(b_2.DESTROY_VIEW))
            .subscribe()
    }

}
