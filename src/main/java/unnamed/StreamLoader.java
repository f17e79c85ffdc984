/*
 * Loads one track's media through an Extractor on the thread that calls load(). The volatile
 * fields let another thread cancel the load or leave a pending seek in seekPosition and
 * seekTimeUs. On first use, load() creates the data source, input and extractor, and posts a
 * LoadRunnable with the source URI to a Handler. It then reads until the extractor returns -1 or
 * cancelLoad() is called, applies any pending seek before each read, and closes an open source on
 * exit.
 */
package unnamed;

import android.os.Handler;

import java.util.Objects;

public final class StreamLoader implements Loadable {

    public DataSource dataSource;
    public Extractor extractor;
    public final ExtractorFactory factory;
    public final PointerInputEvent outputHandler;
    public final SourceInfo sourceInfo;
    public final Handler handler;
    public final SourceProvider sourceProvider;
    public final int trackId;
    /**
     * Set by cancelLoad(). load() clears it on every exit that does not throw.
     */
    public volatile boolean loadCanceled;
    public ExtractorInput extractorInput;
    public volatile long seekPosition;
    public volatile long seekTimeUs;

    public StreamLoader(int trackId, ExtractorFactory factory, SourceInfo sourceInfo, PointerInputEvent outputHandler, SourceProvider sourceProvider) {
        this.trackId = trackId;
        this.factory = factory;
        this.sourceInfo = sourceInfo;
        this.outputHandler = outputHandler;
        this.handler = ClassInitializer.createHandler(null);
        this.sourceProvider = sourceProvider;
        // Sentinel meaning no seek is pending
        this.seekTimeUs = -9223372036854775807L;
    }

    @Override
    public final void load() throws BoxParseException, LoadException {
        // A cancel set before load starts is consumed, and the load returns without reading.
        if (this.loadCanceled) {
            this.loadCanceled = false;
            return;
        }

        try {
            // Setup runs only while dataSource is null: on the first call, or after the finally
            // block has closed and cleared an open source.
            if (this.dataSource == null) {
                this.dataSource = this.sourceProvider.createSource(this.trackId);
                String sourceUri = this.dataSource.getUri();
                DataSource dataSourceRef = this.dataSource;
                this.handler.post(new LoadRunnable(this, sourceUri, dataSourceRef, 8));
                DataSource dataSourceRef2 = this.dataSource;
                Objects.requireNonNull(dataSourceRef2);
                // The input starts at offset 0 with length -1, and init gives the extractor its
                // output target before the first read.
                this.extractorInput = new ExtractorInput(dataSourceRef2, 0L, -1L);
                this.extractor = new Extractor(this.factory.extractors, this.trackId);
                Extractor extractorRef = this.extractor;
                PointerInputEvent outputHandlerRef = this.outputHandler;
                extractorRef.init(outputHandlerRef);
            }

            while (!this.loadCanceled) {
                // seekTimeUs is read once, so the value checked and the value used are the same.
                // Putting the sentinel back afterwards makes each seek run only once.
                long seekTime = this.seekTimeUs;
                if (seekTime != -9223372036854775807L) {
                    Extractor extractorRef2 = this.extractor;
                    Objects.requireNonNull(extractorRef2);
                    extractorRef2.seek(this.seekPosition, seekTime);
                    this.seekTimeUs = -9223372036854775807L;
                }

                Extractor extractorRef3 = this.extractor;
                Objects.requireNonNull(extractorRef3);
                ExtractorInput inputRef = this.extractorInput;
                Objects.requireNonNull(inputRef);
                PositionHolder positionHolderRef = new PositionHolder();
                // A read result of -1 ends the loop. Any other result reads again unless
                // loadCanceled has been set.
                if (extractorRef3.read(inputRef, positionHolderRef) == -1) {
                    break;
                }
            }

            this.loadCanceled = false;
        } finally {
            DataSource currentSource = this.dataSource;
            // Runs on normal return, on cancel and on an exception. Only an open source is closed
            // and dropped, which forces a fresh setup on the next load().
            if (currentSource != null && currentSource.isOpen()) {
                DataSourceUtil.closeQuietly(this.dataSource);
                this.dataSource = null;
            }
        }
    }

    @Override
    public final void cancelLoad() {
        this.loadCanceled = true;
    }
}
