/*
 * Runs as a two-argument Kotlin suspend lambda. invoke casts its arguments to a scope and a
 * continuation, create builds a fresh instance with the same person and variant, and invokeSuspend
 * does the work. Only the default variant completes: it reads family due values from
 * JTProfileManager, puts them in a JSONObject and passes that, with the person and the person's
 * uid, to ContactHelper.otherwise. Checked exceptions thrown inside leave unwrapped through
 * sneakyThrow.
 */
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
    public final int variant;
    public final Person person;

    public FriendLookupCoroutine(Person person, Continuation completion, int variant) {
        // Arity 2 matches invoke's two parameters, the scope and the continuation.
        super(2, completion);
        this.variant = variant;
        this.person = person;
    }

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
                // Any variant other than 0 to 3, negatives included, is recreated as variant 4.
                return new FriendLookupCoroutine(this.person, completion, 4);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 return invokeSuspend's own value; variants 2 and up discard it
                // and return Unit.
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
                // Variants 0 to 3 throw IllegalStateException naming the variant, so only the
                // default branch returns normally.
                case 0: case 1: case 2: case 3: throw new IllegalStateException("kind " + variant);
                default: {
                    CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                    // Rethrows first if the coroutine was resumed with a failure, before any
                    // profile data is read.
                    ResultKt.throwOnFailure(result);
                    JTProfileManager settings = JTProfileManager.getInstance();
                    JSONObject json = new JSONObject();
                    // vipDue is the later of the two due values; for example, familyDue 100 and
                    // platinumFamilyDue 250 give "250". All three values are stored as strings.
                    json.put("vipDue", String.valueOf(Math.max(settings.getFamilyDue(), settings.getPlatinumFamilyDue())));
                    json.put("familyDue", String.valueOf(settings.getFamilyDue()));
                    json.put("platinumFamilyDue", String.valueOf(settings.getPlatinumFamilyDue()));
                    String jid = this.person.uid;
                    ContactHelper.otherwise(jid, json, this.person);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Covers JSONException from put and the IllegalStateException above; both are rethrown
            // unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // as is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
