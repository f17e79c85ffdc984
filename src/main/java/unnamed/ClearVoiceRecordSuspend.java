/*
 * Coroutine step that finishes a voice recording in ChatSupportFragment: if a recorded file exists
 * it is sent with its duration, and in every case the record view is then reset to IDLE. create
 * binds a fresh copy of the captured file, fragment and duration to a new continuation, and invoke
 * builds that copy and runs invokeSuspend at once.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import kotlin.ResultKt;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;

import java.io.File;
import kotlin.coroutines.Continuation;

public final class ClearVoiceRecordSuspend extends j5a implements BinaryCallback {
    public final File file;
    public final ChatSupportFragment fragment;
    public final long durationMs;

    public ClearVoiceRecordSuspend(File file, ChatSupportFragment chatSupportFragment, long j, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.fragment = chatSupportFragment;
        this.durationMs = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearVoiceRecordSuspend(this.file, this.fragment, this.durationMs, continuation);
    }

    @Override // unnamed.BinaryCallback
    public final Object invoke(Object list, Object list2) {
        return ((ClearVoiceRecordSuspend) create((pq1) list, (Continuation) list2)).invokeSuspend(tna.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineSuspended = CoroutineState.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any work, so the view is not reset in that case.
        ResultKt.throwOnFailure(obj);
        File file = this.file;
        ChatSupportFragment chatSupportFragment = this.fragment;
        if (file != null) {
            ChatSupportFragment.sendVoiceRecording(chatSupportFragment, file, this.durationMs);
        }
        PermissionHelper companion = ChatSupportFragment.Companion;
        chatSupportFragment.getBinding().voiceRecordView.setRecordState(JTIMVoiceRecordView.VoiceRecordState.IDLE);
        return tna.a;
    }
}
