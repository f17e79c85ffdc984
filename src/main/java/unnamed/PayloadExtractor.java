/*
 * Maps each element to its b field after casting it to zzov; an element of any other type throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzov;

import java.util.function.Function;

public final class PayloadExtractor implements Function {
    @Override
    public final Object apply(Object el) {
        return ((zzov) el).b;
    }
}
