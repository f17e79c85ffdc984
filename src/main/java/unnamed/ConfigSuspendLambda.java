/*
 * Packs eleven small coroutine bodies into one class, selected by variant: ten test the stored
 * input and return a Boolean, and variant 8 logs a failed remote config fetch. invoke casts its
 * first argument to the type its variant expects, create copies this lambda into a new instance
 * holding that argument, and invokeSuspend evaluates the body at once. No body ever suspends.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ConfigSuspendLambda extends SuspendLambda implements BinaryCallback {
    /**
     * Set by create on the new instance and read only by invokeSuspend; it stays null on an
     * instance made through the constructor alone.
     */
    public Object input;
    /**
     * Selects the body. Any value outside 0 to 9 runs the default branch, and create turns such a
     * value into 10.
     */
    public final int variant;

    /**
     * i is the arity passed to SuspendLambda; create always passes 2, which matches the
     * two-argument invoke.
     */
    public ConfigSuspendLambda(int i, Continuation continuation, int i2) {
        super(i, continuation);
        this.variant = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        ConfigSuspendLambda lambda;
        switch (this.variant) {
            case 0:
                lambda = new ConfigSuspendLambda(2, completion, 0);
                lambda.input = obj;
                break;
            case 1:
                lambda = new ConfigSuspendLambda(2, completion, 1);
                lambda.input = obj;
                break;
            case 2:
                lambda = new ConfigSuspendLambda(2, completion, 2);
                lambda.input = obj;
                break;
            case 3:
                lambda = new ConfigSuspendLambda(2, completion, 3);
                lambda.input = obj;
                break;
            case 4:
                lambda = new ConfigSuspendLambda(2, completion, 4);
                lambda.input = obj;
                break;
            case 5:
                lambda = new ConfigSuspendLambda(2, completion, 5);
                lambda.input = obj;
                break;
            case 6:
                lambda = new ConfigSuspendLambda(2, completion, 6);
                lambda.input = obj;
                break;
            case 7:
                lambda = new ConfigSuspendLambda(2, completion, 7);
                lambda.input = obj;
                break;
            case 8:
                lambda = new ConfigSuspendLambda(2, completion, 8);
                lambda.input = obj;
                break;
            case 9:
                lambda = new ConfigSuspendLambda(2, completion, 9);
                lambda.input = obj;
                break;
            default:
                lambda = new ConfigSuspendLambda(2, completion, 10);
                lambda.input = obj;
                break;
        }
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Each call builds a new instance, so calls never share the input field. The cast
                // throws ClassCastException when the argument does not fit the variant.
                return ((ConfigSuspendLambda) create((ChatEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
            case 2:
            case 9:
                return ((ConfigSuspendLambda) create((ChatEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
            case 6:
                return ((ConfigSuspendLambda) create((ItemHolder) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ConfigSuspendLambda) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((ConfigSuspendLambda) create((SessionEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((ConfigSuspendLambda) create((WorkerState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 8:
                ((ConfigSuspendLambda) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ((ConfigSuspendLambda) create((StartMode) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0:
                CoroutineState coroutine_suspended = CoroutineState.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when the resumed result holds an exception, so each body
                // surfaces such an error before it reads input.
                ResultKt.throwOnFailure(result);
                ChatEvent chatEvent = (ChatEvent) this.input;
                // True for chat start or end events; false for any other event and for null.
                return Boolean.valueOf((chatEvent instanceof ChatStart) || (chatEvent instanceof ChatEnd));
            case 1:
                CoroutineState coroutine_suspended2 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return Boolean.valueOf(((ChatEvent) this.input) instanceof ChatEnd);
            case 2:
                CoroutineState coroutine_suspended3 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // A null input is not a ChatAck, so it yields true here.
                return Boolean.valueOf(!(((ChatEvent) this.input) instanceof ChatAck));
            case 3:
                ItemHolder itemHolder = (ItemHolder) this.input;
                CoroutineState coroutine_suspended4 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // A non-empty items collection gives true and an empty one gives false; variant 6
                // below repeats this test.
                return Boolean.valueOf(!((Collection) itemHolder.items).isEmpty());
            case 4:
                ShareFile shareFile = ShareFile.DEFAULT;
                List list = (List) this.input;
                CoroutineState coroutine_suspended5 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Empty list: firstOrNull gives null, target stays null and the result is false. A
                // first entry with no KEY value: the fallback ShareValue targets DEFAULT, so the
                // result is false. Only a first entry whose KEY value has a target other than null
                // and DEFAULT gives true; later entries are never read.
                ShareEntry shareEntry = (ShareEntry) CollectionsKt.firstOrNull(list);
                ShareFile target;
                if (shareEntry != null) {
                    ShareText shareText = ShareText.KEY;
                    ShareValue shareValue = (ShareValue) shareEntry.map.get(shareText);
                    if (shareValue == null) {
                        shareValue = new ShareValue(shareText, shareFile);
                    }
                    target = shareValue.target;
                } else {
                    target = null;
                }
                return Boolean.valueOf((target == null || target == shareFile) ? false : true);
            case 5:
                SessionEvent sessionEvent = (SessionEvent) this.input;
                CoroutineState coroutine_suspended6 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // True for session start or end events; false for any other event and for null.
                return Boolean.valueOf((sessionEvent instanceof SessionStarted) || (sessionEvent instanceof SessionEnded));
            case 6:
                ItemHolder itemHolder2 = (ItemHolder) this.input;
                CoroutineState coroutine_suspended7 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return Boolean.valueOf(!((Collection) itemHolder2.items).isEmpty());
            case 7:
                CoroutineState coroutine_suspended8 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // True only when the input is the ShutDown instance itself, since the comparison
                // uses ==.
                return Boolean.valueOf(((WorkerState) this.input) == WorkerState.ShutDown);
            case 8:
                CoroutineState coroutine_suspended9 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Logs the input string with a fixed prefix under the given tag; nothing is
                // returned but Unit.
                DialogBuilderKt.logError("Error failing to fetch the remote configs: ", (String) this.input, "SessionConfigFetcher");
                return Unit.INSTANCE;
            case 9:
                CoroutineState coroutine_suspended10 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Variant 2 rejects every ChatAck instance, whereas this variant uses equals
                // against ChatAck.INSTANCE only.
                return Boolean.valueOf(!Intrinsics.areEqual((ChatEvent) this.input, ChatAck.INSTANCE));
            default:
                StartMode startMode = (StartMode) this.input;
                CoroutineState coroutine_suspended11 = CoroutineState.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // True for every start mode except START, null included.
                return Boolean.valueOf(startMode != StartMode.START);
        }
    }
}
