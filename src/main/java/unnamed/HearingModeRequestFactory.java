package unnamed;

import java.util.Arrays;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponse;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/**
 * AccountApi.updateHearingMode's call: the hearing settings of the peer's talkie pods, each sent
 * only when given (JSONObject.putOpt leaves nulls out; the mode as its ordinal, as the control
 * data carries it), posted to /bluetooth/control; the reply is the pods' control data. The path and
 * field names are a guess; the tree names none.
 */
public final class HearingModeRequestFactory implements Function1 {
    public final String peer;
    public final String session;
    public final Boolean autoAdaptiveNr;
    public final Boolean autoAdaptiveEq;
    public final Integer overallGain;
    public final Integer nsa;
    public final Long boostEndTime;
    public final JTKidsTalkiePodsHearingMode mode;
    public final int kind;

    public HearingModeRequestFactory(String peer, String session, Boolean autoAdaptiveNr, Boolean autoAdaptiveEq, Integer overallGain, Integer nsa, Long boostEndTime, JTKidsTalkiePodsHearingMode mode, int kind) {
        this.peer = peer;
        this.session = session;
        this.autoAdaptiveNr = autoAdaptiveNr;
        this.autoAdaptiveEq = autoAdaptiveEq;
        this.overallGain = overallGain;
        this.nsa = nsa;
        this.boostEndTime = boostEndTime;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        try {
            String body = new JSONObject().put("cyvabexId", peer).putOpt("sessionId", session).putOpt("autoAdaptiveNr", autoAdaptiveNr)
                    .putOpt("autoAdaptiveEq", autoAdaptiveEq).putOpt("overallGain", overallGain).putOpt("nsa", nsa)
                    .putOpt("temporaryBoostModeEndTime", boostEndTime).putOpt("hearingMode", mode == null ? null : mode.ordinal()).toString();
            return Observable.create(new ApiRequest(false, ApiClientHelper.ApiMethodName.POST, "/bluetooth/control", body, Arrays.copyOf(AccountApi.buildAuthHeaders(), 10), JTKidsTalkiePodsControlResponse.class));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
