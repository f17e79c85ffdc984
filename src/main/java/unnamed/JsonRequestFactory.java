package unnamed;

import java.util.Arrays;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.BaseResponse;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * AccountApi.submitJsonPayload's call (kind 0): posts the web checkout order (platform, product,
 * success URL) as given to /purchase/checkout (the path is a guess; the tree names none).
 */
public final class JsonRequestFactory implements Function1 {
    public final int kind;
    public final JSONObject payload;

    public JsonRequestFactory(int kind, JSONObject payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object item) {
        return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/purchase/checkout", payload.toString(), Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), BaseResponse.class));
    }
}
