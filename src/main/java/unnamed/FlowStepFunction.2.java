// Dead cases of unnamed/FlowStepFunction.java (caseIds 2, 5, 6, 9, 12, 17-20, 25, 26, which nothing builds; they name classes or members that exist nowhere, e.g. ErrorHandler, GroupSyncRegistry, LoginReporter, ApiResult, OptionalResult, tna, ExceptionFactory), moved here unchanged; kept out of the build (out-of-build.txt).
            case 2: {
                // The value is an error code: only a non-null 0 lets the step finish with unit;
                // null or any other code throws the server exception with "account not exist".
                Integer errCode = (Integer) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                if (errCode != null && errCode.intValue() == 0) {
                    return unit;
                } else {
                    throw ErrorHandler.serverException(57604, "account not exist");
                }
            }
            case 5: {
                Boolean loginWithPhone = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                // getClass() is called only so that a null flag fails at once with a
                // NullPointerException before the VIP info is fetched.
                loginWithPhone.getClass();
                Observable vipInfo = ContactHelper.fetchVipInfo();
                LinkedHashMap tasks = GroupSyncRegistry.tasks;
                // The fetched VIP info is passed on to GroupSyncTask kind 4, whose observable
                // replaces this value.
                return vipInfo.flatMap(new GroupSyncTask(4));
            }
            case 6: {
                Boolean finish = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                finish.getClass();
                // The finish flag is reported with the login type "phone", as it arrives.
                LoginReporter.reportFinish("phone", finish);
                return unit;
            }
            case 9: {
                Boolean loginSuccessful = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                // A successful phone login is logged, tracked as newLoginResult with type phone
                // and result ok, then reported.
                Logger.log(3, "JTSignUpLogin", "loginPhoneOk");
                Analytics.track("newLoginResult", "type", "phone", "result", "ok");
                LoginReporter.reportSuccess(null, true);
                return unit;
            }
            case 12: {
                ApiResult it = (ApiResult) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                it.getClass();
                // The step answers true only when the result's code is exactly -1; any other code
                // gives false.
                return Boolean.valueOf(it.code == -1);
            }
            case 17: {
                Void value = (Void) obj;
                // The value is ignored, and the step always answers the empty result.
                return OptionalResult.EMPTY;
            }
            case 18: {
                List it = (List) obj;
                it.getClass();
                return tna.a;
            }
            case 19: {
                tna it = (tna) obj;
                it.getClass();
                return Boolean.TRUE;
            }
            case 20: {
                NewFeatureGuideDialogFragment it = (NewFeatureGuideDialogFragment) obj;
                // A fresh DialogResult replaces the dialog's result callback before it is used.
                it.resultCallback = new DialogResult();
                return tna.a;
            }
            case 25: {
                Boolean it = (Boolean) obj;
                // The stored parent passcode is removed whatever the flag says.
                MMKVUtils.remove("key_parent_passcode");
                return tna.a;
            }
            case 26: {
                Boolean it = (Boolean) obj;
                it.getClass();
                // Only true passes; false throws "set new passcode fail", so the chain ends in an
                // error.
                if (it.booleanValue()) {
                    return Boolean.TRUE;
                }
                throw ExceptionFactory.create("set new passcode fail");
            }
