package control;

import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Deletes a file the app uploaded earlier (a profile thumbnail that is replaced) at its storage
 * URL; emits whether the storage accepted the delete.
 */
public final class CallControl {

    public static final CallControl instance = new CallControl();

    private CallControl() {
    }

    public Observable<Boolean> delete(String url) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("DELETE");
                int code = connection.getResponseCode();
                return code >= 200 && code < 300;
            } finally {
                connection.disconnect();
            }
        }).subscribeOn(Schedulers.io());
    }
}
