package unnamed;

import java.util.LinkedHashSet;

/** The media library's module registry: each module's class registers its name once, when loaded. */
public final class LibraryLoader {
    private static final LinkedHashSet<String> registeredModules = new LinkedHashSet<>();

    public static synchronized void registerModule(String name) {
        registeredModules.add(name);
    }
}
