/*
 * Shares one prebuilt five-entry JsonReader.Options table for matching names by index.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class StringTable {

    public static final JsonReader.Options VALUES = JsonReader.Options.of("", "", "", "", "");
}
