package unnamed;

import androidx.lifecycle.MutableLiveData;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.model.Person;
import kotlin.coroutines.Continuation;

/**
 * View model of the parent-account verify QR screen (JTParentAccountQRCodeVerifyNavFragment): the
 * base follows the scan; the other side's status "verifying" shows VerifyingState, "ok" shows
 * LoggingInState and posts a SuccessResult, "fail" posts a FailureResult to verifyResult.
 */
public final class ParentAccountVerifyViewModel extends QrScanViewModel {
    public final MutableLiveData verifyResult = new MutableLiveData();

    public ParentAccountVerifyViewModel(Person person) {
        super(person);
    }

    @Override
    public Object handleScanResult(VerifyQRCodeResponse data, BindKidRequest request, Continuation $completion) {
        Object result = super.handleScanResult(data, request, $completion);
        if ("verifying".equals(request.status)) {
            resultData.postValue(VerifyingState.INSTANCE);
        } else if ("ok".equals(request.status)) {
            cancelJob();
            resultData.postValue(LoggingInState.INSTANCE);
            verifyResult.postValue(new SuccessResult(request));
        } else if ("fail".equals(request.status)) {
            verifyResult.postValue(new FailureResult(request.reason));
        }
        return result;
    }
}
