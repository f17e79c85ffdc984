// Dead parts of unnamed/CaseDispatcher.java (the cases that no built kind selects and that name classes found nowhere: 0-6, 9, 12, 18-23, 26-28 and the default; the kinds built are 7, 8, 10, 11 by ParentalRequestFragment, 13-17 by PasswordSetupCallback, 24, 25 by VerifyCodeCallback; 20-23 and 29 only by the dead cases of PhoneLoginCallback, 27 only by case 26), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                {
                    // The payload is cast to the lambda type this case expects, and obj.getClass()
                    // throws NullPointerException on a null item before the lambda runs; the
                    // lambda's result is returned cast to StreamSource.
                    GenericLambda lambda = (GenericLambda) payload;
                    obj.getClass();
                    return (StreamSource) lambda.invoke(obj);
                }
            /**
             * Same body as case 0: a lambda result that is neither null nor a StreamSource throws
             * ClassCastException at the cast.
             */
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
                    // The lambda's return value is dropped: cases 2, 3, 4 and 6 run it only for
                    // its effect and always answer Boolean.TRUE.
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
                    // Only the payload's type differs from case 0; a payload that is not a
                    // GroupStreamLambda throws ClassCastException here.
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
            case 9:
                {
                    ParentalDataLambda lambda = (ParentalDataLambda) payload;
                    int flag = ParentalControlPage.sharedFlag;
                    obj.getClass();
                    // A null result passes the cast, so the caller can receive null rather than a
                    // bean.
                    return (JTIMParentalControlUserDataBean) lambda.invoke(obj);
                }
            case 12:
                {
                    GenericLambda lambda = (GenericLambda) payload;
                    ReflectedProperty[] properties = NavPage.$$delegatedProperties;
                    obj.getClass();
                    // This case answers an Integer rather than a stream; a null result reaches the
                    // caller as null.
                    return (Integer) lambda.invoke(obj);
                }
            case 18:
                {
                    // Cases 18 to 23 and 28 share one shape: they cast the payload to their own
                    // lambda type, reject a null item, and return the lambda's stream.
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
            case 26:
                {
                    // Here the roles change: the payload is the fragment and obj is the error that
                    // reached this step.
                    PhoneLoginNavFragment fragment = (PhoneLoginNavFragment) payload;
                    Throwable error = (Throwable) obj;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    error.getClass();
                    // Every error is assumed to be a ServerException; any other Throwable throws
                    // ClassCastException instead of taking a branch, and a null error has already
                    // failed at getClass().
                    int code = ((ServerException) error).code;
                    EventSource result;
                    // Each server error code maps to its own follow-up stream.
                    if (code != -130) {
                        if (code != 4017) {
                            if (code != 3004) {
                                if (code != 3005) {
                                    // Any code other than -130, 4017, 3004 and 3005 ends here; for
                                    // example, code 500 fails all four checks and gets a single
                                    // false chained with a PhoneLoginErrorLambda that carries the
                                    // fragment and that code.
                                    JustStream just = EventSource.just(Boolean.FALSE);
                                    PhoneLoginErrorLambda errorLambda = new PhoneLoginErrorLambda(fragment, code, 0);
                                    result = new ChainedStream(just, errorLambda, 2);
                                } else {
                                    // 3005 calls promptRegistration with true and 3004 calls it
                                    // with false; the fragment builds the resulting stream in both
                                    // cases.
                                    result = fragment.promptRegistration(true);
                                }
                            } else {
                                result = fragment.promptRegistration(false);
                            }
                        } else {
                            // For 4017 the login is retried, and each retry event passes through a
                            // new CaseDispatcher of kind 27, which runs LoginFlowLambda(11) and
                            // maps the event to false.
                            EventSource retry = fragment.retryLogin();
                            LoginFlowLambda flowLambda = new LoginFlowLambda(11);
                            result = retry.mapEvents(new CaseDispatcher(flowLambda, 27));
                        }
                    } else {
                        // For -130 no request starts here: a single false is chained with a
                        // SharedFragmentLambda of kind 4 on the fragment.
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
                    lambda.invoke(obj);
                    // Whatever the lambda returns, this case answers Boolean.FALSE, so the 4017
                    // retry stream built by case 26 emits false for each event.
                    return Boolean.FALSE;
                }
            case 28:
                {
                    PhoneResultLambda lambda = (PhoneResultLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    // Same shape as cases 18 to 23; only the PhoneResultLambda type differs.
                    return (StreamSource) lambda.invoke(obj);
                }
            default:
                {
                    // Any kind without a case of its own lands here, so its payload must be a
                    // LoginFlowLambda and the lambda's result must be a Boolean or null; otherwise
                    // a ClassCastException is thrown.
                    LoginFlowLambda lambda = (LoginFlowLambda) payload;
                    ReflectedProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (Boolean) lambda.invoke(obj);
                }
