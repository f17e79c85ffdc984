/*
 * Runs one of several actions on a single target object, chosen by an integer kind. The actions
 * are showing a progress bar, stopping a service, hiding a focus view's parent, cancelling
 * notifications, resizing a screen capture, posting a benefit event, dismissing a dialog, or
 * running a wrapped Runnable.
 */
package unnamed;


import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;
import com.zenrimex.cyvabex.ui.camera.JTFocusImageView;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;




public final class DispatchTask2 implements Runnable {

    /**
     * The kind decides which branch run takes and what type the target must be. A mismatch throws
     * ClassCastException when run is called.
     */
    public final int kind;
    public final Object target;

    public DispatchTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch(this.kind) {

            case 5:
                ((ProgressBar)this.target).setVisibility(View.VISIBLE);
                return;
            case 7: {
                TalkieService service = (TalkieService)this.target;
                Logger.log(Log.DEBUG, service.getTag(), "stopSelf:" + service.hashCode());
                service.stopSelf();
                return;
            }
            case 9: {
                JTFocusImageView focusView = (JTFocusImageView)this.target;
                ViewParent parent = focusView.getParent();
                // This throws NullPointerException when the view has no parent, before the cast is
                // reached.
                parent.getClass();
                ((View)parent).setVisibility(View.GONE);
                return;
            }
            case 10:
                new NotificationHelper((Application)this.target).notificationManager.cancelAll();
                return;
            case 14:
                ((ScreenCapture)this.target).resizeForRotation();
                return;
            case 20: {
                JTVipBenefitDetailDialogInfo info = (JTVipBenefitDetailDialogInfo)this.target;
                String benefitId = info.id;
                // A null benefit id is posted as an empty string, so the event never carries null.
                VipBenefitEvent event = new VipBenefitEvent(benefitId == null ? "" : benefitId);
                EventBusProvider.bus.post(event);
                return;
            }
            case 21: {
                // Dismissing with state loss allowed avoids IllegalStateException once the host's
                // state is saved.
                androidx.fragment.app.DialogFragment fragment = (VipBenefitDetailDialogFragment)this.target;
                fragment.dismissAllowingStateLoss();
                return;
            }
            // Any kind not listed, such as 0 or 6, treats the target as a Runnable.
            default:
                ((Runnable)this.target).run();
                return;
        }
    }

}
