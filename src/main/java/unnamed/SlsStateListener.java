package unnamed;

import com.cyvabex.ui.MtcDelegate;

/**
 * Keeps the SLS logs' common "network" field on the current network (MtcDelegate's network
 * callbacks, joined in SlsLogUtil's static setup).
 */
public final class SlsStateListener implements MtcDelegate.Callback {

    @Override
    public void mtcDelegateStateChanged(int newState) {
        // The login state is not one of the logs' common fields.
    }

    @Override
    public void mtcDelegateNetChanged(int newNet, int oldNet) {
        SlsLogUtil.commonFields.put("network", MtcDelegate.toNetName(newNet));
    }
}
