/*
 * Decodes a metadata section from a byte buffer in one of two ways, chosen by the kind given at
 * construction. Kind 0 walks a bit-packed table with BitReader and collects an AppInfoEntry from
 * each entry that carries both descriptor tags 2 and 21. It returns null when the first byte
 * differs or nothing matched. Any other kind reads the whole buffer as a single EventEntry through
 * readEvent.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class SectionDecoder extends BufferDecoder {
    public final int kind;

    public SectionDecoder(int i) {
        super();
        this.kind = i;
    }

    public static EventEntry readEvent(ByteReader reader) {
        String label = reader.readString();
        String value = reader.readString();
        long firstNumber = reader.readLong();
        long secondNumber = reader.readLong();
        // The bytes left after the two strings and two longs are copied, so the entry keeps its
        // own array apart from the reader's.
        byte[] data = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
        return new EventEntry(label, value, firstNumber, secondNumber, data);
    }

    @Override
    public final DecodedMetadata decode(SectionHeader sectionHeader, ByteBuffer byteBuffer) {
        switch (this.kind) {
            case 0:
                // Sections whose first byte is not 116 are not decoded.
                if (byteBuffer.get() != 116) {
                    return null;
                }
                byte[] array = byteBuffer.array();
                int limit = byteBuffer.limit();
                BitReader reader = new BitReader(limit, array);
                reader.skipBits(12);
                int sectionLength = reader.readBits(12);
                int sectionEnd = reader.getBytePosition() + sectionLength;
                // The section length counts from the current byte, and the last 4 bytes are left
                // out of the entry loop: a length of 20 read at byte 3 ends the section at 23 and
                // the entries at 19.
                int end = sectionEnd - 4;
                reader.skipBits(44);
                // Skips a block whose byte length is read from the next 12 bits.
                reader.skipBytes(reader.readBits(12));
                reader.skipBits(16);
                ArrayList entries = new ArrayList();
                while (reader.getBytePosition() < end) {
                    reader.skipBits(48);
                    int entryType = reader.readBits(8);
                    reader.skipBits(4);
                    int descriptorsLength = reader.readBits(12);
                    // Each entry has its own descriptor area, and the loop below stays within it.
                    int descriptorsEnd = reader.getBytePosition() + descriptorsLength;
                    String prefix = null;
                    String suffix = null;
                    while (reader.getBytePosition() < descriptorsEnd) {
                        int tag = reader.readBits(8);
                        int length = reader.readBits(8);
                        int descriptorEnd = reader.getBytePosition() + length;
                        if (tag == 2) {
                            int protocol = reader.readBits(16);
                            reader.skipBits(8);
                            // Only protocol 3 carries text: length-prefixed ASCII strings, each
                            // followed by a count of length-prefixed blocks that are skipped; if
                            // several appear, the last string becomes prefix.
                            if (protocol == 3) {
                                while (reader.getBytePosition() < descriptorEnd) {
                                    int textLength = reader.readBits(8);
                                    byte[] textBytes = new byte[textLength];
                                    reader.readBytes(textLength, textBytes);
                                    Charset charset = StandardCharsets.US_ASCII;
                                    prefix = new String(textBytes, charset);
                                    int skipCount = reader.readBits(8);
                                    for (int j = 0; j < skipCount; j++) {
                                        reader.skipBytes(reader.readBits(8));
                                    }
                                }
                            }
                        } else if (tag == 21) {
                            byte[] textBytes = new byte[length];
                            reader.readBytes(length, textBytes);
                            Charset charset = StandardCharsets.US_ASCII;
                            suffix = new String(textBytes, charset);
                        }
                        // Jumping to the declared end skips unknown tags and any unread bytes, so
                        // one descriptor never shifts where the next begins.
                        reader.setBitPosition(descriptorEnd * 8);
                    }
                    // The same jump for the whole descriptor area keeps the next entry aligned.
                    reader.setBitPosition(descriptorsEnd * 8);
                    // An entry counts only if both parts were found; its value is prefix followed
                    // by suffix.
                    if (prefix != null && suffix != null) {
                        entries.add(new AppInfoEntry(entryType, prefix.concat(suffix)));
                    }
                }
                // No matching entry yields null rather than an empty result.
                if (!entries.isEmpty()) {
                    return new DecodedMetadata(entries);
                }
                return null;
            default:
                Object shared = ByteReader.DEFAULT;
                // The whole buffer, up to its limit, is read as one event.
                MetadataEntry[] eventEntries = {readEvent(new ByteReader(byteBuffer.limit(), byteBuffer.array()))};
                return new DecodedMetadata(eventEntries);
        }
    }
}
