/*
 * Shows the premium or family membership purchase screen, fills in yearly and monthly prices, runs
 * the purchase and reports it to the server. onCreate builds the two-entry products array from
 * built-in prices and the remote product list. onViewCreatedSupport wires the views and starts
 * queryProductDetails, whose store results overwrite those prices and redraw the labels. A
 * subscribe click goes subscribeClicked → requestPurchase → didPurchase, which launches the store
 * purchase, records revenue and hands off to rxSaveToServer. rxSaveToServer either stores a
 * pending purchase or posts to the server with retries, then closes the screen or opens a
 * follow-up guide. updatePurchaseResult publishes the outcome, and once RESULT_OK is set it never
 * changes.
 */
package com.zenrimex.cyvabex.vip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.extensions.lock
import com.zenrimex.cyvabex.extensions.unlock
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager
import com.zenrimex.cyvabex.fix.FixLinkMovementMethod
import com.zenrimex.cyvabex.guide.JTKidsSignUpParentAccountGuideSupportFragment
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.jushopping.JTJushoppingHelper
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.purchase.HttpPurchaseBody
import com.zenrimex.cyvabex.purchase.JTProductInfoHelper
import com.zenrimex.cyvabex.purchase.PendingPurchaseInfo
import com.zenrimex.cyvabex.purchase.PurchaseDetails
import com.zenrimex.cyvabex.purchase.PurchaseInfo
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.theme.DrawableBuilder
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.DialogUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.alpha
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.cyvabex.R
import com.cyvabex.databinding.FragmentVipPurchaseBinding
import com.cyvabex.ui.MtcThemeColor
import io.reactivex.Observable
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import org.cyvabex.kotlin.stdlib.view.applyWindowInsets

/**
 * Index 0 of products is always the yearly offer and index 1 the monthly one. Every click handler
 * and label method relies on that order.
 */
class JTVipPurchaseSupportFragment : BaseSupportFragmentKt(R.layout.fragment_vip_purchase) {

    private val binding by FragmentViewDataBindingProperty<FragmentVipPurchaseBinding>()

    /**
     * Arguments are read lazily, so they are read on first use and not while the fragment is being
     * constructed.
     */
    private val autoExit by lazy { requireArguments().getBoolean("arg_auto_exit_after_purchased", true) }
    private val cancelable by lazy { requireArguments().getBoolean("arg_cancelable", true) }
    /**
     * "arg_from" is required: the !! throws on first use if the caller left it out.
     */
    private val from by lazy { requireArguments().getString("arg_from")!! }
    /**
     * "arg_type" is required (getNewInstance can supply it). "family" takes priority over the kids
     * channel, and every other value falls back to premium.
     */
    private val vipPurchase: JTBaseVipPurchase by lazy {
        if (requireArguments().getString("arg_type")!! == "family") {
            JTFamilyPurchase()
        } else if (ChannelHelper.isKids()) {
            ProHelper.getInstance().getKidsPremiumPurchase() as JTBaseVipPurchase
        } else {
            JTPremiumPurchase()
        }
    }
    private val isSignup: Boolean by lazy { requireArguments().getBoolean("arg_signup") }
    private val isLogin: Boolean by lazy { requireArguments().getBoolean("arg_login") }


    /**
     * Becomes true only when "arg_from" exactly equals the tracker-formatted
     * "parentPhone"/"signup" source. It controls the extra tracking events below.
     */
    private val isKidsSignupBindParentPhone by lazy {
        requireArguments().getString("arg_from") == PurchaseTracker.formatFrom(
            "parentPhone", "signup"
        )
    }

    override fun getSupportToolbar() = binding.toolbar

    override fun realmRequest() = false

    /**
     * Set in onCreate before any view exists. Every view method reads it, so onViewCreatedSupport
     * must run after initProducts.
     */
    private lateinit var products: Array<JTPurchaseProduct>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The products must exist before the view is created, because onViewCreatedSupport indexes
        // products[0] right away.
        initProducts()
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        // The close icon is set only when this fragment is the first in the stack. A pushed
        // fragment keeps the back arrow it already has.
        if (getPreFragment() == null) {
            if (cancelable) {
                binding.toolbar.setNavigationIcon(getAttrResId(R.attr.icClose))
            } else {
                binding.toolbar.navigationIcon = null
            }
        }

        // The toolbar takes only the top insets and the subscribe container takes only the bottom
        // ones, so neither edge is padded twice.
        binding.toolbar.applyWindowInsets(bottom = false)
        binding.llSubscribeContainer.applyWindowInsets(top = false)

        // The layout binds to vipPurchase directly, so the resource ids and colours come from the
        // chosen JTBaseVipPurchase subclass.
        binding.vipPurchase = vipPurchase

        // Changing the plan updates the selection and auto-renewal discount, then restyles the
        // gift banner border, then rewrites the button text. The price labels stay as they are
        // because they do not depend on the selection.
        binding.clYearlyContainer.setOnClickListener {
            setSelected(true)
            updateGiftFamily()
            convertSubscribeButton()
        }
        binding.clMonthlyContainer.setOnClickListener {
            setSelected(false)
            updateGiftFamily()
            convertSubscribeButton()
        }

        binding.tvSubscriptionTermsTitle.run {
            setTextColor(textColors.withAlpha(128))
        }
        binding.tvSubscriptionTerms.run {
            setTextColor(textColors.withAlpha(128))
            setText(if (ChannelHelper.isAmazon()) R.string.The_payment_method_you_provided_amazon else R.string.The_payment_method_you_provided_google)
        }

