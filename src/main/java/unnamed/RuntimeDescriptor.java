package unnamed;

/** What holds a model lease: the phone's ABI, the engine kind, the native adapter and whether it runs native code. */
public final class RuntimeDescriptor {
    public final String deviceAbi;
    public final String engineKind;
    public final String nativeAdapter;
    public final boolean nativeRuntime;

    public RuntimeDescriptor(String deviceAbi, String engineKind, String nativeAdapter, boolean nativeRuntime) {
        this.deviceAbi = deviceAbi;
        this.engineKind = engineKind;
        this.nativeAdapter = nativeAdapter;
        this.nativeRuntime = nativeRuntime;
    }
}
