package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback, a Kotlin Function2 (compiled suspend lambdas are invoked as
 * (receiver, continuation)); what the result means is up to the implementer.
 */
public interface BinaryCallback extends Function2<Object, Object, Object> {
    Object invoke(Object p1, Object p2);
}
