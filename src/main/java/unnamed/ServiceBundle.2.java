/*
 * Holds three final references, set together at construction: service defaults, a connectability
 * resolver and service options.
 */
package unnamed;

public final class ServiceBundle {

    public final ServiceDefaults defaults;
    public final ConnectabilityResolver b;
    public final ServiceOptions c;

    public ServiceBundle(ServiceDefaults defaults, ConnectabilityResolver connectabilityResolver, ServiceOptions options) {
        this.defaults = defaults;
        this.b = connectabilityResolver;
        this.c = options;
    }
}
