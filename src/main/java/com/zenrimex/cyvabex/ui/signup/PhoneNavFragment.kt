/*
 * Base screen for typing a phone number. onCreate seeds the country and dial code from
 * readPhoneNumberInfo, and the view then shows them. The TextWatcher callbacks keep `phone`
 * matched to the input field. Tapping the country label opens a country list under request code 1,
 * and onActivityResult takes that choice and replaces countryIso, countryCode and country. Tapping
 * continue hides the keyboard, checks the number into inputPhone unless verification is skipped,
 * then calls the subclass's didContinue. Subclasses also get helpers for a confirm dialog, a fail
 * dialog and a loading state.
 */
package com.zenrimex.cyvabex.ui.signup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.model.CountryManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.KeyboardUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getPropPhone
import com.zenrimex.cyvabex.utils.readPhoneNumberInfo
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavPhoneNumberBinding

import io.reactivex.Observable

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

abstract class PhoneNavFragment :BaseNavFragment(R.layout.fragment_nav_phone_number) , TextWatcher {

    companion object

    val binding by FragmentViewDataBindingProperty<FragmentNavPhoneNumberBinding>()

    lateinit var countryIso: String
    lateinit var country: String
    lateinit var countryCode: String
    lateinit var phone: String
    /**
     * Holds the number returned by getPropPhone; it is set only when that call succeeds and stays
     * "" while skipVerifyPhone is set.
     */
    var inputPhone = ""

    abstract fun getTitleText(): String

    abstract fun getSubTitleText(): String

    abstract fun didContinue()

    override fun realmRequest(): Boolean = false

    /**
     * The result goes to readPhoneNumberInfo, and when true the country label is never made
     * clickable, so the seeded country cannot change.
     */
    fun onlySupport86(): Boolean = ChannelHelper.isCnPro()

    override fun getNavToolbar(): Toolbar = binding.toolbar

    /**
     * Reads lateinit fields, so it is only usable after onCreate has run.
     */
    val displayPhoneNumber
        get() = "$countryCode ${Utils.formatNumber(countryIso, phone)}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val readPhoneNumberInfo = readPhoneNumberInfo(requireContext(), onlySupport86())
        countryIso = readPhoneNumberInfo.countryIso
        country = readPhoneNumberInfo.country
        // A non-empty code such as "86" becomes "+86"; an empty one stays empty instead of
        // becoming a bare "+".
        countryCode = if (readPhoneNumberInfo.countryCode.isNotEmpty()) {
            "+${readPhoneNumberInfo.countryCode}"
        } else {
            ""
        }
        phone = ""
    }

    @SuppressLint("CheckResult")
    open override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        binding.setTitleText(getTitleText())
        binding.setSubTitleText(getSubTitleText())

        binding.tvCountryCode.text = getString(R.string.brackets_format_translate, country, countryCode)
        if (!onlySupport86()) {
            // Click handling is bound until DESTROY_VIEW, so the subscription ends before the
            // binding is torn down.
            JTRxView.throttleClicks(binding.tvCountryCode).doOnNext { pickCountryCode() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        }
        binding.etPhoneNumber.setCountryIso(countryIso)
        // The listener is added before setText, so the restored text also runs afterTextChanged
        // and refreshes `phone` from the field.
        binding.etPhoneNumber.addTextChangedListener(this)
        // Fields outlive the view, so a recreated view gets back the number typed earlier.
        binding.etPhoneNumber.setText(phone)

        JTRxView.throttleClicks(binding.tvContinue).doOnNext {
            KeyboardUtils.hideKeyboard(context)
            onContinueClick()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

    }

    open override fun onDestroyView() {
        // Removed before super so that afterTextChanged cannot reach the binding while the view is
        // torn down.
        binding.etPhoneNumber.removeTextChangedListener(this)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick leaves the previous country in place.
        if (resultCode != Activity.RESULT_OK) return
        when(requestCode) {
            // Matches the request code passed by pickCountryCode.
            1 -> {  //choose country
                val country = data!!.getParcelableExtra<CountryManager.Country>("arg_country")!!
                countryIso = country.countryCode
                countryCode = country.dialCode
                this.country = country.displayName
                binding.tvCountryCode.text = getString(R.string.brackets_format_translate, country.displayName, country.dialCode)
                // Only the field's formatting country changes here; `phone` is refreshed by the
                // next text change.
                binding.etPhoneNumber.setCountryIso(country.countryCode)
            }
        }
    }

    override fun onBackPressedNav(): Boolean {
        // While the continue button is loading, the back press is consumed, so the user stays on
        // the screen until stopLoading runs.
        return binding.tvContinue.isLoading() || super.onBackPressedNav()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Takes the field's phoneNumber property rather than the raw editable text.
        phone = binding.etPhoneNumber.phoneNumber
    }

    /**
     * The callbacks run inside doOnNext, so neither onOk nor onCancel runs unless the caller
     * subscribes to the returned Observable.
     */
    fun rxShowConfirmVerifyDialog(displayPhoneNumber: String, function: ConfirmDialogButtonClickFunction? = null, onOk: () -> Unit, onCancel: () -> Unit): Observable<Boolean> {
        return RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(R.string.Phone_number_verification))
                .setMessage(getString(R.string.Phone_number_login_confirm_description, displayPhoneNumber))
                .setPositiveButtonText(getString(R.string.Send_code))
                .setNegativeButtonText(getString(R.string.Change_number))
                .setButtonClickFunction(function)
                .setCuteTopIconRes(getAttrResId(R.attr.JTDialogPhoneIcon))
                .build()
                .request()
                .doOnNext { confirmed ->
                    if (confirmed) {
                        onOk.invoke()
                    } else {
                        onCancel.invoke()
                    }
                }
    }

    /**
     * The dialog can be hosted by another fragment, while its button text still comes from this
     * one; the answer is ignored.
     */
    fun showFailDialog(message: String, fragment: Fragment = this) {
        RxBasicConfirmDialog.Builder(fragment)
                .setMessage(message)
                .setPositiveButtonText(getString(R.string.OK))
                .build()
                .request()
                .subscribe()
    }
    
    /**
     * Disabling the field keeps `phone` fixed while a request runs; pair with stopLoading so that
     * back presses work again.
     */
    fun startLoading() {
        binding.etPhoneNumber.setEnabled(false)
        binding.tvContinue.startLoading()
    }
    
    fun stopLoading() {
        binding.etPhoneNumber.setEnabled(true)
        binding.tvContinue.stopLoading()
    }

    fun pickCountryCode() {
        BaseActivity.launch(this, CountryListNavActivity::class.java, 1)
    }

    /**
     * On an invalid number a toast is shown and didContinue is not called, and inputPhone keeps
     * its earlier value.
     */
    open fun onContinueClick() {
        if (!binding.skipVerifyPhone) {
            try {
                inputPhone = getPropPhone(countryCode, phone)
            } catch (e: JTException) {
                ToastUtils.fail(context, R.string.Phone_number_is_invalid)
                return
            }
        }
        didContinue()
    }
    
}
