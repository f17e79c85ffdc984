package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareInfo;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The user center's toolbar: 0 QR code, 1 share, 2 settings (menu clicks); 3 builds the settings
 * icon with its dot (the settingsIcon lazy).
 */
public final class UserCenterMenuAction implements Function0<Object> {

    public final UserCenterNavFragment owner;
    public final int kind;

    public UserCenterMenuAction(UserCenterNavFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // my QR code
                UserCenterClickAction.open(owner.requireContext(), MyQRActivity.class);
                break;
            case 1: {
                // the app invite share sheet, as the group list's invite opens it
                SnsShareContentConfig contentConfig = new SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build();
                SnsShareConfig shareConfig = new SnsShareConfig.Builder(2, contentConfig).build();
                new RxSnsShareDialog.Builder(owner, owner.getString(R.string.Invite), shareConfig).build()
                        .request().cast(SnsShareInfo.class)
                        .compose(RxSnsShareDialog.Companion.snsShareTransformer(owner.requireActivity()))
                        .subscribe();
                break;
            }
            case 2:
                // the settings page of the user center's graph (its entries navigate on from there)
                owner.navigate(R.id.settingNavFragment);
                break;
            case 3: {
                Drawable icon = SdkUtils.loadDrawable(owner.requireContext(), R.drawable.ic_btab_settings);
                DotDrawable drawable = new DotDrawable(icon, Color.RED);
                drawable.showDot = AppUtils.shouldShowNotification(false);
                return drawable;
            }
        }
        return Unit.INSTANCE;
    }
}
