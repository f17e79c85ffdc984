package unnamed;

import com.cyvabex.databinding.ActivityFamilyJoinPreviewBinding;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Taps of the family join preview. Kind 3 is the join button: it accepts the family invitation
 * (the "OrgInvite" call log, as GroupJoinPreviewFragment accepts one) with the button loading, then
 * closes the preview; a failure stops the loading and shows the network message.
 */
public final class FamilyJoinClickHandler implements Function1<Object, Object> {

    public final FamilyJoinPreviewActivity activity;
    public final int kind;

    public FamilyJoinClickHandler(FamilyJoinPreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object click) {
        if (kind == 3) {
            CallLog callLog = (CallLog) activity.callLogLazy.getValue();
            ProgressLoadingButton button = ((ActivityFamilyJoinPreviewBinding) activity.getBinding()).plbJoin;
            MtcGroupManager.acceptGroupInvitation(activity, callLog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> button.startLoading())
                    .subscribe(info -> {
                        button.stopLoading();
                        activity.finish();
                    }, error -> {
                        button.stopLoading();
                        ToastUtils.show(R.string.Please_check_the_network_and_try_again);
                    });
        }
        return Unit.INSTANCE;
    }
}
