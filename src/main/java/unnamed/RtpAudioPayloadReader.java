/*
 * Turns RTP audio packets into samples on one track output. Each packet starts with a frame type
 * in the low two bits of its first byte, then a frame count byte. Type 0 packets carry whole
 * frames, types 1 and 2 start a new fragmented sample, and type 3 adds to the current one.
 * Fragment bytes build up in pendingBytes until a type 3 packet with the marker bit closes the
 * sample or a later packet of type 0, 1 or 2 flushes it. createTracks must run before consume,
 * which writes to trackOutput.
 */
package unnamed;

public final class RtpAudioPayloadReader implements RtpPayloadParser {
    /**
     * Bytes already written for the sample still being assembled, with no metadata yet; its time
     * is lastOutputTimestamp.
     */
    public int pendingBytes;
    public final PayloadFormat payloadFormat;
    public long lastOutputTimestamp;
    public long timestampBase;
    public SampleOutput trackOutput;
    public final BitBuffer payloadBuffer;
    public long startTimestamp;

    public RtpAudioPayloadReader(PayloadFormat rtpPayloadFormat) {
        payloadFormat = rtpPayloadFormat;
        payloadBuffer = new BitBuffer();
        // This value is the unset marker that onReceivingFirstPacket checks for.
        startTimestamp = -9223372036854775807L;
    }

    @Override
    public final void seek(long rtpTimestamp, long timeUs) {
        // After a seek, sample times are computed relative to this pair of timestamps.
        startTimestamp = rtpTimestamp;
        timestampBase = timeUs;
    }

    @Override
    public final void createTracks(TrackFactory extractorOutput, int trackId) {
        SampleOutput trackOutputTrack = extractorOutput.track(trackId, 1);
        trackOutput = trackOutputTrack;
        trackOutputTrack.format(payloadFormat.format);
    }

    @Override
    public final void onReceivingFirstPacket(long rtpTimestamp) {
        Assertions3.checkState(this.startTimestamp == -9223372036854775807L);
        this.startTimestamp = rtpTimestamp;
    }

    @Override
    public final void consume(ByteReader packet, long rtpTimestamp, int sequenceNumber, boolean rtpMarker) {
        int frameType = packet.readUnsignedByte() & 3;
        int frameCount = packet.readUnsignedByte() & 0xff;
        // Every sample from this packet is timed from the packet's RTP timestamp, converted with
        // the format's clock rate.
        long sampleTimeUs = RtpTimestamps.toSampleTimeUs(timestampBase, rtpTimestamp, startTimestamp, this.payloadFormat.clockRate);
        int frame = 0;
        if (frameType != 0) {
            if (frameType != 1 && frameType != 2) {
                if (frameType != 3) {
                    ErrorHelper.throwIllegalArgument(String.valueOf(frameType));
                    return;
                }
            } else {
                int pending = this.pendingBytes;
                // A new fragmented sample starts, so any unfinished one is closed first at its own
                // last timestamp.
                if (pending > 0) {
                    SampleOutput output = this.trackOutput;
                    String deviceInfo = PlatformInfo.DESCRIPTION;
                    output.sampleMetadata(lastOutputTimestamp, 1, pending, 0, null);
                    this.pendingBytes = 0;
                }
            }
            int bytesLeft = packet.bytesLeft();
            SampleOutput output = this.trackOutput;
            output.getClass();
            output.sampleData(bytesLeft, packet);
            // pendingBytes grows by the whole rest of the packet, and lastOutputTimestamp follows
            // the newest fragment.
            int total = this.pendingBytes += bytesLeft;
            lastOutputTimestamp = sampleTimeUs;
            // Only a type 3 packet with the marker set ends the sample here; example: 300 pending
            // bytes plus a 200-byte closing packet emit one 500-byte sample at this packet's time.
            if (rtpMarker && frameType == 3) {
                SampleOutput metadataOutput = this.trackOutput;
                String deviceInfo = PlatformInfo.DESCRIPTION;
                metadataOutput.sampleMetadata(sampleTimeUs, 1, total, 0, null);
                this.pendingBytes = 0;
                return;
            }
        } else {
            int pending = this.pendingBytes;
            if (pending > 0) {
                SampleOutput output = this.trackOutput;
                String deviceInfo = PlatformInfo.DESCRIPTION;
                output.sampleMetadata(lastOutputTimestamp, 1, pending, 0, null);
                this.pendingBytes = 0;
            }
            // A single whole frame uses the rest of the packet as one sample.
            if (frameCount == 1) {
                int bytesLeft = packet.bytesLeft();
                SampleOutput output = this.trackOutput;
                output.getClass();
                output.sampleData(bytesLeft, packet);
                SampleOutput metadataOutput = this.trackOutput;
                String deviceInfo = PlatformInfo.DESCRIPTION;
                metadataOutput.sampleMetadata(sampleTimeUs, 1, bytesLeft, 0, null);
                return;
            }
            // Several whole frames in one packet: read each frame header to split them.
            byte[] bytes = packet.data;
            BitBuffer buffer = payloadBuffer;
            buffer.getClass();
            // The bit buffer wraps the same byte array, so frame headers can be parsed while
            // packet supplies the bytes; it starts at index 0 and skips 2 bytes before the first
            // header.
            buffer.reset(bytes.length, bytes);
            buffer.skipBytes(2);
            for (; frame < frameCount; frame++) {
                FrameHeader header = FrameHeaders.parseSyncFrame(buffer);
                int frameSize = header.frameSize;
                SampleOutput output = this.trackOutput;
                output.getClass();
                output.sampleData(frameSize, packet);
                SampleOutput metadataOutput = this.trackOutput;
                String deviceInfo = PlatformInfo.DESCRIPTION;
                metadataOutput.sampleMetadata(sampleTimeUs, 1, header.frameSize, 0, null);
                // Each later frame is timed after the one before it: 1536 samples at 48000 Hz add
                // 32000 microseconds.
                sampleTimeUs += header.sampleCount * 1000000L / header.sampleRate;
                // Skipping frameSize moves the buffer to the next frame header, in step with the
                // bytes sampleData took from packet.
                buffer.skipBytes(frameSize);
            }
        }
    }
}
