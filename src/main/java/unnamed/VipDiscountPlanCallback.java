/*
 * Packs a fragment and an integer index into a Kotlin one-argument function whose invoke branches
 * on the index; the switch has only a default branch, so every call throws an
 * IllegalStateException naming the index.
 */
package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.internal.operators.observable.ObservableDoFinally;
import io.reactivex.Observable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.cyvabex.kids.android.R;

import java.text.DateFormat;
import java.util.Date;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import kotlin.Unit;

public final class VipDiscountPlanCallback implements Function1 {
    /**
     * Fixed at construction; any value, including zero or a negative one, falls to the default
     * branch of invoke.
     */
    public final int index;
    public final VipDiscountPlanFragment fragment;

    /**
     * The fragment comes first and the index second, the reverse of the field order.
     */
    public VipDiscountPlanCallback(VipDiscountPlanFragment vipDiscountPlanFragment, int index) {
        this.index = index;
        this.fragment = vipDiscountPlanFragment;
    }

    // The index selects which of the fragment's callbacks this instance runs.
    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        VipDiscountPlanFragment vipDiscountPlanFragment = this.fragment;
        switch (i) {
            default:
                // With an index of 3, the message reads "kind 3".
                throw new IllegalStateException("kind " + i);
        }
    }
}
