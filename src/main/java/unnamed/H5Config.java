package unnamed;

// The H5 (web page) host that ArgsHolder's sticker-store link resolves once and caches.
public final class H5Config {
    public static String host;
}
