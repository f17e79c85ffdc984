/*
 * Fragment inflated from fragment_support_edit_email. Its view binding comes from a
 * FragmentViewBindingDelegate keyed by a Kotlin property reference. Once the view exists, taps on
 * updateEmailText are throttled and handed to a FragmentClickHandler until the view is destroyed.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public final class EditEmailSupportFragment extends BaseFragment2 {

    public static final KProperty[] $$delegatedProperties;

    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();

    static {
        // getBinding reads index 0 of this array, so the delegate is always asked with this one
        // binding property reference.
        PropertyReference1Impl kProp = new PropertyReference1Impl(
                EditEmailSupportFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportEditEmailBinding;", 0);
        $$delegatedProperties = new KProperty[]{kProp};
    }

    @Override
    public String getClassName() {
        return "JTEditEmailSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public Toolbar getSupportToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public String getTrackFrom() {
        return "";
    }

    public ProfileEmailBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        // Each call goes through the delegate, so onViewCreatedSupport fetches the binding again
        // for each view it touches.
        return (ProfileEmailBinding) bindingDelegate.getValue(this, property);
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        CardStyleUtil.applyTouchFeedback(getBinding().accountText);
        AppCompatTextView updateEmailText = getBinding().updateEmailText;
        CardStyleUtil.applyTouchFeedback(updateEmailText);
        AppCompatTextView tv = getBinding().updateEmailText;
        // throttleFirst lets the first click through and drops the others for 500 ms: clicks at 0,
        // 200 and 600 ms yield two events, at 0 and 600.
        Observable clicks = RxView.clicks(tv)
                .map(new ViewClickMapper(tv, 3))
                .throttleFirst(500L, TimeUnit.MILLISECONDS);
        FragmentClickHandler consumer = new FragmentClickHandler(this, 3);
        ConsumerPredicateAdapter onNext = new ConsumerPredicateAdapter(10, consumer);
        // Only the onNext slot does work; the error consumer and both actions are library no-ops.
        ObservableDoOnEach subscriber = new ObservableDoOnEach(clicks, onNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // bindUntilEvent ends the subscription at DESTROY_VIEW, so clicks are not handled after
        // the view is gone.
        subscriber.compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    public EditEmailSupportFragment() {
        super(R.layout.fragment_support_edit_email);
    }
}
