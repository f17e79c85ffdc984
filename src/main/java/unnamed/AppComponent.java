/*
 * Builds the application's object graph once, from an Android Context. A ContextHolder module is
 * created first, then bindings, stores and providers that each take earlier ones as inputs, ending
 * with mainProvider, which receives fifteen of them. Many values are wrapped by Memoizer.memoize
 * before being handed on. Several instances, such as executor, authProvider and mapper, are shared
 * by more than one consumer.
 */
package unnamed;

import android.content.Context;

public final class AppComponent {

    public final AppComponent self = this;
    public final Context context;
    public final ContextHolder appModule;
    public final ContextBinding deviceInfoSource;
    public final ContextBinding preferenceSource;
    public final TimeSource timeSource;
    public final CallRecordSource fileStore;
    public final KeyedFactory executor;
    public final ClockSource sessionRepository;
    public final WrappedBinding lifecycleHolder;
    public final ValueProvider3 repositoryProvider;
    public final ValueProvider3 sessionProvider;
    public final ValueProvider3 clockProvider;
    public final StoreBinding networkStore;
    public final StoreBinding cacheStore;
    public final ValueProvider3 dubConfigHostProvider;
    public final ValueProvider3 remoteProvider;
    public final ValueProvider3 dataSourceProvider;
    public final ContactSource mapper;
    public final DataHolder fetcher;
    public final ValueProvider3 parserProvider;
    public final ValueProvider3 clientFactory;
    public final ValueProvider3 authProvider;
    public final ValueProvider3 syncProvider;
    public final ClockSource listProvider;
    public final NetworkSource scheduler;
    public final ValueProvider3 sentryFilterProvider;
    public final ValueProvider3 loggingHelper;
    public final MediaSource rulesProvider;
    public final LoggerSource workerFactory;
    public final ValueProvider3 uploadProvider;
    public final ValueProvider3 mainProvider;

