/*
 * Support screen for connecting a TalkiePods device. It shows the device icon and name, and
 * listens for Bluetooth bond and A2DP changes while its view exists. Once Bluetooth permission is
 * confirmed, it refreshes and observes the connect view model's state. Every view lookup goes
 * through the binding delegate keyed by bindingProperties[0].
 */
package unnamed;

import androidx.lifecycle.ViewModelLazy;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class TalkiePodsConnectSupportFragment extends BaseSupportFragment {

    /**
     * Property reference for binding, used as the key for every bindingDelegate.getValue lookup.
     */
    public static final KProperty[] bindingProperties = {
            new PropertyReference1Impl(TalkiePodsConnectSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportTalkiepodsConnectBinding;", 0)
    };

    public final ViewModelLazy viewModel;
    public final FragmentViewBindingDelegate bindingDelegate;
    public final ViewModelLazy talkiePodsViewModel;
    /**
     * Registered in onViewCreatedSupport and unregistered in onDestroyView, so it is live only
     * while the fragment's view exists.
     */
    public final TalkiePodsReceiver connectivityReceiver;

    /**
     * ViewModelLazy takes class, store producer, factory producer and extras producer in that
     * order. Producer kinds 0, 2 and 1 therefore supply the store, factory and extras for the
     * support view model.
     */
    public TalkiePodsConnectSupportFragment() {
        super(R.layout.fragment_support_talkiepods_connect);

        // ViewModel (TalkiePodsSupportViewModel) 생성 로직
        this.viewModel = new ViewModelLazy(
                ReflectionFactory.kotlinClass(TalkiePodsSupportViewModel.class),
                new ConnectFragmentProducer(this, 0),
                new ConnectFragmentProducer(this, 2),
                new ConnectFragmentProducer(this, 1)
        );

        // talkiePodsViewModel 생성 로직
        ConnectViewModelFactoryProducer factory = new ConnectViewModelFactoryProducer(this, 1);
        // Both LazyOwnerAccessor instances read this one lazy, so the store and the extras come
        // from the same owner, resolved on first use.
        Lazy lazy = Lazies.lazy(LazyMode.NONE, new ProducerWrapper(new ConnectFragmentProducer(this, 3), 11));
        this.talkiePodsViewModel = new ViewModelLazy(
                ReflectionFactory.kotlinClass(TalkiePodsConnectViewModel.class),
                new LazyOwnerAccessor(lazy, 8),
                factory,
                new LazyOwnerAccessor(lazy, 9)
        );

        // bindingDelegate (ViewBinding Delegate) 생성 로직
        this.bindingDelegate = new FragmentViewBindingDelegate();

        // connectivityReceiver (BroadcastReceiver) 생성 로직
        this.connectivityReceiver = new TalkiePodsReceiver(this, 4);
    }

    @Override
    public final String getClassName() {
        return "JTTalkiePodsConnectSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        KProperty property = bindingProperties[0];
        FragmentSupportTalkiepodsConnectBinding t = (FragmentSupportTalkiepodsConnectBinding) this.bindingDelegate.getValue(this, property);
        MaterialToolbar binding = t.toolbar;
        return binding;
    }

    @Override
    public final void onDestroyView() {
        Context ctx = this.requireContext();
        // This must stay paired with the registration in onViewCreatedSupport, because
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        ctx.unregisterReceiver(this.connectivityReceiver);

        super.onDestroyView();
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        Context ctx = this.requireContext();
        IntentFilter filter = new IntentFilter();

        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");

        ctx.registerReceiver(this.connectivityReceiver, filter);

        // 1. Icon 설정
        KProperty property1 = bindingProperties[0];
        FragmentSupportTalkiepodsConnectBinding binding = (FragmentSupportTalkiepodsConnectBinding) this.bindingDelegate.getValue(this, property1);
        AppCompatImageView imageView = binding.icon;

        this.getTalkiePodsViewModel().getDevice();
        imageView.setImageResource(2131233555);

        // 2. Name 설정
        KProperty property2 = bindingProperties[0];
        FragmentSupportTalkiepodsConnectBinding binding2 = (FragmentSupportTalkiepodsConnectBinding) this.bindingDelegate.getValue(this, property2);
        binding2.nameText.setText(TalkiePodsUtils.getDisplayName(this.getTalkiePodsViewModel().getDevice()));

        // 3. Permission 확인
        Context context = this.requireContext();

        // Starts true, so below API 31 no runtime check is made; from API 31 on, the
        // BLUETOOTH_CONNECT runtime permission decides.
        boolean checkPassed = true;

        if (SdkUtils.isSdkAtLeast(31)) {
            checkPassed = PermissionRequester.hasPermission(context, "android.permission.BLUETOOTH_CONNECT");
        }

        // Without the permission, neither refreshState nor the state observer runs, and the screen
        // keeps only the icon and name set above.
        if (checkPassed) {
            this.getTalkiePodsViewModel().refreshState();

            StateLiveData liveData = this.getTalkiePodsViewModel().state;
            ConnectFragmentCallback observer = new ConnectFragmentCallback(this, 1);
            // Tied to the view lifecycle owner rather than the fragment, so the observer follows
            // the view's lifetime, like the receiver.
            liveData.observe(getViewLifecycleOwner(), new ObserverAdapter(6, observer));
        }
    }

    public final TalkiePodsConnectViewModel getTalkiePodsViewModel() {
        // Resolves the lazy on first call, obtaining the view model through the owner and factory
        // given in the constructor.
        return (TalkiePodsConnectViewModel) this.talkiePodsViewModel.getValue();
    }
}
