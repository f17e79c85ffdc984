/*
 * Shows a group management screen. The invitation approval switch reflects the group's permission,
 * switch changes go to a listener, and throttled taps on the transfer ownership text run a
 * fragment action. The group comes from a lazy holder resolved on first use in
 * onViewCreatedSupport, and the binding from a view-binding delegate keyed by the stored property
 * reference. Click handling is bound to the view lifecycle and ends when the view is destroyed.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class SupportGroupManagerFragment extends BaseFragment2 {
    public static final KProperty[] PROPERTIES;
    public static final Object BINDING_FACTORY;
    public final FragmentViewBindingDelegate bindingProperty;
    public final Lazy groupHolder;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(SupportGroupManagerFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportGroupManagerBinding;", 0);
        Reflection.property1(property);
        KProperty[] properties = new KProperty[]{property};
        PROPERTIES = properties;
        BINDING_FACTORY = new Object();
    }

    public SupportGroupManagerFragment() {
        super(R.layout.fragment_support_group_manager);
        this.bindingProperty = new FragmentViewBindingDelegate();
        BindingLazyFactory factory = new BindingLazyFactory(this, 11);
        // The group is not loaded at construction; the first getValue call in onViewCreatedSupport
        // triggers the factory.
        this.groupHolder = LazyKt.lazy(factory);
    }

    @Override
    public final String getClassName() {
        // Returns a fixed class name string rather than the runtime class name.
        return "JTGroupManagerSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        view.getClass();
        // The switch is checked only when the permission equals 0; any other value leaves it off.
        // The listener is attached afterwards, so setting the initial state does not fire it.
        getBinding().invitationApprovalSwitch.setChecked(((ServerGroup) this.groupHolder.getValue()).getPermission() == 0);
        getBinding().invitationApprovalSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        AppCompatTextView textView = getBinding().transferOwnershipText;
        textView.getClass();
        // Taps are throttled before reaching the action, which FunctionAdapter wraps as the
        // consumer run for each click.
        Observable clicks = com.zenrimex.cyvabex.rx.JTRxView.Companion.throttleClicks(textView);
        FragmentAction action = new FragmentAction(this, 1);
        FunctionAdapter consumer = new FunctionAdapter(action, 12);
        // Bound until the view is destroyed, so taps after that point are not delivered.
        new ObservableDoOnEach(clicks, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        ConstraintLayout rootLayout = getBinding().invitationApprovalLayout;
        rootLayout.getClass();
        // Applies list-item background styling to the switch row and touch feedback to the
        // ownership text.
        ProHelper.getInstance().setBackgroundWithListItemStyle(rootLayout, false);
        AppCompatTextView ownershipText = getBinding().transferOwnershipText;
        ownershipText.getClass();
        CardStyleUtil.applyTouchFeedback(ownershipText);
    }

    public final ManageGroupBinding getBinding() {
        return (ManageGroupBinding) this.bindingProperty.getValue(this, PROPERTIES[0]);
    }
}
