// Dead cases of unnamed/CallbackAdapter4.java: accept kinds 0-5, 9-13, 15-19 and 25-28 with its default, and test (kind 22 and default), which nothing builds (only kind 14 is built, by LiveLocationGuideFragment, as a Consumer); they name classes or members that exist nowhere: InvokeReplace, JTKeyboard.DEFAULT_MODE, ValueCallback/EventCallback/StateCallback.invoke, UpdateCallback, CheckFunction, LocationCallback, LiveLocationGuideFragment.delegates. Moved here unchanged; kept out of the build (out-of-build.txt).
    // accept
        // Kinds 4, 18 and 28, and every value not listed here (such as 22), go to default and
        // treat target as an UpdateCallback.
            case 0: {
                InvokeReplace invokeReplace = (InvokeReplace) this.target;
                int mode = JTKeyboard.DEFAULT_MODE;
                invokeReplace.invoke(obj);
                break;
            }
            case 1: {
                InvokeReplace invokeReplace = (InvokeReplace) this.target;
                int mode = JTKeyboard.DEFAULT_MODE;
                invokeReplace.invoke(obj);
                break;
            }
            case 2:
                ((ValueCallback) this.target).invoke(obj);
                break;
            case 3:
                ((EventCallback) this.target).invoke(obj);
                break;
            case 4:
            case 18:
            case 28:
            default:
                ((UpdateCallback) this.target).invoke(obj);
                break;
            case 5:
                ((ValueCallback) this.target).invoke(obj);
                break;
            case 9:
                ((StateCallback) this.target).invoke(obj);
                break;
            case 10:
                ((StateCallback) this.target).invoke(obj);
                break;
            case 11:
                ((CheckFunction) this.target).invoke(obj);
                break;
            case 12:
                ((UpdateCallback) this.target).invoke(obj);
                break;
            case 13:
                SignUpLocationHandler signUpLocationHandler = (SignUpLocationHandler) this.target;
                KProperty[] kPropertyArr = LiveLocationGuideFragment.delegates;
                signUpLocationHandler.invoke(obj);
                break;
            case 15:
                SignUpLocationHandler signUpLocationHandler3 = (SignUpLocationHandler) this.target;
                KProperty[] kPropertyArr3 = LiveLocationGuideFragment.delegates;
                signUpLocationHandler3.invoke(obj);
                break;
            case 16:
                ((LocationCallback) this.target).invoke(obj);
                break;
            case 17:
                ((EventCallback) this.target).invoke(obj);
                break;
            case 19:
                ((CheckFunction) this.target).invoke(obj);
                break;
            case 25:
                ((CheckFunction) this.target).invoke(obj);
                break;
            case 26:
                ((UpdateCallback) this.target).invoke(obj);
                break;
            case 27:
                ((CheckFunction) this.target).invoke(obj);
                break;
    // test
        // Both branches unbox the result, so a null or non-Boolean return from the check throws.
            case 22:
                return ((Boolean) ((CheckFunction) this.target).invoke(obj)).booleanValue();
            default:
                int requestCode = 0;
                return ((Boolean) ((CheckFunction) this.target).invoke(obj)).booleanValue();
