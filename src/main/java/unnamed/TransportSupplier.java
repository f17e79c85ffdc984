/*
 * Supplies a transport chosen by a fixed index. Every choice uses the same transport name and
 * pairs an encoding with its own transformer: even indices 0 to 6 use json, and odd indices use
 * proto. Any index outside 0 to 6 falls to the proto payload transformer.
 */
package unnamed;

public final class TransportSupplier implements InstanceProvider {

    public final int index;
    public final TransportFactory transportFactory;
    public TransportSupplier(TransportFactory transportFactory, int index) {
        this.index = index;
        this.transportFactory = transportFactory;
    }

    @Override
    public Object get() {
        int I = index;
        TransportFactory f = transportFactory;
        // Each call goes back to the factory and builds a new encoding object, so this supplier
        // keeps no cached transport of its own.
        switch (I) {
            case 0: return f.getTransport("FIREBASE_ML_SDK", new TransportEncoding("json"), MultiRoleHandler2.VARIANT_SEVEN);
            case 1: return f.getTransport("FIREBASE_ML_SDK", new TransportEncoding("proto"), EventLogger.TRANSFORMER);
            case 2: return f.getTransport("FIREBASE_ML_SDK", new TransportEncoding("json"), AppSingleton.TYPE_EIGHT);
            case 3: return f.getTransport("FIREBASE_ML_SDK", new TransportEncoding("proto"), TagCacheHolder.TRANSFORMER);
            case 4: return f.getTransport("FIREBASE_ML_SDK", new TransportEncoding("json"), new JsonEventTransformer(11));
            case 5: return f.getTransport("FIREBASE_ML_SDK", new TransportEncoding("proto"), new ProtoEventTransformer(11));
            case 6: return f.getTransport("FIREBASE_ML_SDK", new TransportEncoding("json"), new JsonPayloadTransformer(11));
            default: return f.getTransport("FIREBASE_ML_SDK", new TransportEncoding("proto"), new ProtoPayloadTransformer(11));
        }
    }

}
