package unnamed;

import kotlin.Unit;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Context;

import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;
import kotlin.reflect.KProperty;

// One-argument callbacks, selected by kind.
public final class FunctionG implements Function1 {
    public final int kind;

    public FunctionG(int kind) {
        this.kind = kind;
    }

    /**
     * Each kind is one fixed callback. Kinds 18 and 19 build callbacks of kinds 21, 22 and 23, so
     * renumbering any kind changes those chains.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return ((Outcome) obj).result();
            case 1:
                return unit;
            case 2:
                return ((StateHolder3) obj).state.value;
            case 3:
                return ((StateHolder3) obj).detail;
            case 4:
                return Boolean.valueOf(((InstalledModelLease) obj).manifest.type.equals("zipformer"));
            case 5:
                ComponentScope scope = (ComponentScope) obj;
                int initToken = ModuleInit.token;
                ScopeKey eventContext = ContextKeys.CONTEXT;
                ScopeImpl scopeImpl = (ScopeImpl) scope;
                Context context = (Context) Scopes.get(scopeImpl, eventContext);
                ScopeKey keyword = CoreKeys.SCOPE;
                ScopeImpl scopeImpl2 = (ScopeImpl) scope;
                TaskScope taskScope = (TaskScope) Scopes.get(scopeImpl2, keyword);
                DataScope dataScope = (DataScope) Scopes.get(scopeImpl2, DataScopeKeys.KEY);
                // Without a data scope there is no binding and null is returned. Missing context
                // or task scope values are passed through as looked up.
                if (dataScope == null) {
                    return null;
                }
                return new ContextBinding(context, taskScope, dataScope.primary, dataScope.secondary);
            case 6:
                // A non-empty "parent" entry fails with 1041. A missing or empty one passes.
                if (((CharSequence) ((VerifyQRCodeResponse) obj).getInfo().getInfo().get("parent")) != null && ((CharSequence) ((VerifyQRCodeResponse) obj).getInfo().getInfo().get("parent")).length() > 0) {
                    throw ErrorFactory2.create(1041, (String) null);
                }
                return unit;
            case 7:
                VerifyQRCodeResponse it = (VerifyQRCodeResponse) obj;
                // Stores the values that kind 9 checks. Kind 11 writes the same two fields.
                KidBindingHelper.createTime = it.getInfo().getCreateTime();
                KidBindingHelper.validityPeriod = it.getInfo().getValidityPeriod();
                return unit;
            case 8:
                // Throws NullPointerException when the response carries no info map.
                return new QrCodeInfo(Objects.requireNonNull(((VerifyQRCodeResponse) obj).getInfo().getInfo()));
            case 9:
                // Only checked when the input is true. Time is compared in seconds, so createTime
                // 1000 and validityPeriod 300 expire once the clock passes second 1300.
                if (((Boolean) obj).booleanValue() && Clock.currentTimeMillis() / 1000 > KidBindingHelper.createTime + KidBindingHelper.validityPeriod) {
                    throw ErrorFactory2.create(1041, "qr code expired");
                }
                return unit;
            case 10:
                return ((Boolean) obj).booleanValue() ? "ok" : "cancel";
            case 11:
                VerifyQRCodeResponse it2 = (VerifyQRCodeResponse) obj;
                KidBindingHelper.createTime = it2.getInfo().getCreateTime();
                KidBindingHelper.validityPeriod = it2.getInfo().getValidityPeriod();
                return unit;
            case 12:
                throw ErrorFactory2.create(-150, "not support");
            case 13:
                return new QrCodeInfo(Objects.requireNonNull(((VerifyQRCodeResponse) obj).getInfo().getInfo()));
            case 14:
                return Boolean.TRUE;
            case 15:
                Boolean it3 = (Boolean) obj;
                return 1;
            case 16:
                Throwable throwable = (Throwable) obj;
                // Any throwable that is not an JTException maps to -199.
                return throwable instanceof JTException ? Single2.of(Integer.valueOf(((JTException) throwable).code)) : Single2.of(Integer.valueOf(-199));
            case 17:
                return Boolean.FALSE;
            case 18:
                String code = (String) obj;
                RequestSource source = CodeLookup.byCode(code);
                // Each emitted value passes the kind 21 check before kind 22 turns it into true.
                Observable peeked = new PeekingSingle(source, new ConsumerAdapter(new FunctionG(21), 4), Callbacks.EMPTY_CONSUMER, Callbacks.EMPTY_ACTION);
                return peeked.map(new FunctionAdapter(new FunctionG(22), 3));
            case 19:
                String code2 = (String) obj;
                return CodeVerifier.verify(code2).map(new FunctionAdapter(new FunctionG(23), 4));
            case 20:
                return Boolean.TRUE;
            case 21:
                Integer it4 = (Integer) obj;
                // Only the value 13 passes. Null or any other value throws.
                if (it4 == null || it4.intValue() != 13) {
                    throw DialogBuilderKt.illegalState("kids not add self as friend");
                }
                return unit;
            case 22:
                return Boolean.TRUE;
            case 23:
                return Boolean.TRUE;
            case 24:
                return Boolean.TRUE;
            case 25:
                RequestItem it5 = (RequestItem) obj;
                int i = ParentalRequestFragment.DEFAULT_FLAG;
                return it5.label;
            case 26:
                CharSequence it6 = (CharSequence) obj;
                KProperty[] properties = CodeEntryFragment.PROPERTIES;
                return Integer.valueOf(it6.length());
            case 27:
                CharSequence it7 = (CharSequence) obj;
                KProperty[] properties2 = ParentalPasscodeDialogFragment.PROPERTIES;
                // True for exactly four characters only.
                return Boolean.valueOf(it7.length() == 4);
            case 28:
                QrState it8 = (QrState) obj;
                if (it8 instanceof QrStateEmpty) {
                    return "";
                }
                if (!(it8 instanceof QrStateCode)) {
                    // Any state other than empty or code fails, and null is returned.
                    Assertions2.fail();
                    return null;
                }
                return ((QrStateCode) it8).code;
            default:
                Throwable error = (Throwable) obj;
                KProperty[] properties3 = PasswordNavFragment.bindingProperties;
                // Expects an JTException, whose code goes into the logged event name.
                Analytics2.log("signup_fail:statCode=" + ((JTException) error).code, "signup_fail", false);
                return unit;
        }
    }
}
