/*
 * Gives services a shared place to register Rx subscriptions, keyed by the service instance. All
 * of them are disposed in onDestroy, after the platform's own teardown.
 */
package com.zenrimex.cyvabex.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenrimex.cyvabex.rx.RxTransformers;

import io.reactivex.disposables.Disposable;

public class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxTransformers.disposeAll(this);
    }

    public void registerDisposable(Disposable disposable) {
        RxTransformers.add(this, disposable);
    }

}
