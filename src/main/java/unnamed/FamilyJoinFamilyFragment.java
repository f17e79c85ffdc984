/*
 * Shows a screen for entering a family code in a letter field and three digit fields of three
 * characters each. Each field's text-change events reach handlers bound until the view is
 * destroyed. onInputChanged either publishes a FamilyCodeChangedEvent carrying the joined code, or
 * sets ignoreTextChanges and defers spreading the text across fields to a posted runnable. Code
 * events are debounced, moved to the main thread and switch-mapped, join clicks are throttled, and
 * analytics are sent when the fragment is created and destroyed. An optional family id argument
 * prefills the fields once.
 */
package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import kotlin.text.StringsKt;

public final class FamilyJoinFamilyFragment extends BaseFragment2 {
    public static final KProperty[] $$delegatedProperties;
    /**
     * While true, onInputChanged returns at once so that the fragment's own edits to the fields
     * are not treated as user input; clearInputs and onInputChanged set it.
     */
    public boolean ignoreTextChanges;
    public ServerFriend serverFriend;
    /**
     * Read only in onDestroy; when false the reported result is "fail".
     */
    public boolean joinSuccess;
    public final FragmentViewBindingDelegate binding$delegate = new FragmentViewBindingDelegate();
    /**
     * Lazily built array of input fields that the index helpers walk; hasFilledAfter treats index
     * 2 as the last field.
     */
    public final Lazy editTexts;

