package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.exception.JTException;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account (Ue) requests of the cloud SDK as one-item Observables, in the pattern of
 * RxMtcBuddy: a one-shot notify callback's cookie goes to the native call, the Ok notification
 * emits and completes, any other notification fails with its MtcUeReasonKey, a refused call fails
 * with JTException(-102).
 */
public abstract class RxMtcUe {

    // names: a JSON array of property names. Emits the JSON array of
    // {"MtcUePropertyNameKey", "MtcUePropertyValueKey"} maps that the server holds for them.
    public static Observable<String> Mtc_UeGetProperties(String names) {
        return Observable.create(emitter -> {
            long cookie = MtcNotify.addCallback((name, c, info) -> {
                MtcNotify.removeCallback(c);
                if (emitter.isDisposed()) {
                    return;
                }
                if ("MtcUeGetPropertiesOkNotification".equals(name)) {
                    try {
                        emitter.onNext(new JSONObject(info).optString("MtcUePropertiesKey", "[]"));
                        emitter.onComplete();
                    } catch (JSONException e) {
                        emitter.onError(e);
                    }
                } else {
                    emitter.onError(fail(info));
                }
            });
            if (MtcUe.Mtc_UeGetProperties(cookie, names) != MtcConstants.ZOK) {
                MtcNotify.removeCallback(cookie);
                if (!emitter.isDisposed()) {
                    emitter.onError(new JTException(-102));
                }
            }
        });
    }

    // props: a JSON array of {"MtcUePropertyNameKey", "MtcUePropertyValueKey"} maps. Emits the
    // Ok notification's info.
    public static Observable<String> Mtc_UeSetProperties(String props) {
        return Observable.create(emitter -> {
            long cookie = MtcNotify.addCallback((name, c, info) -> {
                MtcNotify.removeCallback(c);
                if (emitter.isDisposed()) {
                    return;
                }
                if ("MtcUeSetPropertiesOkNotification".equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else {
                    emitter.onError(fail(info));
                }
            });
            if (MtcUe.Mtc_UeSetProperties(cookie, props) != MtcConstants.ZOK) {
                MtcNotify.removeCallback(cookie);
                if (!emitter.isDisposed()) {
                    emitter.onError(new JTException(-102));
                }
            }
        });
    }

    // Binds the relationship (type, id) to the account, with the proof of it (an auth code) when
    // the type needs one. Emits the Ok notification's info.
    public static Observable<String> Mtc_UeBindRelationshipX(String authCode, String type, String id) {
        return request("MtcUeBindRelationshipOkNotification",
                cookie -> MtcUe.Mtc_UeBindRelationship(cookie, authCode, type, id));
    }

    public static Observable<String> Mtc_UeBindRelationshipX(String type, String id) {
        return Mtc_UeBindRelationshipX(null, type, id);
    }

    // Unbinds the relationship (type, id) from the account. Emits true on the Ok notification.
    public static Observable<Boolean> Mtc_UeUnbindRelationshipX(String type, String id) {
        return request("MtcUeUnbindRelationshipOkNotification",
                cookie -> MtcUe.Mtc_UeUnbindRelationship(cookie, type, id)).map(info -> true);
    }

    private interface UeCall {
        int call(long cookie);
    }

    // One request in the pattern of the methods above: okName's info is emitted, any other
    // notification fails with its reason, a refused call with JTException(-102).
    private static Observable<String> request(String okName, UeCall call) {
        return Observable.create(emitter -> {
            long cookie = MtcNotify.addCallback((name, c, info) -> {
                MtcNotify.removeCallback(c);
                if (emitter.isDisposed()) {
                    return;
                }
                if (okName.equals(name)) {
                    emitter.onNext(info);
                    emitter.onComplete();
                } else {
                    emitter.onError(fail(info));
                }
            });
            if (call.call(cookie) != MtcConstants.ZOK) {
                MtcNotify.removeCallback(cookie);
                if (!emitter.isDisposed()) {
                    emitter.onError(new JTException(-102));
                }
            }
        });
    }

    private static JTException fail(String info) {
        try {
            return new JTException(new JSONObject(info).getInt("MtcUeReasonKey"), info);
        } catch (JSONException e) {
            return new JTException(-103, info);
        }
    }
}
