package unnamed;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.ApiTracker;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * One call of the app's HTTP API, run when subscribed (Observable.create): the method, path and
 * JSON body go out through ApiClientHelper.INSTANCE with the given header name/value pairs (pairs
 * whose name is null, such as the padding of a fixed-size array, are left out), and the reply is
 * parsed into responseClass and emitted once. Start, success and failure are recorded with
 * ApiTracker, as ApiClientHelper's own calls are.
 */
public final class ApiRequest implements ObservableOnSubscribe<Object> {

    /** Passed by the callers as given (true only for the family-plan membership query). */
    public final boolean flag;
    public final ApiClientHelper.ApiMethodName method;
    public final String path;
    public final String body;
    public final String[] headersAndValues;
    public final Class<?> responseClass;

    public ApiRequest(boolean flag, ApiClientHelper.ApiMethodName method, String path, String body, String[] headersAndValues, Class<?> responseClass) {
        this.flag = flag;
        this.method = method;
        this.path = path;
        this.body = body;
        this.headersAndValues = headersAndValues;
        this.responseClass = responseClass;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        ApiClientHelper client = ApiClientHelper.Companion.getINSTANCE();
        String[] headers = headers();
        int cookie = ApiTracker.INSTANCE.getNewCookie();
        ApiTracker.INSTANCE.start(cookie, path, client.rpcTypeName(), path, body, headers);
        try {
            String result = client.requestImpl(method, path, body, headers);
            ApiTracker.INSTANCE.startOk(cookie, path, client.rpcTypeName(), path, result);
            Object response = JSONHelper.fromJson(result, responseClass);
            if (response == null) {
                throw new NullPointerException("no " + responseClass.getSimpleName() + " in the reply to " + path);
            }
            emitter.onNext(response);
            emitter.onComplete();
        } catch (Throwable t) {
            ApiTracker.INSTANCE.startFail(cookie, path, client.rpcTypeName(), path, t);
            if (!emitter.isDisposed()) {
                emitter.onError(t);
            }
        }
    }

    private String[] headers() {
        List<String> pairs = new ArrayList<>();
        if (headersAndValues != null) {
            for (int i = 0; i + 1 < headersAndValues.length; i += 2) {
                if (headersAndValues[i] != null) {
                    pairs.add(headersAndValues[i]);
                    pairs.add(headersAndValues[i + 1] == null ? "" : headersAndValues[i + 1]);
                }
            }
        }
        return pairs.toArray(new String[0]);
    }
}