    static {
        // Builds the property reference that getBinding passes to the view-binding delegate, so
        // index 0 of $$delegatedProperties must remain the binding property.
        PropertyReference1Impl binding = new PropertyReference1Impl(FamilyJoinFamilyFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportFamilyJoinFamilyBinding;", 0);
        kotlin.jvm.internal.Reflection.property1(binding);
        $$delegatedProperties = new KProperty[]{binding};
    }

    public FamilyJoinFamilyFragment() {
        super(R.layout.fragment_support_family_join_family);
        this.editTexts = LazyKt.lazy(
                new BindingLazyFactory(this, 6)
        );
    }

    public final FragmentSupportFamilyJoinBinding getBinding() {
        return (FragmentSupportFamilyJoinBinding) this.binding$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final EditText[] getEditTexts() {
        return (EditText[]) this.editTexts.getValue();
    }

    /**
     * Walks backward from index to the nearest field holding text and returns 0 when none does,
     * even if field 0 is empty; for example, fields "1", "23", "" with index 2 give 1.
     */
    public final int findLastFilledIndex(int index) {
        if (index == 0) {
            return index;
        }

        CharSequence text = getEditTexts()[index].getText();

        if (text.length() > 0) {
            return index;
        }

        return findLastFilledIndex(index - 1);
    }

    /**
     * Joins the trimmed letter field and the three digit fields with no separator, so empty fields
     * add nothing; for example, "A", "123", "45", "" gives "A12345".
     */
    public final String getDigits() {
        Editable ed1 = getBinding().letterInput.getText();
        CharSequence d1 = StringsKt.trim(ed1);
        Editable ed2 = getBinding().digitsInput1.getText();
        CharSequence d2 = StringsKt.trim(ed2);
        Editable ed3 = getBinding().digitsInput2.getText();
        CharSequence d3 = StringsKt.trim(ed3);
        Editable ed4 = getBinding().digitsInput3.getText();
        CharSequence d4 = StringsKt.trim(ed4);
        return "" + d1 + d2 + d3 + d4;
    }

    public final void onInputChanged(int index, com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent event) {
        if (this.ignoreTextChanges) {
            return;
        }
        int start = event.start();
        CharSequence seq = event.text();
        // The end position of the inserted text, start plus count; it is 0 only for a change at
        // position 0 that inserts nothing, such as deleting a field's whole text.
        int insertCount = start + event.count();
        boolean hasIncomplete = hasIncompleteBefore(index);

        // Breaking out of this block leads to deferred redistribution. That happens when an
        // earlier field is short and this one has text, when the text exceeds 3 characters, or
        // when it is under 3 while a later field has text. For example, "1234" or an "12" before a
        // filled field is deferred, while "123" is published at once.
        split: {
            if (hasIncomplete) {
                if (seq.length() > 0) {
                    break split;
                }
            }
            if ((seq.length() >= 3 || !hasFilledAfter(index)) && seq.length() <= 3) {
                // A field past the first that was emptied from its start also posts ScrollToIndex
                // for this index before publishing the code.
                if (insertCount == 0 && index > 0) {
                    getBinding().digitsInput1.post(new ScrollToIndex(this, index, 8));
                    EventBusProvider bus = EventBusProvider.bus;
                    FamilyCodeChangedEvent ev = new FamilyCodeChangedEvent(getDigits());
                    EventBusProvider.bus.post(ev);
                    return;
                }
                EventBusProvider bus = EventBusProvider.bus;
                FamilyCodeChangedEvent ev = new FamilyCodeChangedEvent(getDigits());
                EventBusProvider.bus.post(ev);
                return;
            }
        }
        // The text has to be spread over the fields; that is done after this change completes
        this.ignoreTextChanges = true;
        // Posting to the view's queue runs the redistribution after the current text-change
        // callback returns, using the event, insert end, index and short-field flag captured here.
        getBinding().digitsInput1.post(new InputChangeRunnable(this, event, insertCount, index, hasIncomplete));
    }

    /**
     * Returns true if any field after index, up to index 2, holds text; for example, index 0 with
     * fields "123", "", "4" is true.
     */
    public final boolean hasFilledAfter(int index) {
        if (index == 2) {
            return false;
        }
        CharSequence text = getEditTexts()[index + 1].getText();
        if (text.length() > 0) {
            return true;
        }
        return hasFilledAfter(index + 1);
    }

    /**
     * Returns true if any field before index holds fewer than 3 characters, scanning back to field
     * 0; index 0 has no earlier field and gives false.
     */
    public final boolean hasIncompleteBefore(int index) {
        if (index == 0) {
            return false;
        }
        EditText[] arr = getEditTexts();
        int prevIndex = index - 1;
        Editable ed = arr[prevIndex].getText();
        if (ed.length() < 3) {
            return true;
        }
        return hasIncompleteBefore(prevIndex);
    }

    /**
     * The flag is set before clearing so that the text-change events fired by each clear are
     * ignored, and it is reset only after focus moves to field 0; join is disabled because the
     * code is now empty.
     */
    public final void clearInputs() {
        this.ignoreTextChanges = true;
        for (EditText et : getEditTexts()) {
            et.getText().clear();
        }
        getEditTexts()[0].requestFocus();
        this.ignoreTextChanges = false;
        getBinding().joinButton.setEnabled(false);
    }

    /**
     * The consumer is the on-subscribe hook of doOnLifecycle, so it receives the dialog
     * subscription's Disposable; nothing runs on dispose.
     */
    public final void showJoinError(String message) {
        ConfirmDialogBuilder dlg = new ConfirmDialogBuilder(this);
        dlg.title = getString(R.string.family_request_fail_title);
        dlg.message = message;
        dlg.positiveText = getString(R.string.OK);
        Observable dialog = DialogBuilderKt.show(dlg);
        FragmentCallback callback = new FragmentCallback(this, 15);
        ConsumerPredicateAdapter consumer = new ConsumerPredicateAdapter(27, callback);
        new ObservableDoOnLifecycle(dialog, consumer, Functions.EMPTY_ACTION).subscribe();
    }

    /**
     * Undoes the locked state of a pending join: all four fields accept input again and the button
     * leaves its loading state.
     */
    public final void enableInputs() {
        getBinding().letterInput.setEnabled(true);
        getBinding().digitsInput1.setEnabled(true);
        getBinding().digitsInput2.setEnabled(true);
        getBinding().digitsInput3.setEnabled(true);
        getBinding().joinButton.stopLoading();
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    /**
     * Clamps the cursor to the range 0 to the text length; for example, 5 on "12" becomes 2 and -1
     * becomes 0.
     */
    public static void setSelectionSafely(EditText et, int idx) {
        int len = et.getText().length();
        int pos = androidx.core.math.MathUtils.clamp(idx, 0, len);
        et.setSelection(pos);
    }

    @Override
    public final String getClassName() {
        return "JTFamilyJoinFamilySupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    /**
     * Back is always consumed: the keyboard is hidden, and the screen is popped only when no join
     * is loading.
     */
    @Override
    public final boolean onBackPressedSupport() {
        FragmentActivity activity = requireActivity();
        AwaitHelper.hideSoftInput(activity);
        if (!getBinding().joinButton.isLoading()) {
            pop();
        }
        return true;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        io.realm.RealmResults groups = com.zenrimex.cyvabex.db.ServerGroupHelpers.getAllFamilyGroup(RealmHelper.getInstance());
        // The entry source comes from the host activity: home, signup, or otherwise share; the
        // type field is the number of family groups stored in Realm.
        String from = (activity instanceof MainSupportActivity)
                ? "home"
                : ((activity instanceof JTSignUpSupportActivity) ? "signup" : "share");
        Analytics.track("newFamilyRequest_page", "from", from, "type", String.valueOf(groups.size()));
    }

    /**
     * Reports the outcome event with the same source and group-count derivation as onCreate, plus
     * the join result.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = requireActivity();
        String result = this.joinSuccess ? "" : "fail";
        io.realm.RealmResults groups = com.zenrimex.cyvabex.db.ServerGroupHelpers.getAllFamilyGroup(RealmHelper.getInstance());
        String from = (activity instanceof MainSupportActivity)
                ? "home"
                : ((activity instanceof JTSignUpSupportActivity) ? "signup" : "share");
        Analytics.track("newFamilyRequest_result",
                "from", from,
                "type", String.valueOf(groups.size()),
                "result", result);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Shows the keyboard (WindowInsetsCompat.Type.ime() is 8); the compat controller picks the
        // platform path for the SDK level.
        androidx.core.view.WindowInsetsControllerCompat compat = new androidx.core.view.WindowInsetsControllerCompat(window, decor);
        compat.show(8);

        EditText letterInput = getBinding().letterInput;
        if (letterInput == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(null, "view == null");
            return;
        }
        Observable letterChanges = com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(letterInput);
        ConsumerPredicateAdapter letterHandler = new ConsumerPredicateAdapter(17, new FragmentCallback(this, 3));
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        // The handler runs as onNext with empty error and completion hooks; binding until
        // DESTROY_VIEW ends each subscription along with the view it observes.
        Observable obs = new ObservableDoOnEach(letterChanges, letterHandler, emptyConsumer, emptyAction, emptyAction);
        FragmentEvent evDestroy = LifecycleEvent.DESTROY_VIEW;
        obs.compose(bindUntilEvent(evDestroy)).subscribe();

        EditText digits1 = getBinding().digitsInput1;
        if (digits1 == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(null, "view == null");
            return;
        }
        new ObservableDoOnEach(com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(digits1),
                new ConsumerPredicateAdapter(18, new FragmentCallback(this, 18)), emptyConsumer, emptyAction, emptyAction)
                .compose(bindUntilEvent(evDestroy))
                .subscribe();

        EditText digits2 = getBinding().digitsInput2;
        if (digits2 == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(null, "view == null");
            return;
        }
        new ObservableDoOnEach(com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(digits2),
                new ConsumerPredicateAdapter(15, new FragmentCallback(this, 19)), emptyConsumer, emptyAction, emptyAction)
                .compose(bindUntilEvent(evDestroy))
                .subscribe();

        EditText digits3 = getBinding().digitsInput3;
        if (digits3 == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(null, "view == null");
            return;
        }
        new ObservableDoOnEach(com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(digits3),
                new ConsumerPredicateAdapter(16, new FragmentCallback(this, 0)), emptyConsumer, emptyAction, emptyAction)
                .compose(bindUntilEvent(evDestroy))
                .subscribe();

        // Only the second and third digit fields get focus listeners.
        getBinding().digitsInput2.setOnFocusChangeListener(new FocusListener(this, 0));
        getBinding().digitsInput3.setOnFocusChangeListener(new FocusListener(this, 1));

        ProgressLoadingButton btn = getBinding().joinButton;
        // Join waits for the code's owner: the lookup below (after the code's changes settle) enables it.
        btn.setEnabled(false);
        Observable btnPairs = CollectionUtil.pairViews(btn, btn).map(new ViewClickMapper(btn, 3));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // throttleFirst passes the first click and drops any further clicks within the next 500
        // ms.
        Observable clicks = btnPairs.throttleFirst(500L, unit);

        new ObservableDoOnEach(clicks, new ConsumerPredicateAdapter(24, new FragmentCallback(this, 8)),
                emptyConsumer, emptyAction, emptyAction)
                .compose(bindUntilEvent(evDestroy))
                .subscribe();

        // Debouncing on the io scheduler emits a code only after 300 ms without a newer one, so
        // typing several digits quickly yields one event.
        Observable bus = EventBusProvider.bus
                .toObservable(FamilyCodeChangedEvent.class)
                .debounce(300L, unit, Schedulers.io());

        Scheduler main = AndroidSchedulers.mainThread();

        // debounce emits on an io thread, so results move to the main thread before they reach the
        // views.
        Observable flow = bus.observeOn(AndroidSchedulers.mainThread());
        // switchMap disposes the work for an older code when a newer code arrives, so only the
        // latest code's result is handled.
        flow.switchMap(new FunctionAdapter(new FragmentCallback(this, 14), 0))
                .lift(DisposableHolder.INSTANCE)
                .compose(bindUntilEvent(evDestroy))
                .subscribe();

        // The id is removed from the arguments so that a later view recreation does not prefill
        // again.
        String arg = requireArguments().getString("arg_family_id");
        if (arg != null) {
            Bundle args = requireArguments();
            args.remove("arg_family_id");
            setArguments(args);

            Character firstChar = StringsKt.firstOrNull(arg);
            String firstCharStr;
            if (firstChar != null) {
                firstCharStr = firstChar.toString();
            } else {
                firstCharStr = "";
            }
            Pattern p1 = Pattern.compile("");
            String first = p1.matcher(firstCharStr).replaceAll("");

            if (first.length() > 0) {
                getBinding().letterInput.getText().clear();
                getBinding().letterInput.getText().append(first);

                // After the first character, non-digits are stripped and the rest is split into up
                // to three groups of three; for example, "B12-345-6789" fills "123", "456", "789",
                // and digits beyond nine are dropped. The text watchers subscribed above already
                // observe these appends.
                String rest = arg.substring(1);
                Pattern digitsPattern = Pattern.compile("[^0-9]");
                String onlyDigits = digitsPattern.matcher(rest).replaceAll("");

                if (onlyDigits.length() > 0) {
                    String part = onlyDigits.substring(0, Math.min(3, onlyDigits.length()));
                    getBinding().digitsInput1.getText().append(part);
                }
                if (onlyDigits.length() > 3) {
                    String part2 = onlyDigits.substring(3, Math.min(6, onlyDigits.length()));
                    getBinding().digitsInput2.getText().append(part2);
                }
                if (onlyDigits.length() > 6) {
                    String part3 = onlyDigits.substring(6, Math.min(9, onlyDigits.length()));
                    getBinding().digitsInput3.getText().append(part3);
                }
            }
        }

        // Runs on the letter field's queue after this method returns, once any prefilled text is
        // in place.
        getBinding().letterInput.post(new InitRunnable(this, 0));
    }
}
