/*
 * Runs an ONNX punctuation, capitalization and sentence-segmentation model on one sequence of
 * token IDs and returns per-token predictions. predict holds the lock for the whole inference, so
 * calls are serialized and cannot overlap close, and once closed every predict fails. Each call
 * wraps the IDs in a [1, n] int64 tensor, runs the session, reads four named outputs, flattens
 * them through the parse helpers, and checks their lengths and label ranges before building the
 * result. The tensor and the result are closed in finally blocks, and checked exceptions escape
 * unchecked through sneakyThrow.
 */
package unnamed;

import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxValue;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import java.nio.LongBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class PunctCapSegRuntime implements PunctCapRuntime {
    public final OrtSession session;
    public final Object lock = new Object();
    /**
     * Guarded by lock; once set to true it is never reset.
     */
    public boolean closed;

    public PunctCapSegRuntime(OrtSession session) {
        this.session = session;
    }

    @Override
    public PunctCapResult predict(long[] inputIds) {
        try {
            synchronized (lock) {
                if (closed) throw new IllegalStateException("PunctCapSeg runtime is closed");
                // Accepted length is 3 to 128 IDs inclusive, leaving room for BOS and EOS: 128 IDs
                // pass, 129 or 2 are rejected.
                if (inputIds.length < 3 || inputIds.length >= 129) {
                    throw new IllegalArgumentException("PunctCapSeg input must include BOS/EOS and contain at most 128 IDs");
                }
                OrtEnvironment environment = OrtEnvironment.getEnvironment();
                // Shape {1, n} makes a batch of one sequence over the wrapped inputIds.
                OnnxTensor inputTensor = OnnxTensor.createTensor(
                    environment,
                    LongBuffer.wrap(inputIds),
                    new long[]{1, inputIds.length}
                );
                Throwable tensorError = null;
                try {
                    // The input name "input_ids" must match the model's input name.
                    OrtSession.Result result = session.run(Collections.singletonMap("input_ids", inputTensor));
                    Throwable resultError = null;
                    try {
                        // The parsers flatten away the batch dimension, so with batch size 1 each
                        // array should hold one entry per input ID, which the checks below
                        // enforce.
                        int[] prePreds = parseIntOutput(getOutputValue(result, "pre_preds"), "pre_preds");
                        int[] postPreds = parseIntOutput(getOutputValue(result, "post_preds"), "post_preds");
                        boolean[][] capPreds = parseCapPreds(getOutputValue(result, "cap_preds"));
                        boolean[] segPreds = flattenSegPreds(getOutputValue(result, "seg_preds"));
                        if (prePreds.length != inputIds.length || postPreds.length != inputIds.length) {
                            throw new IllegalArgumentException("PunctCapSeg punctuation prediction shape does not match input");
                        }
                        // Each capitalization row must hold at least 16 flags; longer rows are
                        // accepted.
                        boolean capShapeValid = capPreds.length == inputIds.length;
                        if (capShapeValid) {
                            for (boolean[] row : capPreds) {
                                if (row.length < 16) {
                                    capShapeValid = false;
                                    break;
                                }
                            }
                        }
                        if (!capShapeValid) {
                            throw new IllegalArgumentException("PunctCapSeg capitalization prediction must have shape [batch,sequence,16]");
                        }
                        if (segPreds.length != inputIds.length) {
                            throw new IllegalArgumentException("PunctCapSeg sentence-boundary prediction shape does not match input");
                        }
                        // Label indexes must lie in [0, size) of the matching label list so they
                        // can index that list.
                        for (int value : prePreds) {
                            if (value < 0 || value >= PunctCapLabels.PRE_LABELS.size()) {
                                throw new IllegalArgumentException("PunctCapSeg pre label is out of range");
                            }
                        }
                        for (int value : postPreds) {
                            if (value < 0 || value >= PunctCapLabels.POST_LABELS.size()) {
                                throw new IllegalArgumentException("PunctCapSeg post label is out of range");
                            }
                        }
                        return new PunctCapResult(prePreds, postPreds, capPreds, segPreds);
                    } catch (Throwable e) {
                        resultError = e;
                        throw e;
                    } finally {
                        // Close failures are attached to the pending error, if any.
                        AutoCloseUtil.closeFinally(result, resultError);
                    }
                } catch (Throwable e) {
                    tensorError = e;
                    throw e;
                } finally {
                    // The tensor is closed only after the result, in reverse order of creation.
                    AutoCloseUtil.closeFinally(inputTensor, tensorError);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() throws OrtException {
        // Closing is idempotent and waits for a running predict to finish, since both hold the
        // same lock.
        synchronized (lock) {
            if (!closed) {
                closed = true;
                session.close();
            }
        }
    }

    /**
     * Returns the named output's Java value, nested arrays for a tensor; a missing output throws
     * the exception supplied by MissingOutputSupplier.
     */
    public static Object getOutputValue(OrtSession.Result result, String name) {
        try {
            Optional<OnnxValue> value = result.get(name);
            return value.orElseThrow(new MissingOutputSupplier(name)).getValue();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Recursively flattens an integer tensor of any rank into one int array: long values are
     * narrowed only when they fit in int, int arrays are copied, and nested arrays are flattened
     * in order, so [[2, 0, 5]] becomes [2, 0, 5].
     */
    public static int[] parseIntOutput(Object value, String name) {
        if (value instanceof long[]) {
            long[] values = (long[]) value;
            int[] result = new int[values.length];
            for (int i = 0; i < result.length; i++) {
                long item = values[i];
                if (item < Integer.MIN_VALUE || item > Integer.MAX_VALUE) {
                    ExceptionRaiser.raise(StringConcat.join("PunctCapSeg output ", name, " is outside Int range"));
                    return null;
                }
                result[i] = (int) item;
            }
            return result;
        }
        if (value instanceof int[]) return Arrays.copyOf((int[]) value, ((int[]) value).length);
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            List<Object> result = new ArrayList();
            for (Object item : values) {
                CollectionOps.addAll(new ArrayView(parseIntOutput(item, name), 1), result);
            }
            return ListOps.toIntArray(result);
        }
        Failures.fail(StringConcat.join("PunctCapSeg output ", name, " is not an integer tensor"));
        return null;
    }

    /**
     * Flattens a [batch, sequence, k] boolean tensor into one list of rows by concatenating
     * batches; with batch 1 and 5 tokens the result has 5 rows of k flags. A wrong type at either
     * level fails.
     */
    public static boolean[][] parseCapPreds(Object value) {
        if (value instanceof Object[]) {
            List<boolean[]> result = new ArrayList();
            for (Object batch : ((Object[]) value)) {
                if (!(batch instanceof Object[])) {
                    Failures.fail("PunctCapSeg output cap_preds is not a rank-3 tensor");
                    return null;
                }
                List<boolean[]> rows = new ArrayList(((Object[]) batch).length);
                for (Object row : ((Object[]) batch)) {
                    if (!(row instanceof boolean[])) {
                        Failures.fail("PunctCapSeg output cap_preds is not a boolean tensor");
                        return null;
                    }
                    rows.add((boolean[]) row);
                }
                CollectionOps.addAll(rows, result);
            }
            return result.toArray(new boolean[0][]);
        }
        Failures.fail("PunctCapSeg output cap_preds is not a rank-3 tensor");
        return null;
    }

    /**
     * Flattens a boolean tensor of any rank into one array in row-major order; any non-boolean
     * leaf fails.
     */
    public static boolean[] flattenSegPreds(Object value) {
        if (value instanceof boolean[]) return Arrays.copyOf((boolean[]) value, ((boolean[]) value).length);
        if (value instanceof Object[]) {
            List<Object> result = new ArrayList();
            for (Object item : ((Object[]) value)) {
                CollectionOps.addAll(new ArrayView(flattenSegPreds(item), 3), result);
            }
            return ListOps.toBooleanArray(result);
        }
        Failures.fail("PunctCapSeg output seg_preds is not a boolean tensor");
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
