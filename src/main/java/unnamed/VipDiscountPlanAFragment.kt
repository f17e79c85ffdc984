/*
 * Shows a discount purchase page with two plans (A in the yearly container, B in the monthly one),
 * a countdown to viewModel.expireTime and tappable terms and privacy links. onViewCreatedSupport
 * sets up, in order, the toolbar, the header image with its overlap layout, the legal text, the
 * click streams, the first plan selection, the countdown with its button pulse, LiveData observers
 * and a price query. Selection lives in the containers' isSelected flags and the subscribe
 * button's enabled flag, which selectPlan reads and updateCountdown clears at expiry. Product data
 * from onProductsLoaded or the query callback goes to viewModel.updateProducts, and the plan-state
 * observers then refresh the button text.
 */
package unnamed

import com.trello.rxlifecycle3.android.FragmentEvent

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.view.JTFlipTextView
import com.zenrimex.cyvabex.vip.ui.activity.JTVipDiscountPlanSupportActivity
import unnamed.ViewDataBindingBase as FragmentSupportVipDiscountPlanABinding
import com.cyvabex.kids.android.R
import org.cyvabex.inapppurchase.IAPProductType
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import com.zenrimex.cyvabex.loader.GlideApp
import java.text.DecimalFormat

open class VipDiscountPlanAFragment : BaseFragment2(R.layout.fragment_support_vip_discount_plan_a), ProductLoadListener {
    private val binding: FragmentSupportVipDiscountPlanABinding by FragmentViewBindingDelegate()
    private val viewModel: VipDiscountPlanViewModel by viewModels(factoryProducer = {
        ViewModelFactory(this, 13)
    })

    /**
     * Pads to at least two digits: 5 becomes "05", while 123 hours stays "123".
     */
    private val decimalFormat by lazy {
        DecimalFormat("00")
    }

    private val fragmentArguments by lazy {
        requireArguments()
    }

    /**
     * The subscribe button's pulse animation; it is null when not running and is cancelled before
     * a new one starts, at expiry and in onDestroyView.
     */
    private var animatorSet: AnimatorSet? = null

    override fun hideLoading() {
        setLoadingVisible(false)
    }

    override fun showLoading() {
        setLoadingVisible(true)
    }

    override fun getHostActivity(): FragmentActivity {
        return requireActivity()
    }

    override fun onProductsLoaded(productsMap: Map<String, *>) {
        viewModel.updateProducts(productsMap)
    }

    override fun getClassName(): String {
        return "JTVipDiscountPlanASupportFragment"
    }

    override fun getTrackFrom(): String {
        return ""
    }

    override fun getSupportToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return viewLifecycleOwner
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    /**
     * 显示或隐藏加载状态
     */
    private fun setLoadingVisible(show: Boolean) {
        if (show) {
            showLoading(this)
        } else {
            dismiss()
        }
    }

