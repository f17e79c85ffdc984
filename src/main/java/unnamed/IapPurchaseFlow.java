/*
 * One Function1 whose behavior is chosen by step, used to build the purchase-error path of
 * VipPurchaseFragment. Step 0 takes an Observable and flat-maps every item it emits through a
 * step-1 instance. Step 1 treats the item as a Throwable and returns an Observable that shows a
 * dialog. Any other step value opens HelpFragment for the purchase. Each nested instance is built
 * with the same fragment, manager and purchase info, so all steps act on one purchase.
 */
package unnamed;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.exception.JTException;
import androidx.fragment.app.FragmentActivity;

import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPlatform;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class IapPurchaseFlow implements Function1 {

    /**
     * Selects the branch of invoke: 0, 1, or any other value for the help-screen branch.
     */
    public final int step;
    public final VipPurchaseFragment fragment;
    public final IAPManager manager;
    public final IAPPurchaseInfo purchaseInfo;

    public IapPurchaseFlow(VipPurchaseFragment vipPurchaseFragment, IAPManager iAPManager, IAPPurchaseInfo iAPPurchaseInfo, int i) {
        this.step = i;
        this.fragment = vipPurchaseFragment;
        this.manager = iAPManager;
        this.purchaseInfo = iAPPurchaseInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.step;
        IAPPurchaseInfo iAPPurchaseInfo = this.purchaseInfo;
        IAPManager iAPManager = this.manager;
        VipPurchaseFragment vipPurchaseFragment = this.fragment;
        switch (i) {
            case 0: {
                Observable source = (Observable) obj;
                CallDetailField callDetailField = VipPurchaseFragment.companion;
                // getClass() calls here and below throw NullPointerException on null, serving only
                // as non-null checks.
                source.getClass();
                // The returned stream merges the Observables that step 1 builds for each emitted
                // value.
                return source.flatMap(new MappingFunction(14, new IapPurchaseFlow(vipPurchaseFragment, iAPManager, iAPPurchaseInfo, 1)));
            }
            case 1: {
                JTException apiException;
                Throwable e = (Throwable) obj;
                CallDetailField callDetailField = VipPurchaseFragment.companion;
                e.getClass();
                // Only an JTException carries a code; any other throwable goes to the generic
                // purchase-failure dialog.
                if (e instanceof JTException) {
                    apiException = (JTException) e;
                } else {
                    apiException = null;
                }
                Observable result;
                // A JTException whose code is anything other than 1016 also takes the else branch.
                if (apiException != null && apiException.code == 1016) {
                    // Error 1016 asks the user whether to contact support
                    DialogBuilder dialog = new DialogBuilder(vipPurchaseFragment);
                    dialog.title = vipPurchaseFragment.getString(R.string.Need_help);
                    dialog.message = vipPurchaseFragment.getString(R.string.Repeat_sub_need_help_message);
                    dialog.positiveText = vipPurchaseFragment.getString(R.string.Contact_support);
                    dialog.negativeText = vipPurchaseFragment.getString(R.string.Cancel);
                    dialog.icon = AttrUtils.resolve(vipPurchaseFragment, R.attr.JTQuestionMarkIcon48);
                    Observable dialogResult = DialogBuilderKt.showDialog(dialog);
                    // Only dialog results that VipCallbackFunction(5) lets through go on; each one
                    // is handed to a step-2 instance and then flat-mapped through
                    // VipCallbackFunction(9).
                    ObservableFilter filtered = new ObservableFilter(dialogResult, new ConsumerAdapter(11, new VipCallbackFunction(5)));
                    Observable supportFlow = new CallbackSource(filtered,
                            new ConsumerAdapter(15, new IapPurchaseFlow(vipPurchaseFragment, iAPManager, iAPPurchaseInfo, 2)),
                            Callbacks.emptyHandler, Callbacks.emptyAction);
                    result = supportFlow.flatMap(new MappingFunction(17, new VipCallbackFunction(9)));
                } else {
                    FragmentActivity activity = vipPurchaseFragment.requireActivity();
                    activity.getClass();
                    // The text comes from the purchase helper's failure string resource, and the
                    // shown dialog's result becomes the returned Observable.
                    String message = vipPurchaseFragment.getString(vipPurchaseFragment.getPurchaseHelper().failMessageRes());
                    message.getClass();
                    result = ContactHelper.buildPurchaseFailDialog(activity, message).show().toSource();
                }
                return result;
            }
            default: {
                Boolean consumed = (Boolean) obj;
                vipPurchaseFragment.handled = true;
                IAPPlatform platform;
                String storeName;
                // Falls back to the Google Play store name when there is no manager, no platform,
                // or no name for the platform; a null manager, for example, yields GooglePlay's
                // value.
                if (iAPManager == null || (platform = iAPManager.platform()) == null
                        || (storeName = IapHelper.platformName(platform)) == null) {
                    storeName = StoreName.GooglePlay.getValue();
                }
                Object permissionHelper = HelpFragment.permissionHelper;
                String productId = iAPPurchaseInfo.getProductId();
                String orderId = iAPPurchaseInfo.getOrderId();
                String purchaseToken = iAPPurchaseInfo.getPurchaseToken();
                // A missing product id, order id or token throws here, before HelpFragment is
                // built.
                permissionHelper.getClass();
                storeName.getClass();
                productId.getClass();
                orderId.getClass();
                purchaseToken.getClass();
                HelpFragment helpFragment = new HelpFragment();
                // HelpFragment receives the store name and the purchase's product id, order id and
                // token under these four argument keys.
                helpFragment.setArguments(BundleKt.bundleOf(new Pair("arg_platform", storeName), new Pair("arg_product_id", productId), new Pair("arg_order_id", orderId), new Pair("arg_token", purchaseToken)));
                vipPurchaseFragment.start(helpFragment);
                return VoidResult.INSTANCE;
            }
        }
    }
}
