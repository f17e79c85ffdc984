/*
 * Opens the screen that belongs to a benefit id, picked by one switch over the id given to the
 * constructor. Most ids start an activity or push a support page straight away. The phone, parent
 * phone and location ids first wait on an Rx check, and they decide inside its callback. Any id
 * outside 4 to 16 throws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.RecollectionListActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.activity.JTParentAccountNavActivity;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.settings.ThemeActivity;
import com.zenrimex.cyvabex.settings.appicon.JTAppIconSupportFragment;
import com.zenrimex.cyvabex.ui.account.EditPhoneNavHostFragment;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavHostFragment;
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone;
import com.zenrimex.cyvabex.ui.settings.SettingsCallNavHostFragment;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a benefit detail dialog's button opens once the dialog is gone (DispatchLambda hands it to
 * dismissThen), by the benefit's id: 4 hd and 16 effects the call settings, 5 phone the phone
 * number, 6 stickers the sticker page, 8 themes, 9 parentPhone the parent's phone, 10 appIcon,
 * 11 parentAccount, 12 memories, 13 location, 14 contactRingtones the ringtones, 15 kidsbooks
 * the stories page; the screens the benefits pages of the vip package open for the same ids.
 */
public final class BenefitOpener implements Function0 {
    public final Fragment host;
    public final int kind;

    public BenefitOpener(Fragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // requireContext throws when the host is detached. The context is read once here, and the
        // later callbacks of ids 9 and 13 use this same context.
        Context context = host.requireContext();
        switch (kind) {
            case 4:
            // Ids 4 and 16 open the same call settings page.
            case 16:
                PlaceholderSupportActivity.loadFragment(context, SettingsCallNavHostFragment.class);
                break;
            case 5:
                // Without a phone number one is verified first; otherwise it is edited.
                if (TextUtils.isEmpty(JTProfileManager.getInstance().getPhone())) {
                    // Subscribed with no handlers, so the result of the verification is not read
                    // here.
                    RxVerifyPhone.Companion.request(host, 1).subscribe();
                } else {
                    PlaceholderSupportActivity.loadFragment(context, EditPhoneNavHostFragment.class);
                }
                break;
            case 6:
                BridgeWebViewActivity.launch(context, BaseWebViewActivity.getStickers());
                break;
            case 8:
                host.startActivity(new Intent(context, ThemeActivity.class));
                break;
            case 9:
                // After the parental check: a CyvaBex id first, then the parent phone is edited or
                // verified.
                ProHelper.getInstance().requestParentalControl(host).doOnNext(ok -> {
                    if (TextUtils.isEmpty(JTProfileManager.getInstance().getCyvabexId())) {
                        PlaceholderSupportActivity.loadFragment(context, PickCyvaBexIdNavHostFragment.class);
                    } else if (!TextUtils.isEmpty(JTProfileManager.getInstance().getParentPhone())) {
                        PlaceholderSupportActivity.loadFragment(context, EditPhoneNavHostFragment.class);
                    } else {
                        RxVerifyPhone.Companion.request(host, 1).subscribe();
                    }
                }).subscribe();
                break;
            case 10:
                ((JTSupportFragment) host).start(JTAppIconSupportFragment.Companion.newInstance("membership"));
                break;
            case 11:
                host.startActivity(new Intent(context, JTParentAccountNavActivity.class).putExtra("arg_type", "parentAccountAdd"));
                break;
            case 12:
                host.startActivity(new Intent(context, RecollectionListActivity.class));
                break;
            case 13:
                JTLiveLocationSupportFragment.Companion.getRxCheckGranted(host).doOnNext(granted -> {
                    // The page is pushed only when this second permission request returns true.
                    if (ProHelper.getInstance().requestLiveLocationPermission(host, 2)) {
                        ((JTSupportFragment) host).start(new JTLiveLocationSupportFragment());
                    }
                }).subscribe();
                break;
            case 14:
                host.startActivity(new Intent(context, RingtonesActivity.class));
                break;
            case 15: {
                // With no kids-books entry configured, id 15 opens nothing and only returns.
                KidsBooksEntry entry = AppFeatureFlags.getKidsBooksEntry();
                if (entry != null) {
                    // Each press makes a fresh random trace id for the story page.
                    WebviewLauncher.openWithTrace(context, entry.url, "membership", null, entry.scene, entry.withTraceId(UUID.randomUUID().toString()));
                }
                break;
            }
            default:
                // BenefitDetailOpener shifts its own numbers into these: its 7 becomes 8 (themes)
                // and its 17 becomes 16 (call settings). Ids such as 1 to 3 reach this throw.
                throw new IllegalStateException("kind " + kind);
        }
        // Unit.INSTANCE is the Function0 result every handled id returns.
        return Unit.INSTANCE;
    }
}
