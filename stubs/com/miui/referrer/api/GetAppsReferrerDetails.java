// Stand-in for Xiaomi GetApps' install-referrer API (com.miui.referrer:homereferrer, not served): the
// referrer an install came with. No GetApps store runs here, so none is ever handed out.
package com.miui.referrer.api;

public final class GetAppsReferrerDetails {
    private final String installReferrer;
    private final String installVersion;
    private final long clickSeconds, installBeginSeconds, clickServerSeconds, installBeginServerSeconds;

    GetAppsReferrerDetails(String installReferrer, String installVersion, long clickSeconds,
                           long installBeginSeconds, long clickServerSeconds, long installBeginServerSeconds) {
        this.installReferrer = installReferrer;
        this.installVersion = installVersion;
        this.clickSeconds = clickSeconds;
        this.installBeginSeconds = installBeginSeconds;
        this.clickServerSeconds = clickServerSeconds;
        this.installBeginServerSeconds = installBeginServerSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public String getInstallVersion() {
        return installVersion;
    }

    public long getReferrerClickTimestampSeconds() {
        return clickSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginSeconds;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return clickServerSeconds;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return installBeginServerSeconds;
    }
}
