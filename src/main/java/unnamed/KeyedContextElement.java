package unnamed;

/**
 * An fq1 that also exposes its eq1 key through getKey.
 */
public interface KeyedContextElement extends fq1 {
    eq1 getKey();
}
