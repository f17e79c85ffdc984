/*
 * Screen with an input field and a next button: taps on the button pass through a 500 ms throttle
 * to a GroupNewAction, and back navigation is blocked while the button shows loading. The view
 * binding comes from a property delegate keyed by a static property reference, and the tap
 * subscription ends when the view is destroyed.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class GroupNewFragment extends BaseFragment2 {
    /**
     * getBinding passes element 0 to the binding delegate, so this array must keep the binding
     * reference first.
     */
    public static final PropertyReference1Impl[] delegates;
    public static final IndexedFactory bindingFactory;
    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();
    public final Lazy lazyBinding;

    static {
        BindingPropertyRef bindingRef = new BindingPropertyRef("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportGroupNewBinding;", GroupNewFragment.class);
        ReflectionHolder.INSTANCE.getClass();
        delegates = new PropertyReference1Impl[]{bindingRef};
        bindingFactory = new IndexedFactory(18);
    }

    public GroupNewFragment() {
        super(R.layout.fragment_support_group_new);
        SessionFactory3 sessionFactory3 = new SessionFactory3(this, 26);
        this.lazyBinding = LazyKt.lazy(sessionFactory3);
    }

    public final ToolbarNextButtonBinding getBinding() {
        PropertyReference1Impl property = delegates[0];
        return (ToolbarNextButtonBinding) this.bindingProperty.getValue(this, property);
    }

    @Override
    public final String getClassName() {
        return "GroupNewSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return true;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        // getClass() acts only as a null check; a missing toolbar throws NullPointerException
        // here.
        Toolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "createGroup";
    }

    @Override
    public final boolean onBackPressedSupport() {
        // Back is always reported as handled, but pop runs only when the button is not loading, so
        // back does nothing during a pending request.
        if (!getBinding().nextButton.isLoading()) {
            pop();
        }
        return true;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        view.getClass();
        InputFieldHelper.setUp(getBinding().inputField);
        ProgressLoadingButton progressLoadingButton = getBinding().nextButton;
        progressLoadingButton.getClass();
        CardStyleUtil.applyStyle(progressLoadingButton);
        ProgressLoadingButton progressLoadingButton2 = getBinding().nextButton;
        // throttleFirst lets the first tap through and drops the rest for 500 ms; taps at 0, 200
        // and 600 ms give two events, at 0 and 600.
        Observable clicks = CollectionUtil.clicks(progressLoadingButton2, progressLoadingButton2).map(new ViewClickMapper(progressLoadingButton2, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
        GroupNewAction groupNewAction = new GroupNewAction(this, 0);
        ActionConsumer actionConsumer = new ActionConsumer(groupNewAction, 0);
        // The action runs from the onNext consumer, with empty error and completion hooks, and the
        // subscription is disposed at DESTROY_VIEW so it does not outlive the view.
        new ObservableDoOnEach(clicks, actionConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }
}
