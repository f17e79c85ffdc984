/*
 * Splits an MPEG-2 video elementary stream into samples. consume passes every byte straight to the
 * track output, then scans for start codes to build the format once from the sequence header and
 * to write sample metadata at picture boundaries. createTracks must run before consume or flush,
 * because it sets trackOutput. A sample's timestamp comes from setPendingTimeUs when one was
 * given, otherwise from the previous sample plus the frame duration. When a user data reader is
 * supplied, marked units are collected, unescaped and handed to it with the current time.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2VideoReader implements StreamReader {
    /**
     * Frame rates in frames per second, indexed by the header's 4-bit rate code minus one. The
     * fractional entries are 1000/1001 variants, for example 30000/1001.
     */
    public static final double[] FRAME_RATES = {23.976023976023978d, 24.0d, 25.0d, 29.97002997002997d, 30.0d, 50.0d, 59.94005994005994d, 60.0d};
    public boolean formatSent;
    public long frameDurationUs;
    public boolean groupStart;
    public boolean hasPendingFrame;
    /**
     * Stream byte position of the current sample's first start code; sample sizes are measured
     * from it.
     */
    public long lastPictureStartPos;
    public long pendingTimeUs;
    public boolean pictureStart;
    /**
     * Match state passed to every start-code search and cleared only on seek, so it persists
     * between consume calls.
     */
    public final boolean[] prefixFlags;
    public final UserDataReader sampleReader;
    public final HeaderBuffer sequenceHeaderBuffer;
    public SampleOutput trackOutput;
    public long totalBytes;
    public String formatId;
    public final String mimeTypes;
    public long timeUs;
    public final NalBuffer userDataBuffer;
    public final ByteReader userDataScratch;

    public Mpeg2VideoReader(UserDataReader sampleReader, String str) {
        this.sampleReader = sampleReader;
        this.mimeTypes = str;
        this.prefixFlags = new boolean[4];
        HeaderBuffer headerBuffer = new HeaderBuffer();
        headerBuffer.data = new byte[128];
        this.sequenceHeaderBuffer = headerBuffer;
        if (sampleReader != null) {
            this.userDataBuffer = new NalBuffer(178);
            this.userDataScratch = new ByteReader();
        } else {
            this.userDataBuffer = null;
            this.userDataScratch = null;
        }
        // This sentinel marks a time as unknown throughout the class, and both times start
        // unknown.
        this.pendingTimeUs = -9223372036854775807L;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void consume(ByteReader byteReader) {
        int bytesPassed;
        SampleOutput sampleOutput = this.trackOutput;
        // Throws a NullPointerException if createTracks has not set the output yet.
        sampleOutput.getClass();
        int dataPosition = byteReader.position;
        int limit = byteReader.limit;
        byte[] data = byteReader.data;
        // All bytes are counted and written before scanning. The size and trailing byte count
        // later passed to writeMetadata therefore refer to data already in the output.
        this.totalBytes += (long) byteReader.bytesLeft();
        sampleOutput.writeData(byteReader.bytesLeft(), byteReader);
        while (true) {
            int startCodeOffset = NalUnitHelper.findStartCode(data, dataPosition, limit, this.prefixFlags);
            // The search returns limit when no further start code is in this buffer.
            if (startCodeOffset == limit) {
                break;
            }
            int startCodeValue = byteReader.data[startCodeOffset + 3] & 255;
            // Negative when the start code's prefix began in an earlier buffer, whose bytes were
            // already appended to the buffers.
            int lengthToStartCode = startCodeOffset - dataPosition;
            if (!this.formatSent) {
                if (lengthToStartCode > 0) {
                    this.sequenceHeaderBuffer.append(dataPosition, startCodeOffset, data);
                }
                // The earlier prefix bytes are trimmed from the header length, so the header ends
                // just before this start code.
                int bytesAlreadyPassed = lengthToStartCode < 0 ? -lengthToStartCode : 0;
                HeaderBuffer headerBuffer = this.sequenceHeaderBuffer;
                if (headerBuffer.filling) {
                    int length = headerBuffer.length -= bytesAlreadyPassed;
                    // Header collection ends at the next start code, unless that code is the first
                    // 181 code after the header. That code is taken in as an extension before
                    // collection finishes.
                    if (headerBuffer.extensionOffset != 0 || startCodeValue != 181) {
                        headerBuffer.filling = false;
                        String str = this.formatId;
                        str.getClass();
                        byte[] copyOf = Arrays.copyOf((byte[]) headerBuffer.data, headerBuffer.length);
                        int byte4 = copyOf[4] & 255;
                        byte byte5 = copyOf[5];
                        int byte6 = copyOf[6] & 255;
                        // Width is 12 bits from byte 4 and the high nibble of byte 5. Height is
                        // the low nibble of byte 5 joined with byte 6. For example, bytes 0x2D,
                        // 0x02, 0x40 give 720 by 576.
                        int width = (byte5 & 255) >> 4 | byte4 << 4;
                        int height = byte6 | (byte5 & 15) << 8;
                        int aspectRatioCode = (copyOf[7] & 240) >> 4;
                        float f = 1.0f;
                        // Codes 2, 3 and 4 turn a 4:3, 16:9 or 2.21:1 shape into a pixel ratio;
                        // other codes keep 1.0. For example, 720 by 576 with code 2 gives
                        // 576*4/(720*3) = 1.067.
                        switch (aspectRatioCode) {
                            case 2:
                                f = (float) (height * 4) / (width * 3);
                                break;
                            case 3:
                                f = (float) (height * 16) / (width * 9);
                                break;
                            case 4:
                                f = (float) (height * 121) / (width * 100);
                                break;
                        }
                        FormatBuilder formatBuilder = new FormatBuilder();
                        formatBuilder.id = str;
                        formatBuilder.containerMimeType = MimeTypeHelper.normalize(this.mimeTypes);
                        formatBuilder.sampleMimeType = MimeTypeHelper.normalize("video/mpeg2");
                        formatBuilder.width = width;
                        formatBuilder.height = height;
                        formatBuilder.pixelRatio = f;
                        // The whole collected header, including any extension, becomes the
                        // format's initialization data.
                        formatBuilder.initializationData = Collections.singletonList(copyOf);
                        androidx.media3.common.b format = new androidx.media3.common.b(formatBuilder);
                        long j = 0;
                        // A rate code of 0 or above 8 leaves the frame duration at 0.
                        int frameRateIndex = (copyOf[7] & 15) - 1;
                        if (frameRateIndex >= 0) {
                            double[] frameRates = FRAME_RATES;
                            if (frameRateIndex < frameRates.length) {
                                double d = frameRates[frameRateIndex];
                                // Reads the byte 9 past the recorded extension start. Bits 5 to 6
                                // give n and bits 0 to 4 give d.
                                int extensionByte = copyOf[headerBuffer.extensionOffset + 9];
                                int frameRateExtensionN = (extensionByte & 96) >> 5;
                                int frameRateExtensionD = extensionByte & 31;
                                // Equal values leave the rate unchanged. Otherwise it scales by
                                // (n+1)/(d+1); for example, n=1 and d=0 doubles 25 to 50 fps.
                                if (frameRateExtensionN != frameRateExtensionD) {
                                    d *= (frameRateExtensionN + 1.0d) / (frameRateExtensionD + 1);
                                }
                                // Duration is whole microseconds per frame; for example, 25 fps
                                // gives 40000.
                                j = (long) (1000000 / d);
                            }
                        }
                        Pair pair = Pair.create(format, Long.valueOf(j));
                        this.trackOutput.setFormat((androidx.media3.common.b) pair.first);
                        this.frameDurationUs = ((Long) pair.second).longValue();
                        this.formatSent = true;
                    } else {
                        headerBuffer.extensionOffset = length;
                        // Records where the extension starts and re-adds the three prefix bytes,
                        // because the scan resumes after them instead of copying them.
                        headerBuffer.append(0, 3, HeaderBuffer.START_CODE);
                    }
                } else {
                    // Only a 179 code switches the buffer to filling. The prefix is appended after
                    // that check, so the header starts with its start code.
                    if (startCodeValue == 179) {
                        headerBuffer.filling = true;
                    }
                    headerBuffer.append(0, 3, HeaderBuffer.START_CODE);
                }
            }
            NalBuffer userDataReader = this.userDataBuffer;
            if (userDataReader != null) {
                // Bytes before this code complete the pending unit. A negative distance tells end
                // how many prefix bytes to drop.
                if (lengthToStartCode > 0) {
                    userDataReader.appendData(dataPosition, startCodeOffset, data);
                    bytesPassed = 0;
                } else {
                    bytesPassed = -lengthToStartCode;
                }
                // A finished unit is unescaped in place and passed to the user data reader with
                // the timestamp current at that point.
                if (userDataReader.end(bytesPassed)) {
                    int unescapedLength = NalUnitHelper.unescape(userDataReader.nalLength, (byte[]) userDataReader.nalData);
                    String label = ClassInitializer.LABEL;
                    ByteReader scratch = this.userDataScratch;
                    scratch.reset(unescapedLength, (byte[]) userDataReader.nalData);
                    this.sampleReader.consume(this.timeUs, scratch);
                }
                // Starts collecting a new user data unit at a 178 code when the byte before the
                // code value is 1.
                if (startCodeValue == 178 && byteReader.data[startCodeOffset + 2] == 1) {
                    userDataReader.start(startCodeValue);
                }
            }
            // Codes 0 and 179 mark possible sample boundaries. Code 184 only flags that the next
            // sample starts a group.
            if (startCodeValue == 0 || startCodeValue == 179) {
                // Bytes from this start code to the buffer's end, already written, which do not
                // belong to the sample being closed.
                int bytesFromStartCode = limit - startCodeOffset;
                // Closes the previous sample only if it held a picture, a format exists and its
                // time is known. Its size is its byte span minus the bytes after this code.
                if (this.pictureStart && this.formatSent && this.timeUs != -9223372036854775807L) {
                    this.trackOutput.writeMetadata(this.timeUs, this.groupStart ? 1 : 0, ((int) (this.totalBytes - this.lastPictureStartPos)) - bytesFromStartCode, bytesFromStartCode, null);
                }
                // A new sample starts at the first boundary or after a picture, so a 179 header
                // and the picture following it share one sample. For example, with 179 then 0 then
                // 0, the second 0 closes the sample begun at 179.
                if (!this.hasPendingFrame || this.pictureStart) {
                    // Stream position of this start code; for example, totalBytes 1000 with 200
                    // bytes left gives 800.
                    this.lastPictureStartPos = this.totalBytes - bytesFromStartCode;
                    long nextTimeUs = this.pendingTimeUs;
                    if (nextTimeUs == -9223372036854775807L) {
                        long currentTimeUs = this.timeUs;
                        // Without a pending time, the previous time advances one frame, for
                        // example 40000 to 80000 at 25 fps. An unknown time stays unknown.
                        nextTimeUs = currentTimeUs != -9223372036854775807L ? currentTimeUs + this.frameDurationUs : -9223372036854775807L;
                    }
                    this.timeUs = nextTimeUs;
                    this.groupStart = false;
                    this.pendingTimeUs = -9223372036854775807L;
                    this.hasPendingFrame = true;
                }
                this.pictureStart = startCodeValue == 0;
            } else if (startCodeValue == 184) {
                this.groupStart = true;
            }
            // Resume after the three-byte prefix, so the code value byte is part of the next span.
            dataPosition = startCodeOffset + 3;
        }
        // Leftover bytes are kept, so headers and user data units split across consume calls are
        // completed on the next call.
        if (!this.formatSent) {
            this.sequenceHeaderBuffer.append(dataPosition, limit, data);
        }
        NalBuffer remainingUserData = this.userDataBuffer;
        if (remainingUserData != null) {
            remainingUserData.appendData(dataPosition, limit, data);
        }
    }

    @Override
    public final void seek() {
        // formatSent and frameDurationUs are not reset, so the format is not rebuilt after a seek.
        NalUnitHelper.clearPrefixFlags(this.prefixFlags);
        HeaderBuffer headerBuffer = this.sequenceHeaderBuffer;
        headerBuffer.filling = false;
        headerBuffer.length = 0;
        headerBuffer.extensionOffset = 0;
        NalBuffer nalBuffer = this.userDataBuffer;
        if (nalBuffer != null) {
            nalBuffer.reset();
        }
        this.totalBytes = 0L;
        this.hasPendingFrame = false;
        this.pendingTimeUs = -9223372036854775807L;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void flush() {
        SampleOutput sampleOutput = this.trackOutput;
        sampleOutput.getClass();
        long j = this.timeUs;
        // Writes the final sample, from its start to the end of everything consumed with no
        // trailing bytes, if its time is known.
        if (j != -9223372036854775807L) {
            sampleOutput.writeMetadata(j, this.groupStart ? 1 : 0, (int) (this.totalBytes - this.lastPictureStartPos), 0, null);
        }
    }

    @Override
    public final void createTracks(TrackProvider trackProvider, TrackIdSource trackIdSource) {
        // A fresh id is generated first; the format id and track id are then read from the same
        // source.
        trackIdSource.generateNewId();
        trackIdSource.checkInitialized();
        this.formatId = trackIdSource.formatId;
        trackIdSource.checkInitialized();
        this.trackOutput = trackProvider.createTrack(trackIdSource.trackId, 2);
        UserDataReader userDataReader = this.sampleReader;
        if (userDataReader != null) {
            // The user data reader adds its own tracks from the same provider and id source.
            userDataReader.createTracks(trackProvider, trackIdSource);
        }
    }

    @Override
    public final void onStreamStart() {
    }

    @Override
    public final void setPendingTimeUs(int i, long j) {
        // Only the time is used. The next sample boundary takes it in place of the frame-duration
        // estimate.
        this.pendingTimeUs = j;
    }
}
