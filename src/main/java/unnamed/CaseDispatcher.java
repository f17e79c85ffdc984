package unnamed;

import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

/**
 * A single function object shared by many call sites. caseId decides how payload is cast and what
 * apply returns. A payload that does not match its caseId fails with a ClassCastException.
 */
public final class CaseDispatcher implements io.reactivex.functions.Function {
    public final int caseId;
    public final Object payload;

    public CaseDispatcher(Object obj, int i) {
        this.caseId = i;
        this.payload = obj;
    }

    @Override
    public final Object apply(Object obj) {
        // Cases 2, 3, 4 and 6 run the lambda for its effect and return TRUE. Case 27 does the same
        // but returns FALSE. Case 26 maps a server error. Any caseId not listed, including a
        // negative one, falls to default.
        int caseId = this.caseId;
        Object payload = this.payload;
        switch (caseId) {
            case 0:
                {
                    GenericLambda lambda = (GenericLambda) payload;
                    // Rejects a null input before the lambda runs, matching Rx's ban on null
                    // items.
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 1:
                {
                    GenericLambda lambda = (GenericLambda) payload;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 2:
                {
                    GenericLambda lambda = (GenericLambda) payload;
                    obj.getClass();
                    // The lambda's own return value is discarded; downstream always sees TRUE.
                    lambda.invoke(obj);
                    return Boolean.TRUE;
                }
            case 3:
                {
                    GenericLambda lambda = (GenericLambda) payload;
                    obj.getClass();
                    lambda.invoke(obj);
                    return Boolean.TRUE;
                }
            case 4:
                {
                    GenericLambda lambda = (GenericLambda) payload;
                    obj.getClass();
                    lambda.invoke(obj);
                    return Boolean.TRUE;
                }
            case 5:
                {
                    GroupStreamLambda lambda = (GroupStreamLambda) payload;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 6:
                {
                    GenericLambda lambda = (GenericLambda) payload;
                    obj.getClass();
                    lambda.invoke(obj);
                    return Boolean.TRUE;
                }
            case 7:
                {
                    ParentalControlLambda lambda = (ParentalControlLambda) payload;
                    int flag = ParentalControlPage.sharedFlag;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 8:
                {
                    ParentalDataLambda lambda = (ParentalDataLambda) payload;
                    int flag = ParentalControlPage.sharedFlag;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 9:
                {
                    ParentalDataLambda lambda = (ParentalDataLambda) payload;
                    int flag = ParentalControlPage.sharedFlag;
                    obj.getClass();
                    return (JTIMParentalControlUserDataBean) lambda.invoke(obj);
                }
            case 10:
                {
                    GenericLambda lambda = (GenericLambda) payload;
                    int flag = ParentalControlPage.sharedFlag;
                    obj.getClass();
                    return (Boolean) lambda.invoke(obj);
                }
            case 11:
                {
                    ParentalPageLambda lambda = (ParentalPageLambda) payload;
                    int flag = ParentalControlPage.sharedFlag;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 12:
                {
                    GenericLambda lambda = (GenericLambda) payload;
                    // The properties value is unused. Reading the static array forces NavPage to
                    // be initialized before the lambda runs; the later cases do the same for their
                    // fragments.
                    ReflectedProperty[] properties = NavPage.$$delegatedProperties;
                    obj.getClass();
                    return (Integer) lambda.invoke(obj);
                }
            case 13:
                {
                    LoginFlowLambda lambda = (LoginFlowLambda) payload;
                    ReflectedProperty[] properties = PasswordNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 14:
                {
                    PasswordStepLambda lambda = (PasswordStepLambda) payload;
                    ReflectedProperty[] properties = PasswordNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 15:
                {
                    PasswordCheckLambda lambda = (PasswordCheckLambda) payload;
                    ReflectedProperty[] properties = PasswordNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 16:
                {
                    PasswordCheckLambda lambda = (PasswordCheckLambda) payload;
                    ReflectedProperty[] properties = PasswordNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 17:
                {
                    PasswordCheckLambda lambda = (PasswordCheckLambda) payload;
                    ReflectedProperty[] properties = PasswordNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 18:
                {
                    PasswordLambda lambda = (PasswordLambda) payload;
                    ReflectedProperty[] properties = PasswordNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 19:
                {
                    PasswordResultLambda lambda = (PasswordResultLambda) payload;
                    ReflectedProperty[] properties = PasswordNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 20:
                {
                    PhoneLoginLambda lambda = (PhoneLoginLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 21:
                {
                    LoginFlowLambda lambda = (LoginFlowLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 22:
                {
                    PhoneCodeLambda lambda = (PhoneCodeLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 23:
                {
                    LoginFlowLambda lambda = (LoginFlowLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 24:
                {
                    PhoneVerifyLambda lambda = (PhoneVerifyLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 25:
                {
                    PhoneSubmitLambda lambda = (PhoneSubmitLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            case 26:
                {
                    PhoneLoginNavFragment fragment = (PhoneLoginNavFragment) payload;
                    Throwable error = (Throwable) obj;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    error.getClass();
                    // Only ServerException errors are expected here; any other Throwable fails the
                    // cast.
                    int code = ((ServerException) error).code;
                    EventSource result;
                    // Each server error code maps to its own follow-up stream.
                    if (code != -130) {
                        if (code != 4017) {
                            // Code 3004 prompts registration with false and 3005 with true.
                            if (code != 3004) {
                                if (code != 3005) {
                                    // Unlisted codes start from FALSE and hand the code to the
                                    // error lambda for handling.
                                    JustStream just = EventSource.just(Boolean.FALSE);
                                    PhoneLoginErrorLambda errorLambda = new PhoneLoginErrorLambda(fragment, code, 0);
                                    result = new ChainedStream(just, errorLambda, 2);
                                } else {
                                    result = fragment.promptRegistration(true);
                                }
                            } else {
                                result = fragment.promptRegistration(false);
                            }
                        } else {
                            // The retry is mapped through case 27, so its stream always ends in
                            // FALSE after the lambda has run.
                            EventSource retry = fragment.retryLogin();
                            LoginFlowLambda flowLambda = new LoginFlowLambda(11);
                            result = retry.mapEvents(new CaseDispatcher(flowLambda, 27));
                        }
                    } else {
                        // Code -130 likewise starts from FALSE and then continues in the shared
                        // fragment lambda.
                        JustStream just = EventSource.just(Boolean.FALSE);
                        SharedFragmentLambda fragmentLambda = new SharedFragmentLambda(fragment, 4);
                        result = new ChainedStream(just, fragmentLambda, 2);
                    }
                    return result;
                }
            case 27:
                {
                    LoginFlowLambda lambda = (LoginFlowLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    // Runs the lambda for its effect and always reports FALSE.
                    lambda.invoke(obj);
                    return Boolean.FALSE;
                }
            case 28:
                {
                    PhoneResultLambda lambda = (PhoneResultLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            default:
                {
                    // Any caseId without its own branch ends up here and must carry a
                    // LoginFlowLambda that returns a Boolean.
                    LoginFlowLambda lambda = (LoginFlowLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (Boolean) lambda.invoke(obj);
                }
        }
    }
}
