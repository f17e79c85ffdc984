/*
 * Runs one of two actions for an app icon screen, picked by mode. Mode 0 returns a purchase source
 * built from the fragment's "arg_from" argument, which defaults to "me". Any other mode handles a
 * tap on the currently selected icon. It builds the icon's type label, logs a "newIcon_click"
 * analytics event, and then either applies the icon at once or, for a locked icon, starts a
 * purchase flow whose emissions feed a callback holding the icon and the label.
 */
package unnamed;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import kotlin.Unit;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public final class IconActionLambda implements Function0 {
    public final int mode;
    public final AppIconFragment fragment;

    public IconActionLambda(AppIconFragment appIconFragment, int mode) {
        this.mode = mode;
        this.fragment = appIconFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                IndexedLambda appSingleton = AppIconFragment.bindingFactory;
                return com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom("appIcon", this.fragment.requireArguments().getString("arg_from", "me"));
            default:
                IndexedLambda appSingleton2 = AppIconFragment.bindingFactory;
                AppIconFragment appIconFragment2 = this.fragment;
                IconItem iconItem = (IconItem) appIconFragment2.selectedIcon.getValue();
                Object[] objArr = new Object[1];
                objArr[0] = Integer.valueOf(iconItem.getNumber());
                // For example, number 7 gives "cyvabex-07", or "kids-07" in the kids build.
                // Locale.US keeps the digits ASCII on any device locale.
                String pattern = FeatureFlags2.kids ? "kids-%02d" : "cyvabex-%02d";
                Locale locale = Locale.US;
                String format = String.format(locale, pattern, Arrays.copyOf(objArr, 1));
                String[] strArr = new String[4];
                strArr[0] = "type";
                strArr[1] = format;
                strArr[2] = "from";
                strArr[3] = appIconFragment2.getPurchaseSource();
                // The event carries type and from as alternating key and value entries.
                Analytics.track("newIcon_click", strArr);
                // An icon is applied directly when it is not pro-only or the user has joined a
                // family; the false flag is passed straight to changeAppIcon.
                if (!iconItem.isProOnly() || FamilyJoinChecker.isJoined()) {
                    appIconFragment2.changeAppIcon(iconItem, format, false);
                } else {
                    // Locked icon: ask for a purchase first
                    String purchaseSource = appIconFragment2.getPurchaseSource();
                    Map singletonMap = Collections.singletonMap("source", format);
                    Observable newPurchaseDialogForChild = new JTRxVipPurchase(appIconFragment2).launchPurchaseFlow(purchaseSource, FamilyJoinChecker.hasFamily());
                    MultiCaseLambda multiCaseLambda = new MultiCaseLambda(appIconFragment2, iconItem, format, 9);
                    // doOnEach runs the ActionListener for each emitted item and empty handlers
                    // for error, completion and termination; subscribing with no observer is what
                    // starts the flow.
                    new ObservableDoOnEach(newPurchaseDialogForChild, new ActionListener(multiCaseLambda, 23), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                }
                return Unit.INSTANCE;
        }
    }
}
