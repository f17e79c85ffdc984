/*
 * Exception thrown when a protocol message tag carries an invalid wire type, with a fixed message.
 */
package unnamed;

public final class InvalidWireTypeException2 extends ProtocolMessageException {

    public InvalidWireTypeException2() {
        super("Protocol message tag had invalid wire type.");
    }
}
