/*
 * Shows a candidate phone number for the chosen country and lets the user buy a subscription that
 * claims it. Numbers come from the view model shared across the nav graph, which this screen fills
 * from the API when its cache for the country is empty. Refresh and try-again step through or
 * refetch numbers, and updateState switches between loading, number and error views. Continue
 * first reuses an active vip of the matching type that has no number, or else runs the store
 * purchase and server verification. It then asks the server to assign the shown number and moves
 * to the result screen. A successful purchase sets hasChanged, which changes how back navigation
 * pops the stack.
 */
package com.zenrimex.cyvabex.secondphone

import io.reactivex.Observable

import com.trello.rxlifecycle3.android.FragmentEvent

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.zenrimex.cyvabex.fix.FixLinkMovementMethod as ClickableMovementMethod
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.model.CountryManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import com.zenrimex.cyvabex.purchase.PurchaseHelper
import com.zenrimex.cyvabex.purchase.PurchaseHost
import com.zenrimex.cyvabex.purchase.PurchaseManager
import com.zenrimex.cyvabex.purchase.PurchaseVerifyRequest
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.rx.RxTransformers as RxUtils
import com.zenrimex.cyvabex.rx.JTRxView as RxViewUtil
import com.zenrimex.cyvabex.contact.Utils
import io.IapClient
import io.IapProductDetails
import io.IapProductType
import io.IapPurchase
import jh.PurchaseServer
import jh.RetryDialogHelper
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import unnamed.FragmentViewBindingDelegate
import com.cyvabex.R
import org.json.JSONObject
import com.cyvabex.databinding.FragmentNavSecondPhonePurchaseNumberBinding
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.ToastUtils
import zc.PrivacyDialogHelper
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Acts as a PurchaseHost so PurchaseHelper can run the store flow against this fragment's activity
 * and view lifecycle. The purchase and restore start callbacks both open the progress dialog.
 */