        // The formatted terms string must contain the terms URL. indexOf returns -1 when it
        // doesn't, and setSpan is then given an invalid range.
        binding.tvTerms.run {
            setTextColor(textColors.withAlpha(128))
            val url = getString(R.string.terms_url)
            val text = getString(R.string.Terms_, url)
            val spannableString = SpannableStringBuilder(text)
            // The span covers only the URL inside the sentence. Its draw state gives it the
            // secondary text colour at half alpha with an underline.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launch(this@JTVipPurchaseSupportFragment.context, getString(R.string.terms_url), getString(R.string.Terms))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = this@JTVipPurchaseSupportFragment.getAttrColor(android.R.attr.textColorSecondary).alpha(0.5f)
                    ds.isUnderlineText = true
                }
            }, text.indexOf(url, 0, false), text.indexOf(url, 0, false) + url.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.text = spannableString
            // A transparent highlight hides the press colour on the link. The custom movement
            // method makes the span respond to clicks.
            highlightColor = Color.TRANSPARENT
            movementMethod = FixLinkMovementMethod.getInstance()
        }

        // Same setup as the terms link, but onClick opens the URL captured here rather than
        // reading the resource again.
        binding.tvPrivacy.run {
            setTextColor(textColors.withAlpha(128))
            val url = getString(R.string.privacy_url)
            val text = getString(R.string.Privacy_Policy_, url)
            val spannableString = SpannableStringBuilder(text)
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launch(this@JTVipPurchaseSupportFragment.context, url, getString(R.string.Privacy_policy))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = this@JTVipPurchaseSupportFragment.getAttrColor(android.R.attr.textColorSecondary).alpha(0.5f)
                    ds.isUnderlineText = true
                }
            }, text.indexOf(url, 0, false), text.indexOf(url, 0, false) + url.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.text = spannableString
            highlightColor = Color.TRANSPARENT
            movementMethod = FixLinkMovementMethod.getInstance()
        }

        // The subscription checkbox group shows only when the yearly offer has an in-app SKU.
        // Without one, cbSubs keeps its layout default and the screen offers only one payment
        // mode.
        binding.groupSubs.visibility = if (products[0].inappSku.isNotEmpty()) View.VISIBLE else View.GONE
        binding.cvSubscribe.setOnClickListener {
            subscribeClicked()
        }
        // Both subclasses shown here leave this as a no-op.
        vipPurchase.drawSubscribeBackground(binding.cvSubscribe.getChildAt(0))
        // Toggling between subscription and one-time pricing switches which micros and currency
        // getPrice reads. All three labels therefore have to be rebuilt.
        binding.cbSubs.setOnCheckedChangeListener { _, _ ->
            convertYearly()
            convertMonthly()
            convertSubscribeButton()
        }
        // Puts the current expiry date in the toolbar title, or clears the title when expireTime
        // is 0.
        updateExpireTime()

        // Yearly is preselected. This also sets the auto-renewal discount text for products[0]
        // before any prices are drawn.
        setSelected(true)
        convertYearly()
        convertMonthly()
        configGiftFamily()
        convertSubscribeButton()
        // Starts with the built-in prices on screen; the store query then replaces them
        // asynchronously.
        queryProductDetails()
    }

    /**
     * Buys whichever plan is selected at the moment of the click. Binding to DESTROY_VIEW drops
     * the chain when the view goes away.
     */
    private fun subscribeClicked() {
        Observable
            .just(true)
            .flatMap {
                // This inner observable emits once and never completes. requestPurchase therefore
                // runs once per click, and the stream stays subscribed until the view is
                // destroyed.
                Observable.create<Boolean>() { emitter ->
                    emitter.onNext(false)
                }
            }
            .doOnNext {
                requestPurchase(if (binding.clYearlyContainer.isSelected) products[0] else products[1])
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Shows the yearly gift banner only on the family channel, and only when the shopping info has
     * a gift flagged for the yearly plan. Any missing piece leaves the banner in its layout state.
     */
    private fun configGiftFamily() {
        if (!ChannelHelper.isFamily()) return
        val giftInfo = JTJushoppingHelper.jushoppingInfo?.giftInfo ?: return
        if (!giftInfo.giftForYearlyVip) {
            return
        }
        // Tapping the banner pushes the family shopping guide onto the stack.
        binding.clYearlyGiftContainer.isVisible = true
        binding.clYearlyGiftContainer.setOnClickListener {
            start(ProHelper.getInstance().familyJushoppingGuideSupportFragment)
        }
        binding.tvYearlyGiftDescription.text = giftInfo.title
        binding.tvYearlyGiftDescription.setTextColor(Color.parseColor(giftInfo.foregroundColor))
        // Only the two bottom corners are rounded (18dp), so the banner sits flush under the
        // yearly card.
        val radius = dp2px(18f).toFloat()
        binding.clYearlyGiftContainer.background = DrawableBuilder().apply {
            shape(0)
            hasDiffRadius(true)
            radius(0f, 0f, radius, radius)
            ripple(MtcThemeColor.getColorAlpha(Color.GRAY, 0.5f))
            normal().apply {
                color(Color.parseColor(giftInfo.backgroundColor))
            }
            // The 4dp stroke appears only while yearly is selected. updateGiftFamily rebuilds this
            // same drawable whenever the selection changes.
            if (binding.clYearlyContainer.isSelected) {
                stroke(0, dp2px(4f))
            }
        }.build()
        // Each side image is hidden when its URL is null or empty. Otherwise it is loaded at a
        // fixed square size: 22dp at the start and 16dp at the end.
        if (giftInfo.leftImgUrl.isNullOrEmpty()) {
            binding.ivYearlyGiftImageStart.isGone = true
        } else {
            binding.ivYearlyGiftImageStart.isVisible = true
            GlideApp.with(requireContext()).load(giftInfo.leftImgUrl).override(dp2px(22f)).centerCrop().into(DrawableImageViewTarget(binding.ivYearlyGiftImageStart))
        }
        if (giftInfo.rightImgUrl.isNullOrEmpty()) {
            binding.ivYearlyGiftImageEnd.isGone = true
        } else {
            binding.ivYearlyGiftImageEnd.isVisible = true
            GlideApp.with(requireContext()).load(giftInfo.rightImgUrl).override(dp2px(16f)).centerCrop().into(DrawableImageViewTarget(binding.ivYearlyGiftImageEnd))
        }
    }

    /**
     * Fills the monthly card. It uses the per-month figure and the twelve-month figure from
     * getPrice; the percent is ignored.
     */
    private fun convertMonthly() {
        val product = products[1]
        getPrice(product) { price, monthPrice, percent ->
            binding.tvMonthlyMonth.text = getString(R.string.Monthly_price, price)
            binding.tvMonthlyPrice1.text = getString(R.string.Total_yearly_price, monthPrice)
        }
        // A trial line appears only in subscription mode, with the trial flag set by the store
        // query and a positive trial day count. Remote product info can supply the days.
        if (binding.cbSubs.isChecked && product.subsFreeTrial && product.subsFreeTrialDays > 0) {
            binding.tvMonthlyFreeTrial.text = getString(R.string.vip_product_free_trial_description, product.subsFreeTrialDays)
            binding.tvMonthlyFreeTrial.isVisible = true
        } else {
            binding.tvMonthlyFreeTrial.isVisible = false
        }
    }

    /**
     * In one-time mode the button reads just "Continue". In subscription mode it shows the trial
     * or cancel-anytime line for the selected plan.
     */
    private fun convertSubscribeButton() {
        if (!binding.cbSubs.isChecked) {
            binding.tvCancelSubscription.isVisible = false
            binding.tvSubscribe.text = getString(R.string.Continue)
        } else {
            binding.tvCancelSubscription.isVisible = true
            // A product with a trial gets the trial wording and its localized store price string.
            // Otherwise the price is formatted from micros.
            val product = if (binding.clYearlyContainer.isSelected) products[0] else products[1]
            if (product.subsFreeTrial && product.subsFreeTrialDays > 0) {
                binding.tvCancelSubscription.text = getString(
                    R.string.cancel_free_trial_description, product.subsFreeTrialDays,
                    product.subsPrice
                )
                binding.tvSubscribe.text = getString(R.string.Start_free_trial)
            } else {
                binding.tvCancelSubscription.text = getString(R.string.Cancel_anytime)
                // A one-month product shows its per-month figure. Any other product shows its
                // twelve-month figure: for 54990000 micros over 12 months that is 54.99.
                getPrice(product) { price, monthPrice, percent ->
                    binding.tvSubscribe.text = String.format(
                        "%1\$s - %2\$s",
                        getString(R.string.Continue),
                        if (product.months == 1) getString(R.string.Monthly_price, price) else getString(R.string.Yearly_price, monthPrice)
                    )
                }
            }
        }
    }

    /**
     * Fills the yearly card, passing products[1] to getPrice so the saving against twelve monthly
     * payments can be computed.
     */
    private fun convertYearly() {
        val product = products[0]
        // With the built-in premium prices, 54990000 yearly against 9990000 monthly gives about
        // 4.58 per month, 54.99 per year and a 54 percent saving.
        getPrice(product, true, products[1]) { price, monthPrice, percent ->
            binding.tvYearlyMonth.text = getString(R.string.Yearly_price, monthPrice)
            binding.tvYearlyPrice1.text = getString(R.string.Total_monthly_price, price)
            binding.tvSavePercent.text = getString(R.string.Save_percent, percent)
        }
        if (binding.cbSubs.isChecked && product.subsFreeTrial && product.subsFreeTrialDays > 0) {
            binding.tvYearlyFreeTrial.text = getString(R.string.vip_product_free_trial_description, product.subsFreeTrialDays)
            binding.tvYearlyFreeTrial.isVisible = true
        } else {
            binding.tvYearlyFreeTrial.isVisible = false
        }
    }

    //region JTVipPurchase
    abstract class JTBaseVipPurchase {
        // 类型
        abstract val purchaseType: String

        // 统计名
        abstract val trackName: String

        // 名称资源id
        abstract val purchaseNameResId: Int

        // 名称文字颜色
        @ColorInt
        abstract fun getPurchaseNameTextColor(context: Context): Int

        // 图标资源id
        abstract val purchaseIconResId: Int

        // 图标大小
        abstract val purchaseIconSize: Float

        // 背景资源id
        abstract val backgroundResID: Int

        /**
         * Returns null when there is no positive expiry time, which clears the toolbar title.
         */
        abstract fun getTitleString(context: Context): String?

        // 过期时间
        abstract val expireTime: Long

        // 省百分比背景
        abstract val savePercentBackgroundResId: Int

        // 选中背景
        abstract val selectorResId: Int

        // 分行背景
        abstract val productBackgroundResId: Int

        // 订阅按钮背景
        abstract val subscribeBackgroundResId: Int

        // 订阅按钮文字颜色
        @get:ColorInt
        abstract val subscribeTextColor: Int

        /**
         * 绘制订阅按钮背景
         */
        abstract fun drawSubscribeBackground(view: View)

        /**
         * Built-in prices, shown until the store query replaces them. The Amount values are micros
         * that getPrice divides by 1e6.
         */
        abstract val priceInappMonth: String
        abstract val priceInappYear: String
        /**
         * A one-time amount of 0 makes initProducts skip fetching in-app product ids.
         */
        abstract val priceInappMonthAmount: Long
        abstract val priceInappYearAmount: Long
        abstract val priceSubsMonth: String
        abstract val priceSubsYear: String
        abstract val priceSubsMonthAmount: Long
        abstract val priceSubsYearAmount: Long
    }

    /**
     * The premium variant. Its expiry is shown only for a logged-in user whom PremiumManager
     * reports as a Google VIP.
     */
    class JTPremiumPurchase : JTBaseVipPurchase() {
        override val purchaseType: String get() = "premium"
        override val trackName: String get() = "premium"
        override val purchaseNameResId: Int get() = R.string.CyvaBex_Premium
        override fun getPurchaseNameTextColor(context: Context): Int {
            return context.getAttrColor(android.R.attr.textColorPrimary)
        }

        override val purchaseIconResId: Int get() = R.drawable.premium_24
        override val purchaseIconSize: Float get() = 40f
        override val backgroundResID: Int get() = R.drawable.bg_vip_purchase_premium
        override fun getTitleString(context: Context): String? {
            return expireTime.takeIf { it > 0 }?.let {
                context.getString(R.string.expire_date, DateFormat.getDateInstance().format(Date(it)))
            }
        }

        /**
         * Returns 0 when nobody is logged in or the user is not a Google VIP. getTitleString then
         * yields null.
         */
        override val expireTime: Long
            get() = if (MMKVUtils.getLoggedUser().isNotEmpty() && PremiumManager.isGoogleVip())
                JTProfileManager.getInstance().premiumDue
            else 0
        override val savePercentBackgroundResId: Int get() = R.drawable.bg_save_percent
        override val selectorResId: Int get() = R.drawable.ic_selector_premium_40
        override val productBackgroundResId: Int get() = R.drawable.bg_premium_subs_selector
        override val subscribeBackgroundResId: Int get() = R.drawable.bg_btn_premium
        override val subscribeTextColor: Int get() = Color.WHITE

        override fun drawSubscribeBackground(view: View) {
            // nothing
        }

        /**
         * The display string and the micros below describe the same price: 9990000 / 1e6 = 9.99.
         */
        override val priceSubsMonth: String
            get() = "$9.99"

        override val priceSubsMonthAmount: Long
            get() = 9990000L

        override val priceSubsYear: String
            get() = "$54.99"

        override val priceSubsYearAmount: Long
            get() = 54990000L

        /**
         * Empty in-app strings and zero amounts mean premium starts with no one-time offer. A
         * remote product list can still add in-app SKUs.
         */
        override val priceInappMonth: String get() = ""
        override val priceInappYear: String get() = ""
        override val priceInappMonthAmount: Long get() = 0L
        override val priceInappYearAmount: Long get() = 0L
    }

    /**
     * The family variant. Its expiry comes from myFamilyDue and depends on the family premium
     * manager's VIP check.
     */
    class JTFamilyPurchase : JTBaseVipPurchase() {
        override val purchaseType: String get() = "family"
        override val trackName: String get() = "family"
        override val purchaseNameResId: Int get() = R.string.CyvaBex_Premium_Family
        override fun getPurchaseNameTextColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.vip_benefit_tab_item_title_family_color)
        }

        override val purchaseIconResId: Int get() = R.drawable.premium_family_24
        override val purchaseIconSize: Float get() = 40f
        override val backgroundResID: Int get() = R.drawable.bg_vip_purchase_family
        override fun getTitleString(context: Context): String? {
            return expireTime.takeIf { it > 0 }?.let {
                context.getString(R.string.expire_date, DateFormat.getDateInstance().format(Date(it)))
            }
        }

        /**
         * Returns 0 when nobody is logged in or the user is not a family VIP.
         */
        override val expireTime: Long
            get() = if (MMKVUtils.getLoggedUser().isNotEmpty() && JTFamilyPremiumManager.isVip())
                JTProfileManager.getInstance().myFamilyDue
            else 0
        override val savePercentBackgroundResId: Int get() = R.drawable.bg_save_percent
        override val selectorResId: Int get() = R.drawable.ic_selector_premium_family_40
        override val productBackgroundResId: Int get() = R.drawable.bg_family_subs_selector

        override fun drawSubscribeBackground(view: View) {
            // ignored
        }

        override val subscribeBackgroundResId: Int get() = R.drawable.bg_btn_family
        override val subscribeTextColor: Int get() = "#FF583000".toColorInt()

        override val priceSubsMonth: String
            get() = "$19.99"

        override val priceSubsMonthAmount: Long
            get() = 19990000L

        override val priceSubsYear: String
            get() = "$99.99"

        override val priceSubsYearAmount: Long
            get() = 99990000L

        override val priceInappMonth: String get() = ""
        override val priceInappYear: String get() = ""
        override val priceInappMonthAmount: Long get() = 0L
        override val priceInappYearAmount: Long get() = 0L
    }
    //endregion

    override fun onDestroy() {
        // purchaseManager is released on onDestroy. The Rx chains that use it are already bound to
        // DESTROY_VIEW, which comes first.
        super.onDestroy()
        purchaseManager.destroy()
    }

    /**
     * Pops back to the previous fragment when there is one. Otherwise the up button closes the
     * hosting activity.
     */
    override fun onHomeUpPressedSupport() {
        if (getPreFragment() != null) {
            pop()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * When a previous fragment exists, back handling goes to the base class.
     */
    override fun onBackPressedSupport(): Boolean {
        if (getPreFragment() != null) {
            return super.onBackPressedSupport()
        }
        // For a root screen this returns true only when it is not cancelable and no purchase has
        // succeeded. Back is then held until RESULT_OK is set.
        return purchaseResult != Activity.RESULT_OK && !cancelable
    }

    override fun getClassName() = "JTVipPurchaseSupportFragment"

    override fun getSupportHideSoftInput() = false

    override fun getTrackFrom() = "vipPurchase"

    /**
     * Starts as canceled and changes only through updatePurchaseResult. Once it reaches RESULT_OK
     * it stays there.
     */
    var purchaseResult = Activity.RESULT_CANCELED
        private set
    /**
     * Created together with the fragment because initProducts needs it in onCreate, before any
     * view exists.
     */
    val purchaseManager = PurchaseManagerExecutor()

    /**
     * Builds the default products from the subscription SKUs of the default platform. Entries from
     * the remote product list of the same type and month count then override them.
     */
    private fun initProducts() {
        var inappSkuList: Array<String>? = null
        // The yearly entry takes element 0 of this SKU list and the monthly entry takes element 2.
        // The list must therefore have at least three items.
        val subsSkuList = purchaseManager.getSubsProductIdsForPurchase(vipPurchase.purchaseType, purchaseManager.defaultPlatform)
        // In-app ids are fetched only when both one-time amounts are positive. Otherwise the
        // in-app SKUs stay empty strings.
        if (vipPurchase.priceInappYearAmount > 0 && vipPurchase.priceInappMonthAmount > 0) {
            inappSkuList = purchaseManager.getInappProductIds(vipPurchase.purchaseType, purchaseManager.defaultPlatform)
        }
        // Both entries start in USD. Their trial flag is false until the store query reports one.
        products = arrayOf(
            JTPurchaseProduct(
                12, subsSkuList[0], 50, vipPurchase.priceSubsYear, vipPurchase.priceSubsYearAmount, "USD", 0,
                false, inappSkuList?.get(0) ?: "", 0, vipPurchase.priceInappYear, vipPurchase.priceInappYearAmount, "USD"
            ),
            JTPurchaseProduct(
                1, subsSkuList[2], 0, vipPurchase.priceSubsMonth, vipPurchase.priceSubsMonthAmount, "USD", 0,
                false, inappSkuList?.get(2) ?: "", 0, vipPurchase.priceInappMonth, vipPurchase.priceInappMonthAmount, "USD"
            )
        )
        // Only the first remote match per product is used. A product with no match keeps its
        // defaults.
        if (JTProductInfoHelper.remoteProductInfoList.isNotEmpty()) {
            for (product in products) {
                val findProduct = JTProductInfoHelper.remoteProductInfoList.firstOrNull {
                    return@firstOrNull it.type == vipPurchase.purchaseType && it.months == product.months
                } ?: continue
                // A remote subscription entry replaces the SKU, price string and trial days. A
                // one-time entry replaces only the SKU and price string, so the in-app micros stay
                // at their defaults.
                if (findProduct.isSubscription) {
                    product.subsSku = findProduct.productId
                    product.subsPrice = findProduct.price
                    product.subsFreeTrialDays = findProduct.trial
                } else {
                    product.inappSku = findProduct.productId
                    product.inappPrice = findProduct.price
                }
            }
        }
    }

    /**
     * Redraws only the banner background so the selection stroke follows the chosen plan. Text and
     * images set by configGiftFamily are left alone.
     */
    private fun updateGiftFamily() {
        if (!ChannelHelper.isFamily()) return
        val giftInfo = JTJushoppingHelper.jushoppingInfo?.giftInfo ?: return
        if (!giftInfo.giftForYearlyVip) {
            return
        }
        val radius = dp2px(18f).toFloat()
        binding.clYearlyGiftContainer.background = DrawableBuilder().apply {
            shape(0)
            hasDiffRadius(true)
            radius(0f, 0f, radius, radius)
            ripple(MtcThemeColor.getColorAlpha(Color.GRAY, 0.5f))
            normal().apply {
                color(Color.parseColor(giftInfo.backgroundColor))
            }
            if (binding.clYearlyContainer.isSelected) {
                stroke(0, dp2px(4f))
            }
        }.build()
    }

    /**
     * Computes prices from micros in the mode cbSubs currently selects, and hands them to callback
     * synchronously. price is the per-month figure, monthPrice the twelve-month figure, and
     * percent the saving against compareProduct.
     */
    private fun getPrice(product: JTPurchaseProduct, compare: Boolean = false, compareProduct: JTPurchaseProduct? = null, callback: (price: String, monthPrice: String, percent: Long) -> Unit) {
        val priceAmountMicros = if (binding.cbSubs.isChecked) product.subsPriceAmountMicros else product.inappPriceAmountMicros
        val currencyCode = if (binding.cbSubs.isChecked) product.subsPriceCurrencyCode else product.inappPriceCurrencyCode
        val decimalFormat = DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US))
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(currencyCode)
        // For monthly: 9990000 / 1e6 / 1 = 9.99.
        val price = format.format(decimalFormat.format(priceAmountMicros / 1e6 / product.months).toDouble())
        // 12 / months is integer division: 12 months gives ×1 and 1 month gives ×12, so 9990000
        // monthly becomes 119.88.
        val monthPrice = format.format(decimalFormat.format(priceAmountMicros / 1e6 * (12 / product.months)).toDouble())
        // percent = (compare × months − price) × 100 / (compare × months), truncated as Long. It
        // needs a non-zero compare amount and is 0 when no comparison is asked for.
        val percent = if (compare && compareProduct != null) {
            val priceAmountMicros1 = if (binding.cbSubs.isChecked) compareProduct.subsPriceAmountMicros else compareProduct.inappPriceAmountMicros
            (priceAmountMicros1 * product.months - priceAmountMicros) * 100 / (priceAmountMicros1 * product.months)
        } else 0L
        callback.invoke(price, monthPrice, percent)
    }

    /**
     * Shows how much cheaper the subscription is than the one-time price, as a percentage
     * truncated to an Int. It does nothing when the product has no in-app SKU.
     */
    private fun updateAutoRenewalDiscount(product: JTPurchaseProduct) {
        if (product.inappSku.isEmpty()) return
        // For example, one-time 20000000 against subscription 15000000 gives (5000000 × 100) /
        // 20000000 = 25.
        val discount = (product.inappPriceAmountMicros - product.subsPriceAmountMicros) * 100 / product.inappPriceAmountMicros
        binding.tvSubs.text = getString(R.string.Turn_on_auto_renewal, discount.toInt())
    }

    /**
     * The two cards are always selected opposite each other. The auto-renewal discount always
     * follows the chosen product.
     */
    private fun setSelected(yearly: Boolean) {
        binding.clYearlyContainer.isSelected = yearly
        binding.clMonthlyContainer.isSelected = !yearly
        updateAutoRenewalDiscount(products[if (yearly) 0 else 1])
    }

    /**
     * Picks the SKU for the current mode. It asks for a payment platform only when more than one
     * is available.
     */
    private fun requestPurchase(product: JTPurchaseProduct) {
        LogUtils.d("JTVipPurchaseSupportFragment", "requestSubscription:$product")
        val isSubs = binding.cbSubs.isChecked
        val productSku = if (isSubs) product.subsSku else product.inappSku
        val platforms = purchaseManager.platformList.let {
            // On the CN pro channel, subscriptions are limited to the first platform in the list.
            if (isSubs && ChannelHelper.isCnPro()) {
                it.take(1)
            } else {
                it
            }
        }
        // The bottom sheet passes back an index into the same filtered list. When it is not shown,
        // the list must hold at least one platform.
        if (platforms.size > 1) {
            DialogUtils.showBottomSheetDialog(
                requireContext(),
                R.string.Choose_a_payment_method,
                DialogUtils.getPlatformDialogBeanList(requireContext(), platforms)
            ) { position ->
                didPurchase(productSku, isSubs, platforms[position])
            }
        } else {
            // 只有一种支付方式时，直接支付
            didPurchase(productSku, isSubs, platforms[0])
        }
    }

    /**
     * Sends each result to both the fragment result and the activity result, so either kind of
     * caller sees it.
     */
    private fun updatePurchaseResult(result: Int) {
        // 一旦支付成功，就固定前一个页面的结果
        if (purchaseResult == Activity.RESULT_OK) {
            return
        }
        // A later cancel or failure cannot overwrite an earlier success, because of the early
        // return above.
        purchaseResult = result
        setFragmentResult(result, null)
        activity?.setResult(result)
    }

    /**
     * Called at setup and again after the server confirms a purchase, so a new expiry date
     * replaces the old title.
     */
    private fun updateExpireTime() {
        binding.toolbar.title = vipPurchase.getTitleString(requireContext())
    }

    /**
     * Prepares the purchase manager, then queries subscription and one-time SKUs in parallel on
     * the default platform.
     */
    private fun queryProductDetails() {
        purchaseManager.setup(requireContext())
            .map {
                purchaseManager.defaultPlatform
            }
            .flatMap { platform ->
                Observable.merge(
                    products.filter { it.subsSku.isNotEmpty() }.map { it.subsSku }.let { skuList ->
                        if (skuList.isEmpty()) {
                            Observable.empty()
                        } else {
                            // Each query swallows its own error, so one failing query does not
                            // cancel the other. The screen keeps its defaults for the failed type.
                            purchaseManager.queryProductDetail(requireContext(), true, skuList, platform)
                                .onErrorResumeNext(Observable.empty())
                                .doOnNext { map ->
                                    onProductQueryOk(map, true)
                                }
                        }
                    },
                    products.filter { it.inappSku.isNotEmpty() }.map { it.inappSku }.let { skuList ->
                        if (skuList.isEmpty()) {
                            Observable.empty()
                        } else {
                            purchaseManager.queryProductDetail(requireContext(), false, skuList, platform)
                                .onErrorResumeNext(Observable.empty())
                                .doOnNext { map ->
                                    onProductQueryOk(map, false)
                                }
                        }
                    },
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Copies store details into matching products. A missing key leaves that product unchanged.
     */
    private fun onProductQueryOk(map: Map<String, PurchaseDetails>, isSubscription: Boolean) {
        products.forEach { product ->
            if (isSubscription) {
                map[product.subsSku]?.let { details ->
                    product.subsPrice = details.price
                    product.subsFreeTrial = details.isFreeTrial
                    // Micros and currency are replaced only when the store reports a positive
                    // amount. Otherwise the default USD amounts stay in use.
                    if (details.priceAmountMicros > 0) {
                        product.subsPriceAmountMicros = details.priceAmountMicros
                        product.subsPriceCurrencyCode = details.priceCurrencyCode
                    }
                }
            } else {
                map[product.inappSku]?.let { details ->
                    product.inappPrice = details.price
                    if (details.priceAmountMicros > 0) {
                        product.inappPriceAmountMicros = details.priceAmountMicros
                        product.inappPriceCurrencyCode = details.priceCurrencyCode
                    }
                }
            }
        }
        // The labels are redrawn only when this result's type matches the mode currently shown. A
        // result for the hidden mode is stored for when the user switches.
        if (binding.cbSubs.isChecked == isSubscription) {
            convertYearly()
            convertMonthly()
            updateAutoRenewalDiscount(products[if (binding.clYearlyContainer.isSelected) 0 else 1])
            // Only subscription results change the button, because the button shows the trial and
            // price only in subscription mode.
            if (isSubscription) {
                convertSubscribeButton()
            }
        }
    }

    /**
     * Runs in order: track the attempt, check platform support, launch the store purchase, record
     * revenue, then save to the server. Errors end in a result code and are swallowed, and the
     * activity stays locked while the chain runs.
     */
    private fun didPurchase(productulId: String, isSubs: Boolean, platform: String) {
        Observable.just(productulId)
            .doOnNext {
                trackPurchase(productulId)
            }
            .flatMap {
                // An error here skips the purchase and goes straight to the error mapping below.
                purchaseManager.isSupport(context, platform)
            }
            .flatMap {
                // Emits the completed PurchaseInfo. The comparison below uses its sku, while
                // revenue is looked up by the requested id.
                rxLaunchPurchase(productulId, isSubs, platform)
            }
            .flatMap {
                // Revenue comes from the product data on screen, which is either the store values
                // or the USD defaults.
                val (priceCurrencyCode, priceAmountMicros) = getRevenue(productulId)!!
                // Only family purchases store their revenue in the companion fields. These stay
                // set for later readers.
                if (vipPurchase.purchaseType == "family") {
                    currencyCode = priceCurrencyCode
                    amountMicros = priceAmountMicros
                }
                trackPurchaseOk(it.sku, priceCurrencyCode, priceAmountMicros, platform)
                rxSaveToServer(it, platform, priceAmountMicros, priceCurrencyCode)
            }
            .map { true }
            .doOnError {
                // Reason 4 counts as a cancel and -116 as unsupported. Every other reason counts
                // as a failure, with reason 5 handled separately below.
                val err = it as JTException
                when (err.reason) {
                    4 -> {
                        trackPurchaseCancel(productulId)
                        updatePurchaseResult(Activity.RESULT_CANCELED)
                    }

                    -116 -> {
                        ToastUtils.fail(requireContext(), R.string.purchase_failed)
                        trackPurchaseFail(productulId, "notSupport")
                        updatePurchaseResult(-12)
                    }

                    else -> {
                        trackPurchaseFail(productulId, JTException.getMtcTrackerError(err.reason, err.message))
                        // For reason 5, a logged-in user whom PremiumManager reports as a Google
                        // VIP is marked as succeeded with no toast. Anyone else sees the
                        // already-purchased toast.
                        if (err.reason == 5) {
                            if (MMKVUtils.getLoggedUser().isNotEmpty() && PremiumManager.isGoogleVip()) {
                                updatePurchaseResult(Activity.RESULT_OK)
                            } else {
                                ToastUtils.fail(requireContext(), R.string.you_have_already_purchased_this_item)
                                updatePurchaseResult(-12)
                            }
                        } else {
                            ToastUtils.fail(requireContext(), R.string.purchase_failed)
                            updatePurchaseResult(-12)
                        }
                    }
                }
            }
            .doOnNext {
                // Runs only if rxSaveToServer emits. A server save that gives up emits nothing, so
                // this event is skipped and no error reaches this chain.
                trackPurchaseServerOk()
            }
            .doOnError {
                LogUtils.d("JTVipPurchaseSupportFragment", "purchase fail:$productulId")
            }
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe {
                // The lock is taken at subscription and released in doFinally. doFinally also runs
                // on dispose, so the unlock still happens when the view is destroyed mid-purchase.
                requireActivity().lock()
            }
            .doFinally {
                requireActivity().unlock()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Builds the purchase request, tagging it with the profile uuid only when a user is logged in.
     */
    private fun rxLaunchPurchase(productId: String, isSubs: Boolean, platform: String): Observable<PurchaseInfo> {
        val info = PurchaseInfo().setSubscription(isSubs).setSku(productId)
        // Without a login, accountId is left unset on the request.
        if (MMKVUtils.getLoggedUser().isNotEmpty()) {
            info.accountId = JTProfileManager.getInstance().uuid
        }
        return Observable.just(info)
            .flatMap {
                purchaseManager
                    .purchase(requireActivity(), it, platform)
                    .retryWhen(rxLaunchPurchaseRetry(isSubs, productId, platform))
                    // An item already owned but not yet acknowledged is taken as this purchase.
                    .onErrorResumeNext(io.reactivex.functions.Function { e: Throwable ->
                        FallbackPurchaseErrorHandler(this, platform, productId)(e) as Observable<PurchaseInfo>
                    })
            }
    }

    /**
     * For the unsigned-parameter error, this waits one second and queries the purchases for the
     * SKU. It retries the purchase only when the first one is acknowledged; every other error
     * passes through.
     */
    private fun rxLaunchPurchaseRetry(isSubs: Boolean, sku: String, platform: String) = io.reactivex.functions.Function<Observable<Throwable>, Observable<*>> { errObs ->
        errObs.flatMap { err ->
            if (err is JTException && err.reason == JTException.ERROR_PARAM_NON_SIGNED.toInt()) {
                // Emitting an item re-subscribes the purchase above. Returning an error stops
                // retrying and hands the error to onErrorResumeNext.
                return@flatMap purchaseManager.getPurchaseInfo(requireContext(), isSubs, listOf(sku), platform)
                    .delay(1, TimeUnit.SECONDS)
                    .flatMap { purchaseList ->
                        if (purchaseList.isEmpty()) {
                            return@flatMap Observable.error(err)
                        } else {
                            // Only the first purchase in the list is checked. An empty list also
                            // propagates the original error.
                            return@flatMap if (purchaseList[0].isAcknowledged) {
                                Observable.just(Any())
                            } else {
                                Observable.error(err)
                            }
                        }
                    }
            }
            return@flatMap Observable.error(err)
        }
    }

    /**
     * Checks the subscription SKU before the in-app SKU of each product. Returns null when the SKU
     * matches neither.
     */
    private fun getRevenue(sku: String): Pair<String, Long>? {
        products.forEach {
            if (it.subsSku == sku) {
                return Pair(it.subsPriceCurrencyCode, it.subsPriceAmountMicros)
            }
            if (it.inappSku == sku) {
                return Pair(it.inappPriceCurrencyCode, it.inappPriceAmountMicros)
            }
        }
        return null
    }

    /**
     * Takes one of two paths. Without a login, it records a pending purchase and finishes. With a
     * login, it posts to the server with retries and then chooses the next screen whether or not
     * the post succeeded.
     */
    private fun rxSaveToServer(info: PurchaseInfo, platform: String, priceAmountMicros: Long, priceCurrencyCode: String): Observable<*> {
        // Everything in this path runs at subscription. The result is marked OK before the pending
        // info is saved and the activity may close.
        if (MMKVUtils.getLoggedUser().isEmpty()) {
            // 未登录时保存待处理的购买信息
            return Observable.just(info)
                .doOnSubscribe {
                    updatePurchaseResult(Activity.RESULT_OK)
                    // The pending record keeps the revenue and the source, so the purchase can be
                    // reported once a user logs in.
                    addPendingPurchaseInfo(PendingPurchaseInfo(info, vipPurchase.trackName, "purchase", from, platform, priceAmountMicros, priceCurrencyCode))
                    if (autoExit) activity?.finish()
                }
        } else {
            // 多次重试
            var replay = 0
            // The replay counter is shared by every retry of this one save. It limits the save to
            // four attempts in total.
            return Observable.just(true)
                .flatMap {
                    rxDoSaveToServer(info, platform, priceAmountMicros, priceCurrencyCode)
                        .doOnSubscribe {
                            setWaitScreen(true)
                        }
                        .doFinally {
                            setWaitScreen(false)
                        }
                }
                .retryWhen { rxRetry ->
                    rxRetry.flatMap {
                        // The waits between attempts grow as 1, 2 and 8 seconds. Each attempt also
                        // has the one-second delay inside rxDoSaveToServer.
                        if (replay == 0) {
                            replay = 1
                            Observable.just(Any()).delay(1, TimeUnit.SECONDS)
                        } else if (replay == 1) {
                            replay = 2
                            Observable.just(Any()).delay(2, TimeUnit.SECONDS)
                        } else if (replay == 2) {
                            replay = 3
                            Observable.just(Any()).delay(8, TimeUnit.SECONDS)
                        } else {
                            // After the third retry the last error passes through, and the
                            // onErrorResumeNext below turns it into an empty completion.
                            Observable.error(it)
                        }
                    }
                }
                .onErrorResumeNext(Observable.empty())
                .doFinally {
                    // Runs after success or after the last failure. Kids sign-up goes to the
                    // parent account guide, which allows going back only while the user is not a
                    // kids VIP.
                    if (ChannelHelper.isKids() && isSignup) {
                        val fragment = JTKidsSignUpParentAccountGuideSupportFragment()
                        fragment.arguments = bundleOf("arg_can_go_back" to !KidsVipManager.isKidsVip())
                        start(fragment)
                    } else if (autoExit) {
                        // Without auto-exit the screen stays open. Otherwise it closes unless this
                        // is a sign-up or login flow with notifications disabled, in which case
                        // the notification guide opens.
                        if (!isSignup && !isLogin || NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                            activity?.finish()
                        } else {
                            val fragment = JTNotificationGuideSupportFragment()
                            fragment.arguments = bundleOf(
                                "arg_can_go_back" to !isMembership(),
                                "arg_signup" to isSignup,
                                "arg_login" to isLogin
                            )
                            start(fragment)
                        }
                    }
                }
        }
    }

    /**
     * Posts the purchase to the server, then marks success, refreshes the title, may create a
     * family, and shows a confirmation dialog. It emits the original info once the dialog's
     * request emits.
     */
    private fun rxDoSaveToServer(info: PurchaseInfo, platform: String, priceAmountMicros: Long, priceCurrencyCode: String): Observable<PurchaseInfo> {
        // delay runs on a computation scheduler, so the chain switches back to the main thread
        // before it touches the fragment and views.
        return Observable.just(info)
            .delay(1, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainThread())
            .flatMap {
                // The request body carries the revenue found earlier in didPurchase, which is
                // either store or default values.
                HttpPurchaseBody(it, vipPurchase.trackName, "purchase", from).let { httpBody ->
                    httpBody.amountMicros = priceAmountMicros
                    httpBody.currencyCode = priceCurrencyCode
                    purchaseManager.purchase(platform, httpBody)
                }
            }
            .doOnNext {
                // Success is recorded before the family step and the dialog, so dismissing the
                // dialog later does not change the result.
                updatePurchaseResult(Activity.RESULT_OK)
                updateExpireTime()
            }
            .flatMap {
                // This step always emits false and never errors, so the chain continues to the
                // dialog.
                createFamilyIfPurchasedFamily() // 付费后自动新建家庭
            }
            .flatMap {
                // 验证成功后展示一下弹窗
                RxBasicConfirmDialog.Builder(this)
                    .setMessage(
                        getString(
                            R.string.membership_expire_format,
                            getString(vipPurchase.purchaseNameResId),
                            DateFormat.getDateInstance().format(Date(vipPurchase.expireTime))
                        )
                    )
                    .setPositiveButtonText(getString(R.string.OK))
                    .setCuteTopIconRes(ProHelper.getInstance().getDialogVipIcon(vipPurchase.purchaseType))
                    .build()
                    .request()
            }
            .map { info }
    }

    /**
     * Shows the loading dialog for each server attempt and hides it in that attempt's doFinally.
     */
    private fun setWaitScreen(wait: Boolean) {
        if (wait) {
            ProgressDialogFragment.show(this, getString(R.string.Loading))
        } else {
            ProgressDialogFragment.hide(this)
        }
    }

    /**
     * Creates a family group only when the caller asked for it and the type is "family". It always
     * emits false.
     */
    private fun createFamilyIfPurchasedFamily(): Observable<Boolean> {
        // A family group the user already owns is detected through Realm. The early return inside
        // use still closes the Realm instance.
        if (requireArguments().getBoolean("arg_create_family_after_purchased_family") && requireArguments().getString("arg_type") == "family") {
            RealmHelper.getInstance().use { realm ->
                ServerGroupHelpers.getOwnFamilyGroup(realm)?.let {
                    return Observable.just(false)
                }
            }
            // Errors are replaced with false, so a failed creation never fails the purchase chain.
            return MtcGroupManager.createNewGroup(
                requireContext(),
                getString(R.string.My_family),
                "family",
                null
            )
                .map { false }
                .onErrorReturnItem(false) // 新建家庭失败不影响主流程
        }
        return Observable.just(false)
    }

    /**
     * Logs the purchase attempt, plus kids sign-up and parent-phone events when those flows apply.
     */
    private fun trackPurchase(productId: String) {
        PurchaseTracker.purchase(
            vipPurchase.trackName, "purchase",
            from, productId
        )
        if (ChannelHelper.isKids() && isSignup) {
            SignUpLoginTracker.newSignUpVipPageAction("purchase")
        }
        if (isKidsSignupBindParentPhone) {
            SignUpLoginTracker.newSignUpPpVipAction("purchase")
        }
    }

    /**
     * Logs store success with the revenue found by getRevenue, before the server save.
     */
    private fun trackPurchaseOk(productId: String, currencyCode: String, amount: Long, platform: String) {
        PurchaseTracker.purchaseOk(
            vipPurchase.trackName, "purchase",
            from, productId, currencyCode, amount, platform
        )
    }

    /**
     * Only the kids sign-up and parent-phone flows report server success. The general tracker has
     * no event here.
     */
    private fun trackPurchaseServerOk() {
        if (ChannelHelper.isKids() && isSignup) {
            SignUpLoginTracker.newSignUpVipPageResult("purchase", "ok")
        }
        if (isKidsSignupBindParentPhone) {
            SignUpLoginTracker.newSignUpPpVipResult("purchase", "ok")
        }
    }

    /**
     * Logs a cancelled purchase in the general tracker and, when they apply, the kids sign-up and
     * parent-phone trackers.
     */
    private fun trackPurchaseCancel(productId: String) {
        PurchaseTracker.purchaseCancel(
            vipPurchase.trackName, "purchase",
            from, productId
        )
        if (ChannelHelper.isKids() && isSignup) {
            SignUpLoginTracker.newSignUpVipPageResult("purchase", "cancel")
        }
        if (isKidsSignupBindParentPhone) {
            SignUpLoginTracker.newSignUpPpVipResult("purchase", "cancel")
        }
    }

    /**
     * Logs a failure with the error text from didPurchase, using the same flow checks as the other
     * trackers.
     */
    private fun trackPurchaseFail(productId: String, error: String) {
        PurchaseTracker.purchaseFail(
            vipPurchase.trackName, "purchase",
            from, productId, error
        )
        if (ChannelHelper.isKids() && isSignup) {
            SignUpLoginTracker.newSignUpVipPageResult("purchase", "fail")
        }
        if (isKidsSignupBindParentPhone) {
            SignUpLoginTracker.newSignUpPpVipResult("purchase", "fail")
        }
    }

    /**
     * The companion fields are process-wide and shared by all instances. Only a family purchase in
     * didPurchase writes them.
     */
    companion object {

        /**
         * Holds the currency of the last family purchase. It starts empty and is never reset here.
         */
        var currencyCode: String = ""

        var amountMicros: Long = 0

        /**
         * Writes the type into the caller's own Bundle before attaching it. Without a type, the
         * Bundle must already contain "arg_type".
         */
        fun getNewInstance(args: Bundle, type: String? = null): JTVipPurchaseSupportFragment {
            return JTVipPurchaseSupportFragment().apply {
                if (type != null) {
                    args.putString("arg_type", type)
                }
                arguments = args
            }
        }
    }
}
