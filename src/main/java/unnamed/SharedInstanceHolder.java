/*
 * Holds a single ProximitySensorManager, created when the class loads and shared through the
 * static field.
 */
package unnamed;

public abstract class SharedInstanceHolder {
    public static final ProximitySensorManager instance = new ProximitySensorManager();
}
