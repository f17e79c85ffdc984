/*
 * A bottom sheet that pages through benefit details and reports taps on its action button through
 * RxJava. show() returns an Observable; each subscription builds a new sheet, passes the info and
 * the showBuy flag as arguments, keeps the observer as emitter and shows the sheet. onViewCreated
 * fills the pager from the info, selects info.position, links the indicator, styles the action
 * button for that page and wires the clicks. The action button emits the sheet to emitter, while
 * taps on the scrim or the root view dismiss it. onDismiss completes emitter and runs any weakly
 * held dismiss callback.
 */
package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;

import com.cyvabex.databinding.DialogFragmentVipBenefitDetailBinding;
import com.jakewharton.rxbinding2.view.RxView;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CirclePage2Indicator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class VipBenefitDetailDialogFragment extends BaseBottomSheetFragment
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Holds the binding property reference that getBinding passes to viewBindingDelegate; the
     * static initializer fills it.
     */
    public static final PropertyReference1Impl[] delegatedProperties;
    public static final Object sharedCache;
    public final FragmentViewBindingDelegate viewBindingDelegate;
    /**
     * Parcelable info read lazily from the arguments. requireArguments throws
     * IllegalStateException if this is first read before setArguments.
     */
    public final Lazy infoDelegate;
    /**
     * Lazily read arg_show_buy flag, false when absent.
     */
    public final Lazy vipDelegate;
    public final android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public final PageChangeCallback pageChangeListener;
    /**
     * Weakly held, so the callback runs only while something else still holds it; showDelayed and
     * dismissThen set it.
     */
    public WeakReference dismissCallback;
    /**
     * Handed to the observer as its Disposable in show().
     */
    public ListenerReleaser callback;
    /** The observer of show(): each action-button tap hands it this sheet; dismissing completes it. */
    public io.reactivex.Observer emitter;

    public VipBenefitDetailDialogFragment() {
        viewBindingDelegate = new FragmentViewBindingDelegate();
        infoDelegate = LazyKt.lazy(() -> androidx.core.os.BundleCompat.getParcelable(requireArguments(), "arg_info", JTVipBenefitDetailDialogFragmentInfo.class));
        vipDelegate = LazyKt.lazy(() -> requireArguments().getBoolean("arg_show_buy"));
        // Once laid out, the sheet opens whole: its peek height is the content's height.
        layoutListener = () -> {
            if (getDialog() instanceof DialogHost && getView() != null) {
                ((DialogHost) getDialog()).getBehavior().setPeekHeight(getView().getHeight());
            }
        };
        pageChangeListener = new PageChangeCallback(this, 7);
    }

    /**
     * Locks the sheet in place: it resets the action button, blocks cancelling and dragging, and
     * disables the root view. The dialog must be a DialogHost, and a null dialog throws
     * NullPointerException at getClass().
     */
    public final void hideDialog() {
        DialogFragmentVipBenefitDetailBinding dialogFragmentVipBenefitDetailBinding = getBinding();
        dialogFragmentVipBenefitDetailBinding.actionButton.reset();
        setCancelable(false);
        Dialog dialog = getDialog();
        dialog.getClass();
        ((DialogHost) dialog).getBehavior().setDraggable(false);
        View view = requireView();
        view.setEnabled(false);
    }

    /** The benefit pages' adapter, set on the pager in onViewCreated. */
    public final BenefitAdapter getPagerAdapter() {
        return (BenefitAdapter) getBinding().pager.getAdapter();
    }

    public final DialogFragmentVipBenefitDetailBinding getBinding() {
        // Index 0 is the only entry, the binding property.
        PropertyReference1Impl property = delegatedProperties[0];
        return (DialogFragmentVipBenefitDetailBinding) viewBindingDelegate.getValue(this, property);
    }

    public final JTVipBenefitDetailDialogFragmentInfo getInfo() {
        return (JTVipBenefitDetailDialogFragmentInfo) infoDelegate.getValue();
    }

    public final void bindBenefitButton(JTVipBenefitDetailDialogInfo info) {
        // Logged out (state 0) or not joined: the button is a subscribe button labelled by the
        // sheet info's productType, not the page's. Platinum is checked first, Family only counts
        // when FeatureFlags2.isFamily is set, and anything else gets Subscribe_now.
        if (com.zenrimex.cyvabex.account.AccountManager.getLoginState() == 0 || !FamilyJoinChecker.isJoined()) {
            getBinding().actionButton.setVisibility(View.VISIBLE);
            getBinding().actionButton.setTextColor(requireContext().getColor(getInfo().textColorRes));
            if (Intrinsics.areEqual(getInfo().productType, FamilyPlan.PlatinumFamily.getValue())) {
                getBinding().actionButton.setText(R.string.Join_Platinum_Family);
            } else if (FeatureFlags2.isFamily && Intrinsics.areEqual(getInfo().productType, FamilyPlan.Family.getValue())) {
                getBinding().actionButton.setText(R.string.Join_premium_family);
            } else {
                getBinding().actionButton.setText(R.string.Subscribe_now);
            }
            getBinding().actionButton.setVectorCompatTextViewDrawableStart(null);
            Resources resources = Resources.getSystem();
            // 26 dp in pixels, using the system display density.
            float radius = resources.getDisplayMetrics().density * 26F;
            Drawable drawableForeground = SdkUtils.loadDrawable(requireContext(), getInfo().backgroundRes);
            // The backgroundRes drawable must be a GradientDrawable, or the cast throws
            // ClassCastException. It is rounded to match the ripple mask.
            GradientDrawable drawable = (GradientDrawable) drawableForeground;
            drawable.setCornerRadius(radius);
            // RoundRectShape takes an x and a y radius for each of the four corners, so all eight
            // values are the same radius.
            float[] radii = new float[8];
            for (int i = 0; i < 8; i++) {
                radii[i] = radius;
            }
            RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            // The white mask only marks where the ripple may draw; its color never shows.
            shapeDrawable.getPaint().setColor(Color.WHITE);
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(requireContext().getColor(R.color.pressed_color2)), drawable, shapeDrawable);
            getBinding().actionButton.setBackground(rippleDrawable);
        } else if (!(Boolean) vipDelegate.getValue() && info.showBtn) {
            getBinding().actionButton.setVisibility(View.VISIBLE);
            getBinding().actionButton.setTextColor(TalkiePodsUtil.getThemeColor(this, R.attr.themeColor));
            getBinding().actionButton.setText(info.btnTitleResId);
            int tintColor;
            if (info.tintBtnIcon) {
                tintColor = TalkiePodsUtil.getThemeColor(this, R.attr.themeColor);
            } else {
                tintColor = 0;
            }
            Resources resources = Resources.getSystem();
            // Converts dp to pixels, rounded to nearest. For example, density 2.75 gives 24*2.75 +
            // 0.5 = 66.5, so 66.
            int r_w = (int) ((resources.getDisplayMetrics().density * 24F) + 0.5f);
            Resources resources2 = Resources.getSystem();
            int r_h = (int) ((24F * resources2.getDisplayMetrics().density) + 0.5f);
            BitmapDrawable drawable = VectorCompatTextView.createDrawable(requireContext(), info.btnIconResId, tintColor, r_w, r_h);
            getBinding().actionButton.setVectorCompatTextViewDrawableStart(drawable);
            int r_h_1 = (int) ((12F * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
            getBinding().actionButton.setBackground(
                    RippleDrawableFactory.createRoundedRipple(
                            requireContext(),
                            r_h_1,
                            ThemeUtils.resolveColor(requireContext(), R.attr.JTDialogBackgroundColor),
                            ColorAlpha.applyAlpha(0.2f, requireContext().getColor(R.color.pressed_color))
                    )
            );
        } else {
            // INVISIBLE keeps the button's space, unlike GONE, so the layout does not shift
            // between pages.
            getBinding().actionButton.setVisibility(View.INVISIBLE);
        }
        // Queued on the pager view, so it runs on the UI thread after the current pass.
        getBinding().pager.post(new DispatchTask2(info, 20));

    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_vip_benefit_detail;
    }

    @Override
    public final boolean isEmbedded() {
        return true;
    }

    @Override
    public final boolean isSheetStyle() {
        return true;
    }

    @Override
    public final void onDestroyView() {
        // Undoes the addOnGlobalLayoutListener from onViewCreated before the base class tears the
        // view down, so the listener does not outlive the view.
        getBinding().getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.getClass();
        super.onDismiss(dialog);
        // Completion tells show()'s subscriber that the sheet is gone; emitter is null when the
        // sheet was not created by show().
        if (emitter != null) {
            emitter.onComplete();
        }
        Reference dismissCb = VipBenefitDetailDialogFragment.this.dismissCallback;
        // Skipped when no callback was set or it has been garbage-collected.
        if (dismissCb != null) {
            Function0 dismissCallback = (Function0) dismissCb.get();
            if (dismissCallback != null) {
                dismissCallback.invoke();
            }
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        Object item = DialogBuilderKt.getItem(adapter, v, position);
        JTVipBenefitDetailDialogInfo info;
        if (item instanceof JTVipBenefitDetailDialogInfo) {
            info = (JTVipBenefitDetailDialogInfo) item;
        } else {
            info = null;
        }
        // Non-benefit items and benefits without a url are ignored.
        if (info != null) {
            String url = info.url;
            if (url != null) {
                Context context = v.getContext();
                context.getClass();
                WebLinkHelper.openLink(context, url, null, null, null, null, 124);
            }
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle bundle) {
        v.getClass();
        super.onViewCreated(v, bundle);
        DialogFragmentVipBenefitDetailBinding binding = getBinding();
        ViewPager2 viewPager2 = binding.pager;
        // The adapter gets its own copy of the benefits list.
        BenefitAdapter benefitAdapter = new BenefitAdapter(new java.util.ArrayList(getInfo().benefits));
        benefitAdapter.setOnItemChildClickListener(this);
        viewPager2.setAdapter(benefitAdapter);
        // Jumps without animation to the page the caller asked for.
        getBinding().pager.setCurrentItem(getInfo().position, false);
        ViewPager2 viewPager21 = getBinding().pager;
        viewPager21.registerOnPageChangeCallback(pageChangeListener);
        CirclePage2Indicator circlePage2Indicator = getBinding().indicator;
        ViewPager2 viewPager = getBinding().pager;
        int position = getInfo().position;
        circlePage2Indicator.setViewPager(viewPager);
        circlePage2Indicator.setCurrentItem(position);
        // info.position must index into benefits, or get throws IndexOutOfBoundsException.
        bindBenefitButton((JTVipBenefitDetailDialogInfo) getInfo().benefits.get(getInfo().position));
        getBinding().getRoot().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        View scrim = getBinding().scrim;
        scrim.getClass();
        scrim.setOnClickListener(clicked -> dismiss());
        // Taps on the root view dismiss the sheet after a 500 ms debounce; for example, taps at 0
        // ms and 300 ms give one dismiss at 800 ms.
        Observable viewClicks = RxView.clicks(v).map(new ViewClickMapper(v, 3));
        Observable observableDebounce = viewClicks.debounce(500L, TimeUnit.MILLISECONDS);
        io.reactivex.functions.Consumer onClick = clicked -> dismiss();
        ObservableDoOnEach viewSubscription = new ObservableDoOnEach(observableDebounce, onClick, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // bindUntilEvent ends each stream when the view is destroyed, so no click reaches a
        // destroyed view.
        Observable single2 = viewSubscription.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        single2.subscribe();
        ProgressLoadingButton progressLoadingButton = getBinding().actionButton;
        Observable buttonClicks = CollectionUtil.combine(progressLoadingButton, progressLoadingButton);
        ViewClickMapper clickMapper = new ViewClickMapper(progressLoadingButton, 3);
        // Action-button taps are debounced the same way, then moved to the main thread before they
        // reach emitter.
        Observable observableDebounce2 = buttonClicks.map(clickMapper).debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        io.reactivex.functions.Consumer buttonConsumer = clicked -> {
            // Without a subscriber from show(), taps do nothing.
            if (emitter != null) {
                emitter.onNext(this);
            }
        };
        ObservableDoOnEach subscription = new ObservableDoOnEach(observableDebounce2, buttonConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        subscription.compose(bindUntilEvent(event)).subscribe();
    }

    public final void showDelayed(Function0 onDismiss) {
        // A null argument keeps any callback set earlier.
        if (onDismiss != null) {
            this.dismissCallback = new WeakReference(onDismiss);
        }
        // Deferred by 150 ms on MainHandler.handler.
        MainHandler.handler.postDelayed(new DispatchTask2(this, 21), 150L);
    }

    /** Closes the sheet; then (when not null) runs once it is dismissed, through onDismiss. */
    public final void dismissThen(Function0 then) {
        // As in showDelayed, a null argument keeps the earlier callback.
        if (then != null) {
            this.dismissCallback = new WeakReference(then);
        }
        dismiss();
    }

    /**
     * Shows the benefit detail sheet for info in fm (showBuy: the sheet's purchase button mode) and
     * emits the sheet each time its action button is tapped; it completes when the sheet closes.
     */
    public static Observable<VipBenefitDetailDialogFragment> show(androidx.fragment.app.FragmentManager fm,
            JTVipBenefitDetailDialogFragmentInfo info, boolean showBuy) {
        // Nothing is built until subscribe, and each subscription creates and shows its own sheet.
        return new Observable<VipBenefitDetailDialogFragment>() {
            @Override
            protected void subscribeActual(io.reactivex.Observer<? super VipBenefitDetailDialogFragment> observer) {
                VipBenefitDetailDialogFragment fragment = new VipBenefitDetailDialogFragment();
                fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("arg_info", info), new kotlin.Pair("arg_show_buy", showBuy)));
                fragment.emitter = observer;
                fragment.callback = new ListenerReleaser(fragment, observer);
                // onSubscribe comes before show, so the observer holds its Disposable before any
                // onNext or onComplete, as the Observable contract requires.
                observer.onSubscribe(fragment.callback);
                fragment.show(fm, "VipBenefitDetailDialogFragment");
            }
        };
    }

    static {
        // This property reference names binding and its getter signature for viewBindingDelegate.
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(VipBenefitDetailDialogFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/DialogFragmentVipBenefitDetailBinding;", 0);
        delegatedProperties = new PropertyReference1Impl[]{bindingProperty};
        sharedCache = new Object();
    }
}
