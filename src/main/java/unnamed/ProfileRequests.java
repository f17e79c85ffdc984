package unnamed;

import com.zenrimex.cyvabex.rx.RxMtcUe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

/** Writes one property of the signed-in account's profile to the cloud (RxMtcUe.Mtc_UeSetProperties). */
public final class ProfileRequests {

    private ProfileRequests() {
    }

    /** Emits TRUE once the server has stored value under key. */
    public static Observable updateProfile(String key, String value) {
        try {
            JSONObject property = new JSONObject().put("MtcUePropertyNameKey", key).put("MtcUePropertyValueKey", value);
            return RxMtcUe.Mtc_UeSetProperties(new JSONArray().put(property).toString()).map(info -> Boolean.TRUE);
        } catch (JSONException e) {
            return Observable.error(e);
        }
    }
}
