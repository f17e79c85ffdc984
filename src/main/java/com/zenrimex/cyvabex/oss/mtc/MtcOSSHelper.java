/*
 * Deletes a stored object through MtcFs2 and exposes the outcome as an Observable. On subscribe it
 * registers a one-shot MtcNotify callback and starts the removal with that callback's id. The
 * callback unregisters itself, then emits true and completes on the remove-ok notification, or
 * otherwise emits an OSSException with code -103. If the call itself does not return ZOK, the
 * callback is unregistered and code -102 is emitted. Each error is emitted only while the
 * subscriber is still attached.
 */
package com.zenrimex.cyvabex.oss.mtc;

import com.zenrimex.cyvabex.oss.OSSException;
import com.zenrimex.cyvabex.oss.OSSHelper;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcFs2;
import com.cyvabex.ui.MtcNotify;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class MtcOSSHelper extends OSSHelper {

    /**
     * 移除oss文件
     *
     * @param objectKey 文件的objectKey
     * @return Observable
     */
    public Observable removeObject(String objectKey) {
        return Observable.create(new RxObservableOnSubscribe<Object>(objectKey) {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                // The key passed to the RxObservableOnSubscribe constructor is read back here
                // inside subscribe.
                String key = getParamX();
                // The callback is registered first because its id is the handle passed to
                // Mtc_Fs2Remove.
                int notifyId = MtcNotify.addCallback((notification, obId, info) -> {
                    MtcNotify.removeCallback(obId);
                    if ("MtcFs2RemoveOkNotification".equals(notification)) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new OSSException(-103, info));
                        }
                    }
                });
                int result = MtcFs2.Mtc_Fs2Remove(notifyId, key);
                // On a failed call no notification is handled, so the callback is removed here to
                // keep it from staying registered.
                if (result != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(notifyId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new OSSException(-102, "invoke Mtc_Fs2Remove("
                                + notifyId + ", " + key + ") fail"));
                    }
                }
            }
        });
    }

}
