/*
 * Demultiplexes an MPEG program stream: sniff recognises a pack header, and read is then called
 * repeatedly, each call either probing the duration, publishing a seek map, serving a pending seek
 * or handling one start-code unit. read returns 0 to continue, 1 after storing a byte position the
 * caller must move the input to, and -1 at end of input. When the length is known, the last and
 * then the first system clock reference are found near the tail and head of the file before normal
 * parsing starts. Payload packets are routed by stream id to per-track readers created during an
 * initial probing window.
 */
package unnamed;

import android.util.SparseArray;

import java.util.List;

public final class MpegPsExtractor implements ContainerExtractor {
    /**
     * Input position at which the most recent track was created, used to bound the probing window.
     */
    public long firstTrackPosition;
    /**
     * Once set, no new tracks are created and endTracks has already been sent.
     */
    public boolean probeDone;
    /**
     * Set by a private-stream or audio track; together with sawVideo it narrows the probing
     * window.
     */
    public boolean sawPrimaryTrack;
    public boolean sawVideo;
    /**
     * Stays null unless the duration probe produced a duration, so seeking is only possible with a
     * known duration.
     */
    public PsSeeker seeker;
    public boolean seekMapSent;
    public final ByteReader packetBuffer = new ByteReader(4096);
    /**
     * Track state keyed by the stream id byte of the packet start code.
     */
    public final SparseArray pesPayloadReaders = new SparseArray<>();
    public final StreamDurationProbe psDurationReader = new StreamDurationProbe(0);
    public final TimestampShifter timestampAdjuster = new TimestampShifter(0L);
    public MediaOutput output;

    @Override
    public final void seek(long position, long timeUs) {
        TimestampShifter timestampAdjuster = this.timestampAdjuster;
        long adjuster = timestampAdjuster.getOffset();
        // Reset unless the adjuster already starts at the seek target.
        boolean shouldReset = adjuster == -9223372036854775807L;
        if (!shouldReset) {
            long firstTimestamp = timestampAdjuster.getFirstTimestamp();
            // A first timestamp that is 0 or unset keeps the adjuster unchanged.
            shouldReset = firstTimestamp != -9223372036854775807L && firstTimestamp != 0 && firstTimestamp != timeUs;
        }
        if (shouldReset) {
            timestampAdjuster.reset(timeUs);
        }
        PsSeeker psSeeker = this.seeker;
        if (psSeeker != null) {
            psSeeker.setSeekTarget(timeUs);
        }
        // Clearing seenFirstDts makes the next timed packet prime the track's adjuster with its
        // DTS again.
        for (int i = 0; i < this.pesPayloadReaders.size(); i++) {
            PesTrack pesTrack = (PesTrack) this.pesPayloadReaders.valueAt(i);
            pesTrack.seenFirstDts = false;
            pesTrack.reader.seek();
        }
    }

