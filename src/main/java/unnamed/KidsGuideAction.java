/*
 * A single Function0 whose fixed kind picks one action for VipBenefitsFragment2. Some kinds lazily
 * read fragment arguments or derived values, some navigate to other screens, one handles the skip
 * button and one builds a colour list. Every branch runs inside a try that rethrows through
 * sneakyThrow, so invoke can throw anything without declaring it.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import kotlin.Unit;
import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.RecollectionListActivity;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountGuideSupportFragment;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.settings.AppEnvironment;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class KidsGuideAction implements Function0 {
    /**
     * Only 0, 1, 2, 3, 7, 9, 11, 14, 18, 19, 20, 21 and 22 are handled; any other kind throws
     * IllegalStateException with the kind in its message.
     */
    public final int kind;
    public final VipBenefitsFragment2 host;

    public KidsGuideAction(VipBenefitsFragment2 vipBenefitsFragment2, int kind) {
        this.kind = kind;
        this.host = vipBenefitsFragment2;
    }

    @Override
    public final Object invoke() {
        // The IllegalStateException for an unknown kind also passes through the catch and is
        // rethrown unchanged.
        try {
            int i = this.kind;
            Action emptyAction = Functions.EMPTY_ACTION;
            Consumer emptyConsumer = Functions.emptyConsumer();
            int i2 = 0;
            Unit unit = Unit.INSTANCE;
            VipBenefitsFragment2 host = this.host;
            String[] colors;
            switch (i) {
                case 0:
                    Object multiTypeHelper = VipBenefitsFragment2.helper;
                    // Logs the skip with the trace's origin, or null when the host has no purchase
                    // trace.
                    com.zenrimex.cyvabex.events.PurchaseTracker.newSubscriptionsAction(host.getPurchaseTrace() == null ? null : host.getPurchaseTrace().from, host.getTraceFrom(), "skip");
                    // Reports result -13 with no data before choosing the next screen.
                    host.setPurchaseResult(-13, null);
                    // Skip has three outcomes: the sign-up flow with the flag on opens the
                    // parent-account guide, the platinum flow asks for confirmation, and anything
                    // else records the trace and falls through to onPurchaseClick.
                    if (FeatureFlags2.enabled && host.isSignUpFlow()) {
                        PurchaseTraceHelper.record(host.getPurchaseTrace().traceId, true);
                        JTKidsSignUpParentAccountGuideSupportFragment.Companion companion = JTKidsSignUpParentAccountGuideSupportFragment.Companion;
                        // The guide fragment is created reflectively through its no-arg
                        // constructor.
                        Object newInstance = JTKidsSignUpParentAccountGuideSupportFragment.class.newInstance();
                        host.start((me.yokeyword.fragmentation.ISupportFragment) newInstance);
                    } else if (host.isPlatinumFlow()) {
                        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(host);
                        String string = host.getString(R.string.parent_phone_number);
                        // Locale.ROOT keeps the lower-casing independent of the device locale, for
                        // example Turkish dotted and dotless i.
                        string = string.toLowerCase(Locale.ROOT);
                        confirmDialogBuilder.title = host.getString(R.string.Unbind_confirm_title, string);
                        Context requireContext = host.requireContext();
                        confirmDialogBuilder.message = host.getString(R.string.Unbind_confirm_summary, requireContext.getString(R.string.app_name));
                        confirmDialogBuilder.positiveText = host.getString(R.string.OK);
                        confirmDialogBuilder.negativeText = host.getString(R.string.Skip);
                        confirmDialogBuilder.themeResId = TalkiePodsUtil.resolveAttr(host, R.attr.JTDialogPhoneIcon);
                        // Not cancelable, so the dialog closes only through one of its buttons.
                        confirmDialogBuilder.cancelable = false;
                        Observable dialog = DialogBuilderKt.show(confirmDialogBuilder);
                        // The dialog stream runs StatelessHandler 16 on each item, filters with
                        // StatelessHandler 17, then passes survivors to VipBenefitEventHandler
                        // kind 8 and finally StatelessHandler 18.
                        Observable doOnNext = new ObservableDoOnEach(dialog, new FunctionAdapter(9, new StatelessHandler(16)), emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                        ObservableFilter filtered = new ObservableFilter(doOnNext, new FunctionAdapter(10, new StatelessHandler(17)));
                        Observable doOnNext2 = new ObservableDoOnEach(filtered, new FunctionAdapter(11, new VipBenefitEventHandler(host, 8)), emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                        new ObservableDoOnEach(doOnNext2, new FunctionAdapter(12, new StatelessHandler(18)), emptyConsumer, emptyAction, Functions.EMPTY_ACTION).subscribe();
                    } else {
                        // Records the trace, marking whether this is the sign-up flow.
                        PurchaseTraceHelper.record(host.getPurchaseTrace().traceId, host.isSignUpFlow());
                        host.onPurchaseClick();
                    }
                    return unit;
                case 1:
                    Object multiTypeHelper2 = VipBenefitsFragment2.helper;
                    Object parcelable = this.host.requireArguments().getParcelable("arg_trace");
                    Objects.requireNonNull(parcelable);
                    // A missing "arg_trace" fails here with NullPointerException instead of
                    // returning null.
                    return (JTVipPurchaseTrace) parcelable;
                case 2:
                    Object multiTypeHelper3 = VipBenefitsFragment2.helper;
                    // Defaults to true when absent, unlike the sign-up, login and
                    // skip-after-purchase flags, which default to false.
                    return Boolean.valueOf(this.host.requireArguments().getBoolean("arg_cancelable", true));
                case 3:
                    Object multiTypeHelper4 = VipBenefitsFragment2.helper;
                    // True only when the trace id equals the one built from "parentPhone" and
                    // "signup"; areEqual also tolerates a null id.
                    return Boolean.valueOf(Intrinsics.areEqual(this.host.getPurchaseTrace().traceId, BundleFactory.buildTraceId("parentPhone", "signup")));
                case 7:
                    Object multiTypeHelper8 = VipBenefitsFragment2.helper;
                    this.host.start(new ThemeSupportFragment());
                    return unit;
                case 9:
                    Object multiTypeHelper10 = VipBenefitsFragment2.helper;
                    this.host.start(com.zenrimex.cyvabex.settings.appicon.JTAppIconSupportFragment.Companion.newInstance("membership"));
                    return unit;
                case 11:
                    Object multiTypeHelper12 = VipBenefitsFragment2.helper;
                    return Boolean.valueOf(this.host.requireArguments().getBoolean("arg_signup"));
                case 14:
                    Object multiTypeHelper15 = VipBenefitsFragment2.helper;
                    Context requireContext6 = this.host.requireContext();
                    TalkiePodsLauncher.launch(requireContext6, null);
                    return unit;
                case 18:
                    Object multiTypeHelper19 = VipBenefitsFragment2.helper;
                    return Boolean.valueOf(this.host.requireArguments().getBoolean("arg_login"));
                case 19:
                    Object multiTypeHelper20 = VipBenefitsFragment2.helper;
                    return Boolean.valueOf(this.host.requireArguments().getBoolean("arg_show_skip_when_back_from_purchase"));
                case 20:
                    Object multiTypeHelper21 = VipBenefitsFragment2.helper;
                    // Reads the view model's current groups and joins their names through
                    // VipBenefitLookup.
                    List list = this.host.getViewModel().groups;
                    return VipBenefitLookup.joinNames(list);
                case 21:
                    Object multiTypeHelper22 = VipBenefitsFragment2.helper;
                    return new ViewModelFactory(this.host, 12);
                case 22:
                    Object multiTypeHelper23 = VipBenefitsFragment2.helper;
                    // The palette is chosen by the isLight resource boolean, and both arrays hold
                    // five entries.
                    if (this.host.getResources().getBoolean(R.bool.isLight)) {
                        colors = new String[] { "", "", "", "", "" };
                    } else {
                        colors = new String[] { "", "", "", "", "" };
                    }
                    ArrayList arrayList = new ArrayList<>(colors.length);
                    int length = colors.length;
                    for (; i2 < length; i2++) {
                        // Each entry becomes a packed ARGB int, keeping array order.
                        arrayList.add(Integer.valueOf(Color.parseColor(colors[i2])));
                    }
                    // Copies the parsed colours into a Kotlin List.
                    return CollectionsKt.toList(arrayList);
                default: throw new IllegalStateException("kind " + i);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from newInstance) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is; the
        // RuntimeException return type only lets callers write `throw sneakyThrow(...)`.
        throw (T) thrown;
    }
}
