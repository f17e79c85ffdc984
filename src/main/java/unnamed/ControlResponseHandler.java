/*
 * Drives a ChangeTimeDialogFragment through one control request as a Kotlin one-argument callback
 * whose branch is fixed by kind at construction. Kind 0 locks the dialog and shows its loading
 * view. Kind 1 hands the received control response to the parent details fragment and closes the
 * dialog. Any other kind hides the loading view, unlocks the dialog and shows a network-failure
 * toast, so it undoes exactly what kind 0 set up.
 */
package unnamed;

import com.zenrimex.cyvabex.talkiepods.ui.fragment.JTTalkiePodsDetailsSupportFragment;
import com.zenrimex.cyvabex.utils.ToastUtils;
import kotlin.Unit;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;

public final class ControlResponseHandler implements Function1 {
    /**
     * Selects the branch in invoke; any value other than 0 or 1 takes the failure branch.
     */
    public final int kind;
    public final ChangeTimeDialogFragment fragment;

    public ControlResponseHandler(ChangeTimeDialogFragment changeTimeDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = changeTimeDialogFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ChangeTimeDialogFragment changeTimeDialogFragment = this.fragment;
        switch (kind) {
            case 0:
                // The argument is cast to Unit, so any other type throws ClassCastException before
                // the dialog is touched.
                Unit unit2 = (Unit) obj;
                ChangeTimeDialogCompanion eventLogger = ChangeTimeDialogFragment.Companion;
                changeTimeDialogFragment.setInteractionEnabled(false);
                changeTimeDialogFragment.getBinding().loadingView.show();
                return unit;
            case 1:
                JTKidsTalkiePodsControlResponseData jTKidsTalkiePodsControlResponseData = (JTKidsTalkiePodsControlResponseData) obj;
                ChangeTimeDialogCompanion eventLogger2 = ChangeTimeDialogFragment.Companion;
                Fragment parentFragment = changeTimeDialogFragment.getParentFragment();
                JTTalkiePodsDetailsSupportFragment parent = null;
                // The response reaches the view model only when the parent is a
                // JTTalkiePodsDetailsSupportFragment. The dialog is dismissed in either case.
                if (parentFragment instanceof JTTalkiePodsDetailsSupportFragment) {
                    parent = (JTTalkiePodsDetailsSupportFragment) parentFragment;
                }
                if (parent != null) {
                    // Calling getClass throws NullPointerException on a null response, so a null
                    // never reaches updateControlResponse.
                    jTKidsTalkiePodsControlResponseData.getClass();
                    parent.updateControlResponse(jTKidsTalkiePodsControlResponseData);
                }
                changeTimeDialogFragment.dismiss();
                return unit;
            default:
                Unit unit3 = (Unit) obj;
                ChangeTimeDialogCompanion eventLogger3 = ChangeTimeDialogFragment.Companion;
                // Reverses the kind 0 branch, hiding the loading view and accepting input again
                // before the failure toast appears.
                changeTimeDialogFragment.getBinding().loadingView.hide();
                changeTimeDialogFragment.setInteractionEnabled(true);
                ToastUtils.show(R.string.Network_failed_try_again_later);
                return unit;
        }
    }
}
