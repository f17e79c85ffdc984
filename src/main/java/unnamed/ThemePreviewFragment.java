/*
 * Previews a theme from one of three theme lists and lets the user switch the preview between
 * light and dark. onCreate reads the current activity theme, takes the type, id and mode from
 * saved state or arguments, picks the list by type, and puts the matching theme (or the first) in
 * a Compose MutableState. onViewCreatedSupport sets the Compose content and wires throttled light
 * and dark button clicks that end at DESTROY_VIEW. The done item is enabled only while the checked
 * theme differs from the current one. onSaveInstanceState writes back the keys onCreate reads.
 */
package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;

import com.zenrimex.cyvabex.theme.ThemeBean;
import kotlin.collections.CollectionsKt;
import com.jakewharton.rxbinding2.view.RxView;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

public final class ThemePreviewFragment extends BaseFragment2 {
  /**
   * Holds the KProperty for binding; getBinding passes it to bindingDelegate.getValue as the
   * property key.
   */
  public static final /* synthetic */ KProperty[] $$delegatedProperties;
  public static final Object pool;
  public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
  /**
   * Activity theme read in onCreate; the done item compares the checked theme's id against this
   * one.
   */
  public ThemeBean currentTheme;
  /**
   * Theme list chosen by type in onCreate; the checked theme always comes from this list.
   */
  public List displayThemeList;
  /**
   * Created in onCreate, so getCheckedTheme before then throws
   * UninitializedPropertyAccessException.
   */
  public MutableState checkedThemeState;
  /**
   * 1 means light and 2 dark, the values AppCompatDelegate uses for MODE_NIGHT_NO and
   * MODE_NIGHT_YES; it drives both button states.
   */
  public int dayNightMode;

  static {
    kotlin.jvm.internal.PropertyReference1Impl binding = new kotlin.jvm.internal.PropertyReference1Impl(ThemePreviewFragment.class, "binding",
        "getBinding()Lcom/cyvabex/databinding/FragmentSupportThemePreviewBinding;", 0);
    kotlin.jvm.internal.Reflection.property1(binding);
    $$delegatedProperties = new KProperty[]{binding};
    pool = new Object();
  }

  public ThemePreviewFragment() {
    super(R.layout.fragment_support_theme_preview);
  }

  public final ThemePreviewBinding getBinding() {
    return (ThemePreviewBinding) bindingDelegate.getValue(this, $$delegatedProperties[0]);
  }

  public final ThemeBean getCheckedTheme() {
    MutableState mutableStateHolder = checkedThemeState;
    if (mutableStateHolder == null) {
      Intrinsics.throwUninitializedPropertyAccessException("checkedThemeState");
      throw null;
    }
    return (ThemeBean) ((State) mutableStateHolder).getValue();
  }

  /**
   * Does nothing when the mode is unchanged, so repeated taps on the selected button have no
   * effect.
   */
  public final void setDayNightMode(int mode) {
    if (dayNightMode != mode) {
      dayNightMode = mode;
      FragmentActivity activity = requireActivity();
      // getClass() null-checks the activity, and the cast needs an AppCompatActivity host, or it
      // throws ClassCastException.
      activity.getClass();
      androidx.appcompat.app.AppCompatDelegate delegate = ((androidx.appcompat.app.AppCompatActivity) activity).getDelegate();
      int newMode = dayNightMode;
      // AppCompat applies the mode at once only when it changed and the delegate is created.
      delegate.setLocalNightMode(newMode);
      // Recreates only when the loaded resources disagree with the new mode: with dark resources
      // (isLight false), switching to mode 1 recreates, while switching to mode 2 does not.
      if (!this.getResources().getBoolean(R.bool.isLight) && dayNightMode == 1
          || getResources().getBoolean(R.bool.isLight) && dayNightMode == 2)
        requireActivity().recreate();
    }
  }

  @Override
  public final String getClassName() {
    return "JTThemePreviewSupportFragment";
  }

  @Override
  public final boolean getSupportHideSoftInput() {
    return false;
  }

