package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.exception.JTException;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcNotify;

import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONArray;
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

    // Creates the account (accountType, id) with its auth code, or with no code by name and the
    // stored password; the profiles (name to value) are the new account's properties.
    public static Observable<String> Mtc_UeCreate2(String accountType, String id, String code, Map profiles) {
        // A user-name account is never issued an auth code: the value its sign-up gives here
        // (SignUpRequest) is its password, stored for the create and the log-in that follows.
        boolean byName = "username".equals(accountType);
        if (byName && !TextUtils.isEmpty(code)) {
            MtcUeDb.Mtc_UeDbSetPassword(code);
        }
        String password = MtcUeDb.Mtc_UeDbGetPassword();
        JSONArray props = new JSONArray();
        if (profiles != null) {
            for (Object entry : profiles.entrySet()) {
                Map.Entry profile = (Map.Entry) entry;
                props.put(new JSONObject(Map.of("MtcUePropertyNameKey", profile.getKey(),
                        "MtcUePropertyValueKey", String.valueOf(profile.getValue()))));
            }
        }
        return request("MtcUeCreateOkNotification", cookie -> byName || TextUtils.isEmpty(code)
                ? MtcUe.Mtc_UeCreate(cookie, id, password, props.toString())
                : MtcUe.Mtc_UeCreateWithAuthCode(cookie, code, idType(accountType), id, password, props.toString()));
    }

    // MtcUe has no password fetch: emits the password the account database holds for the login.
    public static Observable<String> Mtc_UeFetchPasswordX(String accountType, String id) {
        return Observable.fromCallable(MtcUeDb::Mtc_UeDbGetPassword);
    }

    // Whether an account goes by (accountType, id), asked as the uid that "type:id" names: 0 when
    // one does (its uid found), 1 when none does.
    public static Observable<Integer> Mtc_UeQueryAccountX(String accountType, String id) {
        return RxMtcBuddy.Mtc_BuddyQueryUserId(accountType + ":" + id).map(uid -> 0).onErrorReturnItem(1);
    }

    // Emits the JSON array of {"MtcUeIdTypeKey", "MtcUeIdKey", "MtcUeParamKey"} relations.
    public static Observable<String> Mtc_UeGetAllRelations() {
        return request("MtcUeGetAllRelationsOkNotification", MtcUe::Mtc_UeGetAllRelations)
                .map(info -> new JSONObject(info).optString("MtcUeRelationsKey", "[]"));
    }

    // Sets one account property (a status such as "T/LastOnline"). Emits true on the Ok notification.
    public static Observable<Boolean> Mtc_UeSetStatus(String name, String value) {
        String props = new JSONArray().put(new JSONObject(Map.of("MtcUePropertyNameKey", name,
                "MtcUePropertyValueKey", value))).toString();
        return Mtc_UeSetProperties(props).map(info -> true);
    }

    // The numeric id types of the create calls (as MtcApi uses them); other types go by user name.
    private static long idType(String accountType) {
        return "phone".equals(accountType) ? 1 : "email".equals(accountType) ? 2
                : "facebook".equals(accountType) ? 5 : 3;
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
