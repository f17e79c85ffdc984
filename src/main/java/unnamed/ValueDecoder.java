/*
 * Declares one operation: read a value from a JsonValueReader, given a float density, possibly
 * throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueDecoder {
    Object decodeValue(
            JsonValueReader reader, float density) throws IOException;
}
