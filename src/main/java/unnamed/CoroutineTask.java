/*
 * Runs one of a few short background jobs over a single string argument, chosen by an integer
 * kind, inside the Kotlin coroutine machinery. A caller starts a job with invoke, which builds a
 * fresh task for the given continuation through create and runs invokeSuspend on it at once. Kinds
 * 0 and 1 pass the argument to the MtcCli client as push parameters and log whether it answered
 * ZOK. Kind 9 opens a Realm, finds a sticker whose md5 equals the argument and, if one exists,
 * runs a StickerAction of kind 3 in a write transaction. Every other kind throws.
 */
package unnamed;

import android.util.Log;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import io.realm.RealmResults;
import kotlin.Unit;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CancellationException;
import java.util.Iterator;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CoroutineTask extends SuspendLambda implements BinaryCallback {
    /**
     * The single input every kind works on: the push parameter text for kinds 0 and 1 and the md5
     * value for kind 9. It is copied unchanged into each task that create builds.
     */
    public final String argument;
    /**
     * Selects the job rather than a resume point: it is final and set once in the constructor, so
     * invokeSuspend runs straight through without suspending.
     */
    public final int label;

    public CoroutineTask(String argument, Continuation continuation, int label) {
        // Arity 2 matches invoke's receiver-and-continuation pair; the continuation is the
        // completion this lambda reports to.
        super(2, continuation);
        this.label = label;
        this.argument = argument;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String argument = this.argument;
        switch (this.label) {
            case 0:
                return new CoroutineTask(argument, continuation, 0);
            case 1:
                return new CoroutineTask(argument, continuation, 1);
            case 2:
                return new CoroutineTask(argument, continuation, 2);
            case 3:
                return new CoroutineTask(argument, continuation, 3);
            case 4:
                return new CoroutineTask(argument, continuation, 4);
            case 5:
                return new CoroutineTask(argument, continuation, 5);
            case 6:
                return new CoroutineTask(argument, continuation, 6);
            case 7:
                return new CoroutineTask(argument, continuation, 7);
            case 8:
                return new CoroutineTask(argument, continuation, 8);
            case 9:
                return new CoroutineTask(argument, continuation, 9);
            case 10:
                return new CoroutineTask(argument, continuation, 10);
            case 11:
                return new CoroutineTask(argument, continuation, 11);
            case 12:
                return new CoroutineTask(argument, continuation, 12);
            case 13:
                return new CoroutineTask(argument, continuation, 13);
            case 14:
                return new CoroutineTask(argument, continuation, 14);
            case 15:
                return new CoroutineTask(argument, continuation, 15);
            case 16:
                return new CoroutineTask(argument, continuation, 16);
            case 17:
                return new CoroutineTask(argument, continuation, 17);
            default:
                return new CoroutineTask(argument, continuation, 18);
        }
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        switch (this.label) {
            case 0:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 12:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 13:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 14:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 15:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 16:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 17:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CoroutineTask) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                // Rethrows if the incoming result carries a failure, so a task resumed with an
                // error stops before calling the client.
                ResultKt.throwOnFailure(result);
                // The New variant takes an extra long, passed here as 0. Only a ZOK status counts
                // as success; any other code is logged as an error, with no retry and no
                // exception.
                if (MtcCli.Mtc_CliSetPushParmNew(0L, this.argument) == MtcConstants.ZOK) {
                    Logger.log(Log.DEBUG, "JTPush.GCM", "sendTokenToBackend ok");
                } else {
                    Logger.error("JTPush.GCM", "sendTokenToBackend fail");
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                // Same flow as kind 0, but through the one-argument client call.
                if (MtcCli.Mtc_CliSetPushParm(this.argument) == MtcConstants.ZOK) {
                    Logger.log(Log.DEBUG, "JTPush.GCM", "sendTokenToBackend ok");
                } else {
                    Logger.error("JTPush.GCM", "sendTokenToBackend fail");
                }
                return Unit.INSTANCE;
            case 9: {
                ResultKt.throwOnFailure(result);
                // The Realm obtained here is owned by this job and has to be closed on both the
                // normal path and the failing path.
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(ROSticker.class);
                    // Matches md5 exactly, letter case included. findFirst returns null when no
                    // sticker matches, and the job then does nothing but close the Realm.
                    query.equalTo("md5", this.argument, Case.SENSITIVE);
                    ROSticker sticker = (ROSticker) query.findFirst();
                    if (sticker != null) {
                        // executeTransaction runs the action synchronously and commits it, or
                        // cancels the transaction if the action throws. The Realm is closed only
                        // after it returns.
                        realm.executeTransaction(new StickerAction(sticker, 3));
                    }
                } catch (Throwable th5) {
                    // Closes the Realm but keeps the original exception, attaching any failure
                    // from close to it as suppressed. It then rethrows that exception to the
                    // caller.
                    kotlin.io.CloseableKt.closeFinally(realm, th5);
                    throw th5;
                }
                // Normal-path close, reached only when nothing above threw, so the Realm is closed
                // exactly once.
                realm.close();
                return Unit.INSTANCE;
            }
            // Any kind other than 0, 1 or 9 ends here, including the 18 that create substitutes
            // for out-of-range labels. The kind appears in the message.
            default: throw new IllegalStateException("kind " + this.label);
        }
    }
}
