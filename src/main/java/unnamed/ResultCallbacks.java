package unnamed;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.http.model.BaseResponse;

import io.reactivex.exceptions.Exceptions;
import kotlin.jvm.functions.Function1;

/**
 * Checks a reply of AccountApi's calls: kind 16 (fetchConfig) answers TRUE or throws the server's
 * code; kind 17 (the feedback upload) answers whether the server took it.
 */
public final class ResultCallbacks implements Function1 {
    public final int kind;

    public ResultCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        BaseResponse response = (BaseResponse) item;
        if (kind == 17) {
            return response.getResult() == 1;
        }
        if (response.getResult() != 1) {
            throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
        }
        return Boolean.TRUE;
    }
}
