package unnamed;


import com.zenrimex.cyvabex.exception.JTException;

import org.json.JSONObject;

public abstract class StateHelper {
    /**
     * Both factories wrap the two strings in a source object and create the Observable over it
     * (DeferredSource(source, 5) was its merged name). They differ only in the source type and kind.
     */
    public static io.reactivex.Observable createPrimary(String s, String s1) {
        KeyValueParam l = new KeyValueParam(2, s, s1);
        return io.reactivex.Observable.create(l);
    }

    public static io.reactivex.Observable createSecondary(String s, String s1) {
        FriendSource l = new FriendSource(28, s, s1);
        return io.reactivex.Observable.create(l);
    }

    /**
     * Any parse failure, including null or non-JSON input, yields code -103 with an empty detail.
     * A missing reason key also falls back to -103.
     */
    public static JTException parseUeReason(String s) {
        int v = -103;
        String s1 = "";
        try {
            JSONObject jSONObject0 = new JSONObject(s);
            v = jSONObject0.optInt("MtcUeReasonKey", -103);
            s1 = jSONObject0.optString("MtcUeReasonDetailKey");
        } catch (Throwable unused_ex) {
        }
        return new JTException(v, s1);
    }
}
