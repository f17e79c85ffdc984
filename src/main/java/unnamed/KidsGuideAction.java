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
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class KidsGuideAction implements Function0 {
    public final int kind;
    public final VipBenefitsFragment2 host;

    public KidsGuideAction(VipBenefitsFragment2 vipBenefitsFragment2, int i) {
        this.kind = i;
        this.host = vipBenefitsFragment2;
    }

    @Override
    public final Object invoke() {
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
                    com.zenrimex.cyvabex.events.PurchaseTracker.newSubscriptionsAction(host.getPurchaseTrace() == null ? null : host.getPurchaseTrace().from, host.getTraceFrom(), "skip");
                    host.setPurchaseResult(-13, null);
                    if (FeatureFlags2.enabled && host.isSignUpFlow()) {
                        PurchaseTraceHelper.record(host.getPurchaseTrace().traceId, true);
                        Companion companion = JTKidsSignUpParentAccountGuideSupportFragment.Companion;
                        Object newInstance = JTKidsSignUpParentAccountGuideSupportFragment.class.newInstance();
                        host.start((StartableFragment) newInstance);
                    } else if (host.isPlatinumFlow()) {
                        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(host);
                        String string = host.getString(R.string.parent_phone_number);
                        string = string.toLowerCase(Locale.ROOT);
                        confirmDialogBuilder.title = host.getString(R.string.Unbind_confirm_title, string);
                        Context requireContext = host.requireContext();
                        confirmDialogBuilder.message = host.getString(R.string.Unbind_confirm_summary, requireContext.getString(R.string.app_name));
                        confirmDialogBuilder.positiveText = host.getString(R.string.OK);
                        confirmDialogBuilder.negativeText = host.getString(R.string.Skip);
                        confirmDialogBuilder.themeResId = TalkiePodsUtil.resolveAttr(host, R.attr.JTDialogPhoneIcon);
                        confirmDialogBuilder.cancelable = false;
                        Observable dialog = DialogBuilderKt.show(confirmDialogBuilder);
                        Observable doOnNext = new ObservableDoOnEach(dialog, new ActionWrapper(9, new StatelessHandler(16)), emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                        ObservableFilter filtered = new ObservableFilter(doOnNext, new ActionWrapper(10, new StatelessHandler(17)));
                        Observable doOnNext2 = new ObservableDoOnEach(filtered, new ActionWrapper(11, new VipBenefitEventHandler(host, 8)), emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                        new SubscribeChain(doOnNext2, new ActionWrapper(12, new StatelessHandler(18)), emptyAction, 2).subscribe();
                    } else {
                        PurchaseTraceHelper.record(host.getPurchaseTrace().traceId, host.isSignUpFlow());
                        host.onPurchaseClick();
                    }
                    return unit;
                case 1:
                    Object multiTypeHelper2 = VipBenefitsFragment2.helper;
                    Object parcelable = Bundles.getParcelable(this.host.requireArguments(), "arg_trace", JTVipPurchaseTrace.class);
                    Objects.requireNonNull(parcelable);
                    return (JTVipPurchaseTrace) parcelable;
                case 2:
                    Object multiTypeHelper3 = VipBenefitsFragment2.helper;
                    return Boolean.valueOf(this.host.requireArguments().getBoolean("arg_cancelable", true));
                case 3:
                    Object multiTypeHelper4 = VipBenefitsFragment2.helper;
                    return Boolean.valueOf(Intrinsics.areEqual(this.host.getPurchaseTrace().traceId, BundleFactory.buildTraceId("parentPhone", "signup")));
                case 4:
                    Object multiTypeHelper5 = VipBenefitsFragment2.helper;
                    Context requireContext2 = this.host.requireContext();
                    PlaceholderLauncher.launch(requireContext2, SettingsCallNavFragment2.class);
                    return unit;
                case 5:
                    Object multiTypeHelper6 = VipBenefitsFragment2.helper;
                    String phone = JTProfileManager.getInstance().getPhone();
                    if (phone == null || StringUtil.isBlank(phone)) {
                        FragmentManager childFragmentManager = host.getChildFragmentManager();
                        new BindDialogFlow(childFragmentManager, 1, 1).subscribe();
                    } else {
                        Context requireContext3 = this.host.requireContext();
                        PlaceholderLauncher.launch(requireContext3, BindPhoneFragment.class);
                    }
                    return unit;
                case 6:
                    Object multiTypeHelper7 = VipBenefitsFragment2.helper;
                    Context context = this.host.requireContext();
                    String h5Host = ShareLinkUtil.cachedH5Host;
                    if (h5Host == null) {
                        if (AppEnvironment.isTestEnvironment()) {
                            h5Host = "test.h5.service.example";
                        } else {
                            h5Host = "h5.service.example";
                        }
                        ShareLinkUtil.cachedH5Host = h5Host;
                    }
                    FragmentLoader.openWebPage(context, TextUtil.concat("https://", h5Host, "/stickers/"), null, null, null, null, 124);
                    return unit;
                case 7:
                    Object multiTypeHelper8 = VipBenefitsFragment2.helper;
                    this.host.start(new ThemeSupportFragment());
                    return unit;
                case 8:
                    Object multiTypeHelper9 = VipBenefitsFragment2.helper;
                    String nickname = JTProfileManager.getInstance().getNickName();
                    if (nickname != null && nickname.length() != 0) {
                        String avatarUrl = JTProfileManager.getInstance().getAvatarUrl();
                        if (avatarUrl != null && !StringUtil.isBlank(avatarUrl)) {
                            Context requireContext4 = this.host.requireContext();
                            PlaceholderLauncher.launch(requireContext4, BindPhoneFragment.class);
                            return unit;
                        }
                        FragmentManager childFragmentManager2 = host.getChildFragmentManager();
                        new BindDialogFlow(childFragmentManager2, 1, 1).subscribe();
                        return unit;
                    }
                    Context requireContext5 = this.host.requireContext();
                    PlaceholderLauncher.launch(requireContext5, BindAccountFragment.class);
                    return unit;
                case 9:
                    Object multiTypeHelper10 = VipBenefitsFragment2.helper;
                    this.host.start(com.zenrimex.cyvabex.settings.appicon.JTAppIconSupportFragment.Companion.newInstance("membership"));
                    return unit;
                case 10:
                    Object multiTypeHelper11 = VipBenefitsFragment2.helper;
                    if (FeatureFlags2.enabled) {
                        Observable<Boolean> requestParentalControl = ProHelper.getInstance().requestParentalControl(this.host, JTKidsParentControlManager.JTKidsParentControlFrom.ParentAccount);
                        FunctionAdapter mapWrapper = new FunctionAdapter(8, new VipBenefitEventHandler(this.host, 13));
                        requestParentalControl.flatMap(mapWrapper).autoDispose(host.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                    } else {
                        Observable permission = PermissionChecker.INSTANCE.requestPermission(this.host);
                        ObservableFilter granted = new ObservableFilter(permission, new ActionWrapper(18, new StatelessHandler(21)));
                        new ObservableDoOnEach(granted, new ActionWrapper(19, new VipBenefitEventHandler(this.host, 14)), emptyConsumer, emptyAction, Functions.EMPTY_ACTION).subscribe();
                    }
                    return unit;
                case 11:
                    Object multiTypeHelper12 = VipBenefitsFragment2.helper;
                    return Boolean.valueOf(this.host.requireArguments().getBoolean("arg_signup"));
                case 12:
                    Object multiTypeHelper13 = VipBenefitsFragment2.helper;
                    Context context2 = this.host.getContext();
                    ActivityLauncher.startActivity(context2, RecollectionListActivity.class);
                    return unit;
                case 13:
                    Object multiTypeHelper14 = VipBenefitsFragment2.helper;
                    Observable requestPermissionFlow = LocationPermissionFlow.requestPermissionFlow(LiveLocationSupportFragment2.sharingDiffer, host, "membership", null, 12);
                    ActionWrapper mapWrapper2 = new ActionWrapper(16, new VipBenefitEventHandler(this.host, 11));
                    new ObservableDoOnEach(requestPermissionFlow, mapWrapper2, emptyConsumer, emptyAction, Functions.EMPTY_ACTION).subscribe();
                    return unit;
                case 14:
                    Object multiTypeHelper15 = VipBenefitsFragment2.helper;
                    Context requireContext6 = this.host.requireContext();
                    TalkiePodsLauncher.launch(requireContext6, null);
                    return unit;
                case 15:
                    Object multiTypeHelper16 = VipBenefitsFragment2.helper;
                    PickUserDialogBuilder pickUserDialogBuilder = new PickUserDialogBuilder(host.getChildFragmentManager(), "type_share", 1);
                    pickUserDialogBuilder.hint = this.host.getString(R.string.Select_a_friend_or_group);
                    pickUserDialogBuilder.enableAIFunc = false;
                    Observable buildPickUser = DialogBuilderKt.buildPickUser(pickUserDialogBuilder);
                    ActionWrapper mapWrapper3 = new ActionWrapper(15, new VipBenefitEventHandler(this.host, 10));
                    new ObservableDoOnEach(buildPickUser, mapWrapper3, emptyConsumer, emptyAction, Functions.EMPTY_ACTION).subscribe();
                    return unit;
                case 16:
                    Object multiTypeHelper17 = VipBenefitsFragment2.helper;
                    Context requireContext7 = this.host.requireContext();
                    WebPageConfig config = AppFeatureFlags.getConfig();
                    String url = config.url;
                    WebPageConfig config2 = AppFeatureFlags.getConfig();
                    FragmentLoader.openWebPage(requireContext7, url, null, null, config2.title, null, 108);
                    return unit;
                case 17:
                    Object multiTypeHelper18 = VipBenefitsFragment2.helper;
                    if (QvSessionManagerHolder.isInCall(null)) {
                        ConfirmDialogBuilder confirmDialogBuilder2 = new ConfirmDialogBuilder(this.host);
                        confirmDialogBuilder2.message = this.host.getString(R.string.Video_effect_settings_unavailable_during_call);
                        confirmDialogBuilder2.positiveText = this.host.getString(R.string.OK);
                        ErrorFactory2.show(confirmDialogBuilder2);
                    } else {
                        Observable checkPermission = PermissionChecker.INSTANCE.checkPermission(this.host);
                        ActionWrapper mapWrapper4 = new ActionWrapper(17, new VipBenefitEventHandler(this.host, 12));
                        new ObservableDoOnEach(checkPermission, mapWrapper4, emptyConsumer, emptyAction, Functions.EMPTY_ACTION).takeUntil(EventBusProvider.INSTANCE.getEventOf(ServerEvent.class)).autoDispose(host.bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
                    }
                    return unit;
                case 18:
                    Object multiTypeHelper19 = VipBenefitsFragment2.helper;
                    return Boolean.valueOf(this.host.requireArguments().getBoolean("arg_login"));
                case 19:
                    Object multiTypeHelper20 = VipBenefitsFragment2.helper;
                    return Boolean.valueOf(this.host.requireArguments().getBoolean("arg_show_skip_when_back_from_purchase"));
                case 20:
                    Object multiTypeHelper21 = VipBenefitsFragment2.helper;
                    List list = this.host.getViewModel().names;
                    return VipBenefitLookup.joinNames(list);
                case 21:
                    Object multiTypeHelper22 = VipBenefitsFragment2.helper;
                    return new BenefitCallback(this.host, 12);
                case 22:
                    Object multiTypeHelper23 = VipBenefitsFragment2.helper;
                    if (this.host.getResources().getBoolean(R.bool.isLight)) {
                        colors = new String[] { "", "", "", "", "" };
                    } else {
                        colors = new String[] { "", "", "", "", "" };
                    }
                    ArrayList arrayList = new ArrayList<>(colors.length);
                    int length = colors.length;
                    for (; i2 < length; i2++) {
                        arrayList.add(Integer.valueOf(Color.parseColor(colors[i2])));
                    }
                    return ListUtil.copyOf(arrayList);
                default:
                    FragmentNavigator navigator = FragmentUtils.navigatorOf(this.host);
                    MaskDialogFragment maskDialogFragment = new MaskDialogFragment();
                    String phone2 = JTProfileManager.getInstance().getPhone();
                    Integer showMask = phone2 != null && phone2.length() != 0 ? 1 : 9;
                    KeyValue showMaskArg = new KeyValue("arg_show_mask", showMask);
                    Boolean fromSignup = Boolean.FALSE;
                    maskDialogFragment.setArguments(BundleKt.bundleOf(showMaskArg, new KeyValue("arg_from_signup", fromSignup)));
                    navigator.show(maskDialogFragment, 3);
                    return unit;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from newInstance) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
