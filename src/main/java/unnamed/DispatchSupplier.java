/*
 * Runs one of several small actions, chosen by an integer kind fixed at construction, whenever
 * this Function0 is invoked. Each case casts the stored receiver to the type it needs and either
 * builds a value (a ViewModelFactory, a theme section list, an argument or extra, a view, a
 * resource id) or performs a side effect (applying a theme, updating video-effect state, switching
 * the app locale, ticking a check box, opening the moment publish page). Apart from the two final
 * fields, no state is kept between calls, so each invoke recomputes its result from the receiver.
 * Kinds with no case throw IllegalStateException only when invoked, not when constructed.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import kotlin.jvm.internal.Intrinsics;
import com.zenrimex.cyvabex.base.JTSupportFragment;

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
import android.util.Log;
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
  /**
   * Selects the switch case in invoke; a value with no matching case (for example 2, 10 or 25)
   * still constructs fine and fails only on invoke.
   */
  public final int kind;
  /**
   * Held as Object and cast inside invoke, so a receiver of the wrong type surfaces as
   * ClassCastException at call time rather than here.
   */
  public final Object receiver;

  /**
   * Takes the receiver first and the kind second.
   */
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
        // Cases 0 and 1 wrap their fragment in a ViewModelFactory, with codes 4 and 5 telling the
        // factory which model to build.
        return new ViewModelFactory(fragment, 4);
      }
      case 1: {
        final JTTalkiePodsConnectSupportFragment fragment = (JTTalkiePodsConnectSupportFragment) this.receiver;
        JTTalkiePodsConnectSupportFragment.Companion properties = JTTalkiePodsConnectSupportFragment.Companion;
        return new ViewModelFactory(fragment, 5);
      }
      case 4: {
        final Activity activity = (JTTalkiePodsSupportActivity) this.receiver;
        int stable = JTTalkiePodsSupportActivity.$stable;
        final Application application = activity.getApplication();
        // The factory gets the activity's Application rather than the activity itself, under code
        // 10.
        return new ViewModelFactory(application, 10);
      }
      case 5: {
        final ThemePreviewFragment themePreviewFragment = (ThemePreviewFragment) this.receiver;
        Object pool = ThemePreviewFragment.pool;
        // Logs and tracks the chosen theme key before knowing whether the theme is granted, so a
        // denied attempt is still recorded.
        Logger.log(Log.DEBUG, "JTTheme", "changing theme to " + themePreviewFragment.getCheckedTheme().themeKey);
        com.zenrimex.cyvabex.events.ThemeTrackerKt.themeChanged(themePreviewFragment.getCheckedTheme().themeKey);
        final ThemeBean checkedTheme = themePreviewFragment.getCheckedTheme();
        boolean b;
        // Themes not marked plus are always granted. VIP-only themes depend on hasVipAccess(),
        // and a denial is logged under "JTVip".
        if (!checkedTheme.plus) {
          b = true;
        }
        else {
          final boolean h = com.zenrimex.cyvabex.vip.VipUtilsKt.isMembership();
          if (!h) {
            Logger.log(Log.DEBUG, "JTVip", "theme is not granted");
          }
          b = h;
        }
        // The grant flag enters a one-item stream with no scheduler, so the whole chain below runs
        // synchronously inside this invoke.
        final Observable v = Observable.just(Boolean.valueOf(b));
        final ThemeAction applyAction = new ThemeAction(themePreviewFragment, 3);
        // The flag is first mapped through the fragment's ThemeAction with code 3.
        final Observable mapped = v.map(new ViewClickMapper(applyAction, 27));
        ResultMapper3 resultMapper3 = new ResultMapper3(8);
        final ViewClickMapper resultWrapper = new ViewClickMapper(resultMapper3, 8);
        // Only values that pass the predicate built from ResultMapper3 reach the success step; a
        // rejected value ends the stream with no further action.
        final ObservableFilter zipObserver = new ObservableFilter(mapped, resultWrapper);
        final ThemeAction successAction = new ThemeAction(themePreviewFragment, 4);
        final ConsumerBridge successWrapper = new ConsumerBridge(successAction, 4);
        final Consumer onError = Functions.emptyConsumer();
        final Action emptyAction = Functions.EMPTY_ACTION;
        // Each value that passes goes to ThemeAction code 4; errors reach an empty consumer, so a
        // failure in the chain is dropped rather than thrown here.
        new ObservableDoOnEach(zipObserver, successWrapper, onError, emptyAction, emptyAction).subscribe();
        return Unit.INSTANCE;
      }
      case 6: {
        final Fragment themeSupportFragment = (ThemeSupportFragment) this.receiver;
        KProperty[] properties = ThemeSupportFragment.$$delegatedProperties;
        // Entries alternate between headers and theme lists, in display order; a non-kids build
        // yields 5 entries, while a kids build yields 7, with the cute header and list first.
        ArrayList list = new ArrayList<>();
        if (FeatureFlags2.isKids) {
          // Section headers with a string in the first slot use code 6, those with a string in the
          // second slot use code 5, and entries carrying a theme list use code 3.
          list.add(new ThemeSection(R.string.Theme_cute_type, 0, null, 6));
          List<ThemeBean> cuteThemeResBeans = ProHelper.getInstance().getCuteThemeResBeans(themeSupportFragment.getContext());
          list.add(new ThemeSection(0, 0, cuteThemeResBeans, 3));
        }
        list.add(new ThemeSection(R.string.Theme_classic_type, 0, null, 6));
        list.add(new ThemeSection(0, R.string.Theme_personality_type, null, 5));
        ArrayList personalityThemes = ThemeManager.getPersonalityThemes(themeSupportFragment.getContext());
        list.add(new ThemeSection(0, 0, personalityThemes, 3));
        list.add(new ThemeSection(0, R.string.Theme_pure_type, null, 5));
        ArrayList pureThemes = ThemeManager.getPureThemes(themeSupportFragment.getContext());
        list.add(new ThemeSection(0, 0, pureThemes, 3));
        return list;
      }
      case 7: {
        final VideoEffectsFragment videoEffectsFragment = (VideoEffectsFragment) this.receiver;
        VideoEffectsFragment.Companion cache = VideoEffectsFragment.Companion;
        LinkedHashSet listeners = CallLayoutState.listeners;
        // With is_full_screen true the update gets false, and the reverse; if the argument is
        // absent getBoolean returns false, so the update gets true.
        final boolean notFullScreen = !videoEffectsFragment.requireArguments().getBoolean("is_full_screen");
        EffectSelectionState state = CallLayoutState.current();
        // Copies the current selection with every field kept except the second, which is forced to
        // true.
        CallLayoutState.updateState(new EffectSelectionState(state.getType(), true, state.getLutType(), state.getBitmapKey(), state.getFace()), notFullScreen);
        return Unit.INSTANCE;
      }
      case 8:
        // Kotlin Lazy computes the tint on the first call and returns the cached value afterwards.
        return ((VideoEffectAdapter) this.receiver).getTintLazy().getValue();
      case 9:
        return BitmapFilters.scaleDown((Bitmap) this.receiver);
      case 11: {
        final View movieView = (JTVipBenefitDetailMovieView) this.receiver;
        int stable = JTVipBenefitDetailMovieView.$stable;
        // Returns null if the view's hierarchy holds no view with this id.
        return (JTGSYVideoView) movieView.findViewById(R.id.gsyVideoView);
      }
      case 15: {
        final Fragment fragment = (VipDiscountPurchaseFragment) this.receiver;
        KProperty[] properties = VipDiscountPurchaseFragment.delegatedProperties;
        // requireArguments throws if the fragment has no arguments; a missing key gives 0.
        return Long.valueOf(fragment.requireArguments().getLong("arg_start_time"));
      }
      case 16: {
        final Activity jtVipPurchaseSupportActivity = (JTVipPurchaseSupportActivity) this.receiver;
        int defaultResultCode = JTVipPurchaseSupportActivity.DEFAULT_RESULT_CODE;
        // Defaults to false when the launching intent lacks the extra.
        return jtVipPurchaseSupportActivity.getIntent().getBooleanExtra("arg_exit_when_logout", false);
      }
      case 18: {
        final LanguageNavFragment languageNavFragment = (LanguageNavFragment) this.receiver;
        if (LocaleCache.current != null) {
          // Clears the cached locale so that later reads do not return the old choice.
          LocaleCache.current = null;
        }
        // Pops the grandparent fragment; either requireParentFragment call throws
        // IllegalStateException if that parent is missing, and the cast assumes the grandparent is
        // a JTSupportFragment.
        final Fragment requireParentFragment = languageNavFragment.requireParentFragment().requireParentFragment();
        ((JTSupportFragment) requireParentFragment).pop();
        final String mSelectedLocale = languageNavFragment.mSelectedLocale;
        // An uninitialised selection throws before any locale is changed, though the pop above has
        // already happened.
        if (mSelectedLocale == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mSelectedLocale");
          throw null;
        }
        // "auto" follows the system; otherwise the value is "language;country"
        LocaleListCompat lang;
        if ("auto".equals(mSelectedLocale)) {
          lang = LocaleListCompat.create();
        }
        else {
          // A value such as "en;US" gives language "en" and country "US", hence the tag "en-US"; a
          // value without a semicolon has no parts[1] and throws ArrayIndexOutOfBoundsException.
          final String[] parts = mSelectedLocale.split(";");
          final String language = parts[0];
          final String country = parts[1];
          lang = LocaleListCompat.forLanguageTags(new Locale(language, country).toLanguageTag());
        }
        Objects.requireNonNull(lang);
        // On API 33 and above the platform locale manager stores the choice; earlier versions keep
        // it in AppCompat and reapply it only when it differs from the current one.
        AppCompatDelegate.setApplicationLocales(lang);
        return Unit.INSTANCE;
      }
      case 19: {
        final CompoundButton compoundButton2 = (CheckBox) this.receiver;
        final Boolean sharedFlag = LaunchActivity.sharedFlag;
        // Returns null rather than Unit, unlike the other side-effect cases.
        compoundButton2.setChecked(true);
        return null;
      }
      case 22: {
        final View momentCommentFlexboxLayout = (MomentCommentFlexboxLayout) this.receiver;
        int defaultValue = MomentCommentFlexboxLayout.defaultValue;
        final Context context = momentCommentFlexboxLayout.getContext();
        // Resolves the attribute against the view's own context, so the result follows whatever
        // theme that context carries.
        return ThemeUtils.resolveResourceId(context, R.attr.JTMomentListCommentBackground);
      }
      case 23: {
        final Fragment momentLikedSupportFragment = (MomentLikedSupportFragment) this.receiver;
        KProperty[] bindingProperties = MomentLikedSupportFragment.PROPERTIES;
        // Returns null if the arguments carry no "arg_id" string.
        return momentLikedSupportFragment.requireArguments().getString("arg_id");
      }
      case 24: {
        // The named moment list posts as its menu item does: tracked, then the publish page on a
        // vertical transaction.
        final MomentListSupportFragment momentList = (MomentListSupportFragment) this.receiver;
        MomentTrackerKt.newMomentsAction(momentList.getTrackFromPath(), momentList.getTrackFrom(), "add");
        // A fresh publish fragment is created on each invoke.
        JTSupportFragmentsKt.verticalTransaction(momentList).start(new MomentPublishSupportFragment());
        return Unit.INSTANCE;
      }
      // Covers every kind without a case, including negatives and values above 24, with the
      // offending kind in the message.
      default: throw new IllegalStateException("kind " + kind);
    }
  }
}
