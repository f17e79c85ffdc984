package unnamed;

import java.util.Arrays;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponse;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * AccountApi.queryByTimeRange's call: the talkie pods' usage window (start and end), for the pods
 * target, posted to /bluetooth/control; the reply is the pods' control data (ApiCallMapper 19).
 * The path and field names are a guess; the tree names none.
 */
public final class RangeRequestFactory implements Function1 {
    public final long start;
    public final long end;
    public final String target;
    public final String option;
    public final int type;

    public RangeRequestFactory(long start, long end, String target, String option, int type) {
        this.start = start;
        this.end = end;
        this.target = target;
        this.option = option;
        this.type = type;
    }

    @Override
    public Object invoke(Object item) {
        try {
            String body = new JSONObject().put("startTime", start).put("endTime", end).put("bluetoothMac", target)
                    .put("option", option).put("type", type).toString();
            return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/bluetooth/control", body, Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), JTKidsTalkiePodsControlResponse.class));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
