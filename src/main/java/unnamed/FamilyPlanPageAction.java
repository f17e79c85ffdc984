package unnamed;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.functions.Action;

/**
 * Opens the join-family-plan page (JTFamilyJoinFamilySupportActivity) for the family id that waits
 * in FamilyPlanHelper, which is then cleared. The kind only tells the call sites apart.
 */
public final class FamilyPlanPageAction implements Action {

    public final Activity activity;
    public final int kind;

    public FamilyPlanPageAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        String familyId = FamilyPlanHelper.pendingFamilyId;
        FamilyPlanHelper.pendingFamilyId = null;
        Intent intent = new Intent();
        intent.setClassName(activity, "com.zenrimex.cyvabex.ui.JTFamilyJoinFamilySupportActivity");
        intent.putExtra("arg_family_id", familyId);
        activity.startActivity(intent);
    }
}
