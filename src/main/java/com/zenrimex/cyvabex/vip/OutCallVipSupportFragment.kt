/*
 * Shows a screen of outbound-call subscription plans in a list, each with a default price, and
 * starts a purchase when a plan row is tapped. onCreate builds the product id list, then starts a
 * price query whose results overwrite the plan prices and refresh the list. A header lists the
 * user's active outbound-call plans from the profile and is rebuilt whenever a profile event
 * reports a change to "outCallList". The footer holds the terms text with tappable links. When the
 * view is destroyed, the purchase outcome is passed to the optional PublishSubject and listener
 * set by the host.
 */
package com.zenrimex.cyvabex.vip

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.BaseWebViewActivity
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.fix.FixLinkMovementMethod
import com.zenrimex.cyvabex.http.model.OutCallBean
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.secondphone.isActive
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R
import com.cyvabex.databinding.FooterSecondPhonePurchaseBinding
import com.cyvabex.databinding.FragmentSupportOutCallVipBinding
import com.cyvabex.databinding.HeaderSecondPhonePurchaseBinding

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * Fragment that also serves as the click listener for the plan rows; a tap on a row's position
 * starts purchase for that position.
 */
class OutCallVipSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_out_call_vip),
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * Puts the three values into the arguments bundle under the keys onCreate reads; from and
         * fromPage must be non-null there, because onCreate reads them with !!.
         */
        fun newInstance(
            from: String,
            fromPage: String,
            closeWhenPurchaseOk: Boolean
        ): OutCallVipSupportFragment {
            return OutCallVipSupportFragment().apply {
                arguments = bundleOf(
                    "arg_from" to from,
                    "arg_from_page" to fromPage,
                    "arg_close_when_purchase_ok" to closeWhenPurchaseOk
                )
            }
        }
    }

    /**
     * Product ids in a fixed order: index 0 belongs to "outCall500", index 14 to "outCall30_es",
     * matching the order of createToPhoneItems. Reordering one list without the other would give
     * rows the wrong product.
     */
    private val skuSubsProducts: MutableList<String> by lazy { mutableListOf() }

    private lateinit var from: String
    private lateinit var fromPage: String
    /**
     * Set by purchase on success or failure and sent out only once the view is destroyed, so the
     * host learns the last outcome, not each attempt.
     */
    private var purchaseResult = false
    /**
     * When true, a successful purchase pops this fragment right away.
     */
    private var closeWhenPurchaseOk = false

    val binding: FragmentSupportOutCallVipBinding by FragmentViewDataBindingProperty()
    override fun getSupportToolbar(): Toolbar = binding.toolbar

    /**
     * The order matters: getSubsProductIds must fill skuSubsProducts before queryProductDetail
     * sends them and before toPhoneItems is first read, since createToPhoneItems indexes positions
     * 0 to 14.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        from = arguments.getString("arg_from")!!
        fromPage = arguments.getString("arg_from_page")!!
        closeWhenPurchaseOk = arguments.getBoolean("arg_close_when_purchase_ok", false)
        // Logs that the subscriptions page was opened, with the from and fromPage it was given.
        PurchaseTracker.newSubscriptionsPage(from, fromPage)
        getSubsProductIds()
        queryProductDetail()
    }

    override fun onViewCreatedSupport(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreatedSupport(view, savedInstanceState)
        updateHeaderView()
        // Registered here and unregistered in onDestroyView, so the profile handlers only run
        // while the view, and the header it updates, exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Sends purchaseResult before unregistering and before the base teardown; it stays false
        // unless a purchase succeeded.
        setResult(purchaseResult)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases the purchase manager only when the fragment is destroyed, after its view, so a
        // query or purchase begun earlier can use it until then.
        purchaseManager.destroy()
        super.onDestroy()
    }

    /**
     * Inside OutCallVipSupportActivity, back closes the whole activity and returns true to consume
     * the press; elsewhere the base class decides.
     */
    override fun onBackPressedSupport(): Boolean {
        return if (activity is OutCallVipSupportActivity) {
            finish()
            true
        } else {
            super.onBackPressedSupport()
        }
    }


    /**
     * Callback a host can set to receive the purchase result; setResult calls it after the
     * PublishSubject.
     */
    interface OnPurchaseResultListener {
        fun setPurchaseResult(result: Boolean)
    }

    private var publishSubject: PublishSubject<Boolean>? = null
    private var onPurchaseResultListener: OnPurchaseResultListener? = null

    fun setPublishSubject(publishSubject: PublishSubject<Boolean>?) {
        this.publishSubject = publishSubject
    }

    fun setOnPurchaseResultListener(operationListener: OnPurchaseResultListener?) {
        this.onPurchaseResultListener = operationListener
    }

    /**
     * Emits the result and then completes the subject, so a PublishSubject yields a single value
     * and ignores any later setResult; the listener is called every time.
     */
    fun setResult(result: Boolean) {
        publishSubject?.onNext(result)
        publishSubject?.onComplete()
        onPurchaseResultListener?.setPurchaseResult(result)
    }

    /**
     * Built with the fragment and shared by the price query, the platform lookup in purchase, and
     * the product id lookups.
     */
    private val purchaseManager = PurchaseManagerExecutor()
    /**
     * Built on first read from skuSubsProducts, so it must not be read before getSubsProductIds
     * has added all fifteen ids.
     */
    private val toPhoneItems: MutableList<ToPhoneProductItem> by lazy {
        createToPhoneItems(
            skuSubsProducts
        )
    }

    /**
     * Built on first access; that access adds the footer and binds to binding.recyclerView, so it
     * needs the view to exist. updateHeaderView in onViewCreatedSupport is an early caller.
     */
    val adapter by lazy {
        ToPhoneAdapter(
            toPhoneItems
        ).apply {
            setOnItemClickListener(this@OutCallVipSupportFragment)
            addFooterView(footerView)
            bindToRecyclerView(binding.recyclerView)
        }
    }

    /**
     * Buys the plan at the given list position: the first platform the manager offers is used with
     * a "sub" purchase of that row's skuSubs. Results are tracked as "ok", "cancel" or "fail", and
     * a progress dialog covers the whole flow.
     */
    fun purchase(position: Int) {
        // The platform list is read once, when purchase is called, not when the stream is
        // subscribed.
        Observable.just(purchaseManager.getPlatformList())
            .flatMap {
                // With no platform, a JTException with code -116 is raised and reaches doOnError
                // like any purchase failure, so it is tracked as "fail" with a toast unless its
                // reason is 4.
                if (it.isEmpty()) {
                    throw Exceptions.propagate(JTException(-116, "No platform support"))
                }
                // Only the first platform is used; for example, with a list of two platforms, the
                // second is never tried.
                val platform: String = it[0]
                return@flatMap RxH5VipPay.launchHttpPurchase(
                    requireActivity(),
                    purchaseManager,
                    platform,
                    "sub",
                    toPhoneItems[position].skuSubs,
                    from,
                    ""
                )
            }
            .doOnNext {
                PurchaseTracker.newSubscriptionsResult(
                    from, fromPage, toPhoneItems[position].trackAction, "ok"
                )
                ToastUtils.success(requireContext(), R.string.Subscribe_successfully)
                // Kept until onDestroyView, where setResult passes it on.
                purchaseResult = true
                if (closeWhenPurchaseOk) {
                    // Pop runs inside the success callback, after the toast and the result flag
                    // are set.
                    pop()
                }
            }
            .doOnError {
                // The error is cast to JTException to read its reason; reason 4 is tracked as a
                // cancel without a toast, and any other reason is tracked as a failure and shows
                // the failed toast.
                when ((it as JTException).reason) {
                    // reason 4: the user cancelled the purchase
                    4 -> PurchaseTracker.newSubscriptionsResult(
                        from, fromPage, toPhoneItems[position].trackAction, "cancel"
                    )
                    else -> {
                        PurchaseTracker.newSubscriptionsResult(
                            from, fromPage, toPhoneItems[position].trackAction, "fail"
                        )
                        ToastUtils.fail(requireContext(), R.string.Subscribe_failed)
                    }
                }
                // A failure or cancel after an earlier success in the same view resets the result
                // to false.
                purchaseResult = false
            }
            .doOnSubscribe {
                // Runs when the stream is subscribed, before the platform call, so the dialog
                // appears and the action is tracked before any purchase starts.
                ProgressDialogFragment.show(this@OutCallVipSupportFragment)
                PurchaseTracker.newSubscriptionsAction(
                    from, fromPage, toPhoneItems[position].trackAction
                )
            }
            .onErrorResumeNext(Observable.empty())
            .doFinally {
                // Hides the dialog after success or error, since onErrorResumeNext above turns
                // errors into an empty completion and the stream then ends normally.
                ProgressDialogFragment.hide(this)
            }
            .subscribe()
    }

    /**
     * The position is passed straight to purchase, which uses it to index toPhoneItems.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        purchase(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileRefreshedEvent(event: JTProfileManager.ProfileRefreshedEvent) {
        // Only a refresh that includes "outCallList" rebuilds the header; other profile fields are
        // ignored.
        if (checkPropToRefresh(event.mRefreshedProperties)) {
            updateHeaderView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (checkPropToRefresh(event.mChangedProperties)) {
            updateHeaderView()
        }
    }


    private lateinit var headerAdapter: OutCallVipInfoAdapter
    /**
     * Fetches real prices for skuSubsProducts on the default platform after setup, then writes
     * each found price into the matching row by sku. Rows whose sku is absent keep their default
     * price; errors are swallowed, so on failure every row keeps its default.
     */
    fun queryProductDetail() {
        purchaseManager.setup(requireContext())
            .flatMap {
                purchaseManager.queryProductDetail(
                    requireContext(),
                    true,
                    skuSubsProducts,
                    purchaseManager.defaultPlatform
                )
            }
            .doOnNext {
                // Rows are matched by skuSubs, so a row is updated only if the result holds that
                // exact id.
                for (item in toPhoneItems) {
                    (it[item.skuSubs])?.let { item.priceSubs = it.price }
                }
                // Reading adapter here builds it if not yet built, which reads binding.
                adapter.notifyDataSetChanged()
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    /**
     * Adds one product id per plan, each taken at index 2 of the list the manager returns for that
     * plan on the default platform; the order of the adds sets the indexes used by
     * createToPhoneItems.
     */
    fun getSubsProductIds() {
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall500", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall500_us", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall400_in", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall30_ye", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall30_eg", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall100_sa", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall30_ss", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall200_gb", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall60_ma", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall60_np", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall60_ph", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall60_sy", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall60_ae", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall60_ru", purchaseManager.defaultPlatform)[2])
        skuSubsProducts.add(purchaseManager.getSubsProductIdsForPurchase("outCall30_es", purchaseManager.defaultPlatform)[2])
    }

    // The prices here are defaults until the queried product details replace them
    private fun createToPhoneItems(skuSubsProducts: MutableList<String>): MutableList<ToPhoneProductItem> {
        // Rows in the same order as skuSubsProducts: row i uses skuSubsProducts[i], and the last
        // value is the plan key that trackAction maps to a label.
        return mutableListOf(
            ToPhoneProductItem(R.drawable.ic_world, getString(R.string.World_500_mins), skuSubsProducts[0], "$19.99", "outCall500"),
            ToPhoneProductItem(R.drawable.ic_us, getString(R.string.US_Unlimited_mins), skuSubsProducts[1], "$4.99", "outCall500_us"),
            ToPhoneProductItem(R.drawable.ic_in, getString(R.string.India_400_mins), skuSubsProducts[2], "$9.99", "outCall400_in"),
            ToPhoneProductItem(R.drawable.ic_ye, getString(R.string.Yemen_30_mins), skuSubsProducts[3], "$4.99", "outCall30_ye"),
            ToPhoneProductItem(R.drawable.ic_eg, getString(R.string.Egypt_30_mins), skuSubsProducts[4], "$2.99", "outCall30_eg"),
            ToPhoneProductItem(R.drawable.ic_sa, getString(R.string.Saudi_Arabia_100_mins), skuSubsProducts[5], "$6.99", "outCall100_sa"),
            ToPhoneProductItem(R.drawable.ic_ss, getString(R.string.South_Sudan_30_mins), skuSubsProducts[6], "$14.99", "outCall30_ss"),
            ToPhoneProductItem(R.drawable.ic_gb, getString(R.string.United_Kingdom_200_mins), skuSubsProducts[7], "$3.99", "outCall200_gb"),
            ToPhoneProductItem(R.drawable.ic_ma, getString(R.string.Morocco_60_mins), skuSubsProducts[8], "$20.99", "outCall60_ma"),
            ToPhoneProductItem(R.drawable.ic_np, getString(R.string.Nepal_60_mins), skuSubsProducts[9], "$7.99", "outCall60_np"),
            ToPhoneProductItem(R.drawable.ic_ph, getString(R.string.Philippines_60_mins), skuSubsProducts[10], "$7.99", "outCall60_ph"),
            ToPhoneProductItem(R.drawable.ic_sy, getString(R.string.Syria_60_mins), skuSubsProducts[11], "$19.99", "outCall60_sy"),
            ToPhoneProductItem(R.drawable.ic_ae, getString(R.string.UAE_60_mins), skuSubsProducts[12], "$7.99", "outCall60_ae"),
            ToPhoneProductItem(R.drawable.ic_ru, getString(R.string.Russia_60_mins), skuSubsProducts[13], "$3.99", "outCall60_ru"),
            ToPhoneProductItem(R.drawable.ic_es, getString(R.string.Spain_30_mins), skuSubsProducts[14], "$2.99", "outCall30_es")
        )
    }

    /**
     * Binds each plan row to its icon, title, monthly price text and tinted continue button.
     */
    class ToPhoneAdapter(data: List<ToPhoneProductItem>) :
        BaseQuickAdapter<ToPhoneProductItem, BaseViewHolder>(R.layout.row_item_second_phone_purchase, data) {
        override fun convert(
            helper: BaseViewHolder,
            item: ToPhoneProductItem
        ) {
            helper.setImageResource(R.id.ivIcon, item.icon)
                .setText(R.id.tvTitle, item.title)
                .setText(R.id.tvPrice, mContext.getString(R.string.per_month, item.priceSubs))
            // Fills the continue view as a rounded shape in the price colour on each bind.
            TintUtils.drawFillRoundView(
                helper.getView(R.id.tvContinue),
                ContextCompat.getColor(mContext, R.color.second_phone_price_color)
            )
        }
    }

    /**
     * One purchasable plan; priceSubs is mutable because queryProductDetail replaces the default.
     */
    class ToPhoneProductItem(
        val icon: Int,
        val title: String,
        val skuSubs: String,
        var priceSubs: String,
        private val vipType: String
    ) {
        /**
         * Maps the plan key to the label sent to PurchaseTracker; for example "outCall60_ru" gives
         * "russia60", and any key not listed gives "others".
         */
        val trackAction: String
            get() {
                return when (vipType) {
                    "outCall500" -> "world500"
                    "outCall500_us" -> "usUnlimited"
                    "outCall400_in" -> "india400"
                    "outCall30_ye" -> "yemen30"
                    "outCall30_eg" -> "egypt30"
                    "outCall100_sa" -> "saudiArabia100"
                    "outCall30_ss" -> "southSudan30"
                    "outCall200_gb" -> "unitedKingdom200"
                    "outCall60_ma" -> "morocco60"
                    "outCall60_np" -> "nepal60"
                    "outCall60_ph" -> "philippines60"
                    "outCall60_sy" -> "syria60"
                    "outCall60_ae" -> "uae60"
                    "outCall60_ru" -> "russia60"
                    "outCall30_es" -> "spain30"
                    else -> "others"
                }
            }
    }

    /**
     * Built once, on first access from the adapter's setup; the footer text is formatted with the
     * Terms and Privacy policy strings, which then become clickable spans opening their pages.
     */
    val footerView: View by lazy {
        val footerBinding = DataBindingUtil.inflate<FooterSecondPhonePurchaseBinding>(
            layoutInflater,
            R.layout.footer_second_phone_purchase,
            null,
            false
        )
        val terms = getString(R.string.Terms)
        val privacyPolicy = getString(R.string.Privacy_policy)
        // Amazon builds use different wording from other channels; both formats take the two link
        // strings as arguments.
        val desp =
            if (ChannelHelper.isAmazon()) getString(R.string.By_tapping_Continue_Amazon, terms, privacyPolicy)
            else getString(R.string.By_tapping_Continue_Google, terms, privacyPolicy)
        val sps = SpannableStringBuilder(desp).apply {
            // Span bounds come from indexOf, so the formatted text must contain the Terms string
            // verbatim; if it does not, the start is -1.
            val startTerm = desp.indexOf(terms)
            val endTerm = startTerm + terms.length
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.launch(
                            requireContext(),
                            getString(R.string.terms_url),
                            getString(R.string.Terms)
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        // The null String cast picks the family-name overload, giving the default
                        // family in bold.
                        ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
                    }
                },
                startTerm,
                endTerm,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Same bounds rule as for Terms: the Privacy policy string must appear verbatim in the
            // formatted text.
            val startPrivacy = desp.indexOf(privacyPolicy)
            val endPrivacy = startPrivacy + privacyPolicy.length
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.launch(
                            requireContext(),
                            getString(R.string.privacy_url),
                            getString(R.string.Privacy_policy)
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
                    }
                },
                startPrivacy,
                endPrivacy,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // A movement method on the TextView is what lets taps on a ClickableSpan reach its
        // onClick.
        footerBinding.tvDescription.movementMethod = FixLinkMovementMethod.getInstance()
        footerBinding.tvDescription.text = sps

        // The phrase is passed as a format argument and then found again by indexOf, so only that
        // phrase becomes the link.
        val worldPlanStr = getString(
            R.string.World_plan_is_available_for_most_countries_regions,
            getString(R.string.most_countries_regions)
        )

        val mostCountriesRegions = getString(R.string.most_countries_regions)
        val startPlan = worldPlanStr.indexOf(mostCountriesRegions)
        val endPlan = startPlan + mostCountriesRegions.length
        footerBinding.tvWorldPlan.movementMethod = FixLinkMovementMethod.getInstance()
        footerBinding.tvWorldPlan.text = SpannableStringBuilder(worldPlanStr).apply {
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the country page given by BaseWebViewActivity in the bridge web
                        // view, unlike the Terms and Privacy links, which use WebViewActivity.
                        BridgeWebViewActivity.launch(
                            requireContext(),
                            BaseWebViewActivity.getSecondPhoneCountry()
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                    }
                },
                startPlan,
                endPlan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        footerBinding.root
    }

    /**
     * Keeps at most one header: inflates it on the first non-empty list, reuses it for later
     * lists, and removes all headers when the list is empty.
     */
    fun updateHeaderView() {
        val infoList = getOutCallVipInfoList()
        if (infoList.isNotEmpty()) {
            // headerAdapter is set only when the header is added here, so this branch relies on
            // every header having been added by this method.
            if (adapter.headerLayoutCount == 0) {
                val headerBinding = DataBindingUtil.inflate<HeaderSecondPhonePurchaseBinding>(
                    layoutInflater,
                    R.layout.header_second_phone_purchase,
                    null,
                    false
                )
                headerAdapter = OutCallVipInfoAdapter(infoList)
                headerBinding.rvSubs.adapter = headerAdapter
                adapter.addHeaderView(headerBinding.root)
            } else {
                // The header already exists, so only its data is replaced.
                headerAdapter.setNewData(infoList)
            }
        } else {
            // After removal the header count is 0 again, so the next non-empty list inflates a new
            // header and a new headerAdapter.
            adapter.removeAllHeaderView()
        }
    }

    /**
     * True when the changed or refreshed properties include the key "outCallList".
     */
    fun checkPropToRefresh(jsonObject: JSONObject): Boolean {
        return jsonObject.has("outCallList")
    }

    /**
     * Builds header entries from the profile's outbound-call list, keeping only active entries
     * with a known plan type. For example, an active "outCall500" and an inactive "outCall60_ru"
     * give one entry, for the world plan.
     */
    fun getOutCallVipInfoList(): List<OutCallVipInfo> {
        val infoList = mutableListOf<OutCallVipInfo>()
        val outCallList = JTProfileManager.getInstance().getOutCallList()
        // The activity check uses isActive from the secondphone package; inactive entries are
        // dropped before the type mapping.
        val activeVipList = mutableListOf<OutCallBean>().apply {
            for (outCall in outCallList) {
                if (outCall.isActive) {
                    add(outCall)
                }
            }
        }
        // "outCallFreeTime" appears here although it is not a purchasable row; any type not listed
        // adds no entry.
        for (vip in activeVipList) {
            when (vip.vipType) {
                "outCallFreeTime" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_out_call_free_time, getString(R.string.Free_call)))
                "outCall500" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_world, getString(R.string.World_500_mins)))
                "outCall500_us" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_us, getString(R.string.US_Unlimited_mins)))
                "outCall400_in" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_in, getString(R.string.India_400_mins)))
                "outCall30_ye" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_ye, getString(R.string.Yemen_30_mins)))
                "outCall30_eg" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_eg, getString(R.string.Egypt_30_mins)))
                "outCall100_sa" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_sa, getString(R.string.Saudi_Arabia_100_mins)))
                "outCall30_ss" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_ss, getString(R.string.South_Sudan_30_mins)))
                "outCall200_gb" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_gb, getString(R.string.United_Kingdom_200_mins)))
                "outCall60_ma" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_ma, getString(R.string.Morocco_60_mins)))
                "outCall60_np" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_np, getString(R.string.Nepal_60_mins)))
                "outCall60_ph" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_ph, getString(R.string.Philippines_60_mins)))
                "outCall60_sy" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_sy, getString(R.string.Syria_60_mins)))
                "outCall60_ae" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_ae, getString(R.string.UAE_60_mins)))
                "outCall60_ru" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_ru, getString(R.string.Russia_60_mins)))
                "outCall30_es" -> infoList.add(OutCallVipInfo(vip, R.drawable.ic_es, getString(R.string.Spain_30_mins)))
                else -> Unit
            }
        }
        return infoList
    }

    /**
     * Pairs an active plan record with the icon and name shown for it in the header.
     */
    class OutCallVipInfo(val outCall: OutCallBean, val iconRes: Int, val vipName: String)

    /**
     * Shows each active plan's name, expiry date and usage.
     */
    class OutCallVipInfoAdapter(data: List<OutCallVipInfo>) :
        BaseQuickAdapter<OutCallVipInfo, BaseViewHolder>(R.layout.item_out_call_vip_info, data) {

        /**
         * Made once per adapter and used in convert; the US locale keeps the digits and pattern
         * the same whatever the device locale.
         */
        private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)

        override fun convert(
            helper: BaseViewHolder,
            info: OutCallVipInfo
        ) {
            helper.setImageResource(R.id.ivIcon, info.iconRes)
                .setText(R.id.tvVipName, info.vipName)
                .setText(
                    R.id.tvExpireTime,
                    mContext.getString(
                        R.string.Valid_until_format,
                        dateFormat.format(Date(info.outCall.expireTime))
                    )
                )
                .setText(
                    R.id.tvRemaining,
                    if (info.outCall.vipType == "outCall500_us") {
                        // The US plan shows only the used amount, with no total.
                        mContext.getString(
                            R.string.Used_unlimited_format,
                            info.outCall.usedTime
                        )
                    } else {
                        // Every other plan shows used against total.
                        mContext.getString(
                            R.string.Used_format,
                            info.outCall.usedTime,
                            info.outCall.totalTime
                        )
                    }
                )
        }
    }

    /**
     * Empty tracking source; this screen passes its from value to PurchaseTracker directly.
     */
    override fun getTrackFrom(): String {
        return ""
    }

    /**
     * Fixed class name returned to the base class.
     */
    override fun getClassName(): String {
        return "OutCallVipSupportFragment"
    }
    /**
     * Returns false to the base class for this screen.
     */
    override fun realmRequest(): Boolean {
        return false
    }

    /**
     * Returns false, so the base class is not asked to hide the soft keyboard.
     */
    override fun getSupportHideSoftInput(): Boolean {
        return false
    }
}
