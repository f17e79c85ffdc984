/*
 * Holds an application Context and reads from the app's manifest metadata whether billing override
 * testing is enabled. The billing fields are volatile, so a write on one thread is seen by reads
 * on others.
 */
package unnamed;

import android.content.Context;

import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;

public final class BillingClientHolder {
    public final Context context;
    public volatile boolean billingOverrideChecked;
    public volatile BillingConfig billingConfig;
    public volatile IAPManagerGooglePlay iapManager;

    public BillingClientHolder(Context context) {
        this.context = context;
    }

    public final boolean isBillingOverridesTesting() {
        boolean z;
        try {
            Context context = this.context;
            // The key defaults to false when absent. A manifest with no metaData bundle makes
            // getBoolean fail on null, and the catch below turns that, or a failed package lookup,
            // into false after logging a warning.
            z = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            BillingLogger.warn("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
            z = false;
        }

        return z;
    }
}
