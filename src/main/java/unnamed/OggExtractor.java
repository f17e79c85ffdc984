/*
 * Extractor that recognises a stream from its first page, then pulls packets through a stream
 * reader chosen for that format. sniffInternal installs an o43, o2b or wr7 reader; read runs that
 * reader's state machine, reading header packets, choosing a seeker, publishing the seek map and
 * writing timed samples to one track. seek resets packet parsing and either restarts the reader or
 * sets a target granule. init must come before read, which dereferences the output first.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;
import java.util.List;

public final class OggExtractor implements Extractor {
    public ExtractorOutput output;
    public boolean streamReaderInitialized;
    /**
     * Chosen by sniffInternal and kept afterwards, so after a successful sniff call read does not
     * sniff again.
     */
    public vy9 streamReader;

    @Override // Extractor
    public final void seek(long position, long timeUs) {
        vy9 reader = this.streamReader;
        if (reader != null) {
            wz1 packet = reader.a;
            vm7 pageHeader = (vm7) packet.d;
            pageHeader.a = 0;
            pageHeader.b = 0L;
            pageHeader.c = 0;
            pageHeader.d = 0;
            pageHeader.e = 0;
            ((xw7) packet.e).J(0);
            packet.a = -1;
            packet.c = false;
            if (position == 0) {
                reader.d(!reader.l);
            } else if (reader.h != 0) {
                long targetGranule = (reader.i * timeUs) / 1000000;
                reader.e = targetGranule;
                wm7 seeker = reader.d;
                String str = ksa.a;
                seeker.c(targetGranule);
                reader.h = 2;
            }
        }
    }

    @Override // Extractor
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws EOFException, bx7 {
        this.output.getClass();
        if (this.streamReader == null) {
            if (!sniffInternal(input)) {
                throw bx7.a("Failed to determine bitstream type", null);
            }
            input.p();
        }
        if (!this.streamReaderInitialized) {
            fha track = this.output.C(0, 1);
            this.output.z();
            vy9 reader = this.streamReader;
            reader.c = this.output;
            reader.b = track;
            reader.d(true);
            this.streamReaderInitialized = true;
        }
        vy9 reader = this.streamReader;
        wz1 packet = reader.a;
        fha trackOutput = reader.b;
        trackOutput.getClass();
        String str = ksa.a;
        // States: 0 reading headers, 1 skipping headers, 2 reading payload, 3 end of input
        int state = reader.h;
        if (state == 0) {
            xw7 payload;
            // Feeds packets to reader.c until it returns false, moving f past each accepted header
            // packet; k keeps the distance from the last header end to the current position.
            while (true) {
                boolean populated = packet.b(input);
                payload = (xw7) packet.e;
                if (!populated) {
                    reader.h = 3;
                    return -1;
                }
                long position = input.getPosition();
                long payloadStart = reader.f;
                reader.k = position - payloadStart;
                if (!reader.c(payload, payloadStart, reader.j)) {
                    break;
                }
                reader.f = input.getPosition();
            }
            androidx.media3.common.b format = (androidx.media3.common.b) reader.j.c;
            reader.i = format.L;
            if (!reader.m) {
                reader.b.d(format);
                reader.m = true;
            }
            // Seeker choice: one supplied by the header parse, else c71 when the input length is
            // unknown (-1), else x02 spanning from the header end f to the input length.
            uc0 presetSeeker = (uc0) reader.j.b;
            if (presetSeeker != null) {
                reader.d = presetSeeker;
            } else if (input.getLength() == -1) {
                reader.d = new c71(26);
            } else {
                vm7 pageHeader = (vm7) packet.d;
                boolean isLastPage = (pageHeader.a & 4) != 0;
                reader.d = new x02(reader, reader.f, input.getLength(), pageHeader.d + pageHeader.e, pageHeader.b, isLastPage);
            }
            reader.h = 2;
            // Shrink the packet buffer once the headers have been read
            byte[] data = payload.a;
            // Example: a buffer holding 300 valid bytes is resized to 65025; one holding 70000
            // valid bytes keeps all 70000.
            if (data.length == 65025) {
                return 0;
            }
            byte[] trimmed = Arrays.copyOf(data, Math.max(65025, payload.c));
            payload.K(payload.c, trimmed);
            return 0;
        }
        if (state == 2) {
            // A result of 0 or more is a byte position to seek to; below -1 it encodes a value for
            // reader.a, so -5 gives 3; -1 means neither.
            long position = reader.d.a(input);
            if (position >= 0) {
                positionHolder.a = position;
                return 1;
            }
            if (position < -1) {
                reader.a(-(position + 2));
            }
            if (!reader.l) {
                gb9 seekMap = reader.d.b();
                seekMap.getClass();
                reader.c.q(seekMap);
                reader.b.f(seekMap.g());
                reader.l = true;
            }
            // When k is above 0, the packet left over from header reading is processed instead of
            // reading a new one; k is then cleared.
            if (reader.k <= 0 && !packet.b(input)) {
                reader.h = 3;
                return -1;
            }
            reader.k = 0;
            xw7 payload = (xw7) packet.e;
            long granules = reader.b(payload);
            if (granules >= 0) {
                long currentGranule = reader.g;
                // Packets before the seek target are skipped; the first one reaching it resets e
                // to -1 so following packets pass this check. Example: i 48000 and g 96000 stamp
                // the sample at 2000000 us.
                if (currentGranule + granules >= reader.e) {
                    long timeUs = (currentGranule * 1000000) / reader.i;
                    reader.b.g(payload.c, payload);
                    reader.b.a(timeUs, 1, payload.c, 0, null);
                    reader.e = -1L;
                }
            }
            reader.g += granules;
            return 0;
        }
        if (state == 1) {
            input.A((int) reader.f);
            reader.h = 2;
            return 0;
        }
        if (state != 3) {
            cq5.a();
            return 0;
        }
        return -1;
    }

    @Override // Extractor
    public final boolean sniff(ExtractorInput input) throws EOFException {
        try {
            return sniffInternal(input);
        } catch (bx7 unused) {
            return false;
        }
    }

    @Override // Extractor
    public final Extractor getUnderlyingImplementation() {
        return this;
    }

    @Override // Extractor
    public final List getSniffedFormats() {
        n93 emptyListHolder = ha4.b;
        return lo8.e;
    }

    @Override // Extractor
    public final void init(ExtractorOutput output) {
        this.output = output;
    }

    public final boolean sniffInternal(ExtractorInput input) throws EOFException, bx7 {
        vm7 pageHeader = new vm7();
        // The first page header must have flag mask 2 set; at most 8 bytes of the page are
        // examined.
        if (pageHeader.a(input, true) && (pageHeader.a & 2) == 2) {
            int length = Math.min(pageHeader.e, 8);
            xw7 scratch = new xw7(length);
            input.c(0, length, scratch.a);
            scratch.M(0);
            // 0x7F followed by the FLAC mapping signature
            if (scratch.a() >= 5 && scratch.z() == 127 && scratch.B() == 1179402563L) {
                this.streamReader = new o43();
                return true;
            }
            scratch.M(0);
            // A bx7 from mod.d counts as no match, so detection moves on to the wr7 check.
            boolean isVorbis = false;
            try {
                isVorbis = mod.d(1, scratch, true);
            } catch (bx7 e) {
            }
            if (isVorbis) {
                this.streamReader = new o2b();
            } else {
                scratch.M(0);
                if (!wr7.e(scratch, wr7.o)) {
                    return false;
                }
                this.streamReader = new wr7();
            }
            return true;
        }
        return false;
    }

    @Override // Extractor
    public final void release() {
    }
}
