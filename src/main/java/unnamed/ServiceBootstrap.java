package unnamed;

public abstract class ServiceBootstrap {

    /**
     * volatile so an instance written on one thread is visible to readers on others.
     */
    public static volatile SharedService sharedInstance;

    // Registers the default task once, when the class is loaded
    static {
        ServiceRegistry registry = ServiceRegistry.instance;
        RegistryKey key = RegistryKeys.defaultKey();
        RegistryTask task = new RegistryTask(2);
        registry.registrar.register(key, new TaskCallback(task, 1));
    }
}
