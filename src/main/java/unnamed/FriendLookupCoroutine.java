package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.ResultKt;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import org.json.JSONObject;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body shared by several friend and family operations; {@link #variant} selects which one runs.
 */
public final class FriendLookupCoroutine extends SuspendLambda implements BinaryCallback {
    /**
     * Selects the branch in invokeSuspend. create and invoke pass it on unchanged, so every value
     * above 3 runs the profile-update branch.
     */
    public final int variant;
    public final Person person;

    public FriendLookupCoroutine(Person person, Continuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.person = person;
    }

    /**
     * Builds a fresh instance bound to the new completion and ignores the value argument. Any
     * variant other than 0 to 3 becomes 4, which runs the same default branch.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.variant) {
            case 0:
                return new FriendLookupCoroutine(this.person, completion, 0);
            case 1:
                return new FriendLookupCoroutine(this.person, completion, 1);
            case 2:
                return new FriendLookupCoroutine(this.person, completion, 2);
            case 3:
                return new FriendLookupCoroutine(this.person, completion, 3);
            default:
                return new FriendLookupCoroutine(this.person, completion, 4);
        }
    }

    /**
     * Variants 0 and 1 return the looked-up string. Variants 2 to 4 discard their result and
     * always return unit.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (this.variant) {
            case 0:
                return ((FriendLookupCoroutine) create(scope, completion)).invokeSuspend(unit);
            case 1:
                return ((FriendLookupCoroutine) create(scope, completion)).invokeSuspend(unit);
            case 2:
                ((FriendLookupCoroutine) create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 3:
                ((FriendLookupCoroutine) create(scope, completion)).invokeSuspend(unit);
                return unit;
            default:
                ((FriendLookupCoroutine) create(scope, completion)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            String string = null;
            switch (this.variant) {
                case 0: {
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    // Rethrows if the coroutine was resumed with a failure, before any realm is
                    // opened.
                    ResultKt.throwOnFailure(result);
                    try {
                        // The thread realm is closed on every path. On success it is closed below.
                        // On failure closeSuppressed keeps the original throwable as the one
                        // rethrown.
                        Realm realm = RealmHelper.getInstance();
                        String statusText;
                        try {
                            ServerFriend friend = FriendFactory.findFriend(realm, this.person, false);
                            // With no stored friend for this person the result is null and no
                            // transaction runs.
                            if (friend == null) {
                                statusText = null;
                            } else {
                                statusText = friend.getStatusText();
                                // The status text is read before the transaction runs, so the
                                // returned string is taken before FriendCallback executes.
                                realm.executeTransaction(new FriendCallback(friend, 0));
                            }
                        } catch (Throwable t) {
                            try {
                                throw t;
                            } catch (Throwable th) {
                                kotlin.io.CloseableKt.closeFinally(realm, t);
                                throw th;
                            }
                        }
                        realm.close();
                        string = statusText;
                    } catch (Throwable t) {
                        // any failure while reading the friend yields no value
                    }
                    // Null when the friend is missing or when any step threw, including opening
                    // the realm and the lookup.
                    return string;
                }
                case 1: {
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    try {
                        Realm realm = RealmHelper.getInstance();
                        String region;
                        try {
                            ServerFriend friend = FriendFactory.findFriend(realm, this.person, false);
                            if (friend == null) {
                                region = null;
                            } else {
                                region = friend.getRegion();
                                // Follows the same pattern as variant 0 but reads the region. It
                                // returns null on a missing friend or any failure.
                                realm.executeTransaction(new FriendCallback(friend, 1));
                            }
                        } catch (Throwable t) {
                            try {
                                throw t;
                            } catch (Throwable th) {
                                kotlin.io.CloseableKt.closeFinally(realm, t);
                                throw th;
                            }
                        }
                        realm.close();
                        string = region;
                    } catch (Throwable t) {
                        // any failure while reading the friend yields no value
                    }
                    return string;
                }
                case 2: {
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Refreshes the main realm before canJoin reads from it.
                    RealmHelper.getInstance().refresh();
                    if (FamilyJoinChecker.canJoin(this.person)) {
                        // Starts variant 3 on the IO dispatcher without waiting, so the notice
                        // below can show before that transaction finishes.
                        BuildersKt.launch(DispatcherProvider.getIo(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FriendLookupCoroutine(this.person, null, 3));
                        String pendingNotice = Prefs.getPendingNotice();
                        // An empty pending notice counts as none. string stays null and no
                        // notification is shown.
                        if (pendingNotice.length() > 0) {
                            string = pendingNotice;
                        }
                        if (string != null) {
                            CallNotifications.showTextNotice(string);
                        }
                    }
                    // Runs whether or not the person can join.
                    FamilyStateNotifier.notifyChanged();
                    return Unit.INSTANCE;
                }
                case 3: {
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    Realm realm = RealmHelper.getInstance();
                    try {
                        // The realm is closed after the transaction on success, and through
                        // closeSuppressed on failure.
                        realm.executeTransaction(new PersonTransaction(this.person, 1));
                    } catch (Throwable t) {
                        try {
                            throw t;
                        } catch (Throwable th) {
                            kotlin.io.CloseableKt.closeFinally(realm, t);
                            throw th;
                        }
                    }
                    realm.close();
                    return Unit.INSTANCE;
                }
                default: {
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    JTProfileManager settings = JTProfileManager.getInstance();
                    JSONObject json = new JSONObject();
                    // vipDue is the larger of the two due values, e.g. familyDue 100 and
                    // platinumFamilyDue 250 give "250". All three values are sent as strings.
                    json.put("vipDue", String.valueOf(Math.max(settings.getFamilyDue(), settings.getPlatinumFamilyDue())));
                    json.put("familyDue", String.valueOf(settings.getFamilyDue()));
                    json.put("platinumFamilyDue", String.valueOf(settings.getPlatinumFamilyDue()));
                    String jid = this.person.uid;
                    ContactHelper.sendProfileUpdate(jid, json, this.person);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as a JSONException from json.put, leave unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
