/*
 * Registers field tags 1 through 5 with the default encoding when the class loads, and provides
 * one shared encoder whose encode call always throws.
 */
package unnamed;

public final class AuthenticatorHolder implements ValueEncoder {
    public static final AuthenticatorHolder INSTANCE = new AuthenticatorHolder();

    static {
        StringUtil2.consume(Binder2.bind(FieldTag.class, new FieldTagImpl(1, TagEncoding.DEFAULT)));
        StringUtil2.consume(Binder2.bind(FieldTag.class, new FieldTagImpl(2, TagEncoding.DEFAULT)));
        StringUtil2.consume(Binder2.bind(FieldTag.class, new FieldTagImpl(3, TagEncoding.DEFAULT)));
        StringUtil2.consume(Binder2.bind(FieldTag.class, new FieldTagImpl(4, TagEncoding.DEFAULT)));
        StringUtil2.consume(Binder2.bind(FieldTag.class, new FieldTagImpl(5, TagEncoding.DEFAULT)));
    }

    @Override // unnamed.ValueEncoder
    public final void encode(Object value, Object context) {
        // With a null value the context is cast first, so a wrong context type throws
        // ClassCastException; otherwise throw null raises NullPointerException.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
