package yg;

import android.content.Context;
import android.text.TextUtils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLogUtils;

/**
 * The end-of-call status text of a failed call, never null: the microphone failures and a
 * stranger's refusal (naming the call's peer, the call of the call screen that context is) by the end
 * reason, else the text of the term cause, else "Call failed".
 */
public final class CallErrorMessages {

    private CallErrorMessages() {
    }

    public static String getErrorMsg(Context context, int cause, int beReason) {
        switch (beReason) {
            case -210:
                return context.getString(R.string.Microphone_occupied_please_try_again_later);
            case -209:
                return context.getString(R.string.Microphone_error_please_try_again_later);
            case -203:
            case -202:
                JTCall call = context instanceof CallActivity ? ((CallActivity) context).callController.getCall() : null;
                return context.getResources().getQuantityString(R.plurals.stranger_forbid_format, 1,
                        call == null ? "" : call.getServerFriend().getDisplayName());
            default:
                String reason = CallLogUtils.getReasonString(context, cause);
                return TextUtils.isEmpty(reason) ? context.getString(R.string.Call_failed) : reason;
        }
    }
}