    @Override
    public final boolean sniff(MediaInput input) {
        byte[] header = new byte[14];
        BufferedMediaInput bufferedInput = (BufferedMediaInput) input;
        bufferedInput.peekFully(header, 0, 14, false);
        // Pack start code followed by the MPEG-2 pack header marker bits.
        if (442 == ((header[0] & 255) << 24 | (header[1] & 255) << 16 | (header[2] & 255) << 8 | header[3] & 255)
                && (header[4] & 196) == 68 && (header[6] & 4) == 4 && (header[8] & 4) == 4 && (header[9] & 1) == 1 && (header[12] & 3) == 3) {
            // The low 3 bits of byte 13 give the pack stuffing length, 0 to 7 bytes, which is
            // skipped before the next check.
            bufferedInput.advancePeekPosition(header[13] & 7, false);
            bufferedInput.peekFully(header, 0, 3, false);
            // Accepts only when another start code prefix directly follows the pack header.
            if (1 == ((header[0] & 255) << 16 | (header[1] & 255) << 8 | header[2] & 255)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void init(MediaOutput output) {
        this.output = output;
    }

    @Override
    public final int read(MediaInput input, SeekPosition holder) throws MediaParseException {
        // Fails with a NullPointerException when init has not supplied an output yet.
        this.output.getClass();
        long length = input.getLength();
        // A length of -1 means it is unknown; the duration probe is then skipped and the seek map
        // is unseekable.
        boolean hasLength = length != -1L;
        StreamDurationProbe durationReader = this.psDurationReader;
        if (hasLength && !durationReader.finished) {
            TimestampShifter timestampAdjuster = durationReader.timestampShifter;
            ByteReader byteReader = durationReader.buffer;
            if (!durationReader.lastScrRead) {
                // Search the tail of the stream for the last pack header.
                long inputLength = input.getLength();
                // Searches at most the last 20000 bytes: a 50000-byte input is searched from byte
                // 30000, a 12000-byte input from byte 0.
                int searchLength = (int) Math.min(20000L, inputLength);
                long searchStart = inputLength - searchLength;
                // Returning 1 asks the caller to move the input to holder.position and call read
                // again, which then passes this check.
                if (input.getPosition() != searchStart) {
                    holder.position = searchStart;
                    return 1;
                }
                byteReader.reset(searchLength);
                input.resetPeekPosition();
                input.peekBytes(0, searchLength, byteReader.data);
                long lastScr = -9223372036854775807L;
                int start = byteReader.position;
                // Scans backwards from limit - 4 so the four-byte start code stays in range; the
                // hit nearest the end wins, and a candidate whose SCR reads as the unset value is
                // skipped.
                for (int searchPosition = byteReader.limit - 4; searchPosition >= start; searchPosition--) {
                    if (StreamDurationProbe.peekIntAt(searchPosition, byteReader.data) == 442) {
                        byteReader.setPosition(searchPosition + 4);
                        long scr = StreamDurationProbe.readScr(byteReader);
                        if (scr != -9223372036854775807L) {
                            lastScr = scr;
                            break;
                        }
                    }
                }
                durationReader.lastScr = lastScr;
                durationReader.lastScrRead = true;
                // Each probe phase ends its call with 0 so the next call moves to the following
                // phase.
                return 0;
            }
            // Without a tail SCR no duration can be derived, so the probe ends here.
            if (durationReader.lastScr == -9223372036854775807L) {
                durationReader.finishRead(input);
                return 0;
            }
            if (!durationReader.firstScrRead) {
                // Search the head of the stream for the first pack header.
                int searchLength = (int) Math.min(20000L, input.getLength());
                if (input.getPosition() != 0L) {
                    // The head search needs the input back at byte 0.
                    holder.position = 0L;
                    return 1;
                }
                byteReader.reset(searchLength);
                input.resetPeekPosition();
                input.peekBytes(0, searchLength, byteReader.data);
                int searchPosition = byteReader.position;
                int limit = byteReader.limit;
                long firstScr;
                while (true) {
                    // Stops three bytes before the limit so the four-byte read never runs past the
                    // data.
                    if (searchPosition >= limit - 3) {
                        firstScr = -9223372036854775807L;
                        break;
                    }
                    if (StreamDurationProbe.peekIntAt(searchPosition, byteReader.data) == 442) {
                        byteReader.setPosition(searchPosition + 4);
                        firstScr = StreamDurationProbe.readScr(byteReader);
                        if (firstScr != -9223372036854775807L) {
                            break;
                        }
                    }
                    searchPosition++;
                }
                durationReader.firstScr = firstScr;
                durationReader.firstScrRead = true;
                return 0;
            }
            long firstScr = durationReader.firstScr;
            if (firstScr == -9223372036854775807L) {
                durationReader.finishRead(input);
                return 0;
            }
            // Both references pass through the probe's own shifter, the last one via adjustEnd, so
            // their difference becomes the duration.
            long minTimestamp = timestampAdjuster.adjust(firstScr);
            durationReader.durationUs = timestampAdjuster.adjustEnd(durationReader.lastScr) - minTimestamp;
            durationReader.finishRead(input);
            return 0;
        }
        // The seek map is published exactly once, on the first call after probing, or on the first
        // call when the length is unknown.
        if (!this.seekMapSent) {
            this.seekMapSent = true;
            long durationUs = durationReader.durationUs;
            if (durationUs != -9223372036854775807L) {
                TimestampShifter scrAdjuster = durationReader.timestampShifter;
                TimestampConverter converter = new TimestampConverter(12);
                ProcessorBase d = new ProcessorBase(scrAdjuster);
                // The seeker covers bytes 0 to the input length and is kept so seek and
                // pending-seek handling can use it.
                PsSeeker psSeeker = this.seeker = new PsSeeker(converter, d, durationUs, durationUs + 1L, 0L, length, 188L, 1000);
                this.output.seekMap(psSeeker.seekMap);
            } else {
                this.output.seekMap(new UnseekableIndex(durationUs));
            }
        }
        PsSeeker psSeeker2 = this.seeker;
        // While a seek is pending every call goes to the seeker, which may itself return 1 with a
        // new position.
        if (psSeeker2 != null && psSeeker2.pendingSeek != null) {
            return psSeeker2.handlePendingSeek(input, holder);
        }
        input.resetPeekPosition();
        long remaining;
        if (hasLength) {
            remaining = length - input.getPeekPosition();
        } else {
            remaining = -1L;
        }
        // Fewer than four bytes cannot hold a start code, so the stream is treated as ended.
        if (remaining != -1L && remaining < 4L) {
            resetReaders();
            return -1;
        }
        ByteReader packetBuffer = this.packetBuffer;
        // With end of input allowed, peekFully returns false instead of throwing when the data
        // runs out.
        if (!input.peekFully(packetBuffer.data, 0, 4, true)) {
            resetReaders();
            return -1;
        }
        packetBuffer.setPosition(0);
        int startCode = packetBuffer.readInt();
        // Program end code.
        if (startCode == 441) {
            resetReaders();
            return -1;
        }
        // Pack header: skip it including its stuffing bytes.
        if (startCode == 442) {
            // These bytes follow the four already peeked, so index 9 is header byte 13.
            input.peekBytes(0, 10, packetBuffer.data);
            packetBuffer.setPosition(9);
            // A pack header is 14 bytes plus 0 to 7 stuffing bytes; with 3 stuffing bytes, 17
            // bytes are skipped.
            input.skipFully((packetBuffer.readUnsignedByte() & 7) + 14);
            return 0;
        }
        // System header: skip it.
        if (startCode == 443) {
            input.peekBytes(0, 2, packetBuffer.data);
            packetBuffer.setPosition(0);
            // The two-byte length counts the bytes after itself, so 6 more cover the start code
            // and length field: a length of 12 skips 18 bytes.
            input.skipFully(packetBuffer.readUnsignedShort() + 6);
            return 0;
        }
        // Without a 0x000001 prefix the parser advances one byte and retries, resynchronising on
        // the next start code.
        if ((startCode & ~0xff) >> 8 != 1) {
            input.skipFully(1);
            return 0;
        }
        int streamId = startCode & 0xff;
        SparseArray sparseArray = this.pesPayloadReaders;
        PesTrack pesTrack = (PesTrack) sparseArray.get(streamId);
        if (!this.probeDone) {
            if (pesTrack == null) {
                StreamPayloadReader streamReader;
                // Stream ids 189 (private stream), 0xC0 to 0xDF (audio) and 0xE0 to 0xEF (video)
                // get readers; other ids get no track.
                if (streamId == 189) {
                    streamReader = new PrivateStreamReader("video/mp2p");
                    this.sawPrimaryTrack = true;
                    this.firstTrackPosition = input.getPosition();
                } else if ((startCode & 0xe0) == 192) {
                    streamReader = new AudioStreamReader(null, 0, "video/mp2p");
                    this.sawPrimaryTrack = true;
                    this.firstTrackPosition = input.getPosition();
                } else if ((startCode & 0xf0) == 224) {
                    streamReader = new Mpeg2VideoReader(null, "video/mp2p");
                    this.sawVideo = true;
                    this.firstTrackPosition = input.getPosition();
                } else {
                    streamReader = null;
                }
                if (streamReader != null) {
                    streamReader.createTracks(this.output, new TrackIds(streamId, 256));
                    pesTrack = new PesTrack(streamReader, this.timestampAdjuster);
                    sparseArray.put(streamId, pesTrack);
                }
            }
            // Probing ends 8192 bytes past the latest new track once both a primary and a video
            // track exist, otherwise after 1048576 bytes.
            long maxSearchPosition = this.sawPrimaryTrack && this.sawVideo ? this.firstTrackPosition + 8192L : 1048576L;
            if (input.getPosition() > maxSearchPosition) {
                this.probeDone = true;
                this.output.endTracks();
            }
        }
        input.peekBytes(0, 2, packetBuffer.data);
        packetBuffer.setPosition(0);
        // The PES length field excludes the 6-byte start code and length prefix, so they are added
        // to read the whole packet.
        int packetLength = packetBuffer.readUnsignedShort() + 6;
        // Packets of streams without a track, including ones first seen after probing ended, are
        // skipped whole.
        if (pesTrack == null) {
            input.skipFully(packetLength);
            return 0;
        }
        packetBuffer.reset(packetLength);
        input.readFully(packetBuffer.data, 0, packetLength);
        packetBuffer.setPosition(6);
        StreamPayloadReader reader = pesTrack.reader;
        BitReader headerBits = pesTrack.headerBits;
        // The first three header bytes carry the PTS and DTS flags in the second byte and the
        // optional header length in the third.
        packetBuffer.readInto(0, 3, headerBits.data);
        headerBits.setPosition(0);
        headerBits.skipBits(8);
        pesTrack.hasPts = headerBits.readBit();
        pesTrack.hasDts = headerBits.readBit();
        headerBits.skipBits(6);
        // Reading the optional header out of packetBuffer leaves its position at the payload for
        // the reader.
        packetBuffer.readInto(0, headerBits.readBits(8), headerBits.data);
        headerBits.setPosition(0);
        TimestampShifter trackAdjuster = pesTrack.timestampShifter;
        // Packets without a PTS are passed on with time 0.
        pesTrack.timeUs = 0L;
        if (pesTrack.hasPts) {
            // 33-bit PTS split into 3 + 15 + 15 bits with marker bits between.
            headerBits.skipBits(4);
            long ptsHigh = (long) headerBits.readBits(3) << 30;
            headerBits.skipBits(1);
            long ptsMid = ptsHigh | headerBits.readBits(15) << 15;
            headerBits.skipBits(1);
            long pts = ptsMid | headerBits.readBits(15);
            headerBits.skipBits(1);
            // The DTS is read only for the first timed packet after start or a seek; its adjusted
            // value is discarded and serves to prime the shifter.
            if (!pesTrack.seenFirstDts && pesTrack.hasDts) {
                headerBits.skipBits(4);
                long dtsHigh = (long) headerBits.readBits(3) << 30;
                headerBits.skipBits(1);
                long dtsMid = dtsHigh | headerBits.readBits(15) << 15;
                headerBits.skipBits(1);
                long dts = headerBits.readBits(15) | dtsMid;
                headerBits.skipBits(1);
                trackAdjuster.adjust(dts);
                pesTrack.seenFirstDts = true;
            }
            pesTrack.timeUs = trackAdjuster.adjust(pts);
        }
        // Each packet is handed to the reader as a start, its payload and a finish, in that order.
        reader.packetStarted(4, pesTrack.timeUs);
        reader.consume(packetBuffer);
        reader.packetFinished();
        // Restores the full-array limit so the next four-byte peek and later reads fit the buffer.
        packetBuffer.setLimit(packetBuffer.data.length);
        return 0;
    }

    /**
     * Called before each -1 return so every track reader can flush its pending data at end of
     * stream.
     */
    public final void resetReaders() {
        for (int i = 0; i < this.pesPayloadReaders.size(); i++) {
            ((PesTrack) this.pesPayloadReaders.valueAt(i)).reader.onStreamEnd();
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final List getFormats() {
        ListCursor emptyCursor = FrozenList.EMPTY_CURSOR;
        return ArrayFrozenList.EMPTY;
    }

    @Override
    public final ContainerExtractor getExtractor() {
        return this;
    }
}
