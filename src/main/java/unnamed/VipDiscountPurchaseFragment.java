/*
 * Shows a time-limited discounted yearly subscription offer. onCreate picks two twelve-month
 * subscription products of the trace's VIP type, the discounted one and the regular one, and the
 * view setup then styles the page, links terms and privacy text, runs a 48-hour countdown with a
 * pulsing button, queries store prices and listens for purchase clicks. Store results flow through
 * onProductsLoaded into applyProductDetails, which merges them into products and reprints prices
 * through updatePrices. The pulse lives in the shared animatorSet field, which expiry and
 * onDestroyView cancel, and both Rx streams end at DESTROY_VIEW.
 */
package unnamed;

import com.cyvabex.databinding.FragmentSupportVipDiscountPurchaseBinding;
import com.trello.rxlifecycle3.android.FragmentEvent;

import androidx.lifecycle.LifecycleOwner;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.JTFlipTextView;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.cyvabex.kids.android.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPProductInfo;
import org.cyvabex.inapppurchase.IAPProductType;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;

public final class VipDiscountPurchaseFragment extends BaseFragment2 implements ProductLoadListener {
  /**
   * Index 0 holds the discounted product and index 1 the regular one; it is assigned only in
   * onCreate, so every price method needs onCreate to have finished.
   */
  public JTIAPProductInfo[] products;

  /**
   * Computed on first read; onViewCreatedSupport adds 48 hours in milliseconds to it and subtracts
   * Clock.now(), so it must use the same unit as that clock.
   */
  public final Lazy startTimeLazy = LazyKt.lazy(
          new DispatchSupplier(this, 15));
  /**
   * One shared formatter, cast to DecimalFormat, prints hours, minutes and seconds in
   * updateCountdown.
   */
  public final Lazy decimalFormatLazy = LazyKt.lazy(
          new DefaultValueProvider(13));
  /**
   * Cast to JTVipPurchaseTrace; its vipType decides which products onCreate selects.
   */
  public final Lazy purchaseTraceLazy = LazyKt.lazy(
          new DefaultValueProvider(14));

  public VipDiscountPurchaseFragment() {
    super(R.layout.fragment_support_vip_discount_purchase);
  }

  @Override
  public String getTrackFrom() {
    return "";
  }

  @Override
  public LifecycleOwner getLifecycleOwner() {
    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
    // getClass is only a null check: a null owner throws NullPointerException here rather than
    // later.
    viewLifecycleOwner.getClass();
    return viewLifecycleOwner;
  }

  @Override
  public FragmentActivity getHostActivity() {
    FragmentActivity activity = requireActivity();
    activity.getClass();
    return activity;
  }

  @Override
  public void showLoading() {
    setLoadingVisible(true);
  }

  @Override
  public void hideLoading() {
    setLoadingVisible(false);
  }

  @Override
  public void onProductsLoaded(Map map) {
    // A null map fails here before any product is changed.
    map.getClass();
    applyProductDetails(map);
  }

  public void setLoadingVisible(boolean visible) {
    if (visible) {
      String string = getString(R.string.Loading);
      string.getClass();
      // Showing is delegated to LoadingDialogFragmentKt.showLoading; hiding searches the child
      // fragment manager under the LoadingDialogFragment class name as tag.
      LoadingDialogFragmentKt.showLoading(this);
    } else
    {
      // IllegalStateException, such as from getChildFragmentManager once the fragment has lost its
      // host, is ignored so hiding never crashes.
      try {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.getClass();
        Fragment fragment = fragmentManager.findFragmentByTag(LoadingDialogFragment.class.getName());
        LoadingDialogFragment dialog = null;
        // The instanceof test turns a missing or differently typed fragment into a no-op.
        if (fragment instanceof LoadingDialogFragment) {
          dialog = (LoadingDialogFragment) fragment;
        }
        if (dialog != null) {
          dialog.dismiss();
        }
      } catch (IllegalStateException e) {
      }
    }
  }