  @Override
  public final Toolbar getSupportToolbar() {
    ThemePreviewBinding binding = getBinding();
    MaterialToolbar materialToolbar = binding.toolbar;
    materialToolbar.getClass();
    return materialToolbar;
  }

  @Override
  public final String getTrackFrom() {
    return "themePreview";
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String themeName = com.zenrimex.cyvabex.theme.ThemeManager.THEME_KEY_DEFAULT;
    com.zenrimex.cyvabex.theme.ThemeManager themeManager = com.zenrimex.cyvabex.theme.ThemeManager.getInstance();
    Context context = requireContext();
    themeManager.getClass();
    currentTheme = themeManager.getActivityTheme(context);
    int type;
    int id;
    // Saved state wins over arguments, so after recreation the fragment restores the user's pick
    // and mode, not the original ones.
    if (savedInstanceState != null) {
      type = savedInstanceState.getInt("arg_theme_type");
      id = savedInstanceState.getInt("arg_theme_id");
      dayNightMode = savedInstanceState.getInt("arg_day_night_mode");
    } else {
      Bundle arguments = requireArguments();
      type = arguments.getInt("arg_theme_type");
      Bundle arguments0 = requireArguments();
      id = arguments0.getInt("arg_theme_id");
      Resources resources = getResources();
      // The first mode follows the loaded resources: isLight true gives 1, otherwise 2.
      dayNightMode = resources.getBoolean(R.bool.isLight) ? 1 : 2;
    }
    // Type 3 loads cute themes from ProHelper, type 2 personality themes, and any other value pure
    // themes.
    if (type == 3) {
      Context requireContext = requireContext();
      List cuteThemeResBeans = ProHelper.getInstance().getCuteThemeResBeans(requireContext);
      displayThemeList = cuteThemeResBeans;
    } else if (type == 2) {
      Context requireContext = requireContext();
      List personalityThemes = ThemeManager.getPersonalityThemes(requireContext);
      displayThemeList = personalityThemes;
    } else {
      Context requireContext = requireContext();
      List pureThemes = ThemeManager.getPureThemes(requireContext);
      displayThemeList = pureThemes;
    }
    Iterable theme = displayThemeList;
    ThemeBean themeItem = null;
    // Linear search for the first theme with a matching id; if id 7 is not in the list, the first
    // element is used.
    for (Object element: theme) {
      int themeId = ((ThemeBean) element).id;
      if (themeId == id) {
        themeItem = (ThemeBean) element;
        break;
      }
    }
    if (themeItem == null) {
      List displayThemeList = this.displayThemeList;
      if (displayThemeList == null) {
        Intrinsics.throwUninitializedPropertyAccessException("displayThemeList");
        throw null;
      }
      // CollectionsKt.first throws NoSuchElementException when the chosen list is empty.
      themeItem = (ThemeBean) CollectionsKt.first(displayThemeList);
    }
    // Under structural equality, setting an equal theme does not trigger recomposition.
    MutableState thing = SnapshotStateKt.mutableStateOf(themeItem, SnapshotStateKt.structuralEqualityPolicy());
    checkedThemeState = thing;
  }

  @Override
  public final void onCreateOptionsMenuSupport(Menu menu) {
    menu.getClass();
    ThemePreviewBinding binding = getBinding();
    MaterialToolbar materialToolbar = binding.toolbar;
    int menuRes = R.menu.menu_done;
    // The menu is inflated into the toolbar, while the done item is looked up in the menu passed
    // in.
    materialToolbar.inflateMenu(menuRes);
    MenuItem doneItem = menu.findItem(R.id.action_done);
    doneItem.getClass();
    // The done item is bound through TalkiePodsUtil.bindMenuItem with a DispatchSupplier built on
    // this fragment.
    TalkiePodsUtil.bindMenuItem(this, doneItem, new DispatchSupplier(this, 5));
    super.onCreateOptionsMenuSupport(menu);
  }

