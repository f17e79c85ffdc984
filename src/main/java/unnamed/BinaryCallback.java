package unnamed;

/**
 * Two-argument callback; what the result means is up to the implementer.
 */
public interface BinaryCallback extends FunctionMarker {
    Object invoke(Object p1, Object p2);
}