  public void applyProductDetails(Map map) {
    // Products are matched by product id; local entries with no store result keep their old info,
    // and updatePrices runs even when nothing matched.
    for (JTIAPProductInfo jtiapProductInfo : products) {
      IAPProductInfo iapProductInfo = (IAPProductInfo) map.get(jtiapProductInfo.getProductId());
      if (iapProductInfo != null) {
        IapHelper.mergeProductInfo(jtiapProductInfo, iapProductInfo);
      }
    }
    updatePrices();
  }

  public void updateCountdown(long millisInFuture) {
    // Hours are not capped at 24, so a 48-hour offer can show up to 47. Example: 3,723,500 ms
    // gives hours 1, minutes 123,500/60,000 = 2 and seconds 3,500/1,000 = 3, dropping the 500 ms
    // remainder.
    long hours = millisInFuture / 3600000;
    long minutes = (millisInFuture - hours * 3600000) / 60000;
    long seconds = (millisInFuture - hours * 3600000 - minutes * 60000) / 1000;

    JTFlipTextView number = getBinding().tvHours;
    DecimalFormat numberFormat = (DecimalFormat) decimalFormatLazy.getValue();
    CharSequence f = numberFormat.format(hours);
    JTFlipTextView s = getBinding().tvHours;
    f.getClass();
    // The flag is true only if the view already shows text, so the first update of each field
    // passes false.
    boolean z = s.getText().length() > 0;
    JTFlipTextView.setFlipText(number, f, z);

    number = getBinding().tvMinutes;
    numberFormat = (DecimalFormat) decimalFormatLazy.getValue();
    f = numberFormat.format(minutes);
    JTFlipTextView t = getBinding().tvMinutes;
    f.getClass();
    z = t.getText().length() > 0;
    JTFlipTextView.setFlipText(number, f, z);

    number = getBinding().tvSeconds;
    numberFormat = (DecimalFormat) decimalFormatLazy.getValue();
    f = numberFormat.format(seconds);
    JTFlipTextView u = getBinding().tvSeconds;
    f.getClass();
    z = u.getText().length() > 0;
    JTFlipTextView.setFlipText(number, f, z);

    // Below one second the offer counts as expired: the pulse stops, the button gets the expired
    // label, disabled text color and a grey pill background, and is disabled.
    if (millisInFuture < 1000) {
      AnimatorSet animatorSet = this.animatorSet;
      if (animatorSet != null) {
        animatorSet.cancel();
      }
      // Clearing the field records that no pulse is running, so later cancels are skipped.
      animatorSet = null;
      this.animatorSet = animatorSet;

      TextView btnSub = getBinding().btnSub;
      String string = getString(R.string.Discount_purchase_page_button_text_expired);
      btnSub.setText(string);
      getBinding().btnSub.setTextColor(requireContext().getColor(R.color.text_color_primary_disabled));
      View backgroundView = getBinding().btnSub;
      com.google.android.material.shape.MaterialShapeDrawable drawable = new com.google.android.material.shape.MaterialShapeDrawable();
      drawable.setFillColor(ColorStateList.valueOf(requireContext().getColor(R.color.disabled_color)));
      com.google.android.material.shape.RoundedCornerTreatment roundedCornerShape = new com.google.android.material.shape.RoundedCornerTreatment();
      com.google.android.material.shape.RoundedCornerTreatment roundedCornerShape2 = new com.google.android.material.shape.RoundedCornerTreatment();
      com.google.android.material.shape.RoundedCornerTreatment roundedCornerShape3 = new com.google.android.material.shape.RoundedCornerTreatment();
      com.google.android.material.shape.RoundedCornerTreatment roundedCornerShape4 = new com.google.android.material.shape.RoundedCornerTreatment();
      com.google.android.material.shape.EdgeTreatment noEdgeTreatment = new com.google.android.material.shape.EdgeTreatment();
      com.google.android.material.shape.EdgeTreatment noEdgeTreatment2 = new com.google.android.material.shape.EdgeTreatment();
      com.google.android.material.shape.EdgeTreatment noEdgeTreatment3 = new com.google.android.material.shape.EdgeTreatment();
      com.google.android.material.shape.EdgeTreatment noEdgeTreatment4 = new com.google.android.material.shape.EdgeTreatment();
      // Corner radius 26 is converted from dp to pixels with the system display density; at
      // density 2.0 each corner is 52 px.
      float density = Resources.getSystem().getDisplayMetrics().density;
      com.google.android.material.shape.AbsoluteCornerSize roundedCornerSize = new com.google.android.material.shape.AbsoluteCornerSize(26.0f * density);
      com.google.android.material.shape.AbsoluteCornerSize roundedCornerSize2 = new com.google.android.material.shape.AbsoluteCornerSize(density * 26.0f);
      com.google.android.material.shape.AbsoluteCornerSize roundedCornerSize3 = new com.google.android.material.shape.AbsoluteCornerSize(density * 26.0f);
      com.google.android.material.shape.AbsoluteCornerSize roundedCornerSize4 = new com.google.android.material.shape.AbsoluteCornerSize(density * 26.0f);
      com.google.android.material.shape.ShapeAppearanceModel.Builder builder = com.google.android.material.shape.ShapeAppearanceModel.builder();
      builder.setTopLeftCorner(roundedCornerShape);
      builder.setTopRightCorner(roundedCornerShape2);
      builder.setBottomRightCorner(roundedCornerShape3);
      builder.setBottomLeftCorner(roundedCornerShape4);
      builder.setTopLeftCornerSize(roundedCornerSize);
      builder.setTopRightCornerSize(roundedCornerSize2);
      builder.setBottomRightCornerSize(roundedCornerSize3);
      builder.setBottomLeftCornerSize(roundedCornerSize4);
      builder.setTopEdge(noEdgeTreatment);
      builder.setRightEdge(noEdgeTreatment2);
      builder.setBottomEdge(noEdgeTreatment3);
      builder.setLeftEdge(noEdgeTreatment4);
      drawable.setShapeAppearanceModel(builder.build());
      backgroundView.setBackground(drawable);
      // updatePrices rewrites the button only while it is enabled, so disabling here keeps the
      // expired label from being overwritten by later price updates.
      getBinding().btnSub.setEnabled(false);
    }
  }
  /**
   * The running button pulse, or null; it is replaced on view setup and cancelled on expiry and in
   * onDestroyView.
   */
  public AnimatorSet animatorSet;

