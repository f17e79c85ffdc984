/*
 * Posts each call-state change, without the phone number, to the call manager's main handler as a
 * CallStateTask.
 */
package unnamed;

import android.os.Handler;
import android.telephony.PhoneStateListener;

import com.zenrimex.cyvabex.manager.JTPhoneCallManager;

public final class CallStateListener extends PhoneStateListener {
    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        ((Handler) JTPhoneCallManager.INSTANCE.getMainHandler()).post(new CallStateTask(state, 1));
    }
}
