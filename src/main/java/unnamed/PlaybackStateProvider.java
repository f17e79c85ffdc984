/*
 * Provider whose get asks its injected sources for values and builds a new PlaybackState from nine
 * of them, in a fixed order. The remaining sources are read too, apart from the clock source,
 * which is only type-checked or null-checked. Each call to get repeats every read.
 */
package unnamed;

import io.reactivex.Observable;

public final class PlaybackStateProvider implements PlaybackSource {

    public final ValueProvider3 sessionSource;
    public final ValueProvider3 configSource;
    public final ValueProvider3 callRecordSource;
    public final ValueProvider3 contactSource;
    public final ValueProvider3 themeSource;
    public final ValueProvider3 clockSource;
    public final ValueProvider3 networkSource;
    public final ValueProvider3 mediaSource;
    public final ValueProvider3 loggerSource;
    public final ValueProvider3 progressSource;
    public final ValueProvider3 viewSource;
    public final ValueProvider3 lifecycleSource;
    public final ValueProvider3 stateSource;
    public final ValueProvider3 channelSource;
    public final ValueProvider3 timerSource;

    /**
     * Each argument goes into the field of the same name with no checks, so a null source fails
     * only when get reaches it.
     */
    public PlaybackStateProvider(DeferredAction sessionSource, ConfigSource2 configSource, ValueProvider3 callRecordSource, CallRecordSource contactSource, ContactSource themeSource, DataHolder clockSource, ValueProvider3 networkSource, ValueProvider3 mediaSource, ClockSource loggerSource, NetworkSource progressSource, ValueProvider3 viewSource, MediaSource lifecycleSource, LoggerSource stateSource, ValueProvider3 channelSource, ValueProvider3 timerSource) {
        this.sessionSource = sessionSource;
        this.configSource = configSource;
        this.callRecordSource = callRecordSource;
        this.contactSource = contactSource;
        this.themeSource = themeSource;
        this.clockSource = clockSource;
        this.networkSource = networkSource;
        this.mediaSource = mediaSource;
        this.loggerSource = loggerSource;
        this.progressSource = progressSource;
        this.viewSource = viewSource;
        this.lifecycleSource = lifecycleSource;
        this.stateSource = stateSource;
        this.channelSource = channelSource;
        this.timerSource = timerSource;
    }

    @Override
    public final Object get() {
        // Values are cast to their expected types, so a source returning another type throws
        // ClassCastException here, before the state is built.
        SessionHolder session = (SessionHolder) this.sessionSource.get();
        BluetoothAdapterHolder adapterHolder = (BluetoothAdapterHolder) this.configSource.get();
        CallRecordHolder callRecord = (CallRecordHolder) this.callRecordSource.get();
        Observable single = (Observable) this.contactSource.get();
        Object defaults = Defaults5.INSTANCE;
        ContactHolder contact = (ContactHolder) this.themeSource.get();
        ValueProvider3 clock = this.clockSource;
        // The clock source is never asked for a value; when it is not a Lifecycle, getClass only
        // rejects null.
        if (clock instanceof Lifecycle) {
            Lifecycle lifecycle = (Lifecycle) clock;
        } else {
            clock.getClass();
        }

        StateHolder2 state = (StateHolder2) this.networkSource.get();
        ScanStarter scanStarter = (ScanStarter) this.mediaSource.get();
        TimerHolder timer = (TimerHolder) this.loggerSource.get();
        CallHandler handler = (CallHandler) this.progressSource.get();
        Scheduler scheduler = (Scheduler) this.viewSource.get();
        MediaHolder media = (MediaHolder) this.lifecycleSource.get();
        LoggerHolder logger = (LoggerHolder) this.stateSource.get();
        ProgressHolderSource progress = (ProgressHolderSource) this.channelSource.get();
        TableEntry entry = (TableEntry) this.timerSource.get();
        // Argument order matters: adapterHolder comes from configSource, callRecord from
        // callRecordSource, the Observable from contactSource. After them come state, scanStarter,
        // timer, handler, scheduler and media, from networkSource, mediaSource, loggerSource,
        // progressSource, viewSource and lifecycleSource.
        return new PlaybackState(adapterHolder, callRecord, single, state, scanStarter, timer, handler, scheduler, media);
    }
}
