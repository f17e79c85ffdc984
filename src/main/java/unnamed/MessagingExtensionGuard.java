/*
 * A shared encoder for the messagingClientEventExtension field. Every call to encode ends in an
 * exception: throw null when the value is null, a ClassCastException otherwise.
 */
package unnamed;

public final class MessagingExtensionGuard implements ConverterRegistry2 {
    public static final MessagingExtensionGuard INSTANCE = new MessagingExtensionGuard();

    static {
        FieldDescriptor.c("messagingClientEventExtension");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // No value of the extension type can be encoded here.
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
