package unnamed;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.http.ApiToken;
import com.zenrimex.cyvabex.rx.RxUtilsKt;

import io.reactivex.Observable;

/**
 * The steps AccountApi's server calls share, in the order ApiClientHelper chains them: the seed
 * is handed on through ApiTimestamp, the call runs on io with its result on the main thread, and
 * wrapErrors turns a failure into the app's JTException and refreshes a stale token (ApiToken).
 */
public final class RequestChain {

    private RequestChain() {
    }

    public static Observable prepare(boolean debug, Observable seed) {
        return seed.compose(ApiTimestamp.INSTANCE.transformer());
    }

    public static Observable applySchedulers(Observable source) {
        return source.compose(RxUtilsKt.ioTransformer());
    }

    public static Observable wrapErrors(Observable source) {
        return source.compose(RxUtilsKt.rpcExceptionTransformer()).compose(ApiToken.INSTANCE.transformer());
    }
}
