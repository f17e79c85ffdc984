/*
 * Suspend block, taking a scope and a continuation, that finishes a voice recording. It sends the
 * recorded file and its duration through ChatSupportFragment, then returns the record view to
 * IDLE. create copies the captured file, fragment and duration onto a new continuation. invoke
 * builds one and runs it at once with Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;
import kotlin.Unit;

import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;

import java.io.File;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StopRecordingContinuation extends SuspendLambda implements SuspendFunction2 {
    public final File file;
    public final ChatSupportFragment recordFragment;
    public final long duration;

    public StopRecordingContinuation(File file, ChatSupportFragment chatSupportFragment, long duration,
            Continuation continuation2) {
        // The arity of 2 matches invoke's scope and continuation arguments.
        super(2, continuation2);
        this.file = file;
        this.recordFragment = chatSupportFragment;
        this.duration = duration;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        File file = this.file;
        ChatSupportFragment chatSupportFragment = this.recordFragment;
        long duration = this.duration;
        return new StopRecordingContinuation(file, chatSupportFragment, duration, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts its first argument to CoroutineScope, so any other type throws ClassCastException.
        return ((StopRecordingContinuation) create((CoroutineScope) obj,
                (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // Rethrows if the value this block resumes with is a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        // A null file skips sending, but the view is still reset to IDLE below.
        if (this.file != null) {
            ChatSupportFragment.sendVoiceRecording(this.recordFragment, this.file, this.duration);
        }
        ChatSupportFragment.Companion permissionHelper = ChatSupportFragment.Companion;
        this.recordFragment.getBinding41().voiceRecordView
                .setState(JTIMVoiceRecordView.RecordState.IDLE);
        // Returns Unit directly and never suspends.
        return Unit.INSTANCE;
    }
}