  /**
   * Prints the discounted and regular prices, then, while the offer is still active, the per-month
   * price on the button.
   */
  public void updatePrices() {
    TextView currentPriceView = getBinding().tvCurrentPrice;
    JTIAPProductInfo product = products[0];
    String currentPriceText = getString(R.string.Discount_purchase_page_current_price, product.getPrice());
    currentPriceView.setText(currentPriceText);

    TextView originalPriceView = getBinding().tvOriginalPrice;
    JTIAPProductInfo original = products[1];
    String originalPriceText = getString(R.string.Discount_purchase_page_original_price, original.getPrice());
    originalPriceView.setText(originalPriceText);

    if (getBinding().btnSub.isEnabled()) {
      // US symbols make the decimal separator a dot so Double.parseDouble can read the rounded
      // text back in any device locale.
      DecimalFormat monthlyPrice = new java.text.DecimalFormat("#.00", java.text.DecimalFormatSymbols.getInstance(Locale.US));
      NumberFormat currency = java.text.NumberFormat.getCurrencyInstance();
      JTIAPProductInfo product2 = products[0];
      Currency c = Currency.getInstance(product2.getCurrencyCode());
      currency.setCurrency(c);
      double d = (double) products[0].getAmountMicros() / 1e6d;
      JTIAPProductInfo product4 = products[0];
      // Example: 59,990,000 micros is 59.99; divided by 12 months gives 4.99916, "#.00" rounds it
      // to "5.00", and the device-locale currency format then prints it in the product's currency.
      CharSequence formattedPrice = currency.format(Double.parseDouble(monthlyPrice.format(d / product4.getMonths())));
      TextView subscribeButton = getBinding().btnSub;
      String subscribeText = getString(R.string.Discount_purchase_page_button_text, formattedPrice);
      subscribeButton.setText(subscribeText);
    }
  }

