/*
 * Writes one property: the request held by a PrequestHolderImpl, under the key "prequest".
 */
package unnamed;

import java.io.IOException;

public final class PrequestEncoder implements ConverterRegistry2 {
    public static final EncoderField PREQUEST_KEY = EncoderField.of("prequest");

    public static final PrequestEncoder INSTANCE = new PrequestEncoder();

    @Override
    public final void encode(Object value, Object writer)
            throws IOException {
        // The value must actually be a PrequestHolderImpl, or the cast throws ClassCastException
        // before anything is written.
        PrequestData roots = ((PrequestHolderImpl) ((PrequestHolder) value)).request;
        ((TypedValueWriter) writer).writeObject(PREQUEST_KEY, roots);
    }
}
