/*
 * Builds the reactive flow that resets a parental passcode. An instance made by the context-first
 * constructor takes a Boolean and picks the verification route. With one parent type it starts
 * that type's check at once; with several it shows a chooser. The chooser's pick goes to an
 * instance made by the fragment-first constructor. That instance takes the chosen type's ordinal,
 * then binds or verifies an account, or sets up or verifies a passcode, depending on whether a
 * parent account is stored.
 */
package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ResetPasscodeAction implements Function1 {
    /**
     * 0 for the step that picks a route and 1 for the step that handles the chosen type; set only
     * by whichever constructor runs.
     */
    public final int branch;
    public final Context context;
    public final androidx.fragment.app.FragmentManager fragment;
    public final Object arg;

    public ResetPasscodeAction(Context context, androidx.fragment.app.FragmentManager fragment, Object arg) {
        this.branch = 0;
        this.context = context;
        this.fragment = fragment;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p) {
        Observable single;
        switch (this.branch) {
            case 0:
                // p must be a non-null Boolean: the getClass call below throws on null, and the
                // cast throws on any other type.
                final Context context = this.context;
                final androidx.fragment.app.FragmentManager fragment = this.fragment;
                final Object obj = this.arg;
                ((Boolean) p).getClass();
                ArrayList parentTypes = FriendDialogs.getParentTypes();
                // One type or fewer skips the chooser. An empty list reaches get(0), which throws
                // IndexOutOfBoundsException, so at least one type is required.
                if (parentTypes.size() <= 1) {
                    if (parentTypes.get(0) == ParentType.ParentAccount) {
                        Observable verification = new AccountVerification(fragment, "parentAccountForgotPasscode", 1);
                        SchedulerSet schedulers = AppSchedulers.INSTANCE;
                        // Results are observed on the Android main thread before the step function
                        // maps them.
                        single = verification
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new FunctionAdapter(new FlowStepFunction(28), 4));
                    } else {
                        Observable verification = new PasscodeVerification(fragment, 3, 1);
                        SchedulerSet schedulers = AppSchedulers.INSTANCE;
                        single = verification.observeOn(AndroidSchedulers.mainThread()).map(new FunctionAdapter(new FlowStepFunction(29), 5));
                    }
                } else {
                    // With several types, the sheet's first emitted choice is flat-mapped into a
                    // branch-1 action that carries the same fragment, argument and context.
                    single = ProHelper.getInstance()
                            .showVerifyBottomSheetDialog(context, fragment,
                                    context.getString(
                                            R.string.Choose_the_way_to_reset_parental_passcode),
                                    parentTypes)
                            .firstElement().toObservable().flatMap(new FunctionAdapter(new ResetPasscodeAction(fragment, obj, context), 3));
                }
                return single;

            default:
                // p must be a non-null Integer compared against ParentType ordinals; a value equal
                // to ParentAccount.ordinal() takes the account path.
                Integer selectType = (Integer) p;
                final Context context2 = this.context;
                final androidx.fragment.app.FragmentManager fragment2 = this.fragment;
                final Object obj2 = this.arg;
                selectType.getClass();
                String account = JTProfileManager.getInstance().getParentAccount();
                // A null or empty stored parent account counts as none. This decides between
                // binding and verifying an account, and between setting up and verifying a
                // passcode.
                boolean isEmpty = account == null || account.length() == 0;
                Observable single2;
                if (selectType == ParentType.ParentAccount.ordinal()) {
                    if (isEmpty) {
                        Map map;
                        // arg_bind_free is read only when arg is a Map holding a Boolean under
                        // that key; otherwise null is passed to AccountBinding.
                        if (obj2 instanceof Map) {
                            map = (Map) obj2;
                        } else {
                            map = null;
                        }
                        Object bindFree = null;
                        if (map != null) {
                            bindFree = map.get("arg_bind_free");
                        }
                        Boolean bool = bindFree instanceof Boolean ? (Boolean) bindFree : null;
                        single2 = new AccountBinding(fragment2, null, -1, -1, bool, null).flatMap(new FunctionAdapter(new VerifyResultFunction(
                                fragment2, context2, isEmpty, 4), 9));
                    } else {
                        single2 = new AccountVerification(fragment2, "parentAccountForgotPasscode", 1)
                                .flatMap(new FunctionAdapter(new VerifyResultFunction(fragment2, context2, isEmpty, 4),
                                        9));
                    }
                } else if (isEmpty) {
                    // With no account and a passcode type, runs the setup flow, keeps its first
                    // result and hands that result to SetupResultFunction.
                    single2 = new SetupFlow(fragment2, true, true, false, false).firstElement()
                            .toObservable().flatMap(new FunctionAdapter(new SetupResultFunction(0, context2, fragment2), 12));
                } else {
                    // With an account stored and a passcode type, verifies the existing passcode.
                    single2 = new PasscodeVerification(fragment2, 3, 1)
                            .map(new FunctionAdapter(new PasscodeStepFunction(3), 10));
                }
                return single2;

        }
    }

    /**
     * Branch-1 constructor; only its parameter order, fragment first, tells it apart from the
     * branch-0 one.
     */
    public ResetPasscodeAction(androidx.fragment.app.FragmentManager fragment, Object obj, Context context) {
         this.branch = 1;
         this.fragment = fragment;
         this.arg = obj;
         this.context = context;
    }
}
