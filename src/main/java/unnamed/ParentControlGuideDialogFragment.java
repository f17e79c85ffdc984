package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;

import io.reactivex.Observable;

/**
 * The kids edition's parental gate (KidsProHelper.requestParentalControl, setNewParentalControl, the
 * moments' check): the parental request dialog (ParentalRequestFragment, through DialogAction's
 * parental request), which asks the kid's parents and offers the passcode or arithmetic check; it
 * emits whether the action was allowed.
 */
public final class ParentControlGuideDialogFragment {

    private ParentControlGuideDialogFragment() {
    }

    public static Observable<Boolean> newInstance(FragmentManager fragmentManager, Context context,
            JTKidsParentControlManager.JTKidsParentControlFrom from, Object data, boolean onBoard,
            boolean forceEnableParentControl, boolean specialSuccessCallback) {
        JTKidsParentControlManager.JTKidsParentControlFrom source =
                from != null ? from : JTKidsParentControlManager.JTKidsParentControlFrom.Unknown;
        return new DialogAction(fragmentManager, source, data);
    }

    /** The same with the defaults (mask: the Kotlin default-argument bits of the omitted flags). */
    public static Observable<Boolean> newInstanceWithDefaults(FragmentManager fragmentManager, Context context,
            JTKidsParentControlManager.JTKidsParentControlFrom from, Object data, int mask) {
        return newInstance(fragmentManager, context, from, data, false, false, false);
    }
}
