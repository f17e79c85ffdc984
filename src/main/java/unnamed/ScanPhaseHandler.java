package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The main-thread step of QrScanViewModel.handleScanResult. Kind 0: the parent scanned the code
 * (postScannedPerson). Kind 1: the parent's side reports a later phase without a scan first, so
 * its app cannot confirm here (postConfirming).
 */
public final class ScanPhaseHandler implements Function2<Object, Continuation<? super Unit>, Object> {

    public final BindKidRequest request;
    public final QrScanViewModel viewModel;
    public final int kind;

    public ScanPhaseHandler(BindKidRequest request, QrScanViewModel viewModel, Continuation<?> completion, int kind) {
        this.request = request;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> completion) {
        if (kind == 0) {
            viewModel.postScannedPerson(request);
        } else {
            viewModel.postConfirming(request);
        }
        return Unit.INSTANCE;
    }
}
