package unnamed;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The onboarding taps' steps that need the screen. Kinds 0 (sign-up) and 2 (log-in) take the
 * parental check's answer and go on only with the terms agreed as well; kind 1 goes on to sign-up
 * with the checked answer; kind 3 (sign-up with the family plan, terms already agreed) asks for
 * the parental check.
 */
public final class ParentControlCallback implements Function<Object, Object> {

    public final LaunchActivity activity;
    public final int kind;

    public ParentControlCallback(LaunchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 1:
                return Observable.just(value);
            case 3:
                return ProHelper.getInstance()
                        .requestParentalControl(activity, JTKidsParentControlManager.JTKidsParentControlFrom.Signup);
            default:
                return Boolean.TRUE.equals(value) && activity.checkTermsAgreed();
        }
    }
}
