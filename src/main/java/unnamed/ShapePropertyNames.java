/*
 * Lottie JsonReader name options for shape properties. selectName returns each key's position,
 * from 0 for "nm" through 5 for "hd".
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class ShapePropertyNames {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");
}
