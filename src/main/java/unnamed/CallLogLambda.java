/*
 * Callback bound to one chat fragment and one call log, where the mode fixed at construction picks
 * what invoke does with its argument. Mode 0 takes an Integer and passes it, with the call log, to
 * the fragment's onCallLogAction. Mode 1 reads the call log's content as JSON location data. It
 * then either opens an in-app location preview through the main activity's home fragment or hands
 * the coordinates to an external map app. Any other mode makes invoke throw IllegalStateException,
 * and every throwable leaves invoke unwrapped.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import android.widget.TextView;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordTimeView;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.location.JTIMLocationData;
import com.zenrimex.cyvabex.model.Person;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class CallLogLambda implements Function1 {

    public final CallLog callLog;
    public final ChatSupportFragment fragment;
    /**
     * Selects the branch in invoke; only 0 and 1 are handled.
     */
    public final int mode;

    public CallLogLambda(ChatSupportFragment fragment, CallLog callLog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.callLog = callLog;
    }

    /**
     * The two-argument form fixes mode to 1, the location branch.
     */
    public CallLogLambda(ChatSupportFragment fragment, CallLog callLog) {
        this.mode = 1;
        this.callLog = callLog;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            int mode = this.mode;
            Unit unit = Unit.INSTANCE;
            CallLog callLog = this.callLog;
            ChatSupportFragment fragment = this.fragment;
            switch (mode) {
                case 0: {
                    Integer integer = (Integer) value;
                    ChatSupportFragment.Companion helper = ChatSupportFragment.Companion;
                    // getClass throws NullPointerException on a null argument before the fragment
                    // is called.
                    integer.getClass();
                    fragment.onCallLogAction(callLog, integer);
                    return unit;
                }
                case 1: {
                    // The Boolean argument is never read; only the call log's content drives this
                    // branch.
                    Boolean flag = (Boolean) value;
                    ChatSupportFragment.Companion helper = ChatSupportFragment.Companion;
                    // Content must be a JSON object string, or JSONObject throws JSONException,
                    // which the catch below rethrows unchanged. Missing keys give empty strings
                    // for name and address and NaN for latitude and longitude, per optString and
                    // optDouble.
                    JSONObject object = new JSONObject(callLog.getContent());
                    String name = object.optString("name");
                    String address = object.optString("address");
                    double latitude = object.optDouble("latitude");
                    double longitude = object.optDouble("longitude");
                    JTIMLocationData data = new JTIMLocationData(name, address, latitude, longitude);
                    // The in-app preview is used only when FeatureFlags2.enabled is false and
                    // LocationFeatureSupport.isSupported() returns true; otherwise the map app
                    // receives just the coordinates, without name or address.
                    if (!FeatureFlags2.enabled && LocationFeatureSupport.isSupported()) {
                        androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
                        activity.getClass();
                        // The host activity is cast to MainSupportActivity, so any other host
                        // throws ClassCastException; a null homeFragment throws
                        // NullPointerException at getClass.
                        HomeSupportFragment homeFragment = ((MainSupportActivity) activity).homeFragment;
                        homeFragment.getClass();
                        HomeSupportFragment navigator = homeFragment;
                        LocationPreviewFragment preview = new LocationPreviewFragment();
                        ((androidx.fragment.app.Fragment) preview).setArguments(androidx.core.os.BundleKt.bundleOf(new Pair("key_data", data)));
                        navigator.secondaryStart(preview);
                    } else {
                        com.zenrimex.cyvabex.utils.ThirdPartAppUtils.jump2MapApp(fragment.requireContext(), latitude, longitude);
                    }
                    return unit;
                }
                default: throw new IllegalStateException("kind " + mode);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those from JSONObject) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable propagate as it is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
