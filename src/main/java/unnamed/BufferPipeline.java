/*
 * Keeps a fixed pool of ten input buffers and two output buffers and moves them through a decode
 * cycle. dequeueInput lends one free input, and queueInput either queues it with a sequence number
 * or drops it back into the pool. dequeueOutput takes queued inputs in arrival order once their
 * time is not past the read position, runs the subclass's decodeBuffer, and fills a free output
 * buffer. Only one input may be on loan at a time, so dequeueInput and queueInput must alternate.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class BufferPipeline implements QueuedDecoder {
    /**
     * The input currently lent out by dequeueInput, or null; queueInput accepts only this exact
     * object and then clears the field.
     */
    public QueuedInputBuffer dequeuedInputBuffer;
    /**
     * queueInput drops inputs timed before this value. The constructor's sentinel value turns the
     * drop off, and flush leaves the value unchanged.
     */
    public long decodeOnlyBeforeUs;
    public final ArrayDeque availableInputBuffers = new ArrayDeque<>();
    public final ArrayDeque availableOutputBuffers;
    public final ArrayDeque queuedInputBuffers;
    /**
     * dequeueOutput holds back any queued input whose timeUs is greater than this, so output
     * advances only as setPositionUs moves it forward.
     */
    public long readPositionUs;
    /**
     * Stamped onto each kept input and then incremented; flush resets it to zero.
     */
    public long nextSequenceNumber;

    public BufferPipeline() {
        // All ten inputs are made here and no more are created later, so once every one is queued
        // or lent, dequeueInput returns null.
        for (int i = 0; i < 10; i++) {
            QueuedInputBuffer inputBuffer = new QueuedInputBuffer(1);
            this.availableInputBuffers.add(inputBuffer);
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        // Two output buffers, each given a BufferCallback bound to this pipeline as its releaser;
        // dequeueOutput returns null whenever neither is free.
        for (int i2 = 0; i2 < 2; i2++) {
            BufferCallback callback = new BufferCallback(this, 17);
            QueuedOutputBuffer outputBuffer = new QueuedOutputBuffer();
            outputBuffer.releaser = callback;
            this.availableOutputBuffers.add(outputBuffer);
        }
        this.queuedInputBuffers = new ArrayDeque<>();
        this.decodeOnlyBeforeUs = -9223372036854775807L;
    }

    @Override
    public final void setPositionUs(long j) {
        this.readPositionUs = j;
    }

    public abstract void decodeBuffer(QueuedInputBuffer inputBuffer);

    public abstract DecodedOutput createOutputBuffer();

    public abstract boolean isOutputReady();

    @Override
    public final void queueInput(DecoderInput input) {
        // Fails unless the caller hands back the very buffer it got from dequeueInput.
        Assertions3.checkArgument(input == this.dequeuedInputBuffer);
        QueuedInputBuffer inputBuffer = (QueuedInputBuffer) input;
        long j = inputBuffer.timeUs;
        // An input is kept if it has flag 4, has no time (Long.MIN_VALUE), no start time is set,
        // or its time is at or after the start. With a start of 5000, an input at 3000 is cleared
        // and pooled, while one at 5000 gets the next sequence number and is queued.
        if (inputBuffer.hasFlag(4)
                || j == Long.MIN_VALUE
                || this.decodeOnlyBeforeUs == -9223372036854775807L
                || j >= this.decodeOnlyBeforeUs) {
            inputBuffer.sequence = this.nextSequenceNumber;
            this.nextSequenceNumber++;
            this.queuedInputBuffers.add(inputBuffer);
        } else {
            inputBuffer.clear();
            this.availableInputBuffers.add(inputBuffer);
        }
        // Cleared on both paths, so the next dequeueInput passes its state check.
        this.dequeuedInputBuffer = null;
    }

    @Override
    public final void setOutputStartUs(long j) {
        this.decodeOnlyBeforeUs = j;
    }

    @Override
    public final Object dequeueInput() {
        // Throws while a buffer is still on loan, which enforces the dequeue-then-queue order.
        Assertions3.checkState(this.dequeuedInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        this.dequeuedInputBuffer = (QueuedInputBuffer) this.availableInputBuffers.pollFirst();
        return this.dequeuedInputBuffer;
    }

    public void flush() {
        // Output buffers already handed out are not reclaimed here, and the start time from
        // setOutputStartUs survives the flush.
        this.nextSequenceNumber = 0L;
        this.readPositionUs = 0L;
        while (!this.queuedInputBuffers.isEmpty()) {
            QueuedInputBuffer inputBuffer = (QueuedInputBuffer) this.queuedInputBuffers.poll();
            String str = ClassInitializer.value;
            inputBuffer.clear();
            this.availableInputBuffers.add(inputBuffer);
        }
        // An input lent by dequeueInput but never queued is also taken back, so dequeueInput works
        // again after a flush.
        QueuedInputBuffer pending = this.dequeuedInputBuffer;
        if (pending != null) {
            pending.clear();
            this.availableInputBuffers.add(pending);
            this.dequeuedInputBuffer = null;
        }
    }

    public void release() {

    }

    @Override
    public QueuedOutputBuffer dequeueOutput() {
        // Loops so that an input whose decoding yields no output is recycled and the next queued
        // input is tried in the same call.
        while (true) {
            if (!this.availableOutputBuffers.isEmpty()) {
                if (this.queuedInputBuffers.isEmpty()) {
                    return null;
                }
                QueuedInputBuffer head = (QueuedInputBuffer) this.queuedInputBuffers.peek();
                String str = ClassInitializer.value;
                // The head is only peeked, so an input that is not yet due stays queued. With a
                // read position of 1000, an input at 1500 makes this return null until
                // setPositionUs reaches 1500.
                if (head.timeUs > this.readPositionUs) {
                    return null;
                }
                QueuedInputBuffer inputBuffer = (QueuedInputBuffer) this.queuedInputBuffers.poll();
                // A flag-4 input is never decoded; it only yields an output buffer carrying the
                // same flag.
                if (inputBuffer.hasFlag(4)) {
                    QueuedOutputBuffer outputBuffer = (QueuedOutputBuffer) this.availableOutputBuffers.pollFirst();
                    outputBuffer.addFlag(4);
                    inputBuffer.clear();
                    this.availableInputBuffers.add(inputBuffer);
                    return outputBuffer;
                }
                decodeBuffer(inputBuffer);
                // An output buffer is used up only when the subclass reports output ready. Its
                // timeUs and offsetUs both take the input's time, and the created result is stored
                // as its subtitle.
                if (isOutputReady()) {
                    DecodedOutput createOutputBuffer = createOutputBuffer();
                    QueuedOutputBuffer outputBuffer2 = (QueuedOutputBuffer) this.availableOutputBuffers.pollFirst();
                    long j = inputBuffer.timeUs;
                    outputBuffer2.timeUs = j;
                    outputBuffer2.subtitle = createOutputBuffer;
                    outputBuffer2.offsetUs = j;
                    inputBuffer.clear();
                    this.availableInputBuffers.add(inputBuffer);
                    return outputBuffer2;
                }
                // No output yet: the input goes back to the pool and the loop moves on.
                inputBuffer.clear();
                this.availableInputBuffers.add(inputBuffer);
            } else {
                return null;
            }
        }
    }
}
