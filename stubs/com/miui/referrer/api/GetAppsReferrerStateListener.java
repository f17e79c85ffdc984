// Stand-in for Xiaomi GetApps' install-referrer API (com.miui.referrer:homereferrer, not served), which
// AppsFlyer's SDK reads: what the client tells its caller about the connection.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
