/*
 * Describes one message type to a message runtime: dynamicMethod answers numbered requests with an
 * initialization flag, a field schema, a fresh instance, a builder or the shared default instance.
 */
package unnamed;

public final class ConfigMessage3 extends RequestInput {
    private String name_ = "";
    private boolean enabled_;
    /**
     * Both lists start as the same shared EMPTY list, because extraItems_ is initialized from
     * items_; this relies on items_ being declared first.
     */
    private ImmutableIndexedList items_ = IndexedListImpl.EMPTY;
    private ImmutableIndexedList extraItems_ = items_;
    private int bitField;

    @Override
    public final Object dynamicMethod(
            int method, RequestInput arg) {
        // Requests are numbered from 1, so method 1 reaches case 0 and method 3 reaches case 2.
        // Method 2, and any number outside 1 and 3 to 6, falls to default.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] struct = new Object[]{
                        "",
                        "",
                        "",
                        ConfigEntry.class,
                        "",
                        ConfigExtra.class,
                        "",
                };
                ConfigMessage3 instance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(instance,
                        "",
                        struct);
            }
            case 3: {
                return new ConfigMessage3();
            }
            case 4: {
                return new ConfigMessage3Builder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                throw null;
        }
    }

    /**
     * Declared before the static block, so it is already built when it is registered with the
     * runtime.
     */
    private static final ConfigMessage3 DEFAULT_INSTANCE = new ConfigMessage3();

    static {
        registerDefaultInstance(ConfigMessage3.class, DEFAULT_INSTANCE);
    }

}
