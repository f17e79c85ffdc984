/*
 * A dialog that sends a parental-control request for the first friend in a lazily loaded Realm
 * result and relays the answer. When the result first loads, onChange builds a request chosen by
 * the source read from the arguments and starts it. Meanwhile, onViewCreated listens for response
 * events and continue-button clicks. All three subscriptions end at DESTROY_VIEW, and onDismiss
 * hands verifyResult to the pending emitter's observer.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.core.os.BundleCompat;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import io.realm.RealmResults;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle3.LifecycleProvider;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

public final class ParentalRequestFragment extends ParentalAccountDialogFragment implements OrderedRealmCollectionChangeListener {
    public static final int DEFAULT_FLAG;
    /**
     * onDismiss emits this only when it is non-null; while it is null, only completion is
     * signalled.
     */
    public Boolean verifyResult;
    /**
     * Handle for the request chain started in onChange; onDestroyView disposes and clears it.
     */
    public Disposable subscription;
    /**
     * Its observer receives verifyResult and completion on dismiss, unless it is already disposed.
     */
    public ListenerReleaser pendingEmitter;
    /**
     * Created on first getValue; this fragment becomes its change listener in onViewCreated and is
     * removed in onDestroyView.
     */
    public final Lazy friendResults;
    /**
     * Random for each fragment instance and passed into every request payload built in onChange.
     */
    public final String requestId;
    public final Lazy requestFrom;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Both lazies are only declared here; the query and the argument lookup run on first getValue.
     */
    public ParentalRequestFragment() {
        QueryLambda resultsInitializer = new QueryLambda(28);
        friendResults = LazyKt.lazy(resultsInitializer);
        String uuid = UUID.randomUUID().toString();
        requestId = uuid;
        // Resolved lazily from the fragment arguments.
        ArgumentLambda fromInitializer = new ArgumentLambda(this, 1);
        requestFrom = LazyKt.lazy(fromInitializer);
    }

    public final JTKidsParentControlManager.JTKidsParentControlFrom getFrom() {
        return (JTKidsParentControlManager.JTKidsParentControlFrom) requestFrom.getValue();
    }

    /**
     * Shown when no friend is found; the icon comes from a theme attribute, so it follows the
     * current theme.
     */
    public final void showRequestFailedDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.icon = TalkiePodsUtil.getAttrResId(this, R.attr.JTDialogErrorIcon);
        builder.message = getString(R.string.Parental_account_request_failed);
        builder.positiveText = getString(R.string.OK);
        ErrorFactory2.show(builder);
    }

    @Override
    public final void onChange(Object valueObj, OrderedCollectionChangeSet changes) {
        RealmResults value = (RealmResults) valueObj;
        // Only the initial load is acted on; later changes to the results send nothing.
        if (changes.getState() == OrderedCollectionChangeSet.State.INITIAL) {
            ServerFriend it = (ServerFriend) CollectionsKt.firstOrNull((java.util.List) value);
            // An empty result skips the request and shows the failure dialog below.
            if (it != null) {
                Person person = Person.fromServerFriend(it);
                Observable t;
                // DoodleShare reads a file path from arg_extra, which must be present or
                // requireNonNull throws. It prepares the file on the IO scheduler, then uploads it
                // toward the friend's uid together with the user's own uid.
                if (getFrom() == JTKidsParentControlManager.JTKidsParentControlFrom.DoodleShare) {
                    String uid = person.uid;
                    String selfUid = JTProfileManager.getInstance().getUeUid();
                    Context context = requireContext();
                    File file = new File(Objects.requireNonNull(requireArguments().getString("arg_extra")));
                    FileTaskLambda task = new FileTaskLambda(6, file, context);
                    Observable fileSource = new ObservableFromCallable(task);
                    Scheduler ioScheduler = Schedulers.io();
                    Observable subscribed = fileSource.subscribeOn(ioScheduler);
                    UploadLambda upload = new UploadLambda(uid, this, selfUid, 6);
                    t = subscribed.flatMap(new CaseDispatcher(upload, 8));
                } else {
                    JTKidsParentControlManager.JTKidsParentControlFrom from = getFrom();
                    JTIMParentalControlUserDataBean bean;
                    // Each branch passes requestId and the source name, plus fields specific to
                    // that branch.
                    switch (from) {
                        case ClickLink: {
                            JTIMParentalControlUserDataBean.Companion companion = JTIMParentalControlUserDataBean.Companion;
                            String name = getFrom().name();
                            String extra = requireArguments().getString("arg_extra");
                            // A missing or zero-length arg_extra is passed as a null link.
                            String link = extra != null ? extra.length() == 0 ? null : extra : null;
                            bean = ParentalUserDataCompanion.createDefault(companion, requestId, name, link, null, null, null, 56);
                            break;
                        }
                        case RemoveTalkiePods: {
                            // arg_extra must hold an ROTalkiePods here; without one, the getId
                            // call throws.
                            Object podsObj = BundleCompat.getParcelable(requireArguments(), "arg_extra", ROTalkiePods.class);
                            ROTalkiePods rOTalkiePods = (ROTalkiePods) podsObj;
                            JTIMParentalControlUserDataBean.Companion companion = JTIMParentalControlUserDataBean.Companion;
                            String name = getFrom().name();
                            String podsId = rOTalkiePods.getId();
                            String podsName = rOTalkiePods.getName();
                            String podsType = rOTalkiePods.getType();
                            bean = ParentalUserDataCompanion.createDefault(companion, requestId, name, null, podsId, podsName, podsType, 4);
                            break;
                        }
                        default: {
                            JTIMParentalControlUserDataBean.Companion companion = JTIMParentalControlUserDataBean.Companion;
                            String name = getFrom().name();
                            bean = ParentalUserDataCompanion.createDefault(companion, requestId, name, null, null, null, null, 60);
                            break;
                        }
                    }
                    t = Observable.just(bean);
                }
                // Both sources join here. Items are handled on the main thread and flat-mapped
                // through a step holding the friend's Person. Each result then goes to the
                // FragmentCallback with code 1.
                Observable observed = t.observeOn(AndroidSchedulers.mainThread());
                PersonLambda personLambda = new PersonLambda(person, 6);
                Observable mapped = observed.flatMap(new CaseDispatcher(personLambda, 7));
                FragmentCallback successCallback = new FragmentCallback(this, 1);
                CallbackAdapter5 successConsumer = new CallbackAdapter5(successCallback, 8);
                Observable withCallbacks = new ObservableDoOnEach(mapped, successConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                FragmentCallback errorCallback = new FragmentCallback(this, 2);
                // The error callback runs first. DisposableHolder.INSTANCE then ends the chain
                // quietly, so the error never reaches subscribe(), which has no error
                // consumer.
                Observable guarded = withCallbacks.doOnError(new CallbackAdapter5(errorCallback, 9)).lift(DisposableHolder.INSTANCE);
                com.trello.rxlifecycle3.android.FragmentEvent event = LifecycleEvent.DESTROY_VIEW;
                // bindUntilEvent disposes the chain when the view is destroyed; the handle is also
                // kept so onDestroyView can dispose it directly.
                subscription = guarded.compose(bindUntilEvent(event)).subscribe();
                return;
            }
            showRequestFailedDialog();
        }
    }

    @Override
    public final void onDestroyView() {
        // Ends any running request chain, then detaches the Realm listener, so onChange cannot
        // fire after the view is gone.
        Disposable cVar = subscription;
        if (cVar != null) {
            cVar.dispose();
        }
        subscription = null;
        RealmResults f = (RealmResults) friendResults.getValue();
        f.removeChangeListener(this);

        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The observer sees at most one value and then completion; nothing is sent if no emitter
        // was set or it was disposed.
        ListenerReleaser b = pendingEmitter;
        if (b != null) {
            Boolean b2 = verifyResult;
            Observer observer = b.observer;
            if (!b.isDisposed()) {
                if (b2 != null) {
                    observer.onNext(b2);
                }
                observer.onComplete();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Response events are filtered and mapped through their callbacks, then handled on the
        // main thread by the callback with code 5.
        Observable events = EventBusProvider.INSTANCE.ofType(JTKidsParentControlManager.JTKidsParentControlResponse.class);
        FragmentCallback eventCallback = new FragmentCallback(this, 4);
        CallbackAdapter5 eventConsumer = new CallbackAdapter5(eventCallback, 11);
        Observable eventSource = new ObservableFilter(events, eventConsumer);
        EventMapLambda eventMapper = new EventMapLambda(25);
        Observable mappedEvents = eventSource.map(new CaseDispatcher(eventMapper, 10));
        Observable observedEvents = mappedEvents.observeOn(AndroidSchedulers.mainThread());
        FragmentCallback resultCallback = new FragmentCallback(this, 5);
        CallbackAdapter5 resultConsumer = new CallbackAdapter5(resultCallback, 12);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        ObservableDoOnEach eventSubscriber = new ObservableDoOnEach(observedEvents, resultConsumer, emptyConsumer, emptyAction, emptyAction);
        com.trello.rxlifecycle3.android.FragmentEvent event = LifecycleEvent.DESTROY_VIEW;
        LifecycleProvider provider = this;
        // Subscribed before the Realm listener is added on the next line, so this subscription
        // already exists whenever onChange sends a request.
        eventSubscriber.compose(provider.bindUntilEvent(event)).subscribe();
        ((RealmResults) friendResults.getValue()).addChangeListener(this);
        AppCompatTextView continueButton = getBinding().tvContinue;
        // For DoodleShare the button starts disabled; other sources can continue at once.
        continueButton.setEnabled(getFrom() != JTKidsParentControlManager.JTKidsParentControlFrom.DoodleShare);
        String lowerCase;
        // A non-empty stored passcode selects the Passcode label, otherwise Arithmetic.
        // Locale.ROOT keeps the lowercasing independent of the device language, so "Passcode"
        // becomes "passcode" before it fills continue_with_format.
        String k = MMKVUtils.getString("key_parent_passcode", "");
        if (k.length() > 0) {
            String string = getString(R.string.Passcode);
            lowerCase = string.toLowerCase(Locale.ROOT);
        } else {
            String string2 = getString(R.string.Arithmetic);
            lowerCase = string2.toLowerCase(Locale.ROOT);
        }
        continueButton.setText(getString(R.string.continue_with_format, lowerCase));
        // Continue is removed from layout only for RemoveTalkiePods.
        continueButton.setVisibility(getFrom() != JTKidsParentControlManager.JTKidsParentControlFrom.RemoveTalkiePods ? View.VISIBLE : View.GONE);
        // throttleFirst passes one click and drops any others for 500 ms, so taps at 0 ms and 200
        // ms produce one request.
        Observable clicks = RxView.clicks(continueButton)
                .map(new ViewClickMapper(continueButton, 3))
                .throttleFirst(500L, TimeUnit.MILLISECONDS);
        FragmentCallback clickCallback = new FragmentCallback(this, 6);
        // Each accepted click is expanded by callback 6, and every result goes to callback 0; like
        // the other streams, it is bound to DESTROY_VIEW.
        Observable clickRequests = clicks.flatMap(new CaseDispatcher(clickCallback, 11));
        FragmentCallback requestCallback = new FragmentCallback(this, 0);
        CallbackAdapter5 requestConsumer = new CallbackAdapter5(requestCallback, 7);
        new ObservableDoOnEach(clickRequests, requestConsumer, emptyConsumer, emptyAction, emptyAction).compose(provider.bindUntilEvent(event)).subscribe();
    }
}
