package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipDiscountPlanSupportActivity;

/**
 * Opens the discount plan screen for a plan sent in a system message link: the plan travels as
 * JSON under "arg_discount_plan_info" and the screen type (1 plan A, 2 plan B) under
 * "arg_discount_plan_type", the extras JTVipDiscountPlanSupportActivity reads.
 */
public final class VipDiscountPlanLauncher {

    private VipDiscountPlanLauncher() {
    }

    public static void start(Context context, JTVipDiscountPlanInfo planInfo, int type) {
        Intent intent = new Intent(context, JTVipDiscountPlanSupportActivity.class);
        intent.putExtra("arg_discount_plan_info", JsonParser.toJson(planInfo));
        intent.putExtra("arg_discount_plan_type", type);
        // A context with no activity behind it needs a new task to start an activity.
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
