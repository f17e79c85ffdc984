// Dead cases of unnamed/NavCallbackAdapter.accept (kinds 6 and 9, which nothing builds, and 17 and 21, built only in unnamed/PhoneLoginCallback.2.java, which never compiles), naming classes found nowhere; moved here unchanged; kept out of the build (out-of-build.txt).
            case 6:
                function = (PasswordNavListener)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 9:
                function = (PasswordNavObserver)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 17:
                function = (PhoneLoginNavAction)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 21:
                function = (PhoneLoginNavAction)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
