/*
 * Builds, when the class loads, a static one-element KProperty array holding a
 * DataStoreFunctionReference for this class.
 */
package unnamed;
import kotlin.reflect.KProperty;

public final class RegisteredPlugins {

    public static final KProperty[] plugins;

    static {
        DataStoreFunctionReference reference = new DataStoreFunctionReference(RegisteredPlugins.class);
        Reflection.factory.getClass();
        plugins = new KProperty[]{reference};
    }
}
