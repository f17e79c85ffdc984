/*
 * Keeps the LiveData holders for a QR-scan page: page state, scan result, bitmap and the parent
 * who scanned. handleScanResult dispatches on the request's phase string: "scanned" and some later
 * phases run a ScanPhaseHandler on the main dispatcher, and "cancel" stops the job and resets to
 * idle. The helpers that call setValue must run on the main thread, while postIdleState and
 * postBitmap use postValue and can be called from any thread. Clearing the ViewModel cancels any
 * running job.
 */
package unnamed;


import kotlin.Unit;
import android.graphics.Bitmap;

import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.model.Person;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * 扫码 Base ViewModel
 */
public abstract class QrScanViewModel extends ViewModel {
    /**
     * Set outside this class; cancelJob cancels it and sets it back to null, so calling cancelJob
     * twice is harmless.
     */
    public Job job;
    public BindKidRequest request;
    public final Person person;
    /**
     * 页面各状态 holder
     */
    public final MutableLiveData stateData;
    /**
     * 扫码结果 holder
     */
    public final MutableLiveData resultData;
    /**
     * Bitmap holder
     */
    public final MutableLiveData bitmapData;
    /** The parent who scanned the code (the confirm prompt shows them). */
    public final MutableLiveData scannedParent = new MutableLiveData();

    /** The QR step's state (resultData) as the scan status card follows it. */
    public MutableLiveData getScanStatus() {
        // Returns the same holder as resultData, so observers of either see the same values.
        return resultData;
    }

    public QrScanViewModel(Person person) {
        this.person = person;
        stateData = new MutableLiveData();
        resultData = new MutableLiveData();
        bitmapData = new MutableLiveData();
    }

    @Override
    public void onCleared() {
        cancelJob();
    }

    public void cancelJob() {
        // A null cause makes cancel use its default CancellationException.
        if (job != null) job.cancel((CancellationException) null);
        job = null;
    }

    public void onCancelRequest(BindKidRequest request) {
        request.getClass();
        cancelJob();
        postIdleState();
    }

    /**
     * 发出对方信息结果给调用者自行处理
     */
    public void postScannedPerson(BindKidRequest request) {
        request.getClass();
        // Builds the Person from the request's uid and name, then copies the avatar URL
        // separately.
        Person person = Person.create(null, request.uid, request.name);
        person.avatarUrl = request.avatarUrl;
        ScannedStateFlag flag = new ScannedStateFlag(person);
        // setValue requires the main thread. The ScannedStateFlag goes to resultData before the
        // person reaches scannedParent.
        resultData.setValue(flag);
        scannedParent.setValue(person);
    }

    /**
     * 确认绑定时的回调
     */
    public void postConfirming(BindKidRequest request) {
        request.getClass();
        // Cancels the running job before publishing the confirming state, so it cannot post after
        // this.
        cancelJob();
        InvalidExpired expired = new InvalidExpired(true);
        stateData.setValue(expired);
        ConfirmingState flag = new ConfirmingState(request.confirmInfo);
        resultData.setValue(flag);
    }

    public Object handleScanResult(VerifyQRCodeResponse data, BindKidRequest request, Continuation $completion) {
        String bindKidRequestPhase = request.phase;
        // The phase is matched exactly: "scanned" runs handler mode 0 and "cancel" runs the cancel
        // path.
        if (Intrinsics.areEqual(bindKidRequestPhase, "scanned")) {
            Object v = BuildersKt.withContext(Dispatchers.getMain(), new ScanPhaseHandler(request, this, null, 0), $completion);
            // A suspended withContext returns the COROUTINE_SUSPENDED marker, which is passed
            // straight up so the caller suspends too.
            if (v == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return v;
            }
        } else if (Intrinsics.areEqual(bindKidRequestPhase, "cancel")) {
            onCancelRequest(request);
        } else if (bindKidRequestPhase != null && bindKidRequestPhase.length() != 0 && resultData.getValue() instanceof NotScanState) {
            Object v2 = BuildersKt.withContext(Dispatchers.getMain(), new ScanPhaseHandler(request, this, null, 1), $completion);
            if (v2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return v2;
            }
        }
        return Unit.INSTANCE;
    }

    public void reset() {
        cancelJob();
        postIdleState();
    }

    public final void postIdleState() {
        InvalidExpired expired = new InvalidExpired(true);
        // postValue delivers later on the main thread, so reading resultData right after this call
        // can still return the old value instead of NotScanState.
        stateData.postValue(expired);
        resultData.postValue(NotScanState.INSTANCE);
    }

    public void postBitmap(Bitmap bitmap) {
        bitmapData.postValue(bitmap);
    }
}