  public FragmentSupportVipDiscountPurchaseBinding getBinding() {
    // The property is created in the static block, which has always run before any instance
    // exists.
    KProperty property = delegatedProperties[0];
    return (FragmentSupportVipDiscountPurchaseBinding) bindingDelegate.getValue(this, property);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    JTIAPProductInfo[] infos = new JTIAPProductInfo[2];
    // First pass keeps the first product of the trace's type that is a twelve-month discounted
    // subscription.
    for (Object infoObj : IapServices.getBillingService().getProductInfoList()) {
      JTIAPProductInfo info = (JTIAPProductInfo) infoObj;
      if (Intrinsics.areEqual(info.getType(), ((JTVipPurchaseTrace) purchaseTraceLazy.getValue()).vipType) &&
              info.getMonths() == 12 && info.isSubscription() && info.isDiscount()) {
        infos[0] = info;
        break;
      }
    }
    // A missing match goes to Errors.throwNoSuchElement, and the return keeps products unassigned.
    if (infos[0] == null) {
      Errors.throwNoSuchElement("Collection contains no element matching the predicate.");
      return;
    }
    // Second pass keeps the first matching twelve-month subscription that is not discounted, the
    // price shown as the original.
    for (Object infoObj : IapServices.getBillingService().getProductInfoList()) {
      JTIAPProductInfo info = (JTIAPProductInfo) infoObj;
      if (Intrinsics.areEqual(info.getType(), ((JTVipPurchaseTrace) purchaseTraceLazy.getValue()).vipType) &&
              info.getMonths() == 12 && info.isSubscription() && !info.isDiscount()) {
        infos[1] = info;
        break;
      }
    }
    if (infos[1] == null) {
      Errors.throwNoSuchElement("Collection contains no element matching the predicate.");
      return;
    }
    // products is assigned only after both slots are filled.
    products = infos;

    Analytics.track("newDiscountPage");
  }

