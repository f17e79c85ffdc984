package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;

/**
 * The action button of a TalkiePodsControl message row (claim the reward, or see the headset's
 * details): both open the TalkiePods screen, where the reward and the headset's details are.
 */
public final class TalkiePodsActions {

    public static void handle(Fragment host, CallLog log) {
        host.startActivity(new Intent(host.requireContext(), JTTalkiePodsSupportActivity.class));
    }
}
