/*
 * Resolves the shared SharedHelper once, when this class is initialised, and keeps it in helper.
 */
package unnamed;

import android.net.Uri;

public abstract class SharedHelperHolder {
    public static final SharedHelper helper;

    static {
        Uri uri = ProviderUris.ROOT;
        SharedHelper shared;
        // The check and create run under the HelperRegistry class lock. Initialisers using that
        // lock therefore register a single instance built with argument 11, and reuse an instance
        // registered earlier.
        synchronized (HelperRegistry.class) {
            if (HelperRegistry.instance == null) {
                HelperRegistry.setInstance(new SharedHelper(11));
            }
            shared = HelperRegistry.instance;
        }
        helper = shared;
    }
}
