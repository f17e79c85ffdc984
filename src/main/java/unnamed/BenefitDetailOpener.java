package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * BenefitOpener for VipBenefitsFragment2's dialog, whose kinds number the same benefits
 * otherwise: 7 themes, 8 parentPhone, 9 appIcon, 10 parentAccount, 16 kidsbooks, 17 effects
 * (4-6, 12 and 13 as there); 14 (smartBatteryMonitor, setSafeVolume, manageUsageTime) opens the
 * TalkiePods screen; 15 (contactRingtones) the pick-user sheet, whose pick's ringtone page
 * (ImRingtoneNotificationFragment) opens through VipBenefitEventHandler 10.
 */
public final class BenefitDetailOpener implements Function0 {
    public final Fragment host;
    public final int kind;

    public BenefitDetailOpener(Fragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 14:
                host.startActivity(new Intent(host.requireContext(), JTTalkiePodsSupportActivity.class));
                return Unit.INSTANCE;
            case 15:
                PickUserDialogBuilder builder = new PickUserDialogBuilder(host.getChildFragmentManager(), "type_share", 1);
                builder.hint = host.getString(R.string.Select_a_friend_or_group);
                DialogBuilderKt.showDialog(builder).subscribe(result -> new VipBenefitEventHandler((VipBenefitsFragment2) host, 10).invoke(new ImRingtoneNotificationEntryData(result.getPeople())));
                return Unit.INSTANCE;
            case 7:
            case 8:
            case 9:
            case 10:
                return new BenefitOpener(host, kind + 1).invoke();
            case 16:
            case 17:
                return new BenefitOpener(host, kind - 1).invoke();
            default:
                return new BenefitOpener(host, kind).invoke();
        }
    }
}
