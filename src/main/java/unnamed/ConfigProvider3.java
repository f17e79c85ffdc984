/*
 * A factory whose get builds one of two objects, chosen by kind. Kind 0 makes a ConfigClient from
 * the module's context and the values of both providers. Any other kind wraps each provider, picks
 * the secondary one when the app's manifest metadata has a local_testing_dir entry and the primary
 * one otherwise, and returns the non-null TaskProvider it yields.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class ConfigProvider3 implements Factory {
    public final int kind;
    public final RequestInfo requestInfo;
    public final ExecutorProvider primaryProvider;
    public final ExecutorProvider secondaryProvider;

    public ConfigProvider3(final RequestInfo requestInfo, final ExecutorProvider primaryProvider, final ExecutorProvider secondaryProvider, final int kind) {
        this.kind = kind;
        this.requestInfo = requestInfo;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

	@Override
	public final Object get() {
        final int kind = this.kind;
        final ExecutorProvider secondaryProvider = this.secondaryProvider;
        final ExecutorProvider primaryProvider = this.primaryProvider;
        final RequestInfo requestInfo = this.requestInfo;
		switch (kind) {
			default:
				boolean useLocalTesting = false;
				final Context applicationContext = ((ContextModule) requestInfo.module).context;
				// Both wrappers are built up front, but get is called only on the chosen one.
				ExecutorProvider selectedProvider = new ExecutorProvider(new DelegatingSupplier(primaryProvider, 25));
				final ExecutorProvider localTestingProvider = new ExecutorProvider(new DelegatingSupplier(secondaryProvider, 25));
				String testingDir;
				try {
					// 128 is PackageManager.GET_META_DATA; without it the metaData bundle would
					// not be filled in.
					final BaseBundle metaData = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), 128).metaData;
					if (metaData != null) {
						testingDir = metaData.getString("local_testing_dir");
					}
					else {
						testingDir = null;
					}
				}
				catch (PackageManager.NameNotFoundException ex) {
					testingDir = null;
				}
				// Only whether the entry exists matters; its value is not used.
				if (testingDir != null) {
					useLocalTesting = true;
				}
				if (useLocalTesting) {
					selectedProvider = localTestingProvider;
				}
				final TaskProvider taskProvider = (TaskProvider) selectedProvider.get();
				Checks.checkNotNull(taskProvider);
				return taskProvider;
			case 0:
                final Context context = ((ContextModule) requestInfo.module).context;
                final Object primary = primaryProvider.get();
                final Object secondary = secondaryProvider.get();
                return new ConfigClient(context, (ConfigHolder2) primary, (TimerConfig) secondary);
		}
	}
}
