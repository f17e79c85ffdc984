/*
 * Protobuf-lite style message with five optional fields whose presence is tracked in bitField0.
 * Each setter stores its value and sets one bit: kind 1, intValueTwo 2, intValueThree 4, flag 8,
 * timestamp 16. dispatch answers the runtime's method codes, the static block creates and
 * registers the shared default instance, and newBuilder starts from a mutable copy of it.
 */
package unnamed;

public final class ProtoMessage4 extends RequestInput {
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private int bitField0;
    private int kind;
    private boolean flag;
    private int intValueTwo;
    private int intValueThree;
    private long timestamp;

    public ProtoMessage4() {
    }

    public final void setIntValueTwo(int i) {
        this.bitField0 |= 2;
        this.intValueTwo = i;
    }

    public final void setIntValueThree(int i) {
        this.bitField0 |= 4;
        this.intValueThree = i;
    }

    public final void setFlag(boolean z) {
        this.bitField0 |= 8;
        this.flag = z;
    }

    public final void setTimestamp(long j) {
        this.bitField0 |= 16;
        this.timestamp = j;
    }

    public final void setKind(int i) {
        // Stored one lower than given, so setKind(3) keeps 2.
        this.kind = i - 1;
        this.bitField0 |= 1;
    }

    @Override
    public final Object dispatch(int i, RequestInput requestInput) {
        byte b = 1;
        // Code 1 answers byte 1, 3 an f4f built from the default instance and the object array, 4
        // a new message, 5 a builder, 6 the default instance; any other code throws.
        switch (i) {
            case 1:
                b = 1;
                return Byte.valueOf(b);
            case 3:
                Object[] objArr = {"", "", FragmentBindingDelegates.h, "", "", "", ""};
                ProtoMessage4 instance = DEFAULT_INSTANCE;
                return new f4f(instance, "", objArr);
            case 4:
                return new ProtoMessage4();
            case 5:
                return new Builder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ProtoMessage4 instance = new ProtoMessage4();
        DEFAULT_INSTANCE = instance;
        RequestInput.registerDefaultInstance(ProtoMessage4.class, instance);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.newMutableCopy();
    }
}
