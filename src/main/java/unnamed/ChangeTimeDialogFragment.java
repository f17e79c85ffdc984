/*
 * A bottom-sheet dialog where the user picks a duration of whole hours plus 0 or 30 minutes and
 * submits it through a ChangeTimeViewModel. One boolean argument switches the title to the
 * daily-time text and is passed to both the picker listener and the Done click consumer.
 * onViewCreated fills the two pickers, wires a throttled Done button, and observes the view
 * model's result, error and loading LiveData with handlers tied to the view lifecycle. Two view
 * models are created lazily on first getValue.
 */
package unnamed;

import kotlin.reflect.KProperty;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import androidx.lifecycle.MutableLiveData;
import com.jakewharton.rxbinding2.view.RxView;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.LazyThreadSafetyMode;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import androidx.lifecycle.ViewModelLazy;

public final class ChangeTimeDialogFragment extends BaseBottomSheetFragment {
    /**
     * Its single entry is the KProperty for binding, which getBinding passes to bindingDelegate so
     * it can resolve the view binding.
     */
    public static final KProperty[] delegatedProperties;
    public static final ChangeTimeDialogCompanion Companion;
    /**
     * Argument key read in onViewCreated; an absent key or missing arguments count as false.
     */
    private static final String KEY_CHANGE_DAILY_USAGE_LIMIT_TIME = "key_change_daily_usage_limit_time";
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    public final ViewModelLazy hostViewModel;
    /**
     * Its store and extras come from the owner lazy below, and its factory comes from a
     * DispatchSupplier on this fragment.
     */
    public final ViewModelLazy timeViewModel;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(ChangeTimeDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/DialogFragmentTalkiepodsChangeTimeBinding;", 0);
        Reflection.property1(bindingProperty);
        delegatedProperties = new KProperty[]{bindingProperty};
        Companion = new ChangeTimeDialogCompanion();
    }

    public ChangeTimeDialogFragment() {
        KClass hostClass = Reflection.getOrCreateKotlinClass(talkiepods.TalkiePodsListViewModel.class);
        FragmentProducer storeProducer = new FragmentProducer(this, 0);
        FragmentProducer extrasProducer = new FragmentProducer(this, 1);
        FragmentProducer factoryProducer = new FragmentProducer(this, 2);
        hostViewModel = new ViewModelLazy(hostClass, storeProducer, factoryProducer, extrasProducer);
        DispatchSupplier timeFactory = new DispatchSupplier(this, 0);
        FragmentProducer ownerProducer = new FragmentProducer(this, 3);
        // LazyThreadSafetyMode.NONE adds no locking, so this owner must be first read from a
        // single thread.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerProducer(ownerProducer, 5));
        KClass timeClass = Reflection.getOrCreateKotlinClass(ChangeTimeViewModel.class);
        ViewModelStoreProducer timeStore = new ViewModelStoreProducer(owner, 0);
        ViewModelStoreProducer timeExtras = new ViewModelStoreProducer(owner, 23);
        timeViewModel = new ViewModelLazy(timeClass, timeStore, timeFactory, timeExtras);
    }

