package unnamed;

/** A one-step untyped mapping (CallLogActions maps a held reference to its class's simple name). */
public interface Mapper {
    Object map(Object value);
}
