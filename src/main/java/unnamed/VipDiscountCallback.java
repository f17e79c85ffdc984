package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;

import org.cyvabex.inapppurchase.IAPResult;
import org.cyvabex.inapppurchase.IAPResultCode;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Callbacks of VipDiscountPurchaseFragment, by kind: 0 takes the system bars' insets and pads the
 * page's bottom by them; 1 takes the store's answer to the product query and, on an Ok answer,
 * hands the products to the page.
 */
public final class VipDiscountCallback implements Function1, Function2 {
    public final VipDiscountPurchaseFragment fragment;
    public final int kind;

    public VipDiscountCallback(VipDiscountPurchaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object insets) {
        View view = fragment.requireView();
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), ((Insets) insets).bottom);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object result, Object products) {
        if (((IAPResult) result).getResultCode() == IAPResultCode.Ok && products != null) {
            fragment.onProductsLoaded((Map) products);
        }
        return Unit.INSTANCE;
    }
}
