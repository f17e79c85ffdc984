/*
 * Builds a ValueAdapter for a Gson TypeToken, given the owning JsonEngine.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public interface ConverterFactory {

    public ValueAdapter create(
            JsonEngine engine,
            TypeToken type
    );
}
