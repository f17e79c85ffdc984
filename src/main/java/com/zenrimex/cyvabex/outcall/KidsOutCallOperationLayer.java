/*
 * Kids variant of the out-call layer. It uses its own layout and ties a Lottie calling animation
 * to the button state, playing it while the bottom buttons show and pausing it while the abnormal
 * view shows.
 */
package com.zenrimex.cyvabex.outcall;

import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvabex.juskids.R;

public class KidsOutCallOperationLayer extends OutCallOperationLayer {
    public LottieAnimationView mLottieCalling;

    public KidsOutCallOperationLayer(OutCallInfo outCallInfo) {
        super(outCallInfo);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.out_operation_layer_kids;
    }

    @Override
    public void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mLottieCalling = mRootView.findViewById(R.id.lav_calling);
    }

    @Override
    public void updateButtonStates(boolean incomingCall) {
        super.updateButtonStates(incomingCall);
        // mLottieCalling is bound in initView, which must run first. The isAnimating checks keep
        // repeated state updates from calling play or pause again.
        if (incomingCall && !mLottieCalling.isAnimating()) {
            mLottieCalling.playAnimation();
        } else if (!incomingCall && mLottieCalling.isAnimating()) {
            mLottieCalling.pauseAnimation();
        }
    }
}
