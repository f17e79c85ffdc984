package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

/**
 * The TalkiePods reward guide of the parent-account pages (KidsProHelper.requestTalkiePodsRewardGuide):
 * JTParentAccountNavActivity opens its reward guide for these pods (arg_talkie_pods), asking for
 * the parent's account with the family membership.
 */
public final class RewardGuideRequest extends ParentAccountFlow {

    public RewardGuideRequest(FragmentManager fragmentManager, ROTalkiePods talkiePods, boolean showSkipGuide, int kind) {
        super(fragmentManager, args(talkiePods, showSkipGuide));
    }

    private static Bundle args(ROTalkiePods talkiePods, boolean showSkipGuide) {
        Bundle args = new Bundle();
        args.putString("arg_type", "parentAccountAdd");
        // The guide opens on the key (JTParentAccountNavActivity); the pods go along when they parcel.
        args.putParcelable("arg_talkie_pods", (Object) talkiePods instanceof Parcelable ? (Parcelable) (Object) talkiePods : null);
        args.putBoolean("arg_require_family_vip", true);
        args.putBoolean("arg_show_skip_guide", showSkipGuide);
        return args;
    }
}
