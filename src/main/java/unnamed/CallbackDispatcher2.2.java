// Dead parts of unnamed/CallbackDispatcher2.java: accept's kinds 25-28 and default (Action10, kta) and test's kind 6 and default (kta); nothing builds these kinds and the classes exist nowhere. Moved here unchanged; kept out of the build (out-of-build.txt).
            // The default branch shares the Action10 call with kind 25.
            case 25:
            default:
                ((Action10) target).invoke(value$);
                break;
            case 26:
                ((kta) target).invoke(value$);
                break;
            case 27:
                ((Action10) target).invoke(value$);
                break;
            case 28:
                ((Action10) target).invoke(value$);
                break;
            case 6:
                return (Boolean) ((kta) target).invoke(value$);
            default:
                return (Boolean) ((kta) target).invoke(value$);
// accept's kinds 8 (Action1) and 14 and 20 (Action9): nothing builds them. Moved here unchanged.
            case 8:
                ((Action1) target).invoke(value$);
                break;
            case 14:
                ((Action9) target).invoke(value$);
                break;
            case 20:
                ((Action9) target).invoke(value$);
                break;
