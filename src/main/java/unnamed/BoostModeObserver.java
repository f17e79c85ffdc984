/*
 * Kotlin Function1 whose caseIndex, fixed at construction, picks one of four behaviours for a
 * ConversationFragment. Index 0 reacts to the state of a control request, 1 and 2 select one of
 * two radio options, and any other index shows or hides the boost-mode off time. Case 0 drives the
 * flow: it shows a loading indicator while loading and dismisses it on every other state. It then
 * pops the fragment, returns the response data as a fragment result, or shows a network-failure
 * toast. Handled values return Unit; an unknown state subtype returns null.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ToastUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;
import kotlin.Unit;

public final class BoostModeObserver implements Function1 {
    /**
     * Selects the branch in invoke; every value other than 0, 1 and 2 goes to the timer branch.
     */
    public final int caseIndex;
    public final ConversationFragment fragment;

    public BoostModeObserver(ConversationFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        ConversationFragment conversationFragment = fragment;
        switch (caseIndex) {
            case 0: {
                // The cast assumes callers pass a ControlState for index 0; any other type throws
                // ClassCastException.
                ControlState state = (ControlState) value;
                if (state instanceof ControlLoading) {
                    LoadingHelper.show(6, conversationFragment, null);
                } else if (state instanceof ControlFinished) {
                    // getChildFragmentManager throws IllegalStateException when the fragment is
                    // not attached to a host, so dismissal is skipped instead of crashing. The
                    // succeeded and failed states repeat the same guard.
                    try {
                        FragmentManager childFragmentManager = conversationFragment.getChildFragmentManager();
                        Fragment loading = childFragmentManager.findFragmentByTag(LoadingDialogFragment.class.getName());
                        if (loading instanceof LoadingDialogFragment) {
                            ((LoadingDialogFragment) loading).dismissSafely();
                        }
                    } catch (IllegalStateException ignored) {
                    }
                    // Finished pops without setting any result, unlike the succeeded path.
                    conversationFragment.pop();
                } else if (state instanceof ControlSucceeded) {
                    try {
                        FragmentManager childFragmentManager = conversationFragment.getChildFragmentManager();
                        Fragment loading = childFragmentManager.findFragmentByTag(LoadingDialogFragment.class.getName());
                        if (loading instanceof LoadingDialogFragment) {
                            ((LoadingDialogFragment) loading).dismissSafely();
                        }
                    } catch (IllegalStateException ignored) {
                    }
                    ControlOutcome outcome = ((ControlSucceeded) state).outcome;
                    JTKidsTalkiePodsControlResponseData responseData = outcome.responseData;
                    // The response data travels under "key_result_response_data", so the receiving
                    // side must read that key.
                    Bundle bundle = BundleKt.bundleOf(new Pair("key_result_response_data", responseData));
                    if (outcome.temporaryBoost) {
                        // Tell the user about the temporary boost before returning the result
                        AlertBuilder builder = new AlertBuilder(conversationFragment);
                        builder.title = conversationFragment.getString(R.string.TalkiePods_temporary_boost_mode_on);
                        builder.message = conversationFragment.getString(R.string.TalkiePods_temporary_boost_mode_on_description);
                        builder.positiveText = conversationFragment.getString(R.string.OK);
                        builder.cancelable = false;
                        Observable dialog = CommonUtils.toSingle(builder);
                        DispatchLambda onResult = new DispatchLambda(22, conversationFragment, bundle);
                        FunctionAdapter adapter = new FunctionAdapter(onResult, 16);
                        // ObservableDoOnEach runs adapter for each item the dialog emits, with
                        // empty error, completion and after-terminate handlers. On this path
                        // nothing here sets a result or pops; that is left to the lambda given the
                        // fragment and bundle.
                        new ObservableDoOnEach(dialog, adapter, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                    } else {
                        conversationFragment.setFragmentResult(-1, bundle);
                        conversationFragment.pop();
                    }
                } else {
                    if (!(state instanceof ControlFailed)) {
                        Assertions2.noWhenBranchMatched();
                        return null;
                    }
                    try {
                        FragmentManager childFragmentManager = conversationFragment.getChildFragmentManager();
                        Fragment loading = childFragmentManager.findFragmentByTag(LoadingDialogFragment.class.getName());
                        if (loading instanceof LoadingDialogFragment) {
                            ((LoadingDialogFragment) loading).dismissSafely();
                        }
                    } catch (IllegalStateException ignored) {
                    }
                    // Failure does not pop, so the fragment stays on screen after the toast.
                    ToastUtils.show(R.string.Network_failed_try_again_later);
                }
                return unit;
            }
            // Index 1 checks the first option and unchecks the second, keeping the pair exclusive
            // by hand; index 2 is the mirror image.
            case 1: {
                ((RadioButton) conversationFragment.getBinding().firstOption.radioButton).setChecked(true);
                ((RadioButton) conversationFragment.getBinding().secondOption.radioButton).setChecked(false);
                return unit;
            }
            case 2: {
                ((RadioButton) conversationFragment.getBinding().secondOption.radioButton).setChecked(true);
                ((RadioButton) conversationFragment.getBinding().firstOption.radioButton).setChecked(false);
                return unit;
            }
            default: {
                BoostTimerState timerState = (BoostTimerState) value;
                if (timerState instanceof BoostTimerActive) {
                    // The remaining time is formatted into the off-time string, and the text is
                    // shown with visibility 0 (View.VISIBLE). The inactive state uses 8
                    // (View.GONE), so the hidden text takes no layout space.
                    conversationFragment.getBinding().boostOffTimeText.setText(
                            conversationFragment.getString(R.string.TalkiePods_boost_mode_off_time, ((BoostTimerActive) timerState).remaining));
                    View offTimeText = conversationFragment.getBinding().boostOffTimeText;
                    offTimeText.setVisibility(0);
                } else {
                    // Any other timer subtype reports an unmatched branch and returns null instead
                    // of Unit.
                    if (!(timerState instanceof BoostTimerInactive)) {
                        Assertions2.noWhenBranchMatched();
                        return null;
                    }
                    View offTimeText = conversationFragment.getBinding().boostOffTimeText;
                    offTimeText.setVisibility(8);
                }
                return unit;
            }
        }
    }
}
