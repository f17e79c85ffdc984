/*
 * Interface for asking whether a service class is available and for finding its ServiceInfo by
 * class.
 */
package unnamed;

public interface ServiceLocator {
    boolean hasService(Class serviceClass);

    ServiceInfo findService(Class serviceClass);
}
