// Stand-in for the app's Huawei account sign-in helper (Huawei Mobile Services account kit, not served;
// a sign-in service is not rebuilt): no Huawei services here, so the Huawei option is never offered and a
// sign-in attempt fails.
package com.zenrimex.cyvabex.helpers;

import android.content.Context;

import com.zenrimex.cyvabex.exception.JTException;

import io.reactivex.Observable;

public final class HuaweiLoginHelper {

    private static final HuaweiLoginHelper INSTANCE = new HuaweiLoginHelper();

    public static HuaweiLoginHelper getInstance() {
        return INSTANCE;
    }

    /** Whether Huawei sign-in is available on this device: never (no Huawei services). */
    public boolean isSupport(Context context) {
        return false;
    }

    /** Huawei sign-in from an activity or fragment: fails, as no Huawei account can be had. */
    public <T> Observable<T> login(Object host) {
        return Observable.error(new JTException("Huawei sign-in is not available"));
    }

    /** Signs out of Huawei: nothing is ever signed in. */
    public void logout() {
    }
}