  @Override
  public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
    view.getClass();
    MaterialToolbar toolbar = getBinding().toolbar;
    toolbar.getClass();
    ViewUtils4.applyInsets(toolbar, false, false, false, false, 55);
    ViewUtils4.doOnApplyInsets(view, new VipDiscountCallback(this, 0));
    TextView btnSub = getBinding().btnSub;
    btnSub.getClass();
    ProHelper.getInstance().setBackgroundWithPremiumButtonStyle(btnSub);
    // Amazon builds replace the payment info text with the Amazon version.
    if (FeatureFlags2.isAmazonBuild()) {
      TextView tvAmazonPaymentInfo = getBinding().tvAmazonPaymentInfo;
      int resources = R.string.The_payment_method_you_provided_amazon;
      tvAmazonPaymentInfo.setText(resources);
    }
    TextView tvTerms = getBinding().tvTerms;
    // Alpha 128 of 255 draws the terms text at about half opacity.
    tvTerms.setTextColor(tvTerms.getTextColors().withAlpha(128));
    String terms = getString(R.string.terms_url);
    terms.getClass();
    String descTerms = terms;
    String fullText = getString(R.string.Terms_, terms);
    fullText.getClass();
    SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
    ActionClickableSpan clickable = new ActionClickableSpan(descTerms, 2);
    // The span covers the first case-sensitive occurrence of the URL inside the formatted text, so
    // the string resource must contain it; with the URL at index 7 and 10 characters long, the
    // span is [7, 17).
    int startIndex = kotlin.text.StringsKt.indexOf(fullText, descTerms, 0, false);
    int endIndex = kotlin.text.StringsKt.indexOf(fullText, descTerms, 0, false) + descTerms.length();
    // The span does not grow when text is inserted at its
    // edges.
    builder.setSpan(clickable, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvTerms.setText(builder);
    // A transparent highlight stops a tap on the link from tinting the text.
    tvTerms.setHighlightColor(0);
    // A movement method is needed for ClickableSpan taps to be delivered.
    tvTerms.setMovementMethod(com.zenrimex.cyvabex.fix.FixLinkMovementMethod.getInstance());

    TextView tvPrivacy = getBinding().tvPrivacy;
    // The privacy text is built the same way as the terms text, with its own URL and span.
    tvPrivacy.setTextColor(tvPrivacy.getTextColors().withAlpha(128));
    String privacy = getString(R.string.privacy_url);
    privacy.getClass();
    String descPrivacy = privacy;
    String privacyFullText = getString(R.string.Privacy_Policy_, privacy);
    privacyFullText.getClass();
    SpannableStringBuilder builder2 = new SpannableStringBuilder(privacyFullText);
    ActionClickableSpan clickable2 = new ActionClickableSpan(descPrivacy, 2);
    int startIndex2 = kotlin.text.StringsKt.indexOf(privacyFullText, descPrivacy, 0, false);
    int endIndex2 = kotlin.text.StringsKt.indexOf(privacyFullText, descPrivacy, 0, false) + descPrivacy.length();
    builder2.setSpan(clickable2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvPrivacy.setText(builder2);
    tvPrivacy.setHighlightColor(0);
    tvPrivacy.setMovementMethod(com.zenrimex.cyvabex.fix.FixLinkMovementMethod.getInstance());


    // the offer runs for 48 hours from its start time
    long longValue = ((Number) this.startTimeLazy.getValue()).longValue();
    long millis = TimeUnit.HOURS.toMillis(48);
    long nowTime = Clock.now();
    // Example: started 47 h 59 min 58.5 s ago gives 1,500 ms left, which is at least 1,000, so the
    // countdown and pulse start.
    long remainingTime = longValue + millis - nowTime;
    Action completionAction = Functions.EMPTY_ACTION;
    Consumer errorConsumer = Functions.emptyConsumer();
    // Under one second no pulse or ticker starts; updateCountdown(0) immediately shows the expired
    // state.
    if (remainingTime < 1000) {
      updateCountdown(0L);
    } else {
      updateCountdown(remainingTime);
      // Any earlier pulse is cancelled first so only one animation drives the button.
      AnimatorSet animatorSet = this.animatorSet;
      if (animatorSet != null) {
        animatorSet.cancel();
      }
      animatorSet = null;
      this.animatorSet = animatorSet;
      // Both axes scale 1.0 to 1.1 and back linearly, repeating without end, each cycle 1,660 ms.
      float[] array = new float[] {1.0f, 1.1f, 1.0f};
      ObjectAnimator animatorX = ObjectAnimator.ofFloat(getBinding().btnSub, "scaleX", array);
      ObjectAnimator animatorY = ObjectAnimator.ofFloat(getBinding().btnSub, "scaleY", array);
      LinearInterpolator interpolator = new LinearInterpolator();
      animatorX.setInterpolator(interpolator);
      animatorY.setInterpolator(interpolator);
      animatorX.setRepeatCount(ValueAnimator.INFINITE);
      animatorY.setRepeatCount(ValueAnimator.INFINITE);
      animatorX.setRepeatMode(ValueAnimator.RESTART);
      animatorY.setRepeatMode(ValueAnimator.RESTART);
      AnimatorSet animatorSet3 = new AnimatorSet();
      animatorSet3.playTogether(animatorX, animatorY);
      animatorSet3.setDuration(1660L);
      animatorSet3.start();
      this.animatorSet = animatorSet3;
      // The ticker gets a 1,000 ms step and the remaining time rounded down to whole seconds;
      // 1,500 ms becomes 1,000.
      Observable ticker = com.zenrimex.cyvabex.rx.RxUtilsKt.countDown(1000L, 1000L * (remainingTime / 1000));
      Observable singleOnTick = new RecordActionDispatcher(ticker, 3);
      // Ticks are moved to the main thread because the handler updates views.
      Observable asyncScheduler = singleOnTick.observeOn(AndroidSchedulers.mainThread());
      VipDiscountAction onTick = new VipDiscountAction(this, 6);

      // Each tick runs VipDiscountAction 6 through ShoppingInfoConsumer; errors and completion do
      // nothing, and bindUntilEvent stops the stream when the view is destroyed so ticks never
      // reach a released binding.
      new ObservableDoOnEach(
              asyncScheduler,
              new ShoppingInfoConsumer(onTick, 11),
              errorConsumer,
              completionAction, completionAction
      ).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }
    updatePrices();


    IAPManager iapManager = IapServices.getIapManager();
    // Store prices are queried only when an IAP manager exists; otherwise the page keeps the
    // prices already in products.
    if (iapManager != null) {
      // Ids follow products order, discounted first, and are queried as subscriptions tied to the
      // view lifecycle.
      ArrayList<String> productIds = new ArrayList<>(products.length);
      for (JTIAPProductInfo product : products) {
        productIds.add(product.getProductId());
      }
      LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
      viewLifecycleOwner.getClass();
      VipDiscountCallback queryDetailsCallback = new VipDiscountCallback(this, 1);
      IAPProductType productType = IAPProductType.Subs;
      productType.getClass();
      ProductQueryCallback productQuery = new ProductQueryCallback(iapManager, null, productIds, queryDetailsCallback, 0);
      iapManager.queryProduct(productType, productIds, viewLifecycleOwner, productQuery);
    }

    TextView btnSub2 = getBinding().btnSub;
    btnSub2.getClass();
    // throttleFirst passes only the first click in each 500 ms window; taps at 0, 200 and 600 ms
    // let through 0 and 600.
    Observable clicks = RxView.clicks(btnSub2).map(new ViewClickMapper(btnSub2, 3))
            .throttleFirst(500L, TimeUnit.MILLISECONDS);
    VipDiscountAction onClick = new VipDiscountAction(this, 5);
    // Each accepted click runs VipDiscountAction 5, and the stream also ends at DESTROY_VIEW.
    new ObservableDoOnEach(
            clicks,
            new ShoppingInfoConsumer(onClick, 10),
            errorConsumer,
            completionAction, completionAction
    ).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
  }

  @Override
  public String getClassName() {
    // A fixed name that differs from this Java class's own name.
    return "JTVipDiscountPurchaseSupportFragment";
  }

  @Override
  public boolean getSupportHideSoftInput() {
    return false;
  }

  @Override
  public Toolbar getSupportToolbar() {
    MaterialToolbar toolbar = getBinding().toolbar;
    toolbar.getClass();
    return toolbar;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling and clearing the pulse here lets the next view creation start a fresh animation.
    AnimatorSet animatorSet = this.animatorSet;
    if (animatorSet != null) {
      animatorSet.cancel();
    }
    animatorSet = null;
    this.animatorSet = animatorSet;
  }

  /**
   * Supplies the view binding for getBinding, looked up with the property stored in
   * delegatedProperties.
   */
  public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
  public static final KProperty[] delegatedProperties;
  public static final ConfigSource2 configSource;

  static {
    // Property reference for "binding" used as the delegate key in getBinding.
    KProperty property = new PropertyReference1Impl(VipDiscountPurchaseFragment.class,
            "binding",
            "getBinding()Lcom/cyvabex/databinding/FragmentSupportVipDiscountPurchaseBinding;", 0);
    kotlin.jvm.internal.Reflection.property1((kotlin.jvm.internal.PropertyReference1) property);
    delegatedProperties = new KProperty[] {property};
    configSource = new ConfigSource2(20);
  }
}
