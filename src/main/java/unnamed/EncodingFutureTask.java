/*
 * Resolver for the audio or video encoding future of an EncoderSession, chosen by caseIndex: 0
 * builds the audio future and any other value the video one. Each path stores a start task plus
 * the session's token as the pending pair in the matching state holder. It then returns a fixed
 * label string rather than a result.
 */
package unnamed;

public final class EncodingFutureTask implements FutureResolver {
    public final int caseIndex;
    public final EncoderSession owner;
    public final EncoderCallback callback;

    public EncodingFutureTask(EncoderSession owner, EncoderCallback callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.callback = callback;
    }

    private final Object encodeAudio(FutureCompleter completer) {
        final EncoderSession owner = this.owner;
        final EncoderCallback callback = this.callback;

        final CompleterTask callbackTask = new CompleterTask(4, owner, completer);
        final SerialDispatcher dispatcher = owner.dispatcher;
        final ExecutionToken token = owner.token;

        // The audio path also queues a deferred task on the session's dispatcher, wrapped with the
        // token, before publishing its pending task; the video path queues nothing.
        DeferredTask task = new DeferredTask(owner, callbackTask, false, 10);
        dispatcher.executor.execute(new SerialRunnable(dispatcher, token, task, 3));

        EncoderStateHolder state = owner.audioState;

        AudioStartTask future = new AudioStartTask(owner, completer, callbackTask, callback, 10);
        // Task and token are written inside one lock, so code synchronizing on it never sees one
        // updated without the other.
        synchronized (state.lock) {
            state.pendingTask = future;
            state.pendingToken = token;
        }
        return "audioEncodingFuture";
    }

    @Override
    public final Object getFuture(final FutureCompleter completer) {
        switch (caseIndex) {
            case 0:
                return encodeAudio(completer);
            default:
                EncoderSession outer = this.owner;
                final EncoderCallback callback = this.callback;
                EncoderStateHolder holder = outer.videoState;

                ListNode task = new ListNode(17, outer, completer, callback, false);
                ExecutionToken token = outer.token;

                synchronized (holder.lock) {
                    holder.pendingTask = task;
                    holder.pendingToken = token;
                }
                return "videoEncodingFuture";
        }
    }
}
