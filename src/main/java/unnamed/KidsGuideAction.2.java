// Dead cases of unnamed/KidsGuideAction.java (4-6, 8, 10, 12, 13, 15-17 and the default: kinds nothing builds (VipBenefitsFragment2 builds 0-3, 11 and 18-22), naming classes and members that exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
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

                /**
                 * Kind 4 launches SettingsCallNavFragment2 with the host's context. requireContext
                 * throws if the host fragment is not attached, and the same holds for every case
                 * below that uses it.
                 */
                case 4:
                    Object multiTypeHelper5 = VipBenefitsFragment2.helper;
                    Context requireContext2 = this.host.requireContext();
                    PlaceholderLauncher.launch(requireContext2, SettingsCallNavFragment2.class);
                    return unit;
                /**
                 * Kind 5 branches on the profile's phone. A missing phone starts the bind dialog
                 * flow on the host's child fragment manager, subscribed at once. A phone already
                 * set opens BindPhoneFragment instead.
                 */
                case 5:
                    Object multiTypeHelper6 = VipBenefitsFragment2.helper;
                    String phone = JTProfileManager.getInstance().getPhone();
                    /**
                     * Null is tested before isBlank, so isBlank never receives null. A phone made
                     * only of spaces still counts as missing and takes the dialog path.
                     */
                    if (phone == null || StringUtil.isBlank(phone)) {
                        FragmentManager childFragmentManager = host.getChildFragmentManager();
                        new BindDialogFlow(childFragmentManager, 1, 1).subscribe();
                    } else {
                        Context requireContext3 = this.host.requireContext();
                        PlaceholderLauncher.launch(requireContext3, BindPhoneFragment.class);
                    }
                    return unit;
                /**
                 * Kind 6 opens the stickers web page on the H5 host, which is resolved once and
                 * then cached in ShareLinkUtil.cachedH5Host.
                 */
                case 6:
                    Object multiTypeHelper7 = VipBenefitsFragment2.helper;
                    Context context = this.host.requireContext();
                    String h5Host = ShareLinkUtil.cachedH5Host;
                    /**
                     * Only an empty cache picks the host by environment. The test-or-release
                     * choice is made on first use and kept for later calls, even if the
                     * environment changes afterwards.
                     */
                    if (h5Host == null) {
                        if (AppEnvironment.isTestEnvironment()) {
                            h5Host = "test.h5.service.example";
                        } else {
                            h5Host = "h5.service.example";
                        }
                        ShareLinkUtil.cachedH5Host = h5Host;
                    }
                    /**
                     * The address is built by TextUtil.concat from the https scheme, the cached
                     * host and the stickers path, in that order.
                     */
                    FragmentLoader.openWebPage(context, TextUtil.concat("https://", h5Host, "/stickers/"), null, null, null, null, 124);
                    return unit;
                /**
                 * Kind 8 checks the profile in order. With no nickname it opens
                 * BindAccountFragment. With a nickname but no avatar it starts the bind dialog
                 * flow. Only when both are present does it open BindPhoneFragment.
                 */
                case 8:
                    Object multiTypeHelper9 = VipBenefitsFragment2.helper;
                    String nickname = JTProfileManager.getInstance().getNickName();
                    /**
                     * A null or zero-length nickname goes straight to the account page. Unlike the
                     * avatar, a nickname of only spaces counts as set here, because it is checked
                     * by length and not by isBlank.
                     */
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
                /**
                 * Kind 10 depends on FeatureFlags2.enabled. When it is set, parental control is
                 * requested with the ParentAccount origin and the result is flat-mapped into a
                 * VipBenefitEventHandler for the host. Otherwise a permission is requested
                 * instead.
                 */
                case 10:
                    Object multiTypeHelper11 = VipBenefitsFragment2.helper;
                    if (FeatureFlags2.enabled) {
                        Observable<Boolean> requestParentalControl = ProHelper.getInstance().requestParentalControl(this.host, JTKidsParentControlManager.JTKidsParentControlFrom.ParentAccount);
                        FunctionAdapter mapWrapper = new FunctionAdapter(8, new VipBenefitEventHandler(this.host, 13));
                        // bindUntilEvent with DESTROY_VIEW ties the subscription to the host's
                        // view lifecycle, so the chain is disposed when that view is destroyed.
                        requestParentalControl.flatMap(mapWrapper).autoDispose(host.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                    } else {
                        Observable permission = PermissionChecker.INSTANCE.requestPermission(this.host);
                        // ObservableFilter passes on only the values its predicate accepts.
                        // ObservableDoOnEach then runs the handler for each passed value, and its
                        // error and completion slots do nothing.
                        ObservableFilter granted = new ObservableFilter(permission, new ActionWrapper(18, new StatelessHandler(21)));
                        new ObservableDoOnEach(granted, new ActionWrapper(19, new VipBenefitEventHandler(this.host, 14)), emptyConsumer, emptyAction, Functions.EMPTY_ACTION).subscribe();
                    }
                    return unit;
                /**
                 * Kind 12 starts RecollectionListActivity. It takes the context from getContext
                 * rather than requireContext, so it does not throw there when the host is
                 * detached.
                 */
                case 12:
                    Object multiTypeHelper13 = VipBenefitsFragment2.helper;
                    Context context2 = this.host.getContext();
                    ActivityLauncher.startActivity(context2, RecollectionListActivity.class);
                    return unit;
                /**
                 * Kind 13 runs the location permission flow with the "membership" source and hands
                 * each emitted value to a VipBenefitEventHandler for the host.
                 */
                case 13:
                    Object multiTypeHelper14 = VipBenefitsFragment2.helper;
                    Observable requestPermissionFlow = LocationPermissionFlow.requestPermissionFlow(LiveLocationSupportFragment2.sharingDiffer, host, "membership", null, 12);
                    ActionWrapper mapWrapper2 = new ActionWrapper(16, new VipBenefitEventHandler(this.host, 11));
                    new ObservableDoOnEach(requestPermissionFlow, mapWrapper2, emptyConsumer, emptyAction, Functions.EMPTY_ACTION).subscribe();
                    return unit;
                /**
                 * Kind 15 builds a share-type pick-user dialog and passes each picked result to a
                 * handler for the host.
                 */
                case 15:
                    Object multiTypeHelper16 = VipBenefitsFragment2.helper;
                    PickUserDialogBuilder pickUserDialogBuilder = new PickUserDialogBuilder(host.getChildFragmentManager(), "type_share", 1);
                    /**
                     * The hint and enableAIFunc are set on the builder before buildPickUser, so
                     * the dialog it builds already has the friend-or-group hint and the AI option
                     * turned off.
                     */
                    pickUserDialogBuilder.hint = this.host.getString(R.string.Select_a_friend_or_group);
                    pickUserDialogBuilder.enableAIFunc = false;
                    Observable buildPickUser = DialogBuilderKt.buildPickUser(pickUserDialogBuilder);
                    ActionWrapper mapWrapper3 = new ActionWrapper(15, new VipBenefitEventHandler(this.host, 10));
                    new ObservableDoOnEach(buildPickUser, mapWrapper3, emptyConsumer, emptyAction, Functions.EMPTY_ACTION).subscribe();
                    return unit;
                /**
                 * Kind 16 opens a web page whose address and title both come from
                 * AppFeatureFlags.getConfig. The config is read twice, once for each field.
                 */
                case 16:
                    Object multiTypeHelper17 = VipBenefitsFragment2.helper;
                    Context requireContext7 = this.host.requireContext();
                    WebPageConfig config = AppFeatureFlags.getConfig();
                    String url = config.url;
                    WebPageConfig config2 = AppFeatureFlags.getConfig();
                    FragmentLoader.openWebPage(requireContext7, url, null, null, config2.title, null, 108);
                    return unit;
                /**
                 * Kind 17 refuses while a call is running: a confirm dialog with only an OK button
                 * says video effect settings are unavailable.
                 */
                case 17:
                    Object multiTypeHelper18 = VipBenefitsFragment2.helper;
                    if (QvSessionManagerHolder.isInCall(null)) {
                        ConfirmDialogBuilder confirmDialogBuilder2 = new ConfirmDialogBuilder(this.host);
                        confirmDialogBuilder2.message = this.host.getString(R.string.Video_effect_settings_unavailable_during_call);
                        confirmDialogBuilder2.positiveText = this.host.getString(R.string.OK);
                        ErrorFactory2.show(confirmDialogBuilder2);
                    } else {
                        // Outside a call it checks the permission and hands each result to a
                        // handler. The chain stops at the first ServerEvent on the event bus or
                        // when the host is destroyed, whichever comes first.
                        Observable checkPermission = PermissionChecker.INSTANCE.checkPermission(this.host);
                        ActionWrapper mapWrapper4 = new ActionWrapper(17, new VipBenefitEventHandler(this.host, 12));
                        new ObservableDoOnEach(checkPermission, mapWrapper4, emptyConsumer, emptyAction, Functions.EMPTY_ACTION).takeUntil(EventBusProvider.INSTANCE.getEventOf(ServerEvent.class)).autoDispose(host.bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
                    }
                    return unit;
                /**
                 * Every other kind opens the mask dialog through the host's navigator, with
                 * arg_from_signup set to false.
                 */
                default:
                    FragmentNavigator navigator = FragmentUtils.navigatorOf(this.host);
                    MaskDialogFragment maskDialogFragment = new MaskDialogFragment();
                    String phone2 = JTProfileManager.getInstance().getPhone();
                    /**
                     * arg_show_mask is 1 when the profile has a non-empty phone and 9 otherwise.
                     * For example, a null phone gives 9.
                     */
                    Integer showMask = phone2 != null && phone2.length() != 0 ? 1 : 9;
                    KeyValue showMaskArg = new KeyValue("arg_show_mask", showMask);
                    Boolean fromSignup = Boolean.FALSE;
                    maskDialogFragment.setArguments(BundleKt.bundleOf(showMaskArg, new KeyValue("arg_from_signup", fromSignup)));
                    navigator.show(maskDialogFragment, 3);
                    return unit;
