// Stand-in for MMKV (com.tencent:mmkv, not served; its store is a native library for Android
// only): a key-value store kept in one file per id under the root dir set by initialize
// (<filesDir>/mmkv). Each file holds the typed entries followed by a CRC32; a damaged file is
// recovered (entries read so far kept) or discarded as the registered MMKVHandler says.
package com.tencent.mmkv;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final byte TYPE_STRING = 1, TYPE_INT = 2, TYPE_BOOL = 3, TYPE_LONG = 4;

    private static String rootDir;
    private static MMKVHandler handler;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String mmapID;
    private final File file;
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    /** Sets the root dir to <filesDir>/mmkv. Nothing native is loaded, so the loader is not used. */
    public static String initialize(Context context, LibLoader loader) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (instances) {
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    public static void registerHandler(MMKVHandler mmkvHandler) {
        // The handler is only stored here: wantLogRedirecting and mmkvLog are never called in this
        // stub, while MMKV asks wantLogRedirecting on registration and, on true, sends its log
        // lines to mmkvLog.
        handler = mmkvHandler;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (instances) {
            if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
            File file = new File(rootDir, mmapID);
            MMKV kv = instances.get(file.getAbsolutePath());
            if (kv == null) {
                kv = new MMKV(mmapID, file);
                instances.put(file.getAbsolutePath(), kv);
            }
            return kv;
        }
    }

    private MMKV(String mmapID, File file) {
        this.mmapID = mmapID;
        this.file = file;
        load();
    }

    // ---- file ----

    private void load() {
        if (!file.exists()) return;
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return;
        }
        if (bytes.length < 8) {
            if (strategy(false) == MMKVRecoverStrategic.OnErrorDiscard) save();
            return;
        }
        int payloadLength = bytes.length - 8;
        CRC32 crc = new CRC32();
        crc.update(bytes, 0, payloadLength);
        long stored = 0;
        for (int i = payloadLength; i < bytes.length; i++) stored = (stored << 8) | (bytes[i] & 0xff);
        boolean crcOk = stored == crc.getValue();
        LinkedHashMap<String, Object> read = new LinkedHashMap<>();
        boolean complete = readEntries(new DataInputStream(new ByteArrayInputStream(bytes, 0, payloadLength)), read);
        if (crcOk && complete) {
            values.putAll(read);
            return;
        }
        if (strategy(crcOk) == MMKVRecoverStrategic.OnErrorRecover) values.putAll(read);
        save();
    }

    private MMKVRecoverStrategic strategy(boolean lengthError) {
        MMKVHandler h = handler;
        if (h == null) return MMKVRecoverStrategic.OnErrorDiscard;
        MMKVRecoverStrategic s = lengthError ? h.onMMKVFileLengthError(mmapID) : h.onMMKVCRCCheckFail(mmapID);
        return s == null ? MMKVRecoverStrategic.OnErrorDiscard : s;
    }

    /** Reads entries until the end; false when the data stops inside an entry. */
    private static boolean readEntries(DataInputStream in, Map<String, Object> out) {
        try {
            while (in.available() > 0) {
                String key = in.readUTF();
                byte type = in.readByte();
                switch (type) {
                    case TYPE_STRING: out.put(key, in.readUTF()); break;
                    case TYPE_INT: out.put(key, in.readInt()); break;
                    case TYPE_BOOL: out.put(key, in.readBoolean()); break;
                    case TYPE_LONG: out.put(key, in.readLong()); break;
                    default: return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    private void save() {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                Object v = entry.getValue();
                if (v instanceof String) {
                    out.writeByte(TYPE_STRING);
                    out.writeUTF((String) v);
                } else if (v instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) v);
                } else if (v instanceof Boolean) {
                    out.writeByte(TYPE_BOOL);
                    out.writeBoolean((Boolean) v);
                } else {
                    out.writeByte(TYPE_LONG);
                    out.writeLong((Long) v);
                }
            }
            CRC32 crc = new CRC32();
            crc.update(buffer.toByteArray());
            out.writeLong(crc.getValue());
            out.flush();
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream fos = new FileOutputStream(tmp)) {
                buffer.writeTo(fos);
            }
            if (!tmp.renameTo(file)) {
                Files.write(file.toPath(), buffer.toByteArray());
                tmp.delete();
            }
        } catch (IOException e) {
            // A failed write throws here, so the encode methods never return false as MMKV's do
            // when a write fails.
            throw new IllegalStateException("MMKV: cannot write " + file, e);
        }
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        // Each change rewrites the whole file here, where MMKV appends the change to its
        // memory-mapped file.
        save();
        return true;
    }

    // ---- values ----

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }
}
