/*
 * Protocol-buffer-style message with two repeated lists and several scalar fields, sharing one
 * static default instance that is passed to pzd.j when the class loads. Both lists start as the
 * same shared list u5e.e, and each setter first replaces its list with a mutable copy when that
 * list's a flag is false. m(int) dispatches on an operation code to return the byte 1, the schema,
 * a new instance, an oqc wrapping the default, or the default itself.
 */
package unnamed;

import java.util.List;

public final class MultiListMessage extends pzd {
    private static final MultiListMessage DEFAULT_INSTANCE = new MultiListMessage();
    // Field names are read by name through the message info built in m(int)
    private int zzd;
    private int zze;
    private boolean zzh;
    private boolean zzi;
    private v0e zzf;
    private v0e zzg;

    public MultiListMessage() {
        v0e list = u5e.e;
        // Both lists alias one shared list, which is why every write path copies before it writes.
        zzg = zzf = list;
    }

    public static void setPrimary(MultiListMessage messageField, int index, frc value) {
        messageField.setPrimaryItem(index, value);
    }

    public static void setSecondary(MultiListMessage messageField, int index, atc value) {
        messageField.setSecondaryItem(index, value);
    }

    public frc getPrimaryItem(int i) {
        return (frc) zzg.get(i);
    }

    public atc getSecondaryItem(int i) {
        return (atc) zzf.get(i);
    }

    public int getPrimaryCount() {
        return zzg.size();
    }

    public int getSecondaryCount() {
        return zzf.size();
    }

    public List getPrimaryList() {
        return zzg;
    }

    public List getSecondaryList() {
        return zzf;
    }

    public int getMode() {
        return zze;
    }

    public boolean hasPrimaryFlag() {
        return (zzd & 0x00000001) != 0;
    }

    @Override
    public final Object m(int i) {
        // Codes are shifted down by one, so m(1) gives the byte 1, m(3) the schema, m(4) a new
        // instance, m(5) an oqc and m(6) the default; m(2) and any other code throw a
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new y5e(DEFAULT_INSTANCE, "", new Object[]{"", "", "", atc.class, "", frc.class, "", ""});
            case 3:
                return new MultiListMessage();
            case 4:
                return new oqc(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    private void setPrimaryItem(int i, frc value) {
        ensurePrimaryListIsMutable();
        // set replaces an existing slot rather than appending, so the index must already lie
        // within the list.
        zzg.set(i, value);
    }

    // Replaces an immutable list with a mutable copy of double capacity
    private void ensurePrimaryListIsMutable() {
        v0e list = zzg;
        if (!((jrd) list).a) {
            int size = list.size();
            zzg = list.zzd(size + size);
        }
    }

    private void setSecondaryItem(int i, atc value) {
        ensureSecondaryListIsMutable();
        zzf.set(i, value);
    }

    private void ensureSecondaryListIsMutable() {
        v0e list = zzf;
        if (!((jrd) list).a) {
            int size = list.size();
            zzf = list.zzd(size + size);
        }
    }

    static {
        // Runs at class initialization, so the default instance is handed to pzd.j before any
        // instance method can be called.
        pzd.j(MultiListMessage.class, DEFAULT_INSTANCE);
    }
}
