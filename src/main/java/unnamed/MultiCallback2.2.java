// Dead cases of unnamed/MultiCallback2.java (accept kinds 4, 6, 9, 10, 12-14, 18, 19, 21-28; built kinds are 0, 1, 2 (MediaPickActivity), 5 (CallLogViewHolder), 11 and 17 (MomentPublishMapper), and 15, 16 (publish); they name classes or members that exist nowhere, e.g. Pair3.host, ActivityLoading, FragmentLoading, Releasable.release(), ItemFunction, TextFunction, ValueFunction, FlagFunction), moved here unchanged; kept out of the build (out-of-build.txt).
            case 4: {
                Pair3 pair3 = (Pair3) obj2;
                Object host = pair3.host;
                // A host that is not an n is cast to m, so only those two host types are accepted.
                if (host instanceof androidx.fragment.app.FragmentActivity) {
                    ActivityLoading.show((androidx.fragment.app.FragmentActivity) host, null, 6);
                } else {
                    FragmentLoading.show((androidx.fragment.app.Fragment) host);
                }
                return;
            }
            case 6:
                ((Releasable) obj2).release();
                return;
            case 9:
                ((ResultFunction) obj2).invoke(obj);
                return;
            case 10:
                ((ResultFunction) obj2).invoke(obj);
                return;
            case 12:
                ((ResultFunction) obj2).invoke(obj);
                return;
            case 13:
                ((ResultFunction) obj2).invoke(obj);
                return;
            case 14:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 18:
                ((ItemFunction) obj2).invoke(obj);
                return;
            case 19:
                ((ItemFunction) obj2).invoke(obj);
                return;
            case 21:
                ((TextFunction) obj2).invoke(obj);
                return;
            case 22:
                ((ValueFunction) obj2).invoke(obj);
                return;
            case 23:
                ((FlagFunction) obj2).invoke(obj);
                return;
            case 24:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 25:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 26:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 27:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 28:
                ((FunctionC) obj2).invoke(obj);
                return;
