/*
 * Builds the screen shown for an ended call: it finds the layout's views, attaches click listeners
 * and a redial click stream, then fills the views from the call held in mState. The call lives in
 * a CallHolder stored as mState.holder, reached through getCall and setCall. mState.view points at
 * this fragment from onViewCreated until onDestroyView clears it. The call's termReason picks the
 * main button's icon and label, and a SIM-and-phone-number test shows or hides the phone option.
 */
package unnamed;

import com.zenrimex.cyvabex.call.BaseCallFragment;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

import java.util.concurrent.TimeUnit;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public class CallAbnormalFragment extends BaseCallFragment {

    /**
     * Shared state object: its holder must be a CallHolder, because getCall, setCall and
     * onViewCreated cast it without checking, and its view field is set only while the view
     * exists.
     */
    public final MessageQueue mState = new MessageQueue(28);
    public TextView mCallPhoneText;
    public View mOperationBottomSpace;
    public View mWindowInsetTop;
    public JTNameTextView mUserNameText;
    public TextView mTermReasonText;
    public CircleButton mRedialButton;
    public TextView mRedialText;
    public CircleButton mCancelButton;
    public ImageView mCallPhoneIcon;
    public TextView mCancelText;

    @Override
    public final String getFragmentName() {
        return "CallAbnormalFragment";
    }

    @Override
    public final JTCall getCall() {
        // Throws ClassCastException if mState.holder is not a CallHolder; otherwise returns
        // whatever call was last stored through setCall.
        return ((CallHolder) mState.holder).call;
    }

    @Override
    public final void setCall(JTCall call) {
        ((CallHolder) mState.holder).call = call;
    }

    @Override
    public final int getLayoutId() {
        // The layout is chosen per context, so views found below without a null check must exist
        // in every layout this returns; the name, reason and top inset views are treated as
        // optional.
        return ProHelper.getInstance().getCallAbnormalFragmentLayoutId(requireContext());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so mState no longer points at a fragment whose views are gone.
        mState.view = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWindowInsetTop = view.findViewById(R.id.windowInsetTop);
        mUserNameText = view.findViewById(R.id.tv_user_name);
        mTermReasonText = view.findViewById(R.id.tv_term_reason);
        mCallPhoneIcon = view.findViewById(R.id.iv_call_phone);
        mCallPhoneIcon.setOnClickListener(new lh0(this, 0));
        mCallPhoneText = view.findViewById(R.id.tv_call_phone);
        mCancelButton = view.findViewById(R.id.btn_cancel);
        mCancelButton.setOnClickListener(new lh0(this, 1));
        mCancelText = view.findViewById(R.id.tv_cancel);
        mRedialButton = view.findViewById(R.id.btn_redial);
        // observe redial clicks until the view is destroyed
        zi7 redialClicks = new ri0(mRedialButton, 14).w(new rd5(mRedialButton, 3)).N(500L, TimeUnit.MILLISECONDS);
        // Only the onNext consumer does work; the error, completion and after-terminate hooks
        // passed here are no-ops.
        new ObservableDoOnEach(redialClicks, new p80(this, 5), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).f(bindUntilEvent(fe3.DESTROY_VIEW)).subscribe();
        mRedialText = view.findViewById(R.id.tv_redial);

        mOperationBottomSpace = view.findViewById(R.id.operation_bottom_space);

        MessageQueue state = this.mState;
        // Set before the casts of state.view below, which would otherwise fail on null.
        state.view = this;
        CallHolder holder = (CallHolder) state.holder;
        // True only when the friend has a non-empty phone number and the SIM reports ready, and it
        // decides whether the phone icon and its label are shown; holder.call must already be set
        // here.
        boolean duplicate = !TextUtils.isEmpty(DurationFormatter.getPhoneNumber(holder.call.serverFriend))
                && NetworkUtils.getTelephonyManager(((CallAbnormalFragment) state.view).getContext()).getSimState() == TelephonyManager.SIM_STATE_READY;
        int callResId;
        int endReasonResId;
        // Example: termReason -204 gives the invite drawable with the Share label, while an
        // unlisted value on an incoming call gives the voice or video answer icon with Call back.
        switch (holder.call.termReason) {
            case -209:
            case -206:
                // Resolved through a theme attribute so the icon follows the current theme; only
                // -204 uses a fixed drawable.
                callResId = ThemeUtils.resolveResId(getContext(),
                        holder.call.videoCall ? R.attr.icCallVideoAnswer : R.attr.icCallVoiceAnswer);
                endReasonResId = R.string.Redial;
                break;
            case -205:
            case -201:
            case -200:
                callResId = ThemeUtils.resolveResId(getContext(), R.attr.icCallAbnormalMessage);
                endReasonResId = R.string.Chat;
                break;
            case -204:
                callResId = R.drawable.ic_call_invite;
                endReasonResId = R.string.Share;
                break;
            default:
                callResId = ThemeUtils.resolveResId(getContext(),
                        holder.call.videoCall ? R.attr.icCallVideoAnswer : R.attr.icCallVoiceAnswer);
                endReasonResId = holder.call.incomingCall ? R.string.Call_back : R.string.Redial;
                break;
        }

        // refresh view
        CallAbnormalFragment fragment = (CallAbnormalFragment) state.view;
        // Both views are driven by the same flag, so the icon and its text appear or vanish
        // together.
        fragment.mCallPhoneIcon.setVisibility(duplicate ? View.VISIBLE : View.GONE);
        fragment.mCallPhoneText.setVisibility(duplicate ? View.VISIBLE : View.GONE);
        CallButtonStyles.applyAnswerStyle(fragment.mRedialButton, callResId);
        fragment.mRedialText.setText(endReasonResId);
        CallButtonStyles.applyRedialCancelStyle(fragment.mCancelButton, ThemeUtils.resolveResId(fragment.requireContext(), R.attr.icCallCancelRedial));
        // Selected state lets a TextView run its marquee when the layout sets ellipsize to
        // marquee.
        mCancelText.setSelected(true);
        mRedialText.setSelected(true);
        if (mUserNameText != null) {
            mUserNameText.setText(DurationFormatter.getDisplayName(holder.call.serverFriend));
            mUserNameText.setStatusObject(holder.call);
        }
        if (mTermReasonText != null) {
            // The reason text comes from a static field, not from the held call.
            mTermReasonText.setText(CallTask.termReasonText);
        }
        if (null != mWindowInsetTop) {
            ViewUtils4.applyInsets(mWindowInsetTop, true, true, true, false, Gravity.TOP);
        }
        // mOperationBottomSpace is not null-checked, so every layout must contain
        // operation_bottom_space.
        ViewUtils4.applyBottomInset(mOperationBottomSpace);
    }
}