class SecondPhonePurchaseNumberNavFragment :
    BaseNavFragment(R.layout.fragment_nav_second_phone_purchase_number), PurchaseHost {

    private val binding: FragmentNavSecondPhonePurchaseNumberBinding by FragmentViewBindingDelegate()

    /**
     * Comes from the required "arg_country" argument. The !! throws on first access when the
     * argument is missing, and every cache lookup keyed by mCountryIso goes through this value.
     */
    private val country by lazy {
        BundleCompat.getParcelable(requireArguments(), "arg_country", CountryManager.Country::class.java)!!
    }

    /**
     * Scoped to the nav_second_phone graph, so the phone cache and the tab value outlive this
     * destination and are shared with the other screens in that graph.
     */
    private val viewModel: SecondPhoneViewModel by navGraphViewModels(R.id.nav_second_phone) {
        SecondPhoneViewModel.SecondPhoneViewModelFactory(SecondPhoneMainNavFragment.secondTabId)
    }

    private val productInfo by lazy {
        // Lowercasing with Locale.US keeps the key stable on any device locale, e.g. "US" gives
        // "cyvabexNumber_us". first() throws when no configured product has that type.
        val type = "cyvabexNumber_" + country.mCountryIso.lowercase(Locale.US)
        PurchaseManager.productConfig.products.first { it.type == type }
    }

    /**
     * Set only after a successful store purchase. onBackPressed reads it to decide whether a plain
     * back is enough or the stack must be popped to a configured destination.
     */
    private var hasChanged = false

    /**
     * Holds the running available-numbers request, so loadNumber can refuse to start a second one
     * while it is still undisposed.
     */
    private var cacheClearEvent: io.reactivex.disposables.Disposable? = null

    /**
     * Kept so onDestroyView can remove a size lock that is still queued on the number view.
     */
    private var sizeLockRunnable: Runnable? = null

    override fun getClassName(): String = "SecondPhonePurchaseNumberNavFragment"

    override fun getTrackFrom(): String = "secondPhonePurchaseNumber"

    override fun getPurchaseActivity(): FragmentActivity = requireActivity()

    override fun getPurchaseLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun getPurchaseFragment(): SecondPhonePurchaseNumberNavFragment = this@SecondPhonePurchaseNumberNavFragment

    override fun onPurchaseStart() {
        showLoading(true)
    }

    override fun onRestoreStart() {
        showLoading(true)
    }

    override fun getNavToolbar(): Toolbar = binding.toolbar

    /**
     * Returning true consumes the press. While the continue button is loading, back is swallowed
     * so a purchase in progress is not left. After a purchase, "arg_back_to_tab" sets the tab (0
     * leaves it alone). The stack is then popped to "arg_back_destination_id", or to the graph's
     * start destination when that is 0.
     */
    override fun onBackPressed(): Boolean {
        if (binding.plbContinue.isLoading()) {
            return true
        }
        if (!hasChanged) {
            return super.onBackPressed()
        }

        val backToTab = requireArguments().getInt("arg_back_to_tab", 0)
        if (backToTab != 0) {
            viewModel.tab = backToTab
        }

        val backDestinationId = requireArguments().getInt("arg_back_destination_id", 0)
        val destinationId = if (backDestinationId == 0) {
            findNavController().graph.startDestination
        } else {
            backDestinationId
        }
        // The pop is inclusive only when the target is neither secondPhoneMain nor the passed back
        // destination. For example, with no back destination and a start destination other than
        // secondPhoneMain, all is true, the start destination is popped too, and the press is
        // reported as unconsumed.
        val all = destinationId != R.id.secondPhoneMain && destinationId != backDestinationId
        navigateBack(destinationId, all)
        return !all
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        setupViews()
        // false keeps the current cached number instead of advancing. It fetches only when nothing
        // is cached for the country.
        loadNumber(false)
    }

    override fun onDestroyView() {
        // Drops a lock that was posted but has not run yet, so it cannot touch the view after it
        // is torn down.
        binding.tvNumber.removeCallbacks(sizeLockRunnable)
        sizeLockRunnable = null
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    private fun setupViews() {
        val termsOfService = getString(R.string.terms_of_service)
        val privacyPolicy = getString(R.string.privacy_policy)
        // The China pro channel uses a different agreement text, but both versions get the same
        // two link labels as format arguments.
        val textTotal = if (ChannelHelper.isCnPro()) {
            getString(
                R.string.second_phone_agreement_china,
                termsOfService,
                privacyPolicy
            )
        } else {
            getString(
                R.string.second_phone_agreement,
                termsOfService,
                privacyPolicy
            )
        }
        val spannableString = SpannableStringBuilder(textTotal)
        // Each span covers the first occurrence of its label in the formatted text, end exclusive.
        // For example, a label of length 16 found at index 30 gives the range 30 to 46.
        val startTermsOfService = textTotal.indexOf(termsOfService)
        val endTermsOfService = startTermsOfService + termsOfService.count()
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launch(
                        requireContext(),
                        getString(R.string.terms_of_service_url),
                        getString(R.string.terms_of_service)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The base updateDrawState is not called, so the link is drawn bold with no
                    // underline and without the link color.
                    ds.isUnderlineText = false
                    ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
                }
            },
            startTermsOfService,
            endTermsOfService,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val startPrivacyPolicy = textTotal.indexOf(privacyPolicy)
        val endPrivacyPolicy = startPrivacyPolicy + privacyPolicy.count()
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launch(
                        requireContext(),
                        getString(R.string.privacy_policy_url),
                        getString(R.string.privacy_policy)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
                }
            },
            startPrivacyPolicy,
            endPrivacyPolicy,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // A link movement method is what routes taps on the ClickableSpans to their onClick.
        binding.tvDescription2.movementMethod = ClickableMovementMethod.getInstance()
        binding.tvDescription2.text = spannableString

        binding.ivFlag.setImageResource(country.flagResId)
        // Starts with the configured price. queryProductDetails may replace it with the store's
        // price once the details arrive.
        binding.tvPrice.text = getString(R.string.second_phone_price, productInfo.price)

        queryProductDetails()

        // Each click stream is throttled and disposed at DESTROY_VIEW, so no click can reach a
        // binding that is gone.
        RxViewUtil.throttleClicks(binding.ivRefresh).doOnNext {
            // Refresh and try-again both advance to the next cached number, fetching again when
            // none is left.
            loadNumber()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        RxViewUtil.throttleClicks(binding.tvTryAgain).doOnNext {
            loadNumber()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        RxViewUtil.throttleClicks(binding.plbContinue).doOnNext {
            purchaseNumber()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    /**
     * Shows the next cached number when [toastIfNotFound] is true, else the current one;
     * requests available numbers when none is cached.
     */
    private fun loadNumber(toastIfNotFound: Boolean = true) {
        // Advancing or staying is chosen here. In both cases a null result means the cache for
        // this country has nothing to show.
        val n = if (toastIfNotFound) {
            viewModel.getNextPhone(country.mCountryIso)
        } else {
            viewModel.getCurrentPhone(country.mCountryIso)
        }
        if (n != null) {
            updateState(1, n)
        } else {
            val disposable = cacheClearEvent
            if (disposable != null && !disposable.isDisposed) {
                // a request is still running
                return
            }
            val helper = ApiClientHelper.INSTANCE
            // The argument to onErrorReturnItem below is evaluated when this chain is built, before the request
            // runs.
            cacheClearEvent = helper.getSecondPhoneAvailablePhone(country.mCountryIso)
                .compose(RxUtils.applySchedulers())
                .doOnNext {
                    // The response replaces the cached list for the country. Success then depends
                    // only on whether a current phone exists afterwards.
                    viewModel.updatePhoneList(country.mCountryIso, it)
                }.map {
                    viewModel.getCurrentPhone(country.mCountryIso) != null
                }.onErrorReturnItem(
                    viewModel.getCurrentPhone(country.mCountryIso) != null
                ).doOnNext { success ->
                    if (success) {
                        // true shows the current number. false shows the error group, whose
                        // try-again button calls loadNumber again.
                        updateState(1, viewModel.getCurrentPhone(country.mCountryIso)!!)
                    } else {
                        updateState(2)
                    }
                }.doOnSubscribe {
                    // The loading view replaces the screen only when nothing is cached for the
                    // country, so a refetch never hides a number that can still be shown.
                    if (viewModel.getCurrentPhone(country.mCountryIso) == null) {
                        updateState(0)
                    }
                }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        }
    }

    /**
     * 0 shows the loading view, 1 shows [number], 2 shows the error view.
     */
    private fun updateState(state: Int, number: String? = null) {
        when (state) {
            0 -> {
                binding.pwLoading.isVisible = true
                binding.groupShowNumber.isVisible = false
                binding.groupError.isVisible = false
                binding.plbContinue.isVisible = false
                binding.tvDescription1.isVisible = false
                binding.tvDescription2.isVisible = false
                binding.tvDescription3.isVisible = false
            }
            1 -> {
                binding.groupShowNumber.isVisible = true
                binding.tvNumber.text = Utils.getDisplayPhone(context, number)
                // Posting defers the lock until after layout, so the view is pinned to the width
                // and height it takes for this number. The runnable is stored so onDestroyView can
                // remove it.
                binding.tvNumber.post(SizeLockRunnable(binding.tvNumber).also { sizeLockRunnable = it })
                binding.plbContinue.isVisible = true
                binding.tvDescription1.isVisible = true
                binding.tvDescription2.isVisible = true
                binding.tvDescription3.isVisible = true
                binding.pwLoading.isVisible = false
                binding.groupError.isVisible = false
            }
            2 -> {
                binding.groupError.isVisible = true
                binding.pwLoading.isVisible = false
                binding.groupShowNumber.isVisible = false
                binding.plbContinue.isVisible = false
                binding.tvDescription1.isVisible = false
                binding.tvDescription2.isVisible = false
                binding.tvDescription3.isVisible = false
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun purchaseNumber() {
        // Continue is visible only in state 1, where a current number was just shown, and this !!
        // relies on that.
        val number = viewModel.getCurrentPhone(country.mCountryIso)!!
        var vipType: String? = null
        Observable.just(true)
            .flatMap {
                // a purchased vip without a number is used before buying a new one
                val bean = JTProfileManager.getInstance().secondPhoneList.firstOrNull {
                    it.isActive && it.phoneNumber.isNullOrBlank() && it.vipType == productInfo.type
                }
                // Either branch emits the vip type used to claim the number. A fresh purchase
                // always uses productInfo.type.
                bean?.let { Observable.just(it.vipType) } ?: purchaseSubscription().map { productInfo.type }
            }
            .flatMap { type ->
                vipType = type
                Observable.just(number)
                    .flatMap { getCyvaBexNumber(type, number) }
                    .map { false }
                    .onErrorResumeNext(io.reactivex.functions.Function { throwable: Throwable ->
                        if ((throwable as JTException).code == 5016) {
                            // the cached number is dropped when the user confirms
                            RxBasicConfirmDialog.Builder(this)
                                .setMessage(getString(R.string.second_phone_number_taken))
                                .setPositiveButtonText(getString(R.string.ok))
                                .setBtnColor(ContextCompat.getColor(requireContext(), R.color.dialog_positive))
                                .build()
                                .request()
                                .doOnNext { confirmed ->
                                    if (confirmed) {
                                        viewModel.removePhoneList(country.mCountryIso)
                                    }
                                }
                        } else {
                            Observable.error<Boolean>(throwable).doOnSubscribe {
                                ToastUtils.show(R.string.request_failed)
                            }
                        }
                    })
            }
            .doOnNext { keepCountry ->
                val bundle = bundleOf(
                    "arg_back_to_tab" to requireArguments().getInt("arg_back_to_tab"),
                    "arg_country_iso" to if (keepCountry) country.mCountryIso else null
                )
                // Uses the same target and inclusive rule as onBackPressed, so the result screen
                // replaces this part of the back stack the same way a back press would.
                val backDestinationId = requireArguments().getInt("arg_back_destination_id", 0)
                val destinationId = if (backDestinationId == 0) {
                    findNavController().graph.startDestination
                } else {
                    backDestinationId
                }
                navigate(
                    R.id.secondPhonePurchaseResult,
                    bundle,
                    NavOptions.Builder()
                        .setPopUpTo(
                            destinationId,
                            destinationId != R.id.secondPhoneMain && destinationId != backDestinationId
                        )
                        .setEnterAnim(R.anim.nav_enter)
                        .setExitAnim(R.anim.nav_exit)
                        .setPopEnterAnim(R.anim.nav_pop_enter)
                        .setPopExitAnim(R.anim.nav_pop_exit)
                        .build()
                )
            }
            .doOnSubscribe {
                // Refresh is disabled and continue shows loading, which also makes onBackPressed
                // swallow back presses until the chain ends.
                binding.ivRefresh.isEnabled = false
                binding.plbContinue.startLoading()
            }
            .doOnError {
                // Reset happens only on error. On success the fragment has already navigated to
                // the result screen.
                binding.ivRefresh.isEnabled = true
                binding.plbContinue.stopLoading()
            }
            .onErrorResumeNext(Observable.empty())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun purchaseSubscription(): Observable<IapPurchase> =
        Observable.just(true).flatMap {
            val payload = JSONObject()
            // The payload is JSON such as {"country":"us"} and reaches the server with the verify
            // request.
            payload.put("country", country.mCountryIso.lowercase(Locale.US))
            purchase(PurchaseManager.iapClient, productInfo, payload.toString())
        }

    /**
     * Runs the store purchase, then server verification with user-driven retries. Success sets
     * hasChanged, and errors toast unless the code is -157. PrivacyDialogHelper.begin runs at
     * subscription and end on success or error, so either outcome closes what begin opened.
     */
    private fun purchase(client: IapClient?, info: JTIAPProductInfo, payload: String): Observable<IapPurchase> =
        Observable.just(true)
            .flatMap {
                PurchaseHelper.purchase(client, this, info, "secondPhone")
            }
            .flatMap {
                // Price micros and currency are read from productInfo, which applyProductDetails
                // updates once store details have arrived.
                verifyPurchaseWithRetry(
                    client,
                    it,
                    PurchaseHelper.getPriceAmountMicros(info),
                    PurchaseHelper.getPriceCurrencyCode(info),
                    payload
                )
            }
            .doOnNext {
                LogUtils.d(getClassName(), "purchase success:" + info.productId)
            }
            .doOnError {
                LogUtils.e(getClassName(), "purchase fail:" + info.productId + ", error:" + it)
            }
            .doOnNext {
                hasChanged = true
            }
            .doOnError {
                // no toast for error -157
                if ((it as JTException).code != -157) {
                    ToastUtils.show(R.string.purchase_failed)
                }
            }
            .doOnSubscribe {
                PrivacyDialogHelper.begin(requireActivity())
            }
            .doOnNext {
                PrivacyDialogHelper.end(requireActivity())
            }
            .doOnError {
                PrivacyDialogHelper.end(requireActivity())
            }

    private fun verifyPurchaseWithRetry(
        client: IapClient?,
        purchase: IapPurchase,
        amount: Long,
        currency: String,
        payload: String
    ): Observable<IapPurchase> =
        Observable.just(true)
            .flatMap {
                // Every attempt opens the progress dialog and closes it on error, before the retry
                // dialog appears.
                verifyPurchase(client, purchase, amount, currency, payload)
                    .doOnSubscribe { showLoading(true) }
                    .doOnError { showLoading(false) }
            }
            .retryWhen { errors ->
                // every retry waits for the user's answer in a dialog
                errors.flatMap {
                    // Each item the dialog emits resubscribes the whole verify chain. If the
                    // dialog completes or errors instead, the retry stream ends the same way.
                    RetryDialogHelper.show(requireContext(), getString(R.string.purchase_verify_failed))
                }
            }

    private fun verifyPurchase(
        client: IapClient?,
        purchase: IapPurchase,
        amount: Long,
        currency: String,
        payload: String
    ): Observable<IapPurchase> =
        Observable.just(purchase)
            .delay(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The request carries the purchase, the fixed tags "others" and "purchase", this
                // screen's track name "secondPhonePurchaseNumber" and the country payload.
                val request = PurchaseVerifyRequest(it, "others", "purchase", getTrackFrom(), payload)
                request.setPriceAmountMicros(amount)
                request.setPriceCurrencyCode(currency)
                PurchaseServer.verifyPurchase(request, client)
            }
            .map { purchase }

    /**
     * Asks the server to bind the number under the vip type and adds the returned record to the
     * profile's second-phone list. That is the list purchaseNumber scans for an unassigned vip.
     */
    private fun getCyvaBexNumber(vipType: String, number: String): Observable<Boolean> =
        Observable.just(true)
            .flatMap {
                ApiClientHelper.INSTANCE.getSecondPhoneCyvaBexNumber(vipType, number).compose(RxUtils.applySchedulers())
            }
            .doOnNext {
                JTProfileManager.getInstance().addSecondPhone(it)
            }
            .map { true }

    private fun queryProductDetails() {
        // Queries subscription details for this one product id. Nothing is queried when iapClient
        // is null, and the callback is tied to the view lifecycle.
        PurchaseManager.iapClient?.queryProductDetails(
            IapProductType.Subs,
            listOf(productInfo.productId),
            viewLifecycleOwner
        ) {
            if (it != null) {
                updateProductPrice(it)
            }
        }
    }

    override fun onProductDetailsLoaded(map: Map<String, IapProductDetails>) {
        // Details arriving through the host callback take the same path as the direct query.
        updateProductPrice(map)
    }

    private fun updateProductPrice(map: Map<String, IapProductDetails>) {
        // A map without this product id leaves the displayed price unchanged.
        val details = map[productInfo.productId]
        if (details != null) {
            PurchaseHelper.applyProductDetails(productInfo, details)
            binding.tvPrice.text = getString(R.string.second_phone_price, productInfo.price)
        }
    }

    /**
     * true opens the progress dialog with the loading text, and false hides it.
     */
    private fun showLoading(cancelable: Boolean) {
        if (cancelable) {
            ProgressDialogFragment.show(this, getString(R.string.loading))
        } else {
            ProgressDialogFragment.hide(this)
        }
    }

    companion object

    /**
     * Pins the number view to the size it has once laid out.
     */
    class SizeLockRunnable(private val tvNumber: TextView) : Runnable {
        override fun run() {
            tvNumber.setWidth(tvNumber.width)
            tvNumber.setHeight(tvNumber.height)
        }
    }
}
