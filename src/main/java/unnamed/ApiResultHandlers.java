package unnamed;

import java.util.Arrays;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.http.AvailableCyvaBexIdsMapper;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsResponse;

import io.reactivex.exceptions.Exceptions;
import kotlin.jvm.functions.Function1;

/**
 * Steps of AccountApi's calls, picked by kind: 0 reads the free CyvaBex ids, 4 and 8 check a reply
 * (4 hands on the talkie pods' control data, 8 answers TRUE), 5 sends a purchase (ApiRequestMapper 1),
 * 6 checks the purchase reply, 7 asks for the app config (GET /config; the path is a guess).
 */
public final class ApiResultHandlers implements Function1 {
    public final int kind;

    public ApiResultHandlers(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        switch (kind) {
            case 0:
                return AvailableCyvaBexIdsMapper.INSTANCE.invoke((GetAvailableCyvaBexIdsResponse) item);
            case 5:
                return new ApiRequestMapper(1).invoke(item);
            case 7:
                return Observable.create(new ApiRequest(false, com.zenrimex.cyvabex.http.ApiClientHelper.ApiMethodName.GET, "/config", null, Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), BaseResponse.class));
            default: {
                BaseResponse response = (BaseResponse) item;
                if (response.getResult() != 1) {
                    throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
                }
                return kind == 4 ? response.getData() : Boolean.TRUE;
            }
        }
    }
}
