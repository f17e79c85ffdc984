/*
 * Purchase screen for VIP plans. It picks a yearly and a monthly auto-renewing product and, when
 * both exist, a yearly and a monthly one-time product, then shows their prices, savings and trial
 * texts for the group chosen by the auto-renew switch. onCreate fills subsProducts and
 * inappProducts, and onViewCreatedSupport binds the views, asks IAPManager for store details and
 * subscribes to Stripe success events. applyProductDetails writes those store details back into
 * the products before the price texts are redrawn. Orders go through checkPendingOrder or, as a
 * fallback, through stripeFallbackPurchase, which builds a Stripe order request from the purchase
 * trace. Close and back handling depend on lazily read flags, the handled flag and resultCode,
 * where -1 (Activity.RESULT_OK) freezes the result recorded by setPurchaseResult.
 */
package unnamed;

import com.cyvabex.databinding.FragmentVipPurchaseBinding;
import com.bumptech.glide.RequestBuilder;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.bumptech.glide.RequestManager;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.events.firebase.JTFirebasePurchaseParams;
import com.zenrimex.cyvabex.jushopping.JTJushoppingGiftInfo;
import com.zenrimex.cyvabex.jushopping.JTJushoppingInfo;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountGuideSupportFragment;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.zenrimex.cyvabex.vip.model.JTVipStripePurchaseProduct;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.zenrimex.cyvabex.vip.ui.fragment.StripePaymentIncompleteFeedbackFunction;
import com.cyvabex.kids.android.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPProductInfo;
import org.cyvabex.inapppurchase.IAPProductType;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import kotlin.text.StringsKt;

/**
 * Implements ProductLoadListener, so the loading dialog, host activity and lifecycle owner used by
 * the product loader come from this fragment, and onProductsLoaded routes store results to the
 * matching product group.
 */
public final class VipPurchaseFragment extends BaseFragment2 implements ProductLoadListener {
    public static final CallDetailField companion;
    public static JTFirebasePurchaseParams firebasePurchaseParams;
    /**
     * Holds the single property reference, built once in the static block, that getBinding passes
     * to the binding delegate.
     */
    public static final kotlin.reflect.KProperty[] bindingProperties;

    /**
     * Read only through getBinding, with bindingProperties[0] as the property key.
     */
    public final FragmentViewBindingDelegate binding = new FragmentViewBindingDelegate();

    /**
     * Each lazy value is computed once, on its first getValue, by a FlagSupplier given its own
     * index from 0 to 7, and is then cached. isKidsMode, canGoBack, isSignUpFlow and
     * isFromAppLaunch are read as Boolean, purchaseTrace as JTVipPurchaseTrace and purchaseHelper
     * as PurchaseHelper.
     */
    public final Lazy isKidsMode;
    public final Lazy canGoBack;
    public final Lazy purchaseTrace;
    public final Lazy purchaseHelper;
    public final Lazy isSignUpFlow;
    public final Lazy isFromAppLaunch;
    public final Lazy isDomesticUser;
    public final Lazy isTrialEligible;

    /**
     * Cleared in onDestroyView together with pendingPurchase, so a recreated view starts with an
     * empty set.
     */
    public final LinkedHashSet listeners;
    public PendingOrder pendingPurchase;
    /**
     * Once true, handleCloseRequest does nothing at all.
     */
    public boolean handled;
    /**
     * Starts at 0. After it becomes -1 (RESULT_OK), setPurchaseResult stops changing it and
     * onBackPressedSupport stops consuming back presses.
     */
    public int resultCode;
    /**
     * Set in onCreate: index 0 holds the 12-month subscription and index 1 the 1-month
     * subscription of the helper's product type. Every price method relies on this order.
     */
    public JTIAPProductInfo[] subsProducts;
    /**
     * Same index layout as subsProducts, but for one-time products. It stays null unless onCreate
     * finds both the 12-month and the 1-month one-time product.
     */
    public JTIAPProductInfo[] inappProducts;

