/*
 * Base bottom-sheet fragment for a parental account dialog layout, with its binding read through a
 * view-binding delegate keyed by a property reference. onViewCreated wires a throttled action icon
 * click and tints the icon from the theme unless a custom tint applies. It then either applies
 * insets when embedded or sets a dialog background when floating, and trims top padding on short
 * displays.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public abstract class ParentalAccountDialogFragment extends BaseBottomSheetFragment {
    public static final KProperty[] PROPERTIES;
    public final FragmentViewBindingDelegate bindingProperty;

    static {
        // The property reference serves as the key passed to the delegate in getBinding; the
        // signature string names the binding accessor.
        PropertyReference1Impl property = new PropertyReference1Impl(ParentalAccountDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/juskids/databinding/DialogFragmentParentalAccountBinding;", 0);
        kotlin.jvm.internal.Reflection.property1(property);
        KProperty[] properties = new KProperty[]{property};
        PROPERTIES = properties;
    }

    public ParentalAccountDialogFragment() {
        this.bindingProperty = new FragmentViewBindingDelegate();
    }

    @Override
    public final boolean isEmbedded() {
        // Embedded means not floating, and this choice drives the inset or background branch in
        // onViewCreated.
        return !TalkiePodsUtil.isFloating(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_parental_account;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        AppCompatImageView imageView = getBinding().actionIcon;
        imageView.getClass();
        // Clicks within 500 ms of an accepted one are dropped, so rapid taps trigger a single
        // action.
        Observable clicks = com.jakewharton.rxbinding2.view.RxView.clicks(imageView).throttleFirst(500L, TimeUnit.MILLISECONDS);
        // A tap on the action icon closes the sheet (a guess: the tree names no other action for it).
        io.reactivex.functions.Consumer consumer = click -> dismissSheet();
        Observable observable = new ObservableDoOnEach(clicks, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        com.trello.rxlifecycle3.android.FragmentEvent event = LifecycleEvent.DESTROY_VIEW;
        // The subscription ends when the view is destroyed, so clicks stop being handled for a
        // destroyed view.
        observable.compose(bindUntilEvent(event)).subscribe();
        if (!TalkiePodsUtil.hasCustomTint(this)) {
            getBinding().actionIcon.setImageTintList(ColorStateList.valueOf(TalkiePodsUtil.getAttrColor(this, R.attr.themeColor)));
        }
        if (isEmbedded()) {
            ConstraintLayout rootLayout = getBinding().rootLayout;
            rootLayout.getClass();
            ViewUtils4.applyInsets(rootLayout, false, false, false, false, 56);
        } else {
            getBinding().rootLayout.setBackgroundResource(R.drawable.dialog_background);
        }
        // Height is read in raw pixels. Below 640, the top padding is removed and the divider is
        // hidden.
        if (DisplayMetricsHelper.getDisplayMetrics(requireContext()).heightPixels < 640) {
            View requireView = requireView();
            requireView.getClass();
            int paddingLeft = requireView.getPaddingLeft();
            int paddingRight = requireView.getPaddingRight();
            int paddingBottom = requireView.getPaddingBottom();
            requireView.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
            View divider = getBinding().divider;
            divider.getClass();
            divider.setVisibility(View.GONE);
        }
    }

    public final ParentalAccountBinding getBinding() {
        // Each call goes through the delegate, keyed by the one property in PROPERTIES.
        return (ParentalAccountBinding) this.bindingProperty.getValue(this, PROPERTIES[0]);
    }
}
