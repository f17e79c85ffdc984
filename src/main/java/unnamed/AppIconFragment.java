/*
 * Lets the user pick one of the app's launcher icons on a Compose screen and apply it with a done
 * action. The constructor loads the icon list, starts the selection at the first icon and reads
 * the applied icon key. onCreate then points the selection at a saved key, or at the applied key.
 * The done item is enabled only while the selected icon differs from the applied key.
 * changeAppIcon applies an icon, records the new key and refreshes the menu, so done turns off
 * again. The selection lives in Compose state shared with the screen content, and
 * onSaveInstanceState writes its component out for the next onCreate.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import com.cyvabex.databinding.FragmentSupportAppIconBinding;
import com.zenrimex.cyvabex.utils.ToastUtils;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.kids.android.R;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppIconFragment extends BaseFragment2 {
    /**
     * Resolves the view binding on each access, keyed by the property reference held in
     * bindingProperties.
     */
    public final FragmentViewBindingDelegate bindingDelegate;
    /**
     * Selection as Compose state, so writes from the screen recompose the content; its component
     * is compared with currentIconKey to decide whether done is enabled.
     */
    public final androidx.compose.runtime.MutableState selectedIcon;
    public final List iconList;
    /**
     * Component key of the icon actually applied; it changes only after the switch in
     * changeAppIcon returns without throwing.
     */
    public String currentIconKey;
    public final Lazy purchaseSource;

    public static final KProperty[] bindingProperties;
    public static final IndexedLambda bindingFactory;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A saved key takes priority over the applied one, so recreating the fragment keeps a
        // choice that was not yet confirmed.
        String selectedIconKey = bundle != null ? bundle.getString("selected_app_icon"): null;
        if (selectedIconKey == null) {
            selectedIconKey = currentIconKey;
        }
        // Linear search for the first icon whose component equals the key; a key with no match
        // falls back to the first icon in the list.
        Iterable $this$firstOrNull$iv = iconList;
        Object value = null;
        Iterator it = $this$firstOrNull$iv.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            IconItem it2  = (IconItem) element;
            if (Intrinsics.areEqual(it2.getComponent(), selectedIconKey)) {
                value = element;
                break;
            }
        }
        IconItem selectedIconObj = (IconItem) value;
        if (selectedIconObj == null) selectedIconObj = (IconItem) CollectionsKt.first(iconList);
        selectedIcon.setValue(selectedIconObj);
        // Stores the resource's icon version under settings_app_icon, then posts an event with
        // code 4 and logs the page view with its source.
        MMKVUtils.setInt("settings_app_icon", requireContext().getResources().getInteger(R.integer.settings_app_icon_version));
        EventBus.getDefault().post(new EventMessage(4, null));
        Analytics.track("newIcon_page", "from", getPurchaseSource());
    }

    public final String getPurchaseSource() {
        return (String) purchaseSource.getValue();
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        KProperty property = bindingProperties[0];
        ((FragmentSupportAppIconBinding) bindingDelegate.getValue(this, property)).toolbar.inflateMenu(R.menu.menu_done);
        MenuItem item = menu.findItem(R.id.action_done);
        // getClass() only forces a NullPointerException here if the menu has no action_done item.
        item.getClass();
        TalkiePodsUtil.bindMenuItem(this, item, new IconActionLambda(this, 1));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        // Example: applied key A with selection A leaves done disabled; picking icon B enables it.
        ProHelper.getInstance().enableMenuItem(requireContext(), menu.findItem(R.id.action_done), !Intrinsics.areEqual(currentIconKey, ((IconItem) selectedIcon.getValue()).getComponent()));
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        KProperty property = bindingProperties[0];
        ComposeView composeView = ((FragmentSupportAppIconBinding) bindingDelegate.getValue(this, property)).composeView;
        // The composition is disposed when the view tree's lifecycle is destroyed, so it follows
        // the fragment's view rather than the fragment itself.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        composeView.setContent((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(279370791, true, new ComposeContentLambda(this, 11)));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Must use the same key that onCreate reads back.
        bundle.putString("selected_app_icon", ((IconItem) selectedIcon.getValue()).getComponent());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final String getClassName() {
        return "JTAppIconSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        KProperty property = bindingProperties[0];
        MaterialToolbar materialToolbar = ((FragmentSupportAppIconBinding) bindingDelegate.getValue(this, property)).toolbar;
        materialToolbar.getClass();
        return materialToolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "appIcon";
    }

    public final void changeAppIcon(IconItem iconItem, String seatNo, boolean isPurchase) {
        String iconKey = iconItem.getComponent();
        try {
            // Switches from the old key to the new one; any Throwable lands in the catch block and
            // leaves currentIconKey unchanged.
            com.zenrimex.cyvabex.settings.appicon.JTAppIconSupportFragment.changeAppIcon(requireContext(), currentIconKey, iconKey);
            currentIconKey = iconKey;
            // Re-runs onPrepareOptionsMenuSupport, which now disables done because the selection
            // and the applied key match.
            invalidateOptionsMenuSupport();
            String string = getString(R.string.You_have_changed_the_icon_format, getString(R.string.app_name));
            string.getClass();
            ToastUtils.info(requireContext(), string, iconItem.getLauncherIconRes());
            // isPurchase chooses between logging a purchase result and the ordinary success event;
            // both carry seatNo and the page source.
            if (isPurchase) {
                String purchaseSource = getPurchaseSource();
                purchaseSource.getClass();
                Analytics.track(
                        "newIcon_result",
                        "type", seatNo,
                        "from", purchaseSource,
                        "result", "purchase"
                );
            } else {
                String source = getPurchaseSource();
                source.getClass();
                com.zenrimex.cyvabex.events.NewAppIconTrackerKt.newIconResultOk(seatNo, source);
            }
        } catch (Throwable throwable) {
            // On failure the error is logged and tracked, and a one-button dialog tells the user
            // the device cannot change its icon.
            Throwable t = throwable;
            Logger.logError("JTAppIconSupportFragment", "change app icon fail:" + t.getMessage());
            String source = getPurchaseSource();
            source.getClass();
            com.zenrimex.cyvabex.events.NewAppIconTrackerKt.newIconResultFail(seatNo, source);
            ConfirmDialogBuilder mutableBuilder = new ConfirmDialogBuilder(this);
            mutableBuilder.message = this.getString(R.string.This_device_doesnt_support_a_change_of_app_icon);
            mutableBuilder.positiveText = this.getString(R.string.OK);
            ErrorFactory2.show(mutableBuilder);
        }
    }

    static {
        // Property reference that serves as the key for bindingDelegate.getValue; it is the
        // array's only entry, read as index 0.
        PropertyReference1Impl reference = new PropertyReference1Impl(AppIconFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportAppIconBinding;", 0);
        bindingProperties = new KProperty[] {reference};
        bindingFactory = new IndexedLambda(19);
    }

    /** The app icon page, opened from the given place ("arg_from", read back as the page's source). */
    public static AppIconFragment createArgsFragment(String from) {
        AppIconFragment fragment = new AppIconFragment();
        fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("arg_from", from)));
        return fragment;
    }

    public AppIconFragment() {
        super(R.layout.fragment_support_app_icon);
        bindingDelegate = new FragmentViewBindingDelegate();
        // The source is computed on first use by IconActionLambda and reused after that.
        purchaseSource = LazyKt.lazy(new IconActionLambda(this, 0));

        Object settingsIconItems = ProHelper.getInstance().getAppIconList();
        settingsIconItems.getClass();
        iconList = (List) settingsIconItems;
        // CollectionsKt.first throws NoSuchElementException on an empty list, so the page needs at
        // least one icon; with structural equality, setting an equal item does not recompose.
        selectedIcon = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(CollectionsKt.first(iconList), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        currentIconKey = MMKVUtils.getAppIconComponent();
    }
}
