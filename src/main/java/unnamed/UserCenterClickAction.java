package unnamed;

import android.content.Context;
import android.content.Intent;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.helpers.ProHelper;

import com.zenrimex.cyvabex.RecollectionListActivity;
import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;

import io.reactivex.Observable;
import purchase.PurchaseNavigator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The user center's view clicks (UserCenterNavFragment.setupViews), one kind per view. */
public final class UserCenterClickAction implements Function1<Object, Object> {

    public final UserCenterNavFragment owner;
    public final int kind;

    public UserCenterClickAction(UserCenterNavFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object click) {
        Context context = owner.requireContext();
        switch (kind) {
            case 0: {
                // avatar: pick and crop a square photo; the result comes back as request code 1
                int size = context.getResources().getDisplayMetrics().widthPixels;
                ImageCropActivity.CropParams params = new ImageCropActivity.CropParams();
                params.width = size;
                params.height = size;
                MediaPickIntents.startForResult(owner, 1, params, 0, 0, 4000);
                break;
            }
            case 1:
                // memories card
                open(context, RecollectionListActivity.class);
                break;
            case 2:
                // new version card: the about page (version and update check); the flatMap emits nothing further
                owner.navigate(R.id.aboutNavFragment);
                return Observable.empty();
            case 3:
            case 4:
                // id/phone and name: the account page of the user center's graph
                owner.navigate(R.id.accountNavFragment);
                break;
            case 5:
                open(context, RingtonesActivity.class);
                break;
            case 6:
                // the wallet
            case 12:
                // and the membership card: the purchase page, on its default plan
                PurchaseNavigator.start(owner, "userCenter", ProHelper.getInstance().getDefVipType(), new String[0]).subscribe();
                break;
            case 7:
                // appearance: the appearance page of the user center's graph
                owner.navigate(R.id.jTAppearanceNavFragment);
                break;
            case 11:
                // the sticker list, shown in place of the user center page
                owner.getParentFragmentManager().beginTransaction()
                        .replace(owner.getId(), new StickerManageFragment()).addToBackStack(null).commit();
                break;
            case 13:
                // rate-us card: the click goes on to the rating step
                return Observable.just(click);
            case 14:
                RatingManager.goRateAFive(context, "userCenter");
                break;
        }
        return Unit.INSTANCE;
    }

    static void open(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }
}