    /**
     * Always returns true, so the back press is consumed even when isBackEnabled is false and
     * nothing happens.
     */
    override fun onBackPressedSupport(): Boolean {
        if (viewModel.isBackEnabled) {
            if (activity !is JTVipDiscountPlanSupportActivity) {
                pop()
            } else {
                activity?.finish()
            }
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animatorSet?.cancel()
        animatorSet = null
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        ViewUtils4.applyInsets(binding.toolbar, true, true, false)
        binding.toolbar.title = viewModel.title
        // Without back navigation, the toolbar's navigation icon is removed as well.
        if (!viewModel.isBackEnabled) {
            binding.toolbar.navigationIcon = null
        }

        // The image is requested as a square of screen width and center-cropped.
        val imageSize = DisplayMetricsHelper.getScreenWidth(view.context)
        GlideApp.with(view.context).load(ImageUrlUtils.resolveImagePath(viewModel.imageUrl, ""))
            .override(imageSize, imageSize)
            .centerCrop()
            .into(binding.ivTopImage)
        // The overlap layout is skipped only when talkie pods mode and night mode are both on.
        if (!TalkiePodsUtil.isTalkiePodsMode(this) || !ThemeUtils.isNightMode(
                requireContext()
            )
        ) {
            // doOnLayout waits until the image has a measured size, and a zero height skips the
            // adjustment.
            binding.ivTopImage.doOnLayout {
                if (it.height != 0) {
                    val bottomMargin = it.height / 2
                    val layoutParams = binding.svProductContainer.layoutParams as ViewGroup.MarginLayoutParams
                    // Pulls the container up by 20 dp plus half the image height; for example,
                    // density 3 and a 900 px image give 60 + 450, so topMargin is -510.
                    layoutParams.topMargin =
                        -((20.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt() + bottomMargin)
                    binding.svProductContainer.layoutParams = layoutParams
                    // Once the container is laid out, it is shifted up by its own height; the post
                    // lets the current layout pass finish first.
                    binding.svProductContainer.doOnLayout { header ->
                        if (header.height != 0) {
                            val height = header.height
                            binding.svProductContainer.post {
                                binding.svProductContainer.translationY = -height.toFloat()
                            }
                        }
                    }
                }
            }
        }

        ViewUtils4.doOnApplyInsets(view) {}

        // 设置按钮样式
        ProHelper.getInstance().setBackgroundWithPremiumButtonStyle(binding.tvSubscribe)

        // 根据明暗主题选择颜色配置
        val isLight = resources.getBoolean(R.bool.isLight)

        // Dark themes use the second color when present and fall back to the first, so a one-entry
        // list serves both themes; parseColor throws on a string it cannot read.
        if (!viewModel.titleColors.isNullOrEmpty()) {
            val titleColor = if (!isLight) {
                viewModel.titleColors!!.getOrElse(1) { viewModel.titleColors!![0] }
            } else {
                viewModel.titleColors!![0]
            }
            binding.tvTermsAndPrivacy.setTextColor(Color.parseColor(titleColor))
        }
        val productName = if (viewModel.skuType == FamilyPlan.Family.value) {
            "Premium Family"
        } else {
            "Premium"
        }

        val appName = getString(R.string.app_name)
        // The two link labels are formatted into the text, and each span below is placed at the
        // first occurrence of its label found by indexOf.
        val purchaseText = getString(
            R.string.Terms_and_policy_of_inapp_purchase,
            "$appName $productName",
            getString(R.string.Terms_of_Service),
            getString(R.string.Privacy_policy)
        )
        binding.tvTermsAndPrivacy.let { textView ->
            val linkColor = if (!viewModel.linkColors.isNullOrEmpty()) {
                Color.parseColor(
                    if (!isLight) {
                        viewModel.linkColors!!.getOrElse(1) { viewModel.linkColors!![0] }
                    } else {
                        viewModel.linkColors!![0]
                    }
                )
            } else {
                ThemeUtils.resolveColor(
                    textView.context,
                    R.attr.themeColor
                )
            }

            textView.text = SpannableStringBuilder(purchaseText).apply {
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebPageLauncher.openTermsOfService(widget.context)
                        }

                        // Gives the link its color and suppresses the default underline.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = linkColor
                            ds.isUnderlineText = false
                        }
                    },
                    purchaseText.indexOf(getString(R.string.Terms_of_Service)),
                    purchaseText.indexOf(getString(R.string.Terms_of_Service)) + getString(R.string.Terms_of_Service).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebPageLauncher.openPrivacyPolicy(widget.context)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = linkColor
                            ds.isUnderlineText = false
                        }
                    },
                    purchaseText.indexOf(getString(R.string.Privacy_policy)),
                    purchaseText.indexOf(getString(R.string.Privacy_policy)) + getString(R.string.Privacy_policy).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // A transparent highlight keeps a tapped link from showing a selection background, and
            // the movement method lets the spans receive taps.
            textView.highlightColor = Color.TRANSPARENT
            textView.movementMethod = com.zenrimex.cyvabex.fix.FixLinkMovementMethod.getInstance()

        }

        // 点击事件处理
        binding.clYearlyContainer.clicks()
            .doOnNext {
                // Each container tap moves the selection and the button text; these streams end at
                // DESTROY_VIEW.
                selectPlan(true)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        binding.clMonthlyContainer.clicks()
            .doOnNext {
                selectPlan(false)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        binding.tvSubscribe.clicks()
            .doOnNext {
                viewModel.purchase(requireActivity())
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // Plan A is preselected when present, otherwise plan B, and nothing is selected when
        // neither exists.
        if (viewModel.planAProduct != null) {
            selectPlan(true)
        } else if (viewModel.planBProduct != null) {
            selectPlan(false)
        }

        val target = viewModel.expireTime.value
        // 处理倒计时逻辑
        if (target != null) {
            binding.ftvHours.visibility = View.VISIBLE
            binding.ftvMinutes.visibility = View.VISIBLE
            binding.ftvSeconds.visibility = View.VISIBLE
            binding.tvColon1.visibility = View.VISIBLE
            binding.tvColon2.visibility = View.VISIBLE
            // Remaining milliseconds at setup; the ticker below counts from this one value instead
            // of re-reading the clock.
            val remainingTimeMs = target - Clock.now()
            if (remainingTimeMs < 1000) {
                // 剩余不足1秒，直接显示已过期
                updateCountdown(0)
            } else {
                updateCountdown(remainingTimeMs)
                animatorSet?.cancel()
                animatorSet = null
                // Scales the button 1.0, 1.1, 1.0 over 1660 ms (the set's duration applies to both
                // animators), restarting forever until cancelled.
                val scaleXAnimator =
                    ObjectAnimator.ofFloat(binding.tvSubscribe, "scaleX", 1.0f, 1.1f, 1.0f)
                val scaleYAnimator =
                    ObjectAnimator.ofFloat(binding.tvSubscribe, "scaleY", 1.0f, 1.1f, 1.0f)

                scaleXAnimator.interpolator = LinearInterpolator()
                scaleYAnimator.interpolator = LinearInterpolator()

                scaleXAnimator.repeatCount = ValueAnimator.INFINITE
                scaleYAnimator.repeatCount = ValueAnimator.INFINITE

                scaleXAnimator.repeatMode = ValueAnimator.RESTART
                scaleYAnimator.repeatMode = ValueAnimator.RESTART

                animatorSet = AnimatorSet().apply {
                    playTogether(scaleXAnimator, scaleYAnimator)
                    duration = 1660L
                    start()
                }

                // Emits 1 to n once a second, where n is the number of whole seconds left; for
                // 3500 ms it emits 1, 2, 3, which map to 2000, 1000 and 0, and the last value
                // triggers the expired state. The 500 ms fraction is dropped after the first
                // display, and the emissions are moved to the main thread before touching views.
                io.reactivex.Observable.intervalRange(1L, remainingTimeMs / 1000, 1000L, 1000L, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .map { remainingTimeMs / 1000 * 1000 - it * 1000L }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        updateCountdown(it)
                    }
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            }
        } else {
            // 没有截止时间时隐藏倒计时
            binding.ftvHours.visibility = View.GONE
            binding.ftvMinutes.visibility = View.GONE
            binding.ftvSeconds.visibility = View.GONE
            binding.tvColon1.visibility = View.GONE
            binding.tvColon2.visibility = View.GONE

        }

        // Plan state changes re-run selectPlan only for the selected container, so the button text
        // follows prices updated by updateProducts.
        viewModel.planAState.observe(
            viewLifecycleOwner,
        ) { _ ->
            if (binding.clYearlyContainer.isSelected) {
                selectPlan(true)
            }
        }

        viewModel.planBState.observe(
            viewLifecycleOwner,
        ) { _ ->
            if (binding.clMonthlyContainer.isSelected) {
                selectPlan(false)
            }
        }
        // 查询产品价格
        IapServices.getIapManager()?.let { iapManager ->
            val planAInfo = viewModel.planAProduct?.getProductInfo()
            // The product type comes from plan A when it exists, otherwise from plan B, and a
            // missing answer counts as a one-time purchase.
            val productType = (if (planAInfo != null) {
                planAInfo.isSubscription
            } else {
                viewModel.planBProduct?.getProductInfo()?.isSubscription
            }) == true
            val iapType = if (productType) {
                IAPProductType.Subs
            } else {
                IAPProductType.Inapp
            }
            // Both plans' ids go into one query of that single type, which is skipped when neither
            // plan has an id.
            val productIDs = ArrayList<String>()
            viewModel.planAProduct?.getProductInfo()?.productId?.let { productIDs.add(it) }
            viewModel.planBProduct?.getProductInfo()?.productId?.let { productIDs.add(it) }

            if (productIDs.isNotEmpty()) {
                iapManager.queryProduct(
                    iapType,
                    productIDs,
                    this,
                    ProductQueryCallback(iapManager, null, productIDs) { products ->
                        viewModel.updateProducts(products)
                    },
                )
            }
        }
    }

    /**
     * Splits the milliseconds into fields; for example, 3723000 gives 1 hour, 2 minutes and 3
     * seconds, shown as "01", "02" and "03". Hours are not capped at 24. Each setFlipText call is
     * told whether its view already shows text.
     */
    private fun updateCountdown(remainingTime: Long) {
        val hours = remainingTime / (1000 * 60 * 60)
        val minutes = (remainingTime % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (remainingTime % (1000 * 60)) / 1000
        JTFlipTextView.setFlipText(
            binding.ftvHours,
            decimalFormat.format(hours),
            binding.ftvHours.text.isNotEmpty()
        )
        JTFlipTextView.setFlipText(
            binding.ftvMinutes,
            decimalFormat.format(minutes),
            binding.ftvMinutes.text.isNotEmpty()
        )
        JTFlipTextView.setFlipText(
            binding.ftvSeconds,
            decimalFormat.format(seconds),
            binding.ftvSeconds.text.isNotEmpty()
        )

        // Below one second the button switches to its expired look with 26 dp rounded corners, and
        // disabling it also stops later selectPlan calls from changing its text.
        if (remainingTime < 1000) {
            animatorSet?.cancel()
            animatorSet = null
            binding.tvSubscribe.text = getString(R.string.Discount_purchase_page_button_text_expired)
            binding.tvSubscribe.setTextColor(requireContext().getColor(R.color.text_color_primary_disabled))
            binding.tvSubscribe.background = MaterialShapeDrawable().apply {
                fillColor = ColorStateList.valueOf(
                    requireContext().getColor(R.color.disabled_color)
                )
                shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(
                    Resources.getSystem().displayMetrics.density * 26.0f
                ).build()
            }
            binding.tvSubscribe.isEnabled = false
        }
    }

    private fun selectPlan(isPlansA: Boolean) {
        binding.clYearlyContainer.isSelected = isPlansA
        binding.clMonthlyContainer.isSelected = !isPlansA
        // Once the button is disabled, only the selection moves and the expired text stays.
        if (!binding.tvSubscribe.isEnabled) return
        // The text is null until the chosen plan's state has a value.
        binding.tvSubscribe.text = if (isPlansA) {
            viewModel.planAState.value?.buttonText
        } else {
            viewModel.planBState.value?.buttonText
        }
    }

    /**
     * Finds the loading dialog by its class name tag and dismisses it only if it is a
     * LoadingDialogFragment.
     */
    private fun dismiss() {
        try {
            childFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.name)?.let { df ->
                if (df is LoadingDialogFragment) {
                    df.dismiss()
                }
            }
        } catch (e: IllegalStateException) {
            // 状态已保存时无法关闭，忽略
        }
    }

    companion object

}
