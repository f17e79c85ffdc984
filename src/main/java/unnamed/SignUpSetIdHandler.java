/*
 * Callbacks for the sign-up screen that sets a CyvaBex ID, with caseIndex choosing the branch.
 * Case 0 reacts to a fail-reason code. Cases 1 and 2 handle clicks: one opens the pick-ID screen,
 * the other submits the ID stored in the fragment arguments. Case 3 receives a
 * BasicConfirmDialogFragment and builds a request for available IDs, and the default branch
 * applies a returned ID. The arguments entry arg_cyvabex_id is the shared state: the default
 * branch writes it, and cases 0 and 2 read it.
 */
package unnamed;


import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import kotlin.Unit;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.config.JTConfigManager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenrimex.cyvabex.ui.signup.CyvaBexIdSignUpSetIdNavFragment;
import com.zenrimex.cyvabex.ui.signup.CyvaBexIdMissedDialogOkFunction;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class SignUpSetIdHandler implements Function1 {

    /**
     * Selects the branch in invoke. Any value other than 0 to 3 runs the default branch, which
     * expects a String.
     */
    public final int caseIndex;
    public final CyvaBexIdSignUpSetIdNavFragment fragment;

    public SignUpSetIdHandler(CyvaBexIdSignUpSetIdNavFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        int idx = this.caseIndex;
        Unit unitVal = Unit.INSTANCE;
        CyvaBexIdSignUpSetIdNavFragment self = this.fragment;

        switch (idx) {
            case 0:  {
                Integer num = (Integer) arg;
                KProperty[] propArr = CyvaBexIdSignUpSetIdNavFragment.bindingProperties;

                // Only code 1 shows the missed-ID dialog, and null or any other code does nothing.
                // After the dialog is shown, the fail reason is set back to 0.
                if (num != null && num.intValue() == 1) {
                    ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(self);
                    String idSnapshot = self.requireArguments().getString("arg_cyvabex_id");
                    // The "arg_cyvabex_id" argument must be present here and in case 2, or
                    // requireNonNull throws.
                    Objects.requireNonNull(idSnapshot);
                    dialogBuilder.message = self.getString(R.string.You_just_missed, idSnapshot);
                    dialogBuilder.positiveText = self.getString(R.string.OK);
                    dialogBuilder.icon = TalkiePodsUtil.getThemedIcon(self, R.attr.JTDialogErrorIcon);
                    // The dialog is built non-cancelable, and its OK button runs
                    // CyvaBexIdMissedDialogOkFunction with this fragment.
                    dialogBuilder.cancelable = false;
                    dialogBuilder.positiveClickFunction = new CyvaBexIdMissedDialogOkFunction(self);
                    DialogBuilderKt.show(dialogBuilder).subscribe();
                    self.getViewModel().setSignupFailReason(0);
                }
                return unitVal;
            }
            case 1:  {
                View v = (View) arg;
                KProperty[] propArr = CyvaBexIdSignUpSetIdNavFragment.bindingProperties;
                // Logs the click and records the newSignupAutoChange event before opening the
                // pick-ID screen.
                Logger.log(Log.DEBUG, "JTSignUpLogin", "signUpChangeCyvaBexIdClick");
                Analytics.event("newSignupAutoChange");
                self.navigate(R.id.action_sign_up_set_id_to_pick_id, null);
                return unitVal;
            }
            case 2:  {
                View v = (View) arg;
                KProperty[] propArr = CyvaBexIdSignUpSetIdNavFragment.bindingProperties;
                String idVal = self.requireArguments().getString("arg_cyvabex_id");
                Objects.requireNonNull(idVal);
                self.checkCyvaBexId(idVal);
                return unitVal;
            }
            case 3:  {
                BasicConfirmDialogFragment confirmFrag = (BasicConfirmDialogFragment) arg;
                confirmFrag.getClass();
                // The view model's current ID must be non-null. It is the second argument to
                // getAvailableCyvaBexIds, and the first is an empty string.
                Object cyvabexId = self.getViewModel().getCyvaBexId().getValue();
                Objects.requireNonNull(cyvabexId);
                // The request times out after the number of seconds JTConfigManager gives.
                // GroupSyncTask 4 transforms the result, which is returned without being
                // subscribed.
                Observable singleIds = ApiClientHelper.Companion.getINSTANCE().getAvailableCyvaBexIds("", (String) cyvabexId)
                        .timeout(JTConfigManager.getAvailableCyvaBexIdsTimeout(), TimeUnit.SECONDS);
                LinkedHashMap emptyMap = EmptyCache.ENTRIES;
                return singleIds.compose(new GroupSyncTask(4));
            }
            default: {
                String resultId = (String) arg;
                resultId.getClass();
                // A non-empty ID is shown in tvCyvaBexId. An empty one sends the user to the same
                // pick-ID screen that case 1 opens.
                if (resultId.length() > 0) {
                    KProperty[] propArr = CyvaBexIdSignUpSetIdNavFragment.bindingProperties;
                    self.getBinding().tvCyvaBexId.setText(resultId);
                    // The new ID is written back into the arguments, so later reads of
                    // "arg_cyvabex_id" in cases 0 and 2 see it.
                    Bundle bundle = self.requireArguments();
                    bundle.putString("arg_cyvabex_id", resultId);
                    self.setArguments(bundle);
                } else {
                    self.navigate(R.id.action_sign_up_set_id_to_pick_id, null);
                }
                return unitVal;
            }
        }
    }
}
