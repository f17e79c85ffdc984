/*
 * Exposes the Compose composer's empty sentinel as a shared constant.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class SharedConstants {
    public static final Object DEFAULT_INSTANCE = Composer.Companion.getEmpty();
}
