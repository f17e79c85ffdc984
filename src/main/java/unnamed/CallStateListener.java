package unnamed;

import android.os.Handler;
import android.telephony.PhoneStateListener;

public final class CallStateListener extends PhoneStateListener {
    /**
     * The call state is handed to the main handler and the phone number is not passed on.
     */
    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        ((Handler) CallManager2.mainHandler.getValue()).post(new CallStateTask(state, 1));
    }
}
