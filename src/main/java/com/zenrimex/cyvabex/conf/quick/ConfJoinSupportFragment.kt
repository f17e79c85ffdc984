/*
 * Screen for joining a conference by number. As the user types, the field is reformatted with
 * dashes, the caret is moved to match, and the Join button is enabled only for a valid number. A
 * throttled tap on Join runs joinMeeting. That method asks for voice-call permission, stops if
 * checkAnyCallingWithPrompt returns true, passes the unformatted number to ConfManager and returns
 * to the calls tab. The text watcher and its own setText call share the mSelfChange flag, so the
 * watcher ignores edits it makes itself.
 */
package com.zenrimex.cyvabex.conf.quick

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.conf.bean.ConfQuery
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.manager.ConfManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.AppLinkUtils
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.KeyboardUtils
import com.zenrimex.cyvabex.utils.TintUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportConfJoinBinding
import com.cyvabex.ui.JTCallDelegate

import io.reactivex.Observable

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ConfJoinSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_conf_join) {

    val binding by FragmentViewDataBindingProperty<FragmentSupportConfJoinBinding>()

    override fun getSupportToolbar() = binding.toolbar

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        TintUtils.drawEditText(binding.etConfNumber)
        binding.etConfNumber.requestFocus()
        KeyboardUtils.showSoftInput(binding.etConfNumber)
        // Throttled Join taps are disposed when the view is destroyed, so a recreated view does
        // not keep a stale subscription.
        JTRxView.throttleClicks(binding.lbJoin).doOnNext {
            joinMeeting()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        binding.etConfNumber.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int,
                                       count: Int) {
                with(sequence) {
                    // Skips reformatting while mSelfChange is set, because setText below fires
                    // this callback again; without the flag each reformat would re-enter itself.
                    if (length > 0 && !mSelfChange) {
                        val text = ConfNumberFormatUtils.format(sequence)
                        // Positive when format added dashes, negative when it removed some, zero
                        // when only the digits changed.
                        val addLen = text.length - length
                        if (!TextUtils.equals(text, sequence)) {
                            // The caret goes after the inserted characters, shifted by the added
                            // dashes; for example, typing one digit at start 3 with one dash added
                            // gives 1 + 3 + 1 = 5.
                            var selection = count + start + addLen
                            val index = start
                            // Keep the caret beside the edited digit when dashes are added or removed
                            if (addLen != 0) {
                                // Only the first matching branch applies, so a caret that was
                                // clamped gets no dash correction.
                                when {
                                    selection > 12 -> selection = 12
                                    selection >= text.length -> selection = text.length
                                    selection < 0 -> selection = 0
                                    // On deletions this undoes the dash shift so the caret stays
                                    // at the edit point. It moves back by the added dashes when a
                                    // dash sits at the edit index, and forward by the removed
                                    // dashes otherwise.
                                    index < text.length -> {
                                        if (text[index] == '-') {
                                            if (before > 0) {
                                                if (addLen > 0) {
                                                    selection -= addLen
                                                }
                                            }
                                        } else {
                                            if (before > 0) {
                                                if (addLen < 0) {
                                                    selection -= addLen
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                        if (before > 0) {
                                            if (addLen < 0) {
                                                selection -= addLen
                                            }
                                        }
                                    }
                                }
                            }
                            mSelfChange = true
                            binding.etConfNumber.setText(text)
                            binding.etConfNumber.setSelection(selection)
                            // Cleared right away so the user's next keystroke is formatted again.
                            mSelfChange = false
                        }
                        // Checks the field's text after any reformat, not the sequence passed to
                        // the callback.
                        binding.lbJoin.isEnabled = ConfNumberFormatUtils.isValidConfNumber(binding.etConfNumber.text.toString())
                    } else if (length == 0) {
                        binding.lbJoin.isEnabled = false
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * True only while the watcher writes the formatted text back into the field.
     */
    var mSelfChange = false

    fun joinMeeting() {
        // Each step runs only if the one before let the event through: permission granted, then no
        // call in progress, then join, then pop to the calls tab.
        JTPermissions.requestForVoiceCall(this)
            .filter { it.granted }
            .filter { !JTCallDelegate.checkAnyCallingWithPrompt(requireContext()) }
            .doOnNext {
                ConfManager.getInstance().join(ConfQuery().apply {
                    // ConfManager receives the number with the formatting removed.
                    confNumber = ConfNumberFormatUtils.unFormat(binding.etConfNumber.text.toString())
                })
            }
            .doOnNext { secondaryPopToRoot(MainSupportActivity.TAB_CALLS) }
            .doOnError {
                // A JTException is shown through AppLinkUtils using its reason, and other errors
                // are not reported. All errors then end the stream empty, so subscribe needs no
                // error callback.
                if (it is JTException) {
                    AppLinkUtils.handleConfException(requireContext(), it.reason)
                }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    override fun getClassName() = "ConfJoinSupportFragment"

    override fun getSupportHideSoftInput(): Boolean {
        return true
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun getTrackFrom() = "joinMeeting"

}