    static {
        // Property reference for "binding", with the getter's JVM descriptor. The delegate
        // receives it as the KProperty argument of getValue.
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(VipPurchaseFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentVipPurchaseBinding;", 0);
        bindingProperties = new kotlin.reflect.KProperty[]{bindingProperty};
        companion = new CallDetailField(21);
    }

    public VipPurchaseFragment() {
        // The layout id given to the base class is the view this fragment inflates.
        super(R.layout.fragment_vip_purchase);

        // LazyKt.lazy uses synchronized initialization by default, so each supplier runs at most
        // once even when it is read from several threads.
        this.isKidsMode = LazyKt.lazy(new FlagSupplier(this, 0));
        this.canGoBack = LazyKt.lazy(new FlagSupplier(this, 1));
        this.purchaseTrace = LazyKt.lazy(new FlagSupplier(this, 2));
        this.purchaseHelper = LazyKt.lazy(new FlagSupplier(this, 3));
        this.isSignUpFlow = LazyKt.lazy(new FlagSupplier(this, 4));
        this.isFromAppLaunch = LazyKt.lazy(new FlagSupplier(this, 5));
        this.isDomesticUser = LazyKt.lazy(new FlagSupplier(this, 6));
        this.isTrialEligible = LazyKt.lazy(new FlagSupplier(this, 7));
        // Insertion-ordered set, so iteration follows the order in which entries were added.
        this.listeners = new LinkedHashSet<>();
    }

    // Computes the monthly price, the yearly price and, when asked, the savings percentage against the monthly product.
    public static void computePriceInfo(JTIAPProductInfo product,
                                        boolean isYearly,
                                        JTIAPProductInfo monthlyProduct,
                                        Function3 callback) {
        // Without synced micro amounts no arithmetic is possible. The store's price string goes
        // into the slot that matches the product length (monthly for 1 month, yearly for 12
        // months), the other slot gets "" and savings is 0. A 3-month product gets "" in both
        // slots.
        if (product.getAmountMicrosNotSynced()) {
            callback.invoke(
                    product.getMonths() == 1 ? product.getPrice() : "",
                    product.getMonths() == 12 ? product.getPrice() : "",
                    0L);
            return;
        }

        // Locale.US symbols keep '.' as the decimal separator, so Double.parseDouble can read the
        // rounded string back whatever the device locale.
        NumberFormat decimalFormat =
                new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // The currency formatter uses the default locale with the product's ISO currency code;
        // Currency.getInstance throws IllegalArgumentException for an unknown code.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setCurrency(Currency.getInstance(product.getCurrencyCode()));

        // The amount is rounded to two decimals before it is formatted as currency. For example,
        // 59,990,000 micros over 12 months is 4.99916…, which DecimalFormat's default half-even
        // rounding turns into "5.00".
        String monthlyPrice = decimalFormat.format(product.getAmountMicros() / 1E06 / product.getMonths());
        String currency = currencyFormat.format(Double.parseDouble(monthlyPrice));
        // 12 / getMonths() is integer division. A 12-month product gets factor 1 (59.99 stays
        // 59.99) and a 1-month product gets factor 12 (9.99 becomes 119.88).
        String yearlyPrice = decimalFormat.format(product.getAmountMicros() / 1E06 * (12 / product.getMonths()));
        String format2 = currencyFormat.format(Double.parseDouble(yearlyPrice));
        long savings = 0L;
        if (isYearly && monthlyProduct != null) {
            // Savings percent, truncated by long division. With a monthly price of 9,990,000
            // micros: 9,990,000 × 12 = 119,880,000; minus the yearly 59,990,000 gives 59,890,000;
            // × 100 / 119,880,000 = 49. Savings stays 0 for monthly calls or when no monthly
            // product is given.
            savings = ((monthlyProduct.getAmountMicros() * product.getMonths())
                    - product.getAmountMicros()) * 100L / (monthlyProduct.getAmountMicros() * product.getMonths());
        }

        // The callback receives, in this order, the per-month text, the per-year text and the
        // savings percent.
        callback.invoke(currency, format2, savings);
    }

    @Override
    public final void hideLoading() {
        // Both ProductLoadListener loading hooks go through toggleLoading, which shows or
        // dismisses the dialog in this fragment's child fragment manager.
        toggleLoading(false);
    }

    @Override
    public final void showLoading() {
        toggleLoading(true);
    }

    @Override
    public final FragmentActivity getHostActivity() {
        // requireActivity throws IllegalStateException when the fragment is not attached, instead
        // of returning null.
        FragmentActivity activity = requireActivity();
        return activity;
    }

    // Shows the monthly price and the monthly trial text of the selected product group.
    public final void updateMonthlyTrial() {
        // Index 1 is the monthly product of whichever group the switch selects. With the switch
        // off, this reads inappProducts, which stays null when onCreate found no one-time pair.
        JTIAPProductInfo product = getBinding().autoRenewSwitch.isChecked() ? subsProducts[1] : inappProducts[1];
        // Monthly call: isYearly is false and there is no comparison product, so savings is 0.
        // PriceCallback with index 1 receives the texts.
        computePriceInfo(product, false, null, new PriceCallback(this, 1));
        // Trial text appears only for an auto-renewing product with a positive trial length, so
        // one-time products never show it. Otherwise the view is set GONE (8) rather than left
        // with stale text.
        if (!getBinding().autoRenewSwitch.isChecked() || !product.getHasTrial() || product.getTrial() <= 0) {
            View textView = getBinding().tvMonthlyTrialDescription;
            textView.setVisibility(8);
            return;
        }
        // The trial length fills the string's format argument; 0 below is VISIBLE.
        getBinding().tvMonthlyTrialDescription.setText(getString(R.string.vip_product_free_trial_description, Integer.valueOf(product.getTrial())));
        View textView2 = getBinding().tvMonthlyTrialDescription;
        textView2.setVisibility(0);
    }

    // Updates the cancel description and the purchase button text for the selected plan.
    public final void updateCancelDescription() {
        // Only auto-renewing plans get a cancel note. The product follows the selected plan view:
        // yearly is index 0, monthly is index 1.
        if (getBinding().autoRenewSwitch.isChecked()) {
            View textView = getBinding().tvCancelDescription;
            textView.setVisibility(0);
            JTIAPProductInfo product = getBinding().yearlyPlanView.isSelected() ? subsProducts[0] : subsProducts[1];
            // Without a positive trial, the note gets the generic cancel text. The product and its
            // computed price texts then go to CancelDescriptionCallback.
            if (!product.getHasTrial() || product.getTrial() <= 0) {
                getBinding().tvCancelDescription.setText(getString(R.string.Cancel_anytime));
                computePriceInfo(product, false, null, new CancelDescriptionCallback(1, this, product));
                return;
            }
            // With a trial, the note names the trial length and the store price string, and the
            // purchase button reads "Start free trial".
            getBinding().tvCancelDescription.setText(getString(R.string.cancel_free_trial_description, Integer.valueOf(product.getTrial()), product.getPrice()));
            getBinding().btnPurchase.setText(getString(R.string.Start_free_trial));
            return;
        }
        // One-time purchase: the cancel note is hidden (GONE) and the button reads "Continue".
        View textView2 = getBinding().tvCancelDescription;
        textView2.setVisibility(8);
        getBinding().btnPurchase.setText(getString(R.string.Continue));
    }

    @Override
    public final void onProductsLoaded(Map productInfoMap) {
        // The first value's product type decides the target group: any type other than Inapp is
        // treated as a subscription result. The map is therefore expected to hold products of one
        // type only.
        Object obj = ListOps.first((Iterable) productInfoMap.values());

        IAPProductInfo iAPProductInfo = (IAPProductInfo) obj;

        applyProductDetails(productInfoMap, iAPProductInfo.getProductType() != IAPProductType.Inapp);
    }

    // Shows the yearly price, the savings and the yearly trial text of the selected product group.
    public final void updateYearlyTrial() {
        JTIAPProductInfo[] strArr;
        // Same group choice as updateMonthlyTrial, but this reads index 0 (12 months) and passes
        // index 1, so computePriceInfo compares prices within the same group.
        if (getBinding().autoRenewSwitch.isChecked()) {
            strArr = subsProducts;
        } else {
            strArr = inappProducts;
            // Calling getClass() on the array acts as a null check: a null inappProducts throws
            // NullPointerException here instead of later.
            strArr.getClass();
        }
        JTIAPProductInfo product = strArr[0];
        // PriceCallback with index 0 receives the yearly texts and the savings; the trial text
        // below follows the same visibility rule as the monthly one.
        computePriceInfo(product, true, strArr[1], new PriceCallback(this, 0));

        if (!getBinding().autoRenewSwitch.isChecked() || !product.getHasTrial() || product.getTrial() <= 0) {
            View textView = getBinding().tvYearlyTrialDescription;
            textView.setVisibility(8);
            return;
        }
        getBinding().tvYearlyTrialDescription.setText(getString(R.string.vip_product_free_trial_description, Integer.valueOf(product.getTrial())));
        View textView2 = getBinding().tvYearlyTrialDescription;
        textView2.setVisibility(0);
    }

    // Creates the family group after a family plan purchase when requested and no family exists yet.
    public final Observable createFamilyIfNeeded() {
        // Both conditions are needed: the argument flag, and a purchase trace whose vipType equals
        // the Family SKU value. Every other case emits a single false with no side effects.
        if (requireArguments().getBoolean("arg_create_family_after_purchased_family") && Intrinsics.areEqual(getPurchaseTrace().vipType, ProductSku.Family.getValue())) {
            // An existing family group among the contacts also yields false, so repeated calls do
            // not create a second group.
            if (GroupFinder.findFamilyGroup(ContactProvider.getContacts()) != null) {
                return Observable.just(Boolean.FALSE);
            }

            // The group is created with the localized "My family" name and the "family" type.
            Observable single = GroupCreator.create(requireContext(), getString(R.string.My_family), "family", null);
            VipCallbackFunction function = new VipCallbackFunction(6);

            // The flatMap result replaces the creation result, and any error becomes false instead
            // of failing the caller's stream.
            return single.flatMap(new CallbackWrapper3(12, function)).onErrorReturnItem(Boolean.FALSE);
        }
        return Observable.just(Boolean.FALSE);
    }

    // Creates a Stripe order as a fallback purchase path and logs the reason.
    public final ObservableDoOnEach stripeFallbackPurchase(JTVipStripePurchaseProduct product, String reason) {
        // Everything runs inside try, so the checked JSONException from JSONObject.put is rethrown
        // through sneakyThrow without a throws clause.
        try {
            List configItems = FallbackLogConfig.items;
            JTVipPurchaseTrace trace = getPurchaseTrace();
            int settingsIndex = AdvancedSettingsActivity.DEFAULT_INDEX;
            // The test-mode flag selects the price id through priceId and is also sent as "test",
            // so the log line, trace data and payload all refer to the same product variant.
            boolean versionTest = SettingsStore.getBoolean("version_advanced_test_mode");
            String productId = product.priceId(versionTest);
            StringBuilder sb = new StringBuilder("StripeFallback createOrder start, type:");
            sb.append(product.getType());
            sb.append(", months:");
            sb.append(product.getMonths());
            sb.append(", stripeProduct:");
            sb.append(productId);
            sb.append(", reason:");
            sb.append(reason);
            sb.append(", test:");
            sb.append(versionTest);

            Logger.log(3, "JTVipStripePurchase", sb.toString());

            // This mutates the cached purchase trace, so later getPurchaseTrace readers see the
            // new months. getMonths() is a string here; a non-numeric value throws
            // NumberFormatException, which reaches the caller through sneakyThrow.
            trace.months = Integer.parseInt(product.getMonths());
            // Trace data is the trace's map plus the price id, a product type derived from
            // isSubscription, Stripe as the fallback platform, the reason, and a fresh span id on
            // every call.
            JSONObject put = new JSONObject(trace.toMap())
                    .put("product", product.priceId(versionTest))
                    .put("productType", BundleFactory.productType(product.isSubscription()));
            PaymentPlatform platform = PaymentPlatform.Stripe;

            put = put.put("fallback", platform.getValue())
                    .put("fallbackReason", reason)
                    .put("spanId", SlsLogUtil.newSessionId());

            String flavor;

            if (FeatureFlags2.isKidsApp) {
                flavor = "justalkkids";
            } else if (FeatureFlags2.isFamilyApp) {
                flavor = "justalkfamily";
            } else {
                flavor = "cyvabex";
            }

            // The request body nests the trace data under "traceData" and repeats the platform and
            // price id at top level.
            JSONObject payload = new JSONObject()
                    .put("platform", platform.getValue())
                    .put("productId", product.priceId(versionTest))
                    .put("successUrl", flavor.concat("://stripe/success"))
                    .put("test", versionTest)
                    .put("traceData", put);

            // The server response is mapped by OrderRequest, which carries the product, the trace
            // and the test flag into the next step.
            Observable apiSubmit = AccountApi.submitJsonPayload(payload);

            OrderRequest orderRequest = new OrderRequest(product, trace, versionTest);
            MapStream pipeline = apiSubmit.flatMap(new CallbackWrapper4(orderRequest, 6));

            VipCallbackFunction orderCallback = new VipCallbackFunction(13);
            CallbackWrapper2 kpe = new CallbackWrapper2(6, orderCallback);
            Consumer kia;
            Action kia2;
            // ObservableDoOnEach takes onNext, onError, onComplete and onAfterTerminate in that
            // order. Only onNext is a real callback here, so orderCallback sees each emitted item.
            Observable withOrder = new ObservableDoOnEach(pipeline, kpe, kia = Functions.emptyConsumer(), kia2 = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

            FallbackEmptyConsumer czj = new FallbackEmptyConsumer(reason, 2);
            // Errors are handed to a consumer holding the fallback reason and still travel
            // downstream.
            Observable withError = withOrder.doOnError(new CallbackWrapper2(7, czj));
            LinkedHashMap transformerCache = TransformerRegistry.cache;
            // The composed stream is then wrapped in three more layers built from fragment
            // callbacks and a consumer, each tied to this fragment.
            Observable composed = withError.compose(new StreamTransformer(4));

            FragmentCallback vcf2 = new FragmentCallback(this, 8);
            CallbackWrapper czj2 = new CallbackWrapper(20, vcf2);
            LifecycleStream withLifecycle = new LifecycleStream(composed, czj2, kia2, 2);

            FragmentConsumer vcf3 = new FragmentConsumer(this, 4);
            CallbackStream withCallback = new CallbackStream(withLifecycle, vcf3, 2);

            FragmentCallback vcf4 = new FragmentCallback(this, 18);
            CallbackWrapper vcf5 = new CallbackWrapper(28, vcf4);
            // Nothing is subscribed in this method; the order request is sent only when the caller
            // subscribes to the returned stream.
            return new DoOnEachStream(withCallback, vcf5, kia, kia2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final FragmentVipPurchaseBinding getBinding() {
        // The delegate needs the reference built in the static block as the key for getValue.
        kotlin.reflect.KProperty property = bindingProperties[0];
        return (FragmentVipPurchaseBinding) binding.getValue(this, property);
    }

    public final JTVipPurchaseTrace getPurchaseTrace() {
        // Lazy value, so every call returns the same trace object and changes such as trace.months
        // persist for later readers.
        return (JTVipPurchaseTrace) this.purchaseTrace.getValue();
    }

    @Override
    /**
     * The purchase page with the activity's extras, the purchase trace under "arg_trace" (where
     * getPurchaseTrace reads it), and, when given, a benefit to open at launch and the trace data.
     */
    public static VipPurchaseFragment newInstance(Bundle args, JTVipPurchaseTrace trace, String launchDialogBenefitId, java.io.Serializable traceData) {
        // The activity extras are copied so the added keys do not change the caller's Bundle; null
        // extras start an empty bundle.
        Bundle arguments = args == null ? new Bundle() : new Bundle(args);
        arguments.putParcelable("arg_trace", trace);
        // Optional keys are written only when given, so readers must treat them as possibly
        // absent.
        if (launchDialogBenefitId != null) {
            arguments.putString("launchDialogBenefitId", launchDialogBenefitId);
        }
        if (traceData != null) {
            arguments.putSerializable("arg_trace_data", traceData);
        }
        VipPurchaseFragment fragment = new VipPurchaseFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public final String getClassName() {
        // A fixed name, independent of this Java class's name.
        return "JTVipPurchaseSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "vipPurchase";
    }

    public final PurchaseHelper getPurchaseHelper() {
        // Cached by the lazy delegate, so the binding, click handlers and product lookups share
        // one helper instance.
        return (PurchaseHelper) this.purchaseHelper.getValue();
    }

    // Decides where to go when the purchase page is left.
    public final void handleCloseRequest() {
        try {
            // A true handled flag turns the whole method into a no-op.
            if (!handled) {
                // Kids app during sign-up: the parent-account guide replaces this page. It can go
                // back only while no parent account exists.
                if (FeatureFlags2.isKidsApp && isSignUpFlow()) {
                    KidsGuideCompanion guideCompanion = JTKidsSignUpParentAccountGuideSupportFragment.Companion;
                    // Class.newInstance needs an accessible no-argument constructor; its checked
                    // exceptions leave through sneakyThrow.
                    Object guideFragment = JTKidsSignUpParentAccountGuideSupportFragment.class.newInstance();
                    Fragment fragment = (Fragment) guideFragment;
                    Boolean canGoBackValue = !KidsAccountCheck.hasParentAccount();
                    fragment.setArguments(BundleBuilder.bundleOf(new Pair("arg_can_go_back", canGoBackValue)));
                    start((ISupportFragment) guideFragment);
                    return;
                }
                // If neither the kids sign-up branch nor isKidsMode applies, closing does nothing.
                if ((Boolean) isKidsMode.getValue()) {
                    // In the family app during sign-up, navigation is handed to SignUpNavigator.
                    if (isSignUpFlow() && FeatureFlags2.isFamilyApp) {
                        int flag = JTSignUpSupportActivity.defaultFlag;
                        SignUpNavigator.navigate(this);
                        return;
                    }
                    // Entered neither from app launch nor from sign-up: a trace from "appLaunch"
                    // that may go back, outside restricted regions, opens the benefit guide with
                    // the non-VIP state as its flag. Otherwise the host activity finishes, and
                    // nothing happens if the fragment is already detached.
                    if (!(Boolean) isFromAppLaunch.getValue() && !isSignUpFlow()) {
                        if (Intrinsics.areEqual(getPurchaseTrace().from, "appLaunch") && (Boolean) canGoBack.getValue() && !RegionProvider.isRestricted(requireContext())) {
                            start(BenefitGuideCompanion.newInstance(BenefitGuideFragment.companion, !FamilyPlanChecker.isVip(), null, 6));
                            return;
                        }
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                            return;
                        }
                    } else {
                        // App-launch or sign-up entry with a positive login state opens the
                        // benefit guide, tagged "signup" or "login", if it has not been shown and
                        // the region is not restricted. Every other case leaves through
                        // exitWithSlideOut, which requires the host to be
                        // JTVipPurchaseSupportActivity.
                        if (AccountState.getLoginState() > 0) {
                            BenefitGuideCompanion guideCompanion = BenefitGuideFragment.companion;
                            if (!BenefitGuideFragment.hasShown && !RegionProvider.isRestricted(requireContext())) {
                                start(BenefitGuideCompanion.newInstance(guideCompanion, !FamilyPlanChecker.isVip(), isSignUpFlow() ? "signup" : "login", 2));
                                return;
                            }
                        }
                        FragmentActivity activity2 = getActivity();
                        ((JTVipPurchaseSupportActivity) activity2).exitWithSlideOut();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean isSignUpFlow() {
        // Unboxes the cached lazy Boolean.
        return (Boolean) this.isSignUpFlow.getValue();
    }

    // Applies the store's product details to the local products and refreshes the prices when that group is shown.
    public final void applyProductDetails(Map productDetailsMap, boolean isSubscription) {
        // The group is chosen by the type flag; getClass() throws for a null inappProducts.
        JTIAPProductInfo[] strArr = isSubscription ? subsProducts : inappProducts;
        strArr.getClass();
        for (JTIAPProductInfo product : strArr) {
            // Lookup is by product id; products missing from the store map keep their previous
            // values.
            IAPProductInfo iAPProductInfo = (IAPProductInfo) productDetailsMap.get(product.getProductId());
            if (iAPProductInfo != null) {
                IapHelper.applyDetails(product, iAPProductInfo);
            }
        }
        // Texts are redrawn only when the switch currently shows this group; details for the
        // hidden group are stored without redrawing.
        if (getBinding().autoRenewSwitch.isChecked() == isSubscription) {
            updateYearlyTrial();
            updateMonthlyTrial();
            updateAutoRenewalText(getBinding().yearlyPlanView.isSelected());
            // The cancel note is refreshed only for subscription results, because
            // updateCancelDescription reads subsProducts alone.
            if (isSubscription) {
                updateCancelDescription();
            }
        }
    }

    // Without a logged-in account the order is created locally; otherwise it is sent to the server.
    public final Observable checkPendingOrder(PendingOrder iv1, boolean isCancel) {
        if (AccountState.getLoginState() == 0) {
            // The local stream is driven by PendingOrderSource with this order and fragment, then
            // switched through VipCallbackFunction.
            PendingOrderSource stForProcessing = new PendingOrderSource(5, iv1, this);
            Observable singleTmp = new CreateStream(stForProcessing);
            VipCallbackFunction bv = new VipCallbackFunction(11);
            return singleTmp.switchMap(new CallbackWrapper4(bv, 3));
        }

        // createOrder's request goes to OrderCreator, and its onNext callback gets the order and
        // this fragment. The two switchMaps then hand each emission to fragment callbacks, and a
        // new emission cancels the previous inner stream.
        ObservableDoOnEach jTNetSingle = OrderCreator.create(iv1.createOrder(), null);
        CallbackWrapper5 orderCallback = new CallbackWrapper5(iv1, this, 5);
        CallbackWrapper onOrder = new CallbackWrapper(21, orderCallback);
        Action emptyAction;
        Observable needMoreData = new ObservableDoOnEach(jTNetSingle, onOrder, Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        FragmentCallback firstCallback = new FragmentCallback(this, 14);
        Observable afterError = needMoreData.switchMap(new CallbackWrapper3(27, firstCallback));
        FragmentCallback secondCallback = new FragmentCallback(this, 15);
        Observable afterSingle = afterError.switchMap(new CallbackWrapper3(28, secondCallback));
        OrderFunction bv = new OrderFunction(iv1, 10);
        // doOnError lets an OrderFunction tied to this order see failures without stopping them.
        UpstreamStream map = afterSingle.doOnError(new CallbackWrapper(22, bv));
        // Only when isCancel is true are the extra fragment callback and consumer wrapped around
        // the stream.
        if (isCancel) {
            FragmentCallback loadingCallback = new FragmentCallback(this, 16);
            CallbackWrapper onSubscribe = new CallbackWrapper(23, loadingCallback);
            LifecycleStream withLifecycle = new LifecycleStream(map, onSubscribe, emptyAction, 2);
            FragmentConsumer dv = new FragmentConsumer(this, 3);
            map = new CallbackStream(withLifecycle, dv, 2);
        }
        FragmentCallback resultCallback = new FragmentCallback(this, 13);
        CallbackWrapper3 bv2 = new CallbackWrapper3(26, resultCallback);
        // Results are mapped through resultCallback. Any error then continues with
        // EmptySource.instance, so the caller never receives onError from this stream.
        return new MapStream(map, bv2, 5).onErrorResumeWith(EmptySource.instance);
    }

    // Selects the yearly or the monthly plan.
    public final void setPlanSelected(boolean isSubscription) {
        // true selects the yearly view and false the monthly one; the two views are never both
        // selected.
        getBinding().yearlyPlanView.setSelected(isSubscription);
        getBinding().monthlyPlanView.setSelected(!isSubscription);
        // The savings text follows the selection, using index 0 when true and index 1 when false.
        updateAutoRenewalText(isSubscription);
    }

    @Override
    public final LifecycleOwner getLifecycleOwner() {
        // getViewLifecycleOwner throws IllegalStateException when no view exists, so this is valid
        // only between view creation and destruction.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        return lifecycleOwner;
    }

    // Shows the loading dialog when true, otherwise dismisses it.
    public final void toggleLoading(boolean isLoading) {
        if (isLoading) {
            // Dismissing finds the dialog by the LoadingDialogFragment class name as tag, so a
            // dialog shown under another tag stays open.
            String text = getString(R.string.Loading);
            FragmentLoader.show(4, this, text);
            return;
        }
        try {
            // getChildFragmentManager throws IllegalStateException when the fragment is not
            // attached; the catch below swallows that, so a late hide does nothing.
            FragmentManager fragmentManager = getChildFragmentManager();

            Fragment queryDialog =
                    fragmentManager.findFragmentByTag(LoadingDialogFragment.class.getName());
            DialogFragment loading;

            // The instanceof check also covers a missing fragment (null) or a different fragment
            // type under that tag.
            if (queryDialog instanceof LoadingDialogFragment) {
                loading = (LoadingDialogFragment) queryDialog;
            } else {
                loading = null;
            }

            if (loading != null) {
                loading.dismiss();
            }
        } catch (IllegalStateException unused) {
        }
    }

    public final void showStripeIncompleteDialog(PendingOrder order) {
        // Builds a confirm dialog that cannot be cancelled, under the tag
        // "JTVipStripePaymentIncompleteDialog", with pay-again, cancel and report-issue texts.
        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);

        confirmDialogBuilder.requestTag = "JTVipStripePaymentIncompleteDialog";

        confirmDialogBuilder.title = getString(R.string.stripe_payment_incomplete_title);
        confirmDialogBuilder.positiveText = getString(R.string.stripe_payment_pay_again);
        confirmDialogBuilder.negativeText = getString(R.string.stripe_payment_cancel);

        String neutralText = getString(R.string.stripe_payment_report_issue);
        StripePaymentIncompleteFeedbackFunction jTVipPurchaseSupportFragment$showStripePaymentIncompleteDialog$1 = new StripePaymentIncompleteFeedbackFunction(this);
        confirmDialogBuilder.neutralText = neutralText;
        // The feedback function is attached as the negative click handler.
        confirmDialogBuilder.negativeClickFunction = jTVipPurchaseSupportFragment$showStripePaymentIncompleteDialog$1;
        confirmDialogBuilder.cancelable = false;

        Observable oDialog = DialogBuilderKt.show(confirmDialogBuilder);

        // Dialog results go to CallbackWrapper5 with this fragment and the order. The subscription
        // is disposed at DESTROY_VIEW, so it cannot touch a destroyed view.
        CallbackWrapper5 onCallback = new CallbackWrapper5(this, order, 1);
        CallbackWrapper csumer = new CallbackWrapper(9, onCallback);

        new ObservableDoOnEach(oDialog, csumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public final boolean onBackPressedSupport() {
        // A previous fragment in the stack is popped first, and the press is consumed.
        if (getPreFragment() != null) {
            pop();
            return true;
        }
        // At the root, back is consumed only while no success (-1) has been recorded and going
        // back is not allowed. For example, resultCode 0 with canGoBack false blocks back, while
        // resultCode -1 lets it through.
        return resultCode != -1 && !(Boolean) canGoBack.getValue();
    }

    // Picks the subscription and one-time products of the current type and reports the page view.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onViewCreatedSupport, which reads subsProducts without a null check, so
        // the product lookups must succeed here.
        JTIAPProductInfo[] strArr = new JTIAPProductInfo[2];
        for (Object item : IapServices.getBillingService().getProducts()) {
            JTIAPProductInfo yearly = (JTIAPProductInfo) item;
            // The first non-discount 12-month subscription of the helper's product type becomes
            // index 0. The search for the monthly one starts only after it is found.
            if (Intrinsics.areEqual(yearly.getType(), getPurchaseHelper().getProductType()) && yearly.getMonths() == 12 && yearly.isSubscription() && !yearly.isDiscount()) {
                strArr[0] = yearly;
                for (Object item2 : IapServices.getBillingService().getProducts()) {
                    JTIAPProductInfo monthly = (JTIAPProductInfo) item2;
                    if (Intrinsics.areEqual(monthly.getType(), getPurchaseHelper().getProductType()) && monthly.getMonths() == 1 && monthly.isSubscription()
                            && !monthly.isDiscount()) {
                        // The first matching non-discount 1-month subscription completes
                        // subsProducts.
                        strArr[1] = monthly;
                        subsProducts = strArr;

                        JTIAPProductInfo inappYearly = null;
                        // One-time products are optional. Each search takes the first
                        // non-discount, non-subscription match of the right length.
                        for (Object item3 : IapServices.getBillingService().getProducts()) {
                            JTIAPProductInfo product = (JTIAPProductInfo) item3;
                            if (Intrinsics.areEqual(product.getType(), getPurchaseHelper().getProductType()) && product.getMonths() == 12 && !product.isSubscription()
                                    && !product.isDiscount()) {
                                inappYearly = product;
                                break;
                            }
                        }
                        JTIAPProductInfo inappMonthly = null;
                        for (Object item4 : IapServices.getBillingService().getProducts()) {
                            JTIAPProductInfo product = (JTIAPProductInfo) item4;
                            if (Intrinsics.areEqual(product.getType(), getPurchaseHelper().getProductType()) && product.getMonths() == 1 && !product.isSubscription()
                                    && !product.isDiscount()) {
                                inappMonthly = product;
                                break;
                            }
                        }
                        // Setting inappProducts only when both exist keeps its two-slot index
                        // layout intact.
                        if (inappYearly != null && inappMonthly != null) {
                            inappProducts = new JTIAPProductInfo[]{inappYearly, inappMonthly};
                        }

                        JTVipPurchaseTrace purchaseTrace = getPurchaseTrace();
                        // A copy of the trace map gets a fresh span id for this page view. It is
                        // logged, sent to Analytics, and sent to SlsLogUtil wrapped under the
                        // "purchase" key.
                        HashMap inputDataMap = new HashMap<>(purchaseTrace.toMap());
                        inputDataMap.put("spanId", SlsLogUtil.newSessionId());

                        Logger.log(3, "JTPurchase.Inapp", "payShow:" + inputDataMap);

                        Analytics.track("payShow", inputDataMap);

                        Map.Entry[] moduleEntries = {new AbstractMap.SimpleEntry<>("purchase", inputDataMap)};
                        HashMap resultMap = new HashMap<>(1);
                        Map.Entry entry = moduleEntries[0];
                        Object key = entry.getKey();
                        // putEntry returns the earlier value for the key: null means the key was
                        // new, and the map is sent read-only. Otherwise
                        // throwIllegalArgumentMessage gets "duplicate key: " with the key.
                        if (DialogBuilderKt.putEntry(key, entry, resultMap, key) == null) {
                            SlsLogUtil.sendLogWithDefaults(12, "payShow", Collections.unmodifiableMap(resultMap));
                            return;
                        }
                        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(key, "duplicate key: "));
                        return;
                    }
                }
                // Reached when no monthly subscription matches; CollectionErrors.noSuchElement
                // receives the no-match message.
                CollectionErrors.noSuchElement("Collection contains no element matching the predicate.");
                return;
            }
        }
        // Reached when no yearly subscription matches, with the same no-match message.
        CollectionErrors.noSuchElement("Collection contains no element matching the predicate.");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the end of onViewCreatedSupport, so a recreated view can
        // register again without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
        // The pending order and the listeners are dropped, so a recreated view starts without
        // them.
        this.pendingPurchase = null;
        this.listeners.clear();
    }

    @Override
    public final void onHomeUpPressedSupport() {
        // Up pops to a previous fragment if there is one, otherwise it finishes the host activity.
        if (getPreFragment() != null) {
            pop();
            return;
        }
        requireActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent profileChangedEvent) {
        // The title is rebuilt only when FamilyPlanChecker reports that this profile change
        // affects it.
        if (FamilyPlanChecker.shouldUpdateTitle(profileChangedEvent)) {
            TextView titleView = getBinding().tvTitle;
            Context context = requireContext();
            titleView.setText(FamilyPlanChecker.getTitle(context));
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // Only the first fragment of the stack sets a navigation icon: the close icon when going
        // back is allowed, none otherwise.
        if (getPreFragment() == null) {
            if ((Boolean) canGoBack.getValue()) {
                getBinding().toolbar.setNavigationIcon(TalkiePodsUtil.resolveDrawable(this, R.attr.icClose));
            } else {
                getBinding().toolbar.setNavigationIcon(null);
            }
        }

        MaterialToolbar materialToolbar = getBinding().toolbar;
        ViewUtils4.applyInsets(materialToolbar, false, false, false, false, 55);

        LinearLayout linearLayout = getBinding().bottomLayout;
        ViewUtils4.applyInsets(linearLayout, false, false, false, false, 61);

        // The binding gets the shared helper, and plan views use ClickListener indices 0 and 1.
        getBinding().setPurchaseHelper(getPurchaseHelper());
        getBinding().yearlyPlanView.setOnClickListener(new ClickListener(this, 0));
        getBinding().monthlyPlanView.setOnClickListener(new ClickListener(this, 1));

        TextView textView = getBinding().tvNote;
        // withAlpha(128) keeps each text color at about half opacity, 128 of 255, in all of its
        // states.
        textView.setTextColor(textView.getTextColors().withAlpha(128));

        TextView textView2 = getBinding().tvPaymentTip;
        textView2.setTextColor(textView2.getTextColors().withAlpha(128));
        // The payment tip names Amazon on Amazon builds and Google otherwise.
        textView2.setText(FeatureFlags2.isAmazonBuild() ? R.string.The_payment_method_you_provided_amazon
                : R.string.The_payment_method_you_provided_google);

        TextView textView3 = getBinding().tvTerms;
        textView3.setTextColor(textView3.getTextColors().withAlpha(128));
        // The URL is formatted into the terms text, then found again with indexOf to place a click
        // span of exactly its length. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. If the text
        // lacked the URL, indexOf would return -1 and setSpan would throw.
        String string2 = getString(R.string.terms_url);
        String termsText = getString(R.string.Terms_, string2);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(termsText);
        SpanClickListener termsSpan = new SpanClickListener(string2, this, 0);
        int termsStart = StringsKt.indexOf(termsText, string2, 0, false);
        int termsStart2 = StringsKt.indexOf(termsText, string2, 0, false);
        spannableStringBuilder.setSpan(termsSpan, termsStart, string2.length() + termsStart2, 33);
        textView3.setText(spannableStringBuilder);
        // Highlight color 0 is transparent, so a tap shows no highlight. The movement method is
        // what lets spans on a TextView receive taps.
        textView3.setHighlightColor(0);
        int v23 = TextLinkConstants.flags;
        TextLinkConstants movement = LinkMovementHelper.instance;
        textView3.setMovementMethod(movement);

        TextView textView4 = getBinding().tvPrivacy;
        textView4.setTextColor(textView4.getTextColors().withAlpha(128));
        // The same span setup is repeated for the privacy policy, with SpanClickListener index 1
        // and the shared movement method.
        String string22 = getString(R.string.privacy_url);
        String privacyText = getString(R.string.Privacy_Policy_, string22);
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(privacyText);
        SpanClickListener privacySpan = new SpanClickListener(string22, this, 1);
        int privacyStart = StringsKt.indexOf(privacyText, string22, 0, false);
        int privacyStart2 = StringsKt.indexOf(privacyText, string22, 0, false);
        spannableStringBuilder2.setSpan(privacySpan, privacyStart, string22.length() + privacyStart2, 33);
        textView4.setText(spannableStringBuilder2);
        textView4.setHighlightColor(0);
        textView4.setMovementMethod(movement);

        Group group = getBinding().groupInapp;
        // The one-time group is shown only when onCreate found both one-time products.
        group.setVisibility(this.inappProducts != null ? 0 : 8);

        // Checkbox group clicks go to ClickListener index 2, and the group's first child is bound
        // to the purchase helper.
        getBinding().groupOfCheckbox.setOnClickListener(new ClickListener(this, 2));

        PurchaseHelper purchasehelper = getPurchaseHelper();
        View child = getBinding().groupOfCheckbox.getChildAt(0);
        purchasehelper.bindCheckbox(child);

        // Auto-renew switch changes go to CheckedChangeListener index 4.
        getBinding().autoRenewSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 4));

        TextView textView5 = getBinding().tvTitle;
        Context context = requireContext();
        textView5.setText(FamilyPlanChecker.getTitle(context));

        // Initial state: the yearly plan is selected and both price texts are drawn from local
        // data. applyProductDetails redraws them once store details arrive.
        setPlanSelected(true);
        updateYearlyTrial();
        updateMonthlyTrial();

        // The gift banner appears only in the family app, and only when the shopping info has a
        // gift marked for yearly VIP.
        if (FeatureFlags2.isFamilyApp) {
            JTJushoppingInfo value = (JTJushoppingInfo) JushoppingHolder.liveInfo.getValue();
            if (value != null) {
                JTJushoppingGiftInfo giftInfo = value.getGiftInfo();
                if (giftInfo != null && giftInfo.getGiftForYearlyVip()) {
                    View flGift = getBinding().groupGift;
                    flGift.setVisibility(0);
                    getBinding().groupGift.setOnClickListener(new ClickListener(this, 3));
                    getBinding().tvGift.setText(giftInfo.getTitle());
                    // Color.parseColor throws IllegalArgumentException for a color string it
                    // cannot parse.
                    getBinding().tvGift.setTextColor(Color.parseColor(giftInfo.getForegroundColor()));

                    // 18 dp in pixels from the system density, used for both bottom corner radii;
                    // the top corners stay square.
                    float displayDensity = Resources.getSystem().getDisplayMetrics().density * 18.0F;
                    View frameLayout = getBinding().groupGift;
                    ColorStateList rippleColor = ColorStateList.valueOf(ColorBlend.applyAlpha(0.5F, -7829368));
                    ShapeDrawable2 colorPlateShape = new ShapeDrawable2();
                    colorPlateShape.setFillColor(ColorStateList.valueOf(Color.parseColor(giftInfo.getBackgroundColor())));
                    RoundedPathShape topLeftCorner = new RoundedPathShape();
                    RoundedPathShape topRightCorner = new RoundedPathShape();
                    RoundedPathShape bottomRightCorner = new RoundedPathShape();
                    RoundedPathShape bottomLeftCorner = new RoundedPathShape();
                    AbsoluteCornerSize topLeftSize = new AbsoluteCornerSize(0.0F);
                    AbsoluteCornerSize topRightSize = new AbsoluteCornerSize(0.0F);
                    com.google.android.material.shape.EdgeTreatment topEdge = new com.google.android.material.shape.EdgeTreatment();
                    com.google.android.material.shape.EdgeTreatment rightEdge = new com.google.android.material.shape.EdgeTreatment();
                    com.google.android.material.shape.EdgeTreatment bottomEdge = new com.google.android.material.shape.EdgeTreatment();
                    com.google.android.material.shape.EdgeTreatment leftEdge = new com.google.android.material.shape.EdgeTreatment();
                    AbsoluteCornerSize bottomLeftSize = new AbsoluteCornerSize(displayDensity);
                    AbsoluteCornerSize bottomRightSize = new AbsoluteCornerSize(displayDensity);
                    ShapeAppearanceBuilder shapeAppearanceModel = new ShapeAppearanceBuilder(0);
                    shapeAppearanceModel.topLeftCorner = topLeftCorner;
                    shapeAppearanceModel.topRightCorner = topRightCorner;
                    shapeAppearanceModel.bottomRightCorner = bottomRightCorner;
                    shapeAppearanceModel.bottomLeftCorner = bottomLeftCorner;
                    shapeAppearanceModel.topLeftSize = topLeftSize;
                    shapeAppearanceModel.topRightSize = topRightSize;
                    shapeAppearanceModel.bottomRightSize = bottomRightSize;
                    shapeAppearanceModel.bottomLeftSize = bottomLeftSize;
                    shapeAppearanceModel.topEdge = topEdge;
                    shapeAppearanceModel.rightEdge = rightEdge;
                    shapeAppearanceModel.bottomEdge = bottomEdge;
                    shapeAppearanceModel.leftEdge = leftEdge;
                    colorPlateShape.setShapeAppearanceModel(shapeAppearanceModel);

                    RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, colorPlateShape, null);
                    // A 2 dp inset, rounded to the nearest pixel, applies only while the yearly
                    // plan is selected. For example, density 3.0 gives (int) 6.5 = 6 px. Same
                    // construction as applyGiftBackground.
                    int i3 = getBinding().yearlyPlanView.isSelected()
                            ? (int) (2.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F) : 0;

                    frameLayout.setBackground(new InsetDrawable(rippleDrawable, i3));

                    // Each gift image is shown only for a non-empty URL and is loaded at a fixed
                    // square size (22 dp left, 16 dp right) with center crop; otherwise it is
                    // hidden.
                    String leftImgUrl = giftInfo.getLeftImgUrl();
                    if (leftImgUrl != null && leftImgUrl.length() != 0) {
                        View imageView3 = getBinding().ivLeftGift;
                        imageView3.setVisibility(0);

                        RequestBuilder z = ((RequestManager) Glide.with(requireContext())).load(giftInfo.getLeftImgUrl());
                        int dimensionPixelSize = (int) (22.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                        RequestBuilder imageRequest = ((RequestBuilder) z.override(dimensionPixelSize, dimensionPixelSize)).centerCrop();
                        // Glide's into(ImageView): a drawable target on the view, delivered on the main thread.
                        imageRequest.into((android.widget.ImageView) getBinding().ivLeftGift);
                    } else {
                        View imageView3 = getBinding().ivLeftGift;
                        imageView3.setVisibility(8);
                    }

                    String rightImgUrl = giftInfo.getRightImgUrl();
                    if (rightImgUrl != null && rightImgUrl.length() != 0) {
                        View imageView4 = getBinding().ivRightGift;
                        imageView4.setVisibility(0);

                        RequestBuilder z2 = ((RequestManager) Glide.with(requireContext())).load(giftInfo.getRightImgUrl());
                        int dimensionPixelSize2 = (int) (16.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                        RequestBuilder imageRequest2 = ((RequestBuilder) z2.override(dimensionPixelSize2, dimensionPixelSize2)).centerCrop();
                        imageRequest2.into((android.widget.ImageView) getBinding().ivRightGift);
                    } else {
                        View imageView4 = getBinding().ivRightGift;
                        imageView4.setVisibility(8);
                    }
                }
            }
        }
        // Draws the cancel note and button text for the initial yearly, switch-dependent state.
        updateCancelDescription();
        IAPManager iapmanager = IapServices.getIapManager();
        // Store details are requested only when an IAPManager exists: subscription ids always,
        // one-time ids only when the pair exists. Each query is tied to the view lifecycle owner.
        if (iapmanager != null) {
            IAPProductType iapproducttype = IAPProductType.Subs;
            JTIAPProductInfo[] subs = this.subsProducts;
            ArrayList<String> arrayList = new ArrayList<>(subs.length);
            for (JTIAPProductInfo jtiapproductinfo : subs) {
                arrayList.add(jtiapproductinfo.getProductId());
            }
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            PurchaseCallback subsCallback = new PurchaseCallback(this, 0);
            iapmanager.queryProduct(iapproducttype, arrayList, lifecycleOwner,
                    new ProductQueryCallback(iapmanager, null, arrayList, subsCallback, 0));
            JTIAPProductInfo[] jtiapproductinfo2 = this.inappProducts;
            if (jtiapproductinfo2 != null) {
                IAPProductType iapproducttype2 = IAPProductType.Inapp;
                ArrayList<String> arrayList2 = new ArrayList<>(jtiapproductinfo2.length);
                for (JTIAPProductInfo jtiapproductinfo3 : jtiapproductinfo2) {
                    arrayList2.add(jtiapproductinfo3.getProductId());
                }
                LifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
                PurchaseCallback inappCallback = new PurchaseCallback(this, 1);
                iapmanager.queryProduct(iapproducttype2, arrayList2, lifecycleOwner2,
                        new ProductQueryCallback(iapmanager, null, arrayList2, inappCallback, 0));
            }
        }
        // Registered last, after every view is bound; onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        // Handles the Stripe success event until the view is destroyed.
        Observable strippedEvent = EventBusProvider.bus.toObservable(StripeSuccessEvent.class);
        SchedulerConfig schedulerConfig = SchedulerHolder.config;
        // observeOn moves every following callback to the main thread, so the view can be touched.
        ObserveOnStream observeOnScheduler = strippedEvent.observeOn(MainSchedulers.mainThread());
        FragmentCallback firstCallback = new FragmentCallback(this, 7);
        CallbackStream withCallback = new CallbackStream(observeOnScheduler, new CallbackWrapper(16, firstCallback), 3);
        FragmentCallback secondCallback = new FragmentCallback(this, 9);
        Consumer emptyConsumer;
        Action emptyAction;
        Observable observeOnNext = new ObservableDoOnEach(withCallback, new CallbackWrapper(17, secondCallback), emptyConsumer = Functions.emptyConsumer(), emptyAction = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        FragmentCallback thirdCallback = new FragmentCallback(this, 10);
        // switchMap drops an in-flight inner stream when a newer success event arrives.
        Observable q = observeOnNext.switchMap(new CallbackWrapper3(24, thirdCallback));
        FragmentCallback fourthCallback = new FragmentCallback(this, 11);
        CallbackWrapper lastCallback = new CallbackWrapper(18, fourthCallback);
        // Errors end the stream quietly through EmptySource, and the subscription is disposed at
        // DESTROY_VIEW.
        new DoOnEachStream(q, lastCallback, emptyConsumer, emptyAction).onErrorResumeWith(EmptySource.instance).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    // Tracks a successful Stripe purchase.
    public final void trackStripePurchase(PendingOrder pendingOrder) {
        // Reports the purchase with the price id for the order's test flag, the Stripe platform
        // and the order's session id; empty strings, 0 and null fill the remaining arguments.
        BundleFactory.trackPurchase(pendingOrder.purchaseTrace, pendingOrder.product.priceId(pendingOrder.test), "", pendingOrder.product.isSubscription(), "", 0L, PaymentPlatform.Stripe.getValue(), pendingOrder.sessionId, null);
        // The result "ok" is tracked with the trace's entry point and the sign-up flag.
        PurchaseTracker.trackResult(pendingOrder.purchaseTrace.from, "ok", isSignUpFlow());
    }

    // Shows how much the auto-renewing plan saves against the one-time product.
    public final void updateAutoRenewalText(boolean z) {
        // Only meaningful with one-time products; without them the auto-renewal text is left
        // unchanged.
        JTIAPProductInfo[] strArr2 = inappProducts;
        if (strArr2 != null) {
            int index = z ? 0 : 1;
            // Savings of auto-renew over one-time, truncated to a whole percent. For example, a
            // one-time price of 79,990,000 and a subscription of 59,990,000: 20,000,000 × 100 /
            // 79,990,000 = 25. Multiplying before dividing keeps integer precision, and a long
            // holds micros × 100.
            long percent = (strArr2[index].getAmountMicros() - subsProducts[index].getAmountMicros()) * 100L;
            JTIAPProductInfo[] strArr3 = inappProducts;
            strArr3.getClass();
            long amphone = percent / strArr3[index].getAmountMicros();

            // The percent is narrowed to int as the string's format argument.
            getBinding().tvAutoRenewal.setText(getString(R.string.Turn_on_auto_renewal, Integer.valueOf((int) amphone)));
        }
    }

    // Sets the gift container background with rounded bottom corners and an inset while the yearly plan is selected.
    public final void applyGiftBackground() {
        // Rebuilds only the gift background drawn in onViewCreatedSupport. Because the inset
        // follows the current selection, calling this after a selection change redraws it to
        // match.
        if (FeatureFlags2.isFamilyApp) {
            JTJushoppingInfo value = (JTJushoppingInfo) JushoppingHolder.liveInfo.getValue();
            if (value != null) {
                JTJushoppingGiftInfo giftInfo = value.getGiftInfo();
                if (giftInfo != null && giftInfo.getGiftForYearlyVip()) {
                    float displayDensity = Resources.getSystem().getDisplayMetrics().density * 18.0F;
                    View frameLayout = getBinding().groupGift;
                    ColorStateList rippleColor = ColorStateList.valueOf(ColorBlend.applyAlpha(0.5F, -7829368));

                    ShapeDrawable2 colorPlateShape = new ShapeDrawable2();
                    colorPlateShape.setFillColor(ColorStateList.valueOf(Color.parseColor(giftInfo.getBackgroundColor())));
                    RoundedPathShape topLeftCorner = new RoundedPathShape();
                    RoundedPathShape topRightCorner = new RoundedPathShape();
                    RoundedPathShape bottomRightCorner = new RoundedPathShape();
                    RoundedPathShape bottomLeftCorner = new RoundedPathShape();
                    AbsoluteCornerSize topLeftSize = new AbsoluteCornerSize(0.0F);
                    AbsoluteCornerSize topRightSize = new AbsoluteCornerSize(0.0F);
                    com.google.android.material.shape.EdgeTreatment topEdge = new com.google.android.material.shape.EdgeTreatment();
                    com.google.android.material.shape.EdgeTreatment rightEdge = new com.google.android.material.shape.EdgeTreatment();
                    com.google.android.material.shape.EdgeTreatment bottomEdge = new com.google.android.material.shape.EdgeTreatment();
                    com.google.android.material.shape.EdgeTreatment leftEdge = new com.google.android.material.shape.EdgeTreatment();
                    AbsoluteCornerSize bottomLeftSize = new AbsoluteCornerSize(displayDensity);
                    AbsoluteCornerSize bottomRightSize = new AbsoluteCornerSize(displayDensity);
                    ShapeAppearanceBuilder toModel = new ShapeAppearanceBuilder(0);
                    toModel.topLeftCorner = topLeftCorner;
                    toModel.topRightCorner = topRightCorner;
                    toModel.bottomRightCorner = bottomRightCorner;
                    toModel.bottomLeftCorner = bottomLeftCorner;
                    toModel.topLeftSize = topLeftSize;
                    toModel.topRightSize = topRightSize;
                    toModel.bottomRightSize = bottomRightSize;
                    toModel.bottomLeftSize = bottomLeftSize;
                    toModel.topEdge = topEdge;
                    toModel.rightEdge = rightEdge;
                    toModel.bottomEdge = bottomEdge;
                    toModel.leftEdge = leftEdge;
                    colorPlateShape.setShapeAppearanceModel(toModel);

                    RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, colorPlateShape, null);

                    int density;
                    // The 2 dp inset, rounded to whole pixels, is used only while the yearly plan
                    // is selected; otherwise the ripple fills the container edge to edge.
                    if (getBinding().yearlyPlanView.isSelected()) {
                        density = (int) (2.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                    } else {
                        density = 0;
                    }

                    frameLayout.setBackground(new InsetDrawable(rippleDrawable, density));
                }
            }
        }
    }

    // Records the purchase result for the caller, unless a successful result was already set.
    public final void setPurchaseResult(int result, String vipType) {
        // Once resultCode is -1 (RESULT_OK), further calls are ignored, so a later result cannot
        // overwrite a success; any other code can still be replaced.
        if (resultCode != -1) {
            resultCode = result;

            // The same code and vip type go to the fragment result and, when attached, to the host
            // activity's result intent.
            setFragmentResult(result, BundleBuilder.bundleOf(new Pair("arg_purchased_vip_type", vipType)));

            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(result, new Intent().putExtra("arg_purchased_vip_type", vipType));
            }
        }
    }

    /**
     * The generic cast is erased, so any Throwable is thrown unchecked. The RuntimeException
     * return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
