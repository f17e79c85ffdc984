/*
 * Stores protobuf fields as parallel arrays of tags and values, where each tag keeps the field
 * number above its low three bits and the wire type in them. storeField appends while the set is
 * mutable, growing both arrays together through ensureCapacity. getSerializedSize sums and caches
 * the encoded length, and writeTo emits each field in stored order to the CodedOutput held by a
 * ConfigSource. A group (wire type 3) holds a nested set, so size and writing both recurse into
 * it.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Shared empty set with zero capacity; mutable is false, so storeField on it goes to
     * IntFunction.throwUnsupported.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    public boolean mutable;
    /**
     * -1 means not yet computed; getSerializedSize fills it in on its first successful call.
     */
    public int memoizedSize = -1;
    public int[] tags;
    public Object[] objects;

    public UnknownFieldSet(int count, int[] tags, Object[] objects, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.mutable = mutable;
    }

    public static UnknownFieldSet newInstance() {
        // Mutable set with room for 8 fields before the arrays first grow.
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size == -1) {
            size = 0;
            for (int i = 0; i < this.count; ++i) {
                int tag = this.tags[i];
                // Example: tag 18 gives field 2 (18 >>> 3) and wire type 2 (18 & 7), a
                // length-delimited field.
                final int fieldNumber = tag >>> 3;
                switch (tag & 0x7) {
                    case 0: {
                        final Long boxed = (Long) this.objects[i];
                        // Measuring only fieldNumber << 3 gives the right tag length, because the
                        // wire type fills the low three bits and never changes the varint length.
                        final int tagSize = CodedOutput.computeUInt32Size(fieldNumber << 3);
                        final long longValue = boxed;
                        size += tagSize + CodedOutput.computeUInt64Size(longValue);
                        break;
                    }
                    case 1: {
                        ((Long) this.objects[i]).getClass();
                        final int shiftedTag = fieldNumber << 3;
                        final int tagSize = CodedOutput.computeUInt32Size(shiftedTag);
                        final long fixedSize = 8L;
                        size += tagSize + fixedSize;
                        break;
                    }
                    case 2: {
                        final ByteData bytes = (ByteData) this.objects[i];
                        final int tagSize = CodedOutput.computeUInt32Size(fieldNumber << 3);
                        final int length = bytes.size();
                        // The byte count is passed twice, with the tag size and the running total,
                        // to Registry.addDelimitedSize, whose result replaces the total.
                        size = Registry.addDelimitedSize(length, length, tagSize, size);
                        break;
                    }
                    case 3: {
                        final int shiftedTag = fieldNumber << 3;
                        final int tagSize = CodedOutput.computeUInt32Size(shiftedTag);
                        // The nested set caches its own size, so repeated calls on the outer set
                        // do not re-walk it.
                        final int serializedSize = ((UnknownFieldSet) this.objects[i]).getSerializedSize();
                        // A group has a start and an end tag.
                        size += tagSize + tagSize + serializedSize;
                        break;
                    }
                    case 5: {
                        ((Integer) this.objects[i]).getClass();
                        final int shiftedTag = fieldNumber << 3;
                        final int tagSize = CodedOutput.computeUInt32Size(shiftedTag);
                        final long fixedSize = 4L;
                        size += tagSize + fixedSize;
                        break;
                    }
                    default: {
                        // Wire types 4, 6 and 7 are rejected through Failures.raise; if that
                        // returns, 0 comes back and nothing is cached.
                        Failures.raise(new InvalidWireTypeException2());
                        return 0;
                    }
                }
            }
            this.memoizedSize = size;
        }
        return size;
    }

    public final void storeField(int tag, Object object) {
        if (this.mutable) {
            // The arrays grow before the write so that index count is in range for both.
            ensureCapacity(this.count + 1);
            final int[] tags = this.tags;
            final int count = this.count;
            tags[count] = tag;
            this.objects[count] = object;
            this.count = count + 1;
            return;
        }
        // Appending to an immutable set, such as EMPTY, never changes count.
        IntFunction.throwUnsupported();
    }

    public final void writeTo(final ConfigSource configSource)
            throws WriteException {
        // An empty set writes nothing, not even a tag.
        if (this.count != 0) {
            for (int i = 0; i < this.count; ++i) {
                final int tag = this.tags[i];
                final Object value = this.objects[i];
                final int wireType = tag & 0x7;
                final int fieldNumber = tag >>> 3;
                switch (wireType) {
                    case 0: {
                        final long longValue = (Long) value;
                        final CodedOutput output = (CodedOutput) configSource.output;
                        output.writeUInt64(fieldNumber, longValue);
                        break;
                    }
                    case 1: {
                        final long longValue2 = (Long) value;
                        final CodedOutput output = (CodedOutput) configSource.output;
                        output.writeFixed64(fieldNumber, longValue2);
                        break;
                    }
                    case 2: {
                        final ByteData bytes = (ByteData) value;
                        final CodedOutput output = (CodedOutput) configSource.output;
                        output.writeBytes(fieldNumber, bytes);
                        break;
                    }
                    case 3: {
                        final CodedOutput output = (CodedOutput) configSource.output;
                        // The start tag (type 3), the nested fields and the end tag (type 4), all
                        // with the same field number, must come in this order to keep the group
                        // balanced on the wire.
                        output.writeTag(fieldNumber, 3);
                        ((UnknownFieldSet) value).writeTo(configSource);
                        final CodedOutput endOutput = (CodedOutput) configSource.output;
                        endOutput.writeTag(fieldNumber, 4);
                        break;
                    }
                    case 5: {
                        // The value must be a non-null Integer for this cast to unbox.
                        final int intValue = (int) value;
                        final CodedOutput output = (CodedOutput) configSource.output;
                        output.writeFixed32(fieldNumber, intValue);
                        break;
                    }
                    default: {
                        // Unlike the size path, an unknown wire type is reported through ErrorLog
                        // and stops the loop; fields before it have already been written.
                        ErrorLog.report(new InvalidWireTypeException2());
                        return;
                    }
                }
            }
        }
    }

    public final void ensureCapacity(final int minCapacity) {
        final int[] tags = this.tags;
        if (minCapacity > tags.length) {
            final int count = this.count;
            // Grows by half the current count, but to at least the requested size and at least 8.
            // Example: from EMPTY, a need of 1 gives grown 0, then 1, then 8; a full set of 8
            // needing 9 gives 12.
            final int grown = count / 2 + count;
            final int max = Math.max(grown < minCapacity ? minCapacity : grown, 8);
            // Arrays.copyOf pads the new slots with zeros and nulls, which stay unread beyond
            // count.
            this.tags = Arrays.copyOf(tags, max);
            this.objects = Arrays.copyOf(this.objects, max);
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Only the first count tags and values are compared, so spare capacity, the mutable flag
        // and the cached size do not affect equality. A null value at an index that is compared
        // throws a NullPointerException.
        if (o != null && o instanceof UnknownFieldSet) {
            final UnknownFieldSet set = (UnknownFieldSet) o;
            final int count = this.count;
            if (count == set.count) {
                final int[] tags = this.tags;
                final int[] tags2 = set.tags;
                for (int i = 0; i < count; ++i) {
                    if (tags[i] != tags2[i]) {
                        return false;
                    }
                }
                final Object[] objects = this.objects;
                final Object[] objects2 = set.objects;
                for (int j = this.count, k = 0; k < j; ++k) {
                    if (!objects[k].equals(objects2[k])) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int count = this.count;
        // 527 is 17 * 31, so the seed is the usual 17 * 31 + count.
        int seed = (count + 527);
        final int[] tags = this.tags;
        int tagsHash = 17;
        for (int j = 0; j < count; ++j) {
            tagsHash = tagsHash * 31 + tags[j];
        }
        // Tag and value hashes cover only the first count entries, the same range equals compares,
        // so equal sets hash alike.
        int combined = HashUtil.mix(seed, 31, tagsHash, 31);
        final Object[] objects = this.objects;
        int objectsHash = 17;
        for (int k = 0, size = this.count; k < size; ++k) {
            objectsHash = objectsHash * 31 + objects[k].hashCode();
        }
        return combined + objectsHash;
    }
}
