package unnamed;

public abstract class SerializerRegistry {
    public static final ViewModelFactory registry;

    static {
        ViewModelFactoryBuilder builder = new ViewModelFactoryBuilder(1);
        builder.addInitializer(ReflectionFactory.kotlinClass(AppViewModel.class),
                new FunctionA(22));
        registry = builder.build();
    }
}
