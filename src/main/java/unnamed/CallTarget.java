package unnamed;

/**
 * What a DeferredCall runs on: the call for its opcode (start, finish or fail) with its argument.
 */
public interface CallTarget {
    void start(String argument);

    void finish(String argument);

    void fail(String argument);
}
