/*
 * Message type whose default instance is created and registered with RequestInput at class load.
 * dynamicMethod answers by a 1-based code: 1 gives byte 1, 3 a MessageLayout over the default, 4 a
 * new instance, 5 a DefaultBuilder seeded with the default, and 6 the default itself.
 */
package unnamed;

public final class SensitiveControlMessage extends RequestInput {
    private static final SensitiveControlMessage DEFAULT_INSTANCE;
    private int zzb;
    private int zzd;
    private boolean zze;
    private int zzf;
    private boolean zzg;
    private NestedType zzh;
    private NestedType zzi;
    private String zzj;

    static {
        DEFAULT_INSTANCE = new SensitiveControlMessage();
        RequestInput.registerDefaultInstance(SensitiveControlMessage.class, DEFAULT_INSTANCE);
    }

    public SensitiveControlMessage() {
    }

    {
        // Both list fields start as the shared ArrayBackedList.EMPTY and the string field starts
        // empty, so a new message never holds null in these fields.
        final ArrayBackedList empty = ArrayBackedList.EMPTY;
        this.zzh = empty;
        this.zzi = empty;
        this.zzj = "";
    }

    @Override
    public final Object dynamicMethod(int n, RequestInput message) {
        final int n2 = n - 1;
        if (n2 != 0) {
            if (n2 == 2) {
                return new MessageLayout(SensitiveControlMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", EnumVerifierHolder.VERIFIER, "", "", EnumVerifierRegistry.VERIFIER, "", "", SensitiveControlEntry.class, "", SensitiveControlEntry.class, "" });
            }
            if (n2 == 3) {
                return new SensitiveControlMessage();
            }
            if (n2 == 4) {
                return new DefaultBuilder(SensitiveControlMessage.DEFAULT_INSTANCE);
            }
            if (n2 != 5) {
                // throw null raises a NullPointerException, so code 2, and any code outside 1 to
                // 6, fails here.
                throw null;
            }
            return SensitiveControlMessage.DEFAULT_INSTANCE;
        }
        return Byte.valueOf((byte) 1);
    }
}
