package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import com.zenrimex.cyvabex.theme.ThemeBean;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.moment.ui.MomentLikedSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentPublishSupportFragment;
import com.zenrimex.cyvabex.moment.analysis.MomentTrackerKt;
import com.zenrimex.cyvabex.base.JTSupportFragmentsKt;
import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;
import com.zenrimex.cyvabex.talkiepods.ui.fragment.JTTalkiePodsConnectSupportFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.ui.settings.LanguageNavFragment;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.zenrimex.cyvabex.vip.view.JTVipBenefitDetailMovieView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import io.realm.Case;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.realm.RealmObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;
import kotlin.reflect.KProperty;
import kotlin.Unit;

/**
 * One Function0 that runs a different action for each kind. The receiver must be of the type
 * that kind casts to, otherwise invoke throws ClassCastException. Any kind outside 0 to 28 is
 * treated as setting up a NavHostFragment.
 */
public final class DispatchSupplier implements Function0 {
  public final int kind;
  public final Object receiver;

  public DispatchSupplier(Object receiver, int kind) {
    this.kind = kind;
    this.receiver = receiver;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        final ChangeTimeDialogFragment fragment = (ChangeTimeDialogFragment) this.receiver;
        ChangeTimeDialogCompanion companion = ChangeTimeDialogFragment.Companion;
        return new ViewModelFactory(fragment, 4);
      }
      case 1: {
        final JTTalkiePodsConnectSupportFragment fragment = (JTTalkiePodsConnectSupportFragment) this.receiver;
        JTTalkiePodsConnectSupportFragment.Companion properties = JTTalkiePodsConnectSupportFragment.Companion;
        return new ViewModelFactory(fragment, 5);
      }
      case 2: {
        final ProfileFragment fragment = (ProfileFragment) this.receiver;
        KProperty[] properties = ProfileFragment.$$delegatedProperties;
        return new ViewModelFactory(fragment, 9);
      }
      case 3: {
        final ContactsFragment contactsFragment = (ContactsFragment) this.receiver;
        KProperty[] properties = ContactsFragment.$$delegatedProperties;
        contactsFragment.reload();
        return Unit.INSTANCE;
      }
      case 4: {
        final Activity activity = (JTTalkiePodsSupportActivity) this.receiver;
        int stable = JTTalkiePodsSupportActivity.$stable;
        final Application application = activity.getApplication();
        return new ViewModelFactory(application, 10);
      }
      case 5: {
        final ThemePreviewFragment themePreviewFragment = (ThemePreviewFragment) this.receiver;
        ThemePreviewCompanion companion = ThemePreviewFragment.Companion;
        Logger.log(3, "JTTheme", "changing theme to " + themePreviewFragment.getCheckedTheme().themeKey);
        EventLogger.logEvent(themePreviewFragment.getCheckedTheme(), Pairs.of("theme", "me"));
        final ThemeBean checkedTheme = themePreviewFragment.getCheckedTheme();
        boolean b;
        // Themes not marked plus are always granted. VIP-only themes depend on hasVipAccess(),
        // and a denial is logged under "JTVip".
        if (!checkedTheme.plus) {
          b = true;
        }
        else {
          final boolean h = UtilsKt.hasVipAccess();
          if (!h) {
            Logger.log(3, "JTVip", "theme is not granted");
          }
          b = h;
        }
        final Observable v = Observable.just(Boolean.valueOf(b));
        final ThemeAction applyAction = new ThemeAction(themePreviewFragment, 3);
        final Observable mapped = v.map(new ViewClickMapper(applyAction, 27));
        ResultMapper3 resultMapper3 = new ResultMapper3(8);
        final ActionWrapper resultWrapper = new ActionWrapper(3, resultMapper3);
        final ObservableFilter zipObserver = new ObservableFilter(mapped, resultWrapper);
        final ThemeAction successAction = new ThemeAction(themePreviewFragment, 4);
        final ActionWrapper successWrapper = new ActionWrapper(4, successAction);
        final Consumer onError = Functions.emptyConsumer();
        final Action emptyAction = Functions.EMPTY_ACTION;
        // The grant result flows through the mapping and success steps, with the default error
        // handler and an empty completion action.
        new ObservableDoOnEach(zipObserver, successWrapper, onError, emptyAction, emptyAction).subscribe();
        return Unit.INSTANCE;
      }
      case 6: {
        final Fragment themeSupportFragment = (ThemeSupportFragment) this.receiver;
        KProperty[] properties = ThemeSupportFragment.$$delegatedProperties;
        ArrayList list = new ArrayList<>();
        // Sections come in pairs: a title entry with no themes, followed by an entry carrying the
        // theme list. The cute pair is included only when BuildFlags.cuteThemesEnabled is set.
        if (BuildFlags.cuteThemesEnabled) {
          list.add(new ThemeSection(R.string.Theme_cute_type, 0, null, 6));
          List<ThemeBean> cuteThemeResBeans = ProHelper.getInstance().getCuteThemeResBeans(themeSupportFragment.getContext());
          list.add(new ThemeSection(0, 0, cuteThemeResBeans, 3));
        }
        list.add(new ThemeSection(R.string.Theme_classic_type, 0, null, 6));
        list.add(new ThemeSection(0, R.string.Theme_personality_type, null, 5));
        ArrayList personalityThemes = ThemeResources.getPersonalityThemes(themeSupportFragment.getContext());
        list.add(new ThemeSection(0, 0, personalityThemes, 3));
        list.add(new ThemeSection(0, R.string.Theme_pure_type, null, 5));
        ArrayList pureThemes = ThemeResources.getPureThemes(themeSupportFragment.getContext());
        list.add(new ThemeSection(0, 0, pureThemes, 3));
        return list;
      }
      case 7: {
        final VideoEffectsFragment videoEffectsFragment = (VideoEffectsFragment) this.receiver;
        VideoEffectsFragment.Companion cache = VideoEffectsFragment.Companion;
        LinkedHashSet listeners = CallLayoutState.listeners;
        // The layout flag passed on is true only when the fragment is not in full screen.
        final boolean notFullScreen = !videoEffectsFragment.requireArguments().getBoolean("is_full_screen");
        EffectSelectionState state = CallLayoutState.current();
        CallLayoutState.updateState(new EffectSelectionState(state.getType(), true, state.getLutType(), state.getBitmapKey(), state.getFace()), notFullScreen);
        return Unit.INSTANCE;
      }
      case 8:
        return ((VideoEffectAdapter) this.receiver).getTintLazy().getValue();
      case 9:
        return BitmapFilters.scaleDown((Bitmap) this.receiver);
      case 10:
        return BenefitAdapter.createValue((BenefitAdapter) this.receiver);
      case 11: {
        final View movieView = (JTVipBenefitDetailMovieView) this.receiver;
        int stable = JTVipBenefitDetailMovieView.$stable;
        return (JTGSYVideoView) movieView.findViewById(R.id.gsyVideoView);
      }
      case 12: {
        final VipBenefitsCompareFragment vipBenefitsCompareFragment = (VipBenefitsCompareFragment) this.receiver;
        Object shareHelper = VipBenefitsCompareFragment.shareHelper;
        return new ViewModelFactory(vipBenefitsCompareFragment, 11);
      }
      case 13: {
        final JTIAPProductInfo[] products = (JTIAPProductInfo[]) this.receiver;
        JTIAPProductInfo monthly = null;
        for (final JTIAPProductInfo info : products) {
          if (info.getMonths() == 1) {
            monthly = info;
            break;
          }
        }
        if (monthly != null) {
          JTIAPProductInfo yearly = null;
          for (final JTIAPProductInfo info : products) {
            if (info.getMonths() == 12) {
              yearly = info;
              break;
            }
          }
          // Only the first one-month and the first twelve-month product are compared, and
          // differing currency codes give null instead of a figure mixing currencies.
          if (yearly != null && KtChecks.areEqual(monthly.getCurrencyCode(), yearly.getCurrencyCode())) {
            // percentage saved by the yearly plan against twelve monthly payments
            final long twelveMonths = monthly.getAmountMicros() * 12L;
            // With a monthly price of 9,990,000 micros and a yearly price of 59,990,000, twelve
            // months cost 119,880,000, the divisor is 1,198,800 and the result is "49". Integer
            // division truncates, a yearly price above twelve monthly payments gives a negative
            // string, and a monthly amount under 100 micros makes the divisor zero, which throws
            // ArithmeticException.
            return String.valueOf((twelveMonths - yearly.getAmountMicros()) / (twelveMonths / 100L));
          }
        }
        return null;
      }
      case 14: {
        // For an end time of 1,000,000 s and 3 timing days, the end is 1,000,000,000 ms and the
        // window is 259,200,000 ms, so the end is returned once Clock.now() exceeds 740,800,000.
        // An end already in the past also falls inside the window. The int times long product is
        // computed as a long, so large day counts do not overflow.
        final JTVipDiscountPlanInfo jtVipDiscountPlanInfo = ((DiscountPlanHolder) this.receiver).planInfo;
        // end time is in seconds; only reported once the remaining time is within the timing days
        return jtVipDiscountPlanInfo.getTimingDays() != null && jtVipDiscountPlanInfo.getEndTime() != null
            && jtVipDiscountPlanInfo.getEndTime().longValue() * 1000L - Clock.now() < jtVipDiscountPlanInfo.getTimingDays().intValue() * 86400000L
            ? Long.valueOf(jtVipDiscountPlanInfo.getEndTime().longValue() * 1000L) : null;
      }
      case 15: {
        final Fragment fragment = (VipDiscountPurchaseFragment) this.receiver;
        VipDiscountPurchaseCompanion companion = VipDiscountPurchaseFragment.Companion;
        return Long.valueOf(fragment.requireArguments().getLong("arg_start_time"));
      }
      case 16: {
        final Activity jtVipPurchaseSupportActivity = (JTVipPurchaseSupportActivity) this.receiver;
        int defaultResultCode = JTVipPurchaseSupportActivity.DEFAULT_RESULT_CODE;
        return jtVipPurchaseSupportActivity.getIntent().getBooleanExtra("arg_exit_when_logout", false);
      }
      case 17: {
        final FragmentActivity requireActivity = ((ViewModelHostFragment) this.receiver).requireActivity();
        final ModelStore viewModelStore = requireActivity.getViewModelStore();
        final ModelFactory defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
        final ModelExtras defaultViewModelCreationExtras = BundleFactory.defaultCreationExtras(requireActivity);
        final ModelProvider provider = new ModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        final KClassHandle modelClass = KClassLookup.of(HostViewModel.class);
        final String canonicalName = modelClass.qualifiedName();
        HostViewModel hostViewModel;
        // Local and anonymous classes have no qualified name and are rejected.
        if (canonicalName != null) {
          // This key is the default key ViewModelProvider uses for get(Class), so callers of the
          // activity's provider receive the same instance.
          hostViewModel = (HostViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        }
        else {
          DispatchingCallback.throwIllegalArgumentMessage("Local and anonymous classes can not be ViewModels");
          hostViewModel = null;
        }
        return hostViewModel;
      }
      case 18: {
        final LanguageNavFragment languageNavFragment = (LanguageNavFragment) this.receiver;
        if (LocaleCache.current != null) {
          LocaleCache.current = null;
        }
        final Fragment requireParentFragment = languageNavFragment.requireParentFragment().requireParentFragment();
        ((PlaceholderFragment) requireParentFragment).pop();
        final String mSelectedLocale = languageNavFragment.mSelectedLocale;
        if (mSelectedLocale == null) {
          KtChecks.throwUninitializedProperty("mSelectedLocale");
          throw null;
        }
        // "auto" follows the system; otherwise the value is "language;country"
        LocaleOption lang;
        if ("auto".equals(mSelectedLocale)) {
          lang = LocaleOption.empty();
        }
        else {
          // Values other than "auto" must contain ";" with both parts, otherwise parts[1] throws
          // ArrayIndexOutOfBoundsException.
          final String[] parts = mSelectedLocale.split(";");
          final String language = parts[0];
          final String country = parts[1];
          lang = LocaleOption.forLanguageTags(new Locale(language, country).toLanguageTag());
        }
        final LocaleDefaults defaults = LocaleStateHolder.defaults;
        Objects.requireNonNull(lang);
        // On API 33 and above the platform locale manager stores the choice, and nothing is
        // applied when it is null. Earlier versions keep the choice in LocaleStateHolder and
        // reapply it under localeLock only when it differs from the current one.
        if (Build.VERSION.SDK_INT >= 33) {
          final Object localeManager = LocaleStateHolder.getLocaleManager();
          if (localeManager != null) {
            LocaleHelper.setLocales(AudioUtil.toLocaleList(lang.impl.toLanguageTags()), localeManager);
          }
        }
        else if (!lang.equals(LocaleStateHolder.applicationLocales)) {
          synchronized (LocaleStateHolder.localeLock) {
            LocaleStateHolder.applicationLocales = lang;
            LocaleStateHolder.applyLocales();
          }
        }
        return Unit.INSTANCE;
      }
      case 19: {
        final CompoundButton compoundButton2 = (CheckBox) this.receiver;
        final Boolean sharedFlag = LaunchActivity.sharedFlag;
        // The box is always checked, and null is returned.
        compoundButton2.setChecked(true);
        return null;
      }
      case 20: {
        final ColorHolder colorHolder = (ColorHolder) this.receiver;
        final Number value = colorHolder.color;
        // A null color yields no Paint.
        if (value != null) {
          final int color = value.intValue();
          final Paint paint = new Paint();
          paint.setColor(color);
          paint.setAntiAlias(true);
          return paint;
        }
        return null;
      }
      case 21: {
        final FileDescriptorCloser fileDescriptorCloser = (FileDescriptorCloser) ((LoadControlConfig) this.receiver).closer;
        // The closer may be opened only once. A second call, or a call after it was closed, fails
        // checkState.
        Assertions3.checkState(!fileDescriptorCloser.open);
        Assertions3.checkState(!fileDescriptorCloser.closed);
        fileDescriptorCloser.open = true;
        return Unit.INSTANCE;
      }
      case 22: {
        final View momentCommentFlexboxLayout = (MomentCommentFlexboxLayout) this.receiver;
        int defaultValue = MomentCommentFlexboxLayout.defaultValue;
        final Context context = momentCommentFlexboxLayout.getContext();
        return ThemeUtils.resolveAttr(context, R.attr.JTMomentListCommentBackground);
      }
      case 23: {
        final Fragment momentLikedSupportFragment = (MomentLikedSupportFragment) this.receiver;
        KProperty[] bindingProperties = MomentLikedSupportFragment.bindingProperties;
        final String string = momentLikedSupportFragment.requireArguments().getString("arg_id");
        return string;
      }
      case 24: {
        // The named moment list posts as its menu item does: tracked, then the publish page on a
        // vertical transaction.
        final MomentListSupportFragment momentList = (MomentListSupportFragment) this.receiver;
        MomentTrackerKt.newMomentsAction(momentList.getTrackFromPath(), momentList.getTrackFrom(), "add");
        JTSupportFragmentsKt.verticalTransaction(momentList).start(new MomentPublishSupportFragment());
        return Unit.INSTANCE;
      }
      case 25: {
        final View momentMovieView = (MomentMovieView) this.receiver;
        int stable = MomentMovieView.$stable;
        return (JTGSYVideoView) momentMovieView.findViewById(R.id.gsyVideoView);
      }
      case 26: {
        final MomentPublishSupportFragment momentPublishSupportFragment = (MomentPublishSupportFragment) this.receiver;
        MomentPublishSupportFragment.Companion bindingDelegates = MomentPublishSupportFragment.Companion;
        final LifecycleOwner viewLifecycleOwner = momentPublishSupportFragment.getViewLifecycleOwner();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PublishBlock(momentPublishSupportFragment, null, 8));
        return Unit.INSTANCE;
      }
      case 27: {
        final Activity myQRActivity = (MyQRActivity) this.receiver;
        int stable = MyQRActivity.$stable;
        String stringExtra = myQRActivity.getIntent().getStringExtra("arg_group_id");
        if (stringExtra != null) {
          // An empty group id is treated the same as a missing one.
          if (stringExtra.length() <= 0) {
            stringExtra = null;
          }
          if (stringExtra != null) {
            // The "id" match is case-sensitive, and only the first matching group is used.
            final RealmObject managedRecord = (ServerGroup) StringUtils2.findFirstEqualTo(RealmHelper.getInstance().where(ServerGroup.class), "id", stringExtra,
                Case.SENSITIVE);
            if (managedRecord != null) {
              return (ServerGroup) managedRecord.freeze();
            }
          }
        }
        return null;
      }
      case 28: {
        final EntryHolder entryHolder = ((BackStackEntry) this.receiver).holder;
        // The entry must first be on the back stack and then not yet destroyed before its
        // SavedStateHandle can be read. Each failure throws its own IllegalStateException.
        if (entryHolder.attached) {
          if (((EntryLifecycle) entryHolder.lifecycle).state != LifecycleState.DESTROYED) {
            final BackStackEntry navBackStackEntry = (BackStackEntry) entryHolder.entry;
            final ModelFactory factory = (ModelFactory) ((Lazy) entryHolder.defaultFactory).getValue();
            final ModelExtras defaultViewModelCreationExtras2 = BundleFactory.defaultCreationExtras(navBackStackEntry);
            final ModelStore viewModelStore = navBackStackEntry.getViewModelStore();
            final ModelProvider provider = new ModelProvider(viewModelStore, factory, defaultViewModelCreationExtras2);
            final KClassHandle modelClass = KClassLookup.of(BackStackViewModel.class);
            final String canonicalName = modelClass.qualifiedName();
            if (canonicalName != null) {
              return ((BackStackViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName))).savedStateHandle;
            }
            DispatchingCallback.throwIllegalArgumentMessage("Local and anonymous classes can not be ViewModels");
          }
          else {
            Preconditions2.throwIllegalState("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.");
          }
        }
        else {
          Preconditions2.throwIllegalState("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
        }
        return null;
      }
      default: {
        final NavHostFragment navHostFragment = (NavHostFragment) this.receiver;
        final Context context2 = navHostFragment.getContext();
        if (context2 != null) {
          final HostController navHostController = new HostController(context2);
          final Lazy navInflater = navHostController.navInflater;
          final NavControllerCore controller = navHostController.controller;
          final RollbackFactory lifecycleObserver = controller.lifecycleObserver;
          final NavigatorRegistry navigators = controller.navigators;
          // The observer is detached from the previous owner before it is added to this fragment,
          // so only one lifecycle drives the controller. Running again with the same fragment
          // changes nothing.
          if (!navHostFragment.equals(controller.lifecycleOwner)) {
            final LifecycleOwner purchaseContext = controller.lifecycleOwner;
            if (purchaseContext != null) {
              final RecorderSession lifecycle = purchaseContext.getLifecycle();
              if (lifecycle != null) {
                lifecycle.removeObserver(lifecycleObserver);
              }
            }
            controller.lifecycleOwner = navHostFragment;
            navHostFragment.getLifecycle().addObserver(lifecycleObserver);
          }
          final ModelStore viewModelStore2 = navHostFragment.getViewModelStore();
          if (!KtChecks.areEqual(controller.viewModel, StoreHelper.getInstance(viewModelStore2))) {
            // The store may change only while the back queue is empty. Once entries exist, a
            // different store is rejected with an IllegalStateException.
            if (!controller.backQueue.isEmpty()) {
              Preconditions2.throwIllegalState("ViewModelStore should be set before setGraph call");
              return null;
            }
            controller.viewModel = StoreHelper.getInstance(viewModelStore2);
          }
          final Context requireContext = navHostFragment.requireContext();
          final FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
          navigators.add(new FragmentNavigatorFactory(requireContext, childFragmentManager));
          final Context requireContext2 = navHostFragment.requireContext();
          final FragmentManager childFragmentManager2 = navHostFragment.getChildFragmentManager();
          int id = navHostFragment.getId();
          // A fragment without a view id (0, or View.NO_ID which is -1) falls back to
          // R.id.nav_host_fragment_container for the container navigator.
          if (id == 0 || id == -1) {
            id = R.id.nav_host_fragment_container;
          }
          navigators.add(new ContainerNavigatorFactory(id, requireContext2, childFragmentManager2));
          // Restored state is consumed before a provider is registered under the same key below.
          // Doing it the other way round would read back nothing.
          final Bundle savedState = navHostFragment.getSavedStateRegistry().consumeRestoredStateForKey("android-support-nav:fragment:navControllerState");
          if (savedState != null) {
            // The class loader is set before any parcelable list is read, so the nested Bundles
            // can be unmarshalled.
            savedState.setClassLoader(context2.getClassLoader());
            final LinkedHashMap l = controller.backStackStates;
            Bundle navigatorState;
            if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
              navigatorState = savedState.getBundle("android-support-nav:controller:navigatorState");
              if (navigatorState == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:navigatorState");
                // NavChecks.throwMissingKey throws, so the throw null after it is never reached.
                throw null;
              }
            }
            else {
              navigatorState = null;
            }
            controller.navigatorStateToRestore = navigatorState;
            Bundle[] backStack;
            if (savedState.containsKey("android-support-nav:controller:backStack")) {
              final Collection collection = BundleLists.getParcelableList(savedState, "android-support-nav:controller:backStack", ReflectionHelper.javaClassOf(KClassLookup.of(Bundle.class)));
              if (collection == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:backStack");
                throw null;
              }
              backStack = (Bundle[]) collection.toArray(new Bundle[0]);
            }
            else {
              backStack = null;
            }
            controller.backStackToRestore = backStack;
            // The saved back stack states are cleared before being refilled from the bundle, so
            // entries from an earlier restore do not survive.
            l.clear();
            // Both keys must be present; if only one was stored, no back stack ids are restored.
            if (savedState.containsKey("android-support-nav:controller:backStackDestIds") && savedState.containsKey("android-support-nav:controller:backStackIds")) {
              final int[] intArray = savedState.getIntArray("android-support-nav:controller:backStackDestIds");
              if (intArray == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:backStackDestIds");
                throw null;
              }
              final List stringArrayList = savedState.getStringArrayList("android-support-nav:controller:backStackIds");
              if (stringArrayList == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:backStackIds");
                throw null;
              }
              // an empty id is stored for destinations without a saved back stack id
              int index = 0;
              for (final int destId : intArray) {
                final int next = index + 1;
                final Integer integer = destId;
                // Destination ids and back stack ids are paired by position, so the id list must
                // hold at least as many entries as the destination array. Extra ids are ignored.
                controller.backStackMap.put(integer,
                    !KtChecks.areEqual(stringArrayList.get(index), "") ? (String) stringArrayList.get(index) : null);
                index = next;
              }
            }
            if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
              final ArrayList<String> stringArrayList2 = savedState.getStringArrayList("android-support-nav:controller:backStackStates");
              if (stringArrayList2 == null) {
                NavChecks.throwMissingKey("android-support-nav:controller:backStackStates");
                throw null;
              }
              for (final String str : stringArrayList2) {
                if (savedState.containsKey("android-support-nav:controller:backStackStates:" + str)) {
                  final String v2 = StringFormatter.concat("android-support-nav:controller:backStackStates:", str);
                  final ArrayList list = BundleLists.getParcelableList(savedState, v2, ReflectionHelper.javaClassOf(KClassLookup.of(Bundle.class)));
                  if (list == null) {
                    NavChecks.throwMissingKey(v2);
                    throw null;
                  }
                  final EntryDeque deque = new EntryDeque(list.size());
                  for (final Object next2 : list) {
                    final Bundle bundle2 = (Bundle) next2;
                    deque.addLast(new BackStackEntryState(bundle2));
                  }
                  l.put(str, deque);
                }
              }
            }
            // reading with both defaults tells a stored false apart from a missing key
            final boolean deepLinkHandled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false);
            Boolean value3;
            if (!deepLinkHandled && savedState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
              value3 = null;
            }
            else {
              value3 = deepLinkHandled;
            }
            // A missing key restores as false.
            navHostController.deepLinkHandled = value3 != null ? value3.booleanValue() : false;
          }
          navHostFragment.getSavedStateRegistry().registerSavedStateProvider("android-support-nav:fragment:navControllerState", new ProviderAdapter(navHostController, 4));
          final BaseBundle graphState = navHostFragment.getSavedStateRegistry().consumeRestoredStateForKey("android-support-nav:fragment:graphId");
          // A graph id restored from saved state takes precedence over the one in the arguments.
          // Start destination arguments are passed only when the graph comes from the arguments.
          if (graphState != null) {
            navHostFragment.graphId = graphState.getInt("android-support-nav:fragment:graphId");
          }
          navHostFragment.getSavedStateRegistry().registerSavedStateProvider("android-support-nav:fragment:graphId", new ProviderAdapter(navHostFragment, 5));
          final int graphId = navHostFragment.graphId;
          // Zero means no graph. In that case the controller is returned without one.
          if (graphId != 0) {
            controller.setGraph(((GraphInflater) navInflater.getValue()).inflate(graphId), null);
          }
          else {
            final Bundle arguments2 = navHostFragment.getArguments();
            final int n10 = (arguments2 != null) ? arguments2.getInt("android-support-nav:fragment:graphId") : 0;
            final Bundle bundle3 = arguments2 != null
                ? arguments2.getBundle("android-support-nav:fragment:startDestinationArgs") : null;
            if (n10 != 0) {
              controller.setGraph(((GraphInflater) navInflater.getValue()).inflate(n10), bundle3);
            }
          }
          return navHostController;
        }
        // Reached only when getContext() returned null, that is, before the fragment is attached.
        Preconditions2.throwIllegalState("NavController cannot be created before the fragment is attached");
        return null;
      }
    }
  }
}