    /**
     * The order of statements follows the data flow: each one reads only fields or locals assigned
     * above it. Java rejects reading a blank final field by simple name before it is assigned, so
     * moving a line above its inputs fails to compile.
     */
    public AppComponent(Context context) {
        this.context = context;
        appModule = new ContextHolder(context);
        sessionRepository = new ClockSource(
                12, new ChipGroupHolder(appModule, 13), new DragEventWrapper(appModule, 13));
        sessionProvider = Memoizer.memoize(new ServiceHolder(appModule, 11));
        // deviceInfoSource and preferenceSource are both ContextBinding over appModule, told apart
        // only by their integer argument (1 and 0), so they are separate bindings, not duplicates.
        deviceInfoSource = new ContextBinding(appModule, 1);
        clockProvider = Memoizer.memoize(new EmojiUpdateConsumer(appModule, 13));
        // sessionManager is a local used only to build repositoryProvider and is not kept as a
        // field.
        ContactSource sessionManager = new ContactSource(
                deviceInfoSource, clockProvider, 1);
        repositoryProvider = Memoizer.memoize(new ClockSource(
                13, sessionProvider, sessionManager));
        // One ContextSourceFactory is shared by networkStore and cacheStore. Both stores also
        // share sessionRepository and repositoryProvider, but take contextSource in different
        // argument positions.
        ContextSourceFactory contextSource = new ContextSourceFactory(appModule);
        networkStore = new StoreBinding(
                sessionRepository, repositoryProvider, deviceInfoSource, contextSource);
        cacheStore = new StoreBinding(
                sessionRepository, repositoryProvider, contextSource, clockProvider);
        preferenceSource = new ContextBinding(appModule, 0);
        lifecycleHolder = new WrappedBinding(preferenceSource, 8);
        // executor is a single KeyedFactory handed to fetcher, authListNode, both
        // DualModeBindings, callStatistic2Mapper, workerFactory and mainProvider.
        executor = new KeyedFactory(24);
        // ConstantHolder.CONFIG starts a chain: dubConfigHostProvider, then dataSourceProvider
        // derived from it, then remoteProvider. rulesProvider below also reads
        // dubConfigHostProvider.
        dubConfigHostProvider = Memoizer.memoize(ConstantHolder.CONFIG);
        dataSourceProvider = Memoizer.memoize(new DerivedBinding(dubConfigHostProvider, 0));
        remoteProvider = Memoizer.memoize(new CallRecordSource(dataSourceProvider, 0));
        fileStore = new CallRecordSource(appModule, 1);
        // mapper combines the two stores and is reused by fetcher, directly and through its call
        // holder, by callStatistic2Mapper and by mainProvider.
        mapper = new ContactSource(networkStore, cacheStore, 0);
        MultiTypeHolder2 fileStoreMultiTypeHolder = new MultiTypeHolder2(26, appModule, mapper);
        CallHolder2 apiClientCallHolder = new CallHolder2(
                fileStoreMultiTypeHolder, 14);
        fetcher = new DataHolder(
                executor, fileStore, apiClientCallHolder, mapper, 18);
        parserProvider = Memoizer.memoize(new CompositeBinding(
                20,
                Memoizer.memoize(RootBinding.INSTANCE),
                new ServiceHolder(this, 18)));
        clientFactory = Memoizer.memoize(new EventLogger());
        ValueProvider3 clientHolderTagCacheHolder =
                Memoizer.memoize(new TagCacheHolder(13));
        authProvider = Memoizer.memoize(new ContactSource(
                clientFactory, clientHolderTagCacheHolder, 3));
        KindHolder festivalTagCacher =
                new KindHolder(25);
        ListNode authListNode = new ListNode(
                executor,
                authProvider, festivalTagCacher, 23);
        timeSource = new TimeSource(11);
        // The two DualModeBindings take identical inputs and differ only in the final 0 or 1.
        // Together with authListNode they make up syncProvider.
        DualModeBinding authListDecor = new DualModeBinding(executor, authProvider, festivalTagCacher, timeSource, 0);
        DualModeBinding authListToMapConverter = new DualModeBinding(executor, authProvider, festivalTagCacher, timeSource, 1);
        syncProvider = Memoizer.memoize(new PlayerHolder2(
                authListNode, authListDecor, authListToMapConverter, 11));
        ContactSource callStatistic2Mapper = new ContactSource(
                executor, mapper, 4);
        MultiTypeHolder callStatistic2Adapter = new MultiTypeHolder(
                callStatistic2Mapper, 23);
        listProvider = new ClockSource(
                14, callStatistic2Mapper, callStatistic2Adapter);
        // scheduler wraps parserProvider and is passed to both workerFactory and mainProvider.
        scheduler = new NetworkSource(parserProvider, 4);
        sentryFilterProvider = Memoizer.memoize(FilterBinding.INSTANCE);
        loggingHelper = Memoizer.memoize(LogBinding.INSTANCE);
        rulesProvider = new MediaSource(
                dubConfigHostProvider, sentryFilterProvider, loggingHelper, 0);
        workerFactory = new LoggerSource(
                executor, timeSource, authProvider, scheduler, 0);
        DerivedBinding clientConfigHelper = new DerivedBinding(deviceInfoSource, 1);
        uploadProvider = Memoizer.memoize(new ClockSource(
                11, sessionProvider, clientConfigHelper));
        // Built last because it takes fifteen earlier values; any new dependency must be created
        // above this statement.
        mainProvider = Memoizer.memoize(new PlaybackStateProvider(
                lifecycleHolder,
                executor,
                remoteProvider,
                fileStore,
                mapper,
                fetcher,
                parserProvider,
                syncProvider,
                listProvider,
                scheduler,
                dataSourceProvider,
                rulesProvider,
                workerFactory,
                repositoryProvider,
                uploadProvider));
    }
}
