/*
 * A base for sign-up screens that collect an ID. Subclasses supply the password destination and
 * whether the ID was random. onContinueClick stores the ID and its account fields in the
 * activity-scoped JTSignUpViewModel, then navigates to the password step.
 */
package com.zenrimex.cyvabex.ui.signup

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.zenrimex.cyvabex.base.BaseNavFragment
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.KeyboardUtils

import io.reactivex.Observable

abstract class CyvaBexIdSignUpBaseIdNavFragment(layoutId: Int) : BaseNavFragment(layoutId) {

    abstract val passwordNavResId: Int

    abstract fun isRandomCyvaBexId(): Boolean

    /**
     * The view model is scoped to the activity, so the later sign-up fragments read the same saved
     * values.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(JTSignUpViewModel::class.java)
    }

    override fun realmRequest(): Boolean = false

    fun onContinueClick(cyvaBexId: String) {
        // Observable.just emits on subscribe, so the keyboard is hidden first, then the values are
        // written, then navigation runs.
        Observable.just(cyvaBexId)
                .doOnNext {
                    viewModel.setCyvaBexId(cyvaBexId)
                    // The same ID is also stored as the account ID, with account type "username".
                    viewModel.setAccountType("username")
                    viewModel.setAccountId(cyvaBexId)
                    viewModel.setRandomCyvaBexId(isRandomCyvaBexId())
                    navigate(passwordNavResId, bundleOf("arg_from" to "signup"))
                }
                .doOnSubscribe {
                    KeyboardUtils.hideKeyboard(requireContext())
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

}