    public final DialogFragmentTalkiepodsChangeTimeBinding getBinding() {
        return (DialogFragmentTalkiepodsChangeTimeBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    // While the change is being sent, the sheet can't be dismissed and its pickers and button are off.
    public final void setInteractionEnabled(boolean enabled) {
        setCancelable(enabled);
        getBinding().npHour.setEnabled(enabled);
        getBinding().npMinute.setEnabled(enabled);
        getBinding().btDone.setEnabled(enabled);
    }

    @Override
    public final boolean isEmbedded() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_talkiepods_change_time;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws NullPointerException right away if view is null, before any setup runs.
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        boolean dailyLimit = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            dailyLimit = bundle.getBoolean(KEY_CHANGE_DAILY_USAGE_LIMIT_TIME, false);
        }
        if (dailyLimit) {
            getBinding().tvTitle.setText(R.string.TalkiePods_daily_time);
        }
        PickerListener pickerListener = new PickerListener(this, dailyLimit);
        NumberPicker pickerHour = getBinding().npHour;
        // IntRange is inclusive, so this yields 25 labels for hours 0 through 24, and the picker
        // index equals the hour. For example, index 3 shows "3" followed by the hour abbreviation.
        IntRange intRange = new IntRange(0, 24);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
        Iterator hourIterator = intRange.iterator();
        while (hourIterator.hasNext()) {
            arrayList.add(((IntIterator) hourIterator).nextInt() + " " + getString(R.string.hour_abbr));
        }
        // The 25 labels match the 0..24 range set below, so NumberPicker has a label for every
        // value.
        pickerHour.setDisplayedValues((String[]) arrayList.toArray(new String[0]));
        pickerHour.setMinValue(0);
        pickerHour.setMaxValue(24);
        pickerHour.setValue(0);
        // The hour and minute pickers share one listener that carries the daily-limit flag.
        pickerHour.setOnValueChangedListener(pickerListener);
        NumberPicker pickerMinutes = getBinding().npMinute;
        // Only two minute choices exist, so picker index 0 means 0 minutes and index 1 means 30
        // minutes.
        Iterable minuteValues = (Iterable) CollectionsKt.listOf(new Integer[]{0, 30});
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(minuteValues, 10));
        Iterator it = minuteValues.iterator();
        while (it.hasNext()) {
            arrayList2.add(((Number) it.next()).intValue() + " " + getString(R.string.minute_abbr));
        }
        pickerMinutes.setDisplayedValues((String[]) arrayList2.toArray(new String[0]));
        pickerMinutes.setMinValue(0);
        pickerMinutes.setMaxValue(1);
        // Index 1 is selected, so the sheet opens at 0 hours 30 minutes.
        pickerMinutes.setValue(1);
        pickerMinutes.setOnValueChangedListener(pickerListener);
        ProgressLoadingButton btDone = getBinding().btDone;
        btDone.getClass();
        ViewUtils4.runWhenReady(btDone, new ViewTask(btDone, 17));
        CardStyleUtil.applyTouchFeedback(btDone);
        // Clicks first pass the ViewClickMapper filter. throttleFirst then lets the first click
        // through and drops any others for the next 500 ms, which keeps rapid taps from sending
        // several requests.
        Observable clicks = RxView.clicks(btDone).filter(new ViewClickMapper(btDone, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
        DoneClickConsumer doneClickConsumer = new DoneClickConsumer(5, this, dailyLimit);
        FunctionAdapter callbackAdapter = new FunctionAdapter(doneClickConsumer, 0);
        // The consumer runs for each click that passes the throttle; the error, complete and
        // terminate callbacks are no-ops.
        Observable doneClicks = new ObservableDoOnEach(clicks, callbackAdapter, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        FragmentEvent event = LifecycleEvent.DESTROY_VIEW;
        // The subscription is disposed at DESTROY_VIEW, so it never outlives the view it listens
        // to. subscribe() takes no handlers because the work is done in the doOnEach consumer.
        doneClicks.compose(bindUntilEvent(event)).subscribe();
        // Result, error and loading events each get their own handler kind (1, 2, 0).
        MutableLiveData resultEvent = ((ChangeTimeViewModel) this.timeViewModel.getValue()).resultEvent;
        ControlResponseHandler resultObserver = new ControlResponseHandler(this, 1);
        resultEvent.observe(getViewLifecycleOwner(), new ObserverAdapter(3, resultObserver));
        MutableLiveData errorEvent = ((ChangeTimeViewModel) this.timeViewModel.getValue()).errorEvent;
        ControlResponseHandler errorObserver = new ControlResponseHandler(this, 2);
        errorEvent.observe(getViewLifecycleOwner(), new ObserverAdapter(3, errorObserver));
        MutableLiveData loadingEvent = ((ChangeTimeViewModel) this.timeViewModel.getValue()).loadingEvent;
        ControlResponseHandler loadingObserver = new ControlResponseHandler(this, 0);
        loadingEvent.observe(getViewLifecycleOwner(), new ObserverAdapter(3, loadingObserver));
    }
}
