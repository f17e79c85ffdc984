/*
 * Returns a value in one of two modes chosen by the constructor. Built with a ContextProvider, it
 * returns whether the API level is at least 20 and the package manager reports the watch feature.
 * Built without arguments, it returns the value of a contextProvider set later, or reports it
 * missing and returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class WatchFeatureProvider implements PlaybackSource {
    public final int state;

    public  WatchFeatureProvider() {
        this.state = 1;
    }

    public ValueProvider contextProvider;

    public WatchFeatureProvider(ContextProvider contextProvider) {
        this.state = 0;
        this.contextProvider = contextProvider;
    }

    @Override
     public final Object get() {
        switch (this.state) {
            case 0:
                Context context = (Context) this.contextProvider.get();
                return Build.VERSION.SDK_INT >= 20 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
            default:
                ValueProvider provider = this.contextProvider;
                if (provider != null) {
                    return provider.get();
                }
                ProviderChecks.reportMissing();
                return null;
        }
    }
}
