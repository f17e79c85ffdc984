/*
 * Builds a request observable that posts the region and CyvaBex id as a JSON body with the
 * account's auth headers. The item it is invoked with is ignored, and the kind plays no part in
 * the request.
 */
package unnamed;

import java.util.Arrays;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * AccountApi.verifyAccount's call (kind 0): posts the region and CyvaBex id to /account/verify
 * (the path is a guess; the tree names none).
 */
public final class PairRequestFactory implements Function1 {
    public final String first;
    public final String second;
    public final int kind;

    public PairRequestFactory(String first, String second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        try {
            // A null region or id leaves that key out of the body, because JSONObject.put with a
            // null value removes the key. Any JSONException is rethrown unchecked.
            String body = new JSONObject().put("region", first).put("cyvabexId", second).toString();
            // Arrays.copyOf pads the auth headers with nulls up to ten entries, or cuts off any
            // beyond ten.
            return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/account/verify", body, Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), BaseResponse.class));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