  @Override
  public final void onPrepareOptionsMenuSupport(Menu menu) {
    menu.getClass();
    ProHelper proHelper = ProHelper.getInstance();
    Context context = requireContext();
    MenuItem menuItem = menu.findItem(R.id.action_done);
    int themeId = getCheckedTheme().id;
    ThemeBean scopeHandle = this.currentTheme;
    if (scopeHandle == null) {
      Intrinsics.throwUninitializedPropertyAccessException("currentTheme");
      throw null;
    }
    int currentTheme = scopeHandle.id;
    // Enabled only when the ids differ: checked id 4 with current id 4 disables the item.
    proHelper.enableMenuItem(context, menuItem, themeId != currentTheme);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.getClass();
    // The type comes from the checked theme, so a restore rebuilds the list that holds it.
    outState.putInt("arg_theme_type", getCheckedTheme().getItemType());
    outState.putInt("arg_theme_id", getCheckedTheme().id);
    outState.putInt("arg_day_night_mode", dayNightMode);
    super.onSaveInstanceState(outState);
  }

  @Override
  public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
    view.getClass();
    // The composition is disposed when the view tree's lifecycle is destroyed, matching the
    // fragment view's lifetime.
    getBinding().themePreviewContent.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
    ComposeView composeView = getBinding().themePreviewContent;
    ContentLambda content = new ContentLambda(this, 18);
    // ContentLambda(this, 18) is wrapped as a tracked composable lambda for the preview.
    composeView.setContent((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1499940352, true, content));
    getBinding().lightButton.setSelected(dayNightMode == 1);
    int lightIcon = R.attr.themeLightIconSelected;
    // The light button shows its selected icon only in mode 1; the dark button mirrors this for
    // mode 2.
    if (dayNightMode != 1)
      lightIcon = R.attr.themeLightIcon;
    int lightDrawable = TalkiePodsUtil.resolveAttr(this, lightIcon);
    getBinding().lightButton.setVectorDrawableStart(lightDrawable);
    getBinding().darkButton.setSelected(dayNightMode == 2);
    int darkIcon = R.attr.themeNightIcon;
    if (dayNightMode == 2)
      darkIcon = R.attr.themeNightIconSelected;
    int darkDrawable = TalkiePodsUtil.resolveAttr(this, darkIcon);
    getBinding().darkButton.setVectorDrawableStart(darkDrawable);
    VectorCompatTextView lightButton = getBinding().lightButton;
    lightButton.getClass();
    // throttleFirst lets only the first click in each 500 ms window through: taps at 0, 200 and
    // 600 ms pass at 0 and 600.
    Observable clicks = RxView.clicks(lightButton).map(new ViewClickMapper(lightButton, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
    ThemeSelectAction thing = new ThemeSelectAction(this, 5);
    FunctionAdapter thing1 = new FunctionAdapter(5, thing);
    Consumer error = Functions.emptyConsumer();
    Action action = Functions.EMPTY_ACTION;
    // ObservableDoOnEach runs the adapter on each click, with empty error and completion handlers.
    Observable consumer = new ObservableDoOnEach(clicks, thing1, error, action, action);
    FragmentEvent lifecycleE = FragmentEvent.DESTROY_VIEW;
    // bindUntilEvent ends the subscription at DESTROY_VIEW, so clicks stop being handled once the
    // binding's view is gone.
    consumer.compose(bindUntilEvent(lifecycleE)).subscribe();
    VectorCompatTextView darkButton = getBinding().darkButton;
    darkButton.getClass();
    Observable clicks0 = RxView.clicks(darkButton).map(new ViewClickMapper(darkButton, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
    // The dark button uses the same pipeline, with ThemeSelectAction(this, 0) and the same error
    // consumer, action and lifecycle event.
    ThemeSelectAction thing0 = new ThemeSelectAction(this, 0);
    FunctionAdapter darkMapper = new FunctionAdapter(0, thing0);
    Observable consumer0 = new ObservableDoOnEach(clicks0, darkMapper, error, action, action);
    consumer0.compose(bindUntilEvent(lifecycleE)).subscribe();
  }
}
