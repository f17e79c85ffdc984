/*
 * Packs several unrelated one-argument functions into a single Function1 class, and the id given
 * at construction picks the one invoke runs. Some ids build views from a Context, others pass
 * through or negate a Boolean, map a Person or a ServerGroup, or check the result of a purchase
 * response. Each branch casts its argument to the type it expects, so a wrong type throws
 * ClassCastException. The getClass calls only dereference the argument, so a null argument throws
 * NullPointerException.
 */
package unnamed;




import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.exception.JTException;
import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseBody;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ResultMapper3 implements Function1 {
    /**
     * Selects the branch run by invoke. Any id other than those listed falls to the default
     * branch.
     */
    public final int id;

    public ResultMapper3(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object p0) {
        String message;
        switch (this.id) {
            case 1: {
                Context context = (Context) p0;
                // Only a null check: a null Context throws here before any view is built.
                context.getClass();
                FrameLayout layout = new FrameLayout(context);
                // This hides the layout and
                // its children from accessibility services.
                layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

                // Four full-size image views are stacked. Views added later
                // draw on top.
                for (int i = 0; i < 4; ++i) {
                    // Every child gets the same match-parent parameters, so all four overlap
                    // exactly.
                    layout.addView(new AppCompatImageView(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }

                return layout;
            }
            case 4: {
                Context ctx = (Context) p0;
                ctx.getClass();
                // The text view takes its style from the theme attribute button1FilledStyle and
                // gets the id btnGo before being returned.
                androidx.appcompat.widget.AppCompatTextView newCallButton = new androidx.appcompat.widget.AppCompatTextView(ctx, null, R.attr.button1FilledStyle);
                newCallButton.setId(R.id.btnGo);
                CardStyleUtil.applyTouchFeedback(newCallButton);
                return newCallButton;
            }
            case 8: {
                Boolean value = (Boolean) p0;
                Object loaderNode = ThemePreviewFragment.pool;
                // The same Boolean is returned unchanged, so true stays true.
                value.getClass();
                return value;
            }
            case 17: {
                Boolean value = (Boolean) p0;
                Object helper = VipBenefitsFragment2.helper;
                value.getClass();
                // The Boolean is negated and boxed, so true becomes false.
                return !value;
            }
            case 19: {
                Person person = (Person) p0;
                Object helper = VipBenefitsFragment2.helper;
                person.getClass();
                // Every non-null Person maps to true.
                return true;
            }
            case 20: {
                ServerGroup group = (ServerGroup) p0;
                Object helper = VipBenefitsFragment2.helper;
                group.getClass();
                // The conversion is delegated to Person.fromServerGroup.
                return Person.fromServerGroup(group);
            }
            case 25: {
                // The argument must be a PurchaseResponse, and it is then used only through
                // BaseResponse's result and reason.
                BaseResponse response = (PurchaseResponse) p0;
                // Only result 1 passes. Any other result is thrown as an JTException carrying the
                // result and reason.
                if (response.getResult() == 1) {
                    return Unit.INSTANCE;
                }
                // Exceptions.propagate rethrows the exception, wrapping it in a RuntimeException
                // if it is checked, so invoke needs no throws clause.
                throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
            }
            case 28: {
                BaseResponse response = (PurchaseResponse) p0;
                // Applies the same rule as id 25: result 1 gives Unit, and anything else throws a
                // JTException.
                if (response.getResult() == 1) {
                    return Unit.INSTANCE;
                }
                throw Exceptions.propagate(new JTException(response.getResult(), response.getReason()));
            }
            // Any other id requires a non-null PurchaseResponse and then always returns true.
            default: {
                ((PurchaseResponse)p0).getClass();
                return true;
            }
        }

    }
}
