/*
 * Writes values in protobuf wire format to the stream in out. Each field's number and integer
 * encoding come from the EventModel property of its FieldDescriptor. encodeObject dispatches on
 * runtime type: strings, byte arrays and nested objects go out length-delimited, floats and
 * doubles as little-endian fixed bytes, and integers through writeInt32Value or writeInt64Value.
 * Nested objects and map entries go through writeNested, which encodes twice: first into a
 * counting stream swapped into out to learn the length, then into the real stream. The boolean
 * parameter, when true, drops zero and empty values.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtoWriter implements TypedValueWriter {
    public final HashMap valueEncoders;
    public final HashMap objectEncoders;
    public final ConverterRegistry2 fallbackEncoder;
    /**
     * writeNested replaces this during its counting pass and restores it in a finally block, so
     * encoders always write through the current value.
     */
    public OutputStream out;
    /**
     * One instance is reused for every value handled by a valueEncoders entry; encodeObject resets
     * its encoded, field and skipDefault fields before each use.
     */
    public final DeferredValueWriter deferredWriter = new DeferredValueWriter(this, 1);

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;
    public static final EmptyDescriptor MAP_ENTRY_ENCODER;

    static {
        EncodingMode defaultMode;
        defaultMode = EncodingMode.DEFAULT;
        // Builds descriptors named key and value with tags 1 and 2, both using
        // EncodingMode.DEFAULT.
        EventModelImpl keyEventModel = new EventModelImpl(1, defaultMode);
        HashMap keyMap = new HashMap();
        keyMap.put(EventModel.class, keyEventModel);
        KEY_FIELD = new FieldDescriptor("key", Annotation.of(keyMap));

        EventModelImpl valueEventModel = new EventModelImpl(2, defaultMode);
        HashMap valueMap = new HashMap();
        valueMap.put(EventModel.class, valueEventModel);
        VALUE_FIELD = new FieldDescriptor("value", Annotation.of(valueMap));

        MAP_ENTRY_ENCODER = EmptyDescriptor.INSTANCE;
    }

    /**
     * Throws EncodingException when the field carries no EventModel property; the integer writers
     * repeat the same check before emitting a tag.
     */
    public static int getFieldNumber(FieldDescriptor field) {
        EventModel protobuf = (EventModel) field.getProperty(EventModel.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        } else {
            return protobuf.tag();
        }
    }

    public ProtoWriter(ByteArrayOutputStream out, HashMap objectEncoders, HashMap valueEncoders, ConverterRegistry2 fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public final TypedValueWriter writeBoolean(FieldDescriptor field, boolean value) throws java.io.IOException {
        // true becomes 1 and false becomes 0, and the skip flag passed is true, so false writes
        // nothing at all.
        writeInt32Value(field, ((boolean) value) ? 1 : 0, true);
        return this;
    }

    @Override
    public final TypedValueWriter writeDouble(FieldDescriptor field, double value) throws java.io.IOException {
        writeDoubleValue(field, value, true);
        return this;
    }

    @Override
    public final TypedValueWriter writeInt(FieldDescriptor field, int value) throws java.io.IOException {
        writeInt32Value(field, (int) value, true);
        return this;
    }

    @Override
    public final TypedValueWriter writeLong(FieldDescriptor field, long value) throws java.io.IOException {
        writeInt64Value(field, (long) value, true);
        return this;
    }

    @Override
    public final TypedValueWriter writeObject(FieldDescriptor field, Object value) throws java.io.IOException {
        // Top-level object writes pass true, so a null, empty or zero value produces no bytes.
        encodeObject(field, value, true);
        return this;
    }

    /**
     * A null value writes nothing. When allowCollections is true, empty strings and byte arrays,
     * zero numbers and false are skipped. Collection elements and map entries are passed false, so
     * zeros inside them are still written.
     */
    public final void encodeObject(FieldDescriptor field, Object value, boolean allowCollections) throws java.io.IOException {
        if (value != null) {
            if ((value instanceof CharSequence)) {
                CharSequence text = (CharSequence) value;
                if (!allowCollections || text.length() != 0) {
                    // The tag is the field number shifted left 3 with wire type 2 in the low bits:
                    // field 2 gives (2 << 3) | 2 = 18.
                    writeVarint32((getFieldNumber(field) << 3) | 2);
                    // The length prefix counts UTF-8 bytes, not chars: "é" is one char but two
                    // bytes.
                    byte[] bytes = text.toString().getBytes(UTF_8);
                    writeVarint32(bytes.length);
                    out.write(bytes);
                    return;
                }
                return;
            } else if ((value instanceof Collection)) {
                // Each element becomes its own record under the same field number, and a
                // collection nested inside a collection flattens into that same field.
                Iterator it = ((Collection) value).iterator();
                while (it.hasNext()) {
                    encodeObject(field, it.next(), false);
                }
                return;
            } else if ((value instanceof Map)) {
                Iterator entrySet = ((Map) value).entrySet().iterator();
                while (entrySet.hasNext()) {
                    // Each entry is written as a separate nested length-delimited record under the
                    // map's field, through MAP_ENTRY_ENCODER.
                    writeNested(MAP_ENTRY_ENCODER, field, (java.util.Map.Entry) entrySet.next(), false);
                }
                return;
            } else if ((value instanceof Double)) {
                writeDoubleValue(field, (double) ((Double) value).doubleValue(), allowCollections);
                return;
            } else if ((value instanceof Float)) {
                // -0.0f == 0.0f is true, so negative zero is skipped too; NaN never equals 0 and
                // is always written.
                if (allowCollections && ((float) ((Float) value).floatValue()) == 0.0f) {
                    return;
                }
                writeVarint32((getFieldNumber(field) << 3) | 5);
                byte[] floatBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(((float) ((Float) value).floatValue())).array();
                out.write(floatBytes);
                return;
            } else if ((value instanceof Number)) {
                // Any other Number goes through longValue(), so a BigDecimal of 2.9 is written as
                // 2.
                writeInt64Value(field, (long) ((Number) value).longValue(), allowCollections);
                return;
            } else if ((value instanceof Boolean)) {
                writeInt32Value(field, ((boolean) ((Boolean) value).booleanValue()) ? 1 : 0, allowCollections);
                return;
            } else if (!(value instanceof byte[])) {
                // Both maps are looked up by exact class, so a subclass without its own entry
                // falls through. objectEncoders wins over valueEncoders when both hold the class.
                ConverterRegistry2 nestedEncoder = (ConverterRegistry2) objectEncoders.get(value.getClass());
                if (nestedEncoder != null) {
                    writeNested(nestedEncoder, field, value, allowCollections);
                    return;
                }
                ValueEncoder valueEncoder = (ValueEncoderImpl) valueEncoders.get(value.getClass());
                if (valueEncoder != null) {
                    DeferredValueWriter deferredWriter = this.deferredWriter;
                    deferredWriter.encoded = false;
                    deferredWriter.field = field;
                    deferredWriter.skipDefault = allowCollections;
                    valueEncoder.encode(value, deferredWriter);
                    return;
                } else if ((value instanceof IntEnum)) {
                    // Both enum paths pass true regardless of allowCollections, so a number or
                    // ordinal of 0 is dropped even inside a collection.
                    writeInt32Value(field, ((IntEnum) value).getNumber(), true);
                    return;
                } else if ((value instanceof Enum)) {
                    writeInt32Value(field, ((Enum) value).ordinal(), true);
                    return;
                } else {
                    // A value that matches nothing above is handed to fallbackEncoder as a nested
                    // message.
                    writeNested(fallbackEncoder, field, value, allowCollections);
                }
            } else {
                byte[] bytes = (byte[]) value;
                if (!allowCollections || bytes.length != 0) {
                    writeVarint32((getFieldNumber(field) << 3) | 2);
                    writeVarint32(bytes.length);
                    out.write(bytes);
                    return;
                }
            }
        }
    }

    /**
     * The encoder must write the same bytes on both passes, or the length prefix will not match
     * the payload. useRepeated suppresses the field entirely when the first pass counts 0 bytes.
     */
    public final void writeNested(ConverterRegistry2 encoder, FieldDescriptor field, Object value, boolean useRepeated) throws java.io.IOException {
        // First pass only counts the encoded size, second pass writes the length-prefixed payload
        CountingOutputStream countingStream = new CountingOutputStream(1);
        countingStream.count = 0;
        long bytesWritten;
        try {
            OutputStream previousOut = this.out;
            this.out = countingStream;
            try {
                encoder.encode(value, this);
            } finally {
                this.out = previousOut;
            }
            bytesWritten = countingStream.count;
        } catch (Throwable t) {
            try {
                countingStream.close();
            } catch (Throwable t2) {
                try {
                    Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(t, t2);
                } catch (Exception ignored) {}
            }
            throw t;
        }
        countingStream.close();
        if (useRepeated && bytesWritten == 0L) {
            return;
        }

        writeVarint32((getFieldNumber(field) << 3) | 2);
        // The length is written as a 64-bit varint because the count is a long.
        writeVarint64(bytesWritten);
        encoder.encode(value, this);
    }

    // Base-128 varint, lowest 7-bit group first
    public final void writeVarint32(int value) throws java.io.IOException {
        // The mask tests for bits above the low 7: 300 writes 0xAC (44 | 0x80) then 0x02. A
        // negative int takes 5 bytes because >>> shifts in zeros.
        while (((long) value & 0xFFFFFF80L) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value & 0x7F);
    }

    public final void writeVarint64(long value) throws java.io.IOException {
        // Same scheme on a long; -1L takes 10 bytes.
        while ((value & 0xFFFFFFFFFFFFFF80L) != 0L) {
            out.write(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(((int) value & 0x7F));
    }

    public final void writeDoubleValue(FieldDescriptor field, double value, boolean allowCollections) throws java.io.IOException {
        // -0.0 also equals 0.0 and is skipped. Otherwise wire type 1 is followed by 8
        // little-endian bytes.
        if (allowCollections && value == 0.0) {
            return;
        }
        writeVarint32((getFieldNumber(field) << 3) | 1);
        byte[] doubleBytes = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array();
        out.write(doubleBytes);
    }

    public final void writeInt32Value(FieldDescriptor field, int value, boolean allowCollections) throws java.io.IOException {
        // The zero check runs before the EventModel lookup, so a skipped value never needs a
        // configured descriptor.
        if (allowCollections && value == 0) {
            return;
        }
        EventModel protobuf = (EventModel) field.getProperty(EventModel.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        EncodingMode encodingMode = EncodingMode.DEFAULT;
        int encoding = protobuf.intEncoding().ordinal();
        int zigzagValue;

        switch (encoding) {
            case 0: // varint
                writeVarint32(protobuf.tag() << 3);
                writeVarint32(value);
                return;
            case 1: // zigzag varint
                writeVarint32(protobuf.tag() << 3);
                // Zigzag maps -1 to 1, 1 to 2 and -2 to 3. For -1, the shift gives all ones and -1
                // ^ -2 = 1.
                zigzagValue = (value >> 31) ^ (value + value);
                writeVarint32(zigzagValue);
                return;
            case 2: // fixed 32 bit
                writeVarint32((protobuf.tag() << 3) | 5);
                byte[] fixedBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
                out.write(fixedBytes);
                return;
            default:
                return;
        }
    }

    public final void writeInt64Value(FieldDescriptor field, long value, boolean allowCollections) throws java.io.IOException {
        // As in writeInt32Value, a skipped zero returns before the descriptor is checked.
        if (allowCollections && value == 0) {
            return;
        }
        EventModel protobuf = (EventModel) field.getProperty(EventModel.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        EncodingMode encodingMode = EncodingMode.DEFAULT;
        int encoding = protobuf.intEncoding().ordinal();
        long zigzagValue;
        byte[] fixedBytes;

        switch (encoding) {
            case 0: // varint
                writeVarint32(protobuf.tag() << 3);
                writeVarint64(value);
                return;
            case 1: // zigzag varint
                writeVarint32(protobuf.tag() << 3);
                // The same zigzag with a 63-bit shift: 5 becomes 10, and -3 becomes (-1) ^ (-6) =
                // 5.
                zigzagValue = (value >> 63) ^ (value + value);
                writeVarint64(zigzagValue);
                return;
            case 2: // fixed 64 bit
                writeVarint32((protobuf.tag() << 3) | 1);
                fixedBytes = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
                out.write(fixedBytes);
                return;
            default:
                return;
        }
    }
}
