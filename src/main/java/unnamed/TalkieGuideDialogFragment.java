/*
 * Bottom sheet that leads the user through a paged guide whose steps ask for permissions such as
 * audio recording and notifications. onCreate loads the guide items, filtered when ids are passed
 * in the arguments. onViewCreated sizes the pager, fills it from those items and wires the two
 * buttons through throttled click streams that last until the view is destroyed.
 * requestPermissionForStep turns a permission id into an Observable with the step's outcome, and
 * requestSecondPermission uses it for a page's second item. On dismissal a set dismissSignal
 * receives dismissResult and completes.
 */
package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;

import com.cyvabex.databinding.DialogFragmentTalkieGuideBinding;
import com.jakewharton.rxbinding2.view.RxView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class TalkieGuideDialogFragment extends BaseBottomSheetFragment {
    /**
     * Property reference used as the key when bindingDelegate resolves the view binding in
     * getBinding.
     */
    public static final KProperty[] bindingProperties;
    public static final Object sLogger;
    /**
     * Set in onCreate and given unchanged to the pager adapter, so list indices match page
     * positions; reading it while null throws UninitializedPropertyAccessException.
     */
    public List<TalkieGuideItem> guideListItems;
    public ListenerReleaser dismissSignal;
    /**
     * Value pushed to dismissSignal when the dialog is dismissed; false by default.
     */
    public boolean dismissResult;
    public final FragmentViewBindingDelegate bindingDelegate;
    /**
     * One instance is kept so the same callback registered in onViewCreated can be unregistered in
     * onDestroyView.
     */
    public final PageChangeCallback pageChangeCallback;

    static {
        final PropertyReference1Impl propertyReference1Impl = new PropertyReference1Impl(TalkieGuideDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/DialogFragmentTalkieGuideBinding;", 0);
        bindingProperties = new KProperty[] { propertyReference1Impl };
        sLogger = new Object();
    }

    public TalkieGuideDialogFragment() {
        this.bindingDelegate = new FragmentViewBindingDelegate();
        this.pageChangeCallback = new PageChangeCallback(this, 6);
    }

    /**
     * Finds view id n on the current page: the first RecyclerView child of the pager is passed,
     * with the current index, to TalkieGuideAdapter.getViewByPosition. With no RecyclerView child
     * it ends in Errors.throwNoSuchElement, a missing view fails the getClass null check with
     * NullPointerException, and a view that is not a CheckBox fails the cast.
     */
    public final CheckBox findCheckBox(final int n) {
        final ViewGroup guidePager = this.getBinding().guidePager;
        guidePager.getClass();
        int i = 0;
        while (i < guidePager.getChildCount()) {
            final View child = guidePager.getChildAt(i);
            // getChildAt gives null only when the index is out of range, which happens if the
            // child count shrinks during the scan.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            ++i;
            if (child instanceof RecyclerView) {
                final RecyclerView recyclerView = (RecyclerView)child;
                final RecyclerView.Adapter adapter = this.getBinding().guidePager.getAdapter();
                adapter.getClass();
                final View viewByPosition = ((TalkieGuideAdapter)adapter).getViewByPosition(recyclerView, this.getBinding().guidePager.getCurrentItem(), n);
                viewByPosition.getClass();
                return (CheckBox)viewByPosition;
            }
        }
        Errors.throwNoSuchElement("Sequence contains no element matching the predicate.");
        return null;
    }

    public final DialogFragmentTalkieGuideBinding getBinding() {
        final KProperty kProperty = bindingProperties[0];
        return (DialogFragmentTalkieGuideBinding)bindingDelegate.getValue(this, kProperty);
    }

    /**
     * Turns a guide permission id into an Observable with the step's outcome. Id 1 asks for audio
     * recording with a rationale, 2 handles notifications according to system level and current
     * state, 3 shows a not-granted dialog naming the app with an enable option, and any other id
     * emits false at once.
     */
    public final Observable requestPermissionForStep(final int n) {
        Observable result = null;
        switch (n) {
            default: {
                return Observable.just(Boolean.FALSE);
            }
            case 1: {
                final String[] array = { "android.permission.RECORD_AUDIO" };
                final String string = this.getString(R.string.Permission_record_audio);
                string.getClass();
                result = RuntimePermissions.requestPermissionsWithRationale(this, array, string, true, null).map(new ViewClickMapper(new HexFormatter(22), 20));
                break;
            }
            case 2: {
                // When SdkUtils.isSdkAtLeast(O) is false, the step emits true without asking
                // anything.
                if (!SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
                    return Observable.just(Boolean.TRUE);
                }
                // Notifications already enabled: a single true, which runs GuideAction 1 when
                // emitted, is zipped with the first bus event. The step finishes only after such
                // an event arrives, StepConsumer forms the value, and any error becomes false.
                if (CollectionUtil.areNotificationsEnabled(this.requireContext())) {
                    final Observable events = EventBusProvider.instance.observe(com.zenrimex.cyvabex.rx.RxBus.Event.class);
                    final Observable busEvents = new EventStream(events).toObservable();
                    final Observable justTrue = Observable.just(Boolean.TRUE);
                    final FunctionAdapter stepConsumer = new FunctionAdapter(new GuideAction(this, 1), 22);
                    final ObservableDoOnEach callbackSubscriber = new ObservableDoOnEach(justTrue, stepConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    // This branch returns before the mapping shared at the end of case 2.
                    return Observable.zip(busEvents, callbackSubscriber, new StepConsumer(new GuideCallback(this, 1), 23)).onErrorReturnItem(Boolean.FALSE);
                }
                // At TIRAMISU and above the runtime POST_NOTIFICATIONS permission is requested;
                // below that level, where this permission does not exist, a dialog offering the
                // settings screen is shown instead.
                if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
                    final String[] array = { "android.permission.POST_NOTIFICATIONS" };
                    final String string = this.getString(R.string.Permission_notification);
                    string.getClass();
                    result = RuntimePermissions.requestPermissionsWithRationale(this, array, string, true, null);
                }
                else {
                    final ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
                    confirmDialogBuilder.message = this.getString(R.string.Permission_notification);
                    confirmDialogBuilder.positiveText = this.getString(R.string.Go_to_settings);
                    confirmDialogBuilder.negativeText = this.getString(R.string.Cancel);
                    result = ((Observable) DialogBuilderKt.orDefault(DialogBuilderKt.showDialog(confirmDialogBuilder), Boolean.FALSE)).flatMap(new FunctionAdapter(new GuideAction(this, 0), 15)).map(new FunctionAdapter(new PermissionFunction(21), 17));
                }
                return result.map(new ViewClickMapper(new HexFormatter(21), 21));
            }
            case 3: {
                final ConfirmDialogBuilder confirmDialogBuilder2 = new ConfirmDialogBuilder(this);
                confirmDialogBuilder2.title = this.getString(R.string.Popup_not_granted);
                final Context requireContext = this.requireContext();
                final CopyOnWriteArrayList listeners = FeatureFlags.listeners;
                confirmDialogBuilder2.message = this.getString(R.string.Popup_not_granted_description_format, requireContext.getString(R.string.app_name));
                confirmDialogBuilder2.positiveText = this.getString(R.string.Enable);
                // The dialog result, with false as the fallback, is paired with the context so
                // that StepFunction 2 can build the next Observable from both.
                return Observable.zip(DialogBuilderKt.orDefault(DialogBuilderKt.showDialog(confirmDialogBuilder2), Boolean.FALSE), Observable.just(this.requireContext()), new CombineFunction(5)).flatMap(new StepFunction(2));
            }
        }
        // Reached only from case 1; every other branch returns inside the switch.
        return result;
    }

    /**
     * Acts only when the second checkbox is visible and checked. It then
     * requests the current page's second permission item, so that page needs at least two. Returns
     * true when a request was started.
     */
    public final boolean requestSecondPermission() {
        final CheckBox secondCheckBox = this.findCheckBox(R.id.cbPermissionSecond);
        if (secondCheckBox.getVisibility() != View.VISIBLE || !secondCheckBox.isChecked()) {
            return false;
        }
        final List<TalkieGuideItem> guideListItems = this.guideListItems;
        if (guideListItems != null) {
            // Page position and list index agree because onViewCreated gives this same list to the
            // adapter.
            final List permissionItems = guideListItems.get(this.getBinding().guidePager.getCurrentItem()).permissionItems;
            permissionItems.getClass();
            final Observable requestPermissionForStep = this.requestPermissionForStep(((TalkieGuidePermission)permissionItems.get(1)).id);
            final FunctionAdapter stepConsumer = new FunctionAdapter(new GuideAction(this, 5), 27);
            // The request lasts until DESTROY_VIEW, and each result it emits triggers GuideAction
            // 5.
            DialogBuilderKt.subscribeUntil(this.lifecycle(), FragmentEvent.DESTROY_VIEW, new ObservableDoOnEach(requestPermissionForStep, stepConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION));
            return true;
        }
        // Reached only before onCreate has set the list.
        Intrinsics.throwUninitializedPropertyAccessException("guideListItems");
        throw null;
    }

    public final void goToNextGuidePage() {
        // Scrolls one page forward with animation; on the last page ViewPager2 clamps the index,
        // so the page stays the same.
        this.getBinding().guidePager.setCurrentItem(this.getBinding().guidePager.getCurrentItem() + 1, true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_talkie_guide;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean isEmbedded() {
        return true;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // All guide items come from ProHelper. When the arguments carry an id array, only items
        // whose id is in it are kept, in source order, so an empty array leaves no pages and
        // unknown ids are ignored.
        List talkieGuideListItems = ProHelper.getInstance().getTalkieGuideListItems(this.requireContext());
        final BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            final int[] intArray = arguments.getIntArray("arg_guide_item_ids");
            if (intArray != null) {
                talkieGuideListItems.getClass();
                final ArrayList filtered = new ArrayList<>();
                for (final Object item : talkieGuideListItems) {
                    if (kotlin.collections.ArraysKt.contains(intArray, ((TalkieGuideItem)item).id)) {
                        filtered.add(item);
                    }
                }
                talkieGuideListItems = filtered;
            }
        }
        talkieGuideListItems.getClass();
        this.guideListItems = talkieGuideListItems;
    }

    @Override
    public final void onDestroyView() {
        // Matches the registration in onViewCreated, so each created view registers and releases
        // the callback once.
        this.getBinding().guidePager.unregisterOnPageChangeCallback(this.pageChangeCallback);
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        dialogInterface.getClass();
        super.onDismiss(dialogInterface);
        // Nothing is sent when no dismissSignal is set; when one is set, dismissResult and
        // completion are sent only while its released flag is false.
        final ListenerReleaser dismissSignal = this.dismissSignal;
        if (dismissSignal != null) {
            final boolean dismissResult = this.dismissResult;
            final io.reactivex.Observer downstream = dismissSignal.observer;
            if (!((AtomicBoolean)dismissSignal.released).get()) {
                downstream.onNext(dismissResult);
                downstream.onComplete();
            }
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Touches outside the sheet do not close it.
            dialog.setCanceledOnTouchOutside(false);
        }
        final View rootView = this.getBinding().rootView;
        rootView.getClass();
        // When the root already has a settled layout, its height can be used now; otherwise
        // LayoutChangeListener 7 is attached instead of reading a height that is not final yet.
        final boolean laidOut = rootView.isLaidOut();
        if (laidOut && !rootView.isLayoutRequested()) {
            final ViewGroup.LayoutParams layoutParams = this.getBinding().guidePager.getLayoutParams();
            layoutParams.getClass();
            final ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams)layoutParams;
            final int height = this.getBinding().rootView.getHeight();
            final Context context = this.getBinding().rootView.getContext();
            context.getClass();
            // Pager gets the height left after the action bar, the secondary button and a 100dp margin
            constraintParams.matchConstraintMaxHeight = height - (int)ThemeUtils.resolveDimension(context, R.attr.actionBarSize) - this.getBinding().secondaryButton.getHeight()
                    - (int)(100.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            // For example a 2000 px root, a 168 px action bar, a 144 px secondary button and
            // density 3, where 100 dp rounds to 300 px, leave a maximum height of 1388 px.
            this.getBinding().guidePager.setLayoutParams(constraintParams);
        }
        else {
            rootView.addOnLayoutChangeListener(new LayoutChangeListener(this, 7));
        }
        final ViewPager2 guidePager = this.getBinding().guidePager;
        // Swiping is disabled, so the page changes only from code such as goToNextGuidePage.
        guidePager.setUserInputEnabled(false);
        guidePager.registerOnPageChangeCallback(this.pageChangeCallback);
        final List<TalkieGuideItem> guideListItems = this.guideListItems;
        if (guideListItems != null) {
            guidePager.setAdapter(new TalkieGuideAdapter(guideListItems));
            final AppCompatTextView actionButton = this.getBinding().actionButton;
            actionButton.getClass();
            CardStyleUtil.applyActionStyle(actionButton);
            ViewExtensions.setClickAction(actionButton, new ClickCallback(actionButton, 1));
            final AppCompatTextView secondaryButton = this.getBinding().secondaryButton;
            secondaryButton.getClass();
            // throttleFirst passes the first click and drops the others for 500 ms, so a double
            // tap runs GuideAction 2 once; the subscription ends at DESTROY_VIEW.
            final Observable secondaryClicks = RxView.clicks(secondaryButton).map(new ViewClickMapper(secondaryButton, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
            final FunctionAdapter stepConsumer = new FunctionAdapter(new GuideAction(this, 2), 24);
            new ObservableDoOnEach(secondaryClicks, stepConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(com.trello.rxlifecycle3.RxLifecycle.bindUntilEvent(this.lifecycle(), FragmentEvent.DESTROY_VIEW)).subscribe();
            final AppCompatTextView actionButton2 = this.getBinding().actionButton;
            actionButton2.getClass();
            // The action button uses the same throttling, and its clicks run GuideAction 3.
            final Observable actionClicks = RxView.clicks(actionButton2).map(new ViewClickMapper(actionButton2, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
            final FunctionAdapter stepConsumer3 = new FunctionAdapter(new GuideAction(this, 3), 25);
            DialogBuilderKt.subscribeUntil(this.lifecycle(), FragmentEvent.DESTROY_VIEW, new ObservableDoOnEach(actionClicks, stepConsumer3, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION));
            return;
        }
        // Reached only if the view is created before onCreate has assigned the list.
        Intrinsics.throwUninitializedPropertyAccessException("guideListItems");
        throw null;
    }
}
