/*
 * Maps one upstream value to the next Observable step of starting a call from CallMainFragment.
 * The kind set at construction picks the step: a permission request, a purchase flow, or a
 * mobile-data confirmation before video calls.
 */
package unnamed;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.cyvabex.kids.android.R;

import java.util.List;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;

public final class CallFragmentMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final CallMainFragment fragment;

    public CallFragmentMapper(CallMainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object value) {
        int kind = this.kind;
        CallMainFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // Video calls ask for the video permission set and all other calls ask for the
                // voice set, both through the shared PermissionChecker.requester.
                return ((JTCall) value).isVideoCall
                        ? PermissionChecker.requester.requestVideoPermissions(fragment)
                        : PermissionChecker.requester.requestVoicePermissions(fragment);
            }
            case 1: {
                Boolean flag = (Boolean) value;
                CallMainFragment f = this.fragment;
                // The Boolean is not read; this purchase flow is always tagged unlimitedTalkTime
                // from call.
                return new JTRxVipPurchase(f).launchPurchaseFlow(PurchaseTracker.formatFrom("unlimitedTalkTime", "call"));
            }
            case 2: {
                // true gives the videoRecord tag and false gives the voiceRecord tag.
                String tag = PurchaseTracker.formatFrom(((Boolean) value).booleanValue() ? "videoRecord" : "voiceRecord", "call");
                return new JTRxVipPurchase(fragment).launchPurchaseFlow(tag);
            }
            // Every kind other than 0, 1 and 2 lands here.
            default: {
                JTCall call = (JTCall) value;
                // The prompt appears only for a video call while the saved setting is on and the
                // device is on mobile data; any other call goes straight through as
                // Observable.just(call).
                if (call.isVideoCall && MMKVUtils.getBoolean("settings_mobile_net_prompt_for_video_call") &&
                        NetworkUtils.isMobileNetwork()) {
                    CallMainFragment f = fragment;
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(f);
                    builder.message = f.getString(R.string.Mobile_net_prompt_description);
                    builder.positiveText = f.getString(R.string.Continue);
                    builder.negativeText = f.getString(R.string.End_call);
                    builder.cancelable = false;
                    // Zipping pairs the dialog's emission with the call, so the flatMap after it
                    // sees both.
                    Observable zipped = Observable.zip(DialogBuilderKt.show(builder), Observable.just(call), new CallLogActions(6));
                    return zipped.flatMap(new ActionMapper(28));
                }
                return Observable.just(call);
            }
        }
    }
}
