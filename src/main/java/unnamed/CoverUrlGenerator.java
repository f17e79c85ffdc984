package unnamed;

import java.util.Locale;

/**
 * Link helpers for shared pages: whether a link's host is a given domain or one of its subdomains.
 */
public final class CoverUrlGenerator {

    private CoverUrlGenerator() {
    }

    /** A dot must precede the domain, so "m.a.example" matches "a.example" but "xa.example" does not. */
    public static boolean matchesDomain(String host, String domain) {
        if (host == null || domain == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        domain = domain.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static boolean matchesHost(String host, String candidate) {
        return matchesDomain(host, candidate);
    }
}
