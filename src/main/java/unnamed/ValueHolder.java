/*
 * Per-key state of a running value, with a fixed spec, key, id and interpolator. A value and an
 * active flag are held in MutableStateHolder objects, alongside mutable target and timing fields.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueHolder {
    public final ScanOperation spec;
    public final Object key;
    public final long id;
    public final Function0 interpolator;
    public final MutableStateHolder valueState;
    public AnimationSpec targetState;
    public long startTime;
    public long lastFrameTime;
    public final MutableStateHolder isActive;

    public ValueHolder(Object initialValue, ScanOperation spec, AnimationSpec initialTarget, long startTime, Object key, long id, Function0 interpolator) {
        this.spec = spec;
        this.key = key;
        this.id = id;
        this.interpolator = interpolator;
        // The value and the active flag are each held in a MutableStateHolder, and isActive starts
        // as TRUE.
        this.valueState = androidx.compose.runtime.d.g(initialValue);
        this.targetState = AnimationSpecs.copy(initialTarget);
        this.startTime = startTime;
        // Long.MIN_VALUE marks that no frame time has been recorded yet, separately from
        // startTime.
        this.lastFrameTime = Long.MIN_VALUE;
        this.isActive = androidx.compose.runtime.d.g(Boolean.TRUE);
    }
}
